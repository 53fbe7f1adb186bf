// Stand-in for androidx.viewbinding (view binding runtime): the interface generated bindings implement.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}

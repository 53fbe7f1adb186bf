// Binding of layout/draw_menu_layout (the class the data-binding compiler makes from that layout, written out here).
package databinding;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import res.R;

public class DrawMenuLayoutBinding extends ViewDataBinding {
    public final TextView versionText;
    public final TextView aboutView;

    public DrawMenuLayoutBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        versionText = root.findViewById(R.id.version_text);
        aboutView = root.findViewById(R.id.about_view);
    }
}

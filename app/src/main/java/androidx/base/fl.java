/*
 * Points LoadSir at the layout it inflates for this state.
 */
package androidx.base;

import com.github.teltezo.app.R;
import com.kingja.loadsir.callback.Callback;

/** LoadSir state: nothing to show. */
public class fl extends Callback {
    @Override
    protected int onCreateView() {
        return R.layout.loadsir_empty_layout;
    }
}

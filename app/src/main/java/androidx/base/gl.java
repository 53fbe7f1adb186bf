/*
 * Gives LoadSir the layout it inflates while content loads.
 */
package androidx.base;

import com.github.teltezo.app.R;
import com.kingja.loadsir.callback.Callback;

/** LoadSir state: loading. */
public class gl extends Callback {
    @Override
    protected int onCreateView() {
        return R.layout.loadsir_loading_layout;
    }
}

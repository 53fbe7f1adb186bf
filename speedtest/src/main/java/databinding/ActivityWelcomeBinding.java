// Binding of layout/activity_welcome (the class the data-binding compiler makes from that layout, written out here).
package databinding;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import res.R;

/**
 * Finds the welcome screen's four buttons, all plain TextViews, by id once, when the binding is
 * built over the layout root. Click handling is set elsewhere on these public fields.
 */
public class ActivityWelcomeBinding extends ViewDataBinding {
    public final TextView acceptButton;
    public final TextView exitButton;
    public final TextView privacyButton;
    public final TextView termsButton;

    public ActivityWelcomeBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        acceptButton = root.findViewById(R.id.accept_button);
        exitButton = root.findViewById(R.id.exit_button);
        privacyButton = root.findViewById(R.id.privacy_button);
        termsButton = root.findViewById(R.id.terms_button);
    }
}

// Binding of layout/activity_about (the class the data-binding compiler makes from that layout, written out here).
package databinding;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import res.R;

public class ActivityAboutBinding extends ViewDataBinding {
    public final TextView versionText;
    public final TextView termsButton;
    public final TextView privacyButton;

    public ActivityAboutBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        versionText = root.findViewById(R.id.version_text);
        termsButton = root.findViewById(R.id.terms_button);
        privacyButton = root.findViewById(R.id.privacy_button);
    }
}

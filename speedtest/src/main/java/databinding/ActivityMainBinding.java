// Binding of layout/activity_main (the class the data-binding compiler makes from that layout, written out here).
package databinding;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import com.velrator.speedtest.MainActivity;
import com.velrator.speedtest.weight.DashboardView;
import res.R;
import viewmodel.MainViewModel;

/**
 * Finds the main screen's views by id once, in the constructor. The two setters then wire those
 * views to a MainViewModel and a MainActivity.
 */
public class ActivityMainBinding extends ViewDataBinding {
    public final DashboardView dashboard;
    public final DrawerLayout drawerLayout;
    public final DrawMenuLayoutBinding navHeader;
    public final TextView downloadText;
    public final TextView uploadText;
    public final TextView testButton;
    private MainViewModel mViewModel;
    private MainActivity mActivity;


    public ActivityMainBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        dashboard = root.findViewById(R.id.dashboard);
        drawerLayout = root.findViewById(R.id.drawer_layout);
        // The navigation header is a layout of its own, so it gets its own binding over the view
        // with id nav_header.
        navHeader = new DrawMenuLayoutBinding(component, root.findViewById(R.id.nav_header));
        downloadText = root.findViewById(R.id.download_text);
        uploadText = root.findViewById(R.id.upload_text);
        testButton = root.findViewById(R.id.test_button);
    }

    /** Shows the view model's results and, while a test runs, "testing" on the button. */
    public void setViewModel(MainViewModel viewModel) {
        mViewModel = viewModel;
        // Every observer is tied to getLifecycleOwner(), so the binding needs its lifecycle owner
        // set before setViewModel is called. After that, each posted value replaces the text.
        viewModel.getDownloadCredit().observe(getLifecycleOwner(), downloadText::setText);
        viewModel.getUploadCredit().observe(getLifecycleOwner(), uploadText::setText);
        // true shows the testing string and false shows start_test, so the button text follows the
        // running state.
        viewModel.getTesting().observe(getLifecycleOwner(),
                testing -> testButton.setText(testing ? R.string.testing : R.string.start_test));
    }

    public MainViewModel getViewModel() {
        return mViewModel;
    }

    /** The button starts a test through the activity's onTestCilck. */
    public void setActivity(MainActivity activity) {
        mActivity = activity;
        // Each call replaces the previous click listener with one bound to this activity.
        testButton.setOnClickListener(activity::onTestCilck);
    }

    public MainActivity getActivity() {
        return mActivity;
    }
}

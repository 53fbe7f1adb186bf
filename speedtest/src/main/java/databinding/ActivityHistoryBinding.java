// Binding of layout/activity_history (the class the data-binding compiler makes from that layout, written out here).
package databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import res.R;

public class ActivityHistoryBinding extends ViewDataBinding {
    public final RecyclerView historyList;

    public ActivityHistoryBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        historyList = root.findViewById(R.id.history_list);
    }
}

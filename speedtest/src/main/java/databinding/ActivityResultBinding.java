// Binding of layout/activity_result (the class the data-binding compiler makes from that layout, written out here).
package databinding;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import chart.PieChart;
import res.R;

/**
 * Finds the result screen's pie chart and five text views by id once. Any id missing from the
 * inflated layout leaves its field null.
 */
public class ActivityResultBinding extends ViewDataBinding {
    public final PieChart chart;
    public final TextView congratsText;
    public final TextView downloadText;
    public final TextView uploadText;
    public final TextView pingText;
    public final TextView timeText;

    public ActivityResultBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        // The chart field is the custom PieChart view, not a chart library widget.
        chart = root.findViewById(R.id.chart);
        congratsText = root.findViewById(R.id.congrats_text);
        downloadText = root.findViewById(R.id.download_text);
        uploadText = root.findViewById(R.id.upload_text);
        pingText = root.findViewById(R.id.ping_text);
        timeText = root.findViewById(R.id.time_text);
    }
}

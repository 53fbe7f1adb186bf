/*
 * Shows a list of strings in dialog rows, puts a check mark on one selected entry, and reports row
 * taps and delete taps to a HistoryActionListener. setData copies the given list into an internal
 * copy and picks the selected entry by index, and binding reads from that copy. A tap on a row
 * moves the selection, redraws the old and new rows, and reports the new choice. A delete tap
 * removes an entry that is not selected from the copy, then passes the entry and the shortened
 * list to the listener. The selected entry can neither be deleted nor re-selected.
 */
package com.github.teltezo.app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.base.fs0;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.github.teltezo.app.R;

import java.util.ArrayList;
import java.util.List;

public class ApiHistoryDialogAdapter extends ListAdapter<String, ApiHistoryDialogAdapter.HistoryViewHolder> {

    /**
     * Internal copy of the entries. getItemCount and binding read this list, not the list held by
     * ListAdapter, so setData is what fills the rows.
     */
    private ArrayList<String> data = new ArrayList<>();
    /**
     * Stays empty until setData runs. Rows are compared to it with equals, so if the same string
     * appears twice, both rows show the check mark.
     */
    private String selected = "";
    private HistoryActionListener listener = null;


    public interface HistoryActionListener {
        void onItemDelete(String item, ArrayList<String> data);

        void onItemSelect(String item);
    }

    public ApiHistoryDialogAdapter(HistoryActionListener dialogInterface) {
        // Items are matched and compared by plain string equality.
        super(new DiffUtil.ItemCallback<String>() {
            @Override
            public boolean areItemsTheSame(@NonNull @fs0 String oldItem, @NonNull @fs0 String newItem) {
                return oldItem.equals(newItem);
            }

            @Override
            public boolean areContentsTheSame(@NonNull @fs0 String oldItem, @NonNull @fs0 String newItem) {
                return oldItem.equals(newItem);
            }
        });
        this.listener = dialogInterface;
    }

    @Override
    public HistoryViewHolder onCreateViewHolder(@NonNull @fs0 ViewGroup parent, int viewType) {
        return new HistoryViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_dialog_api_history, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull @fs0 HistoryViewHolder holder, int position) {
        String item = data.get(position);
        // The selected entry is shown with a check mark
        String text = selected.equals(item) ? "√ " + item : item;
        ((TextView) holder.itemView.findViewById(R.id.tvName)).setText(text);
        String finalItem = item;
        holder.itemView.findViewById(R.id.tvName).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the row that is already selected does nothing.
                if (selected.equals(finalItem))
                    return;
                // The old row is refreshed before selected changes and the new row after it, so
                // both redraw. For example, moving from "a" at 0 to "b" at 2 rebinds rows 0 and 2.
                notifyItemChanged(data.indexOf(selected));
                selected = finalItem;
                notifyItemChanged(data.indexOf(selected));
                listener.onItemSelect(selected);
            }
        });
        holder.itemView.findViewById(R.id.tvDel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delete taps on the selected entry are ignored, so selected always stays inside
                // data.
                if (selected.equals(finalItem))
                    return;
                notifyItemRemoved(data.indexOf(finalItem));
                data.remove(finalItem);
                // The listener gets the same list object that this adapter keeps and binds from.
                listener.onItemDelete(finalItem, data);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }


    /**
     * position must be a valid index into the new list; an empty list or an out-of-range index
     * throws from get. All rows are redrawn.
     */
    public void setData(List<String> data, int position) {
        this.data.clear();
        this.data.addAll(data);
        this.selected = this.data.get(position);
        notifyDataSetChanged();
    }

    public class HistoryViewHolder extends RecyclerView.ViewHolder {
        public HistoryViewHolder(@NonNull @fs0 View itemView) {
            super(itemView);
        }
    }
}

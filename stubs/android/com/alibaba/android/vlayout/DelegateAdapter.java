// Stand-in for vlayout's DelegateAdapter: one RecyclerView adapter made of sub-adapters shown one after another,
// each laid out by its LayoutHelper. The list operations carry the short names the app's subclasses override
// (g add at, h add, i add all at, j add all, k clear, q remove at, r remove, s remove all, t remove first,
// u remove last, v set); the longer names the callers use lead to them.
package com.alibaba.android.vlayout;

import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"rawtypes", "unchecked"})
public class DelegateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<Adapter> adapters = new ArrayList<>();
    /** Global view type -> {sub-adapter, its own view type}. */
    private final List<Object[]> viewTypes = new ArrayList<>();

    public DelegateAdapter(VirtualLayoutManager layoutManager, boolean hasConsistItemType) {
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                Adapter adapter = findAdapter(position);
                return VirtualLayoutManager.SPAN_COUNT / (adapter == null ? 1 : adapter.getLayoutHelper().getSpanCount());
            }
        });
    }

    public void g(int position, Adapter adapter) {
        adapters.add(position, adapter);
        notifyDataSetChanged();
    }

    public void h(Adapter adapter) {
        g(adapters.size(), adapter);
    }

    public void i(int position, List<Adapter> adapters) {
        this.adapters.addAll(position, adapters);
        notifyDataSetChanged();
    }

    public void j(List<Adapter> adapters) {
        i(this.adapters.size(), adapters);
    }

    public void k() {
        adapters.clear();
        notifyDataSetChanged();
    }

    public void q(int position) {
        if (position >= 0 && position < adapters.size()) {
            adapters.remove(position);
            notifyDataSetChanged();
        }
    }

    public void r(Adapter adapter) {
        q(adapters.indexOf(adapter));
    }

    public void s(List<Adapter> adapters) {
        if (adapters != null) {
            this.adapters.removeAll(adapters);
            notifyDataSetChanged();
        }
    }

    public void t() {
        q(0);
    }

    public void u() {
        q(adapters.size() - 1);
    }

    public void v(List<Adapter> adapters) {
        this.adapters.clear();
        this.adapters.addAll(adapters);
        notifyDataSetChanged();
    }

    public void addAdapter(Adapter adapter) {
        h(adapter);
    }

    public void addItem(Adapter adapter) {
        h(adapter);
    }

    public void insertAdapter(int position, Adapter adapter) {
        g(position, adapter);
    }

    public void removeAdapter(int position) {
        q(position);
    }

    public void removeItem(int position) {
        q(position);
    }

    public void clear() {
        k();
    }

    /** The position inside its own sub-adapter of the item at this overall position, -1 if none. */
    public int findOffsetPosition(int absolutePosition) {
        int start = 0;
        for (Adapter adapter : adapters) {
            if (absolutePosition < start + adapter.getItemCount()) {
                return absolutePosition - start;
            }
            start += adapter.getItemCount();
        }
        return -1;
    }

    private Adapter findAdapter(int absolutePosition) {
        int start = 0;
        for (Adapter adapter : adapters) {
            start += adapter.getItemCount();
            if (absolutePosition < start) {
                return adapter;
            }
        }
        return null;
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (Adapter adapter : adapters) {
            count += adapter.getItemCount();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        Adapter adapter = findAdapter(position);
        int subType = adapter.getItemViewType(findOffsetPosition(position));
        for (int type = 0; type < viewTypes.size(); type++) {
            if (viewTypes.get(type)[0] == adapter && (int) viewTypes.get(type)[1] == subType) {
                return type;
            }
        }
        viewTypes.add(new Object[]{adapter, subType});
        return viewTypes.size() - 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Object[] type = viewTypes.get(viewType);
        return ((Adapter) type[0]).onCreateViewHolder(parent, (int) type[1]);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        findAdapter(position).onBindViewHolder(holder, findOffsetPosition(position));
    }

    public abstract static class Adapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
        public abstract LayoutHelper getLayoutHelper();
    }
}

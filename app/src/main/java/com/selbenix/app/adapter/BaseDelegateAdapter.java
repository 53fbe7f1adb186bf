/*
 * Composite vlayout adapter that keeps its own list of sub-adapters alongside the superclass and
 * carries three click listeners into them. Every overridden superclass member calls super first
 * and then makes the matching change to the local list: adding, inserting, removing or clearing
 * entries. Any BaseAdapter that arrives through an adding member is handed the current listeners.
 * Each listener setter pushes its new value to every BaseAdapter already in the list, so a
 * listener set before or after adding takes effect either way. Adapters that are not BaseAdapter
 * are kept in the list but get no listeners.
 */
package com.selbenix.app.adapter;

import androidx.annotation.Nullable;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class BaseDelegateAdapter extends DelegateAdapter {
    /**
     * Mirror of the sub-adapters in the order they were added; the positions used by the overrides
     * below index into this list.
     */
    private List<Adapter> adapters = new ArrayList<>();
    private BaseAdapter.OnItemClickListener itemClickListener;
    private BaseAdapter.OnItemChildClickListener itemChildClickListener;
    private BaseAdapter.OnItemLongClickListener itemLongClickListener;

    public BaseDelegateAdapter(VirtualLayoutManager layoutManager) {
        // Passes false as the second superclass argument; the two-argument constructor lets
        // callers choose that value.
        super(layoutManager, false);
    }

    public BaseDelegateAdapter setOnItemClickListener(BaseAdapter.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
        // Pushes the new listener, null included, to the BaseAdapters already added; adapters
        // added later pick it up from the field.
        for (Adapter adapter : this.adapters) {
            if (adapter instanceof BaseAdapter) {
                ((BaseAdapter) adapter).setOnItemClickListener(itemClickListener);
            }
        }
        return this;
    }

    public BaseDelegateAdapter setOnItemLongClickListener(BaseAdapter.OnItemLongClickListener itemLongClickListener) {
        this.itemLongClickListener = itemLongClickListener;
        for (Adapter adapter : this.adapters) {
            if (adapter instanceof BaseAdapter) {
                ((BaseAdapter) adapter).setOnItemLongClickListener(this.itemLongClickListener);
            }
        }
        return this;
    }

    @Override
    public void g(int position, @Nullable Adapter adapter) {
        super.g(position, adapter);
        // Gives the inserted adapter all three current listeners, replacing any it had, even when
        // a field is null.
        if (adapter instanceof BaseAdapter) {
            BaseAdapter ba = (BaseAdapter) adapter;
            ba.setOnItemClickListener(this.itemClickListener);
            ba.setOnItemChildClickListener(this.itemChildClickListener);
            ba.setOnItemLongClickListener(this.itemLongClickListener);
        }
        // Inserts at the same index as the super call; ArrayList.add throws
        // IndexOutOfBoundsException if position exceeds the list size.
        this.adapters.add(position, adapter);
    }

    @Override
    public void h(@Nullable Adapter adapter) {
        super.h(adapter);
        if (adapter instanceof BaseAdapter) {
            BaseAdapter ba = (BaseAdapter) adapter;
            ba.setOnItemClickListener(this.itemClickListener);
            ba.setOnItemChildClickListener(this.itemChildClickListener);
            ba.setOnItemLongClickListener(this.itemLongClickListener);
        }
        this.adapters.add(adapter);
    }

    @Override
    public void i(int position, @Nullable List<Adapter> adpts) {
        super.i(position, adpts);
        // Iterates the list directly, so adpts must not be null here, unlike in s.
        for (Adapter adapter : adpts) {
            if (adapter instanceof BaseAdapter) {
                BaseAdapter ba = (BaseAdapter) adapter;
                ba.setOnItemClickListener(this.itemClickListener);
                ba.setOnItemChildClickListener(this.itemChildClickListener);
                ba.setOnItemLongClickListener(this.itemLongClickListener);
            }
        }
        this.adapters.addAll(position, adpts);
    }

    @Override
    public void j(@Nullable List<Adapter> adpts) {
        super.j(adpts);
        for (Adapter adapter : adpts) {
            if (adapter instanceof BaseAdapter) {
                BaseAdapter ba = (BaseAdapter) adapter;
                ba.setOnItemClickListener(this.itemClickListener);
                ba.setOnItemChildClickListener(this.itemChildClickListener);
                ba.setOnItemLongClickListener(this.itemLongClickListener);
            }
        }
        this.adapters.addAll(adpts);
    }

    @Override
    public void k() {
        super.k();
        this.adapters.clear();
    }

    @Override
    public void q(int position) {
        super.q(position);
        // An index past the end of the mirror, say 5 with three entries, is ignored rather than
        // thrown.
        if (position >= this.adapters.size()) {
            return;
        }
        this.adapters.remove(position);
    }

    @Override
    public void r(@Nullable Adapter adapter) {
        super.r(adapter);
        // remove(Object) drops only the first matching entry, so an adapter added twice stays in
        // the list once.
        if (this.adapters.contains(adapter)) {
            this.adapters.remove(adapter);
        }
    }

    @Override
    public void s(@Nullable List<Adapter> adapters) {
        super.s(adapters);
        if (adapters != null) {
            for (Adapter adapter : adapters) {
                if (this.adapters.contains(adapter)) {
                    this.adapters.remove(adapter);
                }
            }
        }
    }

    @Override
    public void t() {
        super.t();
        // Requires a non-empty mirror, since ArrayList.remove(0) on an empty list throws.
        this.adapters.remove(0);
    }

    @Override
    public void u() {
        super.u();
        List list = this.adapters;
        // Removes the last entry: with three entries, size minus one gives index 2.
        list.remove(list.size() - 1);
    }

    @Override
    public void v(@Nullable List<Adapter> adpts) {
        super.v(adpts);
        for (Adapter adapter : adpts) {
            if (adapter instanceof BaseAdapter) {
                BaseAdapter ba = (BaseAdapter) adapter;
                ba.setOnItemClickListener(this.itemClickListener);
                ba.setOnItemChildClickListener(this.itemChildClickListener);
                ba.setOnItemLongClickListener(this.itemLongClickListener);
            }
        }
        this.adapters.addAll(adpts);
    }

    public List<Adapter> getAdapters() {
        // Returns the live list, not a copy.
        return this.adapters;
    }

    public BaseDelegateAdapter setOnItemChildClickListener(BaseAdapter.OnItemChildClickListener itemChildClickListener) {
        this.itemChildClickListener = itemChildClickListener;
        for (Adapter adapter : this.adapters) {
            if (adapter instanceof BaseAdapter) {
                ((BaseAdapter) adapter).setOnItemChildClickListener(itemChildClickListener);
            }
        }
        return this;
    }

    public BaseDelegateAdapter(VirtualLayoutManager layoutManager, boolean hasConsistItemType) {
        super(layoutManager, hasConsistItemType);
    }
}

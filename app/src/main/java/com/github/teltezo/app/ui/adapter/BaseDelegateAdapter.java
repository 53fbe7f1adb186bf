/*
 * Extends vlayout's DelegateAdapter to keep its own ordered list of child adapters next to the
 * parent's, and to give every BaseAdapter child the same item, child and long click listeners.
 * Each override calls super first and then repeats the change on the local list. The overrides
 * that take in adapters also push the stored listeners into BaseAdapter children. The listener
 * setters push a new listener into every child already held, so a listener reaches a child whether
 * it is set before or after that child arrives. getAdapters exposes the local list itself.
 */
package com.github.teltezo.app.ui.adapter;

import androidx.annotation.Nullable;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class BaseDelegateAdapter extends DelegateAdapter {
    /**
     * The last listeners set are kept here so children added later receive them too.
     */
    private BaseAdapter.OnItemChildClickListener itemChildClickListener;
    private BaseAdapter.OnItemClickListener itemClickListener;
    private BaseAdapter.OnItemLongClickListener itemLongClickListener;
    /**
     * Local record of the child adapters. Overrides that take a position insert at that index, and
     * the others append.
     */
    private List<Adapter> adapters = new ArrayList<>();

    public BaseDelegateAdapter(VirtualLayoutManager layoutManager) {
        // Passes false for hasConsistItemType.
        super(layoutManager, false);
    }

    public BaseDelegateAdapter(VirtualLayoutManager layoutManager, boolean hasConsistItemType) {
        super(layoutManager, hasConsistItemType);
    }

    public BaseDelegateAdapter setOnItemClickListener(BaseAdapter.OnItemClickListener itemClickListener1) {
        itemClickListener = itemClickListener1;
        // Children that are not BaseAdapter instances keep whatever listeners they already have.
        for (Adapter adapter : adapters) {
            if (adapter instanceof BaseAdapter) {
                ((BaseAdapter) adapter).setOnItemClickListener(itemClickListener1);
            }
        }
        return this;
    }

    public BaseDelegateAdapter setOnItemLongClickListener(BaseAdapter.OnItemLongClickListener itemLongClickListener1) {
        itemLongClickListener = itemLongClickListener1;
        for (Adapter adapter : adapters) {
            if (adapter instanceof BaseAdapter) {
                ((BaseAdapter) adapter).setOnItemLongClickListener(itemLongClickListener);
            }
        }
        return this;
    }

    @Override
    public void g(int position, @Nullable Adapter adapter) {
        super.g(position, adapter);
        if (adapter instanceof BaseAdapter) {
            ((BaseAdapter) adapter).setOnItemClickListener(itemClickListener);
            ((BaseAdapter) adapter).setOnItemChildClickListener(itemChildClickListener);
            ((BaseAdapter) adapter).setOnItemLongClickListener(itemLongClickListener);
        }
        adapters.add(position, adapter);
    }

    @Override
    public void h(@Nullable Adapter adapter) {
        super.h(adapter);
        if (adapter instanceof BaseAdapter) {
            ((BaseAdapter) adapter).setOnItemClickListener(itemClickListener);
            ((BaseAdapter) adapter).setOnItemChildClickListener(itemChildClickListener);
            ((BaseAdapter) adapter).setOnItemLongClickListener(itemLongClickListener);
        }
        adapters.add(adapter);
    }

    @Override
    public void i(int position, @Nullable List<Adapter> adapters) {
        super.i(position, adapters);
        for (Adapter adapter : adapters) {
            if (adapter instanceof BaseAdapter) {
                ((BaseAdapter) adapter).setOnItemClickListener(itemClickListener);
                ((BaseAdapter) adapter).setOnItemChildClickListener(itemChildClickListener);
                ((BaseAdapter) adapter).setOnItemLongClickListener(itemLongClickListener);
            }
        }
        this.adapters.addAll(position, adapters);
    }

    @Override
    public void j(@Nullable List<Adapter> adapters) {
        super.j(adapters);
        for (Adapter adapter : adapters) {
            if (adapter instanceof BaseAdapter) {
                ((BaseAdapter) adapter).setOnItemClickListener(itemClickListener);
                ((BaseAdapter) adapter).setOnItemChildClickListener(itemChildClickListener);
                ((BaseAdapter) adapter).setOnItemLongClickListener(itemLongClickListener);
            }
        }
        this.adapters.addAll(adapters);
    }

    @Override
    public void k() {
        super.k();
        adapters.clear();
    }

    @Override
    public void q(int index) {
        super.q(index);
        if (adapters.size() <= index) {
            return;
        }
        adapters.remove(index);
    }

    @Override
    public void r(@Nullable Adapter adapter) {
        super.r(adapter);
        if (!adapters.contains(adapter)) {
            return;
        }
        adapters.remove(adapter);
    }

    @Override
    public void s(@Nullable List<Adapter> adapters) {
        super.s(adapters);
        if (adapters == null) {
            return;
        }
        for (Adapter adapter : adapters) {
            if (!this.adapters.contains(adapter)) {
                continue;
            }
            this.adapters.remove(adapter);
        }
    }

    @Override
    public void t() {
        super.t();
        adapters.remove(0);
    }

    @Override
    public void u() {
        super.u();
        adapters.remove(adapters.size() - 1);
    }

    @Override
    public void v(@Nullable List<Adapter> adapters) {
        super.v(adapters);
        for (Adapter adapter : adapters) {
            if (adapter instanceof BaseAdapter) {
                ((BaseAdapter) adapter).setOnItemClickListener(itemClickListener);
                ((BaseAdapter) adapter).setOnItemChildClickListener(itemChildClickListener);
                ((BaseAdapter) adapter).setOnItemLongClickListener(itemLongClickListener);
            }
        }
        this.adapters.addAll(adapters);
    }

    /**
     * Returns the live list, not a copy, so changes made through it do not reach the super class.
     */
    public List<Adapter> getAdapters() {
        return adapters;
    }

    public BaseDelegateAdapter setOnItemChildClickListener(BaseAdapter.OnItemChildClickListener itemChildClickListener1) {
        itemChildClickListener = itemChildClickListener1;
        for (Adapter adapter : adapters) {
            if (adapter instanceof BaseAdapter) {
                ((BaseAdapter) adapter).setOnItemChildClickListener(itemChildClickListener1);
            }
        }
        return this;
    }
}

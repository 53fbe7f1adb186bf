/*
 * Base for vlayout sub-adapters that hold one data object of type T and one item layout, and
 * inflate every item into a plain BaseHolder. Binding records the context and hands this adapter
 * to the holder. The holder's click handlers then call the dispatch methods here, which forward to
 * whichever item, long-click or child-click listener is set. BaseDelegateAdapter installs these
 * listeners when sub-adapters are added to it.
 */
package com.selbenix.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import com.alibaba.android.vlayout.DelegateAdapter;

public abstract class BaseAdapter<K extends BaseHolder, T> extends DelegateAdapter.Adapter<K> {
    private T data;
    /**
     * Public and refreshed on every create and bind, so subclasses can read it once they have
     * called super.
     */
    public Context context;
    private int layoutResId;
    private OnItemClickListener itemClickListener;
    private OnItemLongClickListener itemLongClickListener;
    private OnItemChildClickListener itemChildClickListener;

    public BaseAdapter(@LayoutRes int layoutResId, @NonNull T data) {
        if (layoutResId != 0) {
            this.layoutResId = layoutResId;
        }
        this.data = data;
    }

    public T getData() {
        return this.data;
    }

    public BaseAdapter.OnItemChildClickListener getItemChildClickListener() {
        return this.itemChildClickListener;
    }

    public OnItemClickListener getItemClickListener() {
        return this.itemClickListener;
    }

    public BaseAdapter.OnItemLongClickListener getItemLongClickListener() {
        return this.itemLongClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, equal to the position. onCreateViewHolder receives
        // that value in its int parameter but inflates from the layoutResId field.
        return position;
    }

    @Override
    public void onBindViewHolder(@NonNull K holder, int position) {
        // Subclasses should call super first, because setChildClickListener wires no child view
        // until the holder has its adapter.
        this.context = holder.getConvertView().getContext();
        holder.setAdapter(this);
    }

    @NonNull
    @Override
    public K onCreateViewHolder(@NonNull ViewGroup parent, int layoutResId) {
        this.context = parent.getContext();
        // Always builds a BaseHolder and casts it unchecked to K.
        return (K) new BaseHolder(LayoutInflater.from(this.context).inflate(this.layoutResId, parent, false));
    }

    public BaseAdapter dispatchItemChildClick(View view, int position) {
        // Reached from BaseHolder only for child views that were wired while a child listener was
        // set.
        this.itemChildClickListener.onItemChildClick(this, view, position);
        return this;
    }

    public BaseAdapter setOnItemChildClickListener(OnItemChildClickListener itemChildClickListener) {
        this.itemChildClickListener = itemChildClickListener;
        return this;
    }

    public BaseAdapter setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
        return this;
    }

    public void dispatchItemLongClick(View view, int position) {
        if (this.itemLongClickListener != null) {
            this.itemLongClickListener.onItemLongClick(this, view, position);
        }
    }

    public BaseAdapter setOnItemLongClickListener(OnItemLongClickListener itemLongClickListener) {
        this.itemLongClickListener = itemLongClickListener;
        return this;
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseAdapter adapter, View view, int position);
    }

    public interface OnItemClickListener {
        void onItemClick(BaseAdapter adapter, View view, int position);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(BaseAdapter adapter, View view, int position);
    }

    /**
     * Despite its name, this dispatches an item click. BaseHolder calls it with the adapter
     * position read at click time, and nothing happens without a listener.
     */
    public void setOnItemClick(View view, int position) {
        if (this.itemClickListener != null) {
            this.itemClickListener.onItemClick(this, view, position);
        }
    }
}

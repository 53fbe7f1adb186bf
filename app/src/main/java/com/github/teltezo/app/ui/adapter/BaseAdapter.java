/*
 * Generic base for a vlayout child adapter that inflates one layout resource into BaseHolder rows,
 * keeps a data object of any type, and routes row events to listeners. onBindViewHolder gives the
 * adapter to the holder. The holder then calls setOnItemClick, performItemLongClick or
 * notifyItemChildClick with its current position, and those calls forward to whichever listeners
 * are set. The listener setters return the adapter so calls can be chained.
 */
package com.github.teltezo.app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import com.alibaba.android.vlayout.DelegateAdapter;

/**
 * K is the holder type. onCreateViewHolder always builds a plain BaseHolder and casts it to K.
 */
public abstract class BaseAdapter<K extends BaseHolder, T> extends DelegateAdapter.Adapter<K> {
    /**
     * Reassigned in both onCreateViewHolder and onBindViewHolder, from the parent and from the
     * holder's view.
     */
    public Context context;
    private T data;
    private int layoutResId;
    private OnItemClickListener onItemClickListener;
    private OnItemChildClickListener onItemChildClickListener;
    private OnItemLongClickListener onItemLongClickListener;

    public BaseAdapter(@LayoutRes int layoutResId, @NonNull T data) {
        // A zero layout id leaves layoutResId at its default of 0.
        if (layoutResId != 0) {
            this.layoutResId = layoutResId;
        }
        this.data = data;
    }

    public T getData() {
        return data;
    }

    public OnItemChildClickListener getOnItemChildClickListener() {
        return onItemChildClickListener;
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public OnItemLongClickListener getOnItemLongClickListener() {
        return onItemLongClickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull K holder, int position) {
        // Subclasses that override binding need to call this. Without it the holder keeps a null
        // adapter and drops item clicks and long clicks.
        context = holder.getConvertView().getContext();
        holder.setAdapter(this);
    }

    @NonNull
    @Override
    public K onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(layoutResId, parent, false);
        return (K) new BaseHolder(view);
    }

    /**
     * Called by child views that BaseHolder.addOnClickListener wired. That method wires views only
     * when a child click listener is already set.
     */
    public BaseAdapter notifyItemChildClick(View v, int position) {
        onItemChildClickListener.onItemChildClick(this, v, position);
        return this;
    }

    public BaseAdapter setOnItemChildClickListener(OnItemChildClickListener itemChildClickListener) {
        onItemChildClickListener = itemChildClickListener;
        return this;
    }

    public BaseAdapter setOnItemClickListener(OnItemClickListener itemClickListener) {
        onItemClickListener = itemClickListener;
        return this;
    }

    public void performItemLongClick(View view, int position) {
        // Nothing happens when no long click listener is set.
        if (onItemLongClickListener != null) {
            onItemLongClickListener.onItemLongClick(this, view, position);
        }
    }

    public BaseAdapter setOnItemLongClickListener(OnItemLongClickListener itemLongClickListener) {
        onItemLongClickListener = itemLongClickListener;
        return this;
    }

    public void setOnItemClick(View view, int position) {
        // Called by the holder on a row click. Nothing is passed on when no item click listener is
        // set.
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(this, view, position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Each position reports its own view type, so rows at different positions never share
        // recycled views.
        return position;
    }

    /**
     * Interface definition for a callback to be invoked when a child view in this adapter is clicked.
     */
    public interface OnItemChildClickListener {
        void onItemChildClick(BaseAdapter adapter, View view, int position);
    }

    /**
     * Interface definition for a callback to be invoked when a view in this adapter is clicked.
     */
    public interface OnItemClickListener {
        void onItemClick(BaseAdapter adapter, View view, int position);
    }

    /**
     * Interface definition for a callback to be invoked when a view in this adapter is long clicked.
     */
    public interface OnItemLongClickListener {
        void onItemLongClick(BaseAdapter adapter, View view, int position);
    }
}

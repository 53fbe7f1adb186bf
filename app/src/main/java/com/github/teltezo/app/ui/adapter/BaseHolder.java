package com.github.teltezo.app.ui.adapter;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.util.Linkify;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.numberprogressbar.NumberProgressBar;

/**
 * Holder with a view cache keyed by id and chainable setters. Every setter returns this and does
 * nothing when the id is not found under the item view.
 */
@SuppressWarnings("unchecked")
public class BaseHolder extends RecyclerView.ViewHolder {
    /**
     * A missing id is stored as null, so the next lookup calls findViewById again.
     */
    private final SparseArray<View> views = new SparseArray<>();
    private View convertView;
    private BaseAdapter adapter;

    public BaseHolder(@NonNull View itemView) {
        super(itemView);
        convertView = itemView;
        // Click and long-click handlers are registered once per holder. They go through whatever
        // adapter was attached at the latest bind.
        itemView.setOnClickListener(view -> onItemClick(view));
        convertView.setOnLongClickListener(view -> onItemLongClick(view));
    }

    private void onChildClick(View v) {
        // adapter is not checked here. Child clicks are only wired by addOnClickListener, which
        // requires an adapter. The position may be NO_POSITION (-1) while a layout is pending, and
        // it is passed on unchanged.
        adapter.notifyItemChildClick(v, getAdapterPosition());
    }

    private void onItemClick(View view) {
        if (adapter != null) {
            adapter.setOnItemClick(view, getAdapterPosition());
        }
    }

    private boolean onItemLongClick(View view) {
        // A long click is always reported as consumed, even with no adapter or listener, so no
        // ordinary click follows it.
        boolean flag = true;
        if (adapter != null) {
            adapter.performItemLongClick(view, getAdapterPosition());

        }
        return flag;
    }

    /**
     * Set typeface of TextView
     */
    public BaseHolder setTypeface(@IdRes int viewId, Typeface typeface) {
        TextView view = getView(viewId);
        if (view == null) return this;
        view.setTypeface(typeface);
        // Subpixel positioning is added to the existing paint flags rather than replacing them.
        view.setPaintFlags(view.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        return this;
    }

    /**
     * Set typeface of TextView
     */
    public BaseHolder setTypefaces(Typeface typeface, int... viewIds) {
        for (int viewId : viewIds) {
            TextView view = getView(viewId);
            // Skips any id that is not found and goes on with the remaining ids.
            if (view == null) continue;
            view.setTypeface(typeface);
            view.setPaintFlags(view.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        }
        return this;

    }

    /**
     * Set the visibility of the view
     */
    public BaseHolder setVisibleOrInvisible(@IdRes int viewId, boolean visible) {
        View view = getView(viewId);
        if (view == null) return this;
        // INVISIBLE keeps the view's space, unlike setVisible, which uses GONE.
        view.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        return this;
    }


    /**
     * Add a response click event to views
     */
    public BaseHolder addOnClickListener(@IdRes final int... viewIds) {
        // Views are wired only when an adapter with a child-click listener is already attached.
        // Call this during bind, after setAdapter, or nothing is wired. Setting the listener later
        // does not wire views that were bound earlier.
        if (adapter != null && adapter.getOnItemChildClickListener() != null) {
            for (int viewId : viewIds) {
                final View view = getView(viewId);
                if (view != null) {
                    if (!view.isClickable()) {
                        view.setClickable(true);
                    }
                    view.setOnClickListener(view1 -> onChildClick(view1));
                }
            }
        }
        return this;
    }


    /**
     * Get the view of a cache by id
     *
     * @param viewId viewHolder id of the view to be obtained
     * @return View
     */
    public <T extends View> T getView(@IdRes int viewId) {
        // The unchecked cast means a wrong T fails with ClassCastException at the caller, not
        // here.
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public View getConvertView() {
        return convertView;
    }

    /**
     * Turns all patterns Linkify knows in the TextView into links.
     */
    public BaseHolder addLinks(@IdRes int viewId) {
        TextView view = getView(viewId);
        if (view == null) return this;
        // Linkify.ALL covers web URLs, email addresses, phone numbers and map addresses.
        Linkify.addLinks(view, Linkify.ALL);
        return this;
    }

    /**
     * Sets the alpha of the view.
     *
     * @param viewId 控件的id
     * @param value  0至1，不可见至完全可见
     */
    public BaseHolder setAlpha(@IdRes int viewId, float value) {
        View view = getView(viewId);
        if (view == null) return this;
        view.setAlpha(value);
        return this;
    }

    /**
     * Sets the background color of the view.
     *
     * @param viewId 控件的id
     * @param color  背景颜色
     */
    public BaseHolder setBackgroundColor(@IdRes int viewId, @ColorInt int color) {
        View view = getView(viewId);
        if (view == null) return this;
        view.setBackgroundColor(color);
        return this;
    }

    /**
     * Sets the background of the view.
     *
     * @param viewId        控件的id
     * @param backgroundRes 背景资源id
     */
    public BaseHolder setBackgroundRes(@IdRes int viewId, @DrawableRes int backgroundRes) {
        View view = getView(viewId);
        if (view == null) return this;
        view.setBackgroundResource(backgroundRes);
        return this;
    }

    public void setAdapter(BaseAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Sets View visibility
     */
    public BaseHolder setVisible(@IdRes int viewId, boolean visible) {
        View view = getView(viewId);
        if (view == null) return this;
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * Set pictures
     */
    public BaseHolder setImageBitmap(@IdRes int viewId, Bitmap bitmap) {
        ImageView view = getView(viewId);
        if (view == null) return this;
        view.setImageBitmap(bitmap);
        return this;
    }

    /**
     * Sets Drawable to the Imageview for the specified viewId
     */
    public BaseHolder setImageDrawable(@IdRes int viewId, Drawable drawable) {
        ImageView view = getView(viewId);
        if (view == null) return this;
        view.setImageDrawable(drawable);
        return this;
    }

    /**
     * Sets the pictures of the Imageview with the specified viewId
     */
    public BaseHolder setImageRes(@IdRes int viewId, @DrawableRes int imageResId) {
        ImageView view = getView(viewId);
        if (view == null) return this;
        view.setImageResource(imageResId);
        return this;
    }

    /**
     * Sets the maximum value of ProgressBar
     */
    public BaseHolder setMax(@IdRes int viewId, int max) {
        ProgressBar view = getView(viewId);
        if (view == null) return this;
        view.setMax(max);
        return this;
    }

    /**
     * Set the progress of a numbered progress bar
     */
    public BaseHolder setNumberProgress(@IdRes int viewId, int progress) {
        NumberProgressBar view = getView(viewId);
        if (view == null) return this;
        view.setProgress(progress);
        return this;
    }

    /**
     * Sets the current progress and maximum value of the numeric progress bar of the specified id
     *
     * @param viewId   需要设置的progressBar的id
     * @param progress 当前进度
     * @param max      需要设置的最大进度值
     */
    public BaseHolder setNumberProgressAndMax(@IdRes int viewId, int progress, int max) {
        NumberProgressBar view = getView(viewId);
        if (view == null) return this;

        // Max is set before progress so that a progress above the old max is not clamped to it.
        view.setMax(max);
        view.setProgress(progress);
        return this;
    }

    /**
     * Set the progress of a progress bar
     */
    public BaseHolder setProgress(@IdRes int viewId, int progress) {
        ProgressBar view = getView(viewId);
        if (view == null) return this;
        view.setProgress(progress);
        return this;
    }


    public BaseHolder setProgressAndMax(@IdRes int viewId, int progress, int max) {
        ProgressBar view = getView(viewId);
        if (view == null) return this;

        // Max is set before progress so that a progress above the old max is not clamped to it.
        view.setMax(max);
        view.setProgress(progress);
        return this;
    }

    /**
     * Set a score
     */
    public BaseHolder setRating(@IdRes int viewId, float value) {
        RatingBar view = getView(viewId);
        if (view == null) return this;
        view.setRating(value);
        return this;
    }


    public BaseHolder setRatingAndMax(@IdRes int viewId, float value, int maxValue) {
        RatingBar view = getView(viewId);
        if (view == null) return this;
        // Max is set before the rating so that the value is applied against the new max.
        view.setMax(maxValue);
        view.setRating(value);

        return this;
    }

    /**
     * Set to the TextView of the specified viewId
     */
    public BaseHolder setTextRes(@IdRes int viewId, @StringRes int strId) {
        TextView view = getView(viewId);
        if (view == null) return this;
        view.setText(strId);
        return this;
    }

    /**
     * Sets the text for the Textview with the specified viewId.
     */
    public BaseHolder setText(@IdRes int viewId, CharSequence value) {
        TextView view = getView(viewId);
        if (view == null) return this;
        view.setText(value);
        return this;

    }

    /**
     * Sets the color of the Textview of the specified viewId
     */
    public BaseHolder setTextColor(@IdRes int viewId, @ColorInt int textColor) {
        TextView view = getView(viewId);
        if (view == null) return this;
        view.setTextColor(textColor);
        return this;
    }


}

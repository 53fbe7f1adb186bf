/*
 * Row holder that caches child views by id and offers chainable setters for text, images,
 * progress, ratings, visibility and styling. Each setter looks the view up through getView,
 * returns unchanged when no view has that id, and otherwise casts it to the widget type it needs.
 * Clicks on the whole row and on wired child views become calls on the adapter given by
 * setAdapter. Those calls pass the position the holder has at the moment of the click.
 */
package com.selbenix.app.adapter;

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

public class BaseHolder extends RecyclerView.ViewHolder{

    /**
     * Cache from view id to found view, filled lazily by getView.
     */
    private final SparseArray<View> views;
    private View convertView;
    /**
     * Set by BaseAdapter on each bind and null until the first bind; until then, row clicks do
     * nothing.
     */
    private BaseAdapter adapter;
    public BaseHolder(@NonNull View itemView) {
        super(itemView);
        this.views = new SparseArray();
        this.convertView = itemView;
        // Row click and long click are wired once here for the life of the holder; the adapter is
        // looked up only when the click happens.
        this.convertView.setOnClickListener(v -> onItemClick(v));
        this.convertView.setOnLongClickListener(v -> onItemLongClick(v));
    }

    private void onChildClick(View v) {
        // No null check is made, as this is reached only through setChildClickListener, which
        // wires views only while an adapter is set.
        this.adapter.dispatchItemChildClick(v, this.getAdapterPosition());
    }

    private void onItemClick(View v) {
        if (this.adapter != null) {
            this.adapter.setOnItemClick(v, getAdapterPosition());
        }
    }

    private boolean onItemLongClick(View v) {
        if (this.adapter != null) {
            adapter.dispatchItemLongClick(v, this.getAdapterPosition());
        }
        // Returning true consumes the long press, so no click follows, whether or not an adapter
        // or listener exists.
        return true;
    }

    public BaseHolder setTypefaceAndFlag(@IdRes int viewId, Typeface tf) {
        TextView view = (TextView) this.getView(viewId);
        if (view == null) return this;
        view.setTypeface(tf);
        // ORs the subpixel flag into the current flags, keeping any flags already set.
        view.setPaintFlags(view.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        return this;
    }

    public BaseHolder setTypefaceForViews(Typeface tf, @IdRes int... viewIds) {
        for (int i : viewIds) {
            TextView view = this.getView(i);
            // Skips ids with no view; ids later in the list are still updated.
            if (view == null) continue;
            view.setTypeface(tf);
            view.setPaintFlags(view.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        }
        return this;
    }

    public BaseHolder setVisibleOrInvisible(@IdRes int viewId, boolean visible) {
        View view = this.getView(viewId);
        if (view == null) return this;
        // INVISIBLE keeps the view's space in the layout, unlike setVisible, which uses GONE.
        view.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        return this;
    }

    public BaseHolder setChildClickListener(@IdRes final int... viewIds) {
        // Does nothing unless an adapter and its child listener are both present now. Call it
        // after the bind that sets the adapter and after the listener is registered.
        if (this.adapter != null && this.adapter.getItemChildClickListener() != null) {
            for (int viewId : viewIds) {
                View view = this.getView(viewId);
                if (view == null) continue;
                if (!view.isClickable()) view.setClickable(true);
                // Replaces any click listener the child view already had.
                view.setOnClickListener(v -> onChildClick(v));
            }
        }
        return this;
    }

    public View getConvertView() {
        return this.convertView;
    }

    public <T extends View> T getView(@IdRes int viewId) {
        View view = (View) this.views.get(viewId);
        // A missing id is stored as null, which reads back as absent, so findViewById runs again
        // on every later call for that id.
        if (view == null) {
            view = this.convertView.findViewById(viewId);
            this.views.put(viewId, view);
        }
        // Unchecked cast: the caller's target type decides the widget type, and a mismatch throws
        // ClassCastException at the call site.
        return (T) view;
    }

    public BaseHolder linkify(@IdRes int viewId) {
        TextView view = (TextView) this.getView(viewId);
        if (view == null) return this;
        Linkify.addLinks(view, 15);
        return this;
    }

    public BaseHolder setAlpha(@IdRes int viewId, float value) {
        View view = getView(viewId);
        if (view == null) return this;
        view.setAlpha(value);
        return this;
    }

    public BaseHolder setBackgroundColor(@IdRes int viewId, @ColorInt int color) {
        View view = this.getView(viewId);
        if (view == null) return this;
        view.setBackgroundColor(color);
        return this;
    }

    public BaseHolder setBackgroundResource(@IdRes int viewId, @DrawableRes int resId) {
        View view = this.getView(viewId);
        if (view == null) return this;
        view.setBackgroundResource(resId);
        return this;
    }

    public void setAdapter(BaseAdapter adapter) {
        this.adapter = adapter;
    }

    public BaseHolder setVisible(@IdRes int viewId, boolean visible) {
        View view = this.getView(viewId);
        if (view == null) return this;
        // GONE removes the view from layout, so the surrounding views close the gap.
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public BaseHolder setImageBitmap(@IdRes int viewId, Bitmap bm) {
        ImageView view = (ImageView) this.getView(viewId);
        if (view == null) return this;
        view.setImageBitmap(bm);
        return this;
    }

    public BaseHolder setImageDrawable(@IdRes int viewId, Drawable drawable) {
        ImageView view = (ImageView) this.getView(viewId);
        if (view == null) return this;
        view.setImageDrawable(drawable);
        return this;
    }

    public BaseHolder setImageResource(@IdRes int viewId, @DrawableRes int imageResId) {
        ImageView view = (ImageView) this.getView(viewId);
        if (view == null) return this;
        view.setImageResource(imageResId);
        return this;
    }

    public BaseHolder setProgressMax(@IdRes int viewId, int max) {
        ProgressBar view = (ProgressBar) this.getView(viewId);
        if (view == null) return this;
        view.setMax(max);
        return this;
    }

    public BaseHolder setNumberProgress(@IdRes int viewId, int progress) {
        NumberProgressBar view = (NumberProgressBar) this.getView(viewId);
        if (view == null) return this;
        view.setProgress(progress);
        return this;
    }

    public BaseHolder setNumberProgressAndMax(@IdRes int viewId, int progress, int max) {
        NumberProgressBar view = (NumberProgressBar) this.getView(viewId);
        if (view == null) return this;
        view.setMax(max);
        view.setProgress(progress);
        return this;
    }

    public BaseHolder setProgress(@IdRes int viewId, int progress) {
        ProgressBar view = (ProgressBar) this.getView(viewId);
        if (view == null) return this;
        view.setProgress(progress);
        return this;
    }

    public BaseHolder setProgressAndMax(@IdRes int viewId, int progress, int max) {
        ProgressBar view = (ProgressBar) this.getView(viewId);
        if (view == null) return this;
        // Max goes first so that a progress above the old max is not clamped to it. For example,
        // 150 with an old max of 100 and a new max of 200 stays 150 instead of becoming 100.
        view.setMax(max);
        view.setProgress(progress);
        return this;
    }

    public BaseHolder setRating(@IdRes int viewId, float rating) {
        RatingBar view = (RatingBar) this.getView(viewId);
        if (view == null) return this;
        view.setRating(rating);
        return this;
    }

    public BaseHolder setRatingAndMax(@IdRes int viewId, float rating, int max) {
        RatingBar view = (RatingBar) this.getView(viewId);
        if (view == null) return this;
        // As in setProgressAndMax, the max is set before the value.
        view.setMax(max);
        view.setRating(rating);
        return this;
    }

    public BaseHolder setTextResource(@IdRes int viewId, @StringRes int strId) {
        TextView view = (TextView) this.getView(viewId);
        if (view == null) return this;
        // Takes a string resource id, whereas setText below takes the text itself.
        view.setText(strId);
        return this;
    }

    public BaseHolder setText(@IdRes int viewId, CharSequence value) {
        TextView view = (TextView) this.getView(viewId);
        if (view == null) return this;
        view.setText(value);
        return this;
    }

    public BaseHolder setTextColor(@IdRes int viewId, @ColorInt int textColor) {
        TextView view = (TextView) this.getView(viewId);
        if (view == null) return this;
        view.setTextColor(textColor);
        return this;
    }
}

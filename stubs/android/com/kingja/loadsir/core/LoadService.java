// Stand-in for LoadSir's LoadService: puts the target view in a frame (in the target's place in its parent) and
// shows either the target (showSuccess) or the layout of one registered callback (showCallback).
package com.kingja.loadsir.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.kingja.loadsir.callback.Callback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoadService {
    private final FrameLayout loadLayout;
    private final View successView;
    private final List<Callback> callbacks;
    private final Map<Class<? extends Callback>, View> stateViews = new HashMap<>();

    LoadService(View target, List<Callback> callbacks) {
        this.successView = target;
        this.callbacks = callbacks;
        loadLayout = new FrameLayout(target.getContext());
        ViewGroup parent = (ViewGroup) target.getParent();
        if (parent != null) {
            int index = parent.indexOfChild(target);
            ViewGroup.LayoutParams params = target.getLayoutParams();
            parent.removeView(target);
            parent.addView(loadLayout, index, params);
        }
        loadLayout.addView(target, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public void showSuccess() {
        show(successView);
    }

    /**
     * Changes the views at once on the calling thread, while LoadSir posts the change to the main
     * thread when it is called from another thread.
     */
    public void showCallback(Class<? extends Callback> state) {
        View view = stateViews.get(state);
        if (view == null) {
            for (Callback callback : callbacks) {
                if (callback.getClass() == state) {
                    view = LayoutInflater.from(loadLayout.getContext()).inflate(callback.getLayoutId(), loadLayout, false);
                }
            }
            if (view == null) {
                throw new IllegalArgumentException("callback not registered: " + state.getName());
            }
            stateViews.put(state, view);
            loadLayout.addView(view);
        }
        show(view);
    }

    private void show(View shown) {
        for (int i = 0; i < loadLayout.getChildCount(); i++) {
            View child = loadLayout.getChildAt(i);
            child.setVisibility(child == shown ? View.VISIBLE : View.GONE);
        }
    }
}

/*
 * Binds the splash_layout layout to its RelativeLayout root, an AnimatedSvgView and a
 * TextPathAnimView. The inflate overloads inflate unattached, add the view to the parent when
 * asked, and then call bind. bind looks up the two animated views by ID and throws if either is
 * absent. The layout root is exposed twice, once through getRoot and once as splashRoot.
 */
package com.github.teltezo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.github.teltezo.app.R;
import com.github.teltezo.app.ui.anim.path.TextPathAnimView;
import com.github.teltezo.app.ui.anim.svg.AnimatedSvgView;

public final class SplashLayoutBinding implements ViewBinding {
    /**
     * The same object as splashRoot; bind assigns both from the view it is given.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final AnimatedSvgView iconSvgView;

    @NonNull
    public final RelativeLayout splashRoot;

    @NonNull
    public final TextPathAnimView textPathView;

    private SplashLayoutBinding(
            @NonNull RelativeLayout rootView,
            @NonNull AnimatedSvgView iconSvgView,
            @NonNull RelativeLayout splashRoot,
            @NonNull TextPathAnimView textPathView) {
        this.rootView = rootView;
        this.iconSvgView = iconSvgView;
        this.splashRoot = splashRoot;
        this.textPathView = textPathView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SplashLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SplashLayoutBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.splash_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SplashLayoutBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.icon_svg_view;
            AnimatedSvgView iconSvgView = (AnimatedSvgView) rootView.findViewById(id);
            if (iconSvgView == null) {
                break missingId;
            }

            // No lookup for splashRoot: it is the root view itself cast to RelativeLayout, so this
            // step cannot break out. id still holds icon_svg_view here, which is harmless because
            // that lookup has already succeeded.
            RelativeLayout splashRoot = (RelativeLayout) rootView;

            id = R.id.text_path_view;
            TextPathAnimView textPathView = (TextPathAnimView) rootView.findViewById(id);
            if (textPathView == null) {
                break missingId;
            }

            return new SplashLayoutBinding((RelativeLayout) rootView, iconSvgView, splashRoot,
                    textPathView);
        }
        // Reached only when icon_svg_view or text_path_view is missing; id holds whichever of the
        // two was tried last.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

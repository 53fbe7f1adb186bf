/*
 * Binds the fragment's five view fields to their layout views by id, and clears them again on
 * unbind.
 */
package com.selbenix.app.view.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selbenix.app.R;
import com.selbenix.app.view.view.XiutanWebView;

public class HomeMenuPlayFragment_ViewBinding implements Unbinder {
    private HomeMenuPlayFragment target;

    @UiThread
    public HomeMenuPlayFragment_ViewBinding(HomeMenuPlayFragment target, View source) {
        this.target = target;

        target.editText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'editText'", AppCompatEditText.class);
        target.ivClose = Utils.findRequiredViewAsType(source, R.id.IvClose, "field 'ivClose'", ImageView.class);
        target.btPlay = Utils.findRequiredViewAsType(source, R.id.btPlay, "field 'btPlay'", Button.class);
        target.btDown = Utils.findRequiredViewAsType(source, R.id.btDown, "field 'btDown'", Button.class);
        target.videoWebView = Utils.findRequiredViewAsType(source, R.id.video_webview, "field 'videoWebView'", XiutanWebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeMenuPlayFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.editText = null;
        target.ivClose = null;
        target.btPlay = null;
        target.btDown = null;
        target.videoWebView = null;
    }
}

/*
 * Binds MainActivity's mainFrameLayout to the main_frameLayout view on construction, and clears
 * that field and its own activity reference on unbind.
 */
package com.selbenix.app.view.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selbenix.app.R;

public class MainActivity_ViewBinding implements Unbinder
{
	private MainActivity boundActivity;

	@UiThread
	public MainActivity_ViewBinding(MainActivity target) 
	{
		// Searches the window's decor view, so the activity's layout must already be inflated for
		// the required lookup to succeed.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public MainActivity_ViewBinding(MainActivity target, View source) 
	{
		boundActivity = target;
		target.mainFrameLayout = Utils.findRequiredViewAsType(source, R.id.main_frameLayout, "field 'mainFrameLayout'", FrameLayout.class);
	}

	@Override
	@CallSuper
	public void unbind() 
	{
		MainActivity activity = this.boundActivity;
		// A second unbind call throws, because the first one nulls the stored activity.
		if (activity == null) {
			throw new IllegalStateException("Bindings already cleared.");
		} else {
			this.boundActivity = null;
			activity.mainFrameLayout = null;
		}
	}
}

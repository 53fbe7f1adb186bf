/*
 * A modal ad prompt whose title, tip and confirm text come from the AppBean in MyApplication.app
 * when it is present. with() hands out one static instance, creating it on first call, and dismiss
 * clears it so the next with() builds a new dialog. A click on either button dismisses first, so
 * onDismiss reaches the listener before onConfirm or onCancel. Setters return this for chaining.
 */
package com.selbenix.app.view.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selbenix.app.MyApplication;
import com.selbenix.app.R;
import com.selbenix.app.bean.APP;
import com.selbenix.app.bean.AppBean;

public class ConfirmAdDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Holds the dialog, and through it its Activity, until dismiss runs.
     */
    private static ConfirmAdDialog customDialog;
    private TextView tv_tip, tv_confirm, tv_cancel,title;
    private DialogCustomListener dialogCustomListener;
    private LinearLayout ll_content;

    public ConfirmAdDialog(Activity activity) {
        super(activity);
        init();
    }

    /**
     * When an instance already exists the activity argument is ignored and the existing dialog is
     * returned.
     */
    public static ConfirmAdDialog with(Activity activity) {
        if (customDialog == null) {
            customDialog = new ConfirmAdDialog(activity);
        }
        return customDialog;
    }

    /**
     * onDismiss runs before the instance is cleared; exceptions are swallowed, and if
     * super.dismiss() throws, both still happen.
     */
    @Override
    public void dismiss() {
        try {
            try {
                super.dismiss();
            } catch (Exception e) {

            }
            if (dialogCustomListener != null) {
                dialogCustomListener.onDismiss(this);
            }
            // Clearing the static lets the next with() call build a new dialog.
            customDialog = null;
        } catch (Exception e) {

        }
    }

    @SuppressLint("MissingInflatedId")
    public void init() {
        // Neither the back key nor an outside touch closes the dialog; only the buttons or a
        // direct dismiss() call do.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_confirm_ad);
        tv_tip = findViewById(R.id.dialog_custom_tv_tip);
        ll_content = findViewById(R.id.dialog_custom_ll_content);
        tv_confirm = findViewById(R.id.dialog_custom_tv_confirm);
        tv_cancel = findViewById(R.id.dialog_custom_tv_cancel);
        title = findViewById(R.id.title);
        tv_confirm.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        int padding = dp2px(50);
        paddingLeft(padding);
        paddingRight(padding);
        APP app = MyApplication.app;
        // If the app or its bean is missing, the texts from the layout stay as they are.
        if (app!=null&&app.getApp()!=null){
            AppBean appBean = MyApplication.app.getApp();
            tv_confirm.setText(appBean.getGuanggaoanniu());
            title.setText(appBean.getGuanggaowenzi());
            tv_tip.setText(appBean.getGuanggaoneirong());
        }

    }

    @Override
    public void onClick(View v) {
        // dismiss() runs before the callback, so by then customDialog is already null; the
        // listener field is still set on this instance, so the callback fires.
        if (v.getId() == R.id.dialog_custom_tv_confirm) {
            dismiss();
            if (dialogCustomListener != null) {
                dialogCustomListener.onConfirm(v, this);
            }
        } else if (v.getId() == R.id.dialog_custom_tv_cancel) {
            dismiss();
            if (dialogCustomListener != null) {
                dialogCustomListener.onCancel(v, this);
            }
        }
    }

    /**
     * Passing null gives MATCH_PARENT for both width and height.
     */
    public ConfirmAdDialog setCustomView(View v) {
        setCustomView(v, null);
        return this;
    }

    /**
     * Replaces any earlier content; the inflated layout is attached to ll_content directly.
     */
    public ConfirmAdDialog setCustomView(int resId) {
        ll_content.removeAllViews();
        LayoutInflater
                .from(getContext())
                .inflate(resId, ll_content, true);
        return this;
    }

    public ConfirmAdDialog setCustomView(View v, LinearLayout.LayoutParams params) {
        ll_content.removeAllViews();
        if (params == null) {
            // -1 is LayoutParams.MATCH_PARENT for both dimensions.
            params = new LinearLayout.LayoutParams(-1, -1);
        }
        ll_content.addView(v, params);
        return this;
    }

    public ConfirmAdDialog setDialogCustomListener(DialogCustomListener dialogCustomListener) {
        this.dialogCustomListener = dialogCustomListener;
        return this;
    }

    public void showTip(String tip) {
        // Uses 2000 as the autoDismiss value.
        showTip(tip, 2000);
    }

    public void showTip(String tip, long autoDismiss) {
        // An empty tip or an autoDismiss of 0 or less returns without changing the text.
        if (TextUtils.isEmpty(tip) || autoDismiss <= 0) {
            return;
        }
        tv_tip.setText(tip);
    }

    public ConfirmAdDialog showConfirmBtn() {
        tv_confirm.setVisibility(View.VISIBLE);
        return this;
    }

    public ConfirmAdDialog setTextColorTitle(int color) {
        return this;
    }

    public ConfirmAdDialog setTextColorTips(int color) {
        tv_tip.setTextColor(color);
        return this;
    }

    public ConfirmAdDialog setTextColorConfirm(int color) {
        tv_confirm.setTextColor(color);
        return this;
    }

    /**
     * onDismiss is called from dismiss(), and for button clicks it runs before onConfirm or
     * onCancel.
     */
    public interface DialogCustomListener {

        void onConfirm(View view, ConfirmAdDialog dialog);

        void onCancel(View view, ConfirmAdDialog dialog);

        void onDismiss(ConfirmAdDialog dialog);
    }
}

/*
 * Builds a dialog from dialog_custom with a tip, a confirm view and a cancel view, padded 50 dp on
 * each side. Either button dismisses the dialog and then calls the listener, if one is set.
 * dismiss reports to the listener too, so a button click reaches the listener twice: onDismiss
 * first, then onConfirm or onCancel.
 */
package com.selbenix.app.view.view;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.selbenix.app.R;

/**
 * A message that cannot be dismissed by the user, with a confirm button that appears only when
 * {@link #showConfirmBtn()} is called (the splash's start-up dialog).
 */
public class CustomDialog extends BaseDialog implements View.OnClickListener {

    /**
     * The three views are looked up once in the constructor, after setContentView, which they
     * depend on.
     */
    private TextView tv_tip, tv_confirm, tv_cancel;
    private DialogCustomListener dialogCustomListener;

    public CustomDialog(Activity activity) {
        super(activity);
        // With both flags off, back and outside touches cannot close the dialog; only the buttons
        // or a dismiss call can.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_custom);
        tv_tip = findViewById(R.id.dialog_custom_tv_tip);
        tv_confirm = findViewById(R.id.dialog_custom_tv_confirm);
        tv_cancel = findViewById(R.id.dialog_custom_tv_cancel);
        tv_confirm.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        // dp2px rounds to the nearest pixel. At density 2.0, 50 dp gives 50 × 2 + 0.5 = 100.5, cut
        // to 100 px per side.
        int padding = dp2px(50);
        paddingLeft(padding);
        paddingRight(padding);
    }

    public static CustomDialog with(Activity activity) {
        return new CustomDialog(activity);
    }

    /**
     * Every dismiss path, buttons included, notifies the listener after the window is closed.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (dialogCustomListener != null) {
            dialogCustomListener.onDismiss(this);
        }
    }

    @Override
    public void onClick(View v) {
        // Dismissing comes first, so onConfirm and onCancel run after onDismiss and with the
        // dialog already closed.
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

    public CustomDialog setDialogCustomListener(DialogCustomListener dialogCustomListener) {
        this.dialogCustomListener = dialogCustomListener;
        return this;
    }

    public void showTip(String tip) {
        tv_tip.setText(tip);
    }

    /**
     * Returns this so it can be chained after with() and setDialogCustomListener.
     */
    public CustomDialog showConfirmBtn() {
        tv_confirm.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * A listener must implement all three callbacks. A button click calls two of them, onDismiss
     * then onConfirm or onCancel.
     */
    public interface DialogCustomListener {

        void onConfirm(View view, CustomDialog dialog);

        void onCancel(View view, CustomDialog dialog);

        void onDismiss(CustomDialog dialog);
    }
}

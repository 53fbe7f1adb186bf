package androidx.base;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;

import com.github.teltezo.app.R;
import com.github.teltezo.app.databinding.DialogTipBinding;

/**
 * Tells of a failed load: the message with a retry button (right) and a cancel button (left).
 * Back gives onConfirm, which accepts the failure as the cancel button does.
 */
public class ErrorDialog extends Dialog {

    public interface Callback {
        void onRetry();

        void onConfirm();

        void cancel();
    }

    public ErrorDialog(Context context, String msg, String retryText, String cancelText, Callback callback) {
        super(context, R.style.CustomDialogStyleDim);
        DialogTipBinding binding = DialogTipBinding.inflate(LayoutInflater.from(context));
        setContentView(binding.getRoot());
        binding.tipInfo.setText(msg);
        binding.rightBtn.setText(retryText);
        binding.leftBtn.setText(cancelText);
        binding.rightBtn.setOnClickListener(v -> callback.onRetry());
        binding.leftBtn.setOnClickListener(v -> callback.cancel());
        setOnCancelListener(dialog -> callback.onConfirm());
    }
}

/*
 * Shows a password input with a submit button; submitting hides the keyboard, closes the dialog
 * and passes the typed text to the listener, and cancelling the dialog calls onCancel instead.
 */
package androidx.base;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;

import com.github.teltezo.app.R;
import com.github.teltezo.app.databinding.DialogLivePasswordBinding;

/** Asks for the password of a live channel group. */
public class PasswordDialog extends Dialog {

    public interface Listener {
        void onConfirm(String password);

        void onCancel();
    }

    private final DialogLivePasswordBinding binding;
    private Listener listener;

    public PasswordDialog(Context context) {
        super(context, R.style.CustomDialogStyleDim);
        binding = DialogLivePasswordBinding.inflate(LayoutInflater.from(context));
        setContentView(binding.getRoot());
        binding.inputSubmit.setOnClickListener(v -> {
            KeyboardUtils2.hideKeyboard(v);
            dismiss();
            listener.onConfirm(binding.input.getText().toString());
        });
        // Only cancelling triggers this; the dismiss after submit does not.
        setOnCancelListener(dialog -> listener.onCancel());
    }

    /**
     * Set this before showing the dialog: both callbacks call the listener without a null check.
     */
    public void setOnListener(Listener listener) {
        this.listener = listener;
    }
}

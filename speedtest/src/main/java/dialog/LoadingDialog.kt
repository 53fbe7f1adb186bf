package dialog

import android.app.Dialog
import android.content.Context
import android.widget.ProgressBar
import java.lang.ref.WeakReference

/**
 * A spinner shown while something loads. One dialog per screen: getInstance gives the same dialog
 * again for the same context.
 */
class LoadingDialog private constructor(val owner: Context) : Dialog(owner) {
    init {
        setContentView(ProgressBar(owner))
    }

    companion object {
        private var instance: WeakReference<LoadingDialog>? = null

        @JvmStatic
        fun getInstance(context: Context): LoadingDialog {
            val current = instance?.get()
            if (current != null && current.owner === context) return current
            return LoadingDialog(context).also { instance = WeakReference(it) }
        }
    }
}

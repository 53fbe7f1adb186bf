/*
 * Requests runtime permissions through a builder and a headless fragment. The builder gathers the
 * request code, permissions, rationale and callback; h then attaches a new fragment at once and
 * asks from it, so the system's answer reaches that fragment. The fragment removes itself before
 * it reports back.
 */
package androidx.base;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.github.teltezo.app.R;

/**
 * Runtime permission request. A headless fragment asks for the permissions and reports to the
 * callback: the request code when all are granted; otherwise the rationale is shown and -1 given.
 */
public class po {

    public static class b {
        private final FragmentActivity activity;
        private int requestCode;
        private String[] permissions;
        private String rationale;
        private ko callback;

        public b(FragmentActivity activity) {
            this.activity = activity;
        }

        public b i(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        public b a(String[] permissions) {
            this.permissions = permissions;
            return this;
        }

        public b g(String rationale) {
            this.rationale = rationale;
            return this;
        }

        public b e(ko callback) {
            this.callback = callback;
            return this;
        }

        /**
         * Call after a and e: requestPermissions needs the array from a, and the result handler
         * calls the callback from e directly.
         */
        public void h() {
            RequestFragment fragment = new RequestFragment();
            // Set before the fragment is added, so onCreate finds a builder and keeps the
            // fragment.
            fragment.builder = this;
            // The synchronous commit attaches the fragment before requestPermissions on the next
            // line, which needs an attached fragment.
            activity.getSupportFragmentManager().beginTransaction().add(fragment, "po").commitNowAllowingStateLoss();
            fragment.requestPermissions(permissions, requestCode);
        }
    }

    public static class RequestFragment extends Fragment {
        b builder;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // a fragment recreated without its builder has nobody to report to
            if (builder == null) {
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            // Starts false for an empty result, so an empty array counts as denied; {GRANTED,
            // DENIED} ends false, {GRANTED, GRANTED} true.
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
            // The fragment goes whether or not the request succeeded, so no leftover fragment
            // answers a later request.
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (granted) {
                builder.callback.a(requestCode);
            } else {
                // The rationale is the format argument of tip_permission_denied.
                Toast.makeText(builder.activity, builder.activity.getString(R.string.tip_permission_denied, builder.rationale), Toast.LENGTH_LONG).show();
                // -1 lets the callback tell a denial apart from a request code.
                builder.callback.a(-1);
            }
        }
    }
}

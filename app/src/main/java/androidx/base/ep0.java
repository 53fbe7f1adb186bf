/*
 * On subscribe, r pairs each permission with either an immediate granted answer or a
 * PublishSubject stored in the fragment's pending map under the permission name. The ungranted
 * names go out in one system request. The fragment's result callback removes each subject, emits
 * one dp0 and completes it, which lets concat move on to the next answer. q folds r's answers into
 * a single boolean. The fragment is found by tag and reused, so requests from the same activity
 * share one pending map.
 */
package androidx.base;

import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

/**
 * Runtime permissions as observables. Permissions already granted answer at once; the others are
 * asked for through a view-less fragment added to the activity, which answers when the user has
 * chosen. Nothing touches the activity before q or r is subscribed.
 */
public class ep0 {
    private static final String TAG = "ep0.RequestFragment";
    private final FragmentActivity activity;

    public ep0(FragmentActivity activity) {
        this.activity = activity;
    }

    /** Emits once: true when every permission is granted. */
    public Observable<Boolean> q(String... permissions) {
        // toList waits for every answer, so q emits only after all asked permissions are answered;
        // with no permissions the list is empty and q emits true.
        return r(permissions).toList().map(list -> {
            for (dp0 permission : list) {
                if (!permission.b) {
                    return false;
                }
            }
            return true;
        }).toObservable();
    }

    /** Emits one dp0 per permission, in the order given. */
    public Observable<dp0> r(String... permissions) {
        // defer runs the checks and the request at subscription time, once for each subscriber.
        return Observable.defer(() -> {
            List<Observable<dp0>> answers = new ArrayList<>();
            List<String> ask = new ArrayList<>();
            RequestFragment fragment = null;
            for (String permission : permissions) {
                // Below Marshmallow permissions are granted at install, so each one answers
                // granted with no rationale.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                        || ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
                    answers.add(Observable.just(new dp0(permission, true, false)));
                    continue;
                }
                // The fragment is fetched or added only when a permission needs asking, so calls
                // where everything is granted never touch the fragment manager.
                if (fragment == null) {
                    fragment = requestFragment();
                }
                PublishSubject<dp0> subject = PublishSubject.create();
                fragment.pending.put(permission, subject);
                answers.add(subject);
                ask.add(permission);
            }
            if (!ask.isEmpty()) {
                // One system request covers every ungranted permission; the callback does not
                // check request code 42.
                fragment.requestPermissions(ask.toArray(new String[0]), 42);
            }
            // concat subscribes to the sources in order, so answers come out in argument order,
            // granted ones included.
            return Observable.concat(answers);
        });
    }

    private RequestFragment requestFragment() {
        FragmentManager manager = activity.getSupportFragmentManager();
        RequestFragment fragment = (RequestFragment) manager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RequestFragment();
            // Because it is retained, the fragment and its pending subjects outlive a
            // configuration change while the system dialog is open.
            fragment.setRetainInstance(true);
            // commitNow attaches the fragment at once, so requestPermissions can be called on it
            // straight after.
            manager.beginTransaction().add(fragment, TAG).commitNow();
        }
        return fragment;
    }

    public static class RequestFragment extends Fragment {
        final Map<String, PublishSubject<dp0>> pending = new HashMap<>();

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            // Empty arrays mean the request was interrupted, so every pending subject is answered
            // as denied, with the current rationale flag.
            if (permissions.length == 0 || grantResults.length == 0) {
                // The copy lets pending be cleared before any subject emits.
                Map<String, PublishSubject<dp0>> interrupted = new HashMap<>(pending);
                pending.clear();
                for (Map.Entry<String, PublishSubject<dp0>> entry : interrupted.entrySet()) {
                    entry.getValue().onNext(new dp0(entry.getKey(), false,
                            shouldShowRequestPermissionRationale(entry.getKey())));
                    entry.getValue().onComplete();
                }
                return;
            }
            for (int i = 0; i < permissions.length; i++) {
                // remove limits each subject to one answer; names that are not pending are
                // skipped.
                PublishSubject<dp0> subject = pending.remove(permissions[i]);
                if (subject != null) {
                    // The rationale flag is read after the answer, so a denial with false means
                    // the user chose not to be asked again.
                    subject.onNext(new dp0(permissions[i], grantResults[i] == PackageManager.PERMISSION_GRANTED,
                            shouldShowRequestPermissionRationale(permissions[i])));
                    subject.onComplete();
                }
            }
        }
    }
}

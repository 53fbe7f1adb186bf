// Stand-in for Fragmentation's SupportFragment: start() adds a fragment on the same container over the one on
// top there (that one hidden, the step on the back stack; a started fragment without a background of its own
// gets the window's), pop() goes back, startForResult/setFragmentResult hand a result
// to onFragmentResult of the starter when the started fragment is popped; onEnterAnimationEnd runs once the
// fragment is on screen (no animations here).
package me.yokeyword.fragmentation;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

public class SupportFragment extends Fragment {
    public static final int RESULT_OK = -1;
    private static final String ARG_CONTAINER = "fragmentation_arg_container";
    private static final String ARG_REQUEST_CODE = "fragmentation_arg_request_code";
    private static final String ARG_RESULT_FROM = "fragmentation_arg_result_from";
    private static final String ARG_STARTED = "fragmentation_arg_started";

    protected FragmentActivity _mActivity;
    private int resultCode;
    private Bundle resultData;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        _mActivity = getActivity();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getArguments() != null && getArguments().getBoolean(ARG_STARTED) && getView() != null && getView().getBackground() == null) {
            TypedArray a = requireContext().obtainStyledAttributes(new int[]{android.R.attr.windowBackground});
            getView().setBackground(a.getDrawable(0));
            a.recycle();
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (isAdded()) {
                onEnterAnimationEnd(savedInstanceState);
            }
        });
    }

    public void onEnterAnimationEnd(Bundle savedInstanceState) {
    }

    /** Returns true when the fragment has handled the back press itself. */
    public boolean onBackPressedSupport() {
        return false;
    }

    void setContainerId(int containerId) {
        if (getArguments() == null) {
            setArguments(new Bundle());
        }
        getArguments().putInt(ARG_CONTAINER, containerId);
    }

    public void start(SupportFragment toFragment) {
        int container = getArguments().getInt(ARG_CONTAINER);
        toFragment.setContainerId(container);
        toFragment.getArguments().putBoolean(ARG_STARTED, true);
        Fragment top = this;
        for (Fragment fragment : getParentFragmentManager().getFragments()) {
            if (fragment instanceof SupportFragment && fragment.getId() == container && !fragment.isHidden()) {
                top = fragment;
            }
        }
        String tag = toFragment.getClass().getName();
        getParentFragmentManager().beginTransaction()
                .hide(top)
                .add(container, toFragment, tag)
                .addToBackStack(tag)
                .commit();
    }

    public void startForResult(SupportFragment toFragment, int requestCode) {
        if (toFragment.getArguments() == null) {
            toFragment.setArguments(new Bundle());
        }
        toFragment.getArguments().putInt(ARG_REQUEST_CODE, requestCode);
        getParentFragmentManager().putFragment(toFragment.getArguments(), ARG_RESULT_FROM, this);
        start(toFragment);
    }

    /**
     * Kept only in fields, so a result set before the fragment is recreated is lost; Fragmentation
     * keeps it in the fragment's arguments instead.
     */
    public void setFragmentResult(int resultCode, Bundle bundle) {
        this.resultCode = resultCode;
        this.resultData = bundle;
    }

    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
    }

    public void pop() {
        getParentFragmentManager().popBackStack();
    }

    public void hideSoftInput() {
        SupportHelper.hideSoftInput(getView());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Bundle args = getArguments();
        if (isRemoving() && args != null && args.containsKey(ARG_REQUEST_CODE)) {
            Fragment from = getParentFragmentManager().getFragment(args, ARG_RESULT_FROM);
            if (from instanceof SupportFragment) {
                ((SupportFragment) from).onFragmentResult(args.getInt(ARG_REQUEST_CODE), resultCode, resultData);
            }
        }
    }
}

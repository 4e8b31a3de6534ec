// Stand-in for the support library's FragmentManager: attaches fragments to its activity at once
// and starts them while the activity is started.
package android.support.v4.app;

import java.util.ArrayList;
import java.util.List;

public class FragmentManager {
    private final FragmentActivity mActivity;
    private final List<Fragment> mAdded = new ArrayList<>();

    FragmentManager(FragmentActivity activity) {
        mActivity = activity;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(this);
    }

    public Fragment findFragmentByTag(String tag) {
        for (Fragment fragment : mAdded) {
            if (tag != null && tag.equals(fragment.mTag)) {
                return fragment;
            }
        }
        return null;
    }

    /**
     * Attaches the fragment and starts it at once, unlike the support library, where a
     * transaction's changes run only after commit, on a later pass of the main thread.
     */
    void add(Fragment fragment, String tag) {
        fragment.mActivity = mActivity;
        fragment.mTag = tag;
        mAdded.add(fragment);
        fragment.onAttach(mActivity);
        if (mActivity.mStarted) {
            fragment.onStart();
        }
    }

    void remove(Fragment fragment) {
        mAdded.remove(fragment);
        if (mActivity.mStarted) {
            fragment.onStop();
        }
        fragment.onDestroy();
        fragment.onDetach();
        fragment.mActivity = null;
    }

    void dispatchStarted(boolean started) {
        for (Fragment fragment : new ArrayList<>(mAdded)) {
            if (started) {
                fragment.onStart();
            } else {
                fragment.onStop();
            }
        }
    }
}

// Stand-in for the support library's FragmentActivity: an Activity with a fragment manager that
// passes onStart and onStop on to the fragments it holds.
package android.support.v4.app;

import android.app.Activity;

public class FragmentActivity extends Activity {
    private final FragmentManager mFragments = new FragmentManager(this);
    boolean mStarted;

    public FragmentManager getSupportFragmentManager() {
        return mFragments;
    }

    @Override
    protected void onStart() {
        super.onStart();
        mStarted = true;
        mFragments.dispatchStarted(true);
    }

    @Override
    protected void onStop() {
        super.onStop();
        mStarted = false;
        mFragments.dispatchStarted(false);
    }
}

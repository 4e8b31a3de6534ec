// Stand-in for the support library's Fragment (no registry here serves a version with the members
// the app needs): only what the app and Glide 3.7.0 call.
package android.support.v4.app;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Fragment {
    FragmentActivity mActivity;
    String mTag;
    View mView;
    private Bundle mArguments;
    /** This stand-in keeps no child fragments; PedometerFragment.onDetach clears it by reflection. */
    private FragmentManager mChildFragmentManager;

    public final FragmentActivity getActivity() {
        return mActivity;
    }

    public final Bundle getArguments() {
        return mArguments;
    }

    public void setArguments(Bundle args) {
        mArguments = args;
    }

    public final String getString(int resId) {
        // Unattached, this throws NullPointerException; the support Fragment throws
        // IllegalStateException.
        return mActivity.getString(resId);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onAttach(Activity activity) {
    }

    public void onStart() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onDetach() {
    }

    public void onLowMemory() {
    }
}

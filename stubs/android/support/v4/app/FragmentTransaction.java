// Stand-in for the support library's FragmentTransaction: each change applies at once, so a
// commit has nothing left to do.
package android.support.v4.app;

public class FragmentTransaction {
    private final FragmentManager mManager;

    FragmentTransaction(FragmentManager manager) {
        mManager = manager;
    }

    public FragmentTransaction add(Fragment fragment, String tag) {
        mManager.add(fragment, tag);
        return this;
    }

    public int commitAllowingStateLoss() {
        // Always 0; the support class returns a negative id without addToBackStack.
        return 0;
    }
}

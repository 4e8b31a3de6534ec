// Stand-in for the support library's FragmentStatePagerAdapter: a page is the view that its
// fragment's onCreateView makes, and the fragment lives in the activity's manager while shown.
package android.support.v4.app;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.ViewGroup;

public abstract class FragmentStatePagerAdapter extends PagerAdapter {
    private final FragmentManager mFragmentManager;

    public FragmentStatePagerAdapter(FragmentManager fm) {
        mFragmentManager = fm;
    }

    public abstract Fragment getItem(int position);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = getItem(position);
        mFragmentManager.add(fragment, null);
        // Made at once; the support adapter makes it when finishUpdate commits.
        fragment.mView = fragment.onCreateView(LayoutInflater.from(container.getContext()), container, null);
        container.addView(fragment.mView);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        container.removeView(fragment.mView);
        mFragmentManager.remove(fragment);
    }
}

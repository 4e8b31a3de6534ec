// Stand-in for the support library's PagerAdapter: makes and drops the pages of a ViewPager.
package android.support.v4.view;

import android.view.ViewGroup;

public abstract class PagerAdapter {
    ViewPager mViewPager;

    public abstract int getCount();

    public abstract Object instantiateItem(ViewGroup container, int position);

    public abstract void destroyItem(ViewGroup container, int position, Object object);

    /** Makes the pager show its current page anew from the adapter's data. */
    public void notifyDataSetChanged() {
        if (mViewPager != null) {
            // Always rebuilds the page; the support pager keeps pages that getItemPosition calls
            // unchanged.
            mViewPager.populate();
        }
    }
}

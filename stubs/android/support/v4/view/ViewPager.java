// Stand-in for the support library's ViewPager: shows the adapter's current page only, moves with
// setCurrentItem (no swiping) and tells its page-change listeners.
package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class ViewPager extends FrameLayout {
    private final List<OnPageChangeListener> mListeners = new ArrayList<>();
    private PagerAdapter mAdapter;
    private int mCurItem;
    private Object mCurPage;

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addOnPageChangeListener(OnPageChangeListener listener) {
        mListeners.add(listener);
    }

    public void setAdapter(PagerAdapter adapter) {
        dropPage();
        if (mAdapter != null) {
            mAdapter.mViewPager = null;
        }
        mAdapter = adapter;
        mAdapter.mViewPager = this;
        mCurItem = 0;
        populate();
    }

    public int getCurrentItem() {
        return mCurItem;
    }

    public void setCurrentItem(int item) {
        int last = mAdapter == null ? 0 : mAdapter.getCount() - 1;
        item = Math.max(0, Math.min(item, last));
        boolean changed = item != mCurItem;
        mCurItem = item;
        populate();
        if (changed) {
            for (OnPageChangeListener listener : new ArrayList<>(mListeners)) {
                listener.onPageSelected(item);
            }
        }
    }

    /**
     * Destroys the current page and builds it anew on every call, even when the item has not
     * changed. The support library's ViewPager keeps its live pages and also builds one
     * neighbouring page on each side.
     */
    void populate() {
        dropPage();
        if (mAdapter != null && mAdapter.getCount() > 0) {
            mCurItem = Math.min(mCurItem, mAdapter.getCount() - 1);
            mCurPage = mAdapter.instantiateItem(this, mCurItem);
        }
    }

    private void dropPage() {
        if (mCurPage != null) {
            mAdapter.destroyItem(this, mCurItem, mCurPage);
            mCurPage = null;
        }
    }

    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }
}

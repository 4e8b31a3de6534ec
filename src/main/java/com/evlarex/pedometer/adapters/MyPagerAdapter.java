/*
 * Feeds a ViewPager one PedometerFragment page per row of the list it holds, each built from that
 * row and the adapter's page type.
 */
package com.evlarex.pedometer.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.evlarex.pedometer.fragments.PedometerFragment;
import com.evlarex.pedometer.models.WalkBO;

import java.util.ArrayList;

/**
 * One PedometerFragment page per entry of the list, of the given type (0 day, 1 week, 2 month).
 */
public class MyPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * The list is kept by reference, not copied, so the page count follows the caller's list.
     */
    private final ArrayList<WalkBO> mList;
    private final int mType;

    public MyPagerAdapter(FragmentManager fragmentManager, ArrayList<WalkBO> list, int type) {
        super(fragmentManager);
        mList = list;
        mType = type;
    }

    @Override
    public Fragment getItem(int position) {
        // A new fragment is built whenever the pager asks for a page.
        return PedometerFragment.newInstance(mList.get(position), mType);
    }

    @Override
    public int getCount() {
        return mList.size();
    }
}

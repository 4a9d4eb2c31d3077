/*
 * Supplies the five main pages to a ViewPager through FragmentStatePagerAdapter, creating a new
 * fragment by class name whenever the pager asks for a position. It also records which fragment
 * the pager last made primary. getCurrentFragment returns that record, which stays null until the
 * pager first calls setPrimaryItem.
 */
package com.drarerix.app.ui.main;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

class MainPagerAdapter extends FragmentStatePagerAdapter {
    private Fragment currentFragment;
    final MainActivity activity;

    public MainPagerAdapter(MainActivity activity, FragmentManager fragmentManager, Context context) {
        super(fragmentManager);
        this.activity = activity;
        this.context = context;
    }

    /**
     * This is the context that Fragment.instantiate uses in getItem.
     */
    private Context context;

    @Override
    public int getCount() {
        // This count must match the cases in getItem, where each of positions 0 to 4 maps to one
        // fragment class.
        return 5;
    }

    public Fragment getCurrentFragment() {
        return currentFragment;
    }

    @Override
    public Fragment getItem(int pos) {
        // A position outside 0 to 4 leaves this null, and null is returned.
        Fragment fragment = null;
        switch (pos) {
            case 0:
                // Null arguments give the new fragment no Bundle.
                fragment = Fragment.instantiate(context, YuanFenFragment.class.getName(), null);
                break;
            case 1:
                fragment = Fragment.instantiate(context, SearchFragment.class.getName(), null);
                break;
            case 2:
                fragment = Fragment.instantiate(context, MessageFragment.class.getName(), null);
                break;
            case 3:
                fragment = Fragment.instantiate(context, NearByFragment.class.getName(), null);
                break;
            case 4:
                fragment = Fragment.instantiate(context, UserInfoFragment.class.getName(), null);
                break;
        }
        return fragment;
    }

    /**
     * 当前选中的fragment
     *
     * @param container
     * @param position
     * @param object
     */
    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // The record is set before the super call, so getCurrentFragment follows whichever page
        // the pager has just selected.
        currentFragment = (Fragment) object;
        super.setPrimaryItem(container, position, object);
    }
}

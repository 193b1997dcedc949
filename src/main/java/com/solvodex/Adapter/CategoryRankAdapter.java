/*
 * Supplies the fragments for a tab pager: the tab count comes from the constructor, positions 0
 * and 1 each produce a new TopAppsFragment, and any other position yields null.
 */
package com.solvodex.Adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.solvodex.fragments.TopAppsFragment;

public class CategoryRankAdapter extends FragmentStatePagerAdapter {
    /**
     * Returned by getCount, so the pager asks getItem only for positions below this value.
     */
    int mNumOfTabs;

    public CategoryRankAdapter(FragmentManager fm, int NumOfTabs) {
        super(fm);
        this.mNumOfTabs = NumOfTabs;
    }

    @Override
    public Fragment getItem(int position) {

        switch (position) {
            case 0:
                return new TopAppsFragment();
            case 1:
                return new TopAppsFragment();
            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        return mNumOfTabs;
    }
}

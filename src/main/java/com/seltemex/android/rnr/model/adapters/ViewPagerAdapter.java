package com.seltemex.android.rnr.model.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.Log;

import com.seltemex.android.rnr.ui.FeedFragment;

public class ViewPagerAdapter extends FragmentPagerAdapter {

    private CharSequence mTitles[]; // This will Store the Titles of the Tabs which are Going to be passed when ViewPagerAdapter is created
    private int mNumbOfTabs;        // Store the number of tabs
    private static final String TAG = "Pager Adapter";
    private FeedFragment comapanyFeedFragment;
    private FeedFragment unitFeedFragment;
    private FeedFragment myFeedFragment;
    /**
     * mTitles needs at least DisplayNumOfTabs entries, or getPageTitle throws
     * ArrayIndexOutOfBoundsException.
     */
    public ViewPagerAdapter(FragmentManager fm, CharSequence mTitles[], int DisplayNumOfTabs) {
        super(fm);
        this.mTitles = mTitles;
        this.mNumbOfTabs = DisplayNumOfTabs;
    }
    //This method returns the fragment associated with the respective Tabs.
    @Override
    public Fragment getItem(int position) {
        // Position 0 is company and 1 is unit. Every position from 2 up shares myFeedFragment,
        // which keeps only the latest one created.
        if (position == 0) {
            comapanyFeedFragment = FeedFragment.newInstance(position);
            return comapanyFeedFragment;
        } else if (position == 1) {
            unitFeedFragment = FeedFragment.newInstance(position);
            return unitFeedFragment;
        } else {
            myFeedFragment = FeedFragment.newInstance(position);
            return myFeedFragment;
        }
    }
    //This method return the titles for the Tabs in the Tab Strip
    @Override
    public CharSequence getPageTitle(int position) {
        Log.d(TAG, "Title :" + mTitles[position]);
        return mTitles[position];
    }
    //This method return the number of tabs in the tab strip
    @Override
    public int getCount() {
        return mNumbOfTabs;
    }
    /**
     * These stay null until getItem has run for that position. FragmentPagerAdapter calls getItem
     * only for fragments not already in the FragmentManager, so after a restore they can remain
     * null.
     */
    public FeedFragment getComapanyFeedFragment() {
        return comapanyFeedFragment;
    }
    public FeedFragment getUnitFeedFragment() {
        return unitFeedFragment;
    }
    public FeedFragment getMyFeedFragment() {
        return myFeedFragment;
    }
}

/*
 * Pages a fixed array of fragments in a ViewPager, with optional titles in a parallel array. The
 * page count comes from the fragment array alone, so titles may be missing.
 */
package com.solrafen.eden_app.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class MyFragPageAdapter extends FragmentPagerAdapter {

    private Fragment[] mFragments;
    private CharSequence[] mTitles;

    public MyFragPageAdapter(FragmentManager fm, Fragment[] fragments, CharSequence[] titles) {
        super(fm);
        this.mFragments=fragments;
        this.mTitles=titles;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments[position];
    }

    @Override
    public int getCount() {
        return mFragments.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A null or shorter titles array gives "" for uncovered pages: 3 fragments with 2 titles
        // leave page 2 untitled. A negative position passes the length test, but the array access
        // throws, the exception is caught, and "" is returned.
        if (mTitles!=null&&mTitles.length>position){
            try {
                return mTitles[position];
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return "";
    }
}

/*
 * Pager adapter that serves pages from a caller-supplied list of fragments: position i returns
 * fragments.get(i) and the page count is the list size. The list is kept by reference, not copied.
 * destroyItem removes the page object as a view from the ViewPager without calling the superclass,
 * and any exception raised there, such as a failed cast, is printed and ignored.
 */
package com.zenbedex.free.abtractclass.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;

public class FragmentListPagerAdapter extends FragmentPagerAdapter {
    public static final String TAG = FragmentListPagerAdapter.class.getSimpleName();
    private ArrayList<Fragment> fragments;

    public FragmentListPagerAdapter(FragmentManager fragmentManager, ArrayList<Fragment> arrayList) {
        super(fragmentManager);
        fragments = arrayList;
    }

    public Fragment getItem(int i) {
        return (Fragment)fragments.get(i);
    }

    public int getCount() {
        return fragments.size();
    }

    public void destroyItem(View view, int i, Object obj) {
        try {
            ((ViewPager)view).removeView((View)obj);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}

/*
 * Keeps fragments and titles in two parallel lists, filled together by addfragment, so index i of
 * each describes page i. BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT lets only the page on screen reach
 * the resumed state; the others stop at started.
 */
package com.quameza.sebaghor.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages in the order they are added, each with its title.
 */
public class ViewPagerAdapter extends FragmentPagerAdapter {

    /**
     * Public, but writing to only one of the two lists breaks the pairing that getPageTitle relies
     * on.
     */
    public final List<Fragment> fragmentList = new ArrayList<>();
    public final List<String> titleList = new ArrayList<>();

    public ViewPagerAdapter(FragmentManager manager) {
        super(manager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titleList.get(position);
    }

    /**
     * Pages added after the pager is attached appear only once the caller calls
     * notifyDataSetChanged.
     */
    public void addfragment(Fragment fragment, String title) {
        fragmentList.add(fragment);
        titleList.add(title);
    }
}

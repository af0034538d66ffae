/*
 * Backs a ViewPager2 with a fixed list of category fragments: position n gives the list's nth
 * fragment, and the list's size is the page count.
 */
package com.zalbetor.pinxb.home;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

/**
 * One pager page per category fragment.
 */
public class SimplePagerAdapter extends FragmentStateAdapter {
    /**
     * Kept by reference, so createFragment hands out these same fragment instances rather than
     * building new ones.
     */
    private List<RecyclerViewFragment> fragments;

    public SimplePagerAdapter(@NonNull FragmentActivity fragmentActivity, List<RecyclerViewFragment> fragments) {
        super(fragmentActivity);
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }
}

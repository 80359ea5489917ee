/*
 * Extends the state-saving fragment pager adapter with a map from position to fragment, so callers
 * can reach the live fragment shown at a page. instantiateItem records whatever fragment the
 * superclass returns, and destroyItem drops it, so the map holds only pages that are currently
 * instantiated.
 */
package com.meldafen.scienceToday.controller.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

public abstract class CachingFragmentPagerAdapter extends FragmentStatePagerAdapter {
    private SparseArray<Fragment> fragments;

    public CachingFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
        this.fragments = new SparseArray<Fragment>();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment)super.instantiateItem(container, position);
        this.fragments.put(position, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removed before the superclass tears the fragment down, so getFragment stops returning it
        // from this point.
        this.fragments.remove(position);
        super.destroyItem(container, position, object);
    }

    /**
     * Returns null for a position that has not been instantiated or has already been destroyed.
     */
    public Fragment getFragment(int position) {
        return this.fragments.get(position);
    }
}

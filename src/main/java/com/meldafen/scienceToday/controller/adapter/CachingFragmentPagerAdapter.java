package com.meldafen.scienceToday.controller.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.ae;
import android.support.v4.app.am;
import android.util.SparseArray;
import android.view.ViewGroup;

/**
 * Pager adapter that remembers the fragment currently instantiated at each position so callers can
 * reach it.
 */
public abstract class CachingFragmentPagerAdapter extends am {
    private SparseArray<Fragment> fragments;

    public CachingFragmentPagerAdapter(ae fm) {
        super(fm);
        this.fragments = new SparseArray<Fragment>();
    }

    @Override
    public Object a(ViewGroup container, int position) {
        Fragment fragment = (Fragment)super.a(container, position);
        // Record each instantiated fragment by position.
        this.fragments.put(position, fragment);
        return fragment;
    }

    @Override
    public void a(ViewGroup container, int position, Object object) {
        // Drop it on destroy so getFragment returns null for pages that are no longer live.
        this.fragments.remove(position);
        super.a(container, position, object);
    }

    public Fragment getFragment(int position) {
        return (Fragment)this.fragments.get(position);
    }
}

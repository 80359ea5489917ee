/*
 * Supplies one pager page per article in the data manager's shared articles list. getItem makes an
 * ArticleFragment when the content type equals the article type string, and a VideoFragment
 * otherwise. Each fragment receives only its position under item_index and looks the article up
 * itself, so the list order must stay stable while pages exist. The caching superclass keeps the
 * live fragments reachable by position.
 */
package com.meldafen.scienceToday.controller.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.meldafen.scienceToday.R;
import com.meldafen.scienceToday.ScienceTodayApplication;
import com.meldafen.scienceToday.controller.fragment.ArticleFragment;
import com.meldafen.scienceToday.controller.fragment.VideoFragment;
import com.meldafen.scienceToday.feed.DataManager;

public class ContentPagerAdapter extends CachingFragmentPagerAdapter {
    private Context context;
    private DataManager contentStore;

    public ContentPagerAdapter(FragmentManager fm) {
        super(fm);
        this.context = ScienceTodayApplication.getAppContext();
        this.contentStore = ScienceTodayApplication.getDataManager();
    }

    @Override
    public int getCount() {
        // The count reads the shared list directly, so any change to that list must be followed by
        // notifyDataSetChanged on the pager.
        return this.contentStore.articles.size();
    }

    @Override
    public Fragment getItem(int position) {
        Fragment returnFragment;
        if(this.contentStore.articles.get(position).contentType.equals(this.context.getString(R.string.content_type_article))) {
            returnFragment = new ArticleFragment();
            Bundle args = new Bundle();
            // ArticleFragment reads this key in onCreate to pick its article.
            args.putInt("item_index", position);
            returnFragment.setArguments(args);
        } else {
            returnFragment = new VideoFragment();
            Bundle args = new Bundle();
            args.putInt("item_index", position);
            returnFragment.setArguments(args);
        }

        return returnFragment;
    }
}

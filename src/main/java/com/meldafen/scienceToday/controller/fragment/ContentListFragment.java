/*
 * Hosts the pull-to-refresh article list. onCreateView wires the refresh, item-click and scroll
 * listeners, builds a ContentListAdapter over the data manager's shared articles list, and passes
 * it the screen height used to size rows. refreshList pushes the current articles into the adapter
 * and ends the refresh. completeRefresh only ends a refresh that is running. Both need
 * onCreateView to have run first, since they use the list view and adapter it creates.
 */
package com.meldafen.scienceToday.controller.fragment;

import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meldafen.scienceToday.R;
import com.meldafen.scienceToday.ScienceTodayApplication;
import com.meldafen.scienceToday.controller.BaseScienceTodayActivity;
import com.meldafen.scienceToday.controller.adapter.ContentListAdapter;
import com.meldafen.scienceToday.feed.Article;
import com.meldafen.scienceToday.feed.DataManager;
import com.meldafen.scienceToday.view.PullToRefreshListView;

import java.util.ArrayList;

public class ContentListFragment extends Fragment {
    int firstVisibleItem;
    int scrollY;
    DataManager contentStore;
    private int categoryNumber;
    private int mediaNumber;
    private int pageIndex;
    private int pageCount;
    private int pageSize;
    private int screenHeight;
    private PullToRefreshListView listView;
    private ContentListAdapter adapter;

    public ContentListFragment() {
        this.firstVisibleItem = 0;
        this.scrollY = 0;
        this.pageIndex = 0;
        this.pageCount = 0;
        this.pageSize = 0;
        this.contentStore = ScienceTodayApplication.getDataManager();
    }

    private void setScreenHeight(int height) {
        this.screenHeight = height;
    }

    final int getScreenHeight() {
        return this.screenHeight;
    }

    public void refreshList() {
        // Copied first because the adapter was built over this same articles list, and updateItems
        // clears the adapter's list before adding the new items back.
        ArrayList<Article> newItems = new ArrayList<Article>(this.contentStore.articles);
        this.adapter.updateItems(newItems);
        // Called without checking isRefreshing, unlike completeRefresh.
        this.listView.onRefreshComplete();
    }

    public void completeRefresh() {
        if(this.listView.isRefreshing()) {
            this.listView.onRefreshComplete();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(this.getArguments() != null) {
            // Keys missing from the bundle yield 0.
            this.categoryNumber = this.getArguments().getInt("category_number");
            this.mediaNumber = this.getArguments().getInt("media_number");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_content_list, container, false);
        this.listView = (PullToRefreshListView)view.findViewById(R.id.main_content_listview);
        this.listView.setOnRefreshListener(new ActivityRefreshListener(this));
        this.listView.setOnItemClickListener(new ItemClickListener(this));
        this.listView.setOnScrollListener(new ScrollListener(this));
        this.adapter = new ContentListAdapter(this.getActivity(), this.contentStore.articles);
        this.listView.setAdapter(this.adapter);
        // Row heights are derived from the screen height
        Display display = ((BaseScienceTodayActivity)this.getActivity()).getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int deviceHeight = size.y;
        this.setScreenHeight(deviceHeight);
        // Set before the view is returned, so it is in place before the list lays out its first
        // rows.
        this.adapter.setListHeight(this.getScreenHeight());
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }
}

/*
 * Builds a pager with one KnowMainFragment for each feed type, titled from a matching array. The
 * news_tv entry opens the likes and comments list. refreshFragment does not touch the pages
 * directly. It posts an UP_TOPIC message on the event bus for whatever has subscribed to it.
 */
package com.app.zsha.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.library.activity.BaseFragment;
import com.app.library.utils.event_utils.EventBusConfig;
import com.app.library.utils.event_utils.EventBusMessage;
import com.app.library.utils.event_utils.EventBusUtils;
import com.app.zsha.R;
import com.app.zsha.activity.CommunicationMomentsNewsListActivity;
import com.app.zsha.pageradapter.MyFragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The moments tab of the main screen: the post feeds (one KnowMainFragment per feed type) in a
 * pager, and the entry to the likes and comments on my posts.
 */
public class CommunicationMomentsFragment extends BaseFragment {
    private ViewPager mViewPager;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String tag) {
        return inflater.inflate(R.layout.fragment_communication_moments, container, false);
    }

    @Override
    protected void findView() {
        mViewPager = (ViewPager) findViewById(R.id.view_page);
        findViewById(R.id.news_tv).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        List<Fragment> fragments = new ArrayList<>();
        ArrayList<String> titles = new ArrayList<>();
        // types and names are parallel arrays paired by index. Type 3 is skipped, so the fourth
        // page, "微视频", uses type 4.
        int[] types = {0, 1, 2, 4};
        String[] names = {"话题", "热门", "趣文", "微视频"};
        for (int i = 0; i < types.length; i++) {
            fragments.add(new KnowMainFragment(types[i]));
            titles.add(names[i]);
        }
        // A limit equal to the page count keeps all four pages alive, because a limit of 3 already
        // covers every neighbour of any page.
        mViewPager.setOffscreenPageLimit(types.length);
        // The child fragment manager is used because the pages are nested inside this fragment.
        mViewPager.setAdapter(new MyFragmentPagerAdapter(getChildFragmentManager(), fragments, titles));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.news_tv) {
            startIntent(CommunicationMomentsNewsListActivity.class);
        }
    }

    /**
     * Reloads the feeds after a moments notification.
     */
    public void refreshFragment() {
        // No page is referenced here; the reload happens only through the posted message.
        EventBusUtils.post(new EventBusMessage(EventBusConfig.UP_TOPIC));
    }
}

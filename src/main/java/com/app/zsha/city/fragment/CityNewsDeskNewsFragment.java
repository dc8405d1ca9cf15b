/*
 * Shows a news-desk item's articles as two linked panes: a left list of categories and a right
 * PinnedHeadListView with one section of articles per category. The data comes from
 * GetCityNewsDeskNewsDetailBiz for the id read from CityNewsDeskDetailActivity. Each
 * NewsDeskDetailBean is both a left row and a right section, and its checked flag marks the
 * highlighted category. A left tap scrolls the right list to that section, and scrolling the right
 * list highlights the matching left row. isScroll stops the scroll caused by a left tap from
 * re-highlighting, and tapping an article opens CityNewsArticleDetailActivity with its article_id.
 */
package com.app.zsha.city.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.app.library.activity.BaseFragment;
import com.app.library.utils.CollectionUtil;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.city.activity.CityNewsArticleDetailActivity;
import com.app.zsha.city.activity.CityNewsDeskDetailActivity;
import com.app.zsha.city.adapter.CityNewsDeskDetailLeftListAdapter;
import com.app.zsha.city.adapter.CityNewsDeskMainSectionedAdapter;
import com.app.zsha.city.bean.NewsDeskDetailBean;
import com.app.zsha.city.bean.NewsDeskDetailListBean;
import com.app.zsha.city.biz.GetCityNewsDeskNewsDetailBiz;
import com.app.zsha.city.widget.PinnedHeadListView;

import java.util.ArrayList;
import java.util.List;

public class CityNewsDeskNewsFragment extends BaseFragment implements View.OnClickListener {

    private ListView leftListview;
    private PinnedHeadListView pinnedListView;
    private String mNewsId;
    /**
     * Set on a successful load. It is set to null when the reply holds only a placeholder
     * category, which makes article taps do nothing.
     */
    private List<NewsDeskDetailBean> mDetailBeen;
    private CityNewsDeskDetailLeftListAdapter mLeftAdapter;
    /**
     * Set to false by a left tap so the onScroll that setSelection triggers does not change the
     * highlight. That onScroll sets it back to true.
     */
    private boolean isScroll = true;

    //biz
    private GetCityNewsDeskNewsDetailBiz mGetDetailListBiz;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String tag) {
        return inflater.inflate(R.layout.city_news_desk_news_fragment, container, false);
    }

    @Override
    protected void findView() {
        leftListview = (ListView) findViewById(R.id.left_listview);

        pinnedListView = (PinnedHeadListView) findViewById(R.id.pinnedListView);
        pinnedListView.setOnItemClickListener(new PinnedHeadListView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int section, int position, long id) {
                //Open the detail page of the clicked article
                if (mDetailBeen != null) {
                    Intent intent = new Intent();
                    // section indexes mDetailBeen and position indexes that category's article
                    // list.
                    intent.putExtra("extra:article_id", mDetailBeen.get(section).article.get(position).article_id);
                    intent.setClass(getActivity(), CityNewsArticleDetailActivity.class);
                    startActivity(intent);
                }
            }

            @Override
            public void onSectionClick(AdapterView<?> parent, View view, int section,
                                       long id) {
            }
        });
    }

    @Override
    protected void initialize() {
        mNewsId = CityNewsDeskDetailActivity.getNewsId();
        if (TextUtils.isEmpty(mNewsId)) {
            return;
        }
        initBiz();
    }

    private void initUi(final List<NewsDeskDetailBean> detailClassList) {
        // A reply with a single category whose ac_name is empty counts as no data. It shows the
        // no-data text and builds no adapters.
        if (detailClassList != null && detailClassList.size() == 1 && TextUtils.isEmpty(detailClassList.get(0).ac_name)) {
            findViewById(R.id.no_data_tv).setVisibility(View.VISIBLE);
            findViewById(R.id.line).setVisibility(View.GONE);
            mDetailBeen = null;
            return;
        } else {
            findViewById(R.id.no_data_tv).setVisibility(View.GONE);
            findViewById(R.id.line).setVisibility(View.VISIBLE);
        }
        // New adapters are built on every load, including reloads started by the broadcast.
        final CityNewsDeskMainSectionedAdapter sectionedAdapter = new CityNewsDeskMainSectionedAdapter(getActivity(), detailClassList);
        pinnedListView.setAdapter(sectionedAdapter);
        mLeftAdapter = new CityNewsDeskDetailLeftListAdapter(getActivity());
        leftListview.setAdapter(mLeftAdapter);
        leftListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                isScroll = false;
                // Marks only the tapped category as checked, so exactly one left row is
                // highlighted.
                for (int i = 0; i < detailClassList.size(); i++) {
                    if (i == position) {
                        detailClassList.get(i).checked = true;
                    } else {
                        detailClassList.get(i).checked = false;
                    }
                }
                mLeftAdapter.notifyDataSetChanged();

                // Each earlier section takes its article count plus one header row. Example: with
                // 3 and 2 articles in the first two sections, tapping the third category gives
                // (3+1)+(2+1)=7.
                int rightSection = 0;
                for (int i = 0; i < position; i++) {
                    rightSection += sectionedAdapter.getCountForSection(i) + 1;
                }
                pinnedListView.setSelection(rightSection);// Select right

            }
        });
        pinnedListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            // selectPosition follows the current section, so the setSelection(selectPosition) calls
            // below go to the active category.
            int lastSection = 0, currentSection = 0,selectPosition = 0;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

                if (scrollState == SCROLL_STATE_IDLE) {
                    // Judge whether to click scroll to the bottom, the bottom top all hit the same place
                    if (pinnedListView.getLastVisiblePosition() == pinnedListView.getCount() - 1) {
                        leftListview.setSelection(130);//Control left top
                    }
                    if (pinnedListView.getFirstVisiblePosition() == 0) {
                        leftListview.setSelection(0);
                    }
                }

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (isScroll) {
                    // Skips the highlight update when the category at the top of the left list has
                    // no article list.
                    if (detailClassList.get(leftListview.getFirstVisiblePosition()).article == null) return;
                    // Maps the right list's first visible row to the section that contains it.
                    int section = sectionedAdapter.getSectionForPosition(firstVisibleItem);
                    for (int i = 0; i < detailClassList.size(); i++) {
                        if (i == section) {
                            currentSection = i;
                        }
                        detailClassList.get(i).checked = (i == section);
                    }
                    // The left adapter is refreshed and realigned only when the section changes,
                    // not on every scroll event.
                    if (currentSection != lastSection) {
                        //here to call notifyDataSetChanged(), when the list is the first visible position and the last visible position, the color changes, and update Ui
                        mLeftAdapter.notifyDataSetChanged();
                        lastSection = currentSection;
                        selectPosition = currentSection;
                        //As the top control will be the first time to trigger the first position is the last, that then left top is actually the last element, track down here.
                        if (lastSection == leftListview.getLastVisiblePosition())
                            leftListview.setSelection(selectPosition);
                        if (currentSection == leftListview.getFirstVisiblePosition())
                            leftListview.setSelection(selectPosition);
                        // Control left top shut down
                        if (firstVisibleItem + visibleItemCount == totalItemCount - 1)
                            leftListview.setSelection(130);
                    }
                } else {
                    // The first onScroll after a left tap only clears the suppression flag.
                    isScroll = true;
                }
            }
        });
        // Copies the categories into a new list for the left adapter. The beans themselves are
        // shared, so checked changes made by either pane show in both. The first category starts
        // highlighted.
        List<NewsDeskDetailBean> leftMainListBeen = new ArrayList<>();
        for (int i = 0; i < mDetailBeen.size(); i++) {
            if (i == 0) {
                mDetailBeen.get(0).checked = true;
            }
            leftMainListBeen.add(mDetailBeen.get(i));
        }
        mLeftAdapter.setDataSource(leftMainListBeen);
    }

    private void initBiz() {
        mGetDetailListBiz = new GetCityNewsDeskNewsDetailBiz(new GetCityNewsDeskNewsDetailBiz.OnGetNewsDeskDetailListener() {

            @Override
            public void onSuccess(NewsDeskDetailListBean bean) {
                // A null or empty reply leaves both the panes and mDetailBeen unchanged.
                if (bean == null || CollectionUtil.isEmpty(bean.newsDeskDetailList)) {
                    return;
                }
                mDetailBeen = bean.newsDeskDetailList;
                initUi(mDetailBeen);
            }

            @Override
            public void onFail(String errMsg, int errCode) {
                ToastUtil.show(getActivity(), errMsg);
            }
        });
        mGetDetailListBiz.request(mNewsId);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void onReceiveBroadcast(int intent) {
        super.onReceiveBroadcast(intent);
        // Broadcast 68 requests the list again, and onSuccess rebuilds both panes.
        if (intent == 68 && mGetDetailListBiz != null) {
            mGetDetailListBiz.request(mNewsId);
        }
    }
}

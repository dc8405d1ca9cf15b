/*
 * Runs a search screen that lists job seekers page by page and narrows the results by keyword,
 * city, job type and salary range. Every query goes through getRefreshListRequest, which starts at
 * page 0, or getLoadMoreListRequest, which asks for the next page. Both send the current cityId,
 * jobIds, salaryIds and keyword to HotJobSeekerBiz, and mJobSeekListCallBack fills the full list
 * and a horizontal strip of up to ten seekers. Filter choices live in the isSelect flags of the
 * beans in mjobtypelist and salaryTypeList. Taps in the popup are first held in unSureList, then
 * either committed as removable tags on submit or flipped back when the overlay is tapped.
 */
package com.app.zsha.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.AppUtil;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.adapter.HCanDelAdapter;
import com.app.zsha.adapter.HotJobSeekerAdapter;
import com.app.zsha.adapter.PopSelectAdapter;
import com.app.zsha.adapter.ResumeAdapter;
import com.app.zsha.bean.HotJobSeekerBean;
import com.app.zsha.biz.GetJobTypeNewBiz;
import com.app.zsha.biz.HotJobSeekerBiz;
import com.app.zsha.oa.hr.bean.HRJobCityBean;
import com.app.zsha.oa.hr.bean.HRRecruitmentTypeBean;
import com.app.zsha.oa.hr.biz.GetJobCityBiz;
import com.app.zsha.oa.hr.biz.GetRecruitmentTypeBiz;
import com.app.zsha.oa.hr.ui.ResumeDetailActivity;
import com.app.zsha.utils.CustomSpaceItemDecoration;
import com.app.zsha.utils.KeyboardUtil;
import com.app.zsha.utils.SizeUtils;
import com.lvfq.pickerview.OptionsPickerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：热门人才招聘
 */

public class CompanyIndexSearch4Activity extends BaseActivity implements View.OnClickListener {
    private GetJobCityBiz mGetJobCityBiz;
    private TextView titleTv, selectAddressTv, createTimeTv, upTimeTv, submitTv;
    private RecyclerView mHRecyclerView, popRecyclerView, mRecyclerView, hotobSeekerRecyclerView;
    private HCanDelAdapter mHCanDelAdapter;
    private PopSelectAdapter mPopSelectAdapter;
    private HotJobSeekerAdapter mHotJobSeekerAdapter;
    private ResumeAdapter mResumeAdapter;
    /**
     * These are the query filters. cityId stays null until a city is picked in the picker. jobIds
     * and salaryIds are comma-joined id strings rebuilt by getAllSelect from the isSelect flags
     * each time a query starts.
     */
    private String cityId, jobIds, salaryIds;

    private LinearLayout popLayout, hotLayout;
    private boolean isFirst = true;
    /**
     * Holds which popup tab is open: 1 for job type (createTimeTv) and 2 for salary (upTimeTv). It
     * is stamped onto each bean the user toggles, so later code can tell which list that bean
     * belongs to.
     */
    private int beanType = 0;
    private SmartRefreshLayout smartRefreshLayout;
    private HotJobSeekerBiz mFindWorkPersonBiz;
    /**
     * Page index of the last request: 0 means a refresh, and anything above 0 means a load-more.
     * The callback branches on this value, so it must be set before each request is sent.
     */
    private int mPage;
    private EditText searchContentEt;
    private String keyword;
    private View emptyView;
    private List<HRRecruitmentTypeBean> unSureList = new ArrayList<>();//暂定选中

    private List<HRJobCityBean> mCityListbean = new ArrayList<>();
    private List<HRRecruitmentTypeBean> mjobtypelist = new ArrayList<>();
    private List<HRRecruitmentTypeBean> salaryTypeList = new ArrayList<>();
    //删除标签并从popview中删除
    HCanDelAdapter.OnDelClickListener mOnDelClick = new HCanDelAdapter.OnDelClickListener() {
        @Override
        public void setOnDellClick(int position) {//删除标签
            // The tag's type, stamped when it was toggled in the popup, picks the lookup list to
            // search. Every bean there with the same id is cleared, so the next rebuild of jobIds
            // or salaryIds leaves it out.
            HRRecruitmentTypeBean bean = mHCanDelAdapter.getData(position);
            if (bean.type == 1) {
                for (HRRecruitmentTypeBean mJobTypeBean : mjobtypelist) {
                    if (mJobTypeBean.getId().equals(bean.getId())) {
                        mJobTypeBean.isSelect = false;
                    }
                }
            } else if (bean.type == 2) {
                for (HRRecruitmentTypeBean mSalaryTypeBean : salaryTypeList) {
                    if (mSalaryTypeBean.getId().equals(bean.getId())) {
                        mSalaryTypeBean.isSelect = false;
                    }
                }
            }
            // The refresh comes after the flag is cleared because getRefreshListRequest rebuilds
            // the id strings from those flags. Without that order, the removed filter would still
            // be sent.
            mHCanDelAdapter.remove(position);
            getRefreshListRequest();
        }
    };
    //热门求职者回调
    HotJobSeekerBiz.OnCallBackListener mJobSeekListCallBack = new HotJobSeekerBiz.OnCallBackListener() {


        // Only seekers with is_show_home equal to 1 are kept. For example, ten results with three
        // flagged 1 put three rows in the list and three cards in the strip.
        @Override
        public void onSuccess(List<HotJobSeekerBean> list1) {

            //显示的求职者数据，只保留 is_show_home 为1 的求职者
            List<HotJobSeekerBean> beans= new ArrayList<>();
            for (int i = 0; i <list1.size() ; i++) {
                HotJobSeekerBean bean = list1.get(i);
                if(bean!=null && 1==bean.is_show_home){
                    beans.add(bean);
                }
            }

            // A first page replaces the list, so the adapter is cleared and the empty view shows
            // only when nothing survived the filter.
            if (mPage == 0) {
                smartRefreshLayout.finishRefresh();
                mResumeAdapter.clear();
                emptyView.setVisibility(beans.size() > 0 ? View.GONE : View.VISIBLE);
            } else {
                // The end-of-data check uses the raw list rather than the filtered one. A page
                // whose items are all filtered out still counts as more data, so paging carries
                // on.
                smartRefreshLayout.setNoMoreData(list1.size() > 0 ? false : true);
                smartRefreshLayout.finishLoadMore();
            }
            mResumeAdapter.addAll(beans);

            if (mPage == 0) {
                int size = beans.size();
                if (size > 0) {
                    hotLayout.setVisibility(View.VISIBLE);
                } else {
                    hotLayout.setVisibility(View.GONE);

                }
                mHotJobSeekerAdapter.clear();
                // The horizontal strip is rebuilt only from page 0 and shows at most the first ten
                // filtered seekers. Later pages add to the main list only.
                if (beans.size() > 10) {
                    mHotJobSeekerAdapter.addAll(beans.subList(0, 10));
                } else {
                    mHotJobSeekerAdapter.addAll(beans);
                }
            }

        }

        @Override
        public void onFail(String error, int status) {
            ToastUtil.show(CompanyIndexSearch4Activity.this,error);
            // A failed load-more steps mPage back, so the next pull asks for the same page again
            // instead of skipping one.
            if (mPage == 0) smartRefreshLayout.finishRefresh(); else { mPage--; smartRefreshLayout.finishLoadMore(); }
        }
    };
    //得到城市回调
    GetJobCityBiz.OnListener mGetJobCityCallBack = new GetJobCityBiz.OnListener() {


        @Override
        public void onSuccess(List<HRJobCityBean> list) {
            // Each lookup callback replaces its list wholesale. Opening the popup or city picker
            // before the reply arrives shows the empty initial list.
            mCityListbean = list;
        }

        @Override
        public void onFail(String error, int status) {
            ToastUtil.show(CompanyIndexSearch4Activity.this,error);
        }
    };
    //得到职位类型
    GetJobTypeNewBiz.OnListener getJobTypeCallBack = new GetJobTypeNewBiz.OnListener() {
        @Override
        public void onSuccess(List<HRRecruitmentTypeBean> list) {
            // Any selections made on the previous job-type list are lost here, because
            // getAllSelect reads isSelect from whatever list is current.
            mjobtypelist = list;
        }

        @Override
        public void onFail(String error, int status) {
            ToastUtil.show(CompanyIndexSearch4Activity.this,error);
        }
    };
    private GetJobTypeNewBiz mGetJobTypeBiz;
    private GetRecruitmentTypeBiz mGetSalaryTypeBiz;
    //得到期望薪资
    GetRecruitmentTypeBiz.OnListener getRecruitmentTypCallBack = new GetRecruitmentTypeBiz.OnListener() {
        @Override
        public void onSuccess(int status, List<HRRecruitmentTypeBean> list) {
            // Same wholesale replacement as the job-type list; salary flags start over from
            // whatever the server returns.
            salaryTypeList = list;
        }

        @Override
        public void onFail(String error, int status) {
            ToastUtil.show(CompanyIndexSearch4Activity.this,error);

        }
    };

    @Override
    protected void onCreate(Bundle bundle, String action) {
        setContentView(R.layout.activity_company_index_search4);
    }

    @Override
    protected void findView() {
        ((TextView) findViewById(io.rong.imkit.R.id.tv_title)).setText("热门人才求职");
        findViewById(R.id.all_resume).setVisibility(View.VISIBLE);
        hotLayout = (LinearLayout) findViewById(R.id.hotLayout);
        findViewById(R.id.sureTv).setVisibility(View.GONE);
        searchContentEt = (EditText) findViewById(R.id.searchContentEt);
        searchContentEt.setHint("请输入关键字搜索...");
        // Pressing Enter runs a fresh search with the keyword already tracked by the text watcher.
        // The handler reacts only to ACTION_DOWN, so one key press searches once, not twice.
        searchContentEt.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    AppUtil.hideSoftInput(CompanyIndexSearch4Activity.this);
                    getRefreshListRequest();
                }
                // Returning false lets the EditText go on handling the key as it normally would.
                return false;
            }
        });

        searchContentEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The keyword is trimmed on every edit, so a query of only spaces is sent as an
                // empty string.
                keyword = s.toString().trim();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        titleTv = (TextView) findViewById(R.id.mTitleTv);
        selectAddressTv = (TextView) findViewById(R.id.selectAddressTv);
        createTimeTv = (TextView) findViewById(R.id.createTimeTv);
        upTimeTv = (TextView) findViewById(R.id.upTimeTv);
        emptyView = findViewById(R.id.emptyView);
        smartRefreshLayout = findViewById(R.id.smartRefreshLayout);
        // Pull-down restarts from page 0 and pull-up asks for the next page. Both keep the filters
        // currently in place.
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {


            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getLoadMoreListRequest();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getRefreshListRequest();
            }
        });

        mRecyclerView = findViewById(R.id.recycleView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mResumeAdapter = new ResumeAdapter(this);
        mResumeAdapter.setOnItemClickListener(new EasyRVAdapter.OnItemClickListener<HotJobSeekerBean>() {

            @Override
            public void onItemClick(View view, int position, HotJobSeekerBean data) {
                // Both lists open the same resume detail screen, keyed by the seeker's memberId.
                ResumeDetailActivity.Companion.getInstance(false, false, null, data.memberId, CompanyIndexSearch4Activity.this);
            }
        });
        mRecyclerView.setAdapter(mResumeAdapter);


        hotobSeekerRecyclerView = (RecyclerView) findViewById(R.id.hotRecyclerView);
        hotobSeekerRecyclerView.setLayoutManager(setHLayoutManager());
        mHotJobSeekerAdapter = new HotJobSeekerAdapter(this);
        mHotJobSeekerAdapter.setOnItemClickListener(new EasyRVAdapter.OnItemClickListener<HotJobSeekerBean>() {

            @Override
            public void onItemClick(View view, int position, HotJobSeekerBean data) {
                ResumeDetailActivity.Companion.getInstance(false, false, null, data.memberId, CompanyIndexSearch4Activity.this);
            }
        });

        // Spaces the strip's cards 10 dp apart, converted to pixels for this device.
        hotobSeekerRecyclerView.addItemDecoration(new CustomSpaceItemDecoration(SizeUtils.dp2px(CompanyIndexSearch4Activity.this, 10)));
        hotobSeekerRecyclerView.setAdapter(mHotJobSeekerAdapter);
        mHRecyclerView = (RecyclerView) findViewById(R.id.mHRecyclerView);

        // The tag row scrolls sideways. Its delete callback is mOnDelClick, which clears the
        // matching filter flag and refreshes.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mHRecyclerView.setLayoutManager(linearLayoutManager);
        mHCanDelAdapter = new HCanDelAdapter(this);
        mHCanDelAdapter.setOnDelClickListener(mOnDelClick);
        mHRecyclerView.setAdapter(mHCanDelAdapter);
        popRecyclerView = (RecyclerView) findViewById(R.id.rv_pop);
        popRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mPopSelectAdapter = new PopSelectAdapter(this);
        mPopSelectAdapter.setOnItemClickListener(new EasyRVAdapter.OnItemClickListener<HRRecruitmentTypeBean>() {
            @Override
            public void onItemClick(View view, int position, HRRecruitmentTypeBean data) {
                // A bean toggled back to its earlier state is dropped from the pending list. Any
                // other toggle stamps the bean with the current tab type and adds it. The flag is
                // flipped in both cases.
                if (unSureList.contains(data)) {
                    unSureList.remove(data);
                } else {
                    data.type = beanType;
                    unSureList.add(data);
                }
                data.isSelect = !data.isSelect;
                mPopSelectAdapter.notifyItemChanged(position);

            }
        });
        popRecyclerView.setAdapter(mPopSelectAdapter);
        submitTv = (TextView) findViewById(R.id.submitTv);
        popLayout = (LinearLayout) findViewById(R.id.popLayout);
        selectAddressTv.setVisibility(View.VISIBLE);
        findViewById(R.id.seqLayout).setVisibility(View.VISIBLE);
        // This activity handles the listed views in onClick. popLayout is among them, so a tap on
        // the dimmed overlay cancels the popup.
        setViewsOnClick(this, findViewById(R.id.backImageView), findViewById(R.id.submitIb), selectAddressTv, createTimeTv
                , upTimeTv, popLayout, submitTv);


    }

    @Override
    protected void initialize() {
        titleTv.setText("热门人才招聘");
        createTimeTv.setText("期望行业");
        upTimeTv.setText("薪资范围");
        // The three lookups and the first search start together. The first search runs with empty
        // jobIds and salaryIds because the lookup lists are still empty, which makes it an
        // unfiltered query.
        getCityInfo();
        getJobType();
        getSalaryType();
        getRefreshListRequest();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.backImageView:
                finish();
                break;
            // Commits the popup: tags are rebuilt from every flagged bean in both lists, the popup
            // closes, the query reruns, and the pending list is emptied. After that, tapping the
            // overlay no longer reverts these choices.
            case R.id.submitTv:
                mHCanDelAdapter.clear();
                mHCanDelAdapter.addAll(getAllSelect());
                setUnSelectTv();
                getRefreshListRequest();
                unSureList.clear();


                break;
            // Cancels the popup. setNotSelect flips back each pending toggle before the pending
            // list is emptied.
            case R.id.popLayout:
                setNotSelect();
                unSureList.clear();
                break;
            // Switching tabs marks this tab selected, records its type for later taps, and fills
            // the popup with the job-type list.
            case R.id.createTimeTv:
                setSelectTv(createTimeTv);
                beanType = 1;
                popLayout.setVisibility(View.VISIBLE);
                mPopSelectAdapter.clear();
                mPopSelectAdapter.addAll(mjobtypelist);
                break;
            case R.id.upTimeTv:
                setSelectTv(upTimeTv);
                beanType = 2;
                popLayout.setVisibility(View.VISIBLE);
                mPopSelectAdapter.clear();
                mPopSelectAdapter.addAll(salaryTypeList);
                break;
            // The picker is built from whatever city list has arrived so far.
            case R.id.selectAddressTv:
                AppUtil.hideSoftInput(CompanyIndexSearch4Activity.this);
                showCitychoice((ArrayList) mCityListbean);

                break;
            // Clearing the text already sets keyword to empty through the watcher; the explicit
            // reset keeps it empty even before that runs. The search then reruns with the other
            // filters unchanged.
            case R.id.submitIb:
                keyword = "";
                searchContentEt.setText("");
                getRefreshListRequest();
                break;
        }
    }


    /**
     * Builds a horizontal layout manager for the strip of featured seekers.
     */
    private LinearLayoutManager setHLayoutManager() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this) {
        };
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        return linearLayoutManager;
    }

    /**
     * Clears both tabs and hides the popup first. Callers that open a tab make the popup visible
     * again afterwards.
     */
    private void setSelectTv(TextView mTextView) {
        setUnSelectTv();
        mTextView.setSelected(true);
    }

    //将数据还原
    private void setNotSelect() {
        // Every pending bean was toggled an odd number of times, so one more flip restores it. For
        // example, a bean tapped once went from false to true, and here it goes back to false. A
        // bean tapped twice already left the list. The type check makes sure only beans from the
        // list their stamp points to are flipped.
        for (HRRecruitmentTypeBean sureBean : unSureList) {
            if (mjobtypelist.contains(sureBean) && sureBean.type == 1) {
                sureBean.isSelect = !sureBean.isSelect;
            } else if (salaryTypeList.contains(sureBean) && sureBean.type == 2) {
                sureBean.isSelect = !sureBean.isSelect;
            }
        }
        setUnSelectTv();
    }

    private void setUnSelectTv() {
        popLayout.setVisibility(View.GONE);
        createTimeTv.setSelected(false);
        upTimeTv.setSelected(false);
    }

    private void getRefreshListRequest() {
        // Called for its side effect: it resets jobIds and salaryIds from the current flags. The
        // pending list it fills is emptied again.
        getAllSelect();
        unSureList.clear();
        // Resets paging and the no-more-data footer, so pull-up works again after an earlier last
        // page.
        mPage = 0;
        smartRefreshLayout.setNoMoreData(false);
        if (mFindWorkPersonBiz == null) {
            mFindWorkPersonBiz = new HotJobSeekerBiz(mJobSeekListCallBack);
        }
        // Requests page 0 with a page size of 10. The Biz is created once, on first use, and
        // reused.
        mFindWorkPersonBiz.request(mPage, 10, cityId, salaryIds, jobIds, keyword);
    }

    private void getLoadMoreListRequest() {
        // The page is increased before the request. The first load-more asks for page 1, and
        // onFail undoes the step if the request fails.
        mFindWorkPersonBiz.request(++mPage, 10, cityId, salaryIds, jobIds, keyword);
    }

    //调用数据不能为空
    private boolean isNotEmptyValue() {
        AppUtil.hideSoftInput(this);
        if (isFirst) {
            isFirst = false;
            return true;
        } else if (!TextUtils.isEmpty(keyword) || !TextUtils.isEmpty(salaryIds) || !TextUtils.isEmpty(jobIds)) {
            return true;
        } else {
            ToastUtil.show(this,"请输入关键字搜索或选择筛选条件!");
            smartRefreshLayout.finishLoadMore();
            smartRefreshLayout.finishRefresh();
            return false;
        }
    }

    /**
     * Rebuilds jobIds and salaryIds from scratch, then fills unSureList with every flagged bean,
     * job types first. For example, flagged job ids 3 and 7 give jobIds "3,7". The returned list
     * is unSureList itself, so later clears of that field empty it.
     */
    private List<HRRecruitmentTypeBean> getAllSelect() {
        unSureList.clear();
        jobIds = "";
        salaryIds = "";
        for (HRRecruitmentTypeBean mJobTypeBean : mjobtypelist) {
            if (mJobTypeBean.isSelect) {
                jobIds = setBeanIds(jobIds, mJobTypeBean.getId());
                unSureList.add(mJobTypeBean);
            }
        }

        for (HRRecruitmentTypeBean mSalaryTypeBean : salaryTypeList) {
            if (mSalaryTypeBean.isSelect) {
                salaryIds = setBeanIds(salaryIds, mSalaryTypeBean.getId());
                unSureList.add(mSalaryTypeBean);
            }
        }
        return unSureList;
    }


    private String setBeanIds(String mJobIds, String bean) {

        // An empty accumulator takes the id as is; otherwise a comma comes before it. For example,
        // "" plus "3" gives "3", and "3" plus "7" gives "3,7".
        return mJobIds.length() == 0 ? bean : mJobIds + "," + bean;
    }


    private void showCitychoice(ArrayList<HRJobCityBean> cityListbean) {
        //选项1
        ArrayList<HRJobCityBean> options1Items = cityListbean;

        //选项2
        ArrayList<ArrayList<HRJobCityBean.CityBean>> options2Items = new ArrayList<>();
        // The second picker column is each province's own city list, kept in the same order as the
        // first column.
        for (int i = 0; i < cityListbean.size(); i++) {//遍历省份
            options2Items.add(cityListbean.get(i).getCity());
        }
        OptionsPickerView pvOptions = new OptionsPickerView(this);

        pvOptions.setTitle("请选择");
        pvOptions.setPicker(options1Items, options2Items, true);
        pvOptions.setCyclic(false);
        pvOptions.setCancelable(true);
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // Skips any selection whose province or city index is outside the lists, for
                // example a province with no cities.
                if (options1 >= options2Items.size() || option2 >= options2Items.get(options1).size()) {
                    return;
                }
                selectAddressTv.setText(options2Items.get(options1).get(option2).getName());
                cityId = options2Items.get(options1).get(option2).getId();
                // With no keyword yet, a city choice opens the keyboard instead of searching. A
                // search runs at once only when there is already a keyword.
                if (TextUtils.isEmpty(keyword)){
                    KeyboardUtil.openKeybord(searchContentEt, CompanyIndexSearch4Activity.this);
                }else {
                    getRefreshListRequest();
                }

            }
        });

        pvOptions.setTextSize(20);
        pvOptions.show();
    }

    /**
     * Like the other lookups, the Biz is created once and reused; the result arrives later in its
     * callback.
     */
    private void getCityInfo() {
        if (mGetJobCityBiz == null) {
            mGetJobCityBiz = new GetJobCityBiz(mGetJobCityCallBack);
        }
        mGetJobCityBiz.request();
    }

    private void getJobType() {
        if (mGetJobTypeBiz == null) {
            mGetJobTypeBiz = new GetJobTypeNewBiz(getJobTypeCallBack);
        }
        mGetJobTypeBiz.request();
    }

    /**
     * Requests the salary lookup list; the result replaces salaryTypeList in
     * getRecruitmentTypCallBack.
     */
    private void getSalaryType() {
        if (mGetSalaryTypeBiz == null) {
            mGetSalaryTypeBiz = new GetRecruitmentTypeBiz(getRecruitmentTypCallBack);
        }
        mGetSalaryTypeBiz.request(1);
    }


}

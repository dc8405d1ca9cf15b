/*
 * Shows a two-column grid of posts. It loads an unfiltered first page on start, then lets the user
 * search by keyword, optionally narrowed by a city chosen in a province/city picker. Both
 * requesters (the initial list and the keyword search) share mPage and knowMainAdapter: their
 * callbacks replace the grid on page 0 and append on later pages. Load-more continues the keyword
 * search once one has been started; until then it continues the initial list. The picker can only
 * offer cities after the city list request started in initialize has returned.
 */
package com.app.zsha.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.AppUtil;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.adapter.HCanDelAdapter;
import com.app.zsha.adapter.KnowMainAdapter;
import com.app.zsha.adapter.PopSelectAdapter;
import com.app.zsha.bean.KnowHotBoWenBean;
import com.app.zsha.bean.KnowHotBoWenControlBean;
import com.app.zsha.biz.HuDongStautsListBiz;
import com.app.zsha.biz.HuDongStautsSearchListBiz;
import com.app.zsha.oa.hr.bean.HRJobCityBean;
import com.app.zsha.oa.hr.bean.HRRecruitmentTypeBean;
import com.app.zsha.oa.hr.biz.GetJobCityBiz;
import com.app.zsha.utils.IntentConfig;
import com.app.zsha.utils.SizeUtils;
import com.app.zsha.utils.SpaceItemDecoration;
import com.lvfq.pickerview.OptionsPickerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter;

import java.util.ArrayList;
import java.util.List;

public class CompanyIndexSearch1Activity extends BaseActivity implements View.OnClickListener {
    private TextView titleTv;
    private TextView selectAddressTv;
    private EditText searchContentEt;
    private RecyclerView mRecyclerView, popRecyclerView;
    private SmartRefreshLayout smartRefreshLayout;
    private HCanDelAdapter mHCanDelAdapter;
    private KnowMainAdapter knowMainAdapter;
    private PopSelectAdapter mPopSelectAdapter;
    private View emptyView;
    private RecyclerView mHRecyclerView;
    private LinearLayout popLayout;
    private TextView submitTv;
    private GetJobCityBiz mGetJobCityBiz;
    /**
     * Empty until the city request succeeds and replaces this reference; opening the picker
     * earlier shows no entries.
     */
    private List<HRJobCityBean> mCityListbean = new ArrayList<>();
    /**
     * Read from the launching intent (default 0) and sent with every list and search request.
     */
    private int mType;
    /**
     * Zero-based page index shared by both requesters; 0 means the response replaces the grid
     * rather than appending to it.
     */
    private int mPage;
    private HuDongStautsSearchListBiz mStatusBiz;
    private HuDongStautsListBiz mStatusListBiz;
    /**
     * Stays an empty string until a city is picked, and is sent as-is with each search.
     */
    private String cityId = "";
    /**
     * Mirrors the search box on every edit, so a search always uses the current text even if it
     * was never submitted.
     */
    private String keyword = "";

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backImgView: {
                finish();
                break;
            }
            case R.id.clearStringImgView: {
                searchContentEt.setText("");
                break;
            }
            // This is the same view stored as selectAddressTv; the keyboard is hidden first so it
            // does not cover the picker.
            case 2131302809: {
                AppUtil.hideSoftInput(CompanyIndexSearch1Activity.this);
                showCitychoice((ArrayList<HRJobCityBean>) mCityListbean);
                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState, String intentAction) {
        setContentView(R.layout.activity_company_index_search);
    }

    @Override
    protected void findView() {
        findViewById(R.id.sureTv).setVisibility(View.GONE);
        searchContentEt = ((EditText) findViewById(R.id.searchContentEt));
        searchContentEt.setHint("请输入关键字搜索...");
        // A search starts only from the IME send action or an Enter key press, not on each
        // keystroke; returning true consumes that event.
        searchContentEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_SEND || (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    getRefreshStatusRequest();
                    return true;
                }
                return false;
            }
        });
        smartRefreshLayout = ((SmartRefreshLayout) findViewById(R.id.smartRefreshLayout));
        // Pull-to-refresh reruns the keyword search, so it stays off until the text watcher sees a
        // non-empty keyword.
        smartRefreshLayout.setEnableRefresh(false);
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getLoadMoreStatusRequest();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getRefreshStatusRequest();
            }
        });
        searchContentEt.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                keyword = s.toString();
                // Clearing the box turns pull-to-refresh off again, so an empty keyword cannot be
                // refreshed by a pull.
                if (s.length() > 0) {
                    smartRefreshLayout.setEnableRefresh(true);
                } else {
                    smartRefreshLayout.setEnableRefresh(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        titleTv = (TextView) findViewById(R.id.mTitleTv);
        selectAddressTv = (TextView) findViewById(2131302809);
        mHCanDelAdapter = new HCanDelAdapter(this);
        mHCanDelAdapter.setOnDelClickListener(mOnDelClick);
        emptyView = findViewById(R.id.emptyView);
        mRecyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        // 5 dp spacing matched to the two grid columns.
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(SizeUtils.dp2px(this, 5), 2));
        if (knowMainAdapter == null) {
            knowMainAdapter = new KnowMainAdapter(this);
            knowMainAdapter.setOnItemClickListener(new EasyRVAdapter.OnItemClickListener<KnowHotBoWenBean>() {
                @Override
                public void onItemClick(View view, int viewType, final KnowHotBoWenBean data) {
                    Intent intent = new Intent(CompanyIndexSearch1Activity.this, KnowDetailActivity.class);
                    intent.putExtra(IntentConfig.MEMBER_ID, data.memberId);
                    intent.putExtra(IntentConfig.ID, data.mid);
                    startActivity(intent);
                }
            });
        }
        mRecyclerView.setAdapter(knowMainAdapter);
        // Deleting a post reruns the search from page 0, which shows a toast instead if no keyword
        // has been entered.
        knowMainAdapter.setOnDelClick(mainDelCallBack);
        mHRecyclerView = (RecyclerView) findViewById(R.id.mHRecyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mHRecyclerView.setLayoutManager(linearLayoutManager);
        mHRecyclerView.setAdapter(mHCanDelAdapter);
        mRecyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        popRecyclerView = (RecyclerView) findViewById(R.id.rv_pop);
        popRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mPopSelectAdapter = new PopSelectAdapter(this);
        mPopSelectAdapter.setOnItemClickListener(new EasyRVAdapter.OnItemClickListener<HRRecruitmentTypeBean>() {
            @Override
            public void onItemClick(View view, int viewType, final HRRecruitmentTypeBean data) {
                // Selection is toggled on the bean itself, and only that row is redrawn.
                data.isSelect = !data.isSelect;
                mPopSelectAdapter.notifyItemChanged(viewType);
            }
        });
        popRecyclerView.setAdapter(mPopSelectAdapter);
        submitTv = (TextView) findViewById(2131304463);
        popLayout = (LinearLayout) findViewById(R.id.popLayout);
        selectAddressTv.setVisibility(View.VISIBLE);
        findViewById(R.id.seqLayout).setVisibility(View.GONE);
        // All these views route to onClick; only back, clear and the address view have cases
        // there.
        setViewsOnClick(this, findViewById(R.id.backImgView), findViewById(R.id.clearStringImgView), findViewById(2131302809), popLayout, submitTv);
    }

    KnowMainAdapter.OnDelClickListener mainDelCallBack = new KnowMainAdapter.OnDelClickListener() {
        @Override
        public void setOnDelClick(int position) {
            getRefreshStatusRequest();
        }
    };

    HCanDelAdapter.OnDelClickListener mOnDelClick = new HCanDelAdapter.OnDelClickListener() {
        @Override
        public void setOnDellClick(int position) {
            // Removes the chip locally; no request is made.
            mHCanDelAdapter.remove(position);
        }
    };

    @Override
    protected void initialize() {
        mType = getIntent().getIntExtra(IntentConfig.TYPE, 0);
        titleTv.setText("猜你喜欢");
        // The city list and the first page are requested back to back, and their callbacks may
        // arrive in either order.
        getCityInfo();
        getFirstRMList();
    }

    private void getRefreshStatusRequest() {
        AppUtil.hideSoftInput(this);
        // Without a keyword, nothing is requested and mPage is left unchanged.
        if (isNotEmptyValue()) {
            mPage = 0;
            // Clears a "no more data" state left by an earlier search, so load-more works again
            // for the new query.
            smartRefreshLayout.setNoMoreData(false);
            if (mStatusBiz == null) {
                // Created lazily and reused; once it exists, load-more switches from the initial
                // list to search paging.
                mStatusBiz = new HuDongStautsSearchListBiz(mStasusListCallBack);
            }
            mStatusBiz.request(mType, mPage, 10, cityId, keyword);
        }

    }

    private void getLoadMoreStatusRequest() {
        // The page index is advanced before the request; both failure callbacks step it back so
        // the same page is retried.
        ++mPage;
        if (mStatusBiz == null) {
            // The initial list requester takes the page size before the page index, unlike the
            // search requester.
            mStatusListBiz.request(mType, 10, mPage);
        } else {
            mStatusBiz.request(mType, mPage, 10, cityId, keyword);
        }
    }

    private boolean isNotEmptyValue() {
        if (TextUtils.isEmpty(keyword)) {
            ToastUtil.show(CompanyIndexSearch1Activity.this, "请输入关键字进行搜索!");
            // Ends any spinner that a pull gesture started, since no request will follow to end
            // it.
            smartRefreshLayout.finishLoadMore();
            smartRefreshLayout.finishRefresh();
            return false;
        }
        AppUtil.hideSoftInput(this);
        return true;
    }

    HuDongStautsListBiz.OnCallBackListener firstHuDongStautsCallBack = new HuDongStautsListBiz.OnCallBackListener() {

        @Override
        public void onSuccess(int status, KnowHotBoWenControlBean data) {
            knowMainAdapter.setIsDelPower(0);
            if (mPage == 0) {
                knowMainAdapter.clear();
                smartRefreshLayout.finishRefresh();
                // The empty view is only decided on the first page; later empty pages leave the
                // grid as it is.
                emptyView.setVisibility(data.data.size() > 0 ? View.GONE : View.VISIBLE);
            } else {
                smartRefreshLayout.finishLoadMore();
                // For example, if page 3 returns no items, loading more is disabled; a non-empty
                // page keeps it enabled.
                smartRefreshLayout.setNoMoreData(!(data.data.size() > 0));
            }
            knowMainAdapter.addAll(data.data);
        }

        @Override
        public void onFail(String errMsg, int status) {
            ToastUtil.show(CompanyIndexSearch1Activity.this, errMsg);
            if (mPage > 0) {
                // For example, if loading page 2 fails, mPage returns to 1, so the next load-more
                // asks for page 2 again; a failed page 0 stays at 0.
                --mPage;
            }
            smartRefreshLayout.finishRefresh();
            smartRefreshLayout.finishLoadMore();
        }
    };

    private void showCitychoice(final ArrayList<HRJobCityBean> options1Items) {
        // second column: the cities of each province entry
        final ArrayList options2Items = new ArrayList<>();
        for (int i = 0; i < options1Items.size(); i++) {
            // Each entry contributes its whole city list, so column two lines up index for index
            // with the provinces in column one.
            options2Items.add(options1Items.get(i).getCity());
        }
        OptionsPickerView pickerView = new OptionsPickerView(CompanyIndexSearch1Activity.this);
        pickerView.setTitle("请选择");
        pickerView.setPicker(options1Items, options2Items, true);
        pickerView.setCyclic(false);
        pickerView.setCancelable(true);
        pickerView.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int option1, int option2, int options3) {
                // Ignores selections that fall outside either column, so the casts below only run
                // on a valid province and city pair.
                if (option1 < 0 || option1 >= options2Items.size() || option2 < 0 || option2 >= ((List) options2Items.get(option1)).size()) {
                    return;
                }
                selectAddressTv.setText(((HRJobCityBean.CityBean) ((ArrayList) options2Items.get(option1)).get(option2)).getName());
                // The chosen city is stored first, so the search that follows is filtered by it;
                // with no keyword, the search only shows a toast and the city is kept for later.
                cityId = ((HRJobCityBean.CityBean) ((ArrayList) options2Items.get(option1)).get(option2)).getId();
                getRefreshStatusRequest();
            }
        });
        pickerView.setTextSize(20);
        pickerView.show();
    }


    private void getFirstRMList() {
        if (mStatusListBiz == null) {
            mStatusListBiz = new HuDongStautsListBiz(firstHuDongStautsCallBack);
        }
        // Uses the current mPage, which is 0 on start, so this loads the first page.
        mStatusListBiz.request(mType, 10, mPage);
    }

    HuDongStautsSearchListBiz.OnCallBackListener mStasusListCallBack = new HuDongStautsSearchListBiz.OnCallBackListener() {
        @Override
        public void onSuccess(int status, List<KnowHotBoWenBean> data) {
            knowMainAdapter.setIsDelPower(0);
            if (mPage == 0) {
                smartRefreshLayout.finishRefresh();
                knowMainAdapter.clear();
                emptyView.setVisibility(data.size() > 0 ? View.GONE : View.VISIBLE);
            } else {
                // An empty later page marks the end of results, the same as in the first-list
                // callback.
                smartRefreshLayout.setNoMoreData(!(data.size() > 0));
                smartRefreshLayout.finishLoadMore();
            }
            knowMainAdapter.addAll(data);
        }

        @Override
        public void onFail(String errMsg, int status) {
            ToastUtil.show(CompanyIndexSearch1Activity.this, errMsg);
            if (mPage > 0) {
                --mPage;
            }
            smartRefreshLayout.finishRefresh();
            smartRefreshLayout.finishLoadMore();
        }
    };

    GetJobCityBiz.OnListener mGetJobCityCallBack = new GetJobCityBiz.OnListener() {
        @Override
        public void onSuccess(List<HRJobCityBean> cityListBean) {
            // The picker reads this field when it is opened, so a list that arrives later is still
            // used.
            mCityListbean = cityListBean;
        }

        @Override
        public void onFail(String errMsg, int status) {
            // On failure the city list stays as it was, empty at start, and the picker will have
            // nothing to show.
            ToastUtil.show(CompanyIndexSearch1Activity.this, errMsg);
        }
    };

    private void getCityInfo() {
        if (mGetJobCityBiz == null) {
            mGetJobCityBiz = new GetJobCityBiz(mGetJobCityCallBack);
        }
        mGetJobCityBiz.request();
    }
}

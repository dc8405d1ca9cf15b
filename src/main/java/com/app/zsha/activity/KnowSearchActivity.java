/*
 * Runs a search screen for activities, posts and merchants. Until a keyword or city is set it
 * shows history and hot keyword labels and a two-column "guess you like" grid; once either is set
 * it shows paged keyword results in a second grid. initialize reads searchType and then calls
 * refreshData, which loads the first page, and fetches the history, hot and city lists.
 * refreshData and loadMoreData share mPage and choose the guess path or the keyword path from
 * keyword and cityId. searchType 6 sends both paths to the merchants Biz, whose single callback
 * makes the same choice again; every other type goes to the status Biz objects. Each success on
 * page 0 replaces its list and ends the refresh, and a failure on a later page moves mPage back by
 * one.
 */
package com.app.zsha.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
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
import com.app.library.utils.DialogUtil;
import com.app.zsha.R;
import com.app.zsha.adapter.KnowMainAdapter;
import com.app.zsha.bean.KnowHotBoWenBean;
import com.app.zsha.bean.KnowHotBoWenControlBean;
import com.app.zsha.bean.KnowMerchantsrentListBean;
import com.app.zsha.bean.SearchKeywordBean;
import com.app.zsha.biz.HistorySearchDeleteKeyWordBiz;
import com.app.zsha.biz.HistorySearchKeyWordBiz;
import com.app.zsha.biz.HotSearchKeyWordBiz;
import com.app.zsha.biz.HuDongStautsListBiz;
import com.app.zsha.biz.HuDongStautsSearchListBiz;
import com.app.zsha.biz.HuoDongMerchantsStatusListBiz;
import com.app.zsha.oa.hr.bean.HRJobCityBean;
import com.app.zsha.oa.hr.biz.GetJobCityBiz;
import com.app.zsha.oa.visitor.old.OAMerchantsDetailActivity;
import com.app.zsha.utils.IntentConfig;
import com.app.zsha.utils.KeyboardUtil;
import com.app.zsha.utils.SizeUtils;
import com.app.zsha.utils.SpaceItemDecoration;
import com.app.zsha.utils.ToastUtil;
import com.app.zsha.utils.labellistview.IOnItemClickListener;
import com.app.zsha.utils.labellistview.LabelListView;
import com.app.zsha.widget.TextWaterFallFlowView;
import com.lvfq.pickerview.OptionsPickerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ================================================
 * 功能描述：活动，说说，知道搜索页
 * ================================================
 */

public class KnowSearchActivity extends BaseActivity implements View.OnClickListener {

    private NestedScrollView mNestedScrollView;
    private LinearLayout searchSonLayout;
    /**
     * Read from the launching intent in initialize, with 1 as the default. It is passed to the
     * status requests, and the value 6 switches every list request to the merchants Biz.
     */
    private int searchType = 1;

    private LinearLayout historyLayout;//历史搜索布局

    private LinearLayout hotLayout;//热门搜索布局

    private TextView selectAddressTv;

    private TextView delTv;//取消按钮

    private EditText searchContentEt;

    private TextView deleteHistoryTv;//删除历史搜索按钮

    private TextView refeshHotTv;//换一换热门搜索按钮

    private LabelListView mHistoryLable;//历史搜索词

    private LabelListView mHotLabel;//热门搜索词

    private RecyclerView mGuessRecyclerView;//猜你喜欢

    private RecyclerView mKeywrdRecyclerView;//搜索词结果

    private SmartRefreshLayout mSmartRefreshLayout;

    private KnowMainAdapter mKeyowordAdapter;

    private KnowMainAdapter guessYourLikeAdapter;

    private HistorySearchKeyWordBiz mHistorySearchBiz;//历史搜索

    private HistorySearchDeleteKeyWordBiz mHistorySearchDeleteBiz;//删除历史搜索

    private HotSearchKeyWordBiz hotSearchKeyWordBiz;//热门搜索Biz

    private HuDongStautsSearchListBiz mSearchKeywordBiz;

    private HuDongStautsListBiz mStatusListBiz;

    private GetJobCityBiz mGetJobCityBiz;

    private HuoDongMerchantsStatusListBiz mMerchantsListBiz; //活动商家

    /**
     * The city callback replaces this list. Until that request succeeds, the city picker opens
     * with no entries.
     */
    private List<HRJobCityBean> mCityListbean = new ArrayList<>();

    /**
     * Page index for hot keywords. Each tap on the change button adds one to it and it is never
     * reset, so every tap asks for the next page.
     */
    private int hotSearchPage = 0;

    /**
     * Page index shared by the guess list and the keyword list. refreshData sets it to 0 and
     * loadMoreData adds one before each request. The fail callbacks take back that step, so the
     * next load-more asks for the same page again.
     */
    private int mPage = 0;

    /**
     * Kept in sync with the input box by the TextWatcher. Together with cityId it decides whether
     * a refresh loads the guess list or the keyword results.
     */
    private String keyword;
    private String cityId;

    @Override
    protected void onCreate(Bundle savedInstanceState, String TAG) {
        setContentView(R.layout.activity_know_search);
    }

    @Override
    protected void findView() {
        // Hides controls in the shared search header that this screen does not use, and shows the
        // city selector just below.
        findViewById(R.id.seqLayout).setVisibility(View.GONE);
        findViewById(R.id.sureTv).setVisibility(View.GONE);

        mNestedScrollView=findViewById(R.id.mNestedScrollView);
        searchSonLayout=findViewById(R.id.searchSonLayout);

        historyLayout = findViewById(R.id.historyLayout);
        hotLayout = findViewById(R.id.hotLayout);

        selectAddressTv = findViewById(R.id.chooseAddressTv);
        selectAddressTv.setVisibility(View.VISIBLE);
        delTv = findViewById(R.id.delTv);
        searchContentEt = findViewById(R.id.contentEt);
        searchContentEt.setHint("请输入关键字进行搜索...");
        searchContentEt.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the ACTION_DOWN of Enter starts a search, so a single key press does not
                // trigger two refreshes.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    AppUtil.hideSoftInput(KnowSearchActivity.this);
                    refreshData();
                }
                // Returning false lets the EditText still handle the key itself.
                return false;
            }
        });

        searchContentEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Stores the trimmed text on every change, including programmatic setText calls.
                // Clearing the box therefore also clears keyword.
                keyword = s.toString().trim();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        deleteHistoryTv = (TextView) findViewById(R.id.deleteHistoryTv);
        refeshHotTv = (TextView) findViewById(R.id.refeshHotTv);

        mHistoryLable = (LabelListView) findViewById(R.id.mHistoryLabel);
        mHistoryLable.setSize(14);
        mHistoryLable.setStrokeRadius(3);
        mHistoryLable.setOnClickListener(new IOnItemClickListener() {
            @Override
            public void onClick(String name, int position) {
                // Setting the text also updates keyword through the TextWatcher, and refreshData
                // then searches for the tapped label.
                keyword = name;
                searchContentEt.setText(keyword);
                refreshData();
            }
        });

        mHotLabel = (LabelListView) findViewById(R.id.mHotLabel);
        mHotLabel.setSize(14);
        mHotLabel.setStrokeRadius(3);
        mHotLabel.setOnClickListener(new IOnItemClickListener() {
            @Override
            public void onClick(String name, int position) {
                keyword = name;
                searchContentEt.setText(keyword);
                refreshData();
            }
        });

        mGuessRecyclerView = (RecyclerView) findViewById(R.id.mGuessRecyclerView);
        // This grid uses the non-scrolling manager from initManager, while the keyword grid below
        // uses a plain two-column grid.
        mGuessRecyclerView.setLayoutManager(initManager());
        mGuessRecyclerView.addItemDecoration(new SpaceItemDecoration(SizeUtils.dp2px(this, 5), 2));
        guessYourLikeAdapter = new KnowMainAdapter(this);
        guessYourLikeAdapter.setOnDelClick(onDeleteCallBack);
        // Both adapters share one item-click handler and one delete callback, so a deletion in
        // either list triggers a full refresh.
        guessYourLikeAdapter.setOnItemClickListener(setOnItemClickListener());
        mGuessRecyclerView.setAdapter(guessYourLikeAdapter);

        mSmartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.mSmartRefreshLayout);
        // Pull-to-refresh and load-more go through refreshData and loadMoreData, so they follow
        // the current mode, guess or keyword.
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshData();
            }
        });

        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadMoreData();
            }
        });

        mKeywrdRecyclerView = findViewById(R.id.mKeywrdRecyclerView);
        mKeywrdRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        mKeywrdRecyclerView.addItemDecoration(new SpaceItemDecoration(SizeUtils.dp2px(this, 5), 2));
        mKeyowordAdapter = new KnowMainAdapter(this);
        mKeyowordAdapter.setOnItemClickListener(setOnItemClickListener());
        mKeyowordAdapter.setOnDelClick(onDeleteCallBack);
        mKeywrdRecyclerView.setAdapter(mKeyowordAdapter);

        // Sends the back, delete-history, change-hot, cancel and city clicks to onClick below.
        setViewsOnClick(this, findViewById(R.id.backRl), deleteHistoryTv, refeshHotTv, delTv,selectAddressTv);
    }

    @Override
    protected void initialize() {
        // searchType must be set before refreshData, because that call picks the Biz from it. On
        // the first call keyword and cityId are still null, so it loads the guess list. For type 6
        // this first call also creates mMerchantsListBiz, which the keyword path later reuses.
        searchType = getIntent().getIntExtra(IntentConfig.TYPE, 1);
        refreshData();
        getHistorySearchList();
        getHotSearchList();
        getCityInfo();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backRl:
                finish();
                break;
            case R.id.deleteHistoryTv:
                // Asks for confirmation first. The history labels are cleared only when the delete
                // request succeeds.
                DialogUtil.createDialog(this, "是否确认删除历史搜索？", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteAllHistorySearch();
                    }
                }).show();
                break;
            case R.id.refeshHotTv:
                hotSearchPage += 1;
                getHotSearchList();//换一换热门搜索词
                break;
            case R.id.delTv:
                // Clears keyword through the TextWatcher and shows the default panel again, but
                // does not reset cityId and does not reload any list.
                searchContentEt.setText("");
                mNestedScrollView.setVisibility(View.VISIBLE);
                searchSonLayout.setVisibility(View.GONE);
                break;
            case R.id.chooseAddressTv:
                AppUtil.hideSoftInput(this);
                // Hides the keyboard first so the picker is not covered by it.
                showCitychoice((ArrayList<HRJobCityBean>) mCityListbean);
                break;
        }

    }

    private void showCitychoice(ArrayList<HRJobCityBean> option1) {
        // Builds the second picker level. For each city group the picker gets the value of
        // getCity(), which the selection handler below casts to a list of CityBean.
        final ArrayList options2Items = new ArrayList<>();
        for (int i = 0; i < option1.size(); i++) {
            options2Items.add(option1.get(i).getCity());
        }

        OptionsPickerView pvOptions = new OptionsPickerView(this);
        pvOptions.setTitle("请选择");
        pvOptions.setPicker(option1, options2Items, true);
        pvOptions.setCyclic(false);
        pvOptions.setCancelable(true);
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // options1 picks the group and option2 the city inside it. For example, (2, 0)
                // picks the first CityBean of the third group. Its name is shown on the button and
                // its id becomes cityId.
                selectAddressTv.setText(((HRJobCityBean.CityBean) ((ArrayList) options2Items.get(options1)).get(option2)).getName());
                cityId = ((HRJobCityBean.CityBean) ((ArrayList) options2Items.get(options1)).get(option2)).getId();
                // With no keyword typed, the picker opens the keyboard instead of searching. With
                // a keyword, refreshData runs, and because cityId is now set it takes the keyword
                // path.
                if(TextUtils.isEmpty(keyword)){
                    KeyboardUtil.openKeybord(searchContentEt, KnowSearchActivity.this);
                }else{
                    refreshData();
                }


            }

        });
        pvOptions.setTextSize(20);
        pvOptions.show();

    }

    /**
     * A delete in either adapter reloads page 0 of whichever mode is active.
     */
    KnowMainAdapter.OnDelClickListener onDeleteCallBack = new KnowMainAdapter.OnDelClickListener() {
        @Override
        public void setOnDelClick(int position) {
            refreshData();//删除活动或说说时刷新列表
        }
    };

    /**
     * 全局item的点击事件
     */
    private EasyRVAdapter.OnItemClickListener setOnItemClickListener() {
        EasyRVAdapter.OnItemClickListener onItemClickListener = new EasyRVAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View v, int position, Object data) {
                // The runtime type of the clicked item decides where to go. Status beans open
                // KnowDetailActivity with their member id and mid, and merchant beans open the
                // merchant detail screen by id. Any other type does nothing.
                if(data instanceof KnowHotBoWenBean){//区分活动说说和商家
                    Intent intent = new Intent(KnowSearchActivity.this, KnowDetailActivity.class);
                    intent.putExtra(IntentConfig.MEMBER_ID, ((KnowHotBoWenBean)data).memberId);
                    intent.putExtra(IntentConfig.ID, ((KnowHotBoWenBean)data).mid);
                    startActivity(intent); 
                }else if(data instanceof KnowMerchantsrentListBean.DataBean){
                    String merchantsId = ((KnowMerchantsrentListBean.DataBean)data).id;
                    OAMerchantsDetailActivity.launch(KnowSearchActivity.this, 0, merchantsId);
                }
            }
        };
        return onItemClickListener;
    }


    /**
     * Label-tap handler for a text waterfall view. It sets the keyword and searches, just like the
     * label listeners in findView.
     */
    TextWaterFallFlowView.OnTextViewOnClickListener onTextViewOnClick = new TextWaterFallFlowView.OnTextViewOnClickListener() {
        @Override
        public void OnTextViewOnClick(View v, String curText) {
            keyword = curText;
            searchContentEt.setText(keyword);
            refreshData();
        }
    };

    /**
     * 搜索历史请求回调
     */
    HistorySearchKeyWordBiz.OnCallBackListener mHistorySearchCallBack = new HistorySearchKeyWordBiz.OnCallBackListener() {
        @Override
        public void onGetSuccess(List<SearchKeywordBean> dataList) {
            // An empty history hides its whole section, but the labels still receive the empty
            // list.
            if(dataList.size() == 0)
                historyLayout.setVisibility(View.GONE);
            else
                historyLayout.setVisibility(View.VISIBLE);
            mHistoryLable.setData(dataList);
        }

        @Override
        public void onGetFail(String error, int code) {

        }
    };

    /**
     * 删除历史搜索请求回调
     */
    HistorySearchDeleteKeyWordBiz.OnCallBackListener deleteKeyWordOnCallBack = new HistorySearchDeleteKeyWordBiz.OnCallBackListener() {
        @Override
        public void onGetSuccess() {
            // A successful delete clears the labels on the spot, without asking the server for the
            // history again.
            historyLayout.setVisibility(View.GONE);
            mHistoryLable.clearAll();
        }

        @Override
        public void onGetFail(String error, int code) {
            ToastUtil.show(KnowSearchActivity.this, error);
        }
    };

    /**
     * 热门搜索请求回调
     */
    HotSearchKeyWordBiz.OnCallBackListener hotSearchKeyWordCallBack = new HotSearchKeyWordBiz.OnCallBackListener() {
        @Override
        public void onGetSuccess(List<SearchKeywordBean> dataList) {
            // Same rule as the history list: an empty page hides the hot section.
            if(dataList.size() == 0)
                hotLayout.setVisibility(View.GONE);
            else
                hotLayout.setVisibility(View.VISIBLE);
            mHotLabel.setData(dataList);
        }

        @Override
        public void onGetFail(String error, int code) {
            ToastUtil.show(KnowSearchActivity.this, error);
        }
    };

    /**
     * 城市列表请求回调
     */
    GetJobCityBiz.OnListener mGetJobCityCallBack = new GetJobCityBiz.OnListener() {
        @Override
        public void onSuccess(List<HRJobCityBean> data) {
            // Replaces the list reference; nothing is shown until the user opens the picker.
            mCityListbean = data;

        }

        @Override
        public void onFail(String error, int code) {

            com.app.library.utils.ToastUtil.show(KnowSearchActivity.this, error);
        }
    };

    /**
     * 搜索关键词结果请求回调
     */
    HuDongStautsSearchListBiz.OnCallBackListener mSearchKeywordBizCallBack = new HuDongStautsSearchListBiz.OnCallBackListener() {
        @Override
        public void onSuccess(int type,List<KnowHotBoWenBean> dataList) {
            // On page 0 the result count picks the panel. Any result hides the default scroll view
            // and shows the result layout, while none brings back the default view and shows a
            // toast. The adapter is cleared either way, so a search with no results leaves an
            // empty list.
            int freshSize = dataList.size();//搜索结果数量
            if(mPage == 0){
                if(freshSize > 0){
                    mNestedScrollView.setVisibility(View.GONE);
                    searchSonLayout.setVisibility(View.VISIBLE);
                }else{
                    mNestedScrollView.setVisibility(View.VISIBLE);
                    searchSonLayout.setVisibility(View.GONE);
                    ToastUtil.show(KnowSearchActivity.this, "抱歉！没有搜索到您要的内容哦！");
                }
                mKeyowordAdapter.clear();//清空列表
                mSmartRefreshLayout.finishRefresh();
            }else{
                // An empty later page marks the end of the list. refreshData clears that mark
                // again.
                if(freshSize <= 0){
                    mSmartRefreshLayout.setNoMoreData(true);
                }
                mSmartRefreshLayout.finishLoadMore();
            }
            // Runs for every page. On page 0 it fills the list that was just cleared, and on later
            // pages it appends.
            mKeyowordAdapter.addAll(dataList);
        }

        @Override
        public void onFail(String error, int code) {
            ToastUtil.show(KnowSearchActivity.this, error);
            // Ends whichever indicator this request started. A failed load-more also moves mPage
            // back, so the next pull asks for the same page.
            if (mPage == 0) mSmartRefreshLayout.finishRefresh(); else { mPage--; mSmartRefreshLayout.finishLoadMore(); }
        }
    };

    /**
     * 猜你喜欢的结果请求回调
     */
    HuDongStautsListBiz.OnCallBackListener guessYourLikeListCallBack = new HuDongStautsListBiz.OnCallBackListener() {


        @Override
        public void onSuccess(int type,KnowHotBoWenControlBean entity) {
            // The server response also sets whether this adapter shows delete controls.
            guessYourLikeAdapter.setIsDelPower(entity.delContorl);
            List<KnowHotBoWenBean> dataList  = entity.data;
            int freshSize = dataList.size();//搜索结果数量
            // Like the keyword list, a first page replaces the guess list, even when it is empty.
            if(mPage == 0){
                guessYourLikeAdapter.clear();//清空列表
                if(freshSize <= 0){
                    ToastUtil.show(KnowSearchActivity.this, "抱歉！没有搜索到您要的内容哦!");
                }
                mSmartRefreshLayout.finishRefresh();
            }else{
                mSmartRefreshLayout.finishLoadMore();
            }
            // This path never sets the no-more-data mark, so an empty later page only ends the
            // load-more indicator.
            guessYourLikeAdapter.addAll(dataList);
        }

        @Override
        public void onFail(String error, int code) {
            ToastUtil.show(KnowSearchActivity.this, error);
            if (mPage == 0) mSmartRefreshLayout.finishRefresh(); else { mPage--; mSmartRefreshLayout.finishLoadMore(); }
        }
    };



    HuoDongMerchantsStatusListBiz.OnCallBackListener mMerchangtsCallBack = new HuoDongMerchantsStatusListBiz.OnCallBackListener() {

        @Override
        public void onSuccess(int type, KnowMerchantsrentListBean bean) {
            // The mode is read again when the response arrives, not when the request was sent. If
            // keyword or cityId changed while a request was running, the response goes to the list
            // of the new mode.
            if(TextUtils.isEmpty(keyword)&&TextUtils.isEmpty(cityId)) {
                guessYourLikeAdapter.setIsDelPower(bean.delContorl);
                List<KnowMerchantsrentListBean.DataBean> datas = bean.data;
                int freshSize = datas.size();
                if (mPage == 0) {
                    guessYourLikeAdapter.clear();
                    if (freshSize <= 0) {
                        ToastUtil.show(KnowSearchActivity.this, "抱歉！没有搜索到您要的内容哦!");
                    }
                    mSmartRefreshLayout.finishRefresh();
                } else {
                    mSmartRefreshLayout.finishLoadMore();
                }
                guessYourLikeAdapter.addAll(datas);
            }else {
                List<KnowMerchantsrentListBean.DataBean> datas = bean.data;
                int freshSize = datas.size();
                if (mPage == 0) {
                    if (freshSize > 0) {
                        mNestedScrollView.setVisibility(View.GONE);
                        searchSonLayout.setVisibility(View.VISIBLE);
                    } else {
                        mNestedScrollView.setVisibility(View.VISIBLE);
                        searchSonLayout.setVisibility(View.GONE);
                        ToastUtil.show(KnowSearchActivity.this, "抱歉！没有搜索到您要的内容哦！");
                    }
                    mKeyowordAdapter.clear();//清空列表
                    mSmartRefreshLayout.finishRefresh();
                } else {
                    if (freshSize <= 0) {
                        mSmartRefreshLayout.setNoMoreData(true);
                    }
                    mSmartRefreshLayout.finishLoadMore();
                }
                mKeyowordAdapter.addAll(datas);
            }
        }

        @Override
        public void onFail(String error, int code) {
            ToastUtil.show(KnowSearchActivity.this, error);
            // Same rollback rule as the other list callbacks.
            if (mPage == 0) mSmartRefreshLayout.finishRefresh(); else { mPage--; mSmartRefreshLayout.finishLoadMore(); }
        }

    };



    /**
     * 初始化布局管理器，禁止猜你喜欢滚动
     */
    private GridLayoutManager initManager() {
        // Two columns like the keyword grid, but this grid never scrolls by itself, so scrolling
        // is left to the views around it.
        GridLayoutManager linearLayoutManager = new GridLayoutManager(this, 2) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        return linearLayoutManager;
    }

    private void getHistorySearchList(){
        if(mHistorySearchBiz == null){
            mHistorySearchBiz = new HistorySearchKeyWordBiz(mHistorySearchCallBack);
        }
        mHistorySearchBiz.request();
    }

    private void deleteAllHistorySearch(){
        if(mHistorySearchDeleteBiz == null){
            mHistorySearchDeleteBiz = new HistorySearchDeleteKeyWordBiz(deleteKeyWordOnCallBack);
        }
        mHistorySearchDeleteBiz.request(1);
    }

    private void getHotSearchList(){
        if(hotSearchKeyWordBiz == null){
            hotSearchKeyWordBiz = new HotSearchKeyWordBiz(hotSearchKeyWordCallBack);
        }
        // Sends the current hot page. The callback replaces the labels, so each tap shows a new
        // batch instead of adding to the old one.
        hotSearchKeyWordBiz.request(hotSearchPage);
    }

    private void getCityInfo(){
        if(mGetJobCityBiz == null){
            mGetJobCityBiz = new GetJobCityBiz(mGetJobCityCallBack);
        }
        mGetJobCityBiz.request();
    }

    /*****************************************************搜索，说，知道界面，功能请求统一刷新加载分割线***********************************************/

    /**
     * 搜索相关刷新
     */
    private void refreshData(){
        // A refresh always restarts from page 0 and clears any earlier end-of-list mark before the
        // request goes out.
        mPage = 0;
        mSmartRefreshLayout.setNoMoreData(false);
        // Guess mode only when both keyword and cityId are empty. A city alone is enough to switch
        // to keyword results.
        if(TextUtils.isEmpty(keyword) && TextUtils.isEmpty(cityId))
            getRefreshGuessList();
        else
            refreshKeywordList();
        // Runs after the request is sent, so every path into a search (Enter, label tap, picker,
        // pull) closes the keyboard.
        AppUtil.hideSoftInput(this);
    }

    /**
     * 搜索加载更多
     */
    private void loadMoreData(){
        // The page moves forward before the request. A failed request moves it back in the
        // callback.
        mPage++;
        if(TextUtils.isEmpty(keyword) && TextUtils.isEmpty(cityId))
            getLoadMoreGuessList();
        else
            loadMoreKeywordList();
    }

    /**
     * 刷新搜索词
     */
    private void refreshKeywordList(){
        // Merchant searches take keyword, page size 10, page and city. They reuse
        // mMerchantsListBiz, which is created only in getRefreshGuessList.
        if(searchType==6){
            mMerchantsListBiz.request(keyword,10,mPage,cityId);
        }else{
            if(mSearchKeywordBiz == null){
                mSearchKeywordBiz = new HuDongStautsSearchListBiz(mSearchKeywordBizCallBack);
            }
            // The argument order differs from the merchants call: type, page, size 10, city,
            // keyword.
            mSearchKeywordBiz.request(searchType,mPage,10,cityId,keyword);
        }

    }

    /**
     * Asks for the current mPage with the same arguments as refreshKeywordList, using Biz objects
     * that a refresh has already created.
     */
    private void loadMoreKeywordList(){
        if(searchType==6){
            mMerchantsListBiz.request(keyword,10,mPage,cityId);
        }else{
            mSearchKeywordBiz.request(searchType,mPage,10,cityId,keyword);
        }
    }

    /**
     * 刷新猜你喜欢数据
     */
    private void getRefreshGuessList(){
        // Guess mode for merchants passes null keyword and city. The shared callback then sees
        // both empty and fills the guess adapter.
        if(searchType==6){
            if(mMerchantsListBiz==null){
                mMerchantsListBiz=  new HuoDongMerchantsStatusListBiz();
                mMerchantsListBiz.setMListener(mMerchangtsCallBack);
            }
            mMerchantsListBiz.request(null, 10, mPage,null);
        }else {
            if (mStatusListBiz == null) {
                mStatusListBiz = new HuDongStautsListBiz(guessYourLikeListCallBack);
            }
            // The status guess list takes type, size 10 and page. It has no keyword or city
            // arguments.
            mStatusListBiz.request(searchType, 10, mPage);
        }
    }

    /**
     * 加载更多猜你喜欢数据
     */
    private void getLoadMoreGuessList(){
        // Same requests as getRefreshGuessList but with the page moved forward, using the Biz
        // objects created there.
        if(searchType==6){
            mMerchantsListBiz.request(null, 10, mPage,null);
        }else {
            mStatusListBiz.request(searchType, 10, mPage);
        }
    }

}

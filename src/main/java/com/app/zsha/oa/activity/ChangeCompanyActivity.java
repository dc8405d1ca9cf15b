/*
 * Lets the user choose which of their shops or companies is current. The list is fetched page by
 * page, and when the first page is empty the screen shows nearby businesses instead. findView
 * wires the views and sends the first page request. One RecyclerView switches between the
 * two-column own-shop adapter and the one-column nearby adapter, and initManager also sets the
 * background and the nearby title to match. The isrequesting flag is shared by the first load,
 * refresh and load-more; it allows one list request at a time and is cleared in both callbacks.
 * Tapping a shop either closes the screen, returns the chosen id and name to the caller, or asks
 * the server to make it current.
 */
package com.app.zsha.oa.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.LogUtil;
import com.app.zsha.R;
import com.app.zsha.adapter.ChangeCompanyAdapter;
import com.app.zsha.adapter.rvcommonadapter.MultiItemTypeAdapter;
import com.app.zsha.businesshall.ui.BussinessHallActivity;
import com.app.zsha.city.activity.CityCompanyDetailActivity;
import com.app.zsha.city.activity.CityNewsDeskDetailActivity;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.oa.adapter.OANearbyAdapter;
import com.app.zsha.oa.bean.OANearbyListBean;
import com.app.zsha.oa.biz.OANearbyListBiz;
import com.app.zsha.oa.biz.SetMasterIndexBiz;
import com.app.zsha.shop.activity.CompanyCreateActivity;
import com.app.zsha.shop.bean.MyShopsBean;
import com.app.zsha.shop.biz.GetMyOpenShopListBiz;
import com.app.zsha.utils.IntentConfig;
import com.app.zsha.utils.SizeUtils;
import com.app.zsha.utils.SpaceItemDecoration;
import com.app.zsha.utils.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter;

import java.util.ArrayList;
import java.util.List;

public class ChangeCompanyActivity extends BaseActivity implements View.OnClickListener, GetMyOpenShopListBiz.OnListener {

    private TextView titleTv;

    //切换公司
    private SmartRefreshLayout mSearchSmartRefreshLayout;
    private RecyclerView mRecyclerView;
    private LinearLayout mNodataView;
    private boolean isHallForward;
    /**
     * Starts as the company_id extra and changes when an item is tapped. If setting the current
     * shop fails, it is restored from the intent.
     */
    private String mCompanyId = "";
    private String mCompanyName;
    private LinearLayout llNearbyTitle;

    protected List<MyShopsBean> mMyShops;
    private ChangeCompanyAdapter mainAdapter;
    private OANearbyAdapter mOANearbyAdapter;//附近的商家的适配器
    private OANearbyListBiz mOANearbyListBiz;
    /**
     * Sent unchanged with every page request.
     */
    private String type = "3";
    /**
     * Page 0 is the first page, and onSuccess uses it to tell a refresh from a load-more.
     */
    private int mPageNum = 0;
    //获取我的商铺
    private GetMyOpenShopListBiz mGetMyOpenShopListBiz;
    //设置当前商铺
    private SetMasterIndexBiz mSetMasterIndexBiz;
    //当前选中的bean
    private MyShopsBean mSelectBean;
    //数据为空时，显示附近的商铺
    private List<OANearbyListBean.StoreListBean> mNearbyCompanyList = new ArrayList<>();//附近的商家的集合

    /**
     * Set to true whenever a list request is sent and back to false in onSuccess or onFail.
     */
    private boolean isrequesting = false;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.activity_change_company);
    }

    @Override
    protected void findView() {
        titleTv = (TextView) findViewById(R.id.center_tv);
        titleTv.setText("请选择");
        findViewById(R.id.left_tv).setOnClickListener(this);
        findViewById(R.id.create_layout).setOnClickListener(this);

        // The extras are read before the click listener is created because its branches compare
        // against them.
        isHallForward = getIntent().getBooleanExtra("hall_forward", false);
        mCompanyId = getIntent().getStringExtra("company_id");
        mSelectBean = getIntent().getParcelableExtra("extra:shop_item");
        mMyShops = new ArrayList<>();
        // 初始化Recycler
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_search_result);
        mNodataView = (LinearLayout) findViewById(R.id.no_data_layout);
        llNearbyTitle = (LinearLayout) findViewById(R.id.ll_nearby_title);
        mSearchSmartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout_search);
        // The screen starts with the two-column own-shop layout.
        mRecyclerView.setLayoutManager(initManager(2));
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(SizeUtils.dp2px(this, 5), 2));
        mainAdapter = new ChangeCompanyAdapter(this);
        mainAdapter.setOnItemClickListener(new EasyRVAdapter.OnItemClickListener<MyShopsBean>() {
            @Override
            public void onItemClick(View view, int position, MyShopsBean item) {
                // Which id is sent depends on the item type: 0 uses news_id, 1–2 use storeId, 3–5
                // use companyId and 6 uses id. For example, a type 4 item sends its companyId. Any
                // other type sends null.
                String id = null;
                if (item != null) {
                    int type = item.type;
                    if (type == 0) {
                        id = item.news_id;
                    } else if (type == 1 || type == 2) {
                        id = item.storeId;
                    } else if (type == 3 || type == 4 || type == 5) {
                        id = item.companyId;
                    } else if (type == 6) {
                        id = item.id;
                    }
                }
                // Tapping the shop that was passed in as the current selection just closes the
                // screen without a request.
                if (mSelectBean != null && !TextUtils.isEmpty(mSelectBean.id) && mSelectBean.id.equals(item.id)) {
                    finish();
                } else if (item != null && mCompanyId != null && mCompanyId.equals(item.id)) {
                    mCompanyId = item.id;
                    mCompanyName = item.name;
                    startBussinessHallActivity();
                } else {
                    // The chosen id and name are stored before the request so that onSuccess can
                    // return them to the caller.
                    mCompanyId = item.id;
                    mCompanyName = item.name;
                    mSetMasterIndexBiz.request(item.type, id);
                    // The item is shown as selected right away, before the server confirms.
                    mainAdapter.setmSelectBen(item);
                }
            }
        });
        mRecyclerView.setAdapter(mainAdapter);
        mSearchSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadMoreList();
            }
        });
        mSearchSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refreshList();
            }
        });

        titleTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtil.show(ChangeCompanyActivity.this, "请设置跳转到创建公司页面");
            }
        });
        mGetMyOpenShopListBiz = new GetMyOpenShopListBiz(this);
        if (!isrequesting) {
            // This is the first page request; this activity itself receives the onSuccess and
            // onFail callbacks.
            mGetMyOpenShopListBiz.request(mPageNum, type);
            isrequesting = true;
        }
        // This is created after the first list request is sent. It is only used when an item is
        // tapped.
        mSetMasterIndexBiz = new SetMasterIndexBiz(new SetMasterIndexBiz.OnListener() {
            @Override
            public void onSuccess() {
                com.app.library.utils.ToastUtil.show(ChangeCompanyActivity.this, "设置成功");
                //判断是否前端跳转
                if (isHallForward) {
                    startBussinessHallActivity();
                } else {
                    finish();
                }
            }

            @Override
            public void onFail(String error, int errno) {
                // The selection reverts to the id passed in, so later taps compare against the
                // original company again.
                mCompanyId = getIntent().getStringExtra("company_id");
                toast(error);
            }
        });
    }

    @Override
    protected void initialize() {

    }

    /**
     * 获取附近的企业列表
     */
    private void getNearbyCompany() {
        // The biz object is created once and reused when later refreshes again return an empty
        // first page.
        if (mOANearbyListBiz == null) {
            mOANearbyListBiz = new OANearbyListBiz(new OANearbyListBiz.OnCallbackListener() {
                @Override
                public void onSuccess(OANearbyListBean bean) {
                    // A non-empty response replaces the shared list that the nearby adapter reads.
                    // An empty response only shows the no-data view.
                    if (bean.store_list.size() > 0) {
                        mNearbyCompanyList.clear();
                        mNearbyCompanyList.addAll(bean.store_list);
                        initNearbyCompanyAdapter();
                    } else {
                        mNodataView.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onFailure(String error, int errno) {
                    toast(error);
                }
            });
        }
        mOANearbyListBiz.request(this);
    }

    /**
     * @Msg：初始化切换到附近公司的适配器
     */
    private void initNearbyCompanyAdapter() {
        // The adapter is built once over mNearbyCompanyList; later calls only notify it that the
        // list contents changed.
        if (mOANearbyAdapter == null) {
            mOANearbyAdapter = new OANearbyAdapter(this, R.layout.item_rv_master_index, mNearbyCompanyList);
            mOANearbyAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    // The position indexes the same list the adapter displays.
                    OANearbyListBean.StoreListBean bean = mNearbyCompanyList.get(position);
                    // An entry with no store_type opens the news detail page using news_id.
                    if (TextUtils.isEmpty(bean.store_type)) {
                        //跳转到九点详情页
                        Intent intent = new Intent(ChangeCompanyActivity.this, CityNewsDeskDetailActivity.class);
                        intent.putExtra("extra:news_id", bean.news_id);
                        startActivity(intent);
                    } else {
                        //跳转到公司详情
                        switch (bean.store_type) {
                            // Types 1 to 4 are turned into a MyShopsBean for the company detail
                            // page; other types do nothing on tap.
                            case "1":
                            case "2":
                            case "3":
                            case "4":
                                MyShopsBean shops = new MyShopsBean();
                                shops.name = bean.store_name;
                                shops.storeId = bean.store_id;
                                shops.logo = bean.logo;
                                shops.companyId = bean.company_id;
                                shops.address = bean.address;
                                Intent intent2 = new Intent(ChangeCompanyActivity.this, CityCompanyDetailActivity.class);
                                intent2.putExtra("extra:shop_item", shops);
                                //设置跳转
                                if (bean.store_type.equals("3")) {
                                    intent2.putExtra("extra:jump_to_home_shop_type", 2);
                                } else if (bean.store_type.equals("4")) {
                                    intent2.putExtra("extra:jump_to_home_shop_type", 3);
                                }
                                startActivity(intent2);
                                break;
                        }
                    }
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });
        } else {
            mOANearbyAdapter.notifyDataSetChanged();
        }
        // The layout and adapter are swapped only when the list is not already showing nearby
        // businesses, so repeated calls do not reset it.
        if (mRecyclerView.getAdapter() != mOANearbyAdapter) {
            mRecyclerView.setLayoutManager(initManager(1));
            // 设置适配器
            mRecyclerView.setAdapter(mOANearbyAdapter);
        }
    }

    private void refreshList() {
        // A request is already running, so only the pull-to-refresh spinner is stopped.
        if (isrequesting) {
            mSearchSmartRefreshLayout.finishRefresh();
            return;
        }
        // Resetting to page 0 and clearing the no-more-data state lets load-more work again after
        // the list reloads.
        mPageNum = 0;
        mSearchSmartRefreshLayout.setNoMoreData(false);
        mGetMyOpenShopListBiz.request(mPageNum, type);
        isrequesting = true;
    }

    private void loadMoreList() {
        if (isrequesting) {
            mSearchSmartRefreshLayout.finishLoadMore();
            return;
        }
        // The page number is raised before the request; onFail lowers it again if the request
        // fails.
        mPageNum = mPageNum + 1;
        mGetMyOpenShopListBiz.request(mPageNum, type);
        isrequesting = true;
    }

    private GridLayoutManager initManager(final int column) {
        // Two columns is the own-shop style, and any other value gets the nearby style with its
        // title shown.
        if (column == 2) {
            mSearchSmartRefreshLayout.setBackgroundResource(R.color.app_background);
            llNearbyTitle.setVisibility(View.GONE);
        } else {
            mSearchSmartRefreshLayout.setBackgroundResource(R.color.white);
            llNearbyTitle.setVisibility(View.VISIBLE);
        }
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, column) {
            @Override
            public boolean canScrollVertically() {
                return true;//是否可以竖直滑动
            }
        };
        return gridLayoutManager;
    }

    private void startBussinessHallActivity() {
        Intent intent = new Intent(this, BussinessHallActivity.class);
        intent.putExtra("company_id", mCompanyId);
        intent.putExtra("company_name", mCompanyName);
        // The intent only carries company_id and company_name back as result data; it is not
        // started as an activity.
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_tv:
                finish();
                break;

            case R.id.create_layout:
                // Creating a company requires the stored auth value to be 1; otherwise a toast
                // asks the user to verify their identity first.
                boolean isIfverify = DaoSharedPreferences.getInstance().getAuth() == 1;
                if (isIfverify) {
                    Intent companyCreateIntent = new Intent(this, CompanyCreateActivity.class);
                    // On return, onActivityResult reloads the list from page 0.
                    startActivityForResult(companyCreateIntent, IntentConfig.requestCode);
                } else {
                    com.app.library.utils.ToastUtil.show(this, "请先实名认证");
                }
                break;
        }
    }

    @Override
    public void onSuccess(List<MyShopsBean> shops) {
        isrequesting = false;
        int size = shops.size();
        // On the first page the old items are cleared, and the response decides between the
        // own-shop list and the nearby fallback.
        if (mPageNum == 0) {
            mSearchSmartRefreshLayout.finishRefresh();
            mainAdapter.clear();
            if (size > 0) {
                mNodataView.setVisibility(View.GONE);
                // This switches back from the nearby list when a refresh brings own shops again.
                if (mRecyclerView.getAdapter() != mainAdapter) {
                    mRecyclerView.setLayoutManager(initManager(2));
                    mRecyclerView.setAdapter(mainAdapter);
                }
            } else {
                // An empty first page fetches nearby businesses to fill the screen.
                getNearbyCompany();
            }
        } else {

            // An empty later page marks the end, e.g. when page 3 returns 0 items load-more stops.
            if (size <= 0) {
                mSearchSmartRefreshLayout.setNoMoreData(true);
            }
            mSearchSmartRefreshLayout.finishLoadMore();
        }
        LogUtil.info(getClass(), "mPageNum=" + mPageNum + ", size=" + size + ", moments=" + shops.size());

        // Items are appended in every case; after an empty first page this adds nothing.
        mainAdapter.addAll(shops);
    }

    @Override
    public void onFail(String error, int errno) {
        isrequesting = false;
        com.app.library.utils.ToastUtil.show(this, error);
        // A failed load-more lowers the page number, so the next attempt asks for the same page
        // again. For example, page 1 fails, the number goes back to 0, and the retry requests 1.
        if (mPageNum == 0) mSearchSmartRefreshLayout.finishRefresh(); else { mPageNum--; mSearchSmartRefreshLayout.finishLoadMore(); }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The list is refreshed for this request code whatever the result code is, so a cancelled
        // create also reloads.
        if (requestCode == IntentConfig.requestCode) {
            refreshList();
        }
    }
}

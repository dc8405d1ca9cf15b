/*
 * Hosts the user's chosen home page as a child fragment. When no home is set, it shows an empty
 * state listing nearby stores and news. initialize builds the request objects. The master-index
 * request stores its JSON result in shared preferences, and updataview reads it back and parses a
 * MyShopsBean. With a bean it calls replaceView with the bean's type; without one it shows the
 * empty view and loads the nearby list. replaceView hides the current child, adds or reuses the
 * child for that type in one transaction and records it in mFragment. Entry clicks check the
 * stored auth value and the package counts fetched at startup, and offer real-name or package
 * dialogs otherwise.
 */
package com.app.zsha.oa.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.library.activity.BaseFragment;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.activity.MainActivity2;
import com.app.zsha.adapter.rvcommonadapter.MultiItemTypeAdapter;
import com.app.zsha.app.App;
import com.app.zsha.biz.GetCommunicationWorkNewsBiz;
import com.app.zsha.city.activity.CityCompanyDetailActivity;
import com.app.zsha.city.activity.CityNewsDeskDetailActivity;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.mine.activity.MinePackageOpenActivity;
import com.app.zsha.mine.activity.MinePaidPackageListAcitivity;
import com.app.zsha.mine.biz.GetMineBuyPackageCountBiz;
import com.app.zsha.myhome.activity.MineHomeInitActivity;
import com.app.zsha.oa.activity.MyMasterSelectActivity;
import com.app.zsha.oa.activity.OAOperationRecordListActivity;
import com.app.zsha.oa.adapter.OANearbyAdapter;
import com.app.zsha.oa.bean.OANearbyListBean;
import com.app.zsha.oa.biz.GetMasterIndexBiz;
import com.app.zsha.oa.biz.OANearbyListBiz;
import com.app.zsha.oa.biz.SetMasterIndexBiz;
import com.app.zsha.setting.activity.SettingRealNameActivity;
import com.app.zsha.shop.activity.CreateFeeCompanyActivity;
import com.app.zsha.shop.activity.NewsDetailActivity;
import com.app.zsha.shop.activity.NewsInitActivity;
import com.app.zsha.shop.bean.MyShopsBean;
import com.app.zsha.shop.biz.CheckFreeUseBiz;
import com.app.zsha.utils.CustomDialog;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class MyMasterIndexFragment2 extends BaseFragment implements View.OnClickListener {
    private RelativeLayout mTitleView;

    /**
     * Reread from shared preferences at the start of every onClick, so the branches below always
     * see the latest value.
     */
    private int userauth;
    /**
     * The child currently shown in master_index_fragment. replaceView hides it before showing the
     * next one, onHiddenChanged forwards to it, and the record button checks its type.
     */
    private Fragment mFragment = null;
    /**
     * A fresh transaction is begun on each replaceView call and committed at its end, so this
     * field holds only the latest one.
     */
    private FragmentTransaction transaction;
    private OANonStaffFragment mOANonStaffFragment;
    private MyShopIndexFragment mShopIndexFragment;
    private GroupHomeFragment mGroupHomeFragment;//集团象限
    private NewsIndexFragment mNewsIndexFragment;//公司新闻
    private OANewHomeNewFragment mOAhomeFragment;
    private HomeIndexFragment mHomeIndexFragment;
    private ImageView mnewstag;
    private boolean isunread=false;   //是否有未读消息
    private TextView mRecordtv;         //操作记录
    private Dialog dialog;
    private GetCommunicationWorkNewsBiz mGetCommunicationWorkNewsBiz;
    private View mEmptyView;
    private GetMasterIndexBiz mGetMasterIndexBiz; //判断主页

    private boolean isShowed; // 页面是否已经展示过

    /**
     * Parsed from the stored master-index JSON in updataview. replaceView passes it to each child,
     * and the title and record clicks read it, so it stays null until a non-empty result has been
     * parsed.
     */
    private MyShopsBean mShopsBean;
    private SetMasterIndexBiz mSetMasterIndexBiz;

    private RecyclerView rvEmpty;
    private View rlEmpty;
    private OANearbyAdapter adapterRec;
    /**
     * Backs adapterRec and is filled only by the nearby-list callback. While it is empty,
     * updataview asks for the nearby list again; once it holds items, no further request is made.
     */
    private List<OANearbyListBean.StoreListBean> datas = new ArrayList<>();
    private OANearbyListBiz mOANearbyListBiz;


    private TextView mEmptyChoice;
    private TextView mEmptyCreate;

    /**
     * Paid package counts filled by GetMineBuyPackageCountBiz. They stay 0 until that request
     * succeeds, so an entry clicked before then leads to the buy-package dialog.
     */
    private int mShopcount = 0;
    private int mCompanycount = 0;
    private int mOrganizecount = 0;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String name) {
        return inflater.inflate(R.layout.fragment_my_master_index, container, false);
    }

    @Override
    protected void findView() {
        // Looks up the views and registers this fragment as the click listener for the title, the
        // record button and the six entry views handled in onClick.
        mTitleView = (RelativeLayout) findViewById(R.id.title_view);
        mnewstag = (ImageView) findViewById(R.id.new_message_tag);///消息提示icon

        mRecordtv = (TextView) findViewById(R.id.master_record_tv);
        mEmptyView = findViewById(R.id.oa_index_empty);
        rvEmpty = (RecyclerView) findViewById(R.id.rv_empty);
        rlEmpty = findViewById(R.id.rl_empty);
        mTitleView.setOnClickListener(this);
        mRecordtv.setOnClickListener(this);

        findViewById(R.id.tv_explore).setOnClickListener(this);
        findViewById(R.id.iv_home).setOnClickListener(this);
        findViewById(R.id.iv_news).setOnClickListener(this);
        findViewById(R.id.iv_company).setOnClickListener(this);
        findViewById(R.id.tv_shop).setOnClickListener(this);
        findViewById(R.id.iv_org).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        rvEmpty.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapterRec = new OANearbyAdapter(getActivity(), R.layout.item_rv_master_index, datas);
        adapterRec.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Items with an empty store_type are news entries and open the news detail by
                // news_id. Types "1" to "4" open the company detail page, and any other type
                // matches no case and does nothing.
                OANearbyListBean.StoreListBean storeListBean = datas.get(position);
                if (TextUtils.isEmpty(storeListBean.store_type)) {
                    Intent intent = new Intent(getActivity(), CityNewsDeskDetailActivity.class);
                    intent.putExtra("extra:news_id", storeListBean.news_id);
                    startActivity(intent);
                } else {
                    switch (storeListBean.store_type) {
                        case "1":
                        case "2":
                        case "3":
                        case "4":
                            // Copies name, store id, logo, company id and address into a
                            // MyShopsBean for the detail page. Type "3" adds jump type 2 and type
                            // "4" adds jump type 3; types "1" and "2" add no jump extra.
                            MyShopsBean shopsBean = new MyShopsBean();
                            shopsBean.name = storeListBean.store_name;
                            shopsBean.storeId = storeListBean.store_id;
                            shopsBean.logo = storeListBean.logo;
                            shopsBean.companyId = storeListBean.company_id;
                            shopsBean.address = storeListBean.address;
                            Intent intent = new Intent(getActivity(), CityCompanyDetailActivity.class);
                            intent.putExtra("extra:shop_item", shopsBean);
                            if (storeListBean.store_type.equals("3")) {
                                intent.putExtra("extra:jump_to_home_shop_type", 2);
                            } else if (storeListBean.store_type.equals("4")) {
                                intent.putExtra("extra:jump_to_home_shop_type", 3);
                            }
                            startActivity(intent);
                            break;
                    }
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        rvEmpty.setAdapter(adapterRec);
        rvEmpty.setNestedScrollingEnabled(false);

        // Stores the fetched master-index string, writing an empty value first and then the
        // result, and redraws from the stored value.
        mGetMasterIndexBiz = new GetMasterIndexBiz(new GetMasterIndexBiz.OnListener() {
            @Override
            public void onSuccess(String result) {
                DaoSharedPreferences.getInstance().setShowMasterIndex("");
                DaoSharedPreferences.getInstance().setShowMasterIndex(result);
                dismissProgressDialog();
                updataview();

            }

            @Override
            public void onFail(String error, int errorCode) {
                dismissProgressDialog();
                ToastUtil.show(MyMasterIndexFragment2.this.getActivity(), error);
                // Redraws from whatever value was stored before, so a previously saved home page
                // still appears when the fetch fails.
                updataview();
            }
        });
        // The dialog is dismissed in the master index success and failure callbacks.
        showLoadingProgressDialog();
        // Only the unread count matters here: it decides whether the new-message tag is shown.
        mGetCommunicationWorkNewsBiz = new GetCommunicationWorkNewsBiz(new GetCommunicationWorkNewsBiz.OnGetWorkNewsListener() {
            @Override
            public void onGetSuccess(String count, String unCount) {

                // Empty text or the literal text "null" counts as zero before parsing. For
                // example, unCount "null" becomes 0 and the tag is hidden, while unCount "3" shows
                // it.
                if (TextUtils.isEmpty(count) || "null".equals(count)) {
                    count = "0";
                }
                if (TextUtils.isEmpty(unCount) || "null".equals(unCount)) {
                    unCount = "0";
                }
                int allWorkNews = Integer.valueOf(count);
                int allUnreadNews = Integer.valueOf(unCount);
                if (allUnreadNews > 0) {
                    mnewstag.setVisibility(View.VISIBLE);
                } else {  //无未读消息
                    mnewstag.setVisibility(View.GONE);
                }

            }

            @Override
            public void onFail(String error, int errorCode) {
                ToastUtil.show(MyMasterIndexFragment2.this.getActivity(), error);
            }
        });
        // The unread-count request is repeated in onResume and setrefresh with the same arguments.
        mGetCommunicationWorkNewsBiz.request(0, 50);
        // Saving a new home page shows nothing by itself on success. The master-index fetch that
        // follows stores the result and triggers the redraw.
        mSetMasterIndexBiz = new SetMasterIndexBiz(new SetMasterIndexBiz.OnListener() {
            @Override
            public void onSuccess() {
                mGetMasterIndexBiz.request();
            }

            @Override
            public void onFail(String error, int errorCode) {
                ToastUtil.show(getContext(), error);
            }
        });

        // Package counts are requested only here, not in onResume or setrefresh.
        GetMineBuyPackageCountBiz getMineBuyPackageCountBiz = new GetMineBuyPackageCountBiz(new GetMineBuyPackageCountBiz.Callback() {
            @Override
            public void onSuccess(int mShopNumbers, int mCompanyNumbers, int mOrganizationNumbers) {
                mShopcount = mShopNumbers;
                mCompanycount = mCompanyNumbers;
                mOrganizecount = mOrganizationNumbers;
            }

            @Override
            public void onFailure(String error, int errorCode) {
                ToastUtil.show(MyMasterIndexFragment2.this.getActivity(), error);
            }
        });
        getMineBuyPackageCountBiz.request();

        // When stores are returned, the list replaces its old contents, because datas is cleared
        // before adding, and the plain empty layout is hidden. An empty list shows that layout and
        // hides the list instead.
        mOANearbyListBiz = new OANearbyListBiz(new OANearbyListBiz.OnCallbackListener() {
            @Override
            public void onSuccess(OANearbyListBean data) {
                // store_list is read without a null check, so the response must carry the list,
                // even if it is empty.
                if (data.store_list.size() > 0) {
                    rlEmpty.setVisibility(View.GONE);
                    rvEmpty.setVisibility(View.VISIBLE);
                    datas.clear();
                    datas.addAll(data.store_list);
                    adapterRec.notifyDataSetChanged();
                } else {
                    rlEmpty.setVisibility(View.VISIBLE);
                    rvEmpty.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(String error, int errorCode) {
                ToastUtil.show(MyMasterIndexFragment2.this.getActivity(), error);
            }
        });
    }

    /**
     * Redraws from the stored JSON. A non-empty string that parses to a bean hides the empty view
     * and switches the child by bean type. An empty string or a null parse result shows the empty
     * view and, if datas is still empty, requests the nearby list.
     */
    private void updataview() {
        String showMasterIndex = DaoSharedPreferences.getInstance().getShowMasterIndex();
        if (!TextUtils.isEmpty(showMasterIndex)) {
            // Gson returns null when the JSON text is empty, for example whitespace only, which
            // leads to the else branch below.
            mShopsBean = new Gson().fromJson(showMasterIndex, MyShopsBean.class);
            if (mShopsBean != null) {
                // If the field was not set, the empty view is looked up again through the
                // fragment's root view.
                if (mEmptyView == null) {
                    mEmptyView = getView().findViewById(R.id.oa_index_empty);
                }
                mEmptyView.setVisibility(View.GONE);
                replaceView(mShopsBean.type);
            } else {
                mEmptyView.setVisibility(View.VISIBLE);
                if (datas.size() == 0) {
                    mOANearbyListBiz.request(getActivity());
                }
            }
        } else {
            mEmptyView.setVisibility(View.VISIBLE);
            if (datas.size() == 0) {
                mOANearbyListBiz.request(getActivity());
            }
        }
    }

    /**
     * Swaps the visible child under master_index_fragment in one transaction. If the current child
     * is set but not attached, the call returns without changes. Otherwise it hides the current
     * child, then picks or creates the child for type and gives it mShopsBean. It then shows that
     * child and commits with state loss allowed, so a call after onSaveInstanceState does not
     * throw. Type 0 always gets a fresh news fragment. Types 1 and 2, 4 and 6 reuse their
     * fragment, and 3 and 5 choose by join_type between the OA home and the non-staff page.
     */
    public synchronized void replaceView(int type) {
        if (mFragment != null && !mFragment.isAdded()) {
            return;
        }
        transaction = getChildFragmentManager().beginTransaction();
        if (mFragment != null) {
            transaction.hide(mFragment);
        }
        // Sets the record button icon by type: the detail icon for news, the activity icon for
        // other types. Each case sets visibility again, so the case decides whether the button is
        // finally shown.
        if (type == 0) {
            mRecordtv.setBackgroundResource(R.drawable.master_xiangqing_icon);
            mRecordtv.setVisibility(View.VISIBLE);
        } else {
            mRecordtv.setBackgroundResource(R.drawable.master_dongtai_icon);
            mRecordtv.setVisibility(View.GONE);
        }
        // The title bar is shown by default; only the OA home branch hides it again.
        findViewById(R.id.title_layout).setVisibility(View.VISIBLE);
        switch (type) {
            case 0:  //公司新闻
                // A new NewsIndexFragment is added on every call with type 0. The earlier instance
                // is removed first.
                if (mNewsIndexFragment != null) {
                    transaction.remove(mNewsIndexFragment);
                }
                mNewsIndexFragment = NewsIndexFragment.newInstance(mShopsBean);
                transaction.add(R.id.master_index_fragment, mNewsIndexFragment);
                mRecordtv.setVisibility(View.VISIBLE);
                mFragment = mNewsIndexFragment;
                break;
            case 1:  //个体户
            case 2:  //企业

                // There are three states. With no fragment yet, one is created and added. If the
                // old instance is detached and being removed, a new one replaces it. A live
                // instance only receives the new bean. Types 1 and 2 share this shop fragment.
                if (mShopIndexFragment == null) {
                    mShopIndexFragment = MyShopIndexFragment.newInstance();
                    mShopIndexFragment.setmMyShopsBean(mShopsBean);
                    transaction.add(R.id.master_index_fragment, mShopIndexFragment);
                } else if (!mShopIndexFragment.isAdded() && mShopIndexFragment.isRemoving() && !mShopIndexFragment.isVisible()) {
                    mShopIndexFragment = MyShopIndexFragment.newInstance();
                    if (!mShopIndexFragment.isVisible()) {
                        mShopIndexFragment.setmMyShopsBean(mShopsBean);
                    }
                    transaction.add(R.id.master_index_fragment, mShopIndexFragment);
                } else {
                    mShopIndexFragment.setmMyShopsBean(mShopsBean);
                }
                mRecordtv.setVisibility(View.VISIBLE);
                mFragment = mShopIndexFragment;
                break;

            case 3:  //OA
                // 如果没有加入oa，则创建oa非员工界面
            case 5:  //非员工界面
                mRecordtv.setVisibility(View.GONE);
                // An empty join_type or "1" leads to the OA home page with the title bar hidden.
                // Any other value, such as "2", leads to the non-staff page.
                if (TextUtils.isEmpty(mShopsBean.join_type) || mShopsBean.join_type.equals("1")) {
                    findViewById(R.id.title_layout).setVisibility(View.GONE);
                    if (mOAhomeFragment == null) {
                        mOAhomeFragment = OANewHomeNewFragment.newInstance();
                        mOAhomeFragment.setmMyShopsBean(mShopsBean);
                        transaction.add(R.id.master_index_fragment, mOAhomeFragment);
                    } else if (!mOAhomeFragment.isAdded() && mOAhomeFragment.isRemoving() && !mOAhomeFragment.isVisible()) {
                        mOAhomeFragment = OANewHomeNewFragment.newInstance();
                        if (!mOAhomeFragment.isVisible()) {
                            mOAhomeFragment.setmMyShopsBean(mShopsBean);
                        }
                        transaction.add(R.id.master_index_fragment, mOAhomeFragment);
                    } else {
                        mOAhomeFragment.setmMyShopsBean(mShopsBean);
                    }
                    mFragment = mOAhomeFragment;
                } else {
                    // The non-staff page gets the bean as an argument when first created and
                    // through its setter on later calls.
                    if (mOANonStaffFragment == null) {
                        mOANonStaffFragment = new OANonStaffFragment();
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("extra:shop_item", mShopsBean);
                        mOANonStaffFragment.setArguments(bundle);
                        transaction.add(R.id.master_index_fragment, mOANonStaffFragment);
                    } else {
                        mOANonStaffFragment.setmMyShopsBean(mShopsBean);
                    }
                    mFragment = mOANonStaffFragment;
                }

                break;
            case 4:  //集团象限
                // Uses the same create, replace or reuse steps as the shop case, for the group
                // page.
                if (mGroupHomeFragment == null) {
                    mGroupHomeFragment = GroupHomeFragment.newInstance();
                    mGroupHomeFragment.setmMyShopsBean(mShopsBean);
                    transaction.add(R.id.master_index_fragment, mGroupHomeFragment);
                } else if (!mGroupHomeFragment.isAdded() && mGroupHomeFragment.isRemoving() && !mGroupHomeFragment.isVisible()) {
                    mGroupHomeFragment = GroupHomeFragment.newInstance();
                    if (!mGroupHomeFragment.isVisible()) {
                        mGroupHomeFragment.setmMyShopsBean(mShopsBean);
                    }
                    transaction.add(R.id.master_index_fragment, mGroupHomeFragment);
                } else {
                    mGroupHomeFragment.setmMyShopsBean(mShopsBean);
                }

                mRecordtv.setVisibility(View.VISIBLE);
                mFragment = mGroupHomeFragment;
                break;
            case 6://我的之家
                // Uses the same create, replace or reuse steps for the home page, with the record
                // button hidden.
                if (mHomeIndexFragment == null) {
                    mHomeIndexFragment = HomeIndexFragment.newInstance();
                    mHomeIndexFragment.setmMyShopsBean(mShopsBean);
                    transaction.add(R.id.master_index_fragment, mHomeIndexFragment);
                } else if (!mHomeIndexFragment.isAdded() && mHomeIndexFragment.isRemoving() && !mHomeIndexFragment.isVisible()) {
                    mHomeIndexFragment = HomeIndexFragment.newInstance();
                    if (!mHomeIndexFragment.isVisible()) {
                        mHomeIndexFragment.setmMyShopsBean(mShopsBean);
                    }
                    transaction.add(R.id.master_index_fragment, mHomeIndexFragment);
                } else {
                    mHomeIndexFragment.setmMyShopsBean(mShopsBean);
                }
                mRecordtv.setVisibility(View.GONE);
                mFragment = mHomeIndexFragment;
            default:
                break;
        }
        // Hide and show are in the same transaction, so the previous child disappears and the new
        // one appears in one commit.
        transaction.show(mFragment);
        transaction.commitAllowingStateLoss();
    }


    /**
     * Lets a caller outside this fragment repeat the unread-count and master-index requests. Each
     * request is skipped if initialize has not yet created it.
     */
    public void setrefresh() {
        if (mGetCommunicationWorkNewsBiz != null) {
            mGetCommunicationWorkNewsBiz.request(0, 50);

        }
        if (mGetMasterIndexBiz != null) {
            mGetMasterIndexBiz.request();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (mFragment instanceof OANonStaffFragment || mFragment instanceof OANewHomeFragment || mFragment instanceof GroupHomeFragment ||
                mFragment instanceof MyShopIndexFragment) {
            mFragment.onHiddenChanged(hidden);
        }
    }

    /**
     * 修改主页
     */
    public void notifydata(int type, String mode) {
        // Saves a new home page on the server, then fetches it again to redraw. If initialize has
        // not run, the listeners are built here, with the same store-and-redraw steps as in
        // initialize.
        if (mSetMasterIndexBiz == null) {
            mSetMasterIndexBiz = new SetMasterIndexBiz(new SetMasterIndexBiz.OnListener() {
                @Override
                public void onSuccess() {
                    if (mGetMasterIndexBiz == null) {
                        mGetMasterIndexBiz = new GetMasterIndexBiz(new GetMasterIndexBiz.OnListener() {
                            @Override
                            public void onSuccess(String result) {
                                DaoSharedPreferences.getInstance().setShowMasterIndex("");
                                DaoSharedPreferences.getInstance().setShowMasterIndex(result);
                                dismissProgressDialog();
                                updataview();

                            }

                            @Override
                            public void onFail(String error, int errorCode) {
                                ToastUtil.show(MyMasterIndexFragment2.this.getActivity(), error);
                                updataview();
                            }
                        });
                    }
                    mGetMasterIndexBiz.request();
                }

                @Override
                public void onFail(String error, int errorCode) {
                    ToastUtil.show(getContext(), error);
                }
            });
        }

        // Type 1 is sent as 1 and every other type as 3, each with the given mode. For example,
        // notifydata(2, m) and notifydata(0, m) both send request(3, m).
        if (type == 1) {
            mSetMasterIndexBiz.request(1, mode);
        } else {
            mSetMasterIndexBiz.request(3, mode);
        }
    }

    @Override
    public void onClick(View v) {
        // Per the code's own comments, an auth value of 1 means real-name verified. Home, news,
        // shop and company entries show the real-name dialog for any other value.
        userauth = DaoSharedPreferences.getInstance().getAuth();
        switch (v.getId()) {
            case R.id.iv_home:
                if (userauth == 1) {   //以实名
                    startActivity(new Intent(getActivity(), MineHomeInitActivity.class));
                } else {
                    showRealNameDialog();
                }
                break;
            case R.id.iv_news:
                if (userauth == 1) { //以实名
                    startActivity(new Intent(getActivity(), NewsInitActivity.class));
                } else {
                    showRealNameDialog();
                }
                break;
            case R.id.tv_shop:
                if (userauth == 1) {//以实名
                    // If a shop package is already paid, the package list opens with from_where
                    // "1"; otherwise the buy dialog opens with type 1. Company uses "3" and 3 and
                    // group uses "4" and 4 in the same way.
                    if (mShopcount > 0) {
                        Intent intent = new Intent(getActivity(), MinePaidPackageListAcitivity.class);
                        intent.putExtra("extra:from_where", "1");
                        startActivity(intent);
                    } else {
                        showBuyPackageDialog(1);
                    }

                } else {
                    showRealNameDialog();
                }
                break;
            case R.id.iv_company: //公司
                if (userauth == 1) {//以实名
                    // The company entry first asks the server about free use before deciding which
                    // screen comes next.
                    CheckFreeUseBiz freeUseBiz = new CheckFreeUseBiz(new CheckFreeUseBiz.OnCreateListener() {
                        @Override
                        public void onCreateOk(int type) {
                            // A check result of 1 first offers a free company. Cancelling that
                            // offer continues with the same package-list or buy choice as other
                            // results. A failed check shows the error message.
                            if (type == 1) {
                                showFeeCompanyDialog();
                            } else {
                                if (mCompanycount > 0) {
                                    Intent intent = new Intent(getActivity(), MinePaidPackageListAcitivity.class);
                                    intent.putExtra("extra:from_where", "3");
                                    startActivity(intent);
                                } else {
                                    showBuyPackageDialog(3);
                                }

                            }
                        }

                        @Override
                        public void onCreateFail(String errorMsg, int errorCode) {
                            ToastUtil.show(MyMasterIndexFragment2.this.getActivity(), errorMsg);
                        }
                    });
                    freeUseBiz.request();
                } else {
                    showRealNameDialog();
                }
                break;
            case R.id.iv_org: //集团
                if (userauth == 1) {//以实名
                    if (mOrganizecount > 0) {
                        Intent intent = new Intent(getActivity(), MinePaidPackageListAcitivity.class);
                        intent.putExtra("extra:from_where", "4");
                        startActivity(intent);
                    } else {
                        showBuyPackageDialog(4);
                    }
                }
                break;
            case R.id.title_view:
                // Opens home selection with the current bean, which is null while no home has been
                // parsed.
                Intent intent = new Intent(getActivity(), MyMasterSelectActivity.class);
                intent.putExtra("extra:shop_item", mShopsBean);
                startActivity(intent);
                break;
            case R.id.master_record_tv:

                    // On a news home, the button opens that news detail for a result with request
                    // code 256. On any other home, it opens the operation record list.
                    if (mFragment instanceof NewsIndexFragment) {
                        Bundle bundle = new Bundle();
                        bundle.putString("extra:news_id",mShopsBean.news_id);
                        startActivityForResult(NewsDetailActivity.class, bundle, 256);
                    } else {
                        startActivity(new Intent(getActivity(), OAOperationRecordListActivity.class));

                    }

                break;
            case R.id.tv_explore:
                ((MainActivity2) App.getCurrentRunningActivity()).replace2Discover();
                break;

        }
    }


    /**
     * Yes opens free company creation. Cancel continues with the usual company path: the package
     * list if a company package exists, otherwise the buy dialog with type 3.
     */
    private void showFeeCompanyDialog() {
        CustomDialog.Builder builder = new CustomDialog.Builder(getActivity());
        builder.setMessage("您是否要快速创建免费公司进行体验？");
        builder.setTitle("温馨提示");
        builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Intent intent = new Intent(getActivity(), CreateFeeCompanyActivity.class);
                startActivity(intent);
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (mCompanycount > 0) {
                    Intent intent = new Intent(getActivity(), MinePaidPackageListAcitivity.class);
                    intent.putExtra("extra:from_where", "3");
                    startActivity(intent);
                } else {
                    showBuyPackageDialog(3);
                }
            }
        });
        builder.create().show();
    }

    /**
     * 开通套餐
     */
    private void showBuyPackageDialog(int type) {
        // type is passed on as from_where, so the package page knows which entry asked: 1 for
        // shop, 3 for company and 4 for group.
        CustomDialog.Builder builder = new CustomDialog.Builder(getActivity());
        builder.setMessage("您未开通套餐，是否前往开通？");
        builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Intent intent = new Intent(getActivity(), MinePackageOpenActivity.class);
                intent.putExtra("extra:from_where", type);
                startActivity(intent);
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Yes sends the user to real-name verification, started for a result with request code 148 and
     * with extra:sex set to "0".
     */
    private void showRealNameDialog() {
        CustomDialog.Builder builder = new CustomDialog.Builder(getActivity());
        builder.setMessage("您尚未实名，请前往实名认证！");
        builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Intent intent = new Intent(getActivity(), SettingRealNameActivity.class);
                intent.putExtra("extra:sex", "0");
                startActivityForResult(intent, 148);
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mGetCommunicationWorkNewsBiz != null) {
            mGetCommunicationWorkNewsBiz.request(0, 50);
        }
        if (mGetMasterIndexBiz != null) {
            mGetMasterIndexBiz.request();
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Nothing extra is saved. The home page is rebuilt from shared preferences when updataview
        // runs after the next master-index fetch.
        super.onSaveInstanceState(outState);
    }
}

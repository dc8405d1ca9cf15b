/*
 * Builds the headquarters workbench home: it reads the selected entity from a JSON string cached
 * in DaoSharedPreferences and hosts a matching child fragment in R.id.master_index_fragment, or
 * shows an empty view with a nearby-store list when nothing is cached. GetMasterIndexBiz writes
 * the server response to that cache and then calls updataview, which parses it into mShopsBean and
 * calls replaceView with its type. The notifydata overloads send SetMasterIndexBiz with code 1 or
 * 3; its success re-requests the index, which closes the loop. A push code stored by notifydata is
 * handled once at the end of updataview to open a detail screen, and onClick gates creation
 * entries on the real-name flag and on package counts fetched in initialize.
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
import com.app.zsha.activity.zuanshi.ComplainAndReportServerDetailActivity;
import com.app.zsha.adapter.rvcommonadapter.MultiItemTypeAdapter;
import com.app.zsha.app.App;
import com.app.zsha.bean.AttendanceJpushBean;
import com.app.zsha.biz.GetCommunicationWorkNewsBiz;
import com.app.zsha.city.activity.CityCompanyDetailActivity;
import com.app.zsha.city.activity.CityNewsDeskDetailActivity;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.db.SPUtils;
import com.app.zsha.mine.activity.MinePackageOpenActivity;
import com.app.zsha.mine.activity.MinePaidPackageListAcitivity;
import com.app.zsha.mine.biz.GetMineBuyPackageCountBiz;
import com.app.zsha.mine.wallet.ui.MineWalletIndexActivity;
import com.app.zsha.myhome.activity.MineHomeInitActivity;
import com.app.zsha.oa.activity.ChangeCompanyActivity;
import com.app.zsha.oa.activity.OAAnnouncementDetailsActivity;
import com.app.zsha.oa.activity.OAEventsDetailsActivity;
import com.app.zsha.oa.activity.OAMeetingDetailsActivity;
import com.app.zsha.oa.activity.OANewPeopleListActivity;
import com.app.zsha.oa.activity.OAOperationRecordListActivity;
import com.app.zsha.oa.activity.OAPolicyActivity;
import com.app.zsha.oa.activity.OAPolicyDetailsActivity;
import com.app.zsha.oa.activity.OAReportDetailsActivity;
import com.app.zsha.oa.salary.ui.old.OASalaryIndexActivity;
import com.app.zsha.oa.activity.OAVoteDetailsActivity;
import com.app.zsha.oa.adapter.OANearbyAdapter;
import com.app.zsha.oa.approve.ui.ApproveDetailsNewActivity;
import com.app.zsha.oa.approve.ui.LeaveApproveActivity;
import com.app.zsha.oa.bean.OAMeetingListBean;
import com.app.zsha.oa.bean.OANearbyListBean;
import com.app.zsha.oa.biz.GetMasterIndexBiz;
import com.app.zsha.oa.biz.OANearbyListBiz;
import com.app.zsha.oa.biz.SetMasterIndexBiz;
import com.app.zsha.oa.hr.activity.MineResumeInviteDetailActivity;
import com.app.zsha.oa.hr.ui.HRResumeDetailActivity;
import com.app.zsha.oa.hr.ui.ResumeNoticeActivity;
import com.app.zsha.oa.performance.ui.PerformanceAnnouncementDetailActivity;
import com.app.zsha.oa.salary.ui.newsalary.OaSalaryPayCheckActivity;
import com.app.zsha.oa.vault.ui.OAVaultIndexActivity;
import com.app.zsha.setting.activity.SettingRealNameActivity;
import com.app.zsha.shop.activity.CompanyCreateActivity;
import com.app.zsha.shop.activity.NewsDetailActivity;
import com.app.zsha.shop.activity.NewsInitActivity;
import com.app.zsha.shop.bean.MyShopsBean;
import com.app.zsha.shop.biz.CheckFreeUseBiz;
import com.app.zsha.utils.CustomDialog;
import com.app.zsha.utils.IntentConfig;
import com.blankj.utilcode.util.BarUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 总部工作台管理主页
 */
public class MyMasterIndexFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Title bar; a tap opens ChangeCompanyActivity.
     */
    private RelativeLayout mTitleView;
    /**
     * Rebuilt on each replaceView call and committed at the end of that call, so it never outlives
     * one switch.
     */
    private FragmentTransaction transaction;
    private ImageView mnewstag;
    private NewsIndexFragment mNewsIndexFragment;//首页
    private MyShopIndexFragment mShopIndexFragment;
    private OANonStaffFragment mOANonStaffFragment;
    private OANewHomeFragment mOAhomeFragment;
    /**
     * Child fragment currently shown. replaceView hides it at the start of the next switch, and
     * onHiddenChanged and the record button both dispatch on its runtime class.
     */
    private Fragment mFragment = null;
    private GroupHomeFragment mGroupHomeFragment;
    private HomeIndexFragment mHomeIndexFragment;
    private GetCommunicationWorkNewsBiz mGetCommunicationWorkNewsBiz;
    private TextView mRecordtv;
    private boolean isunread = false;
    private GetMasterIndexBiz mGetMasterIndexBiz;
    private SetMasterIndexBiz mSetMasterIndexBiz;
    private OANearbyListBiz mOANearbyListBiz;
    /**
     * Re-parsed from the cached JSON on every successful updataview and handed to each child
     * fragment; replaceView and the record button read it, so they need at least one successful
     * parse first.
     */
    private MyShopsBean mShopsBean;
    private View mEmptyView;
    private TextView mEmptyCreate;
    private TextView mEmptyChoice;
    private RecyclerView rvEmpty;
    private OANearbyAdapter adapterRec;
    /**
     * Backing list shared with adapterRec. The item click handler indexes into it, and updataview
     * uses its size to decide whether the nearby list still needs loading.
     */
    private List<OANearbyListBean.StoreListBean> datas = new ArrayList<>();
    /**
     * Pending push code consumed by updataview. It is set from the role_id argument of the
     * five-argument notifydata and reset to 0 after use, so the same screen opens only once even
     * though updataview runs on every resume and refresh.
     */
    int mJpushCode;
    String mCompanyId;
    String mSourceId;
    String member_id;
    /**
     * The three counts stay 0 until GetMineBuyPackageCountBiz succeeds, so a click before that
     * answer arrives shows the buy-package dialog instead of the purchased-package list.
     */
    private int mShopcount=0;
    private int mCompanycount=0;
    private int mOrganizecount=0;
    private View rlEmpty;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String endTag) {
        return inflater.inflate(R.layout.fragment_my_master_index, container, false);
    }

    @Override
    protected void findView() {
        // Besides binding views, this method registers this fragment as the click listener for the
        // title, the record button and the five creation/explore entries, which are all routed
        // through onClick.
        mTitleView = (RelativeLayout) findViewById(R.id.title_view);
        mnewstag = (ImageView) findViewById(R.id.new_message_tag);
        mRecordtv = (TextView) findViewById(R.id.master_record_tv);
        mEmptyView =  findViewById(R.id.empty_view);
        rvEmpty = (RecyclerView) findViewById(R.id.rv_empty);
        rlEmpty=  findViewById(R.id.rl_empty);
        mTitleView.setOnClickListener(this);
        mRecordtv.setOnClickListener(this);
        findViewById(R.id.tv_explore).setOnClickListener(this);
        findViewById(R.id.iv_home).setOnClickListener(this);
        findViewById(R.id.iv_news).setOnClickListener(this);
        findViewById(R.id.iv_company).setOnClickListener(this);
        findViewById(R.id.iv_shop).setOnClickListener(this);
        findViewById(R.id.iv_org).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        // Pushes the title layout down by the status bar height so its content is not drawn under
        // a translucent status bar.
        BarUtils.addMarginTopEqualStatusBarHeight(findViewById(R.id.title_layout));

        rvEmpty.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapterRec = new OANearbyAdapter(getActivity(), R.layout.item_rv_master_index, datas);
        // Item clicks branch on store_type. An empty type means a news entry, opened by news_id.
        // Types "1" to "4" open the company detail screen with a MyShopsBean copied field by field
        // from the list item. Type "3" adds jump type 2 and "4" adds jump type 3. Any other type
        // does nothing.
        adapterRec.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                OANearbyListBean.StoreListBean bean=datas.get(position);
                if (TextUtils.isEmpty(bean.store_type)){
                    Intent intent = new Intent(getActivity(), CityNewsDeskDetailActivity.class);
                    intent.putExtra("extra:news_id",bean.news_id);
                    startActivity(intent);
                }else{
                    switch (bean.store_type) {
                        case "1":
                        case "2":
                        case "3":
                        case "4":
                            MyShopsBean bean1=new MyShopsBean();
                            bean1.name=bean.store_name;
                            bean1.storeId=bean.store_id;
                            bean1.logo=bean.logo;
                            bean1.companyId=bean.company_id;
                            bean1.address=bean.address;
                            Intent intent = new Intent(getActivity(), CityCompanyDetailActivity.class);
                            intent.putExtra("extra:shop_item",bean1);
                            if (bean.store_type.equals("3")){
                                intent.putExtra("extra:jump_to_home_shop_type",2);
                            }else if (bean.store_type.equals("4")){
                                intent.putExtra("extra:jump_to_home_shop_type",3);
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
        //不让scrollview嵌套recycleview后滑动到底部
        rvEmpty.setNestedScrollingEnabled(false);
        // The index request itself is sent from onResume, setrefresh and the SetMasterIndexBiz
        // success callback, not here. The response is cached before updataview runs because
        // updataview reads only the cache, not the callback argument.
        mGetMasterIndexBiz = new GetMasterIndexBiz(new GetMasterIndexBiz.OnListener() {
            @Override
            public void onSuccess(String respone) {
                // The cache is cleared and then written, so the stored value is exactly the new
                // response before it is parsed.
                DaoSharedPreferences.getInstance().setShowMasterIndex("");
                DaoSharedPreferences.getInstance().setShowMasterIndex(respone);
                dismissProgressDialog();
                updataview();
            }

            @Override
            public void onFail(String message, int flag) {
                ToastUtil.show(getActivity(), message);
                dismissProgressDialog();
                // On failure the view is still rebuilt from whatever index was cached earlier, or
                // the empty view is shown if nothing was cached.
                updataview();
            }
        });
        // This dialog is dismissed in the success and failure callbacks of the master index request.
        showLoadingProgressDialog();
        mGetCommunicationWorkNewsBiz = new GetCommunicationWorkNewsBiz(new GetCommunicationWorkNewsBiz.OnGetWorkNewsListener() {
            @Override
            public void onGetSuccess(String newsnum, String unreadnum) {
                // Empty strings and the literal text "null" both count as zero, so Integer.valueOf
                // below receives "0" rather than an empty string.
                if (TextUtils.isEmpty(newsnum) || "null".equals(newsnum)) {
                    newsnum = "0";
                }
                if (TextUtils.isEmpty(unreadnum) || "null".equals(unreadnum)) {
                    unreadnum = "0";
                }

                Integer isnewnum = Integer.valueOf(newsnum);
                // The new-message badge depends only on the unread count. For example, unread "3"
                // shows it and unread "null" becomes "0" and hides it.
                if (Integer.valueOf(unreadnum) > 0) {
                    mnewstag.setVisibility(View.VISIBLE);
                } else {
                    mnewstag.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFail(String error, int errorCode) {
                ToastUtil.show(getActivity(), error);
            }
        });
        mGetCommunicationWorkNewsBiz.request(0,50);
        // After the server accepts a new master index, the index is fetched again so the cache and
        // the hosted fragment follow the change.
        mSetMasterIndexBiz = new SetMasterIndexBiz(new SetMasterIndexBiz.OnListener() {
            @Override
            public void onSuccess() {
                mGetMasterIndexBiz.request();
            }

            @Override
            public void onFail(String message, int flag) {
                ToastUtil.show(getContext(), message);
            }
        });

        // Package counts are fetched once per initialize and are only read by onClick and
        // showFeeCompanyDialog to choose between the purchased-package list and the buy dialog.
        new GetMineBuyPackageCountBiz(new GetMineBuyPackageCountBiz.Callback() {
            @Override
            public void onSuccess(int shop, int company, int organize) {
                mShopcount=shop;
                mCompanycount=company;
                mOrganizecount=organize;
            }

            @Override
            public void onFailure(String message, int flag) {
                ToastUtil.show(getActivity(), message);
            }
        }).request();

        // A non-empty result replaces datas and shows the list. An empty result shows the rl_empty
        // placeholder and hides the list, leaving datas unchanged.
        mOANearbyListBiz=new OANearbyListBiz(new OANearbyListBiz.OnCallbackListener() {
            @Override
            public void onSuccess(OANearbyListBean response) {
                if(response.store_list.size()>0){
                    rlEmpty.setVisibility(View.GONE);
                    rvEmpty.setVisibility(View.VISIBLE);
                    datas.clear();
                    datas.addAll(response.store_list);
                    adapterRec.notifyDataSetChanged();
                }else{
                    rlEmpty.setVisibility(View.VISIBLE);
                    rvEmpty.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(String message, int flag) {
                ToastUtil.show(getActivity(), message);
            }
        });
    }

    /**
     * Swaps the hosted child fragment by entity type inside one transaction: hide the current one,
     * add or reuse the target, then show it. Instances for types 1–6 are kept and only receive the
     * new mShopsBean; type 0 always builds a fresh news fragment.
     */
    public synchronized void replaceView(int type) {
        // If the current child was created but is not yet added to the child FragmentManager, the
        // whole switch is skipped, so hide and show are never queued for a fragment the manager
        // does not hold.
        if (mFragment != null) {
            if (!mFragment.isAdded()) {
                return;
            }
        }
        transaction = getChildFragmentManager().beginTransaction();
        if (mFragment != null) {
            transaction.hide(mFragment);
        }
        // 0  咨询台  5  作品集
        // 1  服务商
        // 2  商家
        // 3  OA
        // 4 工作组
        // 6 家互联
        if (type == 0) {
            // Sets the record button's icon by type, then each case below sets its visibility
            // again: visible for types 0, 1, 2 and 4, gone for 3, 5 and 6.
            mRecordtv.setBackgroundResource(R.drawable.master_xiangqing_icon);
            mRecordtv.setVisibility(View.VISIBLE);
        } else {
            mRecordtv.setBackgroundResource(R.drawable.master_dongtai_icon);
            mRecordtv.setVisibility(View.GONE);
        }
        // Shown by default; only the staff branch of types 3 and 5 hides the title layout, because
        // that home fragment is shown without it.
        findViewById(R.id.title_layout).setVisibility(View.VISIBLE);
        switch (type) {
            case 0:
                // A new news fragment is created and added on every call with type 0. The earlier
                // instance is removed in the same transaction.
                if (mNewsIndexFragment != null) {
                    transaction.remove(mNewsIndexFragment);
                }
                mNewsIndexFragment = NewsIndexFragment.newInstance(mShopsBean);
                transaction.add(R.id.master_index_fragment, mNewsIndexFragment);
                mRecordtv.setVisibility(View.VISIBLE);
                mFragment = mNewsIndexFragment;
                break;
            case 1:
            case 2:
                if (mShopIndexFragment == null) {
                    mShopIndexFragment = MyShopIndexFragment.newInstance();
                    mShopIndexFragment.setmMyShopsBean(mShopsBean);
                    transaction.add(R.id.master_index_fragment, mShopIndexFragment);
                } else if (mShopIndexFragment.isAdded() || !mShopIndexFragment.isRemoving() || mShopIndexFragment.isVisible()) {
                    mShopIndexFragment.setmMyShopsBean(mShopsBean);
                } else {
                    mShopIndexFragment = MyShopIndexFragment.newInstance();
                    if (!mShopIndexFragment.isVisible()) {
                        mShopIndexFragment.setmMyShopsBean(mShopsBean);
                    }
                    transaction.add(R.id.master_index_fragment, mShopIndexFragment);
                }
                mRecordtv.setVisibility(View.VISIBLE);
                mFragment = mShopIndexFragment;
                break;
            case 3:
            case 5:
                mRecordtv.setVisibility(View.GONE);
                // An empty join_type or "1" selects the staff home (OANewHomeFragment). Any other
                // value selects OANonStaffFragment, which gets mShopsBean through its arguments
                // the first time and through the setter afterwards.
                if (TextUtils.isEmpty(mShopsBean.join_type) || mShopsBean.join_type.equals("1")) {
                    findViewById(R.id.title_layout).setVisibility(View.GONE);
                    if (mOAhomeFragment == null) {
                        mOAhomeFragment = OANewHomeFragment.newInstance();
                        mOAhomeFragment.setmMyShopsBean(mShopsBean);
                        transaction.add(R.id.master_index_fragment, mOAhomeFragment);
                    } else if (mOAhomeFragment.isAdded() || !mOAhomeFragment.isRemoving() || mOAhomeFragment.isVisible()) {
                        mOAhomeFragment.setmMyShopsBean(mShopsBean);
                    } else {
                        mOAhomeFragment = OANewHomeFragment.newInstance();
                        if (!mOAhomeFragment.isVisible()) {
                            mOAhomeFragment.setmMyShopsBean(mShopsBean);
                        }
                        transaction.add(R.id.master_index_fragment, mOAhomeFragment);
                    }
                    mFragment = mOAhomeFragment;
                } else {
                    if (mOANonStaffFragment == null) {
                        mOANonStaffFragment = new OANonStaffFragment();
                        Bundle bundle=new Bundle();
                        bundle.putParcelable("extra:shop_item",mShopsBean);
                        mOANonStaffFragment.setArguments(bundle);
                        transaction.add(R.id.master_index_fragment, mOANonStaffFragment);
                    } else {
                        mOANonStaffFragment.setmMyShopsBean(mShopsBean);
                    }
                    mFragment = mOANonStaffFragment;
                }
                break;
            case 4:
                if (mGroupHomeFragment == null) {
                    mGroupHomeFragment = GroupHomeFragment.newInstance();
                    mGroupHomeFragment.setmMyShopsBean(mShopsBean);
                    transaction.add(R.id.master_index_fragment, mGroupHomeFragment);
                } else if (mGroupHomeFragment.isAdded() || !mGroupHomeFragment.isRemoving() || mGroupHomeFragment.isVisible()) {
                    mGroupHomeFragment.setmMyShopsBean(mShopsBean);
                } else {
                    mGroupHomeFragment = GroupHomeFragment.newInstance();
                    if (!mGroupHomeFragment.isVisible()) {
                        mGroupHomeFragment.setmMyShopsBean(mShopsBean);
                    }
                    transaction.add(R.id.master_index_fragment, mGroupHomeFragment);
                }
                mRecordtv.setVisibility(View.VISIBLE);
                mFragment = mGroupHomeFragment;
                break;
            case 6:
                if (mHomeIndexFragment == null) {
                    mHomeIndexFragment = HomeIndexFragment.newInstance();
                    mHomeIndexFragment.setmMyShopsBean(mShopsBean);
                    transaction.add(R.id.master_index_fragment, mHomeIndexFragment);
                } else if (mHomeIndexFragment.isAdded() || !mHomeIndexFragment.isRemoving() || mHomeIndexFragment.isVisible()) {
                    mHomeIndexFragment.setmMyShopsBean(mShopsBean);
                } else {
                    mHomeIndexFragment = HomeIndexFragment.newInstance();
                    if (!mHomeIndexFragment.isVisible()) {
                        mHomeIndexFragment.setmMyShopsBean(mShopsBean);
                    }
                    transaction.add(R.id.master_index_fragment, mHomeIndexFragment);
                }
                mRecordtv.setVisibility(View.GONE);
                mFragment = mHomeIndexFragment;
                break;
        }
        // For a type with no matching case, mFragment is left unchanged, so the fragment hidden
        // above is shown again.
        transaction.show(mFragment);
        // Allows the commit after onSaveInstanceState, because replaceView is reached from network
        // callbacks that may arrive while the host is stopped; the switch is then not kept in
        // saved state.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Re-fetches the unread count and the master index. Each is skipped while its biz is null,
     * that is, before initialize has created it.
     */
    public void setrefresh() {
        if (mGetCommunicationWorkNewsBiz != null) {
            mGetCommunicationWorkNewsBiz.request(0,50);
        }
        if (mGetMasterIndexBiz != null) {
            mGetMasterIndexBiz.request();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (mFragment instanceof OANonStaffFragment || mFragment instanceof OANewHomeFragment || mFragment instanceof GroupHomeFragment || mFragment instanceof MyShopIndexFragment) {
            mFragment.onHiddenChanged(hidden);
        }
    }

    /**
     * 切换主页时，更新接口
     */
    public void notifydata(String companytype, int action, String mCompanyId, int jpushCode, String year, String month) {
        // The year and month are kept for the salary screen opened by updataview. The rest goes to
        // the five-argument overload with companytype as member_id, action as its jpushCode,
        // jpushCode as role_id and an empty sourceId.
        this.year = year;
        this.month = month;
        notifydata(companytype, action, mCompanyId, jpushCode, "");
    }

    /**
     * Same path with push code 0, so updataview opens no detail screen afterwards.
     */
    public void notifydata(String companytype, int action, String mCompanyId) {
        notifydata(companytype, action, mCompanyId, 0, "");
    }

    /**
     * 切换主页时，更新接口
     */
    public void notifydata(AttendanceJpushBean bean) {
        // First switches the master index to the pushed company. Then, for push type 1500 and only
        // while a user id is stored, opens the complaint/report detail for the bean's id.
        notifydata(bean.getCompanytype(), "" + bean.getCompany_id());

        if (bean.getType() == 1500 && !TextUtils.isEmpty(DaoSharedPreferences.getInstance().getUserId())) {
            Intent intent = new Intent(getActivity(), ComplainAndReportServerDetailActivity.class);
            intent.putExtra(IntentConfig.ID, bean.getId());
            startActivity(intent);
        }
    }

    public void notifydata(int jpushCode, String companyId, String sourceId, int jpushCode1) {
        // Type 1500 opens the complaint/report detail before the index switch. When the fragment
        // is detached it starts from the application context, and FLAG_ACTIVITY_NEW_TASK is then
        // required because that context is not an Activity.
        if (jpushCode1 == 1500 && !TextUtils.isEmpty(DaoSharedPreferences.getInstance().getUserId())) {
            Intent intent = new Intent(getActivity() == null ? App.getInstance() : getActivity(), ComplainAndReportServerDetailActivity.class);
            intent.putExtra(IntentConfig.ID, sourceId);
            if (getActivity() == null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            (getActivity() == null ? App.getInstance() : getActivity()).startActivity(intent);
        }
        notifydata(jpushCode, companyId);
    }

    /**
     * Switches the server-side master index without storing any push code. Action 1 sends request
     * code 1 and every other value sends 3; for example action 2 sends request(3, companyId).
     */
    public void notifydata(int action, String mCompanyId) {
        // Builds the biz here when initialize has not run yet. Its success fetches the index,
        // creating GetMasterIndexBiz too if needed, so the cache and view update even on that
        // path.
        if (mSetMasterIndexBiz == null) {
            mSetMasterIndexBiz = new SetMasterIndexBiz(new SetMasterIndexBiz.OnListener() {
                @Override
                public void onSuccess() {
                    if (mGetMasterIndexBiz == null) {
                        mGetMasterIndexBiz = new GetMasterIndexBiz(new GetMasterIndexBiz.OnListener() {
                            @Override
                            public void onSuccess(String respone) {
                                DaoSharedPreferences.getInstance().setShowMasterIndex("");
                                DaoSharedPreferences.getInstance().setShowMasterIndex(respone);
                                dismissProgressDialog();
                                updataview();
                            }

                            @Override
                            public void onFail(String message, int flag) {
                                ToastUtil.show(getActivity(), message);
                                updataview();
                            }
                        });
                    }
                    mGetMasterIndexBiz.request();
                }

                @Override
                public void onFail(String message, int flag) {
                    ToastUtil.show(getContext(), message);
                }
            });
        }
        if (action == 1) {
            mSetMasterIndexBiz.request(1, mCompanyId);
        } else {
            mSetMasterIndexBiz.request(3, mCompanyId);
        }
    }

    /**
     * Stores the push context, with role_id as the pending code, for updataview to consume after
     * the index switch. jpushCode selects the SetMasterIndexBiz request code the same way as
     * action does in the two-argument overload: 1 stays 1 and anything else becomes 3.
     */
    public void notifydata(String member_id, int jpushCode, String companyId, int role_id, String sourceId) {
        this.mJpushCode = role_id;
        this.mSourceId = sourceId;
        this.mCompanyId = companyId;
        this.member_id=member_id;
        // Resume codes 430 and 436 skip the server switch and run updataview at once on the cached
        // index, which immediately opens the resume screen for that code.
        if (role_id == 430 || role_id == 436) {
            updataview();
            return;
        }
        if (mSetMasterIndexBiz == null) {
            mSetMasterIndexBiz = new SetMasterIndexBiz(new SetMasterIndexBiz.OnListener() {
                @Override
                public void onSuccess() {
                    if (mGetMasterIndexBiz == null) {
                        mGetMasterIndexBiz = new GetMasterIndexBiz(new GetMasterIndexBiz.OnListener() {
                            @Override
                            public void onSuccess(String respone) {
                                DaoSharedPreferences.getInstance().setShowMasterIndex(respone);
                                dismissProgressDialog();
                                updataview();
                            }

                            @Override
                            public void onFail(String message, int flag) {
                                ToastUtil.show(getActivity(), message);
                                updataview();
                            }
                        });
                    }
                    mGetMasterIndexBiz.request();
                }

                @Override
                public void onFail(String message, int flag) {
                    ToastUtil.show(getContext(), message);
                }
            });
        }
        if (jpushCode == 1) {
            mSetMasterIndexBiz.request(1, companyId);
        } else {
            mSetMasterIndexBiz.request(3, companyId);
        }
    }

    /**
     * Rebuilds the page from the cached index string and then consumes any pending push code.
     */
    private void updataview() {
        String masterIndex = DaoSharedPreferences.getInstance().getShowMasterIndex();
        // With no cached index the empty view is shown. The nearby list is requested only while
        // datas is empty, so repeated refreshes do not reload a list that is already filled.
        if (TextUtils.isEmpty(masterIndex)) {
            mEmptyView.setVisibility(View.VISIBLE);
            if(datas.size()==0){
                mOANearbyListBiz.request(getActivity());
            }

        } else if ((mShopsBean = new Gson().fromJson(masterIndex, MyShopsBean.class)) != null) {
            if (mEmptyView == null) {
                mEmptyView = getView().findViewById(R.id.empty_view);
            }
            mEmptyView.setVisibility(View.GONE);
            replaceView(mShopsBean.type);
        } else {
            mEmptyView.setVisibility(View.VISIBLE);
            if(datas.size()==0){
                mOANearbyListBiz.request(getActivity());
            }
        }

        // Each branch needs an attached Activity and resets mJpushCode to 0, either before or
        // after starting its screen. Codes 405 and 418 here, and 412 to 414 further down, are only
        // cleared without opening anything.
        if (mJpushCode == 405 && getActivity() != null) {
            mJpushCode = 0;
        } else if (mJpushCode == 418 && getActivity() != null) {
            mJpushCode = 0;
        } else if (mJpushCode == 406 && getActivity() != null) {
            mJpushCode = 0;
            Intent intent = new Intent(getActivity(), OAMeetingDetailsActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Bundle bundle = new Bundle();
            OAMeetingListBean beans = new OAMeetingListBean();
            beans.id = mSourceId;
            beans.title = "";
            beans.type = 2;
            beans.status = "0";
            // from_archive is true only when member_id is non-empty and differs from the logged-in
            // member's id. An empty member_id, or the user's own id, gives false.
            bundle.putBoolean("extra:from_archive", (TextUtils.isEmpty(member_id) || DaoSharedPreferences.getInstance().getUserInfo().member_id.equals(member_id))? false :true);
            bundle.putParcelable("extra:bean", beans);
            intent.putExtra("extra:company_id", mCompanyId);
            intent.putExtras(bundle);
            startActivity(intent);
        } else if (mJpushCode == 407 && getActivity() != null) {
            mJpushCode = 0;
            //进入详情页
            Intent intent = new Intent(getActivity(), OAVoteDetailsActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("extra:company_id", mCompanyId);
            intent.putExtra("extra:id", mSourceId);
            startActivity(intent);
        } else if (mJpushCode == 404 && getActivity() != null) {
            mJpushCode = 0;
            Intent intent = new Intent(getActivity(), OAReportDetailsActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("extra:company_id", mCompanyId);
            intent.putExtra("extra:id", mSourceId);
            startActivity(intent);
        } else if ((mJpushCode == 415||mJpushCode==4151) && getActivity() != null) {
            Intent intent = new Intent(getActivity(), OANewPeopleListActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("extra:company_id", mCompanyId);
            intent.putExtra("extra:id", mSourceId);
            // The push code itself is passed as a string type, so the list screen can tell 415
            // from 4151.
            intent.putExtra("extra:type", ""+mJpushCode);
            startActivity(intent);
            mJpushCode = 0;
        } else if ((mJpushCode == 431 || mJpushCode == 434 || mJpushCode == 432 || mJpushCode == 433 || mJpushCode == 435) && getActivity() != null) {
            Intent intent = new Intent(getActivity(), HRResumeDetailActivity.class);
            intent.putExtra("extra:id", mSourceId);
            intent.putExtra("extra:company_id", mCompanyId);
            intent.putExtra("extra:type", mJpushCode);
            startActivity(intent);
            mJpushCode = 0;
        } else if ((mJpushCode == 430 || mJpushCode == 436) && getActivity() != null) {
            Intent intent;
            if(mJpushCode==436){
                intent = new Intent(getActivity(), ResumeNoticeActivity.class);
                intent.putExtra("extra:id",""+mJpushCode);
            }else{
                // Code 430 opens the invite detail for mSourceId. Code 436 above passes the code
                // itself as extra:id instead of the source id.
                intent = new Intent(getContext(), MineResumeInviteDetailActivity.class);
                intent.putExtra("extra:id",mSourceId);
            }
            intent.putExtra("extra:company_id", mCompanyId);
            startActivity(intent);
            mJpushCode = 0;
        } else if (mJpushCode == 403 && getActivity() != null) {
            mJpushCode = 0;
            Intent intent = new Intent(getActivity(), ApproveDetailsNewActivity.class);
            intent.putExtra("extra:id", mSourceId);
            intent.putExtra("extra:is_recycle_bin", 0);
            intent.putExtra("isApprove", 0);
            startActivity(intent);
        } else if (mJpushCode == 922 && getActivity() != null) {
            mJpushCode = 0;
            Intent intent = new Intent(getActivity(), ApproveDetailsNewActivity.class);
            intent.putExtra("extra:id", mSourceId);
            intent.putExtra("extra:is_recycle_bin", 0);
            intent.putExtra("isApprove", 0);
            intent.putExtra("isSalaryType", 1);
            startActivity(intent);
        }else if (mJpushCode == 923&& getActivity() != null) {
            OaSalaryPayCheckActivity.Companion.launch(getActivity(),mSourceId);
            mJpushCode = 0;
        } else if ((mJpushCode == 920|| mJpushCode == 921||mJpushCode==924) && getActivity() != null) {
            Intent intent = new Intent(getActivity(), OASalaryIndexActivity.class);
            if(mJpushCode==924){
                // Code 924 takes the salary-manager permission saved in SPUtils, defaulting to
                // false. Codes 920 and 921 always pass true, and only 921 also asks for the
                // manager page.
                intent.putExtra("extra:permission", (Boolean) SPUtils.get(getContext(), "salary_manager", false));
            }else{
                intent.putExtra("extra:permission", true);
            }
            intent.putExtra("extra:company_id", mCompanyId);
            if(mJpushCode==921){
                intent.putExtra(IntentConfig.IS_TO_MANAGER_PAGE,true);
            }
            intent.putExtra("extra:company_id", mCompanyId);
            // Filled only by the six-argument notifydata; otherwise both are the initial empty
            // strings.
            intent.putExtra("extra:year",year);
            intent.putExtra("extra:month",month);
            startActivity(intent);
            mJpushCode = 0;
        } else if (mJpushCode == 925&& getActivity() != null) {
            OAVaultIndexActivity.Companion.launch(getContext());
            mJpushCode = 0;
        } else if (mJpushCode == 402 && getActivity() != null) {
            mJpushCode = 0;
            Intent intent = new Intent(getActivity(), OAPolicyDetailsActivity.class);
            intent.putExtra("extra:id", mSourceId);
            intent.putExtra("extra:title", 3);
            startActivity(intent);
        } else if ((mJpushCode == 412 || mJpushCode == 414||mJpushCode==413) && getActivity() != null) {
            mJpushCode = 0;
        } else if (mJpushCode == 4021 && getActivity() != null) {
            mJpushCode = 0;

            Intent intent = new Intent(getContext(), OAPolicyActivity.class);
            intent.putExtra("extra:permission", true);
            intent.putExtra("extra:title", 3);
            startActivity(intent);
        } else if (mJpushCode == 410 && getActivity() != null) {
            mJpushCode = 0;
            Intent intent = new Intent(getActivity(), OAEventsDetailsActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("extra:id", mSourceId);
            intent.putExtra("extra:permission", true);
            //进入详情页
            startActivity(intent);
        } else if (mJpushCode == 1101 && getActivity() != null) {
            mJpushCode = 0;
            Intent intent = new Intent(getActivity(), LeaveApproveActivity.class);
            intent.putExtra("id","2");
            intent.putExtra("extra:type_id","3");
            intent.putExtra("notify_out", true);
            startActivity(intent);
        } else if ((mJpushCode == 401||mJpushCode==401401) && getActivity() != null) {
            Intent intent;
            // 401401 opens the performance announcement and plain 401 the general announcement;
            // both get the same id and flags.
            if(mJpushCode==401401){
                intent = new Intent(getActivity(), PerformanceAnnouncementDetailActivity.class);
            }else{
                intent = new Intent(getActivity(), OAAnnouncementDetailsActivity.class);
            }
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("extra:id", mSourceId);
            startActivity(intent);
            mJpushCode = 0;
        } else if (mJpushCode == 1100 && getActivity() != null) {
            mJpushCode = 0;
            // Asks the host to switch to its view 4. The cast fails if the host is not
            // MainActivity2, and the exception is caught and printed so the fragment keeps
            // running.
            try {
                ((MainActivity2) getActivity()).replaceView(4);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else if (mJpushCode == 1900 && getActivity() != null) {
            mJpushCode = 0;
            MineWalletIndexActivity.Companion.launch(getContext());
        }
    }

    @Override
    public void onClick(View view) {
        // The auth flag is re-read on every click, so completing real-name verification takes
        // effect without reloading the fragment. Only the value 1 unlocks the gated entries.
        userauth = DaoSharedPreferences.getInstance().getAuth();
        switch (view.getId()) {
            // The organisation entry has no else branch: when auth is not 1 the click does
            // nothing, with no real-name prompt.
            case R.id.iv_org:
                if (userauth == 1) {
                    if(mOrganizecount>0){
                        Intent intent =new Intent(getActivity(), MinePaidPackageListAcitivity.class);
                        intent.putExtra("extra:from_where", "4");
                        startActivity(intent);
                    }else{
                        showBuyPackageDialog(4);
                    }
                }
                break;
            case R.id.iv_company:
                if (userauth == 1) {
                    // The server first says whether a free company may be created. Flag 1 offers
                    // the free trial dialog; any other flag falls through to the purchased-package
                    // check.
                    new CheckFreeUseBiz(new CheckFreeUseBiz.OnCreateListener() {
                        @Override
                        public void onCreateOk(int flag) {
                            if (flag == 1) {//免费创建
                                showFeeCompanyDialog();
                            } else {
                                if(mCompanycount>0){
                                    Intent intent =new Intent(getActivity(), MinePaidPackageListAcitivity.class);
                                    intent.putExtra("extra:from_where", "3");
                                    startActivity(intent);
                                }else{
                                    showBuyPackageDialog(3);
                                }
                            }
                        }

                        @Override
                        public void onCreateFail(String error, int error_code) {
                            ToastUtil.show(getActivity(), error);
                        }
                    }).request();
                } else {
                    showRealNameDialog();
                }
                break;
            case R.id.iv_shop:
                if (userauth == 1) {
                    // The from_where values "1", "3" and "4" used for the package list match the
                    // int status passed to showBuyPackageDialog for the same entry.
                    if(mShopcount>0){
                        Intent intent =new Intent(getActivity(), MinePaidPackageListAcitivity.class);
                        intent.putExtra("extra:from_where", "1");
                        startActivity(intent);
                    }else{
                        showBuyPackageDialog(1);
                    }
                } else {
                    showRealNameDialog();
                }
                break;
            case R.id.tv_explore:
                ((MainActivity2) App.getCurrentRunningActivity()).replace2Discover();
                break;
            case R.id.title_view:
                startActivity(new Intent(getActivity(), ChangeCompanyActivity.class));
                break;
            case R.id.iv_news:
                //开通资讯台
                if (userauth == 1) {
                    startActivity(new Intent(getActivity(), NewsInitActivity.class));
                } else {
                    showRealNameDialog();
                }
                break;
            case R.id.master_record_tv:
                // On the news home the button opens the article for mShopsBean.news_id with
                // request code 256; on every other home it opens the operation record list.
                if (mFragment instanceof NewsIndexFragment) {
                    //资讯--文章详情
                    Bundle bundle = new Bundle();
                    bundle.putString("extra:news_id", mShopsBean.news_id);
                    startActivityForResult(NewsDetailActivity.class, bundle, 256);
                } else {
                    //操作记录
                    startActivity(new Intent(getActivity(), OAOperationRecordListActivity.class));
                }
                break;
            case R.id.iv_home:
                //家管理
                if (userauth == 1) {
                    startActivity(new Intent(getActivity(), MineHomeInitActivity.class));
                } else {
                    showRealNameDialog();
                }
                break;
        }
    }

    /**
     * Real-name flag cached by onClick, read from DaoSharedPreferences at the start of every
     * click.
     */
    private int userauth;
    /**
     * The positive button goes straight to company creation. Cancel does not simply close: it runs
     * the same purchased-package-or-buy check as the non-free path.
     */
    private void showFeeCompanyDialog() {//是否要快速创建免费体验
        new CustomDialog.Builder(getActivity())
                .setMessage("您是否要快速创建免费公司进行体验？")
                .setTitle("温馨提示")
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Intent intent = new Intent(getActivity(), CompanyCreateActivity.class);
                        startActivity(intent);
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if(mCompanycount>0){
                            Intent intent =new Intent(getActivity(), MinePaidPackageListAcitivity.class);
                            intent.putExtra("extra:from_where", "3");
                            startActivity(intent);
                        }else{
                            showBuyPackageDialog(3);
                        }
                    }
                })
                .create().show();
    }

    /**
     * status is forwarded unchanged as an int extra to the package opening screen: 1 from the shop
     * entry, 3 from company, 4 from organisation.
     */
    private void showBuyPackageDialog(int status) {
        new CustomDialog.Builder(getActivity())
                .setMessage("您未开通套餐，是否前往开通？")
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Intent intent = new Intent(getActivity(), MinePackageOpenActivity.class);
                        intent.putExtra("extra:from_where", status);
                        startActivity(intent);
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create().show();
    }

    /**
     * Opens real-name verification with request code 148 and a sex extra of "0".
     */
    private void showRealNameDialog() {
        new CustomDialog.Builder(getActivity())
                .setMessage("您尚未实名，请前往实名认证！")
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Intent intent = new Intent(getActivity(), SettingRealNameActivity.class);
                        intent.putExtra("extra:sex", "0");
                        startActivityForResult(intent, 148);
                    }
                }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();
    }

    private Dialog dialog;

    @Override
    public void onResume() {
        super.onResume();
        if (mGetCommunicationWorkNewsBiz != null) {
            mGetCommunicationWorkNewsBiz.request(0,50);
        }
        if (mGetMasterIndexBiz != null) {
            mGetMasterIndexBiz.request();
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    private boolean isShowed;
    /**
     * Defaults to empty strings until the six-argument notifydata sets them; read only by the
     * salary branch of updataview.
     */
    String year="";
    String month="";
}

/*
 * Builds a company home screen with a banner, a grid of entry tiles and several sections: policy,
 * investment, rental listings, hot enterprises, hiring companies and job seekers. Loading starts
 * in getIndexCompanyData, which sends either the logged-in or the anonymous index request. Either
 * success callback refills every section adapter, then rebuilds the ordered tile map datas from
 * the response's feature flags and hands it to the hall adapter. Reloads after a delete or an
 * EventBus message go through getRMList, whose callback feeds the same setHudongStatu used by the
 * index callbacks. findView must bind the views and adapters before any response arrives, and most
 * clicks check isLogin first and divert to LoginActivity.
 */
package com.app.zsha.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.library.activity.BaseFragment;
import com.app.library.utils.ScreenUtil;
import com.app.library.utils.ToastUtil;
import com.app.library.utils.event_utils.EventBusConfig;
import com.app.library.utils.event_utils.EventBusMessage;
import com.app.library.utils.event_utils.EventBusUtils;
import com.app.library.widget.MyNestedScrollView;
import com.app.zsha.R;
import com.app.zsha.activity.CompanyIndexSearch2Activity;
import com.app.zsha.activity.CompanyIndexSearch3Activity;
import com.app.zsha.activity.CompanyIndexSearch4Activity;
import com.app.zsha.activity.CreateAllStasusActivity;
import com.app.zsha.activity.KnowDetailActivity;
import com.app.zsha.activity.KnowSearchActivity;
import com.app.zsha.activity.WebViewActivity;
import com.app.zsha.activity.zuanshi.NewsAnnouncementListActivity;
import com.app.zsha.adapter.FirstListAdapter;
import com.app.zsha.adapter.HotCompanyAdapter;
import com.app.zsha.adapter.HotEnterpriseHAdapter;
import com.app.zsha.adapter.HotJobSeekerAdapter;
import com.app.zsha.adapter.KnowMainAdapter;
import com.app.zsha.bean.BananerBean;
import com.app.zsha.bean.CompanyIndexBean;
import com.app.zsha.bean.HotCompanyBean;
import com.app.zsha.bean.HotJobSeekerBean;
import com.app.zsha.bean.HotMerchantsRentBean;
import com.app.zsha.bean.KnowHotBoWenBean;
import com.app.zsha.bean.KnowHotBoWenControlBean;
import com.app.zsha.bean.NearbyCompanyBean;
import com.app.zsha.biz.CompanyIndexBiz;
import com.app.zsha.biz.CompanyIndexUnLoginBiz;
import com.app.zsha.biz.DeleMomentBiz;
import com.app.zsha.biz.HuDongStautsListBiz;
import com.app.zsha.businesshall.adapter.BussinessHallAdapter;
import com.app.zsha.businesshall.biz.GetCompanyUnReadBiz;
import com.app.zsha.businesshall.model.EventBusUnReadMessage;
import com.app.zsha.businesshall.ui.BussinessHallActivity;
import com.app.zsha.businesshall.ui.ChargeServiceActivity;
import com.app.zsha.businesshall.ui.InvestmentAndPolicyActivity;
import com.app.zsha.city.activity.CityCompanyDetailActivity;
import com.app.zsha.city.activity.LoginActivity;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.oa.announcement.ui.AnnPropertyDetailActivity;
import com.app.zsha.oa.biz.OAMerchantsDeleteBiz;
import com.app.zsha.oa.config.PConstant;
import com.app.zsha.oa.hr.activity.OARecruitmentJobOfferListActivity;
import com.app.zsha.oa.hr.ui.ResumeDetailActivity;
import com.app.zsha.oa.visitor.old.OAMerchantsDetailActivity;
import com.app.zsha.shop.bean.MyShopsBean;
import com.app.zsha.utils.CustomDialog;
import com.app.zsha.utils.IntentConfig;
import com.app.zsha.utils.SizeUtils;
import com.app.zsha.utils.SpaceItemDecoration;
import com.app.zsha.widget.NetworkImageHolderView;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Extends the library BaseFragment, which provides findView, initialize, setViewOnClickListener,
 * startIntent and the scroll listener helper called below. This class supplies onClick for every
 * view it registers.
 */
public class CompanyFirstFragment extends BaseFragment {

    private ConvenientBanner convenientBanner;

       /**
        * The investment, rental and policy sections each use two lists. The grid view shows the
        * first two items and the matching view ending in 2 shows the rest vertically;
        * setHudongStatu and setMerchantsrentStatu do that split.
        */
       private RecyclerView investmentRecyclerView;
       private RecyclerView merchantsrentRecyclerView;
       private RecyclerView policyRecyclerView;
       private RecyclerView enterpriseRecyclerView;
       private RecyclerView companyRecyclerView;
       private RecyclerView peopleRecyclerView;
       private RecyclerView suggestPolicyRecyclerView;

    private TextView searchInvestmentMoreTv;
    private TextView searchMerchantsrentMoreTv;
    private TextView searchPolicyTv;
    private TextView searchFamousTv;
    private TextView searchCompanyTv;
    private TextView searchPeopleTv;

       private RecyclerView investmentRecyclerView2;

       private RecyclerView merchantsrentRecyclerView2;
       private RecyclerView policyRecyclerView2;

       private LinearLayout mHotPeopleJobWanted;
       /**
        * FirstListAdapter instances hold the items after the first two of a section. Their
        * constructor type (5, 6 or 4) matches the dataType values that deleteOnClickListener
        * checks.
        */
       private FirstListAdapter investmentAdapter2;
       private FirstListAdapter merchantsrentAdapter2;
       private FirstListAdapter policyAdapter2;

       /**
        * Grid adapters showing at most two items per section, except suggestpolicyAdapter, which
        * takes the whole recommended list.
        */
       private KnowMainAdapter investmentAdapter;
       private KnowMainAdapter merchantsrentAdapter;
       private KnowMainAdapter policyAdapter;
       private KnowMainAdapter suggestpolicyAdapter;

       /**
        * Overlay images shown only to anonymous users; clicking one reaches onClick, whose login
        * check sends the user to LoginActivity. Only the logged-in index callback hides them
        * again.
        */
       private ImageView famousImgView;
       private ImageView companyImgView;
       private ImageView peopleImgView;

       /**
        * Both images are passed to the inherited scroll helper together with the nested scroll
        * view; showImgView is also clickable and opens the create screen.
        */
       private ImageView showImgView,hideImgView;
       private MyNestedScrollView mNestedScrollView;
       //业务大厅
       private RecyclerView mRecyclerView;
       /**
        * Tile adapter for the entry grid. The unread badge is always written to position 0, which
        * holds the first tile put into datas.
        */
       private BussinessHallAdapter mBussinessHallAdapter;

       private SmartRefreshLayout smartRefreshLayout;

       private HotCompanyAdapter mHotCompanyAdapter;
       private HotEnterpriseHAdapter mHotEnterpriseHAdapter;
       private HotJobSeekerAdapter mHotPeopleAdapter;

    /**
     * The request helpers are created lazily on first use and then reused, so each keeps the
     * callback it was built with.
     */
    private GetCompanyUnReadBiz mCompanyUnReadBiz;
    private CompanyIndexBiz companyIndexBiz;
    private CompanyIndexUnLoginBiz mCompanyIndexUnLoginBiz;
    private HuDongStautsListBiz mStatusListBiz;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String compressedData) {
        // attachToRoot is false so the inflated tree is returned unattached and the container is
        // not modified here.
        return inflater.inflate(R.layout.fragment_company_first, container, false);
    }

    /**
     * Ordered map from tile name to drawable. LinkedHashMap keeps insertion order, so the order of
     * put calls is the on-screen order, and the same strings are matched in
     * mHallOnItemClickListener.
     */
    private Map<String, Integer> datas;
    /**
     * Containers and divider lines of the rental, investment, hiring and job-seeker sections,
     * toggled by the feature flags in the index callbacks.
     */
    private LinearLayout rong_layout,zhao_layout;
    private View rong_line,line_zhaoping,ll_zhaoping;
    private View zhao_line,line_qiuzhi;

    /**
     * Sets up the entry grid with four columns and a default of four tiles, shown until an index
     * response rebuilds the map. At most eight tiles can be put, so the grid has one or two rows.
     */
    private void initRecyclerView() {
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 4);

        mRecyclerView.setLayoutManager(layoutManager);
        mBussinessHallAdapter = new BussinessHallAdapter(mRecyclerView);
        mRecyclerView.setAdapter(mBussinessHallAdapter);
        mBussinessHallAdapter.setOnItemClickListener(mHallOnItemClickListener);
        // Capacity 8 matches the largest tile set the callbacks can build: two fixed leading
        // tiles, up to four flag-driven ones and two fixed trailing ones.
        datas = new LinkedHashMap<>(8);
        datas.put("办事大厅", R.drawable.icon_banshidating);
        datas.put("企业政策", R.drawable.icon_qiyezhengce);
        datas.put("增值服务", R.drawable.icon_zengzhifuwu);
        datas.put("查看更多", R.drawable.icon_chakangengduo);
        mBussinessHallAdapter.setData(datas);

    }

    /**
     * Binds every view, builds all adapters with their click and delete listeners, and ends by
     * building the tile grid. The index callbacks call datas.clear(), so this must run before any
     * response is delivered.
     */
    @Override
    protected void findView() {
        zhao_line=findViewById(R.id.zhao_line);
        rong_line=findViewById(R.id.rong_line);
        line_zhaoping=findViewById(R.id.line_zhaoping);
        ll_zhaoping=findViewById(R.id.ll_zhaoping);
        line_qiuzhi=findViewById(R.id.line_hotPeopleJobWanted);
        zhao_layout= (LinearLayout) findViewById(R.id.zhao_layout);
        rong_layout= (LinearLayout) findViewById(R.id.rong_layout);
        mRecyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);

        famousImgView = (ImageView) findViewById(R.id.famousImgView);
        companyImgView = (ImageView) findViewById(R.id.companyImgView);
        peopleImgView = (ImageView) findViewById(R.id.peopleImgView);

        mNestedScrollView= (MyNestedScrollView) findViewById(R.id.mNestedScrollView);

        showImgView= (ImageView) findViewById(R.id.showImgView);
        hideImgView= (ImageView) findViewById(R.id.hideImgView);

        setOnScrollAndScrollChangeListener(mNestedScrollView,showImgView,hideImgView);
        smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.smartRefreshLayout);
        // Pull-to-refresh reloads the whole index. finishRefresh(1000) ends the indicator after a
        // fixed 1000 ms delay, whether or not the request has finished or succeeded.
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getIndexCompanyData();
                refreshLayout.finishRefresh(1000);
            }
        });
        // Only pull-down refresh is used; there is no paging on this screen.
        smartRefreshLayout.setEnableLoadMore(false);

        convenientBanner = (ConvenientBanner) findViewById(R.id.convenientBanner);
        convenientBanner.setOnPageChangeListener(bananerOnPageChangeListener);
        // The banner is sized to the full screen width with a height of 40 percent of it; for
        // example, a 1080 px wide screen gives a 432 px tall banner.
        int with = ScreenUtil.getInstance().getScreenWidth();
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) convenientBanner.getLayoutParams();
        linearParams.height = (int) (with * 0.4);
        linearParams.width = with;
        convenientBanner.setLayoutParams(linearParams);
        // Pages turn on their own every 3000 ms, the indicator dots sit at the right, and users
        // can still swipe by hand.
        convenientBanner.setPointViewVisible(true)
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT)
                .startTurning(3000)
                .setManualPageable(true);


        searchInvestmentMoreTv = (TextView) findViewById(R.id.searchInvestmentMoreTv);
        investmentRecyclerView = (RecyclerView) findViewById(R.id.investmentRecyclerView);
        // Two-column grid with vertical scrolling disabled, so vertical scrolling is left to the
        // enclosing scroll view.
        setGridLayoutManager(investmentRecyclerView,2);
        investmentAdapter =  new KnowMainAdapter(getActivity());
        // Code 5 identifies this section throughout: the search extra in onClick, the hall tile
        // extra, the delete reload and the setHudongStatu branch.
        investmentAdapter.setType(5);
        investmentAdapter.setOnItemClickListener(onItemClickListener);
        investmentAdapter.setOnDelClick(mainDelCallBack);
        investmentRecyclerView.setAdapter(investmentAdapter);
        investmentRecyclerView2= (RecyclerView) findViewById(R.id.investmentRecyclerView2);
        // The overflow list also has vertical scrolling disabled, so every remaining item is laid
        // out inside the outer scroll view.
        investmentRecyclerView2.setLayoutManager(setVLayoutManager());
        investmentAdapter2 =  new FirstListAdapter(getActivity(),5);
        investmentAdapter2.setOnItemClickListener(onItemClickListener);
        investmentAdapter2.setDeleteOnClickListener(deleteOnClickListener);
        investmentRecyclerView2.setAdapter(investmentAdapter2);


        searchPolicyTv = (TextView) findViewById(R.id.searchPolicyTv);
        merchantsrentRecyclerView = (RecyclerView) findViewById(R.id.merchantsrentRecyclerView);
        setGridLayoutManager(merchantsrentRecyclerView,2);
        merchantsrentAdapter =  new KnowMainAdapter(getActivity());
        // Code 6 marks rental listings. Deleting a listing reloads the full index rather than one
        // section, because no single-section reload exists for listings.
        merchantsrentAdapter.setType(6);
        merchantsrentAdapter.setOnItemClickListener(onmerchantItemClickListener);
        merchantsrentAdapter.setOnDelClick(mainDelCallBack);
        merchantsrentRecyclerView.setAdapter(merchantsrentAdapter);
        merchantsrentRecyclerView2= (RecyclerView) findViewById(R.id.merchantsrentRecyclerView2);
        merchantsrentRecyclerView2.setLayoutManager(setVLayoutManager());
        merchantsrentAdapter2 =  new FirstListAdapter(getActivity(),6);
        merchantsrentAdapter2.setDeleteOnClickListener(deleteOnClickListener);
        merchantsrentAdapter2.setOnItemClickListener(onmerchantItemClickListener);
        merchantsrentRecyclerView2.setAdapter(merchantsrentAdapter2);
        searchMerchantsrentMoreTv = (TextView) findViewById(R.id.searchMerchantsrentMoreTv);

        policyRecyclerView = (RecyclerView) findViewById(R.id.policyRecyclerView);
        setGridLayoutManager(policyRecyclerView,2);
        policyAdapter =  new KnowMainAdapter(getActivity());
        // Code 4 marks the policy section. Both policy adapters are refilled from zhengceList in
        // the index response and from getRMList(4).
        policyAdapter.setType(4);
        policyAdapter.setOnItemClickListener(onItemClickListener);
        policyAdapter.setOnDelClick(mainDelCallBack);
        policyRecyclerView.setAdapter(policyAdapter);
        policyRecyclerView2= (RecyclerView) findViewById(R.id.policyRecyclerView2);
        policyRecyclerView2.setLayoutManager(setVLayoutManager());
        policyAdapter2 =  new FirstListAdapter(getActivity(),4);
        policyAdapter2.setDeleteOnClickListener(deleteOnClickListener);
        policyAdapter2.setOnItemClickListener(onItemClickListener);
        policyRecyclerView2.setAdapter(policyAdapter2);



        searchFamousTv = (TextView) findViewById(R.id.searchFamousTv);

        // Horizontal strip of hot enterprises. It uses the nested CustomSpaceItemDecoration at the
        // bottom of this class, while the two strips below use the utils class of the same simple
        // name.
        enterpriseRecyclerView = (RecyclerView) findViewById(R.id.famousRecyclerView);
        enterpriseRecyclerView.setLayoutManager(setHLayoutManager());
        enterpriseRecyclerView.addItemDecoration(new CustomSpaceItemDecoration(SizeUtils.dp2px(getActivity(),10)));
        mHotEnterpriseHAdapter = new HotEnterpriseHAdapter(getActivity());
        // A tapped enterprise is converted into a MyShopsBean carrying its name, store id, logo,
        // company id and address, then passed to the company detail screen.
        mHotEnterpriseHAdapter.setOnItemClickListener(new EasyRVAdapter.OnItemClickListener<NearbyCompanyBean>() {
            @Override
            public void onItemClick(View view, int position, NearbyCompanyBean info) {
                MyShopsBean bean=new MyShopsBean();
                bean.name=info.store_name;
                bean.storeId=info.store_id;
                bean.logo=info.logo;
                bean.companyId=info.company_id;
                bean.address=info.address;
                bean.store_type="3";
                Intent intent = new Intent(getActivity(), CityCompanyDetailActivity.class);
                intent.putExtra("extra:shop_item", bean);
                intent.putExtra("extra:jump_to_home_shop_type", 2);
                startActivity(intent);
            }
        });
        enterpriseRecyclerView.setAdapter(mHotEnterpriseHAdapter);


        searchCompanyTv = (TextView) findViewById(R.id.searchCompanyTv);

        companyRecyclerView = (RecyclerView) findViewById(R.id.companyRecyclerView);
        companyRecyclerView.setLayoutManager(setHLayoutManager());
        companyRecyclerView.addItemDecoration(new com.app.zsha.utils.CustomSpaceItemDecoration(SizeUtils.dp2px(getActivity(),10)));
        mHotCompanyAdapter = new HotCompanyAdapter(getActivity());
        // A tapped hiring company opens the job offer list for that companyId.
        mHotCompanyAdapter.setOnItemClickListener(new EasyRVAdapter.OnItemClickListener<HotCompanyBean>() {
            @Override
            public void onItemClick(View view, int position, HotCompanyBean info) {
                Intent intent = new Intent(getActivity(), OARecruitmentJobOfferListActivity.class);
                intent.putExtra("extra:company_id", info.companyId);
                startActivity(intent);
            }
        });
        companyRecyclerView.setAdapter(mHotCompanyAdapter);
        mHotPeopleJobWanted=(LinearLayout)findViewById(R.id.hotPeopleJobWanted);
        searchPeopleTv = (TextView) findViewById(R.id.searchPeopleTv);

        peopleRecyclerView = (RecyclerView) findViewById(R.id.peopleRecyclerView);
        peopleRecyclerView.setLayoutManager(setHLayoutManager());
        peopleRecyclerView.addItemDecoration(new com.app.zsha.utils.CustomSpaceItemDecoration(SizeUtils.dp2px(getActivity(),10)));
        mHotPeopleAdapter = new HotJobSeekerAdapter(getActivity());
        mHotPeopleAdapter.setOnItemClickListener(new EasyRVAdapter.OnItemClickListener<HotJobSeekerBean>() {
            @Override
            public void onItemClick(View view, int position, HotJobSeekerBean info) {
                // Passes the tapped seeker's memberId and a context to ResumeDetailActivity's
                // companion getInstance, with both flags false and a null third argument.
                ResumeDetailActivity.Companion.getInstance(false, false, null, info.memberId, getContext());
            }
        });
        peopleRecyclerView.setAdapter(mHotPeopleAdapter);

        // Anonymous users see the overlay images from the start. Logging in later only removes
        // them once the logged-in index callback runs, which the LOGIN_SUCCESS event triggers.
        if (!isLogin()){
            famousImgView.setVisibility(View.VISIBLE);
            companyImgView.setVisibility(View.VISIBLE);
            peopleImgView.setVisibility(View.VISIBLE);
        }

        // Recommended policies are filled only by setHudongStatu's type 7 branch, which only the
        // logged-in index callback calls.
        suggestPolicyRecyclerView= (RecyclerView) findViewById(R.id.suggestpolicyRecyclerView);
        setGridLayoutManager(suggestPolicyRecyclerView,2);
        suggestpolicyAdapter =  new KnowMainAdapter(getActivity());
        suggestpolicyAdapter.setType(4);
        suggestpolicyAdapter.setOnItemClickListener(onItemClickListener);
        suggestpolicyAdapter.setOnDelClick(mainDelCallBack);
        suggestPolicyRecyclerView.setAdapter(suggestpolicyAdapter);

        // All these views route to onClick, so each of them first passes through its login check.
        setViewOnClickListener(this, searchInvestmentMoreTv,searchPolicyTv,searchFamousTv,
                searchPeopleTv, searchCompanyTv,showImgView,famousImgView,companyImgView,peopleImgView,searchMerchantsrentMoreTv);
        // The "more" labels are drawn underlined so they read as links.
        setTextViewLine(searchInvestmentMoreTv,searchPolicyTv,searchFamousTv,
                searchPeopleTv, searchCompanyTv,searchMerchantsrentMoreTv);
        // Built last, after all section adapters exist; this creates datas and the tile adapter.
        initRecyclerView();

    }


    /**
     * The first load of the screen goes through initData to getIndexCompanyData.
     */
    @Override
    protected void initialize() {
        initData();
    }

    private void initData() {
        getIndexCompanyData();
    }

    /**
     * Tile taps require login. The tile is identified by its display name, so these strings must
     * stay identical to the keys put into datas.
     */
    private BussinessHallAdapter.OnItemClickListener mHallOnItemClickListener = new BussinessHallAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(int position, String name) {
            if (!isLogin()){
                startIntent(LoginActivity.class);
                return;
            }
            if (name.equals("办事大厅")) {
                Intent businessHallIntent = new Intent(getActivity(), BussinessHallActivity.class);
                startActivity(businessHallIntent);
            } else if (name.equals("企业政策")) {
                Intent investMentIntent = new Intent(getActivity(), InvestmentAndPolicyActivity.class);
                // The type extras 4, 5 and 6 reuse the section codes for policy, investment and
                // rentals.
                investMentIntent.putExtra("type", 4);
                startActivity(investMentIntent);
            } else if (name.equals("投资融资")) {
               Intent investMentIntent = new Intent(getActivity(), InvestmentAndPolicyActivity.class);
                investMentIntent.putExtra("type", 5);
                startActivity(investMentIntent);
            } else if (name.equals("招商出租")) {
              Intent investMentIntent = new Intent(getActivity(), InvestmentAndPolicyActivity.class);
                investMentIntent.putExtra("type", 6);
                startActivity(investMentIntent);
            } else if (name.equals("企业招聘")) {
                startActivity(new Intent(getActivity(), CompanyIndexSearch3Activity.class));
            } else if (name.equals("人才求职")) {
                startActivity(new Intent(getActivity(), CompanyIndexSearch4Activity.class));
            } else if (name.equals("增值服务")) {
                startActivity(new Intent(getActivity(), ChargeServiceActivity.class));
            } else if (name.equals("查看更多")) {
                // The last tile has no screen; it only shows a toast.
                ToastUtil.show(getActivity().getApplicationContext(),"目前没有更多了，敬请期待~");
            }
        }
    };

    /**
     * Sets up a non-scrolling grid with spican columns and 5 dp spacing. Each call adds another
     * decoration, so it should run only once per view or the spacing will add up.
     */
    private void setGridLayoutManager(RecyclerView view,int spican){
        view.setLayoutManager(new GridLayoutManager(getActivity(),spican){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        view.addItemDecoration(new SpaceItemDecoration(SizeUtils.dp2px(getActivity(),5),spican));
    }

    /**
     * Vertical list whose own vertical scrolling is disabled, so it expands inside the outer
     * scroll view.
     */
    private LinearLayoutManager setVLayoutManager(){
        LinearLayoutManager layoutManager= new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        return layoutManager;
    }

    /**
     * Horizontal strip. Disabling vertical scrolling leaves horizontal swiping as it was and hands
     * vertical gestures to the parent.
     */
    private LinearLayoutManager setHLayoutManager(){
        LinearLayoutManager layoutManagerHorizontal = new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        layoutManagerHorizontal.setOrientation(OrientationHelper.HORIZONTAL);
       return layoutManagerHorizontal;
    }

    /**
     * Every registered view, including the overlay images, goes to LoginActivity when the user is
     * logged out. For logged-in users the overlay images reach the default case and do nothing.
     */
    @Override
    public void onClick(View v) {
        if (!isLogin()){
            startIntent(LoginActivity.class);
            return;
        }
            switch (v.getId()) {
                // The three "more" labels all open KnowSearchActivity and differ only in the type
                // extra: 5 investment, 6 rentals, 4 policy.
                case R.id.searchInvestmentMoreTv:
                    Intent investmentIntent = new Intent(getActivity(), KnowSearchActivity.class);
                    investmentIntent.putExtra(IntentConfig.TYPE,5);
                    startActivity(investmentIntent);
                    break;

                case R.id.searchMerchantsrentMoreTv:
                    Intent merchantstIntent = new Intent(getActivity(), KnowSearchActivity.class);
                    merchantstIntent.putExtra(IntentConfig.TYPE,6);
                    startActivity(merchantstIntent);
                    break;

                case R.id.searchPolicyTv:
                    Intent policyIntent = new Intent(getActivity(), KnowSearchActivity.class);
                    policyIntent.putExtra(IntentConfig.TYPE,4);
                    startActivity(policyIntent);
                    break;

                case R.id.searchFamousTv:
                    startActivity(new Intent(getActivity(), CompanyIndexSearch2Activity.class));
                    break;

                case R.id.searchCompanyTv:
                    startActivity(new Intent(getActivity(), CompanyIndexSearch3Activity.class));
                    break;

                case R.id.searchPeopleTv:
                    startActivity(new Intent(getActivity(), CompanyIndexSearch4Activity.class));
                    break;

                // Reached only when logged in, since the check above returns first; toLogin
                // therefore starts nothing and CreateAllStasusActivity opens.
                case R.id.showImgView:
                    toLogin();
                    startActivity(new Intent(getActivity(), CreateAllStasusActivity.class));
                    break;

                default:
                    break;
            }


    }

    /**
     * Applies the underline to any number of labels at once.
     */
    private void setTextViewLine(TextView ...view){
        for (TextView tv:view) {
            // The underline flag is added to the paint's flag set, keeping the others.
            tv.getPaint().setFlags(tv.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        }
    }

    /**
     * Types 4 and 5 reload their section after a delete; 6 (a listing) reloads the index, as the
     * list's delete of a listing does.
     */
    KnowMainAdapter.OnDelClickListener mainDelCallBack = new KnowMainAdapter.OnDelClickListener() {
        @Override
        public void setOnDelClick(int type) {
            if (type==4){
                getRMList(4);
            }else if (type==5){
                getRMList(5);
            }else if (type==6){
                getIndexCompanyData();
            }
        }
    };



    /**
     * Asks for confirmation before deleting an item from one of the overflow lists. The item's
     * runtime class picks the request: posts go by mid, rental listings by id.
     */
    FirstListAdapter.DeleteOnClickListener deleteOnClickListener = new FirstListAdapter.DeleteOnClickListener() {
        @Override
        public void deleteOnClick(final Object o, final int position, final int dataType) {
            new CustomDialog.Builder(getActivity())
                    .setMessage("确定要删除该条吗？")
                    .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // After a successful post delete, only the section named by dataType
                            // is reloaded through getRMList. A dataType other than 4 or 5 shows
                            // the toast without reloading anything.
                            if (o instanceof KnowHotBoWenBean){
                                new DeleMomentBiz(new DeleMomentBiz.OnDeleListener() {
                                    @Override
                                    public void onSetSuccess(String message) {
                                        if (dataType==4){
                                            getRMList(4);
                                        }else if (dataType==5){
                                            getRMList(5);
                                        }
                                        com.app.zsha.utils.ToastUtil.show(getActivity(), "删除成功");
                                    }

                                    @Override
                                    public void onSetFail(String message, int code) {
                                        com.app.zsha.utils.ToastUtil.show(getActivity(), message);
                                    }
                                }).request(((KnowHotBoWenBean) o).mid);
                            }
                            else if (o instanceof HotMerchantsRentBean){
                                // Deleting a rental listing reloads the full index, since listings
                                // arrive only in the index response.
                                new OAMerchantsDeleteBiz(new OAMerchantsDeleteBiz.OnCallBackListener() {
                                    @Override
                                    public void onSuccess(String result) {
                                      getIndexCompanyData();
                                        com.app.zsha.utils.ToastUtil.show(getActivity(), "删除成功");
                                    }

                                    @Override
                                    public void onFail(String result, int errorCode) {
                                        com.app.zsha.utils.ToastUtil.show(getActivity(), result);
                                    }
                                }).request(((HotMerchantsRentBean) o).id);
                            }

                           // The dialog closes as soon as the request is sent; the result arrives
                           // later through the callbacks above. For any other item class nothing
                           // is sent and the dialog just closes.
                           dialog.dismiss();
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
    };

    /**
     * Shared by all policy, investment and suggestion adapters. Each post opens its detail screen,
     * given the author's memberId and the post's mid.
     */
    EasyRVAdapter.OnItemClickListener onItemClickListener = new EasyRVAdapter.OnItemClickListener<KnowHotBoWenBean>() {
        @Override
        public void onItemClick(View view, int position, KnowHotBoWenBean info) {
            Intent intent = new Intent(getActivity(), KnowDetailActivity.class);
            intent.putExtra(IntentConfig.MEMBER_ID,info.memberId);
            intent.putExtra(IntentConfig.ID, info.mid);
            startActivity(intent);
        }
    };

    /**
     * A rental listing opens its detail screen, given 0 and the listing id.
     */
    EasyRVAdapter.OnItemClickListener onmerchantItemClickListener = new EasyRVAdapter.OnItemClickListener<HotMerchantsRentBean>() {
        @Override
        public void onItemClick(View view, int position, HotMerchantsRentBean info) {
            OAMerchantsDetailActivity.launch(getActivity(),0,info.id);
        }
    };

    /**
     * The badge shows the sum of both counts; for example, 3 private messages and 2 circle
     * messages show 5 on tile 0. notifyItemChanged redraws only that tile.
     */
    private GetCompanyUnReadBiz.CallBackListener mCompanyUnReadCallBack = new GetCompanyUnReadBiz.CallBackListener() {
        @Override
        public void onSuccess(int p2pCount, int circle) {
            mBussinessHallAdapter.setBusinessHallUnRead(p2pCount + circle);
            mBussinessHallAdapter.notifyItemChanged(0);
        }
        // On failure the badge keeps its last value.
        @Override
        public void onFailure(String errorMsg, int errorCode) {
        }
    };

    /**
     * A user counts as logged in only when stored user info exists and its member_id is non-empty.
     * An empty id is treated the same as no user.
     */
    private boolean isLogin(){
        return DaoSharedPreferences.getInstance().getUserInfo() != null
                && !TextUtils.isEmpty(DaoSharedPreferences.getInstance().getUserInfo().member_id);
    }


    /**
     * Opens LoginActivity only for a logged-out user; for a logged-in one this does nothing.
     */
    private void toLogin(){
        if (!isLogin()){
            startIntent(LoginActivity.class);
        }
    }

    /**
     * Logged-in users get the full index and an unread-count request for the tile badge. Anonymous
     * users get the reduced index, and no badge request is made.
     */
    private void getIndexCompanyData() {
        if (isLogin()){
            if (companyIndexBiz == null) {
                companyIndexBiz = new CompanyIndexBiz(companyIndexCallBack);
            }
            companyIndexBiz.request();
            if (mCompanyUnReadBiz == null) {
                mCompanyUnReadBiz = new GetCompanyUnReadBiz(mCompanyUnReadCallBack);
            }
            // The unread request is sent with an empty string argument.
            mCompanyUnReadBiz.getCompanyUnRead("");
        }else {

            if (mCompanyIndexUnLoginBiz==null){
                mCompanyIndexUnLoginBiz=new CompanyIndexUnLoginBiz(companyIndexCallBackUnLogin);
            }
            mCompanyIndexUnLoginBiz.request();
        }
    }

    /**
     * Reloads one post section. The type is passed through and comes back in mStasusListCallBack,
     * so one callback serves both sections; the other two arguments are the fixed values 7 and 0.
     */
    private void getRMList(int type) {
        if (mStatusListBiz == null) {
            mStatusListBiz = new HuDongStautsListBiz(mStasusListCallBack);
        }
        mStatusListBiz.request(type, 7, 0);
    }



    /**
     * Routes the reloaded list into setHudongStatu under the type it was requested with. On
     * failure the section keeps its current items.
     */
    HuDongStautsListBiz.OnCallBackListener  mStasusListCallBack=new HuDongStautsListBiz.OnCallBackListener() {
        @Override
        public void onSuccess(int type, KnowHotBoWenControlBean info) {
         setHudongStatu(type,info.delContorl,info.data);
        }

        @Override
        public void onFail(String message, int code) {

        }
    };


    /**
     * Fills the screen from the logged-in index response. Each adapter is cleared before addAll,
     * so a refresh replaces items instead of adding to them.
     */
    CompanyIndexBiz.OnCallBackListener companyIndexCallBack = new CompanyIndexBiz.OnCallBackListener() {
        @Override
        public void onSuccess(CompanyIndexBean info) {
            setBananerCallBack(info.banner);

            setHudongStatu(4,info.delContorl,info.zhengceList);
            setHudongStatu(5,info.delContorl,info.rongziList);
            setHudongStatu(7,info.delContorl,info.zhengce_recommend);
            setMerchantsrentStatu(info.zsdata);

            mHotEnterpriseHAdapter.clear();
            mHotEnterpriseHAdapter.addAll(info.hotCompanyList);

            mHotCompanyAdapter.clear();
            mHotCompanyAdapter.addAll(info.hotCompanyJob);
            // Sets a first visibility for the job-seeker section. The is_open_resumejob block
            // below always sets it again, so that block decides the final state.
            if (info.getFilterHotFindWorkMember().isEmpty()) {
                mHotPeopleJobWanted.setVisibility(View.GONE);
            } else {
                mHotPeopleJobWanted.setVisibility(View.VISIBLE);
                mHotPeopleAdapter.clear();
                mHotPeopleAdapter.addAll(info.getFilterHotFindWorkMember());
            }
            // A logged-in response removes the overlay images that findView showed to anonymous
            // users.
            companyImgView.setVisibility(View.GONE);
            famousImgView.setVisibility(View.GONE);
            peopleImgView.setVisibility(View.GONE);
            // The tile map is rebuilt from scratch so that a flag switched off also removes its
            // tile. For example, is_open_tzrz "1", is_open_zscc "0", postshow true and resumejob
            // false give five tiles in two grid rows: the two leading tiles, the investment tile,
            // then the two trailing tiles.
            datas.clear();
            datas.put("办事大厅", R.drawable.icon_banshidating);
            datas.put("企业政策", R.drawable.icon_qiyezhengce);

             // The investment section and its tile depend only on this flag, even when rongziList
             // is empty.
             if (info.is_open_tzrz.equals("1")) {
                   datas.put("投资融资", R.drawable.icon_touzirongzi);
                   rong_line.setVisibility(View.VISIBLE);
                   rong_layout.setVisibility(View.VISIBLE);
                }else {
                   rong_line.setVisibility(View.GONE);
                   rong_layout.setVisibility(View.GONE);
             }

                // The tile depends only on the flag. The section also needs at least one
                // zsdata entry to be shown.
                if (info.is_open_zscc.equals("1")) {
                  datas.put("招商出租", R.drawable.icon_zhaoshangchuzu);
                    if (info.zsdata!=null&&info.zsdata.size()>0){
                        zhao_line.setVisibility(View.VISIBLE);
                        zhao_layout.setVisibility(View.VISIBLE);
                    }else {
                        zhao_line.setVisibility(View.GONE);
                        zhao_layout.setVisibility(View.GONE);
                    }

                }else {
                    zhao_line.setVisibility(View.GONE);
                    zhao_layout.setVisibility(View.GONE);
                }

            // The hiring tile needs only the flag; the hiring strip is also hidden when
            // hotCompanyJob is null or empty.
            if (PConstant.isTrue(info.is_open_postshow)) {
                datas.put("企业招聘", R.drawable.icon_qiyezhaopin);
                if (info.hotCompanyJob!=null&&info.hotCompanyJob.size()>0){
                    line_zhaoping.setVisibility(View.VISIBLE);
                    ll_zhaoping.setVisibility(View.VISIBLE);
                }else {
                    line_zhaoping.setVisibility(View.GONE);
                    ll_zhaoping.setVisibility(View.GONE);
                }
            }else {
                line_zhaoping.setVisibility(View.GONE);
                ll_zhaoping.setVisibility(View.GONE);
            }

            // The same rule as hiring, applied to the filtered job-seeker list.
            if (PConstant.isTrue(info.is_open_resumejob)) {
                datas.put("人才求职", R.drawable.icon_rencaiqiuzhi);
                if (info.getFilterHotFindWorkMember()!=null&&info.getFilterHotFindWorkMember().size()>0) {
                    line_qiuzhi.setVisibility(View.VISIBLE);
                    mHotPeopleJobWanted.setVisibility(View.VISIBLE);
                }else {
                    line_qiuzhi.setVisibility(View.GONE);
                    mHotPeopleJobWanted.setVisibility(View.GONE);
                    }
            }else {
                line_qiuzhi.setVisibility(View.GONE);
                mHotPeopleJobWanted.setVisibility(View.GONE);
            }
            // The two trailing tiles are always added last, so they always close the grid.
            datas.put("增值服务", R.drawable.icon_zengzhifuwu);
            datas.put("查看更多", R.drawable.icon_chakangengduo);
             mBussinessHallAdapter.setData(datas);
        }

        // On failure nothing is reset; the screen keeps what it last showed.
        @Override
        public void onFail(String errorMsg, int errorCode) {

        }
    };

    /**
     * Fills the screen for an anonymous user. Unlike the logged-in callback, it skips the
     * recommended policies, leaves the overlay images visible and always refills the job-seeker
     * adapter; section visibility follows the same flags.
     */
    CompanyIndexUnLoginBiz.OnCallBackListener companyIndexCallBackUnLogin=new CompanyIndexUnLoginBiz.OnCallBackListener() {
        @Override
        public void onSuccess(CompanyIndexBean info) {
            setBananerCallBack(info.banner);
            setHudongStatu(4,info.delContorl,info.zhengceList);
            setHudongStatu(5,info.delContorl,info.rongziList);
            setMerchantsrentStatu(info.zsdata);
            mHotEnterpriseHAdapter.clear();
            mHotEnterpriseHAdapter.addAll(info.hotCompanyList);

            mHotCompanyAdapter.clear();
            mHotCompanyAdapter.addAll(info.hotCompanyJob);

            mHotPeopleAdapter.clear();
            mHotPeopleAdapter.addAll(info.getFilterHotFindWorkMember());
            datas.clear();
            datas.put("办事大厅", R.drawable.icon_banshidating);
            datas.put("企业政策", R.drawable.icon_qiyezhengce);
            if (info.is_open_tzrz.equals("1")) {
                datas.put("投资融资", R.drawable.icon_touzirongzi);
                rong_line.setVisibility(View.VISIBLE);
                rong_layout.setVisibility(View.VISIBLE);
            }else {
                rong_line.setVisibility(View.GONE);
                rong_layout.setVisibility(View.GONE);
            }

            if (info.is_open_zscc.equals("1")) {
                datas.put("招商出租", R.drawable.icon_zhaoshangchuzu);
                if (info.zsdata!=null&&info.zsdata.size()>0){
                    zhao_line.setVisibility(View.VISIBLE);
                    zhao_layout.setVisibility(View.VISIBLE);
                }else {
                    zhao_line.setVisibility(View.GONE);
                    zhao_layout.setVisibility(View.GONE);
                }

            }else {
                zhao_line.setVisibility(View.GONE);
                zhao_layout.setVisibility(View.GONE);
            }
            if (PConstant.isTrue(info.is_open_postshow)) {
                datas.put("企业招聘", R.drawable.icon_qiyezhaopin);
                if (info.hotCompanyJob!=null&&info.hotCompanyJob.size()>0){
                    line_zhaoping.setVisibility(View.VISIBLE);
                    ll_zhaoping.setVisibility(View.VISIBLE);
                }else {
                    line_zhaoping.setVisibility(View.GONE);
                    ll_zhaoping.setVisibility(View.GONE);
                }
            }else {
                line_zhaoping.setVisibility(View.GONE);
                ll_zhaoping.setVisibility(View.GONE);
            }
            if (PConstant.isTrue(info.is_open_resumejob)) {
                datas.put("人才求职", R.drawable.icon_rencaiqiuzhi);
                if (info.getFilterHotFindWorkMember()!=null&&info.getFilterHotFindWorkMember().size()>0) {
                    line_qiuzhi.setVisibility(View.VISIBLE);
                    mHotPeopleJobWanted.setVisibility(View.VISIBLE);
                }else {
                    line_qiuzhi.setVisibility(View.GONE);
                    mHotPeopleJobWanted.setVisibility(View.GONE);
                }
            }else {
                line_qiuzhi.setVisibility(View.GONE);
                mHotPeopleJobWanted.setVisibility(View.GONE);
            }
            datas.put("增值服务", R.drawable.icon_zengzhifuwu);
            datas.put("查看更多", R.drawable.icon_chakangengduo);
            mBussinessHallAdapter.setData(datas);
        }

        @Override
        public void onFail(String errorMsg, int errorCode) {

        }
    };

    /**
     * Splits a post list between a section's grid and overflow adapters. For example, five items
     * put items 0 and 1 in the grid and items 2 to 4 in the vertical list, while two or fewer all
     * go to the grid and leave the overflow list empty.
     */
    private void setHudongStatu(int type,int delControl, List<KnowHotBoWenBean> list){
        if (type==4){
            policyAdapter.clear();
            policyAdapter2.clear();
            // The delete permission is set on both adapters before the items are added, so the new
            // rows are bound with it.
            policyAdapter.setIsDelPower(delControl);
            policyAdapter2.setIsDelPower(delControl);
            // list is dereferenced without a null check, so every caller must pass a list.
            if (list.size() > 2) {
                policyAdapter.addAll(list.subList(0, 2));
                policyAdapter2.addAll(list.subList(2, list.size()));
            } else {
                policyAdapter.addAll(list);
            }

        }else if (type==5){
            investmentAdapter.clear();
            investmentAdapter2.clear();
            investmentAdapter.setIsDelPower(delControl);
            investmentAdapter2.setIsDelPower(delControl);
            if (list.size() > 2) {
                investmentAdapter.addAll(list.subList(0, 2));
                investmentAdapter2.addAll(list.subList(2, list.size()));
            } else {
                investmentAdapter.addAll(list);
            }
        }else if (type==6){
            policyAdapter.clear();
            policyAdapter2.clear();
            policyAdapter.setIsDelPower(delControl);
            policyAdapter2.setIsDelPower(delControl);
            if (list.size() > 2) {
                policyAdapter.addAll(list.subList(0, 2));
                policyAdapter2.addAll(list.subList(2, list.size()));
            } else {
                policyAdapter.addAll(list);
            }
        }else if (type==7){
            suggestpolicyAdapter.clear();
            suggestpolicyAdapter.addAll(list);
        }
    }

    /**
     * Applies the same two-plus-rest split to rental listings. The adapters are cleared before the
     * null check, so a null list empties the section.
     */
    private void setMerchantsrentStatu( List<HotMerchantsRentBean> list){
            merchantsrentAdapter.clear();
            merchantsrentAdapter2.clear();
            if (list == null) {
                return;
            }
            if (list.size() > 2) {
                merchantsrentAdapter.addAll(list.subList(0, 2));
                merchantsrentAdapter2.addAll(list.subList(2, list.size()));
            } else {
                merchantsrentAdapter.addAll(list);
            }
    }

    /**
     * A null banner list returns early and leaves the current pages in place.
     */
    private void setBananerCallBack(final List<BananerBean> bean) {
        if (bean == null) {
            return;
        }
        convenientBanner.setPages(
                new CBViewHolderCreator<NetworkImageHolderView>() {
                    @Override
                    public NetworkImageHolderView createHolder() {
                        return new NetworkImageHolderView();
                    }
                }, bean)
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // Banner taps require login; logged-out users are sent to LoginActivity.
                        if (isLogin()){
                            BananerBean bc = bean.get(position);
                            // An entry without an id is treated as a link and opens its url in
                            // WebViewActivity.
                            if (TextUtils.isEmpty(bc.id)) {
                                Intent toMy = new Intent(getActivity(), WebViewActivity.class);
                                toMy.putExtra(IntentConfig.URL, bc.url);
                                startActivity(toMy);
                                return;
                            }
                            // An entry with isMore equal to 1 opens the announcement list. Any
                            // other entry opens its own detail screen with is_power false.
                            if (bc.isMore == 1) {
                                Intent intent = new Intent(getActivity(), NewsAnnouncementListActivity.class);
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(getActivity(), AnnPropertyDetailActivity.class);
                                intent.putExtra(IntentConfig.ID, bc.id);
                                intent.putExtra("is_power", false);
                                startActivity(intent);
                            }
                        }else {
                            toLogin();
                        }

                    }
                });
    }

    /**
     * Registered on the banner, but every callback is empty, so page changes trigger nothing here.
     */
    ViewPager.OnPageChangeListener bananerOnPageChangeListener=new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i2) {

        }

        @Override
        public void onPageSelected(int i) {

        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    };

    /**
     * Adds a fixed left gap before every item, the first one included, and no gap on the other
     * sides.
     */
    private static class CustomSpaceItemDecoration extends RecyclerView.ItemDecoration {
        private final int space;
        public CustomSpaceItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.left = space;
        }
    }

    /**
     * Registered in onCreate and unregistered in onDestroy, so the fragment receives events for
     * its whole lifetime, even while its view is not shown.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBusUtils.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtils.unRegister(this);
    }

    /**
     * Runs on the main thread because it can lead to view updates. Policy and investment updates
     * reload one section, and a successful login reloads the whole index, which also switches to
     * the logged-in request.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upDate(EventBusMessage messagebuu) {
       if (messagebuu.type.equals(EventBusConfig.UP_POLICY)) {
           getRMList(4);
        } else if (messagebuu.type.equals(EventBusConfig.UP_INVESTMENT)) {
           getRMList(5);
        }else if (messagebuu.type.equals(EventBusConfig.LOGIN_SUCCESS)) {
           getIndexCompanyData();
        }

    }

    /**
     * Sets the badge straight from an event, replacing the value last set by the unread request
     * callback.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upData(EventBusUnReadMessage eventBusUnReadMessage) {
        mBussinessHallAdapter.setBusinessHallUnRead(eventBusUnReadMessage.getUnread());
        mBussinessHallAdapter.notifyItemChanged(0);

    }
}

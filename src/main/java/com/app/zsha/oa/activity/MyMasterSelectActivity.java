/*
 * Lets the user choose among organizations shown in two swipeable tabs, those they created and
 * those they joined, each a fragment in a ViewPager managed by SlidePagerCommon. Selecting a tab
 * recolors the tab titles and refreshes that tab's fragment; onResume refreshes both, and
 * broadcast type 83 refreshes only the created tab. The title's right text opens company creation,
 * but only for users whose auth status is 1. The shop item passed in as "extra:shop_item" is kept
 * and exposed through getmSelectBean, and public methods let other code switch tabs or toggle each
 * tab's new-message marker.
 */
package com.app.zsha.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.common.SlidePagerCommon;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.fragment.MyCreateOAListFragment;
import com.app.zsha.fragment.MyJoinOAListFragment;
import com.app.zsha.group.activity.CreateGroupActivity;
import com.app.zsha.shop.activity.CompanyCreateActivity;
import com.app.zsha.shop.activity.CompanyInitActivity;
import com.app.zsha.shop.activity.MyShopInitActivity;
import com.app.zsha.shop.activity.NewsInitActivity;
import com.app.zsha.shop.activity.OfficeInitActivity;
import com.app.zsha.shop.bean.MyShopsBean;
import com.app.zsha.utils.TitleBuilder;
import com.app.zsha.widget.BelowView;
import com.app.zsha.widget.PopupView;

public class MyMasterSelectActivity extends BaseFragmentActivity implements ViewPager.OnPageChangeListener, AdapterView.OnItemClickListener, View.OnClickListener {
    private TextView mCreateTv, mJoinTv;
    private ImageView mCreateTag, mJoinTag;
    private TitleBuilder mTitleBuilder;
    private ViewPager mViewPage;
    private MyCreateOAListFragment mMyCreateOAListFragment;
    private MyJoinOAListFragment mMyJoinOAListFragment;
    private int selectPs = 0;
    private SlidePagerCommon mSlidePagerCommon;
    private ListView mBelowList;
    private BelowView mBelowView;
    private boolean isFirst = true;
    /**
     * Popup telling the user a function is not yet open; its sure button closes it through
     * onClick.
     */
    private PopupView mNoOpenFunctionView;
    private TextView mSureTv;
    private MyShopsBean mSelectBean;

    @Override
    protected void onCreate(Bundle savedInstanceState, String title) {
        setContentView(R.layout.fragment_my_master_list);
    }

    @Override
    protected void findView() {
        mCreateTv = (TextView) findViewById(R.id.mine_create_type_title_tv);
        mJoinTv = (TextView) findViewById(R.id.mine_join_type_title_tv);
        mCreateTag = (ImageView) findViewById(R.id.my_create_new_message_tag);
        mJoinTag = (ImageView) findViewById(R.id.my_join_type_new_message_tag);

    }

    @Override
    protected void initialize() {
        // getParcelableExtra returns null when the extra is absent, so getmSelectBean can return
        // null.
        mSelectBean = getIntent().getParcelableExtra("extra:shop_item");
        mTitleBuilder = new TitleBuilder(this);
        mTitleBuilder.setTitleText("请选择");
        mTitleBuilder.setRightText("新建").setRightOnClickListener(this);
        mTitleBuilder.setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this);
        // Hiding the left text leaves only the back image, which onClick handles as left_iv.
        mTitleBuilder.setLeftTVVisibe(false);
        mTitleBuilder.build();
        mMyCreateOAListFragment = new MyCreateOAListFragment();
        mMyJoinOAListFragment = new MyJoinOAListFragment();
        mSlidePagerCommon = new SlidePagerCommon(this);
        // The radio group and cursor are registered before the pager is built, so the tabs and
        // cursor follow page changes; the first tab is then marked selected.
        mSlidePagerCommon.addSlideRadioId((RadioGroup) findViewById(R.id.radio_group), R.id.mine_create_rb, R.id.mine_join_rb);
        mSlidePagerCommon.addCursor((ImageView) findViewById(R.id.cursor_iv), findViewById(R.id.mine_create_rl), findViewById(R.id.mine_join_rl));
        mViewPage = (ViewPager) findViewById(R.id.view_pager);
        mSlidePagerCommon.buildViewPager(getSupportFragmentManager(), mViewPage, mMyCreateOAListFragment, mMyJoinOAListFragment);
        mSlidePagerCommon.setOnPageChangeListener(this);
        mSlidePagerCommon.onPageSelected(0);
        // Built at start so clicks on the popup's sure button reach onClick.
        noOpenFounction();
    }

    public MyShopsBean getmSelectBean() {
        return mSelectBean;
    }

    /**
     * Moves the radio state, cursor and pager to the given tab, then refreshes that tab's
     * fragment; any position other than 0 refreshes the joined tab.
     */
    public void setRefresh(int position) {
        mSlidePagerCommon.onPageSelected(position);
        mSlidePagerCommon.slideCursor(position);
        mViewPage.setCurrentItem(position);
        if (position == 0) {
            mMyCreateOAListFragment.setRefresh();
        } else {
            mMyJoinOAListFragment.setRefresh();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Positions other than 0 and 1 neither recolor nor refresh anything.
     */
    @Override
    public void onPageSelected(int position) {
        changetabview(position);
        if (position == 0) {
            mMyCreateOAListFragment.setRefresh();
        } else if (position == 1) {
            mMyJoinOAListFragment.setRefresh();
        }
    }

    /**
     * The selected tab's title gets the highlight color and the other gets the normal text color.
     */
    private void changetabview(int position) {
        if (position == 0) {
            mCreateTv.setTextColor(getResources().getColor(R.color.comunication_sib_color));
            mJoinTv.setTextColor(getResources().getColor(R.color.commo_text_color));
        } else if (position == 1) {
            mJoinTv.setTextColor(getResources().getColor(R.color.comunication_sib_color));
            mCreateTv.setTextColor(getResources().getColor(R.color.commo_text_color));
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Refreshing both lists on resume lets a company created in a child screen show up on return.
     */
    @Override
    public void onResume() {
        super.onResume();
        mMyCreateOAListFragment.setRefresh();
        mMyJoinOAListFragment.setRefresh();
    }


    /**
     * GONE rather than INVISIBLE, so a hidden marker takes no layout space.
     */
    public void setJoinTag(boolean visible) {
        if (visible) {
            mJoinTag.setVisibility(View.VISIBLE);
        } else {
            mJoinTag.setVisibility(View.GONE);
        }
    }

    public void setCreateTag(boolean visible) {
        if (visible) {
            mCreateTag.setVisibility(View.VISIBLE);
        } else {
            mCreateTag.setVisibility(View.GONE);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_right:
                // Company creation requires auth status 1; any other status only shows a toast
                // asking for real-name verification first.
                if (DaoSharedPreferences.getInstance().getAuth() == 1) {
                    startActivity(new Intent(MyMasterSelectActivity.this, CompanyCreateActivity.class));
                } else {
                    ToastUtil.show(MyMasterSelectActivity.this, "请先实名认证");
                }
                break;
            case R.id.left_iv:
                finish();
                break;
            // Tapping a tab title selects that tab through SlidePagerCommon, like tapping its
            // radio button.
            case R.id.mine_create_type_title_tv:
                mSlidePagerCommon.onPageSelected(0);
                break;
            case R.id.mine_join_type_title_tv:
                mSlidePagerCommon.onPageSelected(1);
                break;
            case R.id.sure:
                mNoOpenFunctionView.dismissView();
                break;
        }
    }

    /**
     * Back simply finishes the screen, the same as the left image, without setting a result.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onReceiveBroadcast(int type) {
        super.onReceiveBroadcast(type);
        // Only the created tab is refreshed for broadcast type 83; the joined tab keeps its data.
        if (type == 83) {
            mMyCreateOAListFragment.setRefresh();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (parent == mBelowList) {
            switch (position) {
                case 0:
                    startActivity(new Intent(MyMasterSelectActivity.this, MyShopInitActivity.class));
                    break;
                case 1:
                    startActivity(new Intent(MyMasterSelectActivity.this, CompanyInitActivity.class));
                    break;
                case 2:
                    mNoOpenFunctionView.showView(mViewPage.getFocusedChild());
                    break;
                case 3:
                    startActivity(new Intent(MyMasterSelectActivity.this, OfficeInitActivity.class));
                    break;
                case 4:
                    startActivity(new Intent(MyMasterSelectActivity.this, NewsInitActivity.class));
                    break;
                case 5:
                    Intent intent = new Intent(MyMasterSelectActivity.this, CreateGroupActivity.class);
                    startActivity(intent);
                    break;
                case 6:
                    mNoOpenFunctionView.showView(mViewPage.getFocusedChild());
                    break;
                case 7:
                    mNoOpenFunctionView.showView(mViewPage.getFocusedChild());
                    break;
                default:
                    break;
            }

            mBelowView.dismissBelowView();

        }

    }

    /**
     * Inflates the not-open popup's layout and wires its sure button to this activity's click
     * handler.
     */
    private void noOpenFounction() {
        View view = LayoutInflater.from(this).inflate(R.layout.popup_no_open_function, null);
        mNoOpenFunctionView = new PopupView(this, view);
        mSureTv = (TextView) view.findViewById(R.id.sure);
        mSureTv.setOnClickListener(this);

    }


}

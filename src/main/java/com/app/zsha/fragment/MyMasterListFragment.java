/*
 * Builds the work screen: a title bar with a right-hand action, a two-page ViewPager holding a
 * MyCreateOAListFragment and a MyJoinOAListFragment, and two popups. SlidePagerCommon ties
 * together the radio group, the sliding cursor and the pager, and passes page changes to
 * onPageSelected. onPageSelected recolours the tab titles and refreshes the list on the chosen
 * page. Both lists also refresh on every onResume, and the created list refreshes on broadcast
 * code 83. The popup list built in setBelowView maps each row position to a creation screen, and
 * some positions open the second popup instead.
 */
package com.app.zsha.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.app.library.activity.BaseFragment;
import com.app.library.common.SlidePagerCommon;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.group.activity.CreateGroupActivity;
import com.app.zsha.shop.activity.CompanyCreateActivity;
import com.app.zsha.shop.activity.CompanyInitActivity;
import com.app.zsha.shop.activity.MyShopInitActivity;
import com.app.zsha.shop.activity.NewsInitActivity;
import com.app.zsha.shop.activity.OfficeInitActivity;
import com.app.zsha.shop.adapter.MyShopSelectTypeAdapter;
import com.app.zsha.utils.TitleBuilder;
import com.app.zsha.widget.BelowView;
import com.app.zsha.widget.PopupView;

import java.util.ArrayList;
import java.util.Arrays;

public class MyMasterListFragment extends BaseFragment implements ViewPager.OnPageChangeListener, AdapterView
        .OnItemClickListener, View.OnClickListener {

    private ViewPager mViewPage;
    private TextView mCreateTv;
    private TextView mJoinTv;
    private MyCreateOAListFragment mMyCreateOAListFragment;
    private MyJoinOAListFragment mMyJoinOAListFragment;
    private SlidePagerCommon mSlidePagerCommon;
    private ImageView mJoinTag;
    private ImageView mCreateTag;
    private int selectPs = 0;
    private boolean isFirst = true;
    /**
     * Popup that the sure button closes through onClick. Rows 2, 6 and 7 of the type list open it.
     */
    private PopupView mNoOpenFunctionView;
    private TextView mSureTv;

    private TitleBuilder mTitleBuilder;
    private ListView mBelowList;
    /**
     * Full-screen popup holding the type list. Any touch on its root view dismisses it.
     */
    private BelowView mBelowView;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String
            tagFragmentName) {
        return inflater.inflate(R.layout.fragment_my_master_list, container, false);
    }

    @Override
    protected void findView() {
        // Only looks up views here. Click handling for the title bar is set up in initialize.
        mCreateTv = (TextView) findViewById(R.id.mine_create_type_title_tv);
        mJoinTv = (TextView) findViewById(R.id.mine_join_type_title_tv);
        mCreateTag = (ImageView) findViewById(R.id.my_create_new_message_tag);
        mJoinTag = (ImageView) findViewById(R.id.my_join_type_new_message_tag);
    }

    @Override
    protected void initialize() {
        // The right title text sends its clicks to this fragment's onClick. The left icon and text
        // are hidden.
        mTitleBuilder = new TitleBuilder(getActivity());
        mTitleBuilder.setTitleText("工作");
        mTitleBuilder.setRightText("新建").setRightOnClickListener(this);
        mTitleBuilder.setLeftIVVisible(false);
        mTitleBuilder.setLeftTVVisibe(false);
        mTitleBuilder.build();

        // Both child fragments are created once and kept, so setRefresh, onResume and
        // onPageSelected always reach the same instances.
        mMyCreateOAListFragment = new MyCreateOAListFragment();
        mMyJoinOAListFragment = new MyJoinOAListFragment();
        mSlidePagerCommon = new SlidePagerCommon(getActivity());
        mSlidePagerCommon.addSlideRadioId((RadioGroup) findViewById(R.id.radio_group), R.id.mine_create_rb, R.id
                .mine_join_rb);
        mSlidePagerCommon.addCursor((ImageView) findViewById(R.id.cursor_iv), findViewById(R.id.mine_create_rl),
                findViewById(R.id.mine_join_rl));
        mViewPage = (ViewPager) findViewById(R.id.slide_page);
        // Uses the child fragment manager because the pages are nested inside this fragment.
        mSlidePagerCommon.buildViewPager(getChildFragmentManager(), mViewPage, mMyCreateOAListFragment,
                mMyJoinOAListFragment);
        mSlidePagerCommon.setOnPageChangeListener(this);
        mSlidePagerCommon.onPageSelected(0);
        // Both popups are built here. onItemClick and onClick use their fields, so they must exist
        // before any popup row or sure button can be tapped.
        setBelowView();
        noOpenFounction();
    }


    /**
     * Moves the radio state, the cursor and the pager together to the given page, then refreshes
     * it. Position 0 refreshes the created list and any other value refreshes the joined list.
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
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    /**
     * Only positions 0 and 1 are handled. The joined list's setRefresh skips the reload while a
     * load is already running.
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
     * Gives the highlight colour to the selected tab's title and the normal colour to the other
     * one. Any other position changes nothing.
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
    public void onResume() {
        // Both lists reload on every resume, not just the visible page.
        super.onResume();
        mMyCreateOAListFragment.setRefresh();
        mMyJoinOAListFragment.setRefresh();
    }

    /**
     * Shows or hides the new-message mark on the joined tab.
     */
    public void setJoinTag(boolean isShow) {
        if (isShow) {
            mJoinTag.setVisibility(View.VISIBLE);
        } else {
            mJoinTag.setVisibility(View.GONE);
        }
    }

    /**
     * Shows or hides the new-message mark on the created tab.
     */
    public void setCreateTag(boolean isShow) {
        if (isShow) {
            mCreateTag.setVisibility(View.VISIBLE);
        } else {
            mCreateTag.setVisibility(View.GONE);
        }
    }


    private void setBelowView() {
        View dialogListView = LayoutInflater.from(getActivity()).inflate(R.layout.popup_item_picture_word, null);
        mBelowView = new BelowView(getActivity(), dialogListView);
        mBelowView.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mBelowView.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        mBelowList = (ListView) dialogListView.findViewById(R.id.popup_list);
        mBelowList.setOnItemClickListener(this);
        MyShopSelectTypeAdapter myShopSelectTypeAdapter = new MyShopSelectTypeAdapter(getActivity());
        mBelowList.setAdapter(myShopSelectTypeAdapter);
        // Row labels come from a string array resource, so the positions handled in onItemClick
        // follow that array's order.
        String[] created_type_array = getResources().getStringArray(R.array.my_open_shop_array);
        ArrayList<String> mCitys = new ArrayList<String>();
        mCitys.addAll(Arrays.asList(created_type_array));
        myShopSelectTypeAdapter.setType(1);
        myShopSelectTypeAdapter.setDataSource(mCitys);
        // Returning false leaves the touch unconsumed after the popup is dismissed.
        dialogListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mBelowView.dismissBelowView();
                return false;
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mine_create_type_title_tv:
                mSlidePagerCommon.onPageSelected(0);
                break;
            case R.id.mine_join_type_title_tv:
                mSlidePagerCommon.onPageSelected(1);
                break;
            // Any stored auth value other than 1 shows the toast instead of opening the screen.
            case R.id.tv_right:
                // Creating a company requires a verified identity
                if (DaoSharedPreferences.getInstance().getAuth() == 1) {
                    startActivity(new Intent(getActivity(), CompanyCreateActivity.class));
                    break;
                }
                ToastUtil.show(getActivity(), "请先实名认证");
                break;
            // Sure button of the popup built by noOpenFounction.
            case R.id.sure:
                mNoOpenFunctionView.dismissView();
                break;
        }
    }

    @Override
    protected void onReceiveBroadcast(int intExtra) {
        super.onReceiveBroadcast(intExtra);
        // Only code 83 is handled here, and it refreshes just the created list. Other codes go
        // only to the base class.
        if(intExtra == 83){
            mMyCreateOAListFragment.setRefresh();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Limits this handler to the popup list. After any row, including a position with no case,
        // the popup is dismissed.
        if (parent == mBelowList) {
            switch (position) {
                case 0:
                    Intent intent = new Intent(getActivity(), MyShopInitActivity.class);
                    startActivity(intent);
                    break;
                case 1:
                    Intent intent3 = new Intent(getActivity(), CompanyInitActivity.class);
                    startActivity(intent3);
                    break;
                case 2:
                    // Positions 2, 6 and 7 open no screen. They show mNoOpenFunctionView anchored
                    // on the pager's focused child.
                    mNoOpenFunctionView.showView(mViewPage.getFocusedChild());

                    break;
                case 3:
                    Intent intent4 = new Intent(getActivity(), OfficeInitActivity.class);
                    startActivity(intent4);
                    break;
                case 4:
                    Intent intent5 = new Intent(getActivity(), NewsInitActivity.class);
                    startActivity(intent5);
                    break;
                case 5:
                    Intent intent6 = new Intent(getActivity(), CreateGroupActivity.class);
                    startActivity(intent6);
                    break;
                case 6:
                    mNoOpenFunctionView.showView(mViewPage.getFocusedChild());
                    break;
                case 7:
                    mNoOpenFunctionView.showView(mViewPage.getFocusedChild());
                    break;
            }
            mBelowView.dismissBelowView();
        }

    }

    /**
     * Inflates the popup and connects its sure button to onClick, where the popup is dismissed.
     */
    private void noOpenFounction() {
        View dialogListView = LayoutInflater.from(getActivity()).inflate(R.layout.popup_no_open_function, null);
        mNoOpenFunctionView = new PopupView(getActivity(), dialogListView);
        mSureTv = (TextView) dialogListView.findViewById(R.id.sure);
        mSureTv.setOnClickListener(this);
    }
}

/*
 * Hosts the buyer's orders as five swipeable tabs (all, to pay, to accept, to comment, exchange),
 * each backed by its own fragment. findView builds the fragments and hands them, with the radio
 * buttons and the cursor image, to SlidePagerCommon, which keeps tab, cursor and pager in step.
 * initialize then reads extra:orderType and selects the starting tab. switchComment lets other
 * code jump to the comment tab later.
 */
package com.app.zsha.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.common.SlidePagerCommon;
import com.app.zsha.R;
import com.app.zsha.fragment.MyOrderAllFragment;
import com.app.zsha.fragment.MyOrderToAcceptFragment;
import com.app.zsha.fragment.MyOrderToCommentFragment;
import com.app.zsha.fragment.MyOrderToExchangeFragment;
import com.app.zsha.fragment.MyOrderToPayFragment;
import com.app.zsha.shop.bean.Order;

import java.util.List;

public class MyOrderActivity extends BaseFragmentActivity implements ViewPager.OnPageChangeListener {
    /**
     * Tab indexes follow the order in which the radio ids, cursor anchors and fragments are passed
     * to SlidePagerCommon; reordering one list without the others breaks the mapping.
     */
    private static final int TAB_ALL = 0;
    private static final int TAB_PAY = 1;
    private static final int TAB_DELIVERY = 2;
    private static final int TAB_COMMENT = 3;
    private static final int TAB_EXCHANGE = 4;

    private SlidePagerCommon mSlidePagerCommon;

    private ViewPager mViewPage;

    private MyOrderAllFragment mAllFragment;
    private MyOrderToPayFragment mPayFragment;
    private MyOrderToAcceptFragment mDeliveeryFragment;
    private MyOrderToCommentFragment mCommentFragment;
    private MyOrderToExchangeFragment mExchangeFragment;

    /**
     * Holds the orderType extra received at start, which is -1 when the extra is absent.
     */
    private int mStatus = -1;
    List<Order> mOrders;

    @Override
    protected void onCreate(Bundle savedInstanceState, String buildId) {
        setContentView(R.layout.my_order_activity);
    }

    @Override
    protected void findView() {
        mAllFragment = new MyOrderAllFragment();
        mPayFragment = new MyOrderToPayFragment();
        mDeliveeryFragment = new MyOrderToAcceptFragment();
        mCommentFragment = new MyOrderToCommentFragment();
        mExchangeFragment = new MyOrderToExchangeFragment();
        mSlidePagerCommon = new SlidePagerCommon(this);
        mSlidePagerCommon.addSlideRadioId((RadioGroup) findViewById(R.id.radio_group), R.id.all_rb,
                R.id.pay_rb, R.id.accept_rb, R.id.comment_rb, R.id.exchange_rb);
        mSlidePagerCommon.addCursor((ImageView) findViewById(R.id.cursor_iv), findViewById(R.id.all_rb),
                findViewById(R.id.pay_rb), findViewById(R.id.accept_rb), findViewById(R.id.comment_rb),findViewById(R.id.exchange_rb));
        mViewPage = (ViewPager) findViewById(R.id.view_page);

        mSlidePagerCommon.buildViewPager(getSupportFragmentManager(), mViewPage, mAllFragment,
                mPayFragment, mDeliveeryFragment,mCommentFragment,mExchangeFragment);

        mSlidePagerCommon.setOnPageChangeListener(this);
    }

    /**
     * Page events arrive here through SlidePagerCommon but need no handling on this screen.
     */
    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {

    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
public void switchComment(){
    // Selects the comment tab through SlidePagerCommon, then sends broadcast 36 through the base
    // class.
    mSlidePagerCommon.onPageSelected(TAB_COMMENT);
    sendBroadcast(36);
}
    @Override
    protected void initialize() {
        int status = getIntent().getIntExtra(
                "extra:orderType", -1);
        mStatus = status;
        // orderType maps to a tab as 1 pay, 2 to accept, 3 comment, 5 exchange; 4, 0, -1 and any
        // other value open All. For example, MyMessageActivity passes 0, which lands on All.
        switch (status) {
            case 1:
                mSlidePagerCommon.onPageSelected(TAB_PAY);
                break;
            case 2:
                mSlidePagerCommon.onPageSelected(TAB_DELIVERY);
                break;
            case 3:
                mSlidePagerCommon.onPageSelected(TAB_COMMENT);
                break;
            case 5:
                mSlidePagerCommon.onPageSelected(TAB_EXCHANGE);
                break;

            default:
                mSlidePagerCommon.onPageSelected(TAB_ALL);
                break;
        }
    }


    @Override
    public void onClick(View v) {

    }
}

/*
 * Hosts three message-box tabs (work, interaction and order) in a ViewPager, with a one-tap "mark
 * all read" action for the selected tab. initDate builds the tab titles and their fragments in the
 * same order, so tab index i matches fragment i. setTabAdapter then binds them to the pager and
 * tab strip. Confirming the mark-read dialog sends that tab's type code "1", "2" or "3" through
 * ReadAllLogesBiz and stores it in mType. On success, the callback uses mType to reselect the
 * matching tab, refresh that fragment directly and post UP_MESSAGE on the event bus.
 */
package com.app.zsha.oa.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.utils.event_utils.EventBusConfig;
import com.app.library.utils.event_utils.EventBusMessage;
import com.app.library.utils.event_utils.EventBusUtils;
import com.app.zsha.R;
import com.app.zsha.biz.ReadAllLogesBiz;
import com.app.zsha.fragment.HDMessageBoxFragment;
import com.app.zsha.fragment.OrderMessageBoxFragment;
import com.app.zsha.fragment.WorkMessageBoxFragment;
import com.app.zsha.interfase.OnTabLayoutSelectClick;
import com.app.zsha.pageradapter.UpTabLayoutPageAdapter;
import com.app.zsha.utils.CustomDialog;
import com.app.zsha.utils.StatusBarUtil;
import com.app.zsha.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class OATaskMessageBoxNewActivity extends BaseFragmentActivity {

    private TextView mTitleTv;
    private TabLayout mTabLayout;
    private ViewPager mViewPage;

    private UpTabLayoutPageAdapter mPageAdapter;
    private List<Fragment> mFragments = new ArrayList<>();
    private HDMessageBoxFragment mHDFragment;
    private WorkMessageBoxFragment mWorkFragment;
    private OrderMessageBoxFragment mOrderFragment;
    private ArrayList<String> titleList = new ArrayList<>();
    private TextView mOneKeyTv;
    private ReadAllLogesBiz mReadOaLogesBiz;
    /**
     * Type code of the last confirmed mark-read: 1 work, 2 interaction, 3 order; tab index is
     * mType - 1. It starts at 0 until a dialog is confirmed.
     */
    private int mType = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState, String enterAnim) {
        setContentView(R.layout.activity_oa_task_message_box_new);
    }

    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        // Sets the status bar color before handing off to the base class.
        StatusBarUtil.setStatusBarColor(this, getColor(R.color.translucency));
        super.onCreate(savedInstanceState, persistentState);
    }

    @Override
    protected void findView() {
        mTitleTv = findViewById(R.id.tv_title);
        mTitleTv.setText("消息");
        mTabLayout = findViewById(R.id.tabLayout);
        mViewPage = findViewById(R.id.viewPage);
        mOneKeyTv = findViewById(R.id.tv_all_label);
        mOneKeyTv.setText("一键已读");
        mOneKeyTv.setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        // The tabs and fragments are built first, so the fragment fields used by the success
        // callback below already exist when it runs.
        setTabAdapter();
        mReadOaLogesBiz = new ReadAllLogesBiz(new ReadAllLogesBiz.OnDeleListener() {
            @Override
            public void onSetSuccess() {
                ToastUtil.show(OATaskMessageBoxNewActivity.this, "一键已读成功");
                // Maps the type code back to its tab, so mType 2 reselects index 1, the
                // interaction tab.
                mTabLayout.getTabAt(mType - 1).select();
                // Each case refreshes its own fragment through its upDate method with that
                // fragment's event type. It also posts UP_MESSAGE so that other subscribers can
                // update their counts.
                switch (mType) {
                    case 1:
                        mWorkFragment.upDate(new EventBusMessage(EventBusConfig.UP_WORK_MESSAGE));
                        EventBusUtils.post(new EventBusMessage(EventBusConfig.UP_MESSAGE));
                        break;
                    case 2:
                        mHDFragment.upDate(new EventBusMessage(EventBusConfig.UP_HD_MESSAGE));
                        EventBusUtils.post(new EventBusMessage(EventBusConfig.UP_MESSAGE));
                        break;
                    case 3:
                        mOrderFragment.upDate(new EventBusMessage(EventBusConfig.UP_ORDER_MESSAGE));
                        EventBusUtils.post(new EventBusMessage(EventBusConfig.UP_MESSAGE));
                        break;
                }


            }

            @Override
            public void onSetFail(String message, int code) {
                ToastUtil.show(OATaskMessageBoxNewActivity.this, message);

            }
        });
    }

    private void setTabAdapter() {
        // Must come before building the adapter, since the adapter is given mFragments and
        // titleList only after they are filled.
        initDate();
        mPageAdapter = new UpTabLayoutPageAdapter(getSupportFragmentManager(), mFragments);
        mViewPage.setAdapter(mPageAdapter);
        mTabLayout.setupWithViewPager(mViewPage);
        // Called after setupWithViewPager so the adapter works on the tabs that method created
        // from the pager.
        mPageAdapter.setTabLayoutAndTitles(mTabLayout, titleList);


    }

    private void initDate() {
        titleList.add("工作消息");
        titleList.add("互动消息");
        titleList.add("订单消息");
        // The switch on the title index keeps fragment order matched to title order: index 0 is
        // work, 1 is interaction, 2 is order.
        for (int i = 0; i < titleList.size(); i++) {
            switch (i) {
                case 0:
                    mWorkFragment = new WorkMessageBoxFragment(onTabLayoutSelectClick);
                    mFragments.add(mWorkFragment);
                    break;
                case 1:
                    mHDFragment = new HDMessageBoxFragment(onTabLayoutSelectClick);
                    mFragments.add(mHDFragment);
                    break;
                case 2:
                    mOrderFragment = new OrderMessageBoxFragment(onTabLayoutSelectClick);
                    mFragments.add(mOrderFragment);
                    break;
            }
        }
    }

    /**
     * Passed into every fragment so it can ask the activity to select the tab of the last
     * confirmed mark-read.
     */
    public OnTabLayoutSelectClick onTabLayoutSelectClick = new OnTabLayoutSelectClick() {
        @Override
        public void setOnTabLayoutSelectClick() {
            mTabLayout.getTabAt(mType - 1).select();
        }
    };


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_all_label:
                // Tab 0 is work and tab 1 is interaction; any other selection falls through to the
                // order dialog with code "3".
                if (mTabLayout.getTabAt(0).isSelected()) {
                    new CustomDialog.Builder(this).setTitle("提示").setMessage("是否一键已读工作消息？")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // The request code and mType use the same numbering, so "1"
                                    // here pairs with case 1 in the success callback.
                                    mReadOaLogesBiz.request("1");
                                    mType = 1;
                                }
                            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).create().show();
                } else if (mTabLayout.getTabAt(1).isSelected()) {
                    new CustomDialog.Builder(this).setTitle("提示").setMessage("是否一键已读互动消息？")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    mReadOaLogesBiz.request("2");
                                    mType = 2;


                                }
                            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).create().show();
                } else {
                    // Reached whenever neither of the first two tabs is selected, which with three
                    // tabs means the order tab.
                    new CustomDialog.Builder(this).setTitle("提示").setMessage("是否一键已读订单消息？")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    mReadOaLogesBiz.request("3");
                                    mType = 3;


                                }
                            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).create().show();
                }
                break;
        }
    }
}

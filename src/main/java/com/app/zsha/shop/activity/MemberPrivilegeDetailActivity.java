/*
 * Shows the privileges of one member level. The type string read from the intent picks the title
 * and the extra labels. A request for that type then fills two lists, one with the privileges the
 * level has and one with those it lacks, each through its own adapter.
 */
package com.app.zsha.shop.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.zsha.R;
import com.app.zsha.shop.adapter.MemberOpenAdapter;
import com.app.zsha.shop.bean.Privilege;
import com.app.zsha.shop.bean.PrivilegeListItem;
import com.app.zsha.oa.biz.MemberLevelBiz;
import com.app.zsha.shop.biz.MemberLevelNewBiz;
import com.app.zsha.widget.UnScrollListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 各个会员的特权详情界面
 * <p/>
 * 点击各个会员后进入该界面查看会员特权如：普通会员、实名会员、vip会员、SVIP会员
 * <p/>
 * 用法：intent,添加参数extra:privilege_type：特权类型 1：普通会员、2：实名会员、3：vip会员、4：SVIP会员
 */
public class MemberPrivilegeDetailActivity extends BaseActivity {

    /**
     * Backs the list of privileges the level has; mUnuseAdapter backs the list it lacks.
     */
    private MemberOpenAdapter mAdapter;
    private MemberOpenAdapter mUnuseAdapter;
    private MemberLevelNewBiz mMemberLevelNewBiz;
    private UnScrollListView mListView;
    private UnScrollListView mUnuseListView;
    private TextView mTitleTv;
    private TextView mListTitle;
    private TextView mUnuseTitle;
    private TextView mVipTips;
    private List<PrivilegeListItem> mList = new ArrayList<>();
    private MemberLevelBiz mMemberLevelBiz;
    private String mPrivilegeType;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.member_privilege_detail_activity);
    }

    @Override
    protected void findView() {
        mTitleTv = (TextView) findViewById(R.id.member_box_privilege_detail_title);
        mListTitle = (TextView) findViewById(R.id.list_use_tv);
        mListView = (UnScrollListView) findViewById(R.id.privilege_use_detail_listView);
        mUnuseTitle = (TextView) findViewById(R.id.list_unuse_tv);
        mUnuseListView = (UnScrollListView) findViewById(R.id.privilege_unuse_detail_listView);
        mVipTips = (TextView) findViewById(R.id.super_vip_tips);
    }

    @Override
    protected void initialize() {
        mPrivilegeType = getIntent().getStringExtra("extra:privilege_type");
        // Only "1" to "4" set a title; any other value keeps the layout's default text. A missing
        // extra leaves mPrivilegeType null, so this equals call throws.
        if (mPrivilegeType.equals("1")) {
            mTitleTv.setText("普通用户拥有的特权");
        } else if (mPrivilegeType.equals("2")) {
            mTitleTv.setText("实名用户拥有的特权");
        } else if (mPrivilegeType.equals("3")) {
            mTitleTv.setText("VIP用户拥有的特权");
        } else if (mPrivilegeType.equals("4")) {
            mTitleTv.setText("超级VIP用户拥有的特权");
        }

        // Type "4" relabels the second list and type "3" shows the tips text; other types keep
        // both as the layout has them.
        if (mPrivilegeType.equals("4")) {
            mUnuseTitle.setText("定制功能");
        } else if (mPrivilegeType.equals("3")) {
            mVipTips.setVisibility(View.VISIBLE);
        }

        // Both adapters exist before initBiz runs, so the success callback always has adapters to
        // fill, whenever it arrives.
        mAdapter = new MemberOpenAdapter(this);
        mUnuseAdapter = new MemberOpenAdapter(this);
        initBiz();
        mListView.setAdapter(mAdapter);
        mUnuseListView.setAdapter(mUnuseAdapter);
    }

    private void initBiz() {
        mMemberLevelNewBiz = new MemberLevelNewBiz(new MemberLevelNewBiz.OnListener() {
            @Override
            public void onSuccess(List<Privilege> list, List<Privilege> unSelectList) {
                // Replaces each adapter's data with the lists from the response; a failure leaves
                // both lists as they are.
                mAdapter.setDataSource(list);
                mUnuseAdapter.setDataSource(unSelectList);
            }

            @Override
            public void onFail(String error, int code) {

            }
        });
        // The request carries the same type string that chose the title.
        mMemberLevelNewBiz.request(mPrivilegeType);
    }

}

/*
 * Lets the user pick company members from a paged list and hands the picks back to the calling
 * screen. On start it reads the caller's preselected members and the single-choice flag, then
 * requests the first page of 20. The list callback merges each page into mList and marks loaded
 * members whose id matches a preselected one. Item clicks toggle a member's state, or in
 * single-choice mode replace the whole selection. Confirm gathers every marked member from mList
 * and returns it under "extra:list" with RESULT_OK.
 */
package com.app.zsha.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.zsha.R;
import com.app.zsha.oa.adapter.ChooseMemberAdapter;
import com.app.zsha.oa.bean.OAMemberListBean;
import com.app.zsha.oa.biz.OAMemberListBiz;
import com.app.zsha.oa.widget.OAEmptyView;
import com.app.zsha.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择成员
 */
public class ChooseMemberActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener<ListView>, PullToRefreshBase.OnLastItemVisibleListener, View.OnClickListener, AdapterView.OnItemClickListener {
    private PullToRefreshListView mListView;
    private OAMemberListBiz mMemberListBiz;
    private ChooseMemberAdapter mAdapter;
    private ArrayList<OAMemberListBean> mList;
    /**
     * Members preselected by the caller; used to pre-mark matching ids as pages arrive, and pruned
     * when a click unselects one so later pages do not re-mark it.
     */
    private ArrayList<OAMemberListBean> mData;
    /**
     * Next page to request, starting at 1; it advances only after a page that returned rows.
     */
    private int mPage = 1;
    private boolean mRadio = false;//true单选
    private OAEmptyView mEmptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState, String title) {
        setContentView(R.layout.oa_choose_member_activity);
        new TitleBuilder(this)
                .setLeftText(R.string.back).setLeftOnClickListener(this)
                .setTitleText("请选择")
                .setRightText(R.string.confirm).setRightOnClickListener(this)
                .build();
    }

    @Override
    protected void findView() {
        mListView = (PullToRefreshListView) findViewById(R.id.list);
        mListView.setOnRefreshListener(this);
        mListView.setOnLastItemVisibleListener(this);
        mListView.getRefreshableView().setOnItemClickListener(this);
    }

    @Override
    protected void initialize() {
        mList = new ArrayList<>();
        mData = new ArrayList<>();
        mEmptyView = new OAEmptyView(this);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // getBoolean yields false for a missing key, so multi-select is the default.
            mRadio = bundle.getBoolean("extra:radio");
            ArrayList<OAMemberListBean> list = bundle.getParcelableArrayList("extra:list");
            if (list != null && list.size() > 0) {
                mData.addAll(list);
            }
        }
        mMemberListBiz = new OAMemberListBiz(mOAMemberListCallback);
        //发请求
        mMemberListBiz.requestCompanyMember("20", mPage);
        mAdapter = new ChooseMemberAdapter(this);
        mListView.setAdapter(mAdapter);
    }

    OAMemberListBiz.OnCallbackListener mOAMemberListCallback = new OAMemberListBiz.OnCallbackListener() {
        @Override
        public void onSuccess(List<OAMemberListBean> data) {
            mListView.onRefreshComplete();
            // A page-1 reply, from the first load or a pull-down refresh, replaces the list
            // instead of appending to it.
            if (mPage == 1 && mList.size() > 0) {
                mList.clear();
            }
            if (data != null && data.size() > 0) {
                // An empty reply leaves mPage unchanged, so the next scroll to the end asks for
                // the same page again.
                mPage++;
                mList.addAll(data);
            }
            //判断有没有选中的成员 默认设置为添加的
            if (mData.size() > 0) {
                // Marking only ever sets state to true, so a member already marked by a click
                // stays marked after the loop.
                for (int i = mList.size() - 1; i >= 0; i--) {
                    OAMemberListBean bean = mList.get(i);
                    for (int position = 0; position < mData.size(); position++) {
                        if (bean.id.equals(mData.get(position).id)) {
                            bean.state = true;
                        }
                    }
                }
            }

            if (mList.size() > 0) {
                mEmptyView.setVisible(false);
            } else {
                mEmptyView.setVisible(true).setFirstText("没有数据了...");
            }
            mAdapter.setDataSource(mList);
        }

        @Override
        public void onFailure(String error, int errorCode) {
            mListView.onRefreshComplete();
            ToastUtil.show(ChooseMemberActivity.this, error);
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_tv:
                //返回
                finish();
                break;
            case R.id.right_tv:
                //完成
                ArrayList<OAMemberListBean> list = new ArrayList<>();
                //只需要匹配是不是 选择了
                for (OAMemberListBean bean : mList) {
                    // Selection is read from the state flags in mList, so a preselected member
                    // that never appears in a loaded page is not returned.
                    if (bean.state)
                        //选中的成员
                        list.add(bean);
                }
                //没有选中成员
                if (list.size() < 1) {
                    ToastUtil.show(ChooseMemberActivity.this, "请选择");
                    return;
                }

                // The launching intent is reused as the result, so its other extras go back with
                // it and "extra:list" is overwritten with the new picks.
                Intent intent = getIntent();
                intent.putParcelableArrayListExtra("extra:list", list);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
        mPage = 1;
        mMemberListBiz.requestCompanyMember("20", mPage);
    }

    @Override
    public void onLastItemVisible() {
        // Stops paging once the last page came back short. For example, after two full pages mPage
        // is 3 and the threshold is 40; with only 35 rows loaded, nothing more is requested.
        if (mList.size() < (mPage - 1) * 20) {
            return;
        }
        mMemberListBiz.requestCompanyMember("20", mPage);
    }

    //点击了成员
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        OAMemberListBean bean = (OAMemberListBean) parent.getItemAtPosition(position);
        // A member is removed from mData only when its state is currently true, which means this
        // click is unselecting it.
        for (int i = mData.size() - 1; i >= 0; i--) {
            //有相同成员
            if (mData.get(i).id.equals(bean.id) && bean.state) {
                mData.remove(i);
            }
        }

        //设置为单选的时候 一种最多只有一个成员
        if (mRadio) {
            // In single-choice mode every flag is cleared and the clicked member is set, so
            // clicking the member that is already selected keeps it selected.
            for (OAMemberListBean tem : mList) {
                tem.state = false;
            }
            mData.clear();
            bean.state = true;
        } else //多选 选中的时候 先取反 点击的是哪个 就是哪个
            bean.state = !bean.state;
        // The same list is passed again so the adapter redraws the changed flags.
        mAdapter.setDataSource(mList);
    }
}

/*
 * Lists members so one can be inquired about, filled from one of two sources chosen by
 * extra:status. Status 1 requests the members of the department in extra:bean through
 * OAMemberListBiz. Status 2 shows the member list passed in the extras. mList holds the same rows
 * in the same order as the adapter, and onInquire indexes into it. That index opens the sign query
 * screen with the member's id and name and the time range received in the incoming extras.
 */
package com.app.zsha.oa.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.oa.adapter.OASelectMemberAdapter;
import com.app.zsha.oa.bean.OADepartmentListBean;
import com.app.zsha.oa.bean.OAMemberListBean;
import com.app.zsha.oa.biz.OAMemberListBiz;
import com.app.zsha.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择成员页面
 */
public class OAChooseMemberActivity extends BaseActivity implements View.OnClickListener,OASelectMemberAdapter.OnInquireListener {
    private ListView mListView;
    private List<OAMemberListBean> mList;
    private OASelectMemberAdapter mAdapter;
    private Bundle bundle;
    private OAMemberListBiz mMemberListBiz;

    @Override
    protected void onCreate(Bundle savedInstanceState, String title) {
        setContentView(R.layout.oa_activity_choose_member);
    }

    @Override
    protected void findView() {
        mListView = (ListView) findViewById(R.id.list);
    }

    @Override
    protected void initialize() {
        new TitleBuilder(this)
                .setTitleText(R.string.member_list)
                .setLeftText(R.string.back)
                .setLeftOnClickListener(this)
                .build();
        mMemberListBiz=new OAMemberListBiz(mOAMemberListCallback);
        mList = new ArrayList<>();
        mAdapter = new OASelectMemberAdapter(this);
        mListView.setAdapter(mAdapter);
        bundle = getIntent().getExtras();
        // getInt gives 0 when the key is missing, and any status other than 1 or 2 leaves the list
        // empty.
        int status = bundle.getInt("extra:status");

        switch (status) {
            case 1:
                mAdapter.setSelected(false);
                OADepartmentListBean bean = bundle.getParcelable("extra:bean");
                setDepartmentMemberListData(bean.id);
                mAdapter.setOnInquireListener(this);
                break;
            case 2:
                mAdapter.setSelected(false);
                if (mList != null) {
                    mList.clear();
                    // The passed-in members are copied into mList before the adapter gets mList,
                    // so positions in both match.
                    ArrayList<OAMemberListBean> list = bundle.getParcelableArrayList("extra:list");
                    mList.addAll(list);
                }
                mAdapter.setDataSource(mList);
                mAdapter.setOnInquireListener(this);
                break;
        }
    }

    OAMemberListBiz.OnCallbackListener mOAMemberListCallback = new OAMemberListBiz.OnCallbackListener() {
        @Override
        public void onSuccess(List<OAMemberListBean> list) {
            // The adapter shows the reply list while mList gets the same elements, so onInquire
            // can look rows up by the adapter position.
            mAdapter.setDataSource(list);
            if (mList != null){
                mList.addAll(list);
            }
        }

        @Override
        public void onFailure(String error, int errorCode) {
            ToastUtil.show(OAChooseMemberActivity.this, error);
        }
    };

    private void setDepartmentMemberListData(String id){
        mMemberListBiz.requestDepartmentMember(id,"200","1");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_tv:
                finish();
                break;
        }

    }

    @Override
    public void onInquire(int position) {
        Bundle bundle = new Bundle();
        // The position is taken as an index into mList, which mirrors the adapter's rows.
        bundle.putString("extra:id", mList.get(position).id);
        bundle.putString("extra:title", mList.get(position).name);
        // The start and end times are passed straight from the extras that opened this screen, and
        // are null if they were absent.
        bundle.putString("extra:start_time", this.bundle.getString("extra:start_time"));
        bundle.putString("extra:end_time", this.bundle.getString("extra:end_time"));
        startIntent(OASignQueryActivity.class, bundle);
    }
}

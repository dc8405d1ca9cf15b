/*
 * Shows a paged, pull-to-refresh list of work orders for the user id passed in the intent, always
 * filtered by the fixed status and role fields below. Every load goes through
 * OATaskMemberTypeListBiz.requestnew, whose callback fills mList, updates the empty-state text and
 * hands the list to the adapter. The isrequest flag is set when a request starts and cleared in
 * both callbacks, so only one load runs at a time. mPage holds the next page to fetch, and tapping
 * a row opens OATaskDetailsActivity for that item.
 */
package com.app.zsha.oa.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.zsha.R;
import com.app.zsha.oa.adapter.OATaskMemberListAdapter;
import com.app.zsha.oa.bean.OATaskMemberTypeBean;
import com.app.zsha.oa.biz.OATaskMemberTypeListBiz;
import com.app.zsha.utils.TitleBuilder;

import java.util.ArrayList;

public class OATaskCheckMemberPassAcitivity extends BaseActivity implements AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener<ListView>, PullToRefreshBase.OnLastItemVisibleListener{
    private PullToRefreshListView mListView;
    private ArrayList<OATaskMemberTypeBean.MemberDataBean> mList;
    private OATaskMemberListAdapter mAdapter;
    /**
     * Next page to request; reset to 1 by every refresh path and advanced only in onSuccess.
     */
    private int mPage = 1;
    private OATaskMemberTypeListBiz mMemberTypeListBiz;
    /**
     * User id read from the "extra:id" intent extra and sent unchanged with every request.
     */
    private String mCheckedUserId;
    private TextView mEmptyTv;
    private TextView mEmptysecondTv;
    /**
     * Guard checked by every entry point before calling requestnew, so pull, scroll-end and retry
     * cannot start overlapping loads.
     */
    private boolean isrequest = false;
    /**
     * Role and status are fixed for this screen and passed with every page request.
     */
    private String mRequestRole = "6";
    private String mRequestStatus = "3";
    @Override
    protected void onCreate(Bundle savedInstanceState, String label) {
        setContentView(R.layout.activity_oa_task_check_member_type);
    }

    @Override
    protected void findView() {
        mListView = findViewById(R.id.list);
        mListView.getRefreshableView().setOnItemClickListener(this);
        mListView.setOnRefreshListener(this);
        mListView.setOnLastItemVisibleListener(this);
        mEmptyTv = findViewById(R.id.first_empty_text);
        mEmptysecondTv = findViewById(R.id.second_empty_text);
    }

    @Override
    protected void initialize() {

        // Title comes from the "extra:info" extra; the back image just finishes the activity.
        String mTitleStr = getIntent().getStringExtra("extra:info");
        mCheckedUserId = getIntent().getStringExtra("extra:id");
        TitleBuilder mTitleBuilder = new TitleBuilder(this);
        mTitleBuilder.setTitleText(mTitleStr).setLeftImage(R.drawable.back_btn)
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });

        mList = new ArrayList<>();
        mAdapter = new OATaskMemberListAdapter(this);
        mListView.setAdapter(mAdapter);
        mMemberTypeListBiz = new OATaskMemberTypeListBiz(new OATaskMemberTypeListBiz.OnCallbackListener() {
            @Override
            public void onSuccess(OATaskMemberTypeBean data) {
                isrequest = false;
                mListView.onRefreshComplete();
                // Only a successful first-page response clears the list, so a refresh replaces
                // rows while later pages append; a null response leaves the old rows in place.
                if(mPage == 1 && data != null){
                    mList.clear();
                }
                if(data != null){
                    if(data.getData() != null && data.getData().size()>0){
                        mList.addAll(data.getData());
                        mEmptyTv.setVisibility(View.GONE);
                        mEmptysecondTv.setVisibility(View.GONE);
                        // The page number moves on after a non-empty page, and after an empty later
                        // page so that onLastItemVisible makes no further load.
                        mPage ++;
                    }else if(mPage > 1){
                        mPage ++;
                    }else{
                        mEmptyTv.setVisibility(View.VISIBLE);
                        mEmptyTv.setText("暂无已通过的工单");
                        mEmptysecondTv.setVisibility(View.GONE);
                    }
                }else{
                    mEmptyTv.setVisibility(View.VISIBLE);
                    mEmptyTv.setText("暂无已通过的工单");
                    mEmptysecondTv.setVisibility(View.GONE);
                }
                // The adapter is always given the same mList instance, refreshed after every
                // response.
                mAdapter.setDataSource(mList);
            }

            @Override
            public void onFailure(String msg, int errorNo) {
                isrequest = false;
                mListView.onRefreshComplete();
                mEmptyTv.setVisibility(View.VISIBLE);
                mEmptyTv.setText("加载异常,请重新加载");
                // The failure text doubles as a retry button that reloads from page 1; the
                // listener stays attached after later successes.
                mEmptyTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(!isrequest){
                            mPage = 1;
                            mMemberTypeListBiz.requestnew(mPage, mCheckedUserId, mRequestStatus, mRequestRole);
                            isrequest = true;
                        }
                    }
                });
            }
        });
        // Starts the first-page load as soon as the list and callback are set up.
        if(!isrequest){
            mMemberTypeListBiz.requestnew(mPage, mCheckedUserId, mRequestStatus, mRequestRole);
            isrequest = true;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The cast relies on the adapter holding MemberDataBean items.
        OATaskMemberTypeBean.MemberDataBean bean = (OATaskMemberTypeBean.MemberDataBean) parent.getItemAtPosition(position);
        Bundle bundle = new Bundle();
        bundle.putString("extra:id", bean.getId());
        bundle.putInt("extra:task_list_newdata_tag", bean.getIs_new());
        // The detail screen gets the item id, its new-data flag and a fixed source marker of 1.
        bundle.putInt("extra:from_where", 1);
        startIntent(OATaskDetailsActivity.class, bundle);
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        if(!isrequest){
            mPage = 1;
            mMemberTypeListBiz.requestnew(mPage, mCheckedUserId, mRequestStatus, mRequestRole);
            isrequest = true;
        }
    }

    @Override
    public void onLastItemVisible() {
        // Stops loading once the last page came back short, assuming 20 rows per page: after two
        // full pages mPage is 3 and 40 rows is not below 40, so page 3 loads; if page 2 held 15
        // rows, 35 < 40 and nothing loads.
        if(mList.size() < (mPage-1)*20){
            return;
        }
        if(!isrequest){
            mMemberTypeListBiz.requestnew(mPage, mCheckedUserId, mRequestStatus, mRequestRole);
            isrequest = true;
        }
    }

    /**
     * Public reload from page 1; the null check covers calls made before initialize has created
     * the biz object.
     */
    public void setRefresh(){
        if(mMemberTypeListBiz != null && !isrequest){
            mPage = 1;
            mMemberTypeListBiz.requestnew(mPage, mCheckedUserId, mRequestStatus, mRequestRole);
            isrequest = true;
        }
    }
}

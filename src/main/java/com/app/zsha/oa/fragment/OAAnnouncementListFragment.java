/*
 * Shows a paged list of announcements with pull-to-refresh, load-more at the list end, a detail
 * screen on tap and delete on long press for users with permission. Pages of 20 go through the
 * list request object. isrequest lets only one run at a time, and mReload records a reload asked
 * for meanwhile so that either reply callback reruns it from page 1. mPage is the next page to
 * fetch and advances only when a reply brings rows. Delete success, an OK result for request 256
 * and setrefresh all go through reload.
 */
package com.app.zsha.oa.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseFragment;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.zsha.R;
import com.app.zsha.oa.activity.OAAnnouncementDetailsActivity;
import com.app.zsha.oa.activity.OAAnnouncementStatisticalIndexActivity;
import com.app.zsha.oa.activity.OANewMessageListActivity;
import com.app.zsha.oa.adapter.AnnouncementAdapter;
import com.app.zsha.oa.bean.OAAnnouncementListBean;
import com.app.zsha.oa.biz.OAAnnouncementDeleteBiz;
import com.app.zsha.oa.biz.OAAnnouncementListBiz;
import com.app.zsha.oa.performance.ui.PerformanceAnnouncementDetailActivity;
import com.app.zsha.oa.widget.OAEmptyView;
import com.app.zsha.utils.CustomDialog;
import com.app.zsha.widget.BelowView;

import java.util.ArrayList;

public class OAAnnouncementListFragment extends BaseFragment implements View.OnClickListener,
        AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, PullToRefreshBase.OnRefreshListener<ListView>,
        PullToRefreshBase.OnLastItemVisibleListener ,OAAnnouncementListBiz.OnCallbackListener, OAAnnouncementDeleteBiz.OnCallbackListener{


    private PullToRefreshListView mListView;

    private ArrayList<OAAnnouncementListBean.Data> mList;
    private AnnouncementAdapter mAdapter;
    /**
     * Next page to request; when it is 1, the next reply replaces the whole list.
     */
    private int mPage = 1;
    private BelowView mBelowView;
    private OAAnnouncementListBiz mListBiz;
    private OAAnnouncementDeleteBiz mDeleteBiz;
    private OAEmptyView mEmptyView;
    //管理员权限
    private boolean mPermission = false;
    private int institutiontype = 3;
    /**
     * True from sending a list request until onSuccess or onFailure clears it.
     */
    private boolean isrequest = false;
    /**
     * Set when a reload from page 1 is asked for while a list request is pending.
     */
    private boolean mReload = false;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String cache) {
        return inflater.inflate(R.layout.fragment_oa_announcement, null);
    }

    @Override
    protected void findView() {
        mListView = (PullToRefreshListView) findViewById(R.id.list);
        mListView.getRefreshableView().setOnItemClickListener(this);
        mListView.getRefreshableView().setOnItemLongClickListener(this);
        mListView.setOnRefreshListener(this);
        mListView.setOnLastItemVisibleListener(this);
    }

    @Override
    protected void initialize() {

        // Read once from static fields of the index activity, so later changes there are not seen
        // here.
        mPermission = OAAnnouncementStatisticalIndexActivity.mPermission;
        institutiontype = OAAnnouncementStatisticalIndexActivity.institutiontype;

        mList = new ArrayList<>();
        mAdapter = new AnnouncementAdapter(getContext());
        mListView.setAdapter(mAdapter);
        mListBiz = new OAAnnouncementListBiz(this);
        // Delete success is forwarded to this fragment's no-argument onSuccess, which reloads the
        // list.
        mDeleteBiz = new OAAnnouncementDeleteBiz(new OAAnnouncementDeleteBiz.OnCallbackListener() {
            @Override
            public void onSuccess() {
                OAAnnouncementListFragment.this.onSuccess();
            }

            @Override
            public void onFailure(String error, int errno) {
                ToastUtil.show(getContext(), error);
            }
        });

        setRequest(mPage);
        setBelowView();

        // The empty view is built on the fragment's root view and serves both the empty state and
        // the error state.
        mEmptyView = new OAEmptyView(getView());
        mEmptyView.setImage(R.drawable.tool_gonggao_img01);
        mEmptyView.setImageMargin();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.announcement_new_tips_tv:
                Bundle extra = new Bundle();
                // The permission flag is passed on; request 256 makes an OK result reload the
                // list.
                extra.putInt("extra:from_where", OANewMessageListActivity.FROM_ANNOUNCEMENT);
                extra.putBoolean("extra:is_member", mPermission);
                startActivityForResult(OANewMessageListActivity.class, extra, 256);
                break;
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        OAAnnouncementListBean.Data data= (OAAnnouncementListBean.Data) parent.getItemAtPosition(position);
        bundle.putString("extra:id", data.id);
        // Type 2 opens the performance detail screen and any other type the generic one, both
        // under request 256.
        if(((OAAnnouncementListBean.Data)parent.getItemAtPosition(position)).type==2){
            startActivityForResult(PerformanceAnnouncementDetailActivity.class, bundle, 256);
        }else{
            startActivityForResult(OAAnnouncementDetailsActivity.class, bundle, 256);
        }


    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

        OAAnnouncementListBean.Data data = (OAAnnouncementListBean.Data) parent.getItemAtPosition(position);
        // The long press is always consumed, so no item click follows, even when no permission
        // means no dialog.
        if (mPermission) {
            showDialog(data);
        }
        return true;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        reload();
    }

    @Override
    public void onLastItemVisible() {
        // Stops load-more after a short page. mPage - 1 pages have been loaded, so a full run
        // holds at least 20 per page: after one page of 15 rows, mPage is 2 and 15 < 20, so
        // nothing is sent; after 20 rows, 20 < 20 fails and page 2 is requested.
        int size=mList.size();
        int page=mPage-1;
        if(size<page*20){
            return;
        }
        setRequest(mPage);
    }

    public void setRequest(int page) {
        // A call made while a request is pending is dropped; page size and page number go out as
        // strings.
        if(!isrequest){
            isrequest = true;
            mListBiz.request(20 + "", page + "");
        }
    }

    private void reload() {
        // While a request is pending, the reload is deferred by the flag rather than dropped.
        if (isrequest) {
            mReload = true;
            return;
        }
        mReload = false;
        mPage = 1;
        setRequest(mPage);
    }

    public void setrefresh(){
        if(mListBiz!=null){
            reload();
        }
    }

    @Override
    public void onSuccess(OAAnnouncementListBean bean) {
        mListView.onRefreshComplete();
        // Cleared before the mReload check so that the deferred reload can send its request.
        isrequest = false;
        // With a reload pending, this reply is discarded and page 1 is requested instead.
        if (mReload) {
            reload();
            return;
        }
        if (mPage == 1) {
            if(mList!=null&&mList.size()>0){
                mList.clear();
            }
        }
        if (bean.data != null&&bean.data.size()>0) {
            mEmptyView.setVisible(false);
            mList.addAll(bean.data);
            // Only a reply with rows advances the page, so after an empty reply the same page is
            // asked for next time.
            mPage++;
        } else {
            if(mPage==1){
                mEmptyView.setVisible(true).setFirstText("暂无公告哟~");
            }else {
                ToastUtil.show(getContext(),"暂无更多数据");
            }
        }
        // The adapter is handed the same list object on every reply.
        mAdapter.setDataSource(mList);
    }


    @Override
    public void onSuccess() {
        reload();
    }

    @Override
    public void onFailure(String error, int errno) {
        isrequest=false;
        mListView.onRefreshComplete();
        // As in onSuccess, a pending reload takes priority over reporting this failure.
        if (mReload) {
            reload();
            return;
        }
        // A refused next page lands here too, so only a refused first page shows the
        // error view, as onSuccess shows its empty view for an empty first page only. Tapping it
        // retries from page 1.
        if (mPage == 1) mEmptyView.setVisible(true).setFirstText("加载异常,请重新加载").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry resets to page 1; the error view is hidden only when a later reply brings
                // rows.
                mPage = 1;
                setRequest(mPage);
            }
        });
        ToastUtil.show(getContext(), error);
    }

    private void setBelowView() {
        // The popup holds one text item whose taps go to this fragment's onClick.
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.oa_popup_announcement, null);
        mBelowView = new BelowView(getContext(), inflate);
        mBelowView.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        mBelowView.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);

        TextView tv = (TextView) inflate.findViewById(R.id.text);
        tv.setOnClickListener(this);
        tv.setText("文本公告");

        /**
         * touching the mask dismisses the popup
         */
        inflate.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mBelowView.dismissBelowView();
                // Returning false leaves the touch unconsumed after dismissing.
                return false;
            }
        });

    }

    private void showDialog(final OAAnnouncementListBean.Data data) {
        new CustomDialog.Builder(getContext())
                .setTitle("提醒")
                .setMessage("是否删除")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Sends the item id; on success the delete callback reloads the list from
                        // page 1.
                        mDeleteBiz.request(data.id);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create().show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK together with request 256 triggers a reload.
        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode){
                    case 256:
                        reload();
                        break;
                }
                break;
        }
    }
}

/*
 * Searches customer records by keyword and shows the matches page by page. The search button and
 * pull-down both reset to page 1 and clear the list, while pull-up asks for the next page. All of
 * them go through setRefresh, which sends a GetCrmIndexListBiz request. Its callback appends the
 * results, advances mCurrentpage, and shows the empty view or a toast. Only one request is out at
 * a time, guarded by isrequest. A page-1 reload asked for during a request is held in
 * mPendingRefresh and sent once that request answers. Tapping a row opens the detail screen with
 * the row id and both permission flags.
 */
package com.app.zsha.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.AppUtil;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.zsha.R;
import com.app.zsha.oa.adapter.OACrmIndexAdapter;
import com.app.zsha.oa.bean.CrmIndexListBean;
import com.app.zsha.oa.biz.GetCrmIndexListBiz;
import com.app.zsha.oa.widget.OAEmptyView;

import java.util.ArrayList;
import java.util.List;

public class OACRMSearchListActivity extends BaseActivity implements View.OnClickListener,PullToRefreshBase.OnRefreshListener2,AdapterView.OnItemClickListener{
    private EditText   mSearchet;
    private TextView   button;
    private OAEmptyView mEmptyView;
    private PullToRefreshListView mRefreshListView;
    private OACrmIndexAdapter     mAdapter;
    private ImageView  mDeleteiv;

    private ArrayList<CrmIndexListBean> mList;

    /**
     * Next page to request. It starts at 1 and only advances after a non-empty page arrives, so a
     * pull-up after an empty page asks for the same page again.
     */
    private int       mCurrentpage     = 1;
    /**
     * Both flags are read from the launching intent in initialize, forwarded unchanged to the
     * detail screen, and folded into the "0"/"1" permission argument in setRefresh.
     */
    private boolean mPermission     = false;
    private boolean mReadPermission = false;
    private GetCrmIndexListBiz mGetCrmIndexListBiz;
    private int limit=50;
    private String type="0";

    @Override
    protected void onCreate(Bundle savedInstanceState, String title) {
        setContentView(R.layout.activity_search_crm_list);

    }

    @Override
    protected void findView() {
        mSearchet=(EditText)findViewById(R.id.txtfind);
        button=(TextView) findViewById(R.id.btn_search);
        mDeleteiv=(ImageView)findViewById(R.id.iv_delete);
        mRefreshListView=(PullToRefreshListView)findViewById(R.id.search_lv);
        // BOTH enables pull-down, which reaches onPullDownToRefresh, and pull-up, which reaches
        // onPullUpToRefresh.
        mRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mRefreshListView.setRefreshLabel(null,null,null);
        mRefreshListView.setUpLoadLabel(null, null, null);
        mRefreshListView.setOnItemClickListener(this);
        mRefreshListView.setOnRefreshListener(this);
        mDeleteiv.setOnClickListener(this);
        button.setOnClickListener(this);

    }

    @Override
    protected void initialize() {
        mEmptyView=new OAEmptyView(this);
        mPermission = getIntent().getBooleanExtra("extra:permission",false);
        mReadPermission = getIntent().getBooleanExtra("extra:read_permission",false);
        mList=new ArrayList<CrmIndexListBean>();
        mAdapter=new OACrmIndexAdapter(this);
        mRefreshListView.setAdapter(mAdapter);
        // The adapter is bound to the mList object, and every later update passes that same list
        // back in.
        mAdapter.setDataSource(mList);
        mGetCrmIndexListBiz=new GetCrmIndexListBiz(new GetCrmIndexListBiz.OnListener() {
            @Override
            public void onSuccess(List<CrmIndexListBean> list, int totalpage) {
                // The indicator is stopped and the guard released before anything else, so success
                // and failure both free setRefresh to send again.
                mRefreshListView.onRefreshComplete();
                isrequest=false;
                // This reply belongs to a request sent before the reload was asked for, so it is
                // dropped. Because isrequest is already false, setRefresh now sends the page-1
                // request.
                if (mPendingRefresh) {
                    mPendingRefresh = false;
                    setRefresh();
                    return;
                }
                // A page-1 reply replaces the list rather than extending it.
                if (mCurrentpage == 1 && mList != null && mList.size() > 0) {
                    mList.clear();
                }
                if (list != null && list.size() > 0) {
                    mEmptyView.setVisible(false);
                    mList.addAll(list);
                    // Example: page 1 returns rows, so mCurrentpage becomes 2 and the next pull-up
                    // requests page 2.
                    mCurrentpage++;
                } else {
                    // An empty first page shows the empty view with an image. An empty later page
                    // only shows a toast and leaves the page number unchanged.
                    if (mCurrentpage == 1) {
                        mEmptyView.setVisible(true).setFirstText("暂无内容");
                        mEmptyView.setVisible(true).setImageVisible(true).setImage(R.drawable.yewugenzong);
                    } else {
                        ToastUtil.show(OACRMSearchListActivity.this, "暂无更多数据");
                    }
                }
                mAdapter.setDataSource(mList);
            }

            @Override
            public void onFail(String error, int state) {
                mRefreshListView.onRefreshComplete();
                isrequest=false;
                if (mPendingRefresh) {
                    mPendingRefresh = false;
                    setRefresh();
                    return;
                }
                // On failure the empty view shows an error text, and tapping it retries through
                // setRefresh with the current page number.
                mEmptyView.setVisible(true).setFirstText("加载异常,请重新加载").setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setRefresh();
                    }
                });
            }
        });


    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_search:
                AppUtil.hideSoftInput(this);
                // The page is reset and the list cleared before sending, so the first reply fills
                // an empty list.
                mCurrentpage = 1;
                if (mList != null){
                    mList.clear();
                }
                setRefresh();
                break;
            case R.id.iv_delete:
                // Clearing the keyword also empties the shown results but sends no request.
                mSearchet.setText(null);
                mList.clear();
                mAdapter.setDataSource(mList);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent=new Intent(this,OACRMDetailAcitivity.class);
        // The adapter index is position minus one, so position 0 is taken to be a row ahead of the
        // data.
        intent.putExtra("extra:user_id",mAdapter.getDataSource().get(position-1).getId());
        intent.putExtra("extra:permission", mPermission);
        intent.putExtra("extra:read_permission", mReadPermission);
        startActivity(intent);

    }
    /**
     * True from the moment setRefresh sends a request until onSuccess or onFail runs.
     */
    private boolean isrequest=false;
    /**
     * True when a reload from page 1 was asked for while a request was outstanding; the reply to
     * that older request is then discarded and the reload is sent.
     */
    private boolean mPendingRefresh=false;
    public void setRefresh(){
        // With no keyword, the pull indicator is still stopped so the gesture does not stay
        // spinning, and a prompt toast is shown instead of a request.
        if(TextUtils.isEmpty(mSearchet.getText().toString())){
            mRefreshListView.onRefreshComplete();
            ToastUtil.show(OACRMSearchListActivity.this,"请输入您要搜索的客户");
            return;
        }
        String permission="0";
        // Either permission flag turns the request argument into "1".
        if(mPermission || mReadPermission){
            permission="1";
        }

        if(!isrequest){
            isrequest=true;
            mGetCrmIndexListBiz.request(permission,mSearchet.getText().toString(),mCurrentpage);
        } else if (mCurrentpage == 1) {
            mPendingRefresh = true;
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        mCurrentpage = 1;
        // The list is cleared here as well as in the reply, so the reset shows at once even if the
        // request is deferred or refused.
        mList.clear();
        setRefresh();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Uses mCurrentpage as it stands, which the last non-empty reply already advanced.
        setRefresh();

    }
}

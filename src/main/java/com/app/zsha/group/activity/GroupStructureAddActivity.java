/*
 * Searches organizations by the typed text and sends a request to link the chosen one to the
 * organization passed in as orgnize_id. Search results arrive in the listener built in initialize:
 * page 0 replaces the adapter's rows, later pages are appended, and a failed later page steps
 * currentPage back. Tapping a row sends the join request with that row's name, the passed id and
 * type; the activity is itself the join listener and closes on success.
 */
package com.app.zsha.group.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.adapter.BaseAbsAdapter;
import com.app.library.utils.AppUtil;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.zsha.R;
import com.app.zsha.group.biz.GroupAddSearchBiz;
import com.app.zsha.group.biz.GroupAddStructureBiz;
import com.app.zsha.group.entity.GroupSearchListBean;
import com.app.zsha.utils.TitleBuilder;
import com.app.zsha.widget.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class GroupStructureAddActivity extends BaseActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2, GroupAddStructureBiz.JoinListener {

    private ImageView button;
    private EditText mSearchet;
    private TitleBuilder mTitleBuilder;
    private GroupAddStructureBiz mGroupAddStructureBiz;
    private GroupAddSearchBiz mGroupAddSearchBiz;
    private PullToRefreshListView mRefreshListView;
    private SearchAdapter mAdapter;
    /**
     * Page of the current search, where 0 means replace the rows and above 0 means append. Pull-up
     * raises it before sending, and a failure lowers it again.
     */
    private int currentPage = 0;
    private String mOrgnizeid;
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState, String logTag) {
        setContentView(R.layout.activity_group_structure_add);
    }

    @Override
    protected void findView() {
        mRefreshListView = (PullToRefreshListView) findViewById(R.id.sear_lv);
        mRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mAdapter = new SearchAdapter(this);
        mRefreshListView.setAdapter(mAdapter);
        mRefreshListView.setOnRefreshListener(this);
        mSearchet = (EditText) findViewById(R.id.txtfind);
        button = (ImageView) findViewById(R.id.iv_search);
        button.setOnClickListener(this);
        findViewById(R.id.iv_search).setOnClickListener(this);
        findViewById(R.id.iv_delete).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        mOrgnizeid = getIntent().getStringExtra("orgnize_id");
        mTitleBuilder = new TitleBuilder(this);
        mTitleBuilder.setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this).build();
         // Defaults to 2 when the extra is absent. The value 2 sets the superior-department title
         // and any other value the subordinate one, and the same value goes out with each join
         // request.
         type = getIntent().getIntExtra("fromtype", 2);
        if (type == 2) {
            mTitleBuilder.setTitleText("添加上级部门");
        } else {
            mTitleBuilder.setTitleText("添加下级部门");
        }
        mGroupAddStructureBiz = new GroupAddStructureBiz(this); //加入部门
        mGroupAddSearchBiz = new GroupAddSearchBiz(new GroupAddSearchBiz.SearchListener() {

            @Override
            public void onSuccess(List<GroupSearchListBean> list) {
                mRefreshListView.onRefreshComplete();
                List<GroupSearchListBean> dataList = new ArrayList<>();
                if (currentPage == 0) {
                    // Page 0 shows the returned list itself in place of the old rows.
                    dataList = list;
                } else if (currentPage > 0) {
                    // A later page builds a new list with the old rows first, then the new ones.
                    // Example: 20 rows shown and 20 returned give 40.
                    List<GroupSearchListBean> hasData = mAdapter.getDataSource();
                    dataList.addAll(hasData);
                    dataList.addAll(list);
                }
                mAdapter.setDataSource(dataList);
            }

            @Override
            public void onFailure(String msg, int errorCode) {
                mRefreshListView.onRefreshComplete();
                if (currentPage > 0) {
                    // Undoes the increment from onPullUpToRefresh. Example: the request for page 2
                    // fails, currentPage returns to 1, and the next pull-up asks for page 2 again.
                    currentPage--;
                }
                ToastUtil.show(GroupStructureAddActivity.this,msg);
                    }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_search:
                // Empty text only shows the toast; setRefresh below then sends nothing, since it
                // checks the text too.
                if (TextUtils.isEmpty(mSearchet.getText().toString())) {
                    ToastUtil.show(this, "请输入您要搜索的社会组织");
                }
                AppUtil.hideSoftInput(this);
                setRefresh();
                break;
            case R.id.iv_delete:
                // Clearing the text resets the page but sends no request, so the rows already
                // shown stay in the adapter.
                mSearchet.setText(null);
                setRefresh();
                break;
            case R.id.left_iv:
                finish();
                break;

        }
    }

    /**
     * Starts a new search from page 0; empty text sends nothing.
     */
    public void setRefresh() {
        currentPage = 0;
        if (!TextUtils.isEmpty(mSearchet.getText().toString())) {
            mGroupAddSearchBiz.request(mSearchet.getText().toString(), currentPage);
        }
    }

    @Override
    public void onSuccess() {
        ToastUtil.show(this, "申请添加成功");
        // A successful join request closes the screen.
        finish();
    }

    @Override
    public void onFailure(String msg, int errorCode) {
        ToastUtil.show(this,msg);
    }

    private class SearchAdapter extends BaseAbsAdapter<GroupSearchListBean> {


        public SearchAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, final ViewGroup parent) {
            if (convertView == null) {
                // Recycled rows skip the inflate, but the title and click listener are set again
                // each time so they match the row's current item.
                convertView = mInflater.inflate(R.layout.activity_search_address_item, null);
            }
            final TextView titles = ViewHolder.get(convertView, R.id.search_item_title);
            TextView addresss = ViewHolder.get(convertView, R.id.search_item_address);
            final GroupSearchListBean groupbean = getItem(position);
            titles.setText(groupbean.getOrgnize_name());
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends the organization's name, not an id, together with the passed
                    // orgnize_id and type; the answer reaches onSuccess or onFailure below.
                    mGroupAddStructureBiz.request(groupbean.getOrgnize_name(), mOrgnizeid, type);
                }
            });

            return convertView;
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        currentPage = 0;
        if (!TextUtils.isEmpty(mSearchet.getText().toString())) {
            mGroupAddSearchBiz.request(mSearchet.getText().toString(), currentPage);
        } else {
            // With no search text no request is sent, so the refresh indicator is closed here,
            // since no result callback would close it.
            mRefreshListView.onRefreshComplete();
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // The page advances before the request is sent, and only when a request is sent.
        if (!TextUtils.isEmpty(mSearchet.getText().toString())) {
            currentPage++;
            mGroupAddSearchBiz.request(mSearchet.getText().toString(), currentPage);
        } else {
            mRefreshListView.onRefreshComplete();
        }
    }
}

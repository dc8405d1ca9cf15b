/*
 * Shows a paged list of messages for one company, loaded through MessageBoxOAMessageListBiz with a
 * page number and the company id from the launching intent. Each successful response that has
 * items advances mPageNum and is appended to mOrderMessageList, which is then handed to the
 * adapter. Pull-to-refresh and coming back to the screen both clear the list and start again from
 * page 1. Tapping a row saves the company id in DaoSharedPreferences and opens a detail screen
 * chosen by the row's type, passing the same company id along. findView must run before
 * initialize, because the title and the callback use the views it looks up.
 */
package com.app.zsha.city.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.CollectionUtil;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.zsha.R;
import com.app.zsha.city.adapter.CityMessageBoxOaMessageAdapter;
import com.app.zsha.city.bean.MessageBoxOaCompanyMsgListBean;
import com.app.zsha.city.biz.MessageBoxOAMessageListBiz;
import com.app.zsha.db.DaoSharedPreferences;

import java.util.ArrayList;
import java.util.List;

public class CityMessageBoxOAMessageActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener<ListView>,
        AdapterView.OnItemClickListener,
        PullToRefreshBase.OnLastItemVisibleListener {
    private PullToRefreshListView mListView;
    private CityMessageBoxOaMessageAdapter mAdapter;
    /**
     * Collects every page fetched since the last reset, and the adapter is always given this same
     * list, so an index into it matches a data row in the list view.
     */
    private List<MessageBoxOaCompanyMsgListBean> mOrderMessageList = new ArrayList<>();
    private MessageBoxOAMessageListBiz mBiz;
    /**
     * Next page to request; it starts at 1 and rises only after a response with at least one item,
     * so an empty or failed response leaves the next request on the same page.
     */
    private int mPageNum = 1;
    private TextView mTitleTv;
    private String mCompanyName;

    @Override
    protected void onCreate(Bundle savedInstanceState, String accessToken) {
        setContentView(R.layout.city_message_box_oa_message_activity);
    }

    @Override
    protected void findView() {
        mTitleTv = (TextView) findViewById(R.id.text_title);
        mListView = (PullToRefreshListView) findViewById(R.id.message_lv);
        mAdapter = new CityMessageBoxOaMessageAdapter(this);
        mListView.setAdapter(mAdapter);
        mListView.setOnRefreshListener(this);
        mListView.setOnItemClickListener(this);
        mListView.setOnLastItemVisibleListener(this);
    }

    @Override
    protected void initialize() {
        // The title keeps its layout text when the name extra is missing or empty.
        mCompanyName = getIntent().getStringExtra("extra:name");
        if(!TextUtils.isEmpty(mCompanyName)){
            mTitleTv.setText(mCompanyName);
        }
        // Both callbacks end the refresh indicator, so a pull-to-refresh does not keep spinning. A
        // null or empty list leaves the page count and the data untouched, and a failure only
        // shows its message in a toast.
        mBiz = new MessageBoxOAMessageListBiz(new MessageBoxOAMessageListBiz.GeOrderMessageListListener() {
            @Override
            public void onSuccess(List<MessageBoxOaCompanyMsgListBean> list) {
                mListView.onRefreshComplete();
                if (!CollectionUtil.isEmpty(list)) {
                    // For example, when page 1 returns rows, mPageNum becomes 2 and the next
                    // request from this Biz asks for page 2.
                    mPageNum++;
                    mOrderMessageList.addAll(list);
                    mAdapter.setDataSource(mOrderMessageList);
                }
            }

            @Override
            public void onFail(String msg, int errorCode) {
                mListView.onRefreshComplete();
                ToastUtil.show(CityMessageBoxOAMessageActivity.this, msg);
            }
        });
        // The first page is requested as soon as the callback exists; mBiz is null until this
        // point, so onRefresh and onRestart depend on initialize having run.
        mBiz.request(mPageNum, getIntent().getStringExtra("extra:company_id"));
    }


    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // The list is cleared and the empty list pushed to the adapter before the request, so the
        // fresh page 1 is not appended to old rows.
        mOrderMessageList.clear();
        mAdapter.setDataSource(mOrderMessageList);
        mPageNum = 1;
        mBiz.request(mPageNum, getIntent().getStringExtra("extra:company_id"));
    }

    @Override
    public void onLastItemVisible() {
    }

    @Override
    public void onItemClick(AdapterView<?>  parent, View view, int position, long id) {
        Intent intent = new Intent();
        intent.putExtra("extra:company_id", getIntent().getStringExtra("extra:company_id"));
        // The company id is saved before the switch, so it is stored for every tapped row,
        // including types that open nothing.
        DaoSharedPreferences.getInstance().setCompanyId(getIntent().getStringExtra("extra:company_id"));
        // position counts the pull-to-refresh header row
        switch (mOrderMessageList.get(position - 1).type) {
            // Each case points the same intent at a different screen; a type not listed here
            // starts no screen.
            case 402:
                intent.setClass(CityMessageBoxOAMessageActivity.this,CityMessageBoxCompanySystemActivity.class);
                startActivity(intent);
                break;
            case 409:
                intent.setClass(CityMessageBoxOAMessageActivity.this,CityMessageBoxPermissionsChangeActivity.class);
                startActivity(intent);
                break;
            case 403:
                intent.setClass(CityMessageBoxOAMessageActivity.this,CityMessageBoxApproveActivity.class);
                startActivity(intent);
                break;
            case 404:
                intent.setClass(CityMessageBoxOAMessageActivity.this,CityMessageBoxReportActivity.class);
                startActivity(intent);
                break;
            case 406:
                intent.setClass(CityMessageBoxOAMessageActivity.this,CityMessageBoxMeetingNoticeActivity.class);
                startActivity(intent);
                break;
            case 401:
                intent.setClass(CityMessageBoxOAMessageActivity.this,CityMessageBoxAnnouncementActivity.class);
                startActivity(intent);
                break;
            case 410:
                intent.setClass(CityMessageBoxOAMessageActivity.this,CityMessageBoxMemorabiliaActivity.class);
                startActivity(intent);
                break;
            case 408:
                intent.setClass(CityMessageBoxOAMessageActivity.this,CityMessageBoxLogActivity.class);
                // Type 408 is the only case that also forwards the row's own id, under
                // extra:box_log_id.
                intent.putExtra("extra:box_log_id",mOrderMessageList.get(position - 1).id);
                startActivity(intent);
                break;
            case 407:
                intent.setClass(CityMessageBoxOAMessageActivity.this,CityMessageBoxVotesListActivity.class);
                startActivity(intent);
                break;
            case 405:
                intent.setClass(CityMessageBoxOAMessageActivity.this,CityMessageBoxTaskAssignedActivity.class);
                startActivity(intent);
                break;
            case 400:
                intent.setClass(CityMessageBoxOAMessageActivity.this,CityMessageBoxSystemAnnouncementActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Returning to this screen, for example from any detail screen opened below, reloads from
        // page 1 in the same order of steps as onRefresh.
        mOrderMessageList.clear();
        mAdapter.setDataSource(mOrderMessageList);
        mPageNum = 1;
        mBiz.request(mPageNum, getIntent().getStringExtra("extra:company_id"));
    }
}

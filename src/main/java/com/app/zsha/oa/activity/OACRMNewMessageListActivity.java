/*
 * Shows a paged, pull-to-refresh list of CRM reminder messages, fetched 50 at a time through
 * GetCrmMessageListBiz. mcurrentPage holds the next page to fetch: pull-down and resumes after a
 * pause reset it to 1, and each non-empty reply is added to the list and moves it forward. Tapping
 * a message opens the customer or business detail screen chosen by its type and passes on the two
 * permission flags from the intent. Leaving always reports RESULT_OK, including when an empty
 * first page closes the screen.
 */
package com.app.zsha.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.zsha.R;
import com.app.zsha.oa.adapter.OACRMMessageAdapter;
import com.app.zsha.oa.bean.CrmRedMessageBean;
import com.app.zsha.oa.biz.GetCrmMessageListBiz;
import com.app.zsha.oa.newcrm.activity.OANewCRMBusinessDetailActivity;
import com.app.zsha.oa.newcrm.activity.OANewCRMDetailActivity;
import com.app.zsha.utils.TitleBuilder;

import java.util.List;

/**
 * 消息提醒
 */
public class OACRMNewMessageListActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2,View.OnClickListener,AdapterView.OnItemClickListener {

    private PullToRefreshListView mListView;
    private OACRMMessageAdapter mAdapter;
    private GetCrmMessageListBiz mGetCrmMessageListBiz;
    /**
     * Next page to fetch: after pages 1 and 2 have loaded it holds 3, so a pull-up asks for page
     * 3.
     */
    private int mcurrentPage = 1;//当前页
    private boolean mPermission = false;
    private boolean mReadPermission = false;
    /**
     * Set on every pause and never cleared, so every resume after the first pause reloads from
     * page 1.
     */
    private boolean ispause = false;
    @Override
    protected void onCreate(Bundle savedInstanceState, String persistentState) {
        setContentView(R.layout.activity_oa_new_message_list);
    }

    @Override
    protected void findView() {
        mListView = (PullToRefreshListView) findViewById(R.id.message_lv);
        mListView.getRefreshableView().setOnItemClickListener(this);
        mListView.setOnRefreshListener(this);
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mAdapter = new OACRMMessageAdapter(this);
        mListView.setAdapter(mAdapter);
    }

    @Override
    protected void initialize() {
        new TitleBuilder(this).setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this).setTitleText("消息提醒").build();
        mPermission = getIntent().getBooleanExtra("extra:permission",false);
        mReadPermission = getIntent().getBooleanExtra("extra:read_permission",false);
        mGetCrmMessageListBiz = new GetCrmMessageListBiz(new GetCrmMessageListBiz.OnListener() {
            @Override
            public void onSuccess(List<CrmRedMessageBean> data) {
                mListView.onRefreshComplete();
                if ((data != null) && (data.size() > 0)){
                    // Page 1 clears the list first, so a pull-down replaces the rows instead of
                    // adding to them.
                    if (mcurrentPage == 1) {
                        mAdapter.clear();
                    }
                    mAdapter.addAll(data);
                    // Moves forward only after a non-empty page, so after an empty or failed reply
                    // the next pull-up asks for the same page again.
                    mcurrentPage++;
                } else {
                    // An empty first page closes the screen through onBackPressed, which still
                    // reports RESULT_OK; the toast below shows in that case too.
                    if (mcurrentPage == 1){
                        onBackPressed();
                    }
                    ToastUtil.show(OACRMNewMessageListActivity.this,"没有更多消息了");
                }
            }

            @Override
            public void onFail(String error, int error_code) {
                mListView.onRefreshComplete();
                ToastUtil.show(OACRMNewMessageListActivity.this,error);
            }
        });
        setRequest();
    }

    public void setRequest(){
        // Requests page mcurrentPage with 50 messages per page.
        mGetCrmMessageListBiz.request(mcurrentPage,50);
    }
    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        mcurrentPage = 1;
        setRequest();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        setRequest();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.left_iv:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item is read through the parent list, not by adapter index, so no position offset is
        // applied here.
        CrmRedMessageBean data = (CrmRedMessageBean) parent.getItemAtPosition(position);
        // Type "420" opens the customer detail by customer id, types "421" to "423" open the
        // business detail by business id, and any other type does nothing.
        if (data.getType().equals("420")){
            Intent intent = new Intent(OACRMNewMessageListActivity.this, OANewCRMDetailActivity.class);
            intent.putExtra("extra:user_id", data.getCustomer_id());
            intent.putExtra("extra:permission", mPermission);
            intent.putExtra("extra:read_permission",mReadPermission);
            startActivity(intent);
        } else if (data.getType().equals("421") || data.getType().equals("422") || data.getType().equals("423")){
            Intent intent = new Intent(OACRMNewMessageListActivity.this, OANewCRMBusinessDetailActivity.class);
            intent.putExtra("extra:id", data.getBusiness_id());
            intent.putExtra("extra:permission",mPermission);
            intent.putExtra("extra:read_permission",mReadPermission);
            startActivity(intent);
        }
    }

    @Override
    public void onBackPressed() {
        // Every exit reports RESULT_OK to the caller.
        setResult(RESULT_OK);
        finish();
    }
    @Override
    protected void onResume() {
        super.onResume();
        if (ispause) {
            mcurrentPage = 1;
            setRequest();
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
        ispause = true;
    }
}

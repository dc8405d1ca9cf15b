/*
 * Lists purchase reminder messages in pages of 50 and opens a customer or order detail screen for
 * the tapped message. mcurrentPage is shared by the pull handlers, onResume and the biz callback:
 * pull-down and onResume reset it to 1, pull-up reuses it, and a non-empty reply advances it.
 * There is no in-flight guard, so overlapping pulls each send their own request. The permission
 * flags read in initialize are only passed on to the detail screens.
 */
package com.app.zsha.oa.purchase.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.zsha.R;
import com.app.zsha.oa.purchase.adapter.OAPurchaseMessageAdapter;
import com.app.zsha.oa.purchase.bean.PurchaseRedMessageBean;
import com.app.zsha.oa.purchase.biz.GetPurchaseMessageListBiz;
import com.app.zsha.utils.TitleBuilder;

import java.util.List;

public class OAPurchaseNewMessageListActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2, View.OnClickListener, AdapterView.OnItemClickListener {
    private PullToRefreshListView mListView;
    private OAPurchaseMessageAdapter mAdapter;
    private boolean mPermission = false;
    private boolean mReadPermission = false;
    private GetPurchaseMessageListBiz mGetPurchaseMessageListBiz;
    private int mcurrentPage = 1;
    /**
     * Set on the first onPause and never cleared, so every onResume after that reloads page 1,
     * while the first onResume after creation does not.
     */
    private boolean ispause=false;

    @Override
    protected void onCreate(Bundle savedInstanceState, String moduleName) {
        setContentView(R.layout.activity_oa_new_message_list);
    }

    @Override
    protected void findView() {
        mListView = (PullToRefreshListView) findViewById(R.id.message_lv);
        // The click listener is set on the inner ListView, so onItemClick reads the bean from that
        // list with getItemAtPosition.
        mListView.getRefreshableView().setOnItemClickListener(this);
        mListView.setOnRefreshListener(this);
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mAdapter = new OAPurchaseMessageAdapter(this);
        mListView.setAdapter(mAdapter);
    }

    @Override
    protected void initialize() {
        TitleBuilder titleBuilder = new TitleBuilder(this);
        titleBuilder.setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this).setTitleText("消息提醒").build();
        mPermission = getIntent().getBooleanExtra("extra:permission", false);
        mReadPermission = getIntent().getBooleanExtra("extra:read_permission", false);

        mGetPurchaseMessageListBiz = new GetPurchaseMessageListBiz(new GetPurchaseMessageListBiz.OnListener() {
            @Override
            public void onSuccess(List<PurchaseRedMessageBean> list) {
                mListView.onRefreshComplete();
                if (list != null && list.size() > 0) {
                    // Page 1 replaces the adapter contents and later pages append. Example: page 1
                    // gives 50 messages and mcurrentPage becomes 2, then a pull-up adds page 2
                    // below them.
                    if (mcurrentPage == 1) {
                        mAdapter.clear();
                    }
                    mAdapter.addAll(list);
                    mcurrentPage++;
                } else {
                    // If page 1 has no messages at all, the screen closes through onBackPressed,
                    // which sets RESULT_OK. The toast is shown for an empty page 1 as well as for
                    // an empty later page.
                    if (mcurrentPage == 1) {
                        onBackPressed();
                    }
                    ToastUtil.show(OAPurchaseNewMessageListActivity.this, "没有更多消息了");
                }
            }

            @Override
            public void onFail(String message, int errorCode) {
                mListView.onRefreshComplete();
                ToastUtil.show(OAPurchaseNewMessageListActivity.this, message);
            }
        });
        setRequest();
    }

    public void setRequest() {
        mGetPurchaseMessageListBiz.request(mcurrentPage, 50);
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
        switch (v.getId()) {
            case R.id.left_iv:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        PurchaseRedMessageBean bean = (PurchaseRedMessageBean) parent.getItemAtPosition(position);

        // Type "440" opens the customer detail keyed by customer_id, and "441", "442" and "443"
        // open the order detail keyed by business_id. Any other type does nothing.
        if (bean.getType().equals("440")) {
            Intent intent2 = new Intent(this, OAPurchaseDetailCustomerActivity.class);
            intent2.putExtra("extra:user_id", bean.getCustomer_id());
            intent2.putExtra("extra:permission", mPermission);
            intent2.putExtra("extra:read_permission", mReadPermission);
            startActivity(intent2);
        } else if (bean.getType().equals("441") || bean.getType().equals("442") || bean.getType().equals("443")) {
            Intent intent2 = new Intent(this, OAPurchaseOrderDetailActivity.class);
            intent2.putExtra("extra:id", bean.getBusiness_id());
            intent2.putExtra("extra:permission", mPermission);
            intent2.putExtra("extra:read_permission", mReadPermission);
            startActivity(intent2);
        }


    }

    @Override
    public void onBackPressed() {
        // Does not call super; it sets RESULT_OK and then calls finish itself.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(ispause){
            mcurrentPage = 1;
            setRequest();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        ispause=true;
    }
}

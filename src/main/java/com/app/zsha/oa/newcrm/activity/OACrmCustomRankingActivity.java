/*
 * Lists the customers of one member, named by the member_id, member_name and type_id extras, in
 * pages of 50 with a keyword and an ordering. Pull-down and the ordering taps restart at page 0
 * through getRefreshData, and pull-up asks for the next page through getMoreData. The shared mPage
 * field tells mCustomerListOnListener whether to replace or append rows. A long press removes a
 * status-0 row or, when OANewCrmIndexListActivity.mPermission is true, deletes a status-1 row, and
 * either success reloads page 0. Tapping the search bar opens OACrmCustomRankingSearchActivity,
 * which overrides both load methods.
 */
package com.app.zsha.oa.newcrm.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.zsha.R;
import com.app.zsha.oa.bean.CrmIndexListBean;
import com.app.zsha.oa.biz.DeleteCrmCustomerBiz;
import com.app.zsha.oa.biz.RemoveCrmCustomerList;
import com.app.zsha.oa.newcrm.adapter.OANewCrmIndexAdapter;
import com.app.zsha.oa.newcrm.biz.MemberCustomerListBiz;
import com.app.zsha.oa.widget.OAEmptyView;
import com.app.zsha.utils.CustomDialog;
import com.app.zsha.utils.Get2TextviewViewStatuListString;
import com.app.zsha.utils.TitleBuilder;

import java.util.List;

public class OACrmCustomRankingActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private PullToRefreshListView mListView;

    /**
     * Zero-based page index sent with each request. The listener reads it when the reply arrives
     * to decide between clearing and appending.
     */
    private int mPage = 0;
    private int mPageSize = 50;

    protected OANewCrmIndexAdapter mAdapter;
    private OAEmptyView mEmptyView;
    private MemberCustomerListBiz mMemberCustomerListBiz;
    private RemoveCrmCustomerList mRemoveCrmCustomerList;
    private DeleteCrmCustomerBiz mDeleteCrmCustomerBiz;

    private Dialog mCustomDialog;

    private TextView createTimeTv;
    private TextView upTimeTv;
    /**
     * Ordering built by Get2TextviewViewStatuListString from the two sort labels. Its first two
     * entries go into every list request, so it must hold at least two.
     */
    private List<String> orderList;
    protected LinearLayout topLayout;
    protected LinearLayout topLayout2;
    protected EditText searchContentEt;

    /**
     * Trimmed search text from the last request. The remove and delete reloads reuse it rather
     * than reading the input again.
     */
    protected String keyword = "";
    protected String member_id;
    protected String member_name;
    /**
     * From extra:type_id, default 0. It is sent with each request, and the value 1 picks the plain
     * customer title over the monthly new-customer one.
     */
    protected int type;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.activity_crm_customer_ranking);
    }

    @Override
    protected void findView() {
        createTimeTv = (TextView) findViewById(R.id.createTimeTv);
        upTimeTv = (TextView) findViewById(R.id.upTimeTv);
        orderList = Get2TextviewViewStatuListString.setLayoutStatu(this, createTimeTv, upTimeTv, 1);
        topLayout = (LinearLayout) findViewById(R.id.topLayout);
        topLayout2 = (LinearLayout) findViewById(R.id.topLayout2);
        // This screen shows only topLayout2, the tappable search bar; the search subclass swaps
        // the two layouts.
        topLayout.setVisibility(View.GONE);
        topLayout2.setVisibility(View.VISIBLE);
        searchContentEt = (EditText) findViewById(R.id.searchContentEt);
        ((TextView) findViewById(R.id.searchContentTv)).setHint("输入标题名称关键字");


        mListView = (PullToRefreshListView) findViewById(R.id.crm_list);
        mListView.setOnItemClickListener(this);
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                getRefreshData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                getMoreData();
            }
        });

        mListView.getRefreshableView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                // The adapter index is position minus one, as in the tap handler. Status 0 rows
                // get a remove dialog, and status 1 rows get a delete dialog only when
                // OANewCrmIndexListActivity.mPermission is true. Any other case shows nothing, and
                // returning true marks the long press as handled in every case.
                if (mAdapter.getItem(position - 1).getStatus() == 0) {
                    mCustomDialog = new CustomDialog.Builder(OACrmCustomRankingActivity.this)
                            .setMessage("移除客户记录")
                            .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (mRemoveCrmCustomerList == null) {
                                        mRemoveCrmCustomerList = new RemoveCrmCustomerList(mRemoveListener);
                                    }
                                    // The row is read again when Yes is tapped, using the position
                                    // captured at long-press time.
                                    mRemoveCrmCustomerList.request(mAdapter.getItem(position - 1).getId());
                                    dialog.dismiss();
                                }
                            }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).create();
                    mCustomDialog.show();
                } else if (mAdapter.getItem(position - 1).getStatus() == 1 && OANewCrmIndexListActivity.mPermission) {
                    mCustomDialog = new CustomDialog.Builder(OACrmCustomRankingActivity.this)
                            .setMessage("是否删除客户")
                            .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (mDeleteCrmCustomerBiz == null) {
                                        mDeleteCrmCustomerBiz = new DeleteCrmCustomerBiz(mDeleteListener);
                                    }
                                    mDeleteCrmCustomerBiz.request(mAdapter.getItem(position - 1).getId());
                                    dialog.dismiss();
                                }
                            }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).create();
                    mCustomDialog.show();
                }
                return true;
            }
        });
        setViewsOnClick(this, createTimeTv, upTimeTv, topLayout2);
    }

    @Override
    protected void initialize() {
        mEmptyView = new OAEmptyView(this);
        mAdapter = new OANewCrmIndexAdapter(this);
        mListView.setAdapter(mAdapter);
        member_id = getIntent().getStringExtra("extra:member_id");
        member_name = getIntent().getStringExtra("extra:member_name");
        type = getIntent().getIntExtra("extra:type_id", 0);
        if(type == 1){
            new TitleBuilder(this).setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this).
                    setTitleText(member_name + "-客户")
                    .build();
        }else{
            new TitleBuilder(this).setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this).
                    setTitleText(member_name + "-当月新增客户")
                    .build();
        }

        initData();
        getRefreshData();
    }

    private void initData() {

    }

    protected void getRefreshData() {
        // The page resets before the request so the reply clears the adapter. For example, after
        // two pull-ups mPage is 2, and a pull-down sends page 0 again.
        mPage = 0;
        if (mMemberCustomerListBiz == null) {
            mMemberCustomerListBiz = new MemberCustomerListBiz(mCustomerListOnListener);
        }
        // The keyword is read fresh and trimmed on each load, so text typed without confirming
        // still applies to the next pull.
        keyword = searchContentEt.getText().toString().trim();
        mMemberCustomerListBiz.request(
                member_id, keyword, orderList.get(0), orderList.get(1), type, mPage, mPageSize);
    }

    protected void getMoreData() {
        // Advanced before the request; on failure the listener steps it back.
        mPage++;
        if (mMemberCustomerListBiz == null) {
            mMemberCustomerListBiz = new MemberCustomerListBiz(mCustomerListOnListener);
        }
        keyword = searchContentEt.getText().toString().trim();
        mMemberCustomerListBiz.request(
                member_id, keyword, orderList.get(0), orderList.get(1), type, mPage, mPageSize);
    }

    MemberCustomerListBiz.OnListener mCustomerListOnListener = new MemberCustomerListBiz.OnListener() {
        @Override
        public void onSuccess(List<CrmIndexListBean> result) {
            mListView.onRefreshComplete();
            mListView.hasFocus();
            // mPage 0 means a fresh load, so the old rows are dropped before the new ones are
            // added.
            if (mPage == 0) {
                mAdapter.clear();
            }
            if (result != null && result.size() > 0) {
                mEmptyView.setVisible(false);
            } else {
                // An empty first page shows the empty view, while an empty later page only shows a
                // toast and keeps the existing rows.
                if (mPage == 0) {
                    mEmptyView.setVisible(true).setFirstText("暂无内容");
                    mEmptyView.setVisible(true).setImageVisible(true).setImage(R.drawable.yewugenzong);
                } else {
                    ToastUtil.show(OACrmCustomRankingActivity.this, "暂无更多数据");
                }
            }
            mAdapter.addAll(result);
        }

        @Override
        public void onFail(String msg, int accessFailCode) {
            mListView.onRefreshComplete();
            mListView.hasFocus();
            // Undoes the advance from getMoreData so the next pull-up retries the same page. If
            // page 2 fails, mPage returns to 1 and the next pull-up asks for 2 again; page 0 stays
            // at 0.
            if (mPage > 0) {
                mPage--;
            }
            // The retry tap restarts from page 0 through getRefreshData, which a subclass may
            // override.
            mEmptyView.setVisible(true).setFirstText("加载异常,请重新加载").setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getRefreshData();
                }
            });
        }
    };

    RemoveCrmCustomerList.OnListener mRemoveListener = new RemoveCrmCustomerList.OnListener() {
        @Override
        public void onSuccess(String result) {
            // Resetting mPage to 0 makes the list listener clear the adapter, so the reload
            // replaces the list. This reload keeps the current keyword and ordering.
            // mMemberCustomerListBiz exists here because rows can only be long-pressed
            // after a list request has filled them.
            mPage = 0;
            mMemberCustomerListBiz.request(
                    member_id, keyword, orderList.get(0), orderList.get(1), type, mPage, mPageSize);
        }

        @Override
        public void onFail(String msg, int accessFailCode) {
            ToastUtil.show(OACrmCustomRankingActivity.this, msg);
        }
    };

    DeleteCrmCustomerBiz.OnListener mDeleteListener = new DeleteCrmCustomerBiz.OnListener() {
        @Override
        public void onSuccess(String result) {
            // Same page-0 reload as after a removal, keeping the current keyword and ordering.
            mPage = 0;
            mMemberCustomerListBiz.request(
                    member_id, keyword, orderList.get(0), orderList.get(1), type, mPage, mPageSize);
        }

        @Override
        public void onFail(String msg, int accessFailCode) {
            ToastUtil.show(OACrmCustomRankingActivity.this, msg);
        }
    };


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv:
                OACrmCustomRankingActivity.this.finish();
                break;
            case R.id.createTimeTv:
                // createTimeTv passes itself first with 1, and upTimeTv passes itself first with
                // 2. Each tap rebuilds the ordering and reloads from page 0.
                orderList = Get2TextviewViewStatuListString.setLayoutStatu(this, createTimeTv, upTimeTv, 1);
                getRefreshData();
                break;
            case R.id.upTimeTv:
                orderList = Get2TextviewViewStatuListString.setLayoutStatu(this, upTimeTv, createTimeTv, 2);
                getRefreshData();
                break;
            case R.id.topLayout2:
                // Carries the same three extras, so the search screen lists the same member and
                // type.
                Intent intent = new Intent(this, OACrmCustomRankingSearchActivity.class);
                intent.putExtra("extra:member_id",member_id);
                intent.putExtra("extra:member_name", member_name);
                intent.putExtra("extra:type_id", type);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only status 1 rows open the detail screen, which receives both permission flags from
        // OANewCrmIndexListActivity; other rows get a toast.
        int status = mAdapter.getDataSource().get(position - 1).getStatus();
        if (status == 1) {
            Intent intent = new Intent(OACrmCustomRankingActivity.this, OANewCRMDetailActivity.class);
            intent.putExtra("extra:user_id", mAdapter.getDataSource().get(position - 1).getId());
            intent.putExtra("extra:permission", OANewCrmIndexListActivity.mPermission);
            intent.putExtra("extra:read_permission", OANewCrmIndexListActivity.mReadPermission);
            startActivity(intent);
        } else {
            ToastUtil.show(this, "您已不再负责该客户资料");
        }
    }
}

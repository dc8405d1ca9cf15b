/*
 * Shows a pageable list of one of three customer lookup kinds (source, intention or category),
 * chosen by the from-where extra, and hands the user's choice back to the caller. Each of the
 * three fetch helpers has its own callback that folds a page into the shared mData list,
 * converting source and category rows into the common select-type bean. refreshList,
 * pull-to-refresh and returns from the add and edit screens all drive those callbacks through
 * mCurrentPage. Deletes go through a confirm dialog and the matching delete helper, and deleting
 * the caller's preselected id raises isdelete. Leaving by tapping a row, the back icon or the back
 * key builds the result from the chosen row, isdelete and isEdit.
 */
package com.app.zsha.oa.newcrm.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.zsha.R;
import com.app.zsha.oa.bean.CustomSourceBean;
import com.app.zsha.oa.bean.CustomerCategoryBean;
import com.app.zsha.oa.biz.GetCustomerCategryBiz;
import com.app.zsha.oa.biz.GetCustomerSourceBiz;
import com.app.zsha.oa.newcrm.adapter.OANewCrmSelectTypeAdapter;
import com.app.zsha.oa.newcrm.bean.OANewCrmSelectTypeBean;
import com.app.zsha.oa.newcrm.biz.DeleteCustomerCategoryBiz;
import com.app.zsha.oa.newcrm.biz.DeleteCustomerIntentionBiz;
import com.app.zsha.oa.newcrm.biz.DeleteCustomerSourceBiz;
import com.app.zsha.oa.newcrm.biz.GetCustomerIntentionBiz;
import com.app.zsha.utils.CustomDialog;
import com.app.zsha.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * Listens to row taps to pick an item, and to title-bar clicks for back and add, which are told
 * apart by view id.
 */
public class OANewCrmSelectTypeActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {

    private PullToRefreshListView mListView;
    private TitleBuilder mTitleBuilder;
    private OANewCrmSelectTypeAdapter mAdapter;
    /**
     * Row the user tapped; when set, it takes priority over delete and edit results on the way
     * out.
     */
    private OANewCrmSelectTypeBean mChoiceTypeBean;
    /**
     * Copy of the preselected row, looked up again by mSelectTypeid when leaving after an edit.
     */
    private OANewCrmSelectTypeBean mEditTypeBean;
    /**
     * Id of the item the caller had selected, read from the goods_id extra; null when the caller
     * passed none.
     */
    private String mSelectTypeid;
    /**
     * Set when an edit screen returns OK while a preselected id exists, so that leaving returns
     * the refreshed preselected row.
     */
    private boolean isEdit = false;
    /**
     * Set once a delete succeeds for the preselected id, which tells the caller that its selection
     * no longer exists.
     */
    private boolean isdelete = false;


    private String requesttype = "0";
    /**
     * Shared backing list for all three kinds; the adapter gets this same instance, and it is also
     * passed to the add and edit screens.
     */
    private ArrayList<OANewCrmSelectTypeBean> mData;

    /**
     * Next page to request. It is reset to 1 on refresh and advanced only after a non-empty page,
     * so a pull-up after page 1 has loaded asks for page 2.
     */
    private int mCurrentPage = 1;
    private int mPageSize = 50;

    /**
     * Read from the from_where extra in initialize; every request, delete and name lookup branches
     * on it.
     */
    private int fromtype = 0;// 0客户来源 1客户意向 2客户分类

    private GetCustomerIntentionBiz mGetCustomerIntentionBiz;
    private GetCustomerSourceBiz mGetCustomerSourceBiz;
    private GetCustomerCategryBiz mGetCustomerCategryBiz;

    private DeleteCustomerSourceBiz mDeleteSourceBiz;
    private DeleteCustomerIntentionBiz mDeleteIntentionBiz;
    private DeleteCustomerCategoryBiz mDeleteCategoryBiz;

    /**
     * Only sets the layout; views are bound in findView and the data wiring happens in initialize.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState, String from) {
        setContentView(R.layout.activity_new_crm_check_type_list);
    }


    @Override
    protected void findView() {
        mListView = findViewById(R.id.lv_content);
        // BOTH enables pull-down, which reloads from page 1, and pull-up, which fetches the next
        // page.
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.setOnItemClickListener(this);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                //刷新
                mCurrentPage = 1;
                if (fromtype == 0) {
                    mGetCustomerSourceBiz.request(mPageSize, mCurrentPage);
                } else if (fromtype == 1) {
                    mGetCustomerIntentionBiz.request(mPageSize, mCurrentPage);
                } else if (fromtype == 2) {
                    mGetCustomerCategryBiz.request(mPageSize, mCurrentPage);
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                //加载
                if (fromtype == 0) {
                    // No page reset here, because mCurrentPage already points past the last
                    // non-empty page, e.g. 3 after pages 1 and 2 have loaded.
                    mGetCustomerSourceBiz.request(mPageSize, mCurrentPage);
                } else if (fromtype == 1) {
                    mGetCustomerIntentionBiz.request(mPageSize, mCurrentPage);
                } else if (fromtype == 2) {
                    mGetCustomerCategryBiz.request(mPageSize, mCurrentPage);
                }
            }
        });
    }

    @Override
    protected void initialize() {
        // Defaults to 0, the source kind, when the caller passes no kind.
        fromtype = getIntent().getIntExtra("extra:from_where", 0);
        mTitleBuilder = new TitleBuilder(this);
        // The add text on the right and the back icon on the left both route to onClick.
        mTitleBuilder.setRightText("添加")
                .setRightTextColor(getResources().getColor(R.color.blue_txt))
                .setRightOnClickListener(this);
        mTitleBuilder.setLeftImage(R.drawable.back_btn)
                .setLeftOnClickListener(this).build();
        // The title follows the kind; any value other than 0 or 1 gets the category title.
        if (fromtype == 0) {
            mTitleBuilder.setTitleText("客户来源").build();
        } else if (fromtype == 1) {
            mTitleBuilder.setTitleText("意向业务").build();
        } else {
            mTitleBuilder.setTitleText("客户类别").build();
        }
        mData = new ArrayList<OANewCrmSelectTypeBean>();
        mSelectTypeid = getIntent().getStringExtra("extra:goods_id");
        mAdapter = new OANewCrmSelectTypeAdapter(this);
        mAdapter.setFromtype(fromtype);
        mAdapter.setmListener(new OANewCrmSelectTypeAdapter.OnListener() {
            @Override
            public void onEditClick(OANewCrmSelectTypeBean data) {

                // Opens the add screen in edit mode with the row's id and the name field that
                // matches the current kind; the whole list goes along too, which requires the bean
                // to be Parcelable.
                Intent intent = new Intent(OANewCrmSelectTypeActivity.this, OANewCRMAddCheckTypeActivity.class);
                intent.putParcelableArrayListExtra("extra:list", mData);
                intent.putExtra("extra:from_where", fromtype);
                intent.putExtra("extra:is_edit", true);
                intent.putExtra("extra:id", data.getId());
                if (fromtype == 0) {
                    intent.putExtra("extra:name", data.getSource_name());
                } else if (fromtype == 1) {
                    intent.putExtra("extra:name", data.getIntention_name());
                } else {
                    intent.putExtra("extra:name", data.getCategory_name());
                }

                // Request code 280 makes onActivityResult set isEdit and reload the list.
                startActivityForResult(intent, 280);
            }

            @Override
            public void onDeleteClick(OANewCrmSelectTypeBean data) {
                // Deletion waits for the user to confirm in showDialog.
                showDialog(data);
            }
        });
        // Needs findView to have run first, since mListView is bound there.
        mListView.setAdapter(mAdapter);

        // Intention rows already arrive as select-type beans, so they are appended without
        // conversion.
        mGetCustomerIntentionBiz = new GetCustomerIntentionBiz(new GetCustomerIntentionBiz.OnListener() {
            @Override
            public void onSuccess(List<OANewCrmSelectTypeBean> list) {
                mListView.onRefreshComplete();
                if (list != null && list.size() > 0) {
                    // Old rows are dropped whenever a first page arrives, so a refresh replaces
                    // the list instead of appending to it.
                    if (mCurrentPage == 1 && mData != null && mData.size() > 0) {
                        mData.clear();
                    }
                    findViewById(R.id.blank_tv).setVisibility(View.GONE);
                    mListView.setVisibility(View.VISIBLE);
                    mData.addAll(list);
                    mCurrentPage++;
                } else {
                    // An empty first page means the kind has no entries, so the list is emptied
                    // and the blank view replaces it. An empty later page only marks the end, and
                    // mCurrentPage stays put, so the next pull-up asks for the same page again.
                    if (mCurrentPage == 1) {
                        mData.clear();
                        //显示空页面
                        findViewById(R.id.blank_tv).setVisibility(View.VISIBLE);
                        mListView.setVisibility(View.GONE);
                    } else {
                        ToastUtil.show(OANewCrmSelectTypeActivity.this, "暂无更多数据");
                    }
                }
                // Runs on both branches, so the adapter reflects mData after every successful
                // response.
                mAdapter.setDataSource(mData);
            }

            @Override
            public void onFail(String message, int errorCode) {
                mListView.onRefreshComplete();
                ToastUtil.show(OANewCrmSelectTypeActivity.this, message);
            }
        });

        // Source rows are copied into select-type beans with only the id, source name and sort set
        // here, so that all kinds share one row type in mData.
        mGetCustomerSourceBiz = new GetCustomerSourceBiz(new GetCustomerSourceBiz.OnListener() {
            @Override
            public void onSuccess(List<CustomSourceBean> list) {
                mListView.onRefreshComplete();
                if (list != null && list.size() > 0) {
                    // Same page-1 replacement as in the intention callback.
                    if (mCurrentPage == 1 && mData != null && mData.size() > 0) {
                        mData.clear();
                    }
                    findViewById(R.id.blank_tv).setVisibility(View.GONE);
                    mListView.setVisibility(View.VISIBLE);
                    for (CustomSourceBean bean : list) {
                        OANewCrmSelectTypeBean beans = new OANewCrmSelectTypeBean();
                        beans.setId(bean.getId());
                        beans.setSource_name(bean.getSource_name());
                        beans.setSort(bean.getSort());
                        mData.add(beans);
                    }

                    mCurrentPage++;
                } else {
                    if (mCurrentPage == 1) {
                        mData.clear();
                        //显示空页面
                        findViewById(R.id.blank_tv).setVisibility(View.VISIBLE);
                        mListView.setVisibility(View.GONE);
                    } else {
                        ToastUtil.show(OANewCrmSelectTypeActivity.this, "暂无更多数据");
                    }
                }
                mAdapter.setDataSource(mData);
            }

            @Override
            public void onFail(String message, int errorCode) {
                mListView.onRefreshComplete();
                ToastUtil.show(OANewCrmSelectTypeActivity.this, message);
            }
        });

        // Category rows are converted like source rows, with the category name in place of the
        // source name.
        mGetCustomerCategryBiz = new GetCustomerCategryBiz(new GetCustomerCategryBiz.OnListener() {
            @Override
            public void onSuccess(List<CustomerCategoryBean> list) {
                mListView.onRefreshComplete();
                if (list != null && list.size() > 0) {
                    if (mCurrentPage == 1 && mData != null && mData.size() > 0) {
                        mData.clear();
                    }
                    findViewById(R.id.blank_tv).setVisibility(View.GONE);
                    mListView.setVisibility(View.VISIBLE);
                    for (CustomerCategoryBean bean : list) {
                        OANewCrmSelectTypeBean beans = new OANewCrmSelectTypeBean();
                        beans.setId(bean.getId());
                        beans.setCategory_name(bean.getCategory_name());
                        beans.setSort(bean.getSort());
                        mData.add(beans);
                    }
                    mCurrentPage++;
                } else {
                    if (mCurrentPage == 1) {
                        mData.clear();
                        //显示空页面
                        findViewById(R.id.blank_tv).setVisibility(View.VISIBLE);
                        mListView.setVisibility(View.GONE);
                    } else {
                        ToastUtil.show(OANewCrmSelectTypeActivity.this, "暂无更多数据");
                    }
                }
                mAdapter.setDataSource(mData);
            }

            @Override
            public void onFail(String message, int errorCode) {
                mListView.onRefreshComplete();
                ToastUtil.show(OANewCrmSelectTypeActivity.this, message);
            }
        });

        // A successful delete reports the deleted id. If it is the caller's preselected id,
        // isdelete is raised before the list reloads from page 1.
        mDeleteSourceBiz = new DeleteCustomerSourceBiz(new DeleteCustomerSourceBiz.OnListener() {
            @Override
            public void onSuccess(String message, String id) {
                // The empty check keeps equals from being called on a null preselected id.
                if (!TextUtils.isEmpty(mSelectTypeid)) {
                    if (mSelectTypeid.equals(id)) {
                        isdelete = true;
                    }
                }
                refreshList();
            }

            @Override
            public void onFail(String message, int errorCode) {
                ToastUtil.show(OANewCrmSelectTypeActivity.this, message);
            }
        });

        // Same handling as for source deletion, for intention entries.
        mDeleteIntentionBiz = new DeleteCustomerIntentionBiz(new DeleteCustomerIntentionBiz.OnListener() {
            @Override
            public void onSuccess(String message, String id) {
                if (!TextUtils.isEmpty(mSelectTypeid)) {
                    if (mSelectTypeid.equals(id)) {
                        isdelete = true;
                    }
                }
                refreshList();
            }

            @Override
            public void onFail(String message, int errorCode) {
                ToastUtil.show(OANewCrmSelectTypeActivity.this, message);
            }
        });

        // Same handling as for source deletion, for category entries.
        mDeleteCategoryBiz = new DeleteCustomerCategoryBiz(new DeleteCustomerCategoryBiz.OnListener() {
            @Override
            public void onSuccess(String message, String id) {
                if (!TextUtils.isEmpty(mSelectTypeid)) {
                    if (mSelectTypeid.equals(id)) {
                        isdelete = true;
                    }
                }
                refreshList();
            }

            @Override
            public void onFail(String message, int errorCode) {
                ToastUtil.show(OANewCrmSelectTypeActivity.this, message);
            }
        });


        // Initial load. It must come after all three fetch helpers are built, since refreshList
        // calls one of them.
        refreshList();

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // A tapped row is returned at once, together with the current isdelete flag and the kind.
        mChoiceTypeBean = (OANewCrmSelectTypeBean) adapterView.getItemAtPosition(i);
        Intent intent = new Intent();
        intent.putExtra("extra:goods_type", mChoiceTypeBean);
        intent.putExtra("extra:delete", isdelete);
        intent.putExtra("extra:type_id", fromtype);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // At most one result is set, and the order of precedence is the chosen row, then a
            // deleted preselection, then an edited preselection. With none of these the activity
            // finishes without setResult, so the caller receives RESULT_CANCELED.
            case R.id.left_iv:
                if (mChoiceTypeBean != null) {
                    Intent intent = new Intent();
                    intent.putExtra("extra:goods_type", mChoiceTypeBean);
                    intent.putExtra("extra:delete", isdelete);
                    intent.putExtra("extra:type_id", fromtype);
                    setResult(Activity.RESULT_OK, intent);
                } else if (isdelete) {
                    Intent intent = new Intent();
                    intent.putExtra("extra:delete", isdelete);
                    intent.putExtra("extra:type_id", fromtype);
                    setResult(Activity.RESULT_OK, intent);
                } else if (isEdit) {
                    // Scans the adapter's list for the preselected id, which is non-null here
                    // because isEdit is only set when it is. The last match wins, and with no
                    // match mEditTypeBean keeps its earlier value, null on first use.
                    if (mAdapter.getDataSource() != null && mAdapter.getDataSource().size() > 0) {
                        for (int i = 0; i < mAdapter.getDataSource().size(); i++) {
                            if (mSelectTypeid.equals(mAdapter.getDataSource().get(i).getId())) {
                                mEditTypeBean = mAdapter.getDataSource().get(i);
                            }
                        }
                    }
                    Intent intent = new Intent();
                    intent.putExtra("extra:goods_type", mEditTypeBean);
                    intent.putExtra("extra:type_id", fromtype);
                    setResult(Activity.RESULT_OK, intent);
                }
                finish();
                break;
            case R.id.right_tv:
                // Add mode sends no is_edit or id extras, and request code 94 only triggers a
                // reload when the result is OK.
                Intent intent = new Intent(this, OANewCRMAddCheckTypeActivity.class);
                intent.putExtra("extra:from_where", fromtype);
                intent.putParcelableArrayListExtra("extra:list", mData);
                startActivityForResult(intent, 94);
                break;
            default:
                break;
        }
    }

    /**
     * Restarts paging at page 1 for the current kind, so the page-1 branch of the fetch callback
     * then replaces mData instead of appending to it.
     */
    public void refreshList() {
        mCurrentPage = 1;
        if (fromtype == 0) {
            mGetCustomerSourceBiz.request(mPageSize, mCurrentPage);
        } else if (fromtype == 1) {
            mGetCustomerIntentionBiz.request(mPageSize, mCurrentPage);
        } else if (fromtype == 2) {
            mGetCustomerCategryBiz.request(mPageSize, mCurrentPage);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Canceled returns from the add or edit screen change nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 94:
                    refreshList();
                    break;
                case 280:
                    // isEdit is set after any successful edit while a preselected id exists,
                    // whichever row was edited, and leaving then looks up the preselected row
                    // again.
                    if (mSelectTypeid != null) {
                        isEdit = true;
                    }
                    refreshList();
                    break;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key applies the same result order as the back icon before finishing.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (mChoiceTypeBean != null) {
                Intent intent = new Intent();
                intent.putExtra("extra:goods_type", mChoiceTypeBean);
                intent.putExtra("extra:delete", isdelete);
                intent.putExtra("extra:type_id", fromtype);
                setResult(Activity.RESULT_OK, intent);
            } else if (isdelete) {
                Intent intent = new Intent();
                intent.putExtra("extra:delete", isdelete);
                intent.putExtra("extra:type_id", fromtype);
                setResult(Activity.RESULT_OK, intent);
            } else if (isEdit) {
                if (mAdapter.getDataSource() != null && mAdapter.getDataSource().size() > 0) {
                    for (int i = 0; i < mAdapter.getDataSource().size(); i++) {
                        if (mSelectTypeid.equals(mAdapter.getDataSource().get(i).getId())) {
                            mEditTypeBean = mAdapter.getDataSource().get(i);
                        }
                    }
                }
                Intent intent = new Intent();
                intent.putExtra("extra:goods_type", mEditTypeBean);
                intent.putExtra("extra:type_id", fromtype);
                setResult(Activity.RESULT_OK, intent);
            }
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Asks for confirmation before deleting. The delete helper is picked by kind and sent the
     * row's id, and the list reloads only from that helper's success callback.
     */
    private void showDialog(final OANewCrmSelectTypeBean data) {
        new CustomDialog.Builder(this)
                .setTitle("删除")
                .setMessage("是否删除该类别")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog is closed before the request is sent, and the helper's
                        // callbacks report the outcome.
                        dialog.dismiss();
                        //删除
                        if (fromtype == 0) {
                            mDeleteSourceBiz.request(data.getId());
                        } else if (fromtype == 1) {
                            mDeleteIntentionBiz.request(data.getId());
                        } else {
                            mDeleteCategoryBiz.request(data.getId());
                        }
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create().show();
    }


}

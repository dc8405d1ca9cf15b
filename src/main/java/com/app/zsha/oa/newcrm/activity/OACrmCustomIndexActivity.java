/*
 * Shows a pageable list of CRM customers, limited by the year and month passed in the intent, with
 * a two-level filter panel, a sort toggle and a search keyword. findView wires the views and
 * gestures, initialize loads page 1 and then fetches the four filter lists, and the category reply
 * builds the panel through initType. Every list request goes through getList2Request, which turns
 * the shared typePosition, selectsecid, keyword, orderList and mPage into one call. Each reply
 * lands in mCrmIndexListListener, which replaces the rows on page 1 and appends them otherwise. A
 * long press removes or deletes a customer and a tap opens its details, each depending on the
 * row's status.
 */
package com.app.zsha.oa.newcrm.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.zsha.R;
import com.app.zsha.oa.activity.OACRMNewMessageListActivity;
import com.app.zsha.oa.bean.CrmIndexListBean;
import com.app.zsha.oa.bean.CustomSourceBean;
import com.app.zsha.oa.bean.CustomerCategoryBean;
import com.app.zsha.oa.biz.DeleteCrmCustomerBiz;
import com.app.zsha.oa.biz.GetCrmIndexListBiz;
import com.app.zsha.oa.biz.GetCustomerCategryBiz;
import com.app.zsha.oa.biz.GetCustomerSourceBiz;
import com.app.zsha.oa.biz.RemoveCrmCustomerList;
import com.app.zsha.oa.newcrm.adapter.OACrmCustomerLabelAdapter;
import com.app.zsha.oa.newcrm.adapter.OACrmCustomerSecondAdapter;
import com.app.zsha.oa.newcrm.adapter.OANewCrmIndexAdapter;
import com.app.zsha.oa.newcrm.bean.OANewCRMCustomerTrackerBean;
import com.app.zsha.oa.newcrm.bean.OANewCrmSelectTypeBean;
import com.app.zsha.oa.newcrm.biz.GetCustomerIntentionBiz;
import com.app.zsha.oa.newcrm.biz.GetCustomerTrackerBiz;
import com.app.zsha.oa.widget.OAEmptyView;
import com.app.zsha.utils.CustomDialog;
import com.app.zsha.utils.Get2TextviewViewStatuListString;
import com.app.zsha.utils.LogHupa;
import com.app.zsha.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click listener for the title, sort, search and panel views, and as the item
 * click listener of the customer list.
 */
public class OACrmCustomIndexActivity extends BaseActivity implements View.OnClickListener, AdapterView
        .OnItemClickListener {
    private PullToRefreshListView mListView;
    private OANewCrmIndexAdapter mAdapter;
    /**
     * Page of the list to fetch, starting at 1. getRefreshData resets it, getMoreData raises it,
     * and a failed later page lowers it again.
     */
    private int mPage = 1;
    /**
     * Rows asked for per page, sent with every list request.
     */
    private int mPageSize = 30;
    private GetCrmIndexListBiz mGetCrmIndexListBiz;
    private OAEmptyView mEmptyView;
    /**
     * Rows shown in the list. Page 1 replies replace its contents, later pages append to it, and
     * the adapter is always handed this same list.
     */
    private ArrayList<CrmIndexListBean> mList;
    private TextView createTimeTv;
    private TextView delTv;
    private TextView upTimeTv;
    private EditText searchContentEt;
    /**
     * Sort arguments from Get2TextviewViewStatuListString. getList2Request sends its first two
     * entries with every request, so it has to hold at least two.
     */
    private List<String> orderList;
    private RelativeLayout mChoiceTyperl;
    private LinearLayout mSearchlay;
    private View mSelectTypeview;
    private ListView groupTypeLv;
    private ListView groupValueLv;
    /**
     * Year and month from the intent. They choose the title and are sent with every list request
     * and to the search screen.
     */
    protected String year_id;
    protected String month_id;
    /**
     * Set to "1" when either permission flag of OANewCrmIndexListActivity is set, else "0". It is
     * sent with list requests and parsed to an int for the tracker request.
     */
    private String ispermission;
    private OACrmCustomerLabelAdapter typeAdapter;
    private OACrmCustomerSecondAdapter mSecondAdapter;
    /**
     * Group whose filter slot the list request fills: -1 for none, or 0 to 3 for category,
     * intention, source and person in charge, in the order of mTypeList.
     */
    private int typePosition = -1;
    private List<OANewCrmSelectTypeBean> mSecondtypeList = new ArrayList<>();
    /**
     * Id of the picked filter value, sent in the slot that typePosition chooses. The "all" entry
     * has id "0", so picking it sends "0" rather than the empty string sent when nothing is
     * picked.
     */
    private String selectsecid = "";
    /**
     * Name of the picked value, passed to the value column as its label after a pick.
     */
    private String selectsecname = "";

    private List<String> mTypeList = new ArrayList<>();
    private Dialog mCustomDialog;
    private GetCustomerCategryBiz mGetCustomerCategryBiz;
    private GetCustomerIntentionBiz mGetCustomerIntentionBiz;
    private GetCustomerSourceBiz mGetCustomerSourceBiz;
    /**
     * Values of each filter group, replaced by their listeners. The panel reads them when a group
     * is tapped, so a list that arrives after the panel is built still shows up.
     */
    private ArrayList<OANewCrmSelectTypeBean> mIntentionlist = new ArrayList<>();
    private ArrayList<OANewCrmSelectTypeBean> mSourcetypelist = new ArrayList<>();
    private ArrayList<OANewCrmSelectTypeBean> mCategorylist = new ArrayList<>();

    private ArrayList<OANewCRMCustomerTrackerBean> mTrackerlist = new ArrayList<>();
    private GetCustomerTrackerBiz mGetCustomerTrackerBiz;
    private String lable;
    private String mSecondLable;
    private TextView mClearTypetv;
    private View mSelectTypeEmptyview;
    /**
     * Trimmed search text, read by getRefreshData. getMoreData reuses it, so later pages match the
     * first page even if the field was edited in between.
     */
    protected String keyword = "";
    private RemoveCrmCustomerList mRemoveCrmCustomerList;
    private DeleteCrmCustomerBiz mDeleteCrmCustomerBiz;

    @Override
    protected void onCreate(Bundle savedInstanceState, String extra) {
        setContentView(R.layout.fragment_crm_customer_list);
    }

    @Override
    protected void findView() {
        year_id = getIntent().getStringExtra("extra:year");
        month_id = getIntent().getStringExtra("extra:month");
        if (OANewCrmIndexListActivity.mPermission || OANewCrmIndexListActivity.mReadPermission) {
            ispermission = "1";
        } else {
            ispermission = "0";
        }
        String titleStr;
        // The title follows the extras. None gives total customers, a year alone gives new
        // customers this year, and a year with a month gives new customers this month. A month
        // without a year falls to the empty title.
        if (TextUtils.isEmpty(year_id) && TextUtils.isEmpty(month_id)) {
            titleStr = "总客户数";
        } else if (!TextUtils.isEmpty(year_id) && TextUtils.isEmpty(month_id)) {
            titleStr = "本年新增客户";
        } else if (!TextUtils.isEmpty(year_id) && !TextUtils.isEmpty(month_id)) {
            titleStr = "本月新增客户";
        } else {
            titleStr = "";
        }
        new TitleBuilder(this).setLeftText(R.string.back)
                .setLeftOnClickListener(this)
                .setTitleText(titleStr)
                .build();
        searchContentEt = findViewById(R.id.searchContentEt2);
        delTv = findViewById(R.id.delTv2);
        // The clear button and the top layout start hidden; ViewVisibleStatu shows the clear
        // button again.
        delTv.setVisibility(View.GONE);
        findViewById(R.id.topLayout).setVisibility(View.GONE);
        createTimeTv = findViewById(R.id.createTimeTv);
        upTimeTv = findViewById(R.id.upTimeTv);
        // Starts with the same call a tap on createTimeTv makes, so orderList is set before the
        // first request reads it.
        orderList = Get2TextviewViewStatuListString.setLayoutStatu(this, createTimeTv, upTimeTv, 1);

        mChoiceTyperl = findViewById(R.id.choice_type_view);
        mSearchlay = findViewById(R.id.search_lay);
        mSelectTypeview = findViewById(R.id.crm_search_type);
        mClearTypetv = findViewById(R.id.clear_search_tv);
        mSelectTypeEmptyview = findViewById(R.id.search_type_empty);
        mSelectTypeview.setOnClickListener(this);
        mChoiceTyperl.setOnClickListener(this);
        mSearchlay.setOnClickListener(this);
        mClearTypetv.setOnClickListener(this);
        mSelectTypeEmptyview.setOnClickListener(this);
        mListView = findViewById(R.id.crm_list);
        mListView.setOnItemClickListener(this);
        // Pulling down reloads page 1 with the current filter, sort and search text; pulling up
        // fetches the next page with the same ones.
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
        mAdapter = new OANewCrmIndexAdapter(this);
        mListView.setAdapter(mAdapter);

        // Rows are read from the adapter at position - 1, the same offset onItemClick uses.
        mListView.getRefreshableView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                // Status 0 offers to remove the record. Status 1 offers deletion only when the
                // delete permission flag is set. In every other case no dialog shows, yet true is
                // returned, so the long press is consumed.
                if (mAdapter.getItem(position - 1).getStatus() == 0) {
                    mCustomDialog = new CustomDialog.Builder(OACrmCustomIndexActivity.this)
                            .setMessage("移除客户记录")
                            .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (mRemoveCrmCustomerList == null) {
                                        mRemoveCrmCustomerList = new RemoveCrmCustomerList(mRemoveCrmCustomerListener);
                                    }
                                    // The position is captured when the dialog opens, but the row
                                    // is looked up again only when the button is tapped. A
                                    // successful removal reloads page 1 through
                                    // mRemoveCrmCustomerListener.
                                    mRemoveCrmCustomerList.request(mAdapter.getItem(position - 1).getId());
                                    dialog.dismiss();
                                }
                            })
                            .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .create();
                    mCustomDialog.show();
                } else if (mAdapter.getItem(position - 1).getStatus() == 1 && OANewCrmIndexListActivity.mPermission) { //负责人并且有删除权限时
                    mCustomDialog = new CustomDialog.Builder(OACrmCustomIndexActivity.this)
                            .setMessage("是否删除客户")
                            .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (mDeleteCrmCustomerBiz == null) {
                                        mDeleteCrmCustomerBiz = new DeleteCrmCustomerBiz(mDeleteCrmCustomerListener);
                                    }
                                    // Follows the same flow as removal but uses the delete
                                    // request; success also reloads page 1.
                                    mDeleteCrmCustomerBiz.request(mAdapter.getItem(position - 1).getId());
                                    dialog.dismiss();
                                }
                            })
                            .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .create();
                    mCustomDialog.show();
                }
                return true;
            }
        });

        // The sort buttons and the clear button are routed to onClick.
        setViewsOnClick(this, createTimeTv, upTimeTv, delTv);

    }

    @Override
    protected void initialize() {
        // The empty view and mList must exist before the first reply, which writes to both, so
        // they are made before getRefreshData. The filter lists are fetched afterwards, and the
        // category reply builds the panel.
        mEmptyView = new OAEmptyView(this);
        mList = new ArrayList<CrmIndexListBean>();
        getRefreshData();
        initData();
    }

    /**
     * Builds the filter panel. It runs from the category listener, so the panel exists once
     * categories arrive or are refused, and each reload through setRefresh, a reset or leaving the
     * screen rebuilds both adapters and resets the highlighted group to the first one.
     */
    private void initType() {
        // Group labels. Their order fixes what positions 0 to 3 mean to typePosition, the value
        // listener and getList2Request.
        mTypeList = new ArrayList<>();
        mTypeList.add("客户类别");
        mTypeList.add("业务意向");
        mTypeList.add("客户来源");
        mTypeList.add("负责人");
        lable = mTypeList.get(0);
        mSecondLable = "全部";

        groupTypeLv = findViewById(R.id.group_type_lv);
        typeAdapter = new OACrmCustomerLabelAdapter(this);
        groupTypeLv.setAdapter(typeAdapter);
        typeAdapter.setLable(lable);
        typeAdapter.setSelectpos(0);
        typeAdapter.setDataSource(mTypeList);
        groupTypeLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping a group only changes the column of values; the list is requested again
                // only when a value is picked.
                typePosition = position;
                typeAdapter.setLable(mTypeList.get(position));
                typeAdapter.setSelectpos(position);
                // Each group gets a fresh list headed by an "all" entry with id "0" and sort "0",
                // followed by that group's fetched values.
                mSecondtypeList = new ArrayList<>();
                mSecondAdapter.setSecondLable(mSecondLable);
                mSecondAdapter.setDatatype(position);

                if (position == 0) {
                    OANewCrmSelectTypeBean bean = new OANewCrmSelectTypeBean();
                    bean.setId("0");
                    bean.setCategory_name("全部");
                    bean.setSort("0");
                    mSecondtypeList.add(bean);
                    // Each group's listener leaves its list empty, not null, when its reply is
                    // empty or refused, so addAll always has a list.
                    mSecondtypeList.addAll(mCategorylist);
                    mSecondAdapter.setDataSource(mSecondtypeList);
                } else if (position == 1) {
                    OANewCrmSelectTypeBean bean = new OANewCrmSelectTypeBean();
                    bean.setId("0");
                    bean.setIntention_name("全部");
                    bean.setSort("0");
                    mSecondtypeList.add(bean);
                    mSecondtypeList.addAll(mIntentionlist);
                    mSecondAdapter.setDataSource(mSecondtypeList);
                } else if (position == 2) {
                    OANewCrmSelectTypeBean bean = new OANewCrmSelectTypeBean();
                    bean.setId("0");
                    bean.setSource_name("全部");
                    bean.setSort("0");
                    mSecondtypeList.add(bean);
                    mSecondtypeList.addAll(mSourcetypelist);
                    mSecondAdapter.setDataSource(mSecondtypeList);
                } else if (position == 3) {
                    // the tracker list holds a different bean type than the other groups
                    ArrayList list = new ArrayList<>();
                    OANewCRMCustomerTrackerBean bean = new OANewCRMCustomerTrackerBean();
                    bean.setTracker_id("0");
                    bean.setTracker_name("全部");
                    list.add(0, bean);
                    list.addAll(mTrackerlist);
                    mSecondAdapter.setDataSource(list);
                }
                typeAdapter.notifyDataSetChanged();
            }
        });

        // The value column starts on the category group, matching the group selected above.
        groupValueLv = findViewById(R.id.group_second_type_lv);
        mSecondAdapter = new OACrmCustomerSecondAdapter(this);
        groupValueLv.setAdapter(mSecondAdapter);

        mSecondtypeList = new ArrayList<>();
        OANewCrmSelectTypeBean bean = new OANewCrmSelectTypeBean();
        bean.setId("0");
        bean.setCategory_name("全部");
        bean.setSort("0");
        mSecondtypeList.add(bean);
        mSecondtypeList.addAll(mCategorylist);
        // Reads the "all" name back from the entry just added, so the value label starts as "全部".
        mSecondLable = mSecondtypeList.get(0).getCategory_name();
        mSecondAdapter.setSecondLable(mSecondLable);
        mSecondAdapter.setDataSource(mSecondtypeList);
        groupValueLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Before any group is tapped the column shows categories, so -1 is treated as the
                // category group.
                if (typePosition == -1) {
                    typePosition = 0;
                }
                mPage = 1;

                // The group is read from the adapter's selected position, which initType sets to 0
                // on each build. The tracker group holds OANewCRMCustomerTrackerBean rows and the
                // other groups hold OANewCrmSelectTypeBean, so each branch casts to its own type.
                // For example, with the source group selected, tapping its second value stores
                // that source's id, and getList2Request sends it in the source slot.
                if (typeAdapter.getSelectpos() != 3) {
                    selectsecid = ((OANewCrmSelectTypeBean) mSecondAdapter.getDataSource().get(position)).getId();
                    if (typeAdapter.getSelectpos() == 0) {
                        selectsecname = ((OANewCrmSelectTypeBean) mSecondAdapter.getDataSource().get(position)).getCategory_name();
                    } else if (typeAdapter.getSelectpos() == 1) {
                        selectsecname = ((OANewCrmSelectTypeBean) mSecondAdapter.getDataSource().get(position)).getIntention_name();
                    } else if (typeAdapter.getSelectpos() == 2) {
                        selectsecname = ((OANewCrmSelectTypeBean) mSecondAdapter.getDataSource().get(position)).getSource_name();
                    }
                } else {
                    if (typeAdapter.getSelectpos() == 3) {
                        selectsecid = ((OANewCRMCustomerTrackerBean) mSecondAdapter.getDataSource().get(position)).getTracker_id();
                        selectsecname = ((OANewCRMCustomerTrackerBean) mSecondAdapter.getDataSource().get(position)).getTracker_name();
                    }
                }
                // The list reloads from page 1 with the new filter, and its reply also hides the
                // panel.
                getRefreshData();
                mSecondAdapter.setSecondLable(selectsecname);
                mSecondAdapter.notifyDataSetChanged();

            }
        });

    }

    /**
     * Asks for the four filter lists, creating each request object once and reusing it on later
     * calls from setRefresh. Only the category reply rebuilds the panel; the other three lists are
     * read when their group is tapped.
     */
    private void initData() {
        if (mGetCustomerCategryBiz == null) {
            mGetCustomerCategryBiz = new GetCustomerCategryBiz(mCustomerCategryListener);
        }
        mGetCustomerCategryBiz.request(100, 1);

        if (mGetCustomerIntentionBiz == null) {
            mGetCustomerIntentionBiz = new GetCustomerIntentionBiz(mCustomerIntentionListener);
        }
        mGetCustomerIntentionBiz.request(100, 1);

        if (mGetCustomerSourceBiz == null) {
            mGetCustomerSourceBiz = new GetCustomerSourceBiz(mCustomerSourceListener);
        }
        mGetCustomerSourceBiz.request(100, 1);

        if (mGetCustomerTrackerBiz == null) {
            mGetCustomerTrackerBiz = new GetCustomerTrackerBiz(mCustomerTrackerListener);
        }
        // The tracker list is asked for with the permission as 0 or 1, parsed from ispermission.
        mGetCustomerTrackerBiz.request(Integer.parseInt(ispermission));
    }

    /**
     * Reloads the filter lists, which rebuilds the panel, and page 1 of the customer list.
     */
    public void setRefresh() {
        initData();
        getRefreshData();
    }

    /**
     * Starts over at page 1, rereads the search text, then sends the request. The request object
     * is created here on first use, so getMoreData needs one earlier call, which initialize makes.
     */
    protected void getRefreshData() {
        mPage = 1;
        if (mGetCrmIndexListBiz == null) {
            mGetCrmIndexListBiz = new GetCrmIndexListBiz(mCrmIndexListListener);
        }
        keyword = searchContentEt.getText().toString().trim();
        getList2Request();
    }

    /**
     * Advances one page, keeping the keyword, filter and sort. onFail steps back if that page
     * fails.
     */
    protected void getMoreData() {
        mPage++;
        getList2Request();
    }

    /**
     * Fills one of four filter slots (category, intention, source, person in charge) with
     * selectsecid, chosen by typePosition, and leaves the rest empty. For example, typePosition 1
     * with selectsecid "5" sends ("", "5", "", ""), while typePosition -1 sends all four empty. A
     * value outside -1 to 3 sends no request.
     */
    private void getList2Request() {
        LogHupa.eLogHupa("typePosition :" + typePosition + " selectsecid:" + selectsecid);
        switch (typePosition) {
            case -1:
                mGetCrmIndexListBiz.requestnew(ispermission, "", "", "", "", keyword, year_id, month_id, orderList.get
                        (0), orderList.get(1), mPage, mPageSize);
                break;
            case 0:
                mGetCrmIndexListBiz.requestnew(ispermission, selectsecid, "", "", "", keyword, year_id, month_id,
                        orderList.get
                                (0), orderList.get(1), mPage, mPageSize);
                break;
            case 1:
                mGetCrmIndexListBiz.requestnew(ispermission, "", selectsecid, "", "", keyword, year_id, month_id,
                        orderList.get
                                (0), orderList.get(1), mPage, mPageSize);
                break;
            case 2:
                mGetCrmIndexListBiz.requestnew(ispermission, "", "", selectsecid, "", keyword, year_id, month_id,
                        orderList.get
                                (0), orderList.get(1), mPage, mPageSize);
                break;
            case 3:
                mGetCrmIndexListBiz.requestnew(ispermission, "", "", "", selectsecid, keyword, year_id, month_id,
                        orderList.get
                                (0), orderList.get(1), mPage, mPageSize);
                break;
            default:
                break;

        }
    }

    /**
     * Shared by every list request. mPage still holds the page asked for, which decides whether
     * the reply replaces or extends mList.
     */
    GetCrmIndexListBiz.OnListener mCrmIndexListListener = new GetCrmIndexListBiz.OnListener() {
        @Override
        public void onSuccess(List<CrmIndexListBean> actionList, int unreadmessage) {
            // Stops the pull spinner and closes the filter panel after every reply, whether it
            // succeeded or failed.
            mListView.onRefreshComplete();
            mSelectTypeview.clearFocus();
            mListView.hasFocus();
            mSelectTypeview.setVisibility(View.GONE);
            // Page 1 drops the old rows first, so a refresh or a new filter never mixes with
            // earlier results.
            if (mPage == 1) {
                if (mList != null && mList.size() > 0) {
                    mList.clear();
                }
            }
            if (actionList != null && actionList.size() > 0) {
                mEmptyView.setVisible(false);
                mList.addAll(actionList);
            } else {
                // An empty first page shows the empty view with its picture. An empty later page
                // only shows "no more data", and mPage stays at that page, so the next pull-up
                // asks for the page after it.
                if (mPage == 1) {
                    mEmptyView.setVisible(true).setFirstText("暂无内容");
                    mEmptyView.setVisible(true).setImageVisible(true).setImage(R.drawable.yewugenzong);
                } else {
                    ToastUtil.show(OACrmCustomIndexActivity.this, "暂无更多数据");
                }
            }
            // The adapter is handed the same list every time, including after an empty reply, so
            // it shows the current rows.
            mAdapter.setDataSource(mList);
        }

        @Override
        public void onFail(String error, int status) {
            mListView.onRefreshComplete();
            mSelectTypeview.clearFocus();
            mListView.hasFocus();
            mSelectTypeview.setVisibility(View.GONE);
            // A refused next page is asked for again by the next pull-up.
            if (mPage > 1) {
                mPage--;
            }
            // With customers listed, a refusal keeps them and says why, as the filter's refused
            // groups do; with none, the error view shows, and tapping it restarts from page 1.
            if (!mList.isEmpty()) {
                ToastUtil.show(OACrmCustomIndexActivity.this, error);
                return;
            }
            mEmptyView.setVisible(true).setFirstText("加载异常,请重新加载").setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getRefreshData();
                }
            });
        }
    };

    /**
     * Copies each source's id, name and sort into an OANewCrmSelectTypeBean, so the value column
     * gets the same bean type as for categories and intentions.
     */
    GetCustomerSourceBiz.OnListener mCustomerSourceListener = new GetCustomerSourceBiz.OnListener() {
        @Override
        public void onSuccess(List<CustomSourceBean> list) {
            // A new list is made for each reply, so an empty or null reply leaves the group with
            // only its "all" entry.
            mSourcetypelist = new ArrayList<>();
            if (list != null && list.size() > 0) {
                for (CustomSourceBean bean : list) {
                    OANewCrmSelectTypeBean selectTypeBean = new OANewCrmSelectTypeBean();
                    selectTypeBean.setId(bean.getId());
                    selectTypeBean.setSource_name(bean.getSource_name());
                    selectTypeBean.setSort(bean.getSort());
                    mSourcetypelist.add(selectTypeBean);
                }
            }
        }

        @Override
        public void onFail(String msg, int status) {
            ToastUtil.show(OACrmCustomIndexActivity.this, msg);
            // Left empty, as for an empty reply, so its group in the panel can still be picked.
            mSourcetypelist = new ArrayList<>();
        }
    };

    /**
     * The only filter reply that builds the panel. Categories are converted the same way as
     * sources before initType reads them.
     */
    GetCustomerCategryBiz.OnListener mCustomerCategryListener = new GetCustomerCategryBiz.OnListener() {
        @Override
        public void onSuccess(List<CustomerCategoryBean> list) {
            mCategorylist = new ArrayList<>();
            if (list != null && list.size() > 0) {
                for (CustomerCategoryBean bean : list) {
                    OANewCrmSelectTypeBean selectTypeBean = new OANewCrmSelectTypeBean();
                    selectTypeBean.setId(bean.getId());
                    selectTypeBean.setCategory_name(bean.getCategory_name());
                    selectTypeBean.setSort(bean.getSort());
                    mCategorylist.add(selectTypeBean);
                }
            }
            // Each reply, including the one setRefresh causes, rebuilds the panel from scratch and
            // puts the highlight back on the first group.
            initType();
        }

        @Override
        public void onFail(String msg, int status) {
            ToastUtil.show(OACrmCustomIndexActivity.this, msg);
            // The panel is built as for an empty reply, since leaving the screen resets it.
            mCategorylist = new ArrayList<>();
            initType();
        }
    };

    /**
     * Tracker rows are kept in their own bean type, and the value column receives them as they are
     * under group 3.
     */
    GetCustomerTrackerBiz.OnListener mCustomerTrackerListener = new GetCustomerTrackerBiz.OnListener() {
        @Override
        public void onSuccess(List<OANewCRMCustomerTrackerBean> list) {
            mTrackerlist = new ArrayList<>();
            mTrackerlist.addAll(list);
        }

        @Override
        public void onFail(String msg, int status) {
            ToastUtil.show(OACrmCustomIndexActivity.this, msg);
            // Left empty, as for an empty reply, so its group in the panel can still be picked.
            mTrackerlist = new ArrayList<>();
        }
    };

    /**
     * Intention rows arrive already as OANewCrmSelectTypeBean and are copied into a new list.
     */
    GetCustomerIntentionBiz.OnListener mCustomerIntentionListener = new GetCustomerIntentionBiz.OnListener() {
        @Override
        public void onSuccess(List<OANewCrmSelectTypeBean> list) {
            mIntentionlist = new ArrayList<>();
            mIntentionlist.addAll(list);
        }

        @Override
        public void onFail(String msg, int status) {
            ToastUtil.show(OACrmCustomIndexActivity.this, msg);
            // Left empty, as for an empty reply, so its group in the panel can still be picked.
            mIntentionlist = new ArrayList<>();
        }
    };

    /**
     * Success reloads page 1 so the removed row disappears; a failure only shows the message and
     * leaves the list as it is.
     */
    RemoveCrmCustomerList.OnListener mRemoveCrmCustomerListener = new RemoveCrmCustomerList.OnListener() {
        @Override
        public void onSuccess(String msg) {
            getRefreshData();
        }

        @Override
        public void onFail(String msg, int status) {
            ToastUtil.show(OACrmCustomIndexActivity.this, msg);
        }
    };

    /**
     * Handles a deleted customer the same way as a removed one.
     */
    DeleteCrmCustomerBiz.OnListener mDeleteCrmCustomerListener = new DeleteCrmCustomerBiz.OnListener() {
        @Override
        public void onSuccess(String msg) {
            getRefreshData();
        }

        @Override
        public void onFail(String msg, int status) {
            ToastUtil.show(OACrmCustomIndexActivity.this, msg);
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_tv:
                finish();
                break;
            case R.id.crm_index_new_tips_tv:
                // Opens the new-message list with both permission flags from
                // OANewCrmIndexListActivity.
                Intent newMessageintent = new Intent(this, OACRMNewMessageListActivity.class);
                newMessageintent.putExtra("extra:permission", OANewCrmIndexListActivity
                        .mPermission);
                newMessageintent.putExtra("extra:read_permission", OANewCrmIndexListActivity
                        .mReadPermission);
                startActivity(newMessageintent);
                break;
            case R.id.createTimeTv:
                // The tapped sort view is passed first, with code 1 for createTimeTv or 2 for
                // upTimeTv. The returned orderList feeds the reload from page 1.
                orderList = Get2TextviewViewStatuListString.setLayoutStatu(this, createTimeTv, upTimeTv, 1);
                getRefreshData();
                break;
            case R.id.upTimeTv:
                orderList = Get2TextviewViewStatuListString.setLayoutStatu(this, upTimeTv, createTimeTv, 2);
                getRefreshData();
                break;
            case R.id.delTv2:
                // The field and the keyword are cleared before the reload, which rereads the now
                // empty field.
                searchContentEt.setText("");
                keyword = "";
                getRefreshData();
                break;
            case R.id.logsearchLay:
            case R.id.search_lay:
                // Searching happens on its own screen, limited by the same year and month.
                Intent intent = new Intent(this, OACrmCustomIndexSearchActivity.class);
                intent.putExtra("extra:year", year_id);
                intent.putExtra("extra:month", month_id);
                startActivity(intent);
                break;
            case R.id.add_crm_customer:
                startIntent(OANewCRMAddCustomerActivity.class);
                break;
            case R.id.choice_type_view:
                // Toggles the panel; a reply to any list request also hides it.
                if (mSelectTypeview.getVisibility() == View.GONE) {
                    mSelectTypeview.hasFocus();
                    mSelectTypeview.setVisibility(View.VISIBLE);
                    mListView.clearFocus();
                } else {
                    mSelectTypeview.clearFocus();
                    mListView.hasFocus();
                    mSelectTypeview.setVisibility(View.GONE);
                }
                break;
            case R.id.clear_search_tv:
                // Back to no filter: with typePosition -1, getList2Request sends every slot empty.
                typePosition = -1;
                selectsecid = "";
                selectsecname = "";
                // The panel is built again, so its values are the categories again, as a value
                // picked with typePosition -1 is read.
                initType();

                mSelectTypeview.clearFocus();
                mListView.hasFocus();
                mSelectTypeview.setVisibility(View.GONE);
                getRefreshData();
                break;
            // Tapping outside the panel closes it without reloading, so the current filter stays.
            case R.id.search_type_empty:
                mSelectTypeview.clearFocus();
                mListView.hasFocus();
                mSelectTypeview.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Only rows with status 1 open the details screen, which gets the row's id as
            // extra:user_id along with both permission flags. Other rows show a message that the
            // user no longer handles this customer.
            if (mAdapter.getDataSource().get(position - 1).getStatus() == 1) {
                Intent intent = new Intent(this, OANewCRMDetailActivity.class);
                intent.putExtra("extra:user_id", mAdapter.getDataSource().get(position - 1).getId());
                intent.putExtra("extra:permission", OANewCrmIndexListActivity.mPermission);
                intent.putExtra("extra:read_permission", OANewCrmIndexListActivity
                        .mReadPermission);
                startActivity(intent);
            } else {
                ToastUtil.show(this, "您已不再负责该客户资料");
            }
    }

    /**
     * Leaving the screen closes the panel and clears the chosen group, value and label, building
     * the panel again. The category listener creates it through initType, whether or not the
     * categories came.
     */
    @Override
    public void onPause() {
        super.onPause();
        mSelectTypeview.clearFocus();
        mSelectTypeview.setVisibility(View.GONE);
        typePosition = -1;
        selectsecid = "";
        selectsecname = "";
        initType();
        // The list also reloads from page 1 with no filter, so returning shows all customers for
        // the year and month that still match the search text.
        getRefreshData();

    }

    protected EditText getSearchContentEt() {
        return searchContentEt;
    }

    /**
     * Turns the header into an inline search. The search row stops taking clicks, so it no longer
     * opens the search screen, and the field and clear button show while searchTv hides.
     */
    protected void ViewVisibleStatu() {
        mSearchlay.setClickable(false);
        delTv.setVisibility(View.VISIBLE);
        searchContentEt.setVisibility(View.VISIBLE);
        findViewById(R.id.searchTv).setVisibility(View.GONE);
    }
}

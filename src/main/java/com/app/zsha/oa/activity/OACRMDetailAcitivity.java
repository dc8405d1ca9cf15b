/*
 * Shows one CRM customer's details: a header with the customer's fields and pictures, and below it
 * a paged, pull-to-refresh list of that customer's business records. initialize reads the customer
 * id and permission flags from the intent, builds the two request objects and asks for page 1.
 * Each reply goes through updataview, which refills the header and then either replaces or extends
 * the business rows depending on mPage. setRequest is the only place a detail request is sent, and
 * isrequest keeps at most one in flight. A popup menu and list taps lead to other CRM screens, a
 * long press deletes a business record and reloads page 1, and coming back from another screen
 * also reloads page 1.
 */
package com.app.zsha.oa.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.zsha.R;
import com.app.zsha.activity.ImagePagerActivity;
import com.app.zsha.oa.adapter.OACRMCustomerPictureAdapter;
import com.app.zsha.oa.adapter.OACRMCustomerPopAdapter;
import com.app.zsha.oa.adapter.OACRMDetailAdapter;
import com.app.zsha.oa.bean.CrmCutomerDetailBean;
import com.app.zsha.oa.biz.DeleteCrmBusinessBiz;
import com.app.zsha.oa.biz.GetCrmCustomDetailBiz;
import com.app.zsha.oa.widget.OAEmptyView;
import com.app.zsha.utils.CustomDialog;
import com.app.zsha.utils.TitleBuilder;
import com.app.zsha.widget.BelowView;
import com.app.zsha.widget.UnScrollGridView;

import java.util.ArrayList;

/**
 * The activity is the click listener for the title buttons and the expand toggle, and the
 * item-click listener for both the popup menu list and the business list; the handlers tell these
 * apart by view id or by parent.
 */
public class OACRMDetailAcitivity extends BaseFragmentActivity implements View.OnClickListener ,AdapterView.OnItemClickListener{

    /**
     * Header text views that updataview fills on every reply; mShowOrHiddetv is the tap target
     * that expands or collapses mhiddll.
     */
    private TextView mNametv,mCompanytv,mPosttv,mPhonetv,mAddresstv,mSourcetv,
            mCategorytv,mTrackertv,mShowOrHiddetv,mDetailtv;
    private PullToRefreshListView mListView;
    private OAEmptyView mEmptyView;
    private TitleBuilder mTitleBuilder;
    private BelowView mBelowView;
    private LinearLayout mshowll,mhiddll;
    private OACRMDetailAdapter mAdapter;
    private Dialog mCustomDialog;
    //长按待删除的列表位置
    private int mDeletePosition;
    /**
     * Page of the last request sent. setRequest sets it before sending, updataview reads it to
     * choose replace or append, and it steps back when a later page fails or comes back empty,
     * e.g. at page 2 a pull-up sets 3 and an empty reply drops it back to 2.
     */
    private int mPage = 1;
    private UnScrollGridView mGridPicture;
    private OACRMCustomerPictureAdapter mPictureAdapter;
    //弹出菜单列表
    private android.widget.ListView mBelowList;
    private String mCustomerid;
    /**
     * True from setRequest until either callback of the detail request runs.
     */
    private boolean isrequest = false;
    private GetCrmCustomDetailBiz mGetCrmCustomDetailBiz;
    /**
     * Last non-null detail reply, null until the first one arrives; popup entries 0 and 1 read it.
     */
    private CrmCutomerDetailBean crmCutomerDetailBean;
    /**
     * Permission flags from the intent, checked by the popup menu and passed on to the business
     * detail screen.
     */
    private boolean mPermission = false;
    private boolean mReadPermission = false;
    private DeleteCrmBusinessBiz mDeleteCrmBusinessBiz;
    /**
     * Set on every pause so the next resume knows to reload.
     */
    private boolean ispause = false;
    @Override
    protected void onCreate(Bundle savedInstanceState, String persistentState) {
        setContentView(R.layout.activity_crm_customer_detail);
        // The customer id is read here only on recreation; initialize reads the same extra on
        // every start.
        if (savedInstanceState != null) {
            mCustomerid = getIntent().getStringExtra("extra:user_id");
        }
    }

    @Override
    protected void findView() {
        initheadview();
        mListView = (PullToRefreshListView) findViewById(R.id.crm_list);
        mListView.setOnItemClickListener(this);
        // BOTH turns on pull-down, which reloads page 1, and pull-up, which asks for the page
        // after mPage.
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                setRequest(1);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                setRequest(mPage + 1);
            }
        });
        // The adapter receives mCustomerid as it stands when this line runs.
        mAdapter = new OACRMDetailAdapter(this,mCustomerid);
        mListView.setAdapter(mAdapter);
        mListView.getRefreshableView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view,  final int position, long id) {
                // Kept in a field because the dialog is built once and its listener reads the
                // field when tapped, so the reused dialog deletes the row pressed most recently.
                mDeletePosition = position;
                if (mCustomDialog == null) {
                    mCustomDialog = new CustomDialog.Builder(OACRMDetailAcitivity.this)
                            .setMessage("是否删除业务单")
                            .setPositiveButton(R.string.yes,
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            // The list position is one ahead of the adapter index,
                                            // so a long press at position 3 deletes item 2; the
                                            // delete callback then reloads page 1.
                                            mDeleteCrmBusinessBiz.request(mAdapter.getItem(mDeletePosition-1).getId());
                                            dialog.dismiss();
                                        }
                                    }).setNegativeButton(R.string.cancel,
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    }).create();
                }
                mCustomDialog.show();
                // Returning true consumes the long press, so no item click follows it.
                return true;
            }
        });
    }

    private void initheadview() {
        mNametv = (TextView) findViewById(R.id.head_customer_name_tv);
        mCompanytv = (TextView) findViewById(R.id.head_customer_company_tv);
        mPosttv = (TextView) findViewById(R.id.head_customer_post_tv);
        mPhonetv = (TextView) findViewById(R.id.head_customer_phone_tv);
        mAddresstv = (TextView) findViewById(R.id.head_customer_address_tv);
        mSourcetv = (TextView) findViewById(R.id.head_customer_source_tv);
        mCategorytv = (TextView) findViewById(R.id.head_customer_category_tv);
        mTrackertv = (TextView) findViewById(R.id.head_customer_tracker_tv);
        mShowOrHiddetv = (TextView) findViewById(R.id.show_or_hidden_view_tv);
        mDetailtv = (TextView) findViewById(R.id.head_customer_detail_tv);
        mshowll = (LinearLayout) findViewById(R.id.crm_detail_head_show_ll);
        mhiddll = (LinearLayout) findViewById(R.id.crm_detail_head_othershow_ll);
        mGridPicture = (UnScrollGridView) findViewById(R.id.customer_grid_picture);
        mPictureAdapter = new OACRMCustomerPictureAdapter(this);
        mGridPicture.setAdapter(mPictureAdapter);
        mGridPicture.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens the pager with every picture URL and the tapped index; with no pictures a
                // tap does nothing.
                if ((mPictureAdapter.getDataSource() != null) && (mPictureAdapter.getDataSource().size() > 0)){
                    String []image_url = new String[mPictureAdapter.getDataSource().size()];
                    for (int i = 0 ; i < mPictureAdapter.getDataSource().size() ; i ++){
                        image_url[i] = mPictureAdapter.getDataSource().get(i);
                    }
                    Intent intentOne = new Intent(OACRMDetailAcitivity.this, ImagePagerActivity.class);
                    intentOne.putExtra("image_urls", image_url);
                    intentOne.putExtra("image_index", position);
                    intentOne.putExtra("come_from", true);
                    startActivity(intentOne);
                }
            }
        });
        mShowOrHiddetv.setOnClickListener(this);
        //默认隐藏
        mhiddll.setVisibility(View.GONE);
        // These steps repeat the collapse branch of onClick, so the header starts collapsed and
        // the first tap expands it.
        findViewById(R.id.margin_cutline).setVisibility(View.VISIBLE);
        mShowOrHiddetv.setText("展开详情 ");
        Drawable drawable = getResources().getDrawable(R.drawable.crm_detail_xiala);
        // setCompoundDrawables draws by the drawable's bounds, so without setting them the arrow
        // would have no size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mShowOrHiddetv.setCompoundDrawables(null,null,drawable,null);
    }

    @Override
    protected void initialize() {
        mEmptyView = new OAEmptyView(this);
        setBelowView();
        mPermission = getIntent().getBooleanExtra("extra:permission",false);
        mReadPermission = getIntent().getBooleanExtra("extra:read_permission",false);
        mCustomerid = getIntent().getStringExtra("extra:user_id");
        mTitleBuilder = new TitleBuilder(this);
        mTitleBuilder.setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this).setTitleText("客户详情").build();
        mTitleBuilder.setRightImage(R.drawable.oa_icon_more).setRightOnClickListener(this).build();
        mGetCrmCustomDetailBiz = new GetCrmCustomDetailBiz(new GetCrmCustomDetailBiz.OnListener() {
            @Override
            public void onSuccess(CrmCutomerDetailBean data) {
                // Both callbacks end the refresh indicator and clear isrequest, so the next pull
                // can send a new request.
                mListView.onRefreshComplete();
                isrequest = false;
                // A null reply leaves the header and the list as they were.
                if (data != null) {
                    crmCutomerDetailBean = data;
                    updataview(data);
                }
            }

            @Override
            public void onFail(String error, int error_code) {
                mListView.onRefreshComplete();
                isrequest = false;
                // A failed later page is asked for again by the next pull-up.
                if (mPage > 1) mPage--;
                ToastUtil.show(OACRMDetailAcitivity.this,error);
            }
        });

        mDeleteCrmBusinessBiz = new DeleteCrmBusinessBiz(new DeleteCrmBusinessBiz.OnListener() {
            @Override
            public void onSuccess(String info) {
                // Reloading page 1 drops the deleted row from the list; if a request is still in
                // flight, setRequest skips this reload.
                setRequest(1);
            }

            @Override
            public void onFail(String error, int error_code) {
                ToastUtil.show(OACRMDetailAcitivity.this,error);
            }
        });
        // mPage is still 1 here, so this is the first load.
        setRequest(mPage);
    }

    private void updataview(CrmCutomerDetailBean data) {
        // The picture block is shown only when the reply has at least one picture.
        if ((data.getPics() != null) && (data.getPics().size() > 0)){
            mPictureAdapter.setDataSource(data.getPics());
            findViewById(R.id.customer_picture_rl).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.customer_picture_rl).setVisibility(View.GONE);
        }
        // The header is rewritten on every reply, including replies for later pages.
        mNametv.setText(data.getName());
        mCompanytv.setText(data.getCompany_name());
        mPosttv.setText(data.getPosition());
        mPhonetv.setText(data.getPhone());
        mAddresstv.setText(data.getAddress());
        mSourcetv.setText("客户来源："+data.getSource_name());
        mCategorytv.setText("客户类型："+data.getCategory_name());
        mTrackertv.setText("跟踪人："+data.getTracker());
        // TextUtils.isEmpty treats null as empty, so a missing description hides the whole
        // description row.
        if (!TextUtils.isEmpty(data.getDescription())){
            mDetailtv.setVisibility(View.VISIBLE);
            findViewById(R.id.head_customer_detail_ll).setVisibility(View.VISIBLE);
            mDetailtv.setText(data.getDescription());
        } else {
            findViewById(R.id.head_customer_detail_ll).setVisibility(View.GONE);
            mDetailtv.setVisibility(View.GONE);
        }

        // Page 1 replaces the business rows and a later page appends to them.
        if ((data.getBusiness_list() != null) && (data.getBusiness_list().size() > 0)){
            if (mPage == 1) {
                mAdapter.setDataSource(data.getBusiness_list());
            } else {
                mAdapter.addAll(data.getBusiness_list());
            }
        } else {
            // An empty business list on page 1 clears the adapter and shows the empty view. On a
            // later page it only reports that there is no more data, and that page is asked for
            // again by the next pull-up.
            if (mPage == 1){
                mAdapter.setDataSource(null);
                mEmptyView.setVisible(true).setFirstText("暂无内容");
                mEmptyView.setVisible(true).setImageVisible(true).setImage(R.drawable.yewugenzong);
                mListView.setEmptyView(mEmptyView.getmView());
            } else {
                mPage--;
                ToastUtil.show(this,"暂无更多数据");
            }
        }
    }

    public void setRequest(int page){
        // While a request is in flight the pull only ends its indicator; the page and the request
        // are left unchanged.
        if (isrequest){
            mListView.onRefreshComplete();
            return;
        }
        isrequest = true;
        // Set before sending so that the reply is read against the page it answers.
        mPage = page;
        mGetCrmCustomDetailBiz.request(mCustomerid,page);
    }

    private void setBelowView() {
        View view = LayoutInflater.from(this).inflate(R.layout.oa_popup_task_details, null);
        mBelowView = new BelowView(this,view);
        mBelowView.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mBelowView.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        mBelowList = (android.widget.ListView) view.findViewById(R.id.popup_list);
        mBelowList.setOnItemClickListener(this);
        OACRMCustomerPopAdapter mPopAdapter = new OACRMCustomerPopAdapter(this);
        mBelowList.setAdapter(mPopAdapter);
        String [] mdata = getResources().getStringArray(R.array.oa_crm_customer_detail);
        ArrayList<String> mList = new ArrayList<String>();
        for (int i = 0 ; i < mdata.length ; i++){
            mList.add(mdata[i]);
        }
        mPopAdapter.setDataSource(mList);
        // A touch that reaches the popup's root view closes it; returning false leaves the event
        // unconsumed.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mBelowView.dismissBelowView();
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.left_iv:
                finish();
                break;
            case R.id.iv_right:
                // Opens the menu below the right title icon.
                mBelowView.showBelowView(v, true, 0, 0);
                break;
            case R.id.show_or_hidden_view_tv:
                // Toggles between the collapsed and expanded header, switching the text, the
                // divider and the arrow icon to match.
                if (mhiddll.getVisibility() == View.VISIBLE){
                    mhiddll.setVisibility(View.GONE);
                    findViewById(R.id.margin_cutline).setVisibility(View.VISIBLE);
                    mShowOrHiddetv.setText("展开详情 ");
                    Drawable drawable = getResources().getDrawable(R.drawable.crm_detail_xiala);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    mShowOrHiddetv.setCompoundDrawables(null,null,drawable,null);
                } else {
                    mhiddll.setVisibility(View.VISIBLE);
                    findViewById(R.id.margin_cutline).setVisibility(View.GONE);
                    mShowOrHiddetv.setText("收起详情 ");
                    Drawable drawable = getResources().getDrawable(R.drawable.crm_detail_shouqi);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    mShowOrHiddetv.setCompoundDrawables(null,null,drawable,null);
                }
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The same listener serves the popup menu and the business list, so the parent decides
        // which branch runs.
        if (mBelowList == parent){
            // Positions follow the order of entries in the oa_crm_customer_detail array.
            switch (position){
                case 0:
                    // The read-only flag blocks adding a business record; if the detail has not
                    // loaded yet nothing happens, and in both of these cases the popup stays open.
                    if (mReadPermission){
                        ToastUtil.show(this,"您的权限不足");
                    } else if (crmCutomerDetailBean != null) {
                        Intent intent = new Intent(this, OACRMAddBussinessAcitivity.class);
                        intent.putExtra("extra:id", crmCutomerDetailBean.getId());
                        startActivity(intent);
                        mBelowView.dismissBelowView();
                    }
                    break;
                case 1:
                    // Editing needs mPermission; the bean passed on is null when the detail has
                    // not loaded yet. The popup closes either way.
                    if (mPermission){
                        Intent mIntent = new Intent(this, OACRMAddCustomerActivity.class);
                        mIntent.putExtra("extra:is_edit",true);
                        mIntent.putExtra("extra:info",crmCutomerDetailBean);
                        startActivity(mIntent);
                    } else {
                        ToastUtil.show(this,"您的权限不足");
                    }
                    mBelowView.dismissBelowView();
                    break;
                case 2:
                    Intent mIntent = new Intent(this, OACRMCustomerDynamicActivity.class);
                    mIntent.putExtra("extra:user_id",mCustomerid);
                    startActivity(mIntent);
                    mBelowView.dismissBelowView();
                    break;
            }
        } else if (mListView.getRefreshableView() == parent){
            Intent intent = new Intent(this, OACRMBussinessDetailActivity.class);
            // Same one-position offset as the long press: a tap at position 1 opens adapter item
            // 0.
            intent.putExtra("extra:id", mAdapter.getItem(position-1).getId());
            intent.putExtra("extra:permission",mPermission);
            intent.putExtra("extra:read_permission",mReadPermission);
            startActivity(intent);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first resume is skipped because initialize already loads page 1; later resumes after
        // a pause reload page 1 and clear the flag.
        if (ispause){
            setRequest(1);
            ispause = false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        ispause = true;
    }
}

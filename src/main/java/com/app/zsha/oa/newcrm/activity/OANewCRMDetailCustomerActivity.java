/*
 * Shows one CRM customer's details, fetched by the id in the "extra:id" extra, and offers
 * transfer, edit and picture viewing from there. findView binds the views and wires the click
 * handlers. initialize relies on those views already being bound: it reads the extras and sends
 * the detail request. On success the bean is kept in crmCutomerDetailBean, which the transfer and
 * edit handlers pass on, and updataview fills the screen from it. Whether edit and transfer are
 * visible depends on the archive flag, the static list-screen permission, and whether the
 * signed-in member tracks this customer.
 */
package com.app.zsha.oa.newcrm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.activity.ImagePagerActivity;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.oa.activity.SelectMemberRadioActivity;
import com.app.zsha.oa.adapter.OACRMCustomerPictureAdapter;
import com.app.zsha.oa.bean.CrmCutomerDetailBean;
import com.app.zsha.oa.biz.GetCrmCustomDetailBiz;
import com.app.zsha.utils.TimeUtil;
import com.app.zsha.utils.TitleBuilder;
import com.app.zsha.widget.UnScrollGridView;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public class OANewCRMDetailCustomerActivity extends BaseActivity implements View.OnClickListener {
    private TextView mNametv;
    private TextView mCompanytv;
    private TextView mAddresstv;
    private TextView mPhonetv;
    private TextView mPosttv;
    private TextView mBrithdaytv;
    private TextView mSourcetv;
    private TextView mBusinesstv;
    private TextView mCategorytv;
    private TextView mTrackertv;
    private MaterialRatingBar mRatingBar;
    private TextView mDetailtv;
    private UnScrollGridView mGridPicture;
    private OACRMCustomerPictureAdapter mPictureAdapter;
    private RelativeLayout mChangell;
    private TextView createTimeTv;
    private TextView upTimeTv;
    private String mCustomerId;
    private GetCrmCustomDetailBiz mGetCrmCustomDetailBiz;
    /**
     * Holds the last detail loaded by the request. It stays null until the first success, so the
     * transfer button ignores taps before then.
     */
    private CrmCutomerDetailBean crmCutomerDetailBean;
    private TextView bus_tracker_names;
    /**
     * True when the screen is opened with "extra:from_archive". Transfer and edit are then hidden
     * and stay hidden, even after a successful load.
     */
    private boolean gone;
    private TextView customerTransfer;


    @Override
    protected void onCreate(Bundle savedInstanceState, String id) {
        setContentView(R.layout.fragment_oa_new_crm_detail_customer);

    }

    @Override
    protected void findView() {
        TitleBuilder builder = new TitleBuilder(this);
        builder.setTitleText("客户详情")
                .setLeftImage(R.drawable.back_btn)
                .setLeftOnClickListener(this).build();
        mNametv = (TextView) findViewById(R.id.head_customer_name_tv);
        mCompanytv = (TextView) findViewById(R.id.head_customer_company_tv);
        mPosttv = (TextView) findViewById(R.id.head_customer_post_tv);
        mPhonetv = (TextView) findViewById(R.id.head_customer_phone_tv);
        mAddresstv = (TextView) findViewById(R.id.head_customer_address_tv);
        mBrithdaytv = (TextView) findViewById(R.id.head_customer_brithday_tv);
        mSourcetv = (TextView) findViewById(R.id.head_customer_source_tv);
        mBusinesstv = (TextView) findViewById(R.id.head_customer_business_tv);
        mCategorytv = (TextView) findViewById(R.id.head_customer_category_tv);
        mTrackertv = (TextView) findViewById(R.id.head_customer_tracker_tv);
        mRatingBar = (MaterialRatingBar) findViewById(R.id.ratingBar);
        createTimeTv = (TextView) findViewById(R.id.createTimeTv);
        upTimeTv = (TextView) findViewById(R.id.upTimeTv);
        mDetailtv = (TextView) findViewById(R.id.head_customer_detail_tv);
        bus_tracker_names = (TextView) findViewById(R.id.bus_tracker_names);
        customerTransfer = (TextView)findViewById(R.id.customerTransfer);
        customerTransfer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Permission comes from a static flag on the list screen, not from this customer's
                // data.
                if (OANewCrmIndexListActivity.mPermission) {
                    if (crmCutomerDetailBean == null) {
                        return;
                    }
                    Intent intent = new Intent(OANewCRMDetailCustomerActivity.this, SelectMemberRadioActivity.class);
                    // Request code 256 tags the transfer result. The customer id and the full bean
                    // go along so the member picker can act on this customer.
                    intent.putExtra("extra:transfer",2);
                    intent.putExtra("extra:customerid",mCustomerId);
                    intent.putExtra("extra:bean",crmCutomerDetailBean);
                    startActivityForResult(intent,256);
                }else{
                    ToastUtil.show(OANewCRMDetailCustomerActivity.this, "您的权限不足");
                }
            }
        });
        mChangell = (RelativeLayout) findViewById(R.id.head_customer_change_tv);
        mChangell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the add-customer screen in edit mode with the currently loaded bean and
                // the same static permission flag.
                Intent intent = new Intent(OANewCRMDetailCustomerActivity.this, OANewCRMAddCustomerActivity.class);
                intent.putExtra("extra:is_edit", true);
                intent.putExtra("extra:permission", OANewCrmIndexListActivity.mPermission);
                intent.putExtra("extra:info", crmCutomerDetailBean);
                startActivity(intent);
            }
        });
        mGridPicture = (UnScrollGridView) findViewById(R.id.customer_grid_picture);
        mPictureAdapter = new OACRMCustomerPictureAdapter(this);
        mGridPicture.setAdapter(mPictureAdapter);
        mGridPicture.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Copies the adapter's URL list into an array so the pager can open at the tapped
                // cell. With pictures a, b, c and a tap on the second cell, all three URLs are
                // passed and image_index is 1.
                if (mPictureAdapter.getDataSource() != null && mPictureAdapter.getDataSource().size() > 0) {
                    String[] urls = new String[mPictureAdapter.getDataSource().size()];
                    for (int i = 0; i < mPictureAdapter.getDataSource().size(); i++) {
                        urls[i] = mPictureAdapter.getDataSource().get(i);
                    }
                    Intent intent = new Intent(OANewCRMDetailCustomerActivity.this, ImagePagerActivity.class);
                    intent.putExtra("image_urls", urls);
                    intent.putExtra("image_index", position);
                    intent.putExtra("come_from", true);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void initialize() {
        gone = getIntent().getBooleanExtra("extra:from_archive", false);
        // Touches customerTransfer and mChangell, so findView must have bound them before this
        // runs.
        if (gone) {
            customerTransfer.setVisibility(View.GONE);
            mChangell.setVisibility(View.GONE);
        }
        mCustomerId = getIntent().getStringExtra("extra:id");
        mGetCrmCustomDetailBiz = new GetCrmCustomDetailBiz(new GetCrmCustomDetailBiz.OnListener() {
            @Override
            public void onSuccess(CrmCutomerDetailBean bean) {
                if (bean != null) {
                    crmCutomerDetailBean = bean;
                    updataview(bean);
                    // Edit stays available only to users with list permission or to the customer's
                    // own tracker. For example, with no permission, tracker_id "5" and member_id
                    // "7", the edit row is hidden. When edit would be shown, the archive flag
                    // still wins and keeps it hidden.
                    if (!OANewCrmIndexListActivity.mPermission && !bean.getTracker_id().equals(DaoSharedPreferences.getInstance().getUserInfo().member_id)) {
                        mChangell.setVisibility(View.GONE);
                    } else {
                        if(!gone){
                            mChangell.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

            @Override
            public void onFail(String message, int actionId) {
                // A failure only shows the message; the fields keep whatever they showed before.
                ToastUtil.show(OANewCRMDetailCustomerActivity.this, message);

            }
        });
        mGetCrmCustomDetailBiz.request(mCustomerId, 1);

    }

    /**
     * Re-sends the detail request for the current id. The null check makes a call before
     * initialize do nothing.
     */
    public void setRefresh() {
        if (mGetCrmCustomDetailBiz != null) {
            mGetCrmCustomDetailBiz.request(mCustomerId, 1);
        }
    }

    private void updataview(CrmCutomerDetailBean bean) {
        // The picture block is shown only when the bean has at least one picture. Otherwise the
        // whole container is hidden and the adapter keeps its previous data.
        if (bean.getPics() != null && bean.getPics().size() > 0) {
            mPictureAdapter.setDataSource(bean.getPics());
            findViewById(R.id.customer_picture_rl).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.customer_picture_rl).setVisibility(View.GONE);
        }
        mNametv.setText(bean.getName());
        mCompanytv.setText(bean.getCompany_name());
        mPosttv.setText(bean.getPosition());
        mPhonetv.setText(bean.getPhone());
        mAddresstv.setText(bean.getAddress());
        mBrithdaytv.setText(bean.getBirthday());
        createTimeTv.setText("创建时间：" + TimeUtil.String2StringTimeToMin(bean.getAdd_time()));
        // An empty update time falls back to the creation time, so a customer never updated shows
        // the same time on both lines.
        if (TextUtils.isEmpty(bean.getUpdate_time())) {
            upTimeTv.setText("最后更新时间：" + TimeUtil.String2StringTimeToMin(bean.getAdd_time()));
        } else {
            upTimeTv.setText("最后更新时间：" + TimeUtil.String2StringTimeToMin(bean.getUpdate_time()));
        }
        // Checks the text just set rather than the bean, so the birthday line hides whenever the
        // bean supplies no birthday text.
        if (!TextUtils.isEmpty(mBrithdaytv.getText().toString())) {
            mBrithdaytv.setVisibility(View.VISIBLE);
        } else {
            mBrithdaytv.setVisibility(View.GONE);
        }
        mSourcetv.setText("客户来源：" + bean.getSource_name());
        mBusinesstv.setText("业务意向：" + bean.getIntention_name());
        mCategorytv.setText("客户类别：" + bean.getCategory_name());
        String rating = bean.getStar_level();
        // An empty star level shows one star. Any other value is parsed as a float, so "3" shows
        // three stars.
        mRatingBar.setRating(TextUtils.isEmpty(rating) ? 1F : Float.valueOf(rating));
        mTrackertv.setText("客户负责人：" + bean.getTracker());
        bus_tracker_names.setText("业务负责人：" + bean.getBus_tracker_names());
        // The description text and its container are shown or hidden together, so no empty block
        // is left on screen.
        if (!TextUtils.isEmpty(bean.getDescription())) {
            mDetailtv.setVisibility(View.VISIBLE);
            findViewById(R.id.head_customer_detail_ll).setVisibility(View.VISIBLE);
            mDetailtv.setText(bean.getDescription());
        } else {
            findViewById(R.id.head_customer_detail_ll).setVisibility(View.GONE);
            mDetailtv.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // left_iv is the back arrow; the title builder registers this activity as its
            // listener.
            case R.id.left_iv:
                finish();
                break;
        }
    }
}

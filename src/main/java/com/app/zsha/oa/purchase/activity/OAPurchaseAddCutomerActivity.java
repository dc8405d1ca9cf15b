/*
 * Lets the user create a new purchase supplier or edit an existing one, then submits it through
 * one of two request objects and closes with RESULT_OK once the request succeeds. initialize reads
 * the launch extras, which set edit mode, the permission flags and the bean used to prefill the
 * form. Type, tracker and phone values come back from three child screens through
 * onActivityResult, keyed by the request codes used in onClick. sendaddcustomer validates the
 * form, then a cached confirmation dialog chooses the add or edit request from isedit.
 */
package com.app.zsha.oa.purchase.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.activity.PhoneContactActivity;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.oa.activity.SelectOAMembersActivity;
import com.app.zsha.oa.bean.OAMemberListBean;
import com.app.zsha.oa.purchase.bean.PurchaseSupplierBean;
import com.app.zsha.oa.purchase.bean.SupplierTypeBean;
import com.app.zsha.oa.purchase.biz.AddPurchaseSupplierBiz;
import com.app.zsha.oa.purchase.biz.EditPurchaseSupplierBiz;
import com.app.zsha.utils.AccountUtil;
import com.app.zsha.utils.CustomDialog;
import com.app.zsha.utils.IntentConfig;
import com.app.zsha.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import org.json.JSONArray;

public class OAPurchaseAddCutomerActivity extends BaseActivity implements View.OnClickListener {


    private EditText mCustomerNameet, mCustomerpeopleNameet, mCustomerPhoneet, mCustomerAddresset, mCustomerDetailet;
    private boolean isedit = false;
    private TitleBuilder mTitleBuilder;
    /**
     * Static, so every instance of this activity shares them, and each launch overwrites them in
     * initialize; mPermission decides whether the tracker can be changed in onClick.
     */
    public static boolean mPermission;
    public static boolean mReadPermission;
    private TextView mCustomerTypetv, mCustomerTracktv;
    private TextView mCommittv;
    private AddPurchaseSupplierBiz mAddPurchaseSupplierBiz;
    private EditPurchaseSupplierBiz mEditPurchaseSupplierBiz;
    private Dialog mCustomDialog;
    private JSONArray customcard = new JSONArray();
    private MaterialRatingBar mRatingBar;
    private SupplierTypeBean mCategorybean;
    /**
     * Last type returned by the type picker; it is only copied into mCategorybean when non-null,
     * so a picker result can keep the earlier choice.
     */
    private SupplierTypeBean mSelectType;
    /**
     * Tracker sent as the member id in both requests; set from the logged-in user, the edit bean
     * or the member picker, whichever ran last.
     */
    private OAMemberListBean mTrackerbean;
    private PurchaseSupplierBean mCrmCutomerDetailBean = null;

    @Override
    protected void onCreate(Bundle savedInstanceState, String title) {
        setContentView(R.layout.activity_purchare_add_customer);
    }

    @Override
    protected void findView() {
        mCustomerNameet = (EditText) findViewById(R.id.customer_name_et);
        mCustomerpeopleNameet = (EditText) findViewById(R.id.company_name_et);
        mCustomerPhoneet = (EditText) findViewById(R.id.customer_phone_et);
        mCustomerAddresset = (EditText) findViewById(R.id.customer_address_et);
        mCustomerDetailet = (EditText) findViewById(R.id.customer_detail_et);
        mCustomerTypetv = (TextView) findViewById(R.id.customer_type_et);
        mCustomerTracktv = (TextView) findViewById(R.id.customer_tracker_et);
        mCommittv = (TextView) findViewById(R.id.order_next_step_tv);
        mRatingBar = (MaterialRatingBar) findViewById(R.id.ratingBar);
        mCommittv.setOnClickListener(this);
        findViewById(R.id.customer_type_rl).setOnClickListener(this);
        findViewById(R.id.customer_tracker_rl).setOnClickListener(this);
        findViewById(R.id.open_phone_contact_tv).setOnClickListener(this);
    }


    @Override
    protected void initialize() {
        // Reads every launch extra before the title and listeners are built; all four have
        // defaults (false or null), so a bare Intent opens an empty "new supplier" form with no
        // tracker permission.
        mPermission = getIntent().getBooleanExtra("extra:permission", false);
        mReadPermission = getIntent().getBooleanExtra("extra:read_permission", false);
        mCrmCutomerDetailBean = getIntent().getParcelableExtra("extra:info");
        isedit = getIntent().getBooleanExtra("extra:is_edit", false);
        mTitleBuilder = new TitleBuilder(this);
        mTitleBuilder.setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this).build();
        if (isedit) {
            mTitleBuilder.setTitleText("编辑供应商").build();
        } else {
            mTitleBuilder.setTitleText("新建供应商").build();
        }
        // Without permission the user cannot open the member picker, so the tracker defaults to
        // the current user from shared preferences, and the tracker field passes the non-empty
        // check in sendaddcustomer; this relies on findView having already bound mCustomerTracktv.
        if (!mPermission) {
            mTrackerbean = new OAMemberListBean();
            mTrackerbean.id = DaoSharedPreferences.getInstance().getUserInfo().member_id;
            mTrackerbean.name = DaoSharedPreferences.getInstance().getUserInfo().name;
            mCustomerTracktv.setText(mTrackerbean.name);

        }

        // Both request objects end the screen with RESULT_OK on success so the caller can refresh;
        // on failure the screen stays open and only the error text is shown.
        mAddPurchaseSupplierBiz = new AddPurchaseSupplierBiz(new AddPurchaseSupplierBiz.OnListener() {
            @Override
            public void onSuccess(String msg) {
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFail(String error, int status) {
                ToastUtil.show(OAPurchaseAddCutomerActivity.this, error);
            }
        });
        mEditPurchaseSupplierBiz = new EditPurchaseSupplierBiz(new EditPurchaseSupplierBiz.OnListener() {
            @Override
            public void onSuccess(String msg) {
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFail(String error, int status) {
                ToastUtil.show(OAPurchaseAddCutomerActivity.this, error);
            }
        });
        // Prefill runs only in edit mode with a non-null bean; edit mode with a null bean leaves
        // the form empty, and the confirm handler then sends nothing.
        if (isedit) {
            if (mCrmCutomerDetailBean != null) {
                upEditData(mCrmCutomerDetailBean);
            }
        }

    }

    /**
     * Copies the supplier's fields into the inputs and rebuilds mCategorybean and mTrackerbean
     * from the bean's ids, so the edit request can be sent without reopening either picker.
     */
    private void upEditData(PurchaseSupplierBean crmCutomerDetailBean) {
        if (crmCutomerDetailBean != null) {
            mCustomerNameet.setText(crmCutomerDetailBean.getCompany_name());
            mCustomerpeopleNameet.setText(crmCutomerDetailBean.getName());
            mCustomerPhoneet.setText(crmCutomerDetailBean.getPhone());
            mCustomerAddresset.setText(crmCutomerDetailBean.getAddress());
            mCustomerDetailet.setText(crmCutomerDetailBean.getDescription());
            mCustomerTypetv.setText(crmCutomerDetailBean.getCategory_name());
            mCustomerTracktv.setText(crmCutomerDetailBean.getMember_id());
            String star_level = crmCutomerDetailBean.getStar_level();
            // An empty star level maps to 0; otherwise the string is parsed, e.g. "4" gives 4.0f,
            // and a non-numeric value would throw NumberFormatException here.
            float rating = TextUtils.isEmpty(star_level) ? 0 : Float.valueOf(star_level);
            mRatingBar.setRating(rating);
            mCategorybean = new SupplierTypeBean();
            mCategorybean.setId(crmCutomerDetailBean.getCategory_id());
            mCategorybean.setCategory_name(crmCutomerDetailBean.getCategory_name());
            mTrackerbean = new OAMemberListBean();
            mTrackerbean.id = crmCutomerDetailBean.getTracker();
            mTrackerbean.name = crmCutomerDetailBean.getMember_id();

        }
    }

    @Override
    public void onClick(View v) {
        // Each picker is started for a result, and its request code (308, 288 or 57) routes the
        // reply to the matching case in onActivityResult.
        switch (v.getId()) {
            case R.id.left_iv:
                finish();
                break;
            case R.id.customer_type_rl:
                Intent mIntentType = new Intent(this, OAPurchaseSelectTypeActivity.class);
                // Passes the current category id so the type picker can mark it as already chosen;
                // nothing is passed before the first selection.
                if (mCategorybean != null) {
                    mIntentType.putExtra("extra:goods_id", mCategorybean.getId());
                }
                startActivityForResult(mIntentType, 308);
                break;
            case R.id.order_next_step_tv:
                sendaddcustomer();
                break;
            case R.id.customer_tracker_rl:
                // Only users with permission may pick a tracker; others keep the default set in
                // initialize and get a toast instead.
                if (mPermission) {
                    List<String> selectids = new ArrayList<>();
                    List<OAMemberListBean> selectlist = new ArrayList<>();
                    if (mTrackerbean != null) {
                        selectids.add(mTrackerbean.id);
                        selectlist.add(mTrackerbean);
                    }
                    Intent intentWith = new Intent(this, SelectOAMembersActivity.class);
                    intentWith.putExtra("isAdd", true);
                    intentWith.putExtra("extra:is_self", true);
                    intentWith.putExtra(IntentConfig.IS_SINGLE, true);
                    // The picker runs in single-select mode and receives the current tracker both
                    // as an id list and as a bean list; these casts hold because both lists were
                    // built as ArrayList just above.
                    intentWith.putStringArrayListExtra("otherMemberList", (ArrayList<String>) selectids);
                    intentWith.putParcelableArrayListExtra("extra:list", (ArrayList<? extends Parcelable>) selectlist);
                    startActivityForResult(intentWith, 288);
                } else {
                    ToastUtil.show(this, "您的权限不足!");
                }
                break;
            case R.id.open_phone_contact_tv:
                Intent intent = new Intent(this, PhoneContactActivity.class);
                intent.putExtra("extra:status", true);
                startActivityForResult(intent, 57);
                break;
        }
    }

    /**
     * Checks run top to bottom and stop at the first failure, so only one toast is shown; for
     * example a filled name with an empty contact person reports the contact person even if the
     * phone is also empty. The phone must be both non-empty and pass AccountUtil.isTel before the
     * address is checked.
     */
    private void sendaddcustomer() {
        if (TextUtils.isEmpty(mCustomerNameet.getText().toString())) {
            ToastUtil.show(this, "请填写供应商名称");
        } else if (TextUtils.isEmpty(mCustomerpeopleNameet.getText().toString())) {
            ToastUtil.show(this, "请填写供应商对接人名称");

        } else if (TextUtils.isEmpty(mCustomerPhoneet.getText().toString())) {
            ToastUtil.show(this, "请填写供应商电话");
        } else if (!AccountUtil.isTel(mCustomerPhoneet.getText().toString())) {
            ToastUtil.show(this, this.getResources().getString(R.string.zjz_phone_wrong_format_warn));
        } else if (TextUtils.isEmpty(mCustomerAddresset.getText().toString())) {
            ToastUtil.show(this, "请填写供应商地址");

        } else if (TextUtils.isEmpty(mCustomerTypetv.getText().toString())) {
            ToastUtil.show(this, "请选择供应商类别");

        } else if (TextUtils.isEmpty(mCustomerTracktv.getText().toString())) {
            ToastUtil.show(this, "请选择负责人");
        } else {
            showcomfirdialog();

        }


    }

    /**
     * The dialog is built once and reused; its message and button handler read isedit, which does
     * not change after initialize, so the cached dialog stays correct for this screen.
     */
    private void showcomfirdialog() {
        if (mCustomDialog == null) {
            String mText = "";
            if (isedit) {
                mText = "是否编辑供应商";
            } else {
                mText = "是否添加供应商";
            }
            mCustomDialog = new CustomDialog.Builder(this)
                    .setMessage(mText)
                    .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Both branches send the same form values in the same order, contact
                            // person before company name; the edit request also carries the
                            // supplier id from the bean.
                            if (isedit) {
                                if (mCrmCutomerDetailBean == null) {
                                    dialog.dismiss();
                                    return;
                                }
                                // The rating is truncated to a whole number before sending, so 3.5
                                // stars is sent as "3".
                                mEditPurchaseSupplierBiz.requestnew(DaoSharedPreferences.getInstance().getCompanyId(), mCrmCutomerDetailBean.getId(), mCustomerpeopleNameet.getText().toString(), mCustomerNameet.getText().toString(), mCustomerPhoneet.getText().toString(), mCategorybean.getId(), mTrackerbean.id,
                                        mCustomerDetailet.getText().toString(), mCustomerAddresset.getText().toString(), String.valueOf((int) mRatingBar.getRating()));
                            } else {
                                mAddPurchaseSupplierBiz.requestnew(DaoSharedPreferences.getInstance().getCompanyId(), mCustomerpeopleNameet.getText().toString(), mCustomerNameet.getText().toString(), mCustomerPhoneet.getText().toString(), mCategorybean.getId(), mTrackerbean.id,
                                        mCustomerDetailet.getText().toString(), mCustomerAddresset.getText().toString(), String.valueOf((int) mRatingBar.getRating()));
                            }
                            // The dialog closes as soon as the request starts; the activity itself
                            // only finishes from the onSuccess callback.
                            dialog.dismiss();

                        }
                    })
                    .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).create();
        }
        mCustomDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each case checks for a missing Intent first, so backing out of a picker without a result
        // leaves the form unchanged.
        switch (requestCode) {
            case 308:
                if (data != null) {
                    // A delete flag clears the shown type and mSelectType first; a type returned
                    // in the same Intent is then applied, so the displayed field ends up holding
                    // the returned type's name.
                    boolean isdelete = data.getBooleanExtra("extra:delete", false);
                    if (isdelete) {
                        mCustomerTypetv.setText("");
                        mSelectType = null;
                    }
                    SupplierTypeBean mSelectType1 = data.getParcelableExtra("extra:goods_type");
                    if (mSelectType1 != null) {
                        mSelectType = mSelectType1;
                    }
                    if (mSelectType != null) {
                        mCategorybean = mSelectType;
                        mCustomerTypetv.setText(mSelectType.getCategory_name());
                    }
                }
                break;
            case 288:
                if (data == null) {
                    break;
                }
                // Only the first selected member is used, matching the single-select mode
                // requested in onClick; an empty or missing list keeps the current tracker.
                ArrayList<OAMemberListBean> mBeanSelect = data.getParcelableArrayListExtra("extra:list");
                if (mBeanSelect != null && mBeanSelect.size() != 0) {
                    mTrackerbean = mBeanSelect.get(0);
                    mCustomerTracktv.setText(mTrackerbean.name);
                }
                break;
            case 57:
                if (data != null) {
                    // An empty or missing number leaves whatever phone text the user already
                    // typed.
                    String phoneNum = data.getStringExtra("extra:phone_num");
                    if (!TextUtils.isEmpty(phoneNum)) {
                        mCustomerPhoneet.setText(phoneNum);
                    }
                }
                break;
        }


    }
}

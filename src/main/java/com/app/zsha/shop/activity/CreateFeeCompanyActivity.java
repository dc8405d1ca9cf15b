/*
 * Collects a company's name, category, agreement consent and address, then sends them through
 * CreateFeeCompanyBiz. The category comes either from a preset id in the Intent or from
 * CompanyCategoryActivity (request 121). The city and coordinates come from LocationMapActivity
 * (request 256) via LocationUtils. onActivityResult stores these picks in fields that the submit
 * branch of onClick reads later.
 */
package com.app.zsha.shop.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.library.utils.event_utils.EventBusConfig;
import com.app.library.utils.event_utils.EventBusMessage;
import com.app.zsha.R;
import com.app.zsha.activity.LocationMapActivity;
import com.app.zsha.activity.ShopServiceAgreementActivity;
import com.app.zsha.shop.bean.CompanyCategoryBean;
import com.app.zsha.shop.biz.CreateFeeCompanyBiz;
import com.app.zsha.utils.IntentConfig;
import com.app.zsha.utils.LocationUtils;
import com.app.zsha.utils.TitleBuilder;

import org.greenrobot.eventbus.EventBus;

/**
 * Form for creating a company. On success it posts CHANGE_COMPANY carrying the new company id,
 * sticky so that a main screen opened later (from the welcome page) still takes it up, then closes.
 */
public class CreateFeeCompanyActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

	private EditText mCreateNumEt, mCompanyNameEt, inputAddressTv;
	private TextView mBussinessTypeTv, selectAddressTv;
	private CheckBox check_box;

	/**
	 * Last category picked in CompanyCategoryActivity; its id replaces class_id.
	 */
	private CompanyCategoryBean mBussinessType;
	/**
	 * Stay 0.0 until the map screen returns RESULT_OK.
	 */
	private double mLongitude, mLatitude;
	/**
	 * Category id sent with the request; while it is null, submitting is blocked.
	 */
	private String class_id;



	@Override
	protected void onCreate(Bundle savedInstanceState, String savedInstanceStateStr) {
		setContentView(R.layout.activity_create_free_company);
	}

	@Override
	protected void findView() {
		new TitleBuilder(this).setTitleText("新建公司")
				.setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this).build();
		mCreateNumEt = (EditText) findViewById(R.id.create_num_et);
		mCompanyNameEt = (EditText) findViewById(R.id.company_name_et);
		check_box = (CheckBox) findViewById(R.id.check_box);
		mBussinessTypeTv = (TextView) findViewById(R.id.check_type_tv);
		selectAddressTv = (TextView) findViewById(R.id.select_address_tv);
		inputAddressTv = (EditText) findViewById(R.id.inputAddressTv);

		setViewsOnClick(this, findViewById(R.id.next_step_btn), findViewById(R.id.service_xy_tv), mBussinessTypeTv,selectAddressTv);
	}

	@Override
	protected void initialize() {
		class_id = getIntent().getStringExtra("extra:type_id");
		if (!TextUtils.isEmpty(class_id)) {
			// Only the ids "3", "31" and "32" get a preset label. Any other id is kept but leaves
			// the label empty, so the category check fails until a category is picked.
			switch (class_id) {
				case "3":
					mBussinessTypeTv.setText("酒店");
					break;
				case "31":
					mBussinessTypeTv.setText("公司");
					break;
				case "32":
					mBussinessTypeTv.setText("咨询培训");
					break;
			}
		}
		// The listener is attached before setChecked(true) so the drawable follows later changes.
		// The drawable is also set directly, because setChecked does not notify the listener when
		// the box is already checked.
		check_box.setOnCheckedChangeListener(this);
		check_box.setChecked(true);
		check_box.setButtonDrawable(R.drawable.shop_box_tick_select);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			check_box.setButtonDrawable(R.drawable.shop_box_tick_select);
		} else {
			check_box.setButtonDrawable(R.drawable.shop_box_tick_none);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.left_iv:
				finish();
				break;
			case R.id.next_step_btn:
				// The checks run in this order and stop at the first one that fails: name,
				// category, consent, picked area, typed address. The number field is not checked.
				if (TextUtils.isEmpty(mCompanyNameEt.getText().toString())) {
					ToastUtil.show(this, "您尚未填写名称！");
					return;
				}
				if (TextUtils.isEmpty(mBussinessTypeTv.getText().toString()) || class_id == null) {
					ToastUtil.show(this, "您尚未选择类别！");
					return;
				}
				if (!check_box.isChecked()) {
					ToastUtil.show(this, "您尚未勾选同意云帆服务协议！");
					return;
				}
				String strAddress = selectAddressTv.getText().toString();
				String strInputAddress = inputAddressTv.getText().toString();
				if (TextUtils.isEmpty(strAddress)) {
					ToastUtil.show(this, "请选择详细地址");
					return;
				}
				if (TextUtils.isEmpty(strInputAddress)) {
					ToastUtil.show(this, "请输入详细地址");
					return;
				}
				CreateFeeCompanyBiz businessBiz = new CreateFeeCompanyBiz(new CreateFeeCompanyBiz.OnCreateListener() {
					@Override
					public void onCreateOk(String companyId) {
						EventBus.getDefault().postSticky(new EventBusMessage(EventBusConfig.CHANGE_COMPANY, companyId));
						ToastUtil.show(CreateFeeCompanyActivity.this, "创建成功");
						finish();
					}

					@Override
					public void onCreateFail(String message, int errorCode) {
						ToastUtil.show(CreateFeeCompanyActivity.this, message);
					}
				});
				// The address joins the picked city and the typed text with one space, so "Suzhou"
				// and "Room 3" give "Suzhou Room 3".
				businessBiz.request(mCreateNumEt.getText().toString(), mCompanyNameEt.getText().toString(), "0", class_id, strAddress+" "+strInputAddress
						, mLongitude, mLatitude);
				break;
			case R.id.check_type_tv:
				Intent checkIntent = new Intent(mContext, CompanyCategoryActivity.class);
				// onActivityResult matches 121 and 256 to tell which picker returned.
				startActivityForResult(checkIntent, 121);
				break;
			case R.id.service_xy_tv:
				Intent intent = new Intent(this, ShopServiceAgreementActivity.class);
				intent.putExtra("extra:title", "云帆工作用户服务条款");
				intent.putExtra("extra:url", "Home/Paper/workServiceProvision");

				startActivity(intent);
				break;
			case R.id.select_address_tv:
				Intent selectAddress = new Intent(CreateFeeCompanyActivity.this, LocationMapActivity.class);
				selectAddress.putExtra(IntentConfig.IS_SELECT_ADDRESS,true);
				startActivityForResult(selectAddress, 256);
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled picker returns here, so earlier picks stay as they were.
		if (resultCode != Activity.RESULT_OK) {
			return;
		}
		switch (requestCode) {
			case 256:
				// The city and coordinates are read from LocationUtils, not from data.
				String myCity = LocationUtils.getInstance(this).getCity();
				mLongitude = LocationUtils.getInstance(this).getLongitude();
				mLatitude = LocationUtils.getInstance(this).getLatitude();
				selectAddressTv.setText(myCity);
				break;
			case 121:
				// Reads the key under which CompanyCategoryActivity returns its chosen bean;
				// updating class_id lets the category check in onClick pass.
				mBussinessType = (CompanyCategoryBean) data.getSerializableExtra("extra:bussinessItem");
				mBussinessTypeTv.setText(mBussinessType.name);
				class_id = mBussinessType.id;
				break;

		}
	}
}

/*
 * Edits one saved delivery address that arrives as a parcelable extra and fills the form from it.
 * The region is chosen through CitySelectActivity with request 130, and the street through the
 * same screen with request 131, which needs a district first. The label comes from a fixed list
 * shown in a dialog. On save, judge checks the fields and writes them back into mCitySelectData,
 * which mBiz then sends. Delete asks for confirmation and then sends mAddressId. Both success
 * paths send broadcast 52, set RESULT_OK and finish.
 */
package com.app.zsha.city.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.city.adapter.CityLabelAdapter;
import com.app.zsha.city.bean.CityAddressListBean;
import com.app.zsha.city.biz.CityDeleAddressBiz;
import com.app.zsha.city.biz.CityEditAddressBiz;
import com.app.zsha.utils.CustomDialog;

import java.util.ArrayList;
import java.util.List;

public class CityEditAddressActivity extends BaseFragmentActivity implements View.OnClickListener {

    private EditText mConsigneeEt, mPhoneEt, mStreetDetailTv;
    private TextView mLocationTv, mStreetTv, mLabelTv;
    /**
     * Label choices shown in the dialog, filled in initialize. A clicked position indexes this
     * list directly, so the dialog rows and this list share one order.
     */
    private List<String> mLabel = new ArrayList<>();
    /**
     * Set when a label is picked, but judge reads the label back from mLabelTv, so a label loaded
     * with the address also counts.
     */
    private String mSelectedLabel;

    /**
     * District of the current region. It comes from the loaded address or a region pick and gates
     * the street picker while null.
     */
    private String mDistrictId;

    private CheckBox mDefaultCb;
    /**
     * bChecked follows the checkbox and becomes is_default on save. isDefault records whether the
     * loaded address was already the default and does not change after loading.
     */
    private boolean bChecked, isDefault;

    private CityDeleAddressBiz mCityDeleAddressBiz;

    private Dialog mCustomDialog;
    /**
     * Kept apart from mCitySelectData because a region pick swaps that bean for a new one. judge
     * copies this id back onto whichever bean is current.
     */
    private String mAddressId;

    @Override
    protected void onCreate(Bundle savedInstanceState, String TAG) {
        setContentView(R.layout.city_edit_address_activity);
    }

    @Override
    protected void findView() {
        mConsigneeEt = (EditText) findViewById(R.id.consignee_et);
        mPhoneEt = (EditText) findViewById(R.id.phone_et);
        mLocationTv = (TextView) findViewById(R.id.location_tv);
        mStreetTv = (TextView) findViewById(R.id.street_tv);
        mStreetDetailTv = (EditText) findViewById(R.id.street_detail_et);
        mLabelTv = (TextView) findViewById(R.id.label_tv);
        mDefaultCb = (CheckBox) findViewById(R.id.default_cb);
        TextView saveTv = (TextView) findViewById(R.id.save_tv);
        saveTv.setOnClickListener(this);
        // When an already-default address is unchecked, setChecked(true) fires this listener again
        // with isChecked true, so the else branch leaves bChecked true.
        mDefaultCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // A default address cannot be un-set here
                if (isDefault == true && isChecked == false) {
                    ToastUtil.show(CityEditAddressActivity.this, "无法取消默认设置");
                    mDefaultCb.setChecked(true);
                } else {
                    bChecked = isChecked;
                }
            }
        });
        mLabelTv.setOnClickListener(this);
        mLocationTv.setOnClickListener(this);
        mStreetTv.setOnClickListener(this);
        findViewById(R.id.dele_rela).setOnClickListener(this);
    }

    private CityAddressListBean mCitySelectData;
    private CityEditAddressBiz mBiz;

    @Override
    protected void initialize() {

        Intent intent = getIntent();
        // Without this extra all prefill below is skipped and the form starts blank.
        mCitySelectData = (CityAddressListBean) intent.getParcelableExtra("extra:edit_address_info");

        if (mCitySelectData != null) {
            mAddressId = mCitySelectData.address_id;
            mConsigneeEt.setText(mCitySelectData.name);
            mPhoneEt.setText(mCitySelectData.phone);
            mLabelTv.setText(mCitySelectData.label);

            // Parts are joined with no separator, and a null city is dropped. For example, area
            // "A", city null and district "D" shows "AD".
            if (mCitySelectData.city_name != null) {
                mLocationTv.setText(mCitySelectData.area_name + mCitySelectData.city_name + mCitySelectData.district_name);
            } else {
                mLocationTv.setText(mCitySelectData.area_name + mCitySelectData.district_name);
            }

            mStreetTv.setText(mCitySelectData.street_name);
            mDistrictId = mCitySelectData.district_id;
            mStreetDetailTv.setText(mCitySelectData.area_info);
            // Only "1" counts as default; any other value leaves the box unchecked.
            if (mCitySelectData.is_default.equals("1")) {
                bChecked = true;
            } else bChecked = false;
            isDefault = bChecked;
            // If isDefault is true, this fires the listener with isChecked true, which keeps
            // bChecked true.
            mDefaultCb.setChecked(isDefault);
        }
        mLabel.add("无");
        mLabel.add("家");
        mLabel.add("公司");
        mLabel.add("学校");

        // After a delete, this screen closes with RESULT_OK, so the list screen, which started it
        // with request 132, reloads.
        mCityDeleAddressBiz = new CityDeleAddressBiz(new CityDeleAddressBiz.OnDeleAddressListener() {
            @Override
            public void onSuccess() {
                ToastUtil.show(CityEditAddressActivity.this, "删除地址成功");
                sendBroadcast(52);
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFail(String errMsg, int errorCode) {
                ToastUtil.show(CityEditAddressActivity.this, errMsg);
            }
        });

        mBiz = new CityEditAddressBiz(new CityEditAddressBiz.OnEditAddressListener() {
            @Override
            public void onSuccess() {
                ToastUtil.show(CityEditAddressActivity.this, "修改成功");
                // Same broadcast code and result as the delete path, so the caller handles an edit
                // and a delete alike.
                sendBroadcast(52);
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFail(String errMsg, int errorCode) {
                ToastUtil.show(CityEditAddressActivity.this, errMsg);
            }
        });
    }

    /**
     * Builds a new dialog on every call, using the same label list. A click shows the chosen label
     * and closes the dialog.
     */
    public void showLabelDialog(Context context) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_select_label_layout, null);

        final AlertDialog mAlertDialog = new AlertDialog.Builder(context).create();
        mAlertDialog.setView(view);
        mAlertDialog.show();

        ListView labelListView = (ListView) view.findViewById(R.id.label_listView);
        CityLabelAdapter mLabelAdapter = new CityLabelAdapter(CityEditAddressActivity.this);
        labelListView.setAdapter(mLabelAdapter);
        mLabelAdapter.setDataSource(mLabel);

        labelListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mSelectedLabel = mLabel.get(position);
                mLabelTv.setText(mSelectedLabel);
                mAlertDialog.dismiss();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.save_tv:
                // judge both validates and copies the form into mCitySelectData, so it has to run
                // before the request is sent.
                if (judge()) {
                    mBiz.request(mCitySelectData);
                }
                break;
            case R.id.label_tv:
                showLabelDialog(CityEditAddressActivity.this);
                break;
            case R.id.location_tv:
                Intent intent = new Intent();
                intent.setClass(CityEditAddressActivity.this, CitySelectActivity.class);
                // The result comes back as request 130 and replaces the whole region.
                startActivityForResult(intent, 130);
                break;
            case R.id.street_tv:
                // The street list depends on a district, so the picker opens only once one is
                // known.
                if (mDistrictId == null) {
                    ToastUtil.show(CityEditAddressActivity.this, "请先选择地区");
                    return;
                }
                Intent mIntent = new Intent();
                mIntent.setClass(CityEditAddressActivity.this, CitySelectActivity.class);
                // Passes the current district id. The chosen street returns as request 131.
                mIntent.putExtra("extra:get_city_select_area_id", mDistrictId);
                startActivityForResult(mIntent, 131);
                break;
            case R.id.dele_rela:
                deleAddress();
                break;
            default:
                break;
        }
    }

    private void deleAddress() {
        // The dialog is built once and reused. The positive button deletes by the id kept from the
        // intent, which a region pick does not replace.
        if(mCustomDialog == null) {
            mCustomDialog = new CustomDialog.Builder(this).setTitle("删除").setMessage("是否确认删除?").
                    setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mCityDeleAddressBiz.request(mAddressId);
                            dialog.dismiss();
                        }
                    }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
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
        // Canceled or failed picks leave the form unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 130:
                    String mRegionInfo;
                    // The returned bean replaces mCitySelectData, dropping the loaded name, phone
                    // and label. judge writes them back from the form, and the id from mAddressId.
                    mCitySelectData = (CityAddressListBean) data.getParcelableExtra("extra:get_city_select_area_data");
                    if (mCitySelectData.city_name != null) {
                        mRegionInfo = mCitySelectData.area_name + mCitySelectData.city_name + mCitySelectData.district_name;
                    } else {
                        mRegionInfo = mCitySelectData.area_name + mCitySelectData.district_name;
                    }
                    mLocationTv.setText(mRegionInfo);
                    // The old street and detail belong to the previous district. They are cleared,
                    // and street_id and street_name are nulled so judge builds the address without
                    // a street.
                    mStreetTv.setText("");
                    mDistrictId = mCitySelectData.district_id;
                    mStreetDetailTv.setText("");
                    mCitySelectData.street_id=null;
                    mCitySelectData.street_name=null;
                    break;
                case 131:
                    // Only the street id and name are taken from this result; the region bean
                    // stays current.
                    CityAddressListBean streetBean = (CityAddressListBean) data.getParcelableExtra("extra:get_city_select_area_data");
                    mStreetTv.setText(streetBean.street_name);
                    mCitySelectData.street_id=streetBean.street_id;
                    mCitySelectData.street_name=streetBean.street_name;
                    break;
            }
        }
    }

    /**
     * Checks consignee, phone, region, detail and label in that order, stopping with a toast at
     * the first empty one. On success it writes every value into mCitySelectData.
     */
    private boolean judge() {
        String consignee;
        String phone;
        String location;
        String details;
        String label;

        consignee = mConsigneeEt.getText().toString().trim();
        phone = mPhoneEt.getText().toString().trim();
        location = mLocationTv.getText().toString().trim();
        mStreetTv.getText().toString().trim();
        details = mStreetDetailTv.getText().toString().trim();
        label = mLabelTv.getText().toString().trim();

        if (TextUtils.isEmpty(consignee)) {
            ToastUtil.show(this, "请添加收货人姓名");
            return false;
        }
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.show(this, "请填写电话号码");
            return false;
        }
        if (TextUtils.isEmpty(location)) {
            ToastUtil.show(this, "请选择所在区域");
            return false;
        }
        if (TextUtils.isEmpty(details)) {
            ToastUtil.show(this, "请填写地址详细信息");
            return false;
        }
        // The label text starts as the loaded label, so this fails only when that was empty and
        // nothing was picked.
        if (TextUtils.isEmpty(label)) {
            ToastUtil.show(this, "请选择标签类型");
            return false;
        }
        String isDefault;
        // The checkbox state is sent as "1" or "0".
        if (bChecked == true) {
            isDefault = "1";
        } else {
            isDefault = "0";
        }
        // With no bean to fill, the fields are not stored, but judge still returns true.
        if (mCitySelectData != null) {
            mCitySelectData.label = label;
            mCitySelectData.area_info = details;  //详细地址
            mCitySelectData.is_default = isDefault;
            // The full address joins region, street and detail with no separator. For example,
            // "AD" + "S" + "X" gives "ADSX", and "ADX" when there is no street.
            if(TextUtils.isEmpty(mCitySelectData.street_name)) {
                mCitySelectData.address = location + details;
            } else {
                mCitySelectData.address = location + mCitySelectData.street_name + details;
            }
            mCitySelectData.name = consignee;
            mCitySelectData.phone = phone;
            mCitySelectData.address_id = mAddressId;
        }
        return true;
    }
}

/*
 * Builds a new delivery address from a form and submits it through CityAddNewsAddressBiz. The
 * region comes from CitySelectActivity (request 130) and fills mCitySelectData. A street pick
 * (request 131) reuses the same activity, scoped by the district id kept in the static
 * mDistrictId. The label comes from a list dialog. On submit, judge validates the fields and
 * copies them into mCitySelectData, and the isSend flag then allows only one request at a time. A
 * reply with non-empty info clears mDistrictId, sends broadcast code 52, returns RESULT_OK and
 * finishes.
 */
package com.app.zsha.city.activity;

import android.app.AlertDialog;
import android.content.Context;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.city.adapter.CityLabelAdapter;
import com.app.zsha.city.bean.CityAddressListBean;
import com.app.zsha.city.biz.CityAddNewsAddressBiz;

import java.util.ArrayList;
import java.util.List;

public class CityAddNewAddressActivity extends BaseFragmentActivity implements View.OnClickListener {
    private EditText mConsigneeEt;
    private EditText mPhoneEt;
    private TextView mLocationTv;
    private TextView mStreetTv;
    private EditText mStreetDetailTv;
    private TextView mLabelTv;
    private CheckBox mDefaultCb;
    /**
     * Kept in step with the checkbox by the listener set in findView, and read by judge as "1" or
     * "0".
     */
    private boolean bChecked;
    /**
     * Label choices shown in the dialog. initialize appends the four entries.
     */
    private List<String> mLabel = new ArrayList<>();
    /**
     * Null until a dialog choice is made. judge checks the label TextView, not this field, before
     * copying it into the bean.
     */
    private String mSelectedLabel;
    /**
     * Null until a region is picked. After that it collects every form field and is the object
     * sent by mBiz.request.
     */
    private CityAddressListBean mCitySelectData;
    /**
     * Static, so it is shared by every instance of this screen. That is why it is reset in
     * onDestroy and after a successful save.
     */
    private static String mDistrictId;
    private int mAddressAmount;
    private CityAddNewsAddressBiz mBiz;
    /**
     * true while a save request is pending. Both callbacks reset it.
     */
    private boolean isSend = false;


    @Override
    protected void onCreate(Bundle savedInstanceState, String extraName) {
        setContentView(R.layout.city_add_new_address_activity);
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
        RelativeLayout sureRela = (RelativeLayout) findViewById(R.id.sure_rela);
        sureRela.setOnClickListener(this);
        mDefaultCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                bChecked = isChecked;
            }
        });
        mLabelTv.setOnClickListener(this);
        mLocationTv.setOnClickListener(this);
        mStreetTv.setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        mAddressAmount = getIntent().getIntExtra("extra:address_amount", 0);
        // With no saved addresses, the new one is checked as default. Example: amount 0 calls
        // setChecked(true), and the listener sets bChecked to true.
        if (mAddressAmount > 0) {
            mDefaultCb.setChecked(false);
        } else {
            mDefaultCb.setChecked(true);
        }
        mLabel.add("无");
        mLabel.add("家");
        mLabel.add("公司");
        mLabel.add("学校");
        mBiz = new CityAddNewsAddressBiz(new CityAddNewsAddressBiz.OnAddNewAddressListener() {
            @Override
            public void onSuccess(String info) {
                isSend = false;
                // An empty info string counts as no result. isSend is reset, but the screen stays
                // open with no message.
                if (!TextUtils.isEmpty(info)) {
                    mDistrictId = null;
                    ToastUtil.show(CityAddNewAddressActivity.this, "新增成功");
                    // Broadcast code 52 is sent through the base class before the result is set
                    // and the screen closes.
                    CityAddNewAddressActivity.this.sendBroadcast(52);
                    CityAddNewAddressActivity.this.setResult(RESULT_OK);
                    CityAddNewAddressActivity.this.finish();
                }
            }

            @Override
            public void onFail(String error, int errno) {
                ToastUtil.show(CityAddNewAddressActivity.this, error);
                isSend = false;
            }
        });
    }

    /**
     * Builds a fresh dialog on each call. Tapping a row stores mLabel[position] in mSelectedLabel,
     * shows it in mLabelTv and dismisses the dialog.
     */
    public void showLabelDialog(Context context) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_select_label_layout, null);
        final AlertDialog mAlertDialog = new AlertDialog.Builder(context).create();
        mAlertDialog.setView(view);
        mAlertDialog.show();
        ListView listView = (ListView) view.findViewById(R.id.label_listView);
        CityLabelAdapter adapter = new CityLabelAdapter(this);
        listView.setAdapter(adapter);
        adapter.setDataSource(mLabel);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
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
            case R.id.location_tv:
                Intent intent = new Intent();
                intent.setClass(this, CitySelectActivity.class);
                // An empty area id starts the picker at the top level. The street pick passes the
                // district id instead.
                intent.putExtra("extra:get_city_select_area_id", "");
                startActivityForResult(intent, 130);
                break;
            case R.id.label_tv:
                showLabelDialog(this);
                break;
            case R.id.sure_rela:
                // judge runs first because it both validates the form and fills mCitySelectData.
                // isSend then drops taps while a request is out.
                if (judge()) {
                    if (!isSend) {
                        isSend = true;
                        mBiz.request(mCitySelectData);
                    }
                }
                break;
            case R.id.street_tv:
                // Street choices depend on a district, so a region must be picked through request
                // 130 first.
                if (mDistrictId == null) {
                    ToastUtil.show(CityAddNewAddressActivity.this, "请先选择地区");
                    return;
                }
                Intent it = new Intent();
                it.setClass(this, CitySelectActivity.class);
                it.putExtra("extra:get_city_select_area_id", mDistrictId);
                startActivityForResult(it, 131);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the shared static so the next instance does not inherit a stale district.
        mDistrictId = null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled picks are ignored, which keeps the previous region or street.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 130:
                    mCitySelectData = data.getParcelableExtra("extra:get_city_select_area_data");
                    String data1;
                    // Joins the name parts with no separator. Example: area "A", city null and
                    // district "D" give "AD"; with city "C" the result is "ACD".
                    if (mCitySelectData.city_name != null) {
                        data1 = mCitySelectData.area_name + mCitySelectData.city_name + mCitySelectData.district_name;
                    } else {
                        data1 = mCitySelectData.area_name + mCitySelectData.district_name;
                    }
                    mLocationTv.setText(data1);
                    // A new region invalidates the old street and detail text, so they are cleared
                    // here. The street id and name are also wiped from the bean just below.
                    mStreetTv.setText("");
                    mDistrictId = mCitySelectData.district_id;
                    mStreetDetailTv.setText("");
                    mCitySelectData.street_id = null;
                    mCitySelectData.street_name = null;
                    break;
                case 131:
                    // Copies only the street fields into the region bean from request 130, leaving
                    // its area, city and district intact.
                    CityAddressListBean data2 = data.getParcelableExtra("extra:get_city_select_area_data");
                    mStreetTv.setText(data2.street_name);
                    mCitySelectData.street_id = data2.street_id;
                    mCitySelectData.street_name = data2.street_name;
                    break;
            }
        }
    }

    private boolean judge() {
        String consignee = mConsigneeEt.getText().toString().trim();
        String phone = mPhoneEt.getText().toString().trim();
        String location = mLocationTv.getText().toString().trim();
        // The street is optional, so its text is read but not checked.
        mStreetTv.getText().toString().trim();
        String streetDetail = mStreetDetailTv.getText().toString().trim();
        String label = mLabelTv.getText().toString().trim();

        if (TextUtils.isEmpty(consignee)) {
            ToastUtil.show(this,
                    "请添加收货人姓名");
            return false;
        }
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.show(this,
                    "请填写电话号码");
            return false;
        }
        if (TextUtils.isEmpty(location)) {
            ToastUtil.show(this, "请选择所在区域");
            return false;
        }
        if (TextUtils.isEmpty(streetDetail)) {
            ToastUtil.show(this, "请填写地址详细信息");
            return false;
        }
        if (TextUtils.isEmpty(label)) {
            ToastUtil.show(this, "请选择标签类型");
            return false;
        }
        String bDefault;
        if (bChecked) {
            bDefault = "1";
        } else {
            bDefault = "0";
        }
        // Fills the bean for submission. address is the location text plus the street name when
        // present, plus the detail. Example: "AD" + "S" + "No.1" gives "ADSNo.1".
        if (mCitySelectData != null) {
            mCitySelectData.label = mSelectedLabel;
            mCitySelectData.area_info = streetDetail;
            mCitySelectData.is_default = bDefault;
           if(TextUtils.isEmpty(mCitySelectData.street_name)){
               mCitySelectData.address = location + streetDetail;
           }else{
               mCitySelectData.address = location + mCitySelectData.street_name + streetDetail;
           }
            mCitySelectData.name = consignee;
            mCitySelectData.phone = phone;
        }
        return true;
    }
}

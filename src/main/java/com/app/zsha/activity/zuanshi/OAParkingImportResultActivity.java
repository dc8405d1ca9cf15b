/*
 * Shows the rows that failed a parking import, read from the "extra:list" intent extra, so the
 * user can fix each row and send it again on its own. Each row's edits are written straight into
 * its ParkingExcelErrorBean by text watchers, the checkbox listener and the date picker, so submit
 * reads the bean and not the views. The company is chosen in a picker started with request code 4,
 * and clickPos carries the row index over to onActivityResult. A row leaves the list when it is
 * deleted or its submit succeeds, and the screen closes once the list is empty.
 */
package com.app.zsha.activity.zuanshi;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.adapter.rvcommonadapter.CommonRecyclerViewAdapter;
import com.app.zsha.adapter.rvcommonadapter.base.ViewHolder;
import com.app.zsha.bean.zuanshi.CarPlaceBean;
import com.app.zsha.bean.zuanshi.ParkingCompanyBean;
import com.app.zsha.bean.zuanshi.ParkingExcelErrorBean;
import com.app.zsha.bean.zuanshi.ParkingInfoBean;
import com.app.zsha.biz.zuanshi.AddCarParkingBiz;
import com.app.zsha.oa.util.OATimeUtils;
import com.app.zsha.oa.widget.time.OATimePickerDialog;
import com.app.zsha.oa.widget.time.data.Type;
import com.app.zsha.oa.widget.time.listener.OnDateSetListener;
import com.app.zsha.utils.CustomDialog;
import com.app.zsha.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 导入结果反馈.
 */

public class OAParkingImportResultActivity extends BaseFragmentActivity {

    private CommonRecyclerViewAdapter adapter;
    private RecyclerView rv;
    /**
     * Backing list of the adapter; every add or remove is followed by notifyDataSetChanged so the
     * RecyclerView never shows stale rows.
     */
    private List<ParkingExcelErrorBean> datas = new ArrayList<>();
    /**
     * Index of the row last acted on. The company picker result reads it, so the company click sets
     * it just before starting the picker.
     */
    private int clickPos;

    @Override
    protected void onCreate(Bundle savedInstanceState, String oldBundle) {
        setContentView(R.layout.oa_activity_parking_import_result);
    }

    @Override
    protected void findView() {
        rv = (RecyclerView) findViewById(R.id.rv);
    }

    @Override
    protected void initialize() {
        new TitleBuilder(this)
                .setTitleText("导入结果反馈")
                .setLeftImage(R.drawable.back_btn).setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        }).build();
        Intent intent=getIntent();
        // A missing extra gives null, which leaves the list empty.
        List<ParkingExcelErrorBean> temp= (List<ParkingExcelErrorBean>) intent.getSerializableExtra("extra:list");
        if(temp!=null){
            for (ParkingExcelErrorBean bean:temp) {
                // Only an expiry of exactly eight digits is read as yyyyMMdd. Any other text is
                // kept as it is, so it is shown raw and the submit check rejects it until a date
                // is picked.
                if(!TextUtils.isEmpty(bean.expire_time)&&TextUtils.isDigitsOnly(bean.expire_time)&&bean.expire_time.length()==8){
                    long time= OATimeUtils.getTimestamp(bean.expire_time,"yyyyMMdd");
                    // Milliseconds divided by 1000 give seconds since the epoch, written as a
                    // string. Display and submit both treat a ten-digit digit string as this form.
                    bean.expire_time=time/1000+"";
                }
            }
            datas.addAll(temp);
        }
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        // Binding goes through adapterConvert so each row's listeners can reach the activity's
        // fields.
        adapter = new CommonRecyclerViewAdapter<ParkingExcelErrorBean>(mContext, R.layout.item_parking_import_result, datas) {
            @Override
            protected void convert(final ViewHolder holder, final ParkingExcelErrorBean bean, final int position) {
                adapterConvert(holder, bean, position);
            }
        };
        rv.setAdapter(adapter);
    }

    /**
     * Each submit gets its own request, so its answer removes the row it was sent for.
     */
    private AddCarParkingBiz submitBiz(final ParkingExcelErrorBean row) {
        return new AddCarParkingBiz(new AddCarParkingBiz.Listener() {
            @Override
            public void onSuccess() {
                ToastUtil.show(mContext, "导入成功");
                // Removes by object rather than index, because earlier deletions may have shifted
                // the row's position since the request was sent.
                datas.remove(row);
                adapter.notifyDataSetChanged();
                // When the last row is resolved there is nothing left to fix, so the screen
                // closes.
                if (datas.size() == 0) {
                    finish();
                }
            }

            @Override
            public void onFailure(String error, int errorCode) {
                // Concatenating with "" turns a null error into the text "null" instead of passing
                // null to the toast.
                ToastUtil.show(mContext, error + "");
            }

            @Override
            public void onSuccess(ParkingInfoBean bean) {

            }
        });
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Rebinds one recycled row view to a bean. Every listener and watcher is replaced on each
     * bind, so edits always go to the bean at this position and never to a row the view showed
     * earlier.
     */
    private void adapterConvert(ViewHolder holder, final ParkingExcelErrorBean bean, final int position) {
        // Label is 1-based: position 0 shows "No.1".
        holder.setText(R.id.iNo, "No." + (position + 1));
        final TextView tvCompany = (TextView) holder.getView(R.id.iTv);
        final EditText etMobile = (EditText) holder.getView(R.id.iEt);
        final CheckBox cbMultiBits = (CheckBox) holder.getView(R.id.iCb);
        final EditText etNum = (EditText) holder.getView(R.id.etNum);
        final TextView tvExpire = (TextView) holder.getView(R.id.tv);
        if (TextUtils.isEmpty(bean.company_name)) {
            tvCompany.setText("");
        } else {
            tvCompany.setText(bean.company_name);
        }

        // An empty expiry shows blank text. Ten digits are treated as seconds and formatted as a
        // Chinese date. Anything else, such as an unconverted value, is shown as it is.
        if (TextUtils.isEmpty(bean.expire_time)) {
            tvExpire.setText("");
        } else if (TextUtils.isDigitsOnly(bean.expire_time) && bean.expire_time.length() == 10) {
            tvExpire.setText(OATimeUtils.getTime(bean.expire_time, "yyyy年MM月dd日"));
        } else {
            tvExpire.setText(bean.expire_time);
        }
        tvCompany.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Remembers the row before leaving for the picker, since the result comes back in
                // onActivityResult with no row information.
                clickPos = position;
                // Request code 4 must match the check in onActivityResult.
                startActivityForResult(new Intent(mContext, OAParkingCompanyActivity.class), 4);
            }
        });
        holder.setOnClickListener(R.id.rl, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new OATimePickerDialog.Builder()
                        .setCallBack(new OnDateSetListener() {
                            @Override
                            public void onDateSet(OATimePickerDialog timePickerView, long millseconds) {
                                String text = OATimeUtils.getTime(millseconds, "yyyy年MM月dd日");
                                // Stores seconds so the value passes the ten-digit check at
                                // submit; the label shows the formatted date.
                                bean.expire_time = millseconds / 1000 + "";
                                tvExpire.setText(text);
                            }
                        })
                        .setType(Type.YEAR_MONTH_DAY)
                        .build().show(getSupportFragmentManager(), null);
            }
        });
        holder.setOnClickListener(R.id.iDelete, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new CustomDialog.Builder(mContext).setMessage("是否删除？").setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        // Uses the position captured at this bind. notifyDataSetChanged then
                        // rebinds every row so the captured positions are refreshed.
                        datas.remove(position);
                        adapter.notifyDataSetChanged();
                        if (datas.size() == 0) {
                            finish();
                        }
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                }).create().show();
            }
        });
        holder.setOnClickListener(R.id.iSubmit, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in order and stop at the first failure: a company id is required, a
                // mobile is optional but must be valid when given, and the expiry is required.
                if (TextUtils.isEmpty(bean.company_id)) {
                    ToastUtil.show(mContext, "该公司名称不存在");
                    return;
                }

                // An empty mobile passes. A mobile of 10 digits, or of 11 characters that include
                // a non-digit, is rejected.
                if (!TextUtils.isEmpty(bean.mobile) && (bean.mobile.length() != 11 || !TextUtils.isDigitsOnly(bean.mobile))) {
                    ToastUtil.show(mContext, "联系电话格式错误");
                    return;
                }

                // Requires the ten-digit seconds form; an eight-digit yyyyMMdd value that was not
                // converted fails here.
                if (TextUtils.isEmpty(bean.expire_time) || !TextUtils.isDigitsOnly(bean.expire_time) || bean.expire_time.length() != 10) {
                    ToastUtil.show(mContext, "到期时间格式错误");
                    return;
                }
                // Each submit carries exactly one place, built from this row's place code and
                // expiry.
                List<CarPlaceBean> temp = new ArrayList<>();
                CarPlaceBean tempBean = new CarPlaceBean();
                tempBean.place_code = bean.place_code;
                tempBean.expire_time = bean.expire_time;
                temp.add(tempBean);
                // A new Biz per call binds the success callback to this bean. The multi-bit status
                // is sent as text, for example 1 becomes "1".
                submitBiz(bean).request(3, bean.company_id, null, bean.mobile, bean.many_bits_status + "", temp);
            }
        });
        // The old listener is detached before a new one is attached, so a listener from an earlier
        // bind holds no reference to this checkbox.
        cbMultiBits.setOnCheckedChangeListener(null);
        cbMultiBits.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    // Checked maps to 1 and unchecked maps to 2.
                    bean.many_bits_status = 1;
                } else {
                    bean.many_bits_status = 2;
                }
            }
        });
        // Runs after the new listener is attached. If the checked state actually changes, the
        // listener writes 1 or 2 into this bean, and any status other than 1 is shown as
        // unchecked.
        cbMultiBits.setChecked(bean.many_bits_status == 1);
        // The watcher is kept in the view's tag so a recycled EditText can drop the previous row's
        // watcher. Without this, typing would also write into beans from earlier binds.
        if (etMobile.getTag() instanceof TextWatcher) {
            etMobile.removeTextChangedListener((TextWatcher) etMobile.getTag());
        }
        TextWatcher mobileWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                bean.mobile = editable.toString();
            }
        };
        etMobile.addTextChangedListener(mobileWatcher);
        etMobile.setTag(mobileWatcher);
        if (etNum.getTag() instanceof TextWatcher) {
            etNum.removeTextChangedListener((TextWatcher) etNum.getTag());
        }
        TextWatcher placeWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                bean.place_code = editable.toString();
            }
        };
        etNum.addTextChangedListener(placeWatcher);
        etNum.setTag(placeWatcher);
        // setText runs after the watcher is attached, so the watcher writes the text back into the
        // same bean. A null mobile therefore becomes "".
        if (TextUtils.isEmpty(bean.mobile)) {
            etMobile.setText("");
        } else {
            etMobile.setText(bean.mobile);
        }
        // Same write-back as the mobile field: a null place code becomes "".
        if (TextUtils.isEmpty(bean.place_code)) {
            etNum.setText("");
        } else {
            etNum.setText(bean.place_code);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed pick from the company picker updates a row. A cancelled picker leaves
        // the row untouched.
        if (requestCode == 4 && resultCode == RESULT_OK) {
            ParkingCompanyBean bean = data.getParcelableExtra("extra:bean");
            // The picker's store_name becomes the row's company name, and its company_id is what
            // the submit check requires.
            datas.get(clickPos).company_name = bean.store_name;
            datas.get(clickPos).company_id = bean.company_id;
            adapter.notifyDataSetChanged();
        }
    }
}

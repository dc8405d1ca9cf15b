/*
 * Creates or edits a company's parking places and sends them to the server through
 * AddCarParkingBiz. With a company id extra it is in edit mode: it loads the existing places
 * (request type 1), then adds blank rows for the applied count. Without one it starts from blank
 * rows and takes the company from an application bean or from a picker screen. Each row is bound
 * to a CarPlaceBean in datas, and typing a code or picking a date writes straight back into that
 * bean. Save validates the rows, checks the free place count with CarParkingNumBiz, and only then
 * submits datas (type 3).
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
import android.widget.EditText;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.adapter.rvcommonadapter.CommonRecyclerViewAdapter;
import com.app.zsha.adapter.rvcommonadapter.base.ViewHolder;
import com.app.zsha.bean.ParkingApplyListBean;
import com.app.zsha.bean.zuanshi.CarParkingListBean;
import com.app.zsha.bean.zuanshi.CarPlaceBean;
import com.app.zsha.bean.zuanshi.ParkingCompanyBean;
import com.app.zsha.bean.zuanshi.ParkingInfoBean;
import com.app.zsha.biz.zuanshi.AddCarParkingBiz;
import com.app.zsha.biz.zuanshi.CarParkingNumBiz;
import com.app.zsha.oa.util.OATimeUtils;
import com.app.zsha.oa.widget.time.OATimePickerDialog;
import com.app.zsha.oa.widget.time.data.Type;
import com.app.zsha.oa.widget.time.listener.OnDateSetListener;
import com.app.zsha.utils.CustomDialog;
import com.app.zsha.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

public class OAParkingAddActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * Shows the company name and, when no company is fixed, is the field that the picker result
     * fills in.
     */
    private TextView tv;
    /**
     * Optional contact phone; when it is not empty, save requires exactly 11 characters.
     */
    private EditText et;
    private RecyclerView rv;
    private CommonRecyclerViewAdapter adapter;
    /**
     * Its success callback is the step between tapping save and the type-3 submit, so a save goes
     * out only after a free-place count has been returned.
     */
    private CarParkingNumBiz carParkingNumBiz;
    /**
     * Explains the current one-plate or many-plate nature of the places in edit mode.
     */
    private TextView tvDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState, String title) {
        setContentView(R.layout.oa_activity_add_parking);
    }

    @Override
    protected void findView() {
        tv = (TextView) findViewById(R.id.tv);
        tvDetail = (TextView) findViewById(R.id.tvDetail);
        et = (EditText) findViewById(R.id.et);
        cb = (CheckBox) findViewById(R.id.cb1);
        rv = (RecyclerView) findViewById(R.id.rv);
        findViewById(R.id.btnSave).setOnClickListener(this);
        findViewById(R.id.llAdd).setOnClickListener(this);
    }

    /**
     * Backing list for the adapter; a bean with a null id is a new row, and a non-null id means
     * the place already exists on the server.
     */
    private List<CarPlaceBean> datas = new ArrayList<>();
    private AddCarParkingBiz addCarParkingBiz;
    /**
     * Its checked state is sent as "1" and unchecked as "2"; loaded data with many_bits_status "1"
     * checks it.
     */
    private CheckBox cb;

    @Override
    protected void initialize() {
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        rv.setNestedScrollingEnabled(false);
        // Row binding is delegated to adapterConvert so it can reach the activity's fields and the
        // shared datas list.
        adapter = new CommonRecyclerViewAdapter<CarPlaceBean>(mContext, R.layout.item_parking_add, datas) {
            @Override
            protected void convert(ViewHolder holder, CarPlaceBean bean, int position) {
                adapterConvert(holder, bean, position);
            }
        };
        rv.setAdapter(adapter);
        addCarParkingBiz = new AddCarParkingBiz(new AddCarParkingBiz.Listener() {
            @Override
            public void onSuccess() {
                // type 2: a single place was deleted
                if (addCarParkingBiz.type == 2) {
                    setResult(RESULT_OK);
                    // delPos was stored when the delete was confirmed, so only that row is dropped
                    // locally instead of reloading the whole list.
                    datas.remove(delPos);
                    adapter.notifyDataSetChanged();
                } else {
                    // Any other success without a payload comes from the save, so the screen
                    // closes with RESULT_OK.
                    setResult(RESULT_OK);
                    finish();
                }
            }

            @Override
            public void onSuccess(ParkingInfoBean bean) {
                // The list is rebuilt from the server response, so rows loaded earlier are not
                // duplicated.
                datas.clear();
                if (bean != null && bean.list.size() > 0) {
                    // A phone already in the field, such as one set from the application extra
                    // before the load, is kept; the server phone only fills an empty field.
                    if (!TextUtils.isEmpty(bean.list.get(0).mobile) && TextUtils.isEmpty(et.getText().toString())) {
                        et.setText(bean.list.get(0).mobile);
                    }
                    // The nature of the whole group is read from the first entry only.
                    if (!TextUtils.isEmpty(bean.list.get(0).many_bits_status) && bean.list.get(0).many_bits_status.equals("1")) {
                        cb.setChecked(true);
                        tvDetail.setText("此车位的性质为一车位多车牌，如要修改车位性质请删除该车位后重新创建。");
                    } else {
                        cb.setChecked(false);
                        tvDetail.setText("此车位的性质为一车位一车牌，如要修改车位性质请删除该车位后重新创建。");
                    }
                    for (ParkingInfoBean.ListBean listBean : bean.list) {
                        CarPlaceBean carPlaceBean = new CarPlaceBean();
                        carPlaceBean.id = listBean.id;
                        carPlaceBean.place_code = listBean.place_code;
                        carPlaceBean.expire_time = listBean.expire_time;
                        // A null expiry marks the place as unlimited, which adapterConvert shows
                        // as a label instead of a date.
                        carPlaceBean.unlimited = listBean.expire_time == null;
                        datas.add(carPlaceBean);
                    }
                    // Blank rows for the applied count follow the loaded ones; for example, 2
                    // loaded places with applyNum 3 give 5 rows, 3 of them with a null id.
                    if (applyNum > 0) {
                        for (int i = 0; i < applyNum; i++) {
                            datas.add(new CarPlaceBean());
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(String msg, int code) {
                showDialog(msg + "");
            }
        });
        // A non-empty company id puts the screen in edit mode; otherwise it is in add mode.
        mCompanyId = getIntent().getStringExtra("extra:company_id");
        String name = getIntent().getStringExtra("extra:name");
        ParkingApplyListBean parkingApplyListBean = (ParkingApplyListBean) getIntent().getSerializableExtra("extra:bean");

        if (!TextUtils.isEmpty(mCompanyId)) {
            String title;
            if (parkingApplyListBean != null) {
                // place_num arrives as a string and is parsed to decide how many blank rows to
                // append after loading.
                applyNum = Integer.valueOf(parkingApplyListBean.place_num);
                if (parkingApplyListBean.mobile != null) {
                    et.setText(parkingApplyListBean.mobile);
                }
            }
            // The company is fixed in this mode: rl is hidden, the name loses its drawables, and
            // rl1 gets no click listener, so no picker can open.
            findViewById(R.id.rl).setVisibility(View.GONE);
            tv.setText(name + "");
            tv.setCompoundDrawables(null, null, null, null);
            // type 1: load the existing places of the company
            addCarParkingBiz.request(1, mCompanyId, null, null, null, null);
            title = "编辑车位";
            new TitleBuilder(this).setTitleText(title).setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this).build();
        } else {
            String title = "添加车位";
            if (parkingApplyListBean != null) {
                applyNum = Integer.valueOf(parkingApplyListBean.place_num);
                // An application bean fixes the company and the one-plate or many-plate choice, so
                // the picker is not wired in this branch.
                mCompanyId = parkingApplyListBean.company_id;
                tv.setText(parkingApplyListBean.company_name + "");
                tv.setCompoundDrawables(null, null, null, null);
                if (parkingApplyListBean.mobile != null) {
                    et.setText(parkingApplyListBean.mobile);
                }
                if (!TextUtils.isEmpty(parkingApplyListBean.many_bits_status) && parkingApplyListBean.many_bits_status.equals("1")) {
                    cb.setChecked(true);
                } else {
                    cb.setChecked(false);
                }
            } else {
                // Only without any bean can the company be chosen, through the picker started with
                // request code 290.
                findViewById(R.id.rl1).setOnClickListener(this);
            }
            // Add mode always starts with at least one row: applyNum blank rows, or a single one
            // when applyNum is 0.
            if (applyNum > 0) {
                for (int i = 0; i < applyNum; i++) {
                    datas.add(new CarPlaceBean());
                }
            } else {
                datas.add(new CarPlaceBean());
            }
            new TitleBuilder(this).setTitleText(title).setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this).build();
        }

        carParkingNumBiz = new CarParkingNumBiz(new CarParkingNumBiz.Listener() {
            @Override
            public void onSuccess(CarParkingListBean carParkingListBean) {
                if (carParkingListBean != null) {
                    // Only new rows (null id) need free places. For example, with 3 new rows and
                    // free_car_places 2, the check 2 < 3 blocks the save with a toast.
                    int num = 0;
                    for (CarPlaceBean carPlaceBean : datas) {
                        if (carPlaceBean.id == null) {
                            num++;
                        }
                    }
                    if (carParkingListBean.free_car_places < num) {
                        ToastUtil.show(mContext, "当前空闲车位数不足，无法编辑");
                        return;
                    }
                    // type 3: save the places
                    addCarParkingBiz.request(3, mCompanyId, null, et.getText().toString(), cb.isChecked() ? "1" : "2", datas);
                }
            }

            @Override
            public void onFailure(String message, int code) {
                ToastUtil.show(mContext, message);
            }
        });
    }

    /**
     * Runs on every bind, so listeners are set again each time and capture the current bean and
     * position.
     */
    private void adapterConvert(ViewHolder vh, final CarPlaceBean bean, final int position) {
        vh.setText(R.id.tvName, "车位" + (position + 1));
        final EditText etNum = (EditText) vh.getView(R.id.etNum);
        final TextView tvDate = (TextView) vh.getView(R.id.tv);

        // The delete control is hidden on the last remaining row, so the user cannot empty the
        // list.
        if (datas.size() == 1) {
            vh.setVisible(R.id.tvDelete, false);
        } else {
            vh.setVisible(R.id.tvDelete, true);
        }

        vh.setOnClickListener(R.id.tvDelete, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Places that exist on the server need confirmation and a type-2 request; new rows
                // are simply removed locally.
                if (bean.id != null) {
                    new CustomDialog.Builder(mContext).setMessage("是否删除该车位？").setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // Stored for the delete success callback, which removes this index
                            // from datas.
                            delPos = position;
                            // type 2: delete a single place
                            addCarParkingBiz.request(2, mCompanyId, bean.id, null, null, null);
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).create().show();
                } else {
                    datas.remove(position);
                    adapter.notifyDataSetChanged();
                }

            }
        });
        vh.setOnClickListener(R.id.rl, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OATimePickerDialog dialog = new OATimePickerDialog.Builder()
                        .setCallBack(new OnDateSetListener() {
                            @Override
                            public void onDateSet(OATimePickerDialog timePickerDialog, long millseconds) {
                                String text = OATimeUtils.getTime(millseconds, "yyyy年MM月dd日");
                                // Stored as whole seconds in a string; for example, 1500000000000
                                // ms becomes "1500000000".
                                bean.expire_time = millseconds / 1000 + "";
                                tvDate.setText(text);
                            }
                        })
                        .setType(Type.YEAR_MONTH_DAY)
                        .build();
                dialog.show(getSupportFragmentManager(), null);
            }
        });
        // A recycled EditText still carries the previous row's watcher in its tag; removing it
        // keeps typing here, and the setText calls below, from writing into another row's bean.
        if (etNum.getTag() instanceof TextWatcher) {
            etNum.removeTextChangedListener((TextWatcher) etNum.getTag());
        }
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                bean.place_code = s.toString();
            }
        };
        // The watcher is attached before the text is restored below, so restoring fires
        // afterTextChanged and writes the same value back into this bean.
        etNum.addTextChangedListener(textWatcher);
        etNum.setTag(textWatcher);

        // An empty expiry shows the unlimited label only for loaded places with a null expiry; new
        // rows show blank until a date is picked.
        if (TextUtils.isEmpty(bean.expire_time)) {
            if (bean.unlimited) {
                tvDate.setText("无限制");
            } else {
                tvDate.setText("");
            }
        } else {
            tvDate.setText(OATimeUtils.getTime(bean.expire_time, "yyyy年MM月dd日"));
        }
        // The text is reset even when empty, because a recycled view would otherwise keep the
        // previous row's code.
        if (TextUtils.isEmpty(bean.place_code)) {
            etNum.setText("");
        } else {
            etNum.setText(bean.place_code);
        }
    }

    /**
     * Set from the intent extra, from the application bean, or from the picker result; save
     * refuses to run while it is empty.
     */
    private String mCompanyId;
    /**
     * Number of blank rows to add, parsed from the application bean's place_num; it stays 0 when
     * there is no bean.
     */
    private int applyNum;
    private int delPos;

    /**
     * A message dialog with a single confirm button that only dismisses it.
     */
    private void showDialog(String msg) {
        CustomDialog customDialog = new CustomDialog.Builder(mContext).setMessage(msg).setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create();
        customDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // 290 matches the request code used when starting the company picker for rl1.
            if (requestCode == 290) {
                ParkingCompanyBean parkingCompanyBean = data.getParcelableExtra("extra:bean");
                mCompanyId = parkingCompanyBean.company_id;
                tv.setText(parkingCompanyBean.store_name + "");
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSave:
                // Both the id and the shown name must be present, so a company must have been
                // chosen before saving.
                if (TextUtils.isEmpty(mCompanyId) || TextUtils.isEmpty(tv.getText().toString())) {
                    showDialog("请选择公司");
                    return;
                }
                if (!TextUtils.isEmpty(et.getText().toString()) && et.getText().toString().length() != 11) {
                    showDialog("请输入正确的联系电话");
                    return;
                }
                // Every row, new or loaded, must have a place code before anything is sent.
                for (CarPlaceBean carPlaceBean : datas) {
                    if (TextUtils.isEmpty(carPlaceBean.place_code)) {
                        showDialog("尚未填写车位编号，请填写！");
                        return;
                    }
                }
                // The first row without an expiry opens a confirm dialog, and the return stops the
                // loop and the direct request below; confirming continues along the same path as
                // when every date is set.
                for (CarPlaceBean carPlaceBean : datas) {
                    if (TextUtils.isEmpty(carPlaceBean.expire_time)) {
                        new CustomDialog.Builder(mContext).setMessage("您尚未设置截止日期，如不设置则该车位的停车到期时间默认为无限制，是否确认？").setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                carParkingNumBiz.request(mCompanyId);
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create().show();
                        return;
                    }
                }
                carParkingNumBiz.request(mCompanyId);
                break;
            case R.id.rl1:
                startActivityForResult(OAParkingCompanyActivity.class, 290);
                break;
            case R.id.llAdd:
                // A new bean with a null id; it counts against free places at save time.
                datas.add(new CarPlaceBean());
                adapter.notifyDataSetChanged();
                break;
            // The title bar's back view, wired to this listener through TitleBuilder.
            case R.id.left_iv:
                finish();
                break;
        }
    }
}

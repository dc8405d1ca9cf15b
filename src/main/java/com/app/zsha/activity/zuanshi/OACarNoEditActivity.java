/*
 * Lists the plates bound to one parking place, named by the extra:code place code, and lets the
 * user delete or add them. The list comes from the same company-wide AddCarParkingBiz request as
 * the places screen, filtered to the place whose code matches. Deletes go through
 * CarParkingMineBiz with action 3, and adds go through OACarNoH5Activity for a result. Either
 * success sets RESULT_OK, so the caller reloads, and then fetches this list again. extra:status
 * says whether the place may hold several plates.
 */
package com.app.zsha.activity.zuanshi;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.adapter.rvcommonadapter.CommonRecyclerViewAdapter;
import com.app.zsha.adapter.rvcommonadapter.base.ViewHolder;
import com.app.zsha.bean.zuanshi.CarParkingMineBean;
import com.app.zsha.bean.zuanshi.ParkingInfoBean;
import com.app.zsha.biz.zuanshi.AddCarParkingBiz;
import com.app.zsha.biz.zuanshi.CarParkingMineBiz;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.utils.CustomDialog;
import com.app.zsha.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

//车牌号列表
public class OACarNoEditActivity extends BaseActivity implements View.OnClickListener {
    private boolean isMore;
    private RecyclerView rv;
    private List<ParkingInfoBean.ListBean.CarListBean> datas = new ArrayList<>();
    private CommonRecyclerViewAdapter adapter;
    private AddCarParkingBiz addCarParkingBiz;
    private String place_code;
    private CarParkingMineBiz biz;

    @Override
    protected void onCreate(Bundle savedInstanceState, String title) {
        setContentView(R.layout.oa_activity_car_no_edit);
    }

    @Override
    protected void findView() {
        rv = findViewById(R.id.rv);
        findViewById(R.id.backButton2).setOnClickListener(this);
        findViewById(R.id.llAdd).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        // True when the caller marked the place as multi-plate; a missing extra means
        // single-plate.
        isMore = getIntent().getBooleanExtra("extra:status", false);
        place_code = getIntent().getStringExtra("extra:code");
        // Without a place code no place can be matched, so the screen closes before any view or
        // biz is set up.
        if (TextUtils.isEmpty(place_code)) {
            ToastUtil.show(mContext, "车位编号不能为空");
            finish();
            return;
        }
        new TitleBuilder(this).setTitleText("添加/编辑车牌号").setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this).build();
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        rv.setNestedScrollingEnabled(false);
        adapter = new CommonRecyclerViewAdapter<ParkingInfoBean.ListBean.CarListBean>(mContext, R.layout.item_car_no_edit, datas) {
            @Override
            protected void convert(ViewHolder holder, ParkingInfoBean.ListBean.CarListBean item, int position) {
                // Plates are numbered from 1 by position.
                holder.setText(R.id.tvName, "车牌" + (position + 1));
                holder.setText(R.id.tvNo, "" + item.carno);
                // An empty phone shows a dash.
                holder.setText(R.id.tvPhone, TextUtils.isEmpty(item.phone) ? "—" : item.phone);
                holder.setOnClickListener(R.id.tvDelete, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        new CustomDialog.Builder(mContext).setMessage("是否删除该车牌？").setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                                // Sends action 3 with the plate's id and the other arguments null.
                                // Success arrives in biz's no-arg onSuccess.
                                biz.request(null, 3, null, null, item.id);

                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        }).create().show();
                    }
                });
            }
        };
        rv.setAdapter(adapter);

        addCarParkingBiz = new AddCarParkingBiz(new AddCarParkingBiz.Listener() {
            @Override
            public void onSuccess(ParkingInfoBean bean) {
                datas.clear();
                if (bean.list.size() > 0) {
                    for (ParkingInfoBean.ListBean item : bean.list) {
                        // Only the first place whose code matches is used. If none matches, datas
                        // stays empty and no plates are shown.
                        if (item.place_code.equals(place_code)) {
                            datas.addAll(item.car_list);
                            break;
                        }
                    }
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onSuccess() {

            }

            @Override
            public void onFailure(String message, int errorCode) {
                ToastUtil.show(mContext, message);
            }
        });
        // biz is created just below. Deletes use it only after a user tap, by which time it
        // exists.
        request();

        biz = new CarParkingMineBiz(new CarParkingMineBiz.Listener() {
            @Override
            public void onSuccess(CarParkingMineBean bean) {

            }

            @Override
            public void onSuccess() {
                // Marks the result before reloading, so the caller reloads its places when this
                // screen closes.
                setResult(RESULT_OK);
                request();
            }

            @Override
            public void onFailure(String message, int errorCode) {
                ToastUtil.show(mContext, message);
            }
        });
    }

    private void request() {
        addCarParkingBiz.request(1, DaoSharedPreferences.getInstance().getCompanyId(), null, null, null, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Passes the add screen's success on to the caller, then reloads this list.
            setResult(RESULT_OK);
            request();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llAdd:
                // A multi-plate place accepts any number of plates, but a single-plate place
                // accepts one only while it has none. For example, a single-plate place that
                // already has one plate gets the saturated toast.
                if (isMore || datas.size() <= 0) {
                    // Request code 100. onActivityResult reacts to RESULT_OK whatever the request
                    // code.
                    startActivityForResult(new Intent(mContext, OACarNoH5Activity.class).putExtra("extra:code", place_code),100);
                } else {
                    ToastUtil.show(mContext, "车位已饱和，无法继续添加车牌");
                }
                break;
            case R.id.left_iv:
            // left_iv comes from the title bar and backButton2 from the layout; both close the
            // screen.
            case R.id.backButton2:
                finish();
                break;
        }
    }
}

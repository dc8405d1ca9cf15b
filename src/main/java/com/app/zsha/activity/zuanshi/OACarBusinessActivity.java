/*
 * Shows the company's parking places with the plates of each in a nested list, plus the total and
 * free place counts. initialize builds the adapter over the shared datas list and one
 * AddCarParkingBiz, and request then asks for action 1 with the stored company id. The success
 * callback refills datas and the notice text. Tapping a place opens OACarNoEditActivity for a
 * result, and a RESULT_OK back reloads the list. The extra:permission flag gates tapping a place,
 * llAdd and tvApply.
 */
package com.app.zsha.activity.zuanshi;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.adapter.rvcommonadapter.CommonRecyclerViewAdapter;
import com.app.zsha.adapter.rvcommonadapter.base.ViewHolder;
import com.app.zsha.bean.zuanshi.ParkingInfoBean;
import com.app.zsha.biz.zuanshi.AddCarParkingBiz;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.oa.util.OATimeUtils;
import com.app.zsha.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

//企业车位
public class OACarBusinessActivity extends BaseFragmentActivity implements View.OnClickListener {
    private TextView tv;
    private RecyclerView rv;
    private View empty_view;
    /**
     * Backing list handed to the adapter. onSuccess clears and refills it in place, so the adapter
     * keeps reading the same list.
     */
    private List<ParkingInfoBean.ListBean> datas = new ArrayList<>();
    private CommonRecyclerViewAdapter adapter;
    /**
     * Last successful reply, kept so llAdd can read the first place's status and the company's
     * place count.
     */
    private ParkingInfoBean parkingInfoBean;
    private AddCarParkingBiz addCarParkingBiz;
    private TextView tvNum;
    private TextView tvFreeNum;
    private boolean permission;//true-有权限

    @Override
    protected void onCreate(Bundle savedInstanceState, String title) {
        setContentView(R.layout.oa_activity_car_business);
    }

    @Override
    protected void findView() {
        tv = findViewById(R.id.tv);
        tvNum = findViewById(R.id.tvNum);
        tvFreeNum = findViewById(R.id.tvFreeNum);
        rv = findViewById(R.id.rv);
        empty_view = findViewById(R.id.empty_view);
        TextView tvApply = findViewById(R.id.tvApply);
        // ORs in the underline flag so the paint's other flags stay set.
        tvApply.getPaint().setFlags(tvApply.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        tvApply.setOnClickListener(this);
        findViewById(R.id.llAdd).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        // A missing extra means no permission.
        permission = getIntent().getBooleanExtra("extra:permission", false);
        new TitleBuilder(this).setTitleText("企业车位").setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this).build();
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        rv.setNestedScrollingEnabled(false);
        adapter = new CommonRecyclerViewAdapter<ParkingInfoBean.ListBean>(mContext, R.layout.item_parking_business, datas) {
            @Override
            protected void convert(ViewHolder holder, ParkingInfoBean.ListBean item, int position) {
                // Places are numbered from 1 by position, so the first row reads 车位1.
                holder.setText(R.id.tvName, "车位" + (position + 1));
                holder.setText(R.id.tvNo, "编号：" + item.place_code);
                // An empty expire_time shows 无到期限制. Otherwise the time is formatted as a date with
                // 到期 appended.
                holder.setText(R.id.tvTime, !TextUtils.isEmpty(item.expire_time) ? OATimeUtils.getTime(item.expire_time, "yyyy年MM月dd日") + "到期" : "无到期限制");
                RecyclerView irv = holder.getView(R.id.irv);
                irv.setLayoutManager(new LinearLayoutManager(mContext));
                // A new inner adapter is built on each bind, over that place's own car_list.
                irv.setAdapter(new CommonRecyclerViewAdapter<ParkingInfoBean.ListBean.CarListBean>(mContext, R.layout.item_parking_business_inner, item.car_list) {
                    @Override
                    protected void convert(ViewHolder holder, ParkingInfoBean.ListBean.CarListBean item, int position) {
                        holder.setText(R.id.tvCarno, "" + item.carno);
                        holder.setText(R.id.tvPhone, "" + item.phone);
                    }
                });
                holder.setOnClickListener(R.id.ll, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!permission) {
                            ToastUtil.show(mContext, "您的权限不足");
                            return;
                        }
                        // The multi-plate flag comes from the first place in datas, not the tapped
                        // one, and is true only when many_bits_status is exactly "1"; "0" or an
                        // empty value gives false.
                        boolean isMore = !TextUtils.isEmpty(datas.get(0).many_bits_status) && datas.get(0).many_bits_status.equals("1");
                        Intent intent = new Intent(mContext, OACarNoEditActivity.class);
                        intent.putExtra("extra:code", item.place_code);//车位号
                        intent.putExtra("extra:status", isMore);//车位类型
                        // Request code 1. onActivityResult reloads on RESULT_OK whatever the
                        // request code.
                        startActivityForResult(intent, 1);
                    }
                });
            }
        };
        rv.setAdapter(adapter);

        addCarParkingBiz = new AddCarParkingBiz(new AddCarParkingBiz.Listener() {
            @Override
            public void onSuccess(ParkingInfoBean bean) {
                // Stored before the empty check, so even an empty reply replaces the earlier one.
                parkingInfoBean = bean;
                datas.clear();
                if (bean.list.size() > 0) {
                    empty_view.setVisibility(View.GONE);
                    // The notice follows the first place's status: "1" gives the multi-plate text,
                    // and anything else gives the single-plate text.
                    if (!TextUtils.isEmpty(bean.list.get(0).many_bits_status) && bean.list.get(0).many_bits_status.equals("1")) {
                        tv.setText("您的车位为“一车位多车牌”车位，可以添加多个车牌号，但进入停车场的车辆个数仅限进入您拥有的车位数量。");
                    } else {
                        tv.setText("您的车位为“一车位一车牌“车位，每个车位只能对应添加一个车牌号。");
                    }
                    if (bean.company_info != null) {
                        // A null count shows "0". With no company_info, both counts keep their
                        // earlier text.
                        tvNum.setText(bean.company_info.car_places == null ? "0" : bean.company_info.car_places);
                        tvFreeNum.setText(bean.company_info.free_places == null ? "0" : bean.company_info.free_places);
                    }
                    datas.addAll(bean.list);
                } else {
                    // datas was cleared above, so notifyDataSetChanged also empties the list on
                    // screen.
                    empty_view.setVisibility(View.VISIBLE);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onSuccess() {

            }

            @Override
            public void onFailure(String message, int errorCode) {
                ToastUtil.show(mContext, message);
                // With no places loaded, the page shows its no-places view, as for an empty list,
                // so 继续申请车位 (which reads the loaded places) is not offered.
                empty_view.setVisibility(View.VISIBLE);
            }
        });
        request();
    }

    private void request() {
        // Action 1 with the stored company id; the other four arguments are null.
        addCarParkingBiz.request(1, DaoSharedPreferences.getInstance().getCompanyId(), null, null, null, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code other than RESULT_OK leaves the list as it is.
        if (resultCode == RESULT_OK) {
            request();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llAdd:
                if (!permission) {
                    ToastUtil.show(mContext, "您的权限不足");
                    return;
                }
                Intent intentApplyAgain = new Intent(mContext, OAParkingApplyAgainActivity.class);
                // Reads the first place and company_info from parkingInfoBean, so this needs a
                // successful load with at least one place and company info.
                intentApplyAgain.putExtra("extra:status", parkingInfoBean.list.get(0).many_bits_status);
                intentApplyAgain.putExtra("extra:devices_num", parkingInfoBean.company_info.car_places);
                startActivity(intentApplyAgain);
                break;
            case R.id.tvApply:
                if (!permission) {
                    ToastUtil.show(mContext, "您的权限不足");
                    return;
                }
                startActivity(new Intent(mContext, OAParkingApplyActivity.class));
                break;
            // The title bar's left image, whose click listener TitleBuilder set to this activity.
            case R.id.left_iv:
                finish();
                break;
        }
    }
}

/*
 * Shows the parking allocation for each company, together with the total and free place counts and
 * a badge of unread messages, and opens the import, add, edit, search and message screens. The
 * "extra:permission" intent flag controls which actions are allowed; the search and message
 * screens always open and receive the flag. One CarParkingListBiz loads the list with
 * request("",1) and deletes a company's places with request(companyId,2). Its plain success
 * callback reloads the list, and its bean callback repaints the counts and rows. Whenever a child
 * screen returns RESULT_OK, the list is loaded again.
 */
package com.app.zsha.activity.zuanshi;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.adapter.rvcommonadapter.CommonRecyclerViewAdapter;
import com.app.zsha.adapter.rvcommonadapter.base.ViewHolder;
import com.app.zsha.bean.zuanshi.CarParkingListBean;
import com.app.zsha.biz.zuanshi.CarParkingListBiz;
import com.app.zsha.oa.util.OATimeUtils;
import com.app.zsha.utils.CustomDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 车位管理
 */

public class OAParkingManageActivity extends BaseActivity implements View.OnClickListener {

    private CommonRecyclerViewAdapter adapter;
    /**
     * Replaced in full on each successful load: it is cleared first, then refilled.
     */
    private List<CarParkingListBean.ListBean> datas = new ArrayList<>();
    private RecyclerView rv;
    private CarParkingListBiz carParkingListBiz;
    private TextView tvMsg;
    private TextView tvEdit;
    private TextView tvNum;
    private TextView tvFreeNum;
    /**
     * Totals from the last successful response, shown in tvNum and tvFreeNum.
     */
    private int car_places;
    private int free_places;
    /**
     * Defaults to false when the extra is absent, so every guarded action then only shows a toast.
     */
    private boolean mPermission;

    @Override
    protected void onCreate(Bundle savedInstanceState, String oldBundle) {
        setContentView(R.layout.oa_activity_parking_manage);

    }

    @Override
    protected void findView() {
        tvMsg = (TextView) findViewById(R.id.tvMsg);
        tvEdit = (TextView) findViewById(R.id.tvEdit);
        tvNum = (TextView) findViewById(R.id.tvNum);
        tvFreeNum = (TextView) findViewById(R.id.tvFreeNum);
        rv = (RecyclerView) findViewById(R.id.rv);
        findViewById(R.id.importTab).setOnClickListener(this);
        findViewById(R.id.addTab).setOnClickListener(this);
        tvEdit.setOnClickListener(this);
        findViewById(R.id.llSearch).setOnClickListener(this);
        findViewById(R.id.llMsg).setOnClickListener(this);
        // ORs the underline flag into the existing paint flags so the other flags are kept.
        tvEdit.getPaint().setFlags(tvEdit.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }

    @Override
    protected void initialize() {
        Intent intent=getIntent();
        mPermission=intent.getBooleanExtra("extra:permission",false);
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new CommonRecyclerViewAdapter<CarParkingListBean.ListBean>(mContext, R.layout.item_car_parking, datas) {
            @Override
            protected void convert(final ViewHolder holder, final CarParkingListBean.ListBean bean, int position) {
                holder.getView(R.id.llEdit).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(!mPermission){
                            ToastUtil.show(mContext, "您的权限不足");
                            return;
                        }
                        // Editing reuses the add screen, filled with the company's id and name,
                        // under request code 3.
                        Intent intent = new Intent(mContext, OAParkingAddActivity.class);
                        intent.putExtra("extra:company_id", bean.company_info.company_id);
                        intent.putExtra("extra:name", bean.company_info.company_name);
                        startActivityForResult(intent, 3);
                    }
                });
                holder.getView(R.id.llDelete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(!mPermission){
                            ToastUtil.show(mContext, "您的权限不足");
                            return;
                        }
                        new CustomDialog.Builder(mContext).setMessage("是否删除该车位？").setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                                // Deletes using the company id with mode 2. The list is reloaded
                                // through the Biz's plain success callback.
                                carParkingListBiz.request(bean.company_info.company_id, 2);
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        }).create().show();
                    }
                });
                holder.setText(R.id.tvName, bean.company_info.company_name + "");
                // An empty place count is shown as "0".
                holder.setText(R.id.tvNum, "车位：" + (TextUtils.isEmpty(bean.company_info.car_places) ? "0" : bean.company_info.car_places));
                // The phone comes from the first place's mobile. An empty place list or an empty
                // mobile shows a dash instead.
                holder.setText(R.id.tvPhone, "联系电话：" + ((bean.place_list.size() > 0 && !TextUtils.isEmpty(bean.place_list.get(0).mobile)) ? bean.place_list.get(0).mobile : "—"));
                RecyclerView rvNum = (RecyclerView) holder.getView(R.id.rvNum);
                rvNum.setLayoutManager(new LinearLayoutManager(mContext));
                // The nested list is built on the bean's place_list, one line per place.
                rvNum.setAdapter(new CommonRecyclerViewAdapter<CarParkingListBean.ListBean.PlaceListBean>(mContext, R.layout.item_parking_num_inner, bean.place_list) {
                    @Override
                    protected void convert(ViewHolder holder, CarParkingListBean.ListBean.PlaceListBean innerBean, int innerPos) {
                        String text = "";
                        // An empty expiry is shown as having no expiry limit, not as a date.
                        if (!TextUtils.isEmpty(innerBean.expire_time)) {
                            text = OATimeUtils.getTime(innerBean.expire_time, "yyyy年MM月dd日") + "到期";
                        } else {
                            text = "无到期限制";
                        }
                        holder.setText(R.id.tvNumInner, "车位编号：" + innerBean.place_code + "，" + text);
                    }
                });
                RecyclerView rvItem = (RecyclerView) holder.getView(R.id.rvItem);
                // The car list is hidden entirely when the company has no cars.
                if (bean.car_list.size() > 0) {
                    rvItem.setVisibility(View.VISIBLE);
                    rvItem.setLayoutManager(new LinearLayoutManager(mContext));
                    rvItem.setAdapter(new CommonRecyclerViewAdapter<CarParkingListBean.ListBean.CarListBean>(mContext, R.layout.item_car_parking_inner, bean.car_list) {
                        @Override
                        protected void convert(ViewHolder holder, CarParkingListBean.ListBean.CarListBean innerBean, int innerPos) {
                            holder.setText(R.id.itvNum, innerBean.carno);
                            holder.setText(R.id.itvPhone, "电话：" + innerBean.phone);
                        }
                    });
                } else {
                    rvItem.setVisibility(View.GONE);
                }
            }
        };
        rv.setAdapter(adapter);
        carParkingListBiz=new CarParkingListBiz(new CarParkingListBiz.Listener() {
            @Override
            public void onSuccess() {
                request();
            }

            @Override
            public void onSuccess(CarParkingListBean bean) {
                // A null response changes nothing on screen.
                if(bean!=null){
                    int num=0;
                    // A null or non-numeric reply count makes valueOf throw. The exception is
                    // ignored, num stays 0 and the badge is hidden.
                    try {
                        num=Integer.valueOf(bean.replay_num);
                    }catch (Exception e){

                    }
                    if(num>0){
                        tvMsg.setVisibility(View.VISIBLE);
                        tvMsg.setText(num+"");
                    }else{
                        tvMsg.setVisibility(View.GONE);
                    }
                    car_places=bean.total_car_places;
                    free_places=bean.free_car_places;
                    tvNum.setText(car_places+"");
                    tvFreeNum.setText(free_places+"");
                    datas.clear();
                    // The header is shown only when there is at least one company row.
                    if (bean.list.size() > 0) {
                        findViewById(R.id.tvHead).setVisibility(View.VISIBLE);
                        datas.addAll(bean.list);
                    } else {
                        findViewById(R.id.tvHead).setVisibility(View.GONE);
                    }
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(String error, int errorCode) {
                ToastUtil.show(mContext,error);
            }
        });
        request();
    }

    public void request() {
        // An empty company id with mode 1 loads the full list.
        carParkingListBiz.request("",1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked, so a success from any child screen triggers a reload.
        if (resultCode == RESULT_OK) {
            request();
        }
    }

    @Override
    public void onClick(View view) {
        // Import, add and number edit need the permission flag. Search and message always open and
        // receive the flag to enforce it themselves.
        switch (view.getId()) {
            case R.id.importTab:
                if(!mPermission){
                    ToastUtil.show(mContext, "您的权限不足");
                    return;
                }
                startActivityForResult(new Intent(mContext, OAParkingImportActivity.class), 1);
                break;
            case R.id.addTab:
                if(!mPermission){
                    ToastUtil.show(mContext, "您的权限不足");
                    return;
                }
                startActivityForResult(new Intent(mContext, OAParkingAddActivity.class), 2);
                break;
            case R.id.tvEdit:
                if(!mPermission){
                    ToastUtil.show(mContext, "您的权限不足");
                    return;
                }
                // Shares request code 2 with add; this is harmless because onActivityResult
                // ignores the code.
                startActivityForResult(new Intent(mContext, OAParkingNumberEditActivity.class), 2);
                break;
            case R.id.llSearch:
                startActivityForResult(new Intent(mContext, OAParkingSearchActivity.class).putExtra("extra:permission",mPermission),4);
                break;
            case R.id.llMsg:
                startActivityForResult(new Intent(mContext,OAParkingMessageActivity.class).putExtra("extra:permission",mPermission),3);
                break;
        }

    }

}

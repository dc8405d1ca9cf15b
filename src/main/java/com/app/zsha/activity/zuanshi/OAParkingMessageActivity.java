/*
 * Shows pending applications for parking places and lets a permitted user approve or reject each
 * one. ParkingApplyListBiz loads the list into datas, which the adapter renders. Rejecting sends
 * status 2 at once. Approving first opens OAParkingAddActivity and sends status 1 only when that
 * screen returns RESULT_OK. Between that launch and its result, mId holds the id of the
 * application being approved, and it is written to the saved state so it survives recreation.
 * Whenever the biz reports its no-argument success, the activity sets its own result to OK and
 * reloads the list.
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
import com.app.zsha.bean.ParkingApplyListBean;
import com.app.zsha.biz.zuanshi.ParkingApplyListBiz;
import com.app.zsha.oa.util.OATimeUtils;
import com.app.zsha.utils.CustomDialog;
import com.app.zsha.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 车位申请消息Activity
 */

public class OAParkingMessageActivity extends BaseActivity implements View.OnClickListener {
    private RecyclerView rv;
    private CommonRecyclerViewAdapter adapter;
    private List<ParkingApplyListBean> datas = new ArrayList<>();
    private ParkingApplyListBiz biz;
    /**
     * Request code used when the company already has places. onActivityResult does not check
     * request codes, so this and REQUEST_EDIT are handled alike.
     */
    private static final int REQUEST = 1;
    private static final int REQUEST_EDIT = 2;
    /**
     * Id of the application whose approval is in progress. It is set when the dialog is confirmed
     * and read in onActivityResult.
     */
    private String mId;
    /**
     * Comes from the extra:permission extra and is false when the extra is absent, which blocks
     * both row buttons.
     */
    private boolean mPermission;

    @Override
    protected void onCreate(Bundle savedInstanceState, String persistentState) {
        // Restores the pending application id when the activity is recreated while
        // OAParkingAddActivity is on top. Without this, the later approval would send the field's
        // initial null.
        if (savedInstanceState != null) {
            mId = savedInstanceState.getString("state:id");
        }
        setContentView(R.layout.oa_activity_parking_message);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("state:id", mId);
    }

    @Override
    protected void findView() {
        rv = (RecyclerView) findViewById(R.id.rv);
    }

    @Override
    protected void initialize() {
        // Read before the adapter is built; the row click handlers check it each time they are
        // tapped.
        mPermission = getIntent().getBooleanExtra("extra:permission", false);
        new TitleBuilder(this).setTitleText("申请消息").setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this).build();
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        // Each row shows one application: the company and the number of places asked for, the
        // place type, phone, current and free place counts, and the formatted application time.
        adapter = new CommonRecyclerViewAdapter<ParkingApplyListBean>(mContext, R.layout.item_parking_message, datas) {
            @Override
            protected void convert(ViewHolder holder, final ParkingApplyListBean bean, int position) {
                holder.setText(R.id.tvTitle, "【" + bean.company_name + "】向您申请" + bean.place_num + "个车位");
                // Only the value "1" means several plates per place. Null, empty or any other
                // value, such as "0" or "2", shows the one-plate type.
                holder.setText(R.id.tvType, TextUtils.isEmpty(bean.many_bits_status) || !bean.many_bits_status.equals("1") ? "车位类型：一车位一车牌" : "车位类型：一车位多车牌");
                holder.setText(R.id.tvPhone, "联系电话：" + (TextUtils.isEmpty(bean.mobile) ? "—" : bean.mobile));
                holder.setText(R.id.tvCur, "当前公司拥有车位：" + bean.car_places);
                holder.setText(R.id.tvFree, "当前车场空闲车位：" + bean.free_car_places);
                holder.setText(R.id.tvTime, "申请时间：" + OATimeUtils.getTime(bean.time, "yyyy.MM.dd HH:mm"));
                holder.setOnClickListener(R.id.llEdit, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!mPermission) {
                            ToastUtil.show(mContext, "您的权限不足");
                            return;
                        }
                        // No places means car_places is null, empty or "0". With car_places "3",
                        // the dialog instead says the company already has 3 places and asks
                        // whether to add more.
                        final boolean emptyPlaces = TextUtils.isEmpty(bean.car_places) || bean.car_places.equals("0");
                        new CustomDialog.Builder(mContext).setMessage(emptyPlaces ? "是否同意添加车位？" : "该公司已拥有" + bean.car_places + "个车位，是否继续添加车位？").setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // Stored before launching so that onActivityResult knows which
                                // application to mark approved.
                                mId = bean.id;
                                // A company that already has places gets its id and name passed
                                // with the bean under REQUEST. A company with none gets only the
                                // bean under REQUEST_EDIT.
                                if (!emptyPlaces) {
                                    Intent intent = new Intent(mContext, OAParkingAddActivity.class);
                                    intent.putExtra("extra:company_id", bean.company_id);
                                    intent.putExtra("extra:name", bean.company_name);
                                    intent.putExtra("extra:bean", bean);
                                    startActivityForResult(intent, REQUEST);
                                } else {
                                    startActivityForResult(new Intent(mContext, OAParkingAddActivity.class).putExtra("extra:bean", bean), REQUEST_EDIT);
                                }
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create().show();
                    }
                });
                holder.setOnClickListener(R.id.llDelete, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!mPermission) {
                            ToastUtil.show(mContext, "您的权限不足");
                            return;
                        }
                        new CustomDialog.Builder(mContext).setMessage("是否确认拒绝该申请？").setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // Status 2 rejects the application straight away, with no further
                                // screen.
                                biz.changeStatus(bean.id, 2);
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create().show();
                    }
                });
            }
        };
        rv.setAdapter(adapter);
        biz = new ParkingApplyListBiz(new ParkingApplyListBiz.Listener() {
            @Override
            public void onSuccess(List<ParkingApplyListBean> list) {
                // Replaces rather than appends, so each reload shows exactly the returned list.
                // The empty view is shown when that list has no items.
                datas.clear();
                datas.addAll(list);
                adapter.notifyDataSetChanged();
                if (datas.size() > 0) {
                    findViewById(R.id.empty_view).setVisibility(View.GONE);
                } else {
                    findViewById(R.id.empty_view).setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(String msg, int code) {
                ToastUtil.show(mContext, msg);
            }

            @Override
            public void onSuccess() {
                // Tells the caller that something changed, then reloads so the handled
                // application's new state appears.
                setResult(RESULT_OK);
                biz.request();
            }
        });
        // Initial load; the same request is repeated after each successful status change.
        biz.request();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code counts here. Only a RESULT_OK from the add screen completes the
        // approval with status 1, so backing out of that screen leaves the application pending.
        if (resultCode == RESULT_OK) {
            biz.changeStatus(mId, 1);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv:
                finish();
                break;
        }
    }
}

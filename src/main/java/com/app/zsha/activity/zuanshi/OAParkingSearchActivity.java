/*
 * Searches parking records by company name, plate or phone, and lets a permitted user edit or
 * delete a company's places from the results. Typing only toggles the back button. A search is
 * sent when the keyboard's search action fires with non-blank text, and CarParkingSearchBiz then
 * replaces datas with its results. Each result row nests two further lists: the company's place
 * entries and its cars. A successful edit or deletion sets RESULT_OK for the caller and re-runs
 * the search with the field's current text, so the list reflects the change.
 */
package com.app.zsha.activity.zuanshi;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.adapter.rvcommonadapter.CommonRecyclerViewAdapter;
import com.app.zsha.adapter.rvcommonadapter.base.ViewHolder;
import com.app.zsha.bean.zuanshi.CarParkingListBean;
import com.app.zsha.bean.zuanshi.CarParkingSearchBean;
import com.app.zsha.biz.zuanshi.CarParkingListBiz;
import com.app.zsha.biz.zuanshi.CarParkingSearchBiz;
import com.app.zsha.oa.util.OATimeUtils;
import com.app.zsha.utils.CustomDialog;
import com.app.zsha.widget.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 车位管理停车场搜索Activity
 */

public class OAParkingSearchActivity extends BaseActivity implements View.OnClickListener {
    private View empty_view;
    private ImageButton left_img_btn;
    private EditText et_search;
    private TextView right_tv;
    private XRecyclerView rv;
    private CommonRecyclerViewAdapter adapter;
    /**
     * Backing list shared with the adapter. It is only ever cleared and refilled in place, never
     * reassigned, so the adapter always sees the current contents.
     */
    private List<CarParkingSearchBean> datas = new ArrayList<>();
    private CarParkingSearchBiz biz;
    private CarParkingListBiz carParkingListBiz;
    private InputMethodManager imm;
    /**
     * Request code for OAParkingAddActivity; onActivityResult reacts only to this code.
     */
    private static final int REQUEST = 10;
    /**
     * Comes from the extra:permission extra and is false when the extra is absent, which blocks
     * both the edit and delete buttons.
     */
    private boolean mPermission;

    @Override
    protected void onCreate(Bundle savedInstanceState, String persistentState) {
        setContentView(R.layout.activity_oa_archives_search);
    }

    @Override
    protected void findView() {
        // Kept so the keyboard can be hidden on search, on clearing and on leaving.
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        empty_view = findViewById(R.id.empty_view);
        ((ImageView) findViewById(R.id.empty_img)).setImageResource(R.drawable.manage_quanxian_search);
        left_img_btn = (ImageButton) findViewById(R.id.left_img_btn);
        et_search = (EditText) findViewById(R.id.et_search);
        et_search.setHint("搜索公司名称、车牌号、电话...");
        right_tv = (TextView) findViewById(R.id.right_tv);
        rv = (XRecyclerView) findViewById(R.id.rv);
        left_img_btn.setOnClickListener(this);
        right_tv.setOnClickListener(this);
        rv = (XRecyclerView) findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        // The row handlers read mPermission and carParkingListBiz when they are tapped, not when
        // the row is bound.
        adapter = new CommonRecyclerViewAdapter<CarParkingSearchBean>(mContext, R.layout.item_car_parking, datas) {
            @Override
            protected void convert(ViewHolder holder, final CarParkingSearchBean bean, int position) {
                holder.getView(R.id.llEdit).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!mPermission) {
                            ToastUtil.show(mContext, "您的权限不足");
                            return;
                        }
                        // Only the company id and name are passed here, with no bean. The result
                        // comes back under REQUEST.
                        Intent intent = new Intent(mContext, OAParkingAddActivity.class);
                        intent.putExtra("extra:company_id", bean.company_info.company_id);
                        intent.putExtra("extra:name", bean.company_info.company_name);
                        startActivityForResult(intent, REQUEST);
                    }
                });
                holder.getView(R.id.llDelete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!mPermission) {
                            ToastUtil.show(mContext, "您的权限不足");
                            return;
                        }
                        new CustomDialog.Builder(mContext).setMessage("是否删除该车位？").setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // Sends the company id with the value 2 for the deletion the
                                // dialog confirms. The biz's no-argument success callback then
                                // refreshes the results.
                                carParkingListBiz.request(bean.company_info.company_id, 2);
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create().show();
                    }
                });
                holder.setText(R.id.tvName, bean.company_info.company_name + "");
                // An empty place count is shown as 0.
                holder.setText(R.id.tvNum, "车位：" + (TextUtils.isEmpty(bean.company_info.car_places) ? "0" : bean.company_info.car_places));
                // The phone comes from the first place entry only. With no entries, or an empty
                // mobile on the first one, a dash is shown.
                holder.setText(R.id.tvPhone, "联系电话：" + (bean.place_list.size() > 0 && !TextUtils.isEmpty(bean.place_list.get(0).mobile) ? bean.place_list.get(0).mobile : "—"));
                RecyclerView rvNum = holder.getView(R.id.rvNum);
                rvNum.setLayoutManager(new LinearLayoutManager(mContext));
                // The inner list of place entries gets a new layout manager and adapter each time
                // the row is bound.
                rvNum.setAdapter(new CommonRecyclerViewAdapter<CarParkingSearchBean.PlaceListBean>(mContext, R.layout.item_parking_num_inner, bean.place_list) {
                    @Override
                    protected void convert(ViewHolder holder, CarParkingSearchBean.PlaceListBean itemBean, int position) {
                        // A place with no expiry has no time limit, as the lot's own list shows it.
                        String text = TextUtils.isEmpty(itemBean.expire_time) ? "无到期限制"
                                : OATimeUtils.getTime(itemBean.expire_time, "yyyy年MM月dd日") + "到期";
                        holder.setText(R.id.tvNumInner, "车位编号：" + itemBean.place_code + "，" + text);
                    }
                });
                RecyclerView rvItem = holder.getView(R.id.rvItem);
                // Visibility is set in both branches because rows are recycled, and an earlier
                // binding may have shown or hidden this list.
                if (bean.car_list.size() > 0) {
                    rvItem.setVisibility(View.VISIBLE);
                    rvItem.setLayoutManager(new LinearLayoutManager(mContext));
                    rvItem.setAdapter(new CommonRecyclerViewAdapter<CarParkingSearchBean.CarListBean>(mContext, R.layout.item_car_parking_inner, bean.car_list) {
                        @Override
                        protected void convert(ViewHolder holder, CarParkingSearchBean.CarListBean itemBean, int position) {
                            holder.setText(R.id.itvNum, itemBean.carno);
                            holder.setText(R.id.itvPhone, "电话：" + itemBean.phone);
                        }
                    });
                } else {
                    rvItem.setVisibility(View.GONE);
                }
            }
        };
        rv.setAdapter(adapter);
        // Results come as one unpaged list, so pull-to-refresh and load-more are turned off and
        // the empty view is registered with the list.
        rv.setPullRefreshEnabled(false);
        rv.setLoadingMoreEnabled(false);
        rv.setEmptyView(empty_view);
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The back button is shown only while the field is empty. Clearing through
                // right_tv brings it back through this watcher.
                if (TextUtils.isEmpty(s.toString())) {
                    left_img_btn.setVisibility(View.VISIBLE);
                } else {
                    left_img_btn.setVisibility(View.GONE);
                }

            }
        });
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Blank or whitespace-only text clears the results without sending a request.
                // Otherwise the keyboard is hidden and the untrimmed text is sent, so " abc" is
                // searched with its leading space.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (TextUtils.isEmpty(et_search.getText().toString().trim())) {
                        datas.clear();
                        adapter.notifyDataSetChanged();
                    } else {
                        imm.hideSoftInputFromWindow(et_search.getWindowToken(), 0);
                        biz.request(et_search.getText().toString());
                    }
                    // Consumes the search action. Other actions return false so that default
                    // handling continues.
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void initialize() {
        mPermission = getIntent().getBooleanExtra("extra:permission", false);
        biz = new CarParkingSearchBiz(new CarParkingSearchBiz.Listener() {
            @Override
            public void onSuccess(List<CarParkingSearchBean> list) {
                // Each search result replaces the previous one completely.
                datas.clear();
                datas.addAll(list);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(String msg, int code) {
                ToastUtil.show(mContext, msg);
            }
        });
        carParkingListBiz = new CarParkingListBiz(new CarParkingListBiz.Listener() {
            @Override
            public void onSuccess(CarParkingListBean bean) {

            }

            @Override
            public void onSuccess() {
                // Passes the change on to the caller and repeats the search with the field's
                // current text.
                setResult(RESULT_OK);
                biz.request(et_search.getText().toString());
            }

            @Override
            public void onFailure(String msg, int code) {
                ToastUtil.show(mContext, msg);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from the edit screen under REQUEST counts. That result is also passed
        // on to this screen's caller before the search is repeated.
        if (requestCode == REQUEST && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            biz.request(et_search.getText().toString());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_img_btn:
                // Hides the keyboard before finishing so it closes along with this screen.
                imm.hideSoftInputFromWindow(et_search.getWindowToken(), 0);
                finish();
                break;
            case R.id.right_tv:
                imm.hideSoftInputFromWindow(et_search.getWindowToken(), 0);
                // Emptying the field makes the watcher show the back button again. The results are
                // cleared directly, since no request is made.
                et_search.setText("");
                datas.clear();
                adapter.notifyDataSetChanged();
                break;
        }
    }
}

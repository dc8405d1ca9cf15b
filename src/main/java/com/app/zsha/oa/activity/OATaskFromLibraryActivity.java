/*
 * Shows the work-order templates of one library and lets the user open one to reuse it. initialize
 * reads the user's confidentiality level and role flags from SPUtils, and the order type and
 * library id from the intent. It then sets the header label and title, binds an adapter over datas
 * and asks OATaskLibraryListBiz for the items. The biz callback refills datas, which the adapter
 * shares, and switches between the list and the empty view. A tap opens the edit screen for the
 * user's own item, or the new-release screen if the level check passes, and closes this screen in
 * both cases.
 */
package com.app.zsha.oa.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.adapter.rvcommonadapter.CommonRecyclerViewAdapter;
import com.app.zsha.adapter.rvcommonadapter.base.ViewHolder;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.db.SPUtils;
import com.app.zsha.oa.bean.OATaskLibraryListBean;
import com.app.zsha.oa.biz.OATaskLibraryListBiz;
import com.app.zsha.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

public class OATaskFromLibraryActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Order type read from "extra:type_id"; it picks the header label and is sent with the list
     * request.
     */
    private int type;
    /**
     * Confidentiality level compared with each item's taskLevel on tap; originators and super
     * managers get -1.
     */
    private int selfLevel;
    /**
     * Library id read from "extra:id"; 1 picks the work-order library title, any other value picks
     * the recycle library title, and it is also sent with the list request.
     */
    private int libType;
    private TextView tv;
    private RecyclerView rv;
    /**
     * Backing list handed to the adapter by reference, so the callback changes it in place instead
     * of replacing it.
     */
    private List<OATaskLibraryListBean> datas = new ArrayList<>();
    private CommonRecyclerViewAdapter adapter;
    private OATaskLibraryListBiz biz;

    @Override
    protected void onCreate(Bundle savedInstanceState, String persistentState) {
        setContentView(R.layout.oa_activity_task_from_lib);
    }

    @Override
    protected void findView() {
        tv = (TextView) findViewById(R.id.tv);
        rv = (RecyclerView) findViewById(R.id.rv);
    }

    @Override
    protected void initialize() {
        // Originators and super managers are set to -1, so the check selfLevel < bean.taskLevel
        // passes for every item whose level is 0 or more.
        selfLevel = (int) SPUtils.get(mContext, "confidential_level", 0);
        boolean originator = (boolean) SPUtils.get(mContext, "originator", false);
        boolean superManager = (boolean) SPUtils.get(mContext, "superManager", false);
        if (originator || superManager) {
            selfLevel = -1;
        }
        type = getIntent().getIntExtra("extra:type_id", 0);
        libType = getIntent().getIntExtra("extra:id", 0);
        // Types 1 to 4 each set a label; any other value leaves whatever text the layout gives tv.
        switch (type) {
            case 1:
                tv.setText("公司工单");
                break;
            case 2:
                tv.setText("部门工单");
                break;
            case 3:
                tv.setText("指定部门工单");
                break;
            case 4:
                tv.setText("指定个人工单");
                break;
        }
        String name = "来自工单库";
        if (libType == 1) {
            name = "来自工单库";
        } else {
            name = "来自回收库";
        }
        new TitleBuilder(this)
                .setLeftImage(R.drawable.back_btn)
                .setLeftOnClickListener(this)
                .setTitleText(name)
                .build();
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new CommonRecyclerViewAdapter<OATaskLibraryListBean>(mContext, R.layout.item_task_library, datas) {
            @Override
            protected void convert(ViewHolder holder, OATaskLibraryListBean bean, int position) {
                TextView view = (TextView) holder.getView(R.id.tv);
                view.setText(bean.title);
                Drawable drawable;
                // Levels 1 to 4 each get their own text color and icon; level 5 and any unlisted
                // value share the last style.
                switch (bean.taskLevel) {
                    case 1:
                        view.setTextColor(Color.parseColor("#ef5b5c"));
                        drawable = mContext.getResources().getDrawable(R.drawable.icon_task_s);
                        break;
                    case 2:
                        view.setTextColor(Color.parseColor("#fda23a"));
                        drawable = mContext.getResources().getDrawable(R.drawable.icon_task_a);
                        break;
                    case 3:
                        view.setTextColor(Color.parseColor("#dd59f1"));
                        drawable = mContext.getResources().getDrawable(R.drawable.icon_task_b);
                        break;
                    case 4:
                        view.setTextColor(Color.parseColor("#5cb5f2"));
                        drawable = mContext.getResources().getDrawable(R.drawable.icon_task_c);
                        break;
                    case 5:
                    default:
                        view.setTextColor(Color.parseColor("#50d76a"));
                        drawable = mContext.getResources().getDrawable(R.drawable.icon_task_d);
                        break;
                }
                // setCompoundDrawables draws with the drawable's current bounds, so the bounds
                // must be set first or the icon has no size.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                        drawable.getMinimumHeight());
                view.setCompoundDrawables(drawable, null, null, null);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Items whose memberId equals the signed-in user's member_id skip the
                        // level check and open in the edit screen.
                        if (bean.memberId.equals(DaoSharedPreferences.getInstance().getUserInfo().member_id)) {
                            Intent intent = new Intent(mContext,
                                    OATaskReleaseEditActivity.class);
                            intent.putExtra("extra:type_id", bean.taskType);
                            intent.putExtra("extra:id", bean.id);
                            startActivity(intent);
                            finish();
                        } else {
                            // A lower number means higher clearance here. With selfLevel 2, an
                            // item of taskLevel 3 opens because 2 < 3, while taskLevel 2 or 1
                            // shows the insufficient-level toast and stays on this screen.
                            if (selfLevel < bean.taskLevel) {
                                Intent intent = new Intent(mContext,
                                        OATaskReleaseNewActivity.class);
                                intent.putExtra("extra:type_id", bean.taskType);
                                intent.putExtra("extra:id", bean.id);
                                startActivity(intent);
                                finish();
                            } else {
                                ToastUtil.show(mContext, "机要等级不足，无法查看");
                            }
                        }
                    }
                });
            }
        };
        rv.setAdapter(adapter);
        biz = new OATaskLibraryListBiz(new OATaskLibraryListBiz.OnCallbackListener() {
            @Override
            public void onSuccess(List<OATaskLibraryListBean> oaTaskLibraryListBeans) {
                // Clear then addAll keeps the list reference the adapter holds, and
                // notifyDataSetChanged then redraws every row.
                datas.clear();
                datas.addAll(oaTaskLibraryListBeans);
                adapter.notifyDataSetChanged();
                // An empty result hides the list and shows emptyView; a non-empty result does the
                // reverse.
                if (datas.size() > 0) {
                    rv.setVisibility(View.VISIBLE);
                    findViewById(R.id.emptyView).setVisibility(View.GONE);
                } else {
                    rv.setVisibility(View.GONE);
                    findViewById(R.id.emptyView).setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(String errMsg, int code) {
                ToastUtil.show(mContext, errMsg);
            }
        });
        // type and libType are sent as decimal strings, and the other two arguments are passed as
        // null.
        biz.request(null, type + "",
                libType + "", null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the title bar's back image is registered with this listener, so the only action
            // is closing the screen.
            case R.id.left_iv:
                finish();
                break;
        }
    }
}

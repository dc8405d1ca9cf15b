/*
 * Lists members with three counts each (task library, recovery and loop) and opens a member's
 * library screen if the current user may see it. initialize reads the user's role flags from
 * SPUtils, binds an adapter to the datas list and creates the biz. The biz callback replaces the
 * contents of datas and switches between the list and the empty view. onResume sends a new request
 * each time, so the list reloads whenever the screen comes back into view.
 */
package com.app.zsha.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.adapter.rvcommonadapter.CommonRecyclerViewAdapter;
import com.app.zsha.adapter.rvcommonadapter.MultiItemTypeAdapter;
import com.app.zsha.adapter.rvcommonadapter.base.ViewHolder;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.db.SPUtils;
import com.app.zsha.oa.bean.OATaskLibraryListBean;
import com.app.zsha.oa.biz.OATaskLibraryListBiz;
import com.app.zsha.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

public class OATaskLibraryListActivity extends BaseActivity implements View.OnClickListener {
    private OATaskLibraryListBiz biz;
    /**
     * Read from "confidential_level" with default 0; any nonzero level grants access to every
     * member's row.
     */
    int selfLevel;
    private boolean originator;
    private boolean superManager;
    private RecyclerView rv;
    private View empty_view;
    /**
     * The adapter is built over this list; the callback changes it in place with clear and addAll
     * and then notifies the adapter, rather than assigning a new list.
     */
    private List<OATaskLibraryListBean> datas = new ArrayList<>();
    private CommonRecyclerViewAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState, String extraStr) {
        setContentView(R.layout.oa_activity_task_from_lib);
    }

    @Override
    protected void findView() {
        rv = (RecyclerView) findViewById(R.id.rv);
        // This screen's layout carries a tv view that is hidden here.
        findViewById(R.id.tv).setVisibility(View.GONE);
        empty_view = findViewById(R.id.empty_view);
    }

    @Override
    protected void initialize() {
        // The role flags are read once here, so a change in stored roles takes effect only when
        // the screen is recreated.
        originator = (boolean) SPUtils.get(mContext, "originator", false);
        superManager = (boolean) SPUtils.get(mContext, "superManager", false);
        selfLevel = (int) SPUtils.get(mContext, "confidential_level", 0);

        TitleBuilder builder = new TitleBuilder(this);
        builder.setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this)
                .setTitleText("工单库");
        builder.build();

        rv.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new CommonRecyclerViewAdapter<OATaskLibraryListBean>(mContext, R.layout.item_task_library_list, datas) {
            @Override
            protected void convert(ViewHolder holder, OATaskLibraryListBean bean, int position) {
                holder.setText(R.id.tvName, bean.memberName);
                holder.setText(R.id.tvOne, "工单库：" + bean.taskNum);
                holder.setText(R.id.tvTwo, "回收库：" + bean.recoveryNum);
                holder.setText(R.id.tvThree, "循环库：" + bean.loopNum);
            }
        };
        rv.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // A row counts as the user's own when its memberId equals the logged-in member_id;
                // equals is called on the row's memberId, so that field must be non-null.
                boolean isMyNums = datas.get(position).memberId.equals(DaoSharedPreferences.getInstance().getUserInfo().member_id);//自己的工单任务库
                // A user with level 0 who is neither originator nor superManager can open only
                // their own row; every other row shows the toast instead.
                if (isMyNums || originator || superManager||selfLevel!=0) {//自己或发起人或管理者或机要人员
                    Intent intent = new Intent(mContext, OATaskLibMemberActivity.class);
                    intent.putExtra("extra:name", datas.get(position).memberName);
                    intent.putExtra("extra:member_id", datas.get(position).memberId);
                    startActivity(intent);
                } else {
                    ToastUtil.show(mContext, "您无机要等级，无法进入此页面");
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        biz = new OATaskLibraryListBiz(new OATaskLibraryListBiz.OnCallbackListener() {
            @Override
            public void onSuccess(List<OATaskLibraryListBean> tasks) {
                // The list is cleared before adding, so repeated requests from onResume replace
                // the rows instead of duplicating them.
                datas.clear();
                datas.addAll(tasks);
                adapter.notifyDataSetChanged();
                // An empty response hides the list and shows empty_view; any rows show the list
                // again.
                if (datas.size() > 0) {
                    rv.setVisibility(View.VISIBLE);
                    empty_view.setVisibility(View.GONE);
                } else {
                    rv.setVisibility(View.GONE);
                    empty_view.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(String error, int errorCode) {
                // A failed request keeps the previous rows and the current visibility.
                ToastUtil.show(mContext, error);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // biz is created in initialize; the null check skips the request if it has not been
        // created yet.
        if (biz != null)
            biz.request();
    }

    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.left_iv){
            finish();
        }
    }
}

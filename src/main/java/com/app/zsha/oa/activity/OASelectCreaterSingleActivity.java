/*
 * Lets the company creator hand that role to another member. initialize fetches up to 500 company
 * members in one page, drops the signed-in user, and hands the rest to the adapter through
 * mMembers. A tap opens a confirm dialog, and confirming calls transfer, which posts the chosen id
 * and closes the screen on success. mMembers is shared state: tap positions index into it, so it
 * must stay in the order the adapter shows.
 */
package com.app.zsha.oa.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.biz.CommonHttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.oa.adapter.MemberListAdapter;
import com.app.zsha.oa.bean.OAMemberListBean;
import com.app.zsha.oa.http.DataManager;
import com.app.zsha.utils.CustomDialog;
import com.app.zsha.utils.TitleBuilder;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

/**
 * 【OA】转让创建人：从公司成员中选一人，确认后把创建人身份转给他
 */
public class OASelectCreaterSingleActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private MemberListAdapter mAdapter;
    /**
     * Backing list for the rows. It is filled only in the member-list success callback and is
     * indexed by onItemClick positions.
     */
    private final List<OAMemberListBean> mMembers = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.activity_oa_select_creater_single);
    }

    @Override
    protected void findView() {
        ListView listView = (ListView) findViewById(R.id.list_view);
        mAdapter = new MemberListAdapter(this);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    protected void initialize() {
        new TitleBuilder(this).setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this)
                .setTitleText("转让创建人").build();
        // Id of the signed-in user, compared below against each member id so the user cannot pick
        // themself.
        String me = DaoSharedPreferences.getInstance().getUserInfo().member_id;
        JSONObject json = DataManager.INSTANCE.getKeyAndCompanyId(null);
        try {
            // Only this single page of 500 is requested and no later page follows, so only the
            // first 500 members returned can be listed.
            json.put("pagesize", 500);
            json.put("page", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new CommonHttpBiz<>(OAMemberListBean.class).onSuccessArray(list -> {
            // Cleared before refilling so a repeated success does not append duplicate rows.
            mMembers.clear();
            for (OAMemberListBean member : list) {
                if (!member.id.equals(me)) {
                    mMembers.add(member);
                }
            }
            mAdapter.setDataSource(mMembers);
            // The callbacks are Kotlin function types, so each lambda returns Unit.INSTANCE.
            return Unit.INSTANCE;
        }).onError((msg, code) -> {
            ToastUtil.show(this, msg);
            return Unit.INSTANCE;
        }).requestOA(HttpConstants.OA_COMPANY_MEMBER_LIST, json, null);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position comes from the list view and maps straight into mMembers because the adapter
        // was given that same list.
        final OAMemberListBean member = mMembers.get(position);
        new CustomDialog.Builder(this).setMessage("确定将创建人转让给" + member.name + "？转让后您将是普通成员。")
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The dialog is dismissed first, then the transfer request is sent for the
                        // member captured when the row was tapped.
                        transfer(member.id);
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();
    }

    /**
     * Posts the chosen member id with the key and company id to the change-creator endpoint. On
     * success it shows a toast and finishes; on error it shows the server message and stays open.
     */
    private void transfer(String memberId) {
        JSONObject json = DataManager.INSTANCE.getKeyAndCompanyId(null);
        try {
            json.put("member_id", memberId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new CommonHttpBiz<>(Object.class).onSuccess(o -> {
            ToastUtil.show(this, "转让成功");
            finish();
            return Unit.INSTANCE;
        }).onError((msg, code) -> {
            ToastUtil.show(this, msg);
            return Unit.INSTANCE;
        }).requestOA(HttpConstants.OA_PERMISSION_CHANGE_CREATER, json, null);
    }

    @Override
    public void onClick(View v) {
        // Only the title's back image is wired to this listener.
        if (v.getId() == R.id.left_iv) {
            finish();
        }
    }
}

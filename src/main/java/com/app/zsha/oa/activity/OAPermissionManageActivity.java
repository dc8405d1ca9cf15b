/*
 * Manages the members who hold one permission. The member list is loaded from the server for the
 * permission id. A long press asks for confirmation and removes that member. The add button opens
 * member selection, and the ids of the members chosen there are added in one request. Every change
 * is followed by a full reload from the server instead of editing the list in place, so the screen
 * always shows the server's current state after a successful change.
 */
package com.app.zsha.oa.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.biz.CommonHttpBiz;
import com.app.zsha.biz.HttpConstants;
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
 * 【OA】某项权限（extra:id，名称 extra:content）的成员：添加成员，长按移除
 */
public class OAPermissionManageActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemLongClickListener {

    /**
     * Request code for the member selection screen; onActivityResult acts only on results carrying
     * it.
     */
    private static final int REQUEST_ADD = 0x101;
    private MemberListAdapter mAdapter;
    /**
     * Mirrors the last loaded list; long-press positions index into it, and a copy is sent to the
     * selection screen.
     */
    private final List<OAMemberListBean> mMembers = new ArrayList<>();
    private String mPermissionId;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.activity_oa_permission_manage);
    }

    @Override
    protected void findView() {
        ListView listView = (ListView) findViewById(R.id.list_view);
        mAdapter = new MemberListAdapter(this);
        listView.setAdapter(mAdapter);
        listView.setOnItemLongClickListener(this);
        findViewById(R.id.add_tv).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        mPermissionId = getIntent().getStringExtra("extra:id");
        new TitleBuilder(this).setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this)
                .setTitleText(getIntent().getStringExtra("extra:content")).build();
        load();
    }

    /**
     * Builds a request body of the key, company id and permission id; a null name adds nothing
     * more, and load uses that form.
     */
    private JSONObject params(String name, String value) {
        JSONObject json = DataManager.INSTANCE.getKeyAndCompanyId(null);
        try {
            json.put("id", mPermissionId);
            if (name != null) {
                json.put(name, value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Replaces mMembers with the server list and gives the same list to the adapter.
     */
    private void load() {
        new CommonHttpBiz<>(OAMemberListBean.class).onSuccessArray(list -> {
            mMembers.clear();
            mMembers.addAll(list);
            mAdapter.setDataSource(mMembers);
            return Unit.INSTANCE;
        }).onError((msg, code) -> {
            ToastUtil.show(this, msg);
            return Unit.INSTANCE;
        }).requestOA(HttpConstants.OA_PERMISSION_USER_LIST, params(null, null), null);
    }

    /**
     * The code argument selects the endpoint, add or delete, and memberIds is one id or a
     * comma-joined list. Success triggers load instead of a local edit. The error code parameter
     * has its own name so it does not clash with code.
     */
    private void change(String code, String memberIds) {
        new CommonHttpBiz<>(Object.class).onSuccess(o -> {
            load();
            return Unit.INSTANCE;
        }).onError((msg, errorCode) -> {
            ToastUtil.show(this, msg);
            return Unit.INSTANCE;
        }).requestOA(code, params("member_ids", memberIds), null);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        final OAMemberListBean member = mMembers.get(position);
        new CustomDialog.Builder(this).setMessage("移除" + member.name + "的该项权限？")
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Removal sends only this member's id, through the same change path used
                        // for adding.
                        change(HttpConstants.OA_PERMISSION_DELETE, member.id);
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();
        // Returning true consumes the long press so it is not also handled as a normal click.
        return true;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_iv) {
            finish();
        } else if (v.getId() == R.id.add_tv) {
            Intent intent = new Intent(this, SelectOAMembersActivity.class);
            // The selection screen gets the "isAdd" flag and a copy of the current members under
            // "extra:list".
            intent.putExtra("isAdd", true);
            intent.putParcelableArrayListExtra("extra:list", new ArrayList<>(mMembers));
            startActivityForResult(intent, REQUEST_ADD);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled selection, no data, or an empty result sends nothing.
        if (requestCode == REQUEST_ADD && resultCode == RESULT_OK && data != null) {
            ArrayList<OAMemberListBean> list = data.getParcelableArrayListExtra("extra:list");
            if (list == null || list.isEmpty()) {
                return;
            }
            StringBuilder ids = new StringBuilder();
            for (OAMemberListBean member : list) {
                // Ids are comma-joined, for example "12,15", and sent in a single add request.
                ids.append(ids.length() > 0 ? "," : "").append(member.id);
            }
            change(HttpConstants.OA_PERMISSION_ADD, ids.toString());
        }
    }
}

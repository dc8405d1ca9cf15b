/*
 * Maintains the list of members allowed to view history statistics. The list comes from the
 * attention-list endpoint. The title's right text opens the member picker, and its result is
 * posted as an add; a long press confirms and posts a delete. Every add or delete response marks
 * the screen RESULT_OK and reloads the list, so the caller knows to refresh even if the user backs
 * out right after. mMembers and the adapter's name rows are refilled together, which keeps row
 * positions aligned with member beans.
 */
package com.app.zsha.oa.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.oa.bean.OAMemberListBean;
import com.app.zsha.utils.CustomDialog;
import com.app.zsha.utils.TitleBuilder;
import com.google.gson.reflect.TypeToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 历史统计的查看人：列出，右上角添加（选成员），长按删除；有改动时返回 RESULT_OK
 */
public class OATaskAttentionListActivity extends BaseActivity {
    /**
     * REQ_ADD is an activity request code, while CODE_LIST and CODE_CHANGE tag HTTP responses.
     * REQ_ADD and CODE_LIST share the value 1 without clashing because they are never compared
     * with each other.
     */
    private static final int REQ_ADD = 1, CODE_LIST = 1, CODE_CHANGE = 2;
    private final List<OAMemberListBean> mMembers = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;
    /**
     * One shared instance carries all three kinds of request, and its onResponse tells them apart
     * by request code.
     */
    private final AttentionBiz mBiz = new AttentionBiz();

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.activity_oa_leaderboard_list);
    }

    @Override
    protected void findView() {
        new TitleBuilder(this).setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this).setTitleText("查看人")
                .setRightText("添加").setRightOnClickListener(this).build();
        ListView list = (ListView) findViewById(R.id.list);
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        list.setAdapter(mAdapter);
        list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                new CustomDialog.Builder(mContext).setMessage("确认删除该查看人？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // Deletes one member by sending just that id as member_ids.
                                // position indexes mMembers because rows are added in the same
                                // order.
                                mBiz.post(HttpConstants.OA_TASK_ATTENTION_DELETE_PEOPLE, CODE_CHANGE, mMembers.get(position).id);
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create().show();
                // Returning true consumes the long press so it does not also count as a normal
                // click.
                return true;
            }
        });
    }

    @Override
    protected void initialize() {
        mBiz.post(HttpConstants.OA_TASK_ATTTENTION_LIST, CODE_LIST, null);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_iv) {
            finish();
        } else if (v.getId() == R.id.right_tv) {
            Intent intent = new Intent(this, SelectOAMembersActivity.class);
            intent.putExtra("isAdd", true);
            // Passes the current viewers to the picker, copied into a new ArrayList as
            // putParcelableArrayListExtra requires.
            intent.putParcelableArrayListExtra("extra:list", new ArrayList<>(mMembers));
            startActivityForResult(intent, REQ_ADD);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores cancels, other request codes and a missing result intent.
        if (requestCode != REQ_ADD || resultCode != RESULT_OK || data == null) return;
        List<OAMemberListBean> picked = data.getParcelableArrayListExtra("extra:list");
        if (picked == null || picked.isEmpty()) return;
        StringBuilder ids = new StringBuilder();
        // Joins picked ids with commas and no trailing separator; for example, ids 12 and 34
        // become "12,34".
        for (OAMemberListBean m : picked) ids.append(ids.length() > 0 ? "," : "").append(m.id);
        mBiz.post(HttpConstants.OA_TASK_ATTENTION_ADD_PEOPLE, CODE_CHANGE, ids.toString());
    }

    private class AttentionBiz extends HttpBiz {
        /**
         * Builds the body from the stored token and company id. member_ids is left out when null,
         * which is how the list request is made.
         */
        void post(String url, int code, String memberIds) {
            JSONObject params = new JSONObject();
            try {
                params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
                params.put("company_id", DaoSharedPreferences.getInstance().getCompanyId());
                if (memberIds != null) params.put("member_ids", memberIds);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Tags the post with code so the matching onResponse call can branch on it.
            addRequestCode(code);
            doOAPost(url, params);
        }

        @Override
        public void onResponse(String result, int requestCode) {
            // Any add or delete success sets RESULT_OK and fetches the fresh list instead of
            // editing the rows locally.
            if (requestCode == CODE_CHANGE) {
                setResult(RESULT_OK);
                post(HttpConstants.OA_TASK_ATTTENTION_LIST, CODE_LIST, null);
                return;
            }
            List<OAMemberListBean> list = parseList(result, new TypeToken<List<OAMemberListBean>>() {
            }.getType());
            mMembers.clear();
            mAdapter.clear();
            // A null parse result leaves both lists empty rather than keeping stale rows.
            if (list != null) {
                mMembers.addAll(list);
                for (OAMemberListBean m : list) mAdapter.add(m.name);
            }
        }

        @Override
        public void onFailure(String message, int errorCode, int requestCode) {
            ToastUtil.show(mContext, message);
        }
    }
}

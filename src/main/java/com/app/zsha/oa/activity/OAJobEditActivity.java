/*
 * Creates or edits a job with a title, a description, a member list, permission groups, a level
 * and performance and salary settings, then saves or deletes it on the server. initialize fills
 * the form from the passed PermissionJobListBean. Each option row opens a selection screen with
 * startActivityForResult; onActivityResult stores what comes back and marks that row selected, and
 * the selected state counts as "configured". On save, requestEdit joins the chosen IDs into
 * comma-separated strings for AddOrEditOfficePermissionBiz. The save and delete bizs both
 * broadcast 88 and close the screen on success.
 */
package com.app.zsha.oa.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.activity.zuanshi.OAJobPermissionSelectActivity2;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.db.SPUtils;
import com.app.zsha.oa.bean.OAMemberListBean;
import com.app.zsha.oa.bean.OAPermissionListBean;
import com.app.zsha.oa.bean.PermissionJobListBean;
import com.app.zsha.oa.biz.AddOrEditOfficePermissionBiz;
import com.app.zsha.oa.biz.DeleteOfficePermissionBiz;
import com.app.zsha.oa.util.OAImageLoader;
import com.app.zsha.utils.CustomDialog;
import com.app.zsha.widget.ExpandGridView;

import java.util.ArrayList;
import java.util.List;

public class OAJobEditActivity extends BaseActivity implements View.OnClickListener {

    private EditText et_title, et_content;
    private ExpandGridView mGridView;
    private TextView tv_auth, tv_level, tv_jixiao, tv_salary;
    private GridAdapter mGridAdapter;
    /**
     * Members shown in the grid. The adapter keeps its own copy (see GridAdapter.setdata), so any
     * change here must be followed by setdata before it appears on screen.
     */
    private ArrayList<OAMemberListBean> sourcelist = new ArrayList<>();
    /**
     * The three permission categories hold group IDs only. onActivityResult can set them to null
     * when the picker omits an extra, which is why every reader checks for null.
     */
    private ArrayList<OAPermissionListBean> normallist = new ArrayList<OAPermissionListBean>();
    private ArrayList<OAPermissionListBean> readlist = new ArrayList<OAPermissionListBean>();
    private ArrayList<OAPermissionListBean> writelist = new ArrayList<OAPermissionListBean>();
    /**
     * Level sent on save. It stays 0 when none was chosen, and also when the stored level is "9",
     * which initialize treats as unset.
     */
    private int level;
    private AddOrEditOfficePermissionBiz mAddOrEditOfficePermissionBiz;
    /**
     * Comma-separated member IDs, rebuilt from sourcelist on each requestEdit call.
     */
    private String meberidstr;
    /**
     * Stays null when creating. It is passed as-is to the edit request and to the performance and
     * salary screens.
     */
    private String jobId;
    private PermissionJobListBean mEditData;
    /**
     * Set by the grid's add (1) or remove (2) cell before request code 0x114 starts.
     * onActivityResult reads it to decide whether to merge the returned members or replace the
     * list with them.
     */
    private int addOrDel;
    private DeleteOfficePermissionBiz mDeleteOfficePermissionBiz;

    @Override
    protected void onCreate(Bundle savedInstanceState, String title) {
        setContentView(R.layout.oa_activity_job_edit);
    }

    @Override
    protected void findView() {
        et_title = findViewById(R.id.et_title);
        et_content = findViewById(R.id.et_content);
        mGridView = findViewById(R.id.grid_view);
        tv_auth = findViewById(R.id.tv_auth);
        tv_level = findViewById(R.id.tv_level);
        tv_jixiao = findViewById(R.id.tv_jixiao);
        tv_salary = findViewById(R.id.tv_salary);
        findViewById(R.id.tv_back).setOnClickListener(this);
        tv_auth.setOnClickListener(this);
        tv_level.setOnClickListener(this);
        tv_jixiao.setOnClickListener(this);
        tv_salary.setOnClickListener(this);
        findViewById(R.id.tv_save).setOnClickListener(this);

    }

    @Override
    protected void initialize() {
        // Holds the job being edited. Without this extra the screen creates a new job: jobId stays
        // null and the delete button (tv_back) does nothing.
        mEditData = getIntent().getParcelableExtra("extra:info");
        mGridAdapter = new GridAdapter(this, sourcelist);
        mGridView.setAdapter(mGridAdapter);

        // On success the job list is notified through broadcast 88 and the screen closes. On
        // failure the message is shown and the form stays open, so the user can retry.
        mAddOrEditOfficePermissionBiz = new AddOrEditOfficePermissionBiz(new AddOrEditOfficePermissionBiz.OnListener() {
            @Override
            public void onSuccess(String msg) {
                sendBroadcast(88);
                finish();
            }

            @Override
            public void onFail(String msg, int code) {
                ToastUtil.show(mContext, msg);
            }
        });
        mDeleteOfficePermissionBiz = new DeleteOfficePermissionBiz(new DeleteOfficePermissionBiz.OnListener() {
            @Override
            public void onSuccess(String msg) {
                sendBroadcast(88);
                finish();
            }

            @Override
            public void onFail(String msg, int code) {
                ToastUtil.show(mContext, msg);
            }
        });
        if (mEditData != null) {
            // Concatenating with "" turns the numeric id into the string the edit request expects.
            jobId = "" + mEditData.getId();
            et_title.setText(mEditData.getName());
            if (!TextUtils.isEmpty(mEditData.decription)) {
                et_content.setText(mEditData.decription);
            }
            // Permissions are restored only when all_group is non-empty. Only each group's id is
            // copied, which is enough for requestEdit and for the picker's preselection.
            if (!TextUtils.isEmpty(mEditData.all_group)) {
                tv_auth.setSelected(true);
                for (PermissionJobListBean.GroupBean normal : mEditData.getOrdinary_group()) {
                    OAPermissionListBean mBean = new OAPermissionListBean();
                    mBean.id = normal.getId();
                    normallist.add(mBean);
                }
                for (PermissionJobListBean.GroupBean normal : mEditData.getLook_group()) {
                    OAPermissionListBean mBean = new OAPermissionListBean();
                    mBean.id = normal.getId();
                    readlist.add(mBean);
                }
                for (PermissionJobListBean.GroupBean normal : mEditData.getCore_group()) {
                    OAPermissionListBean mBean = new OAPermissionListBean();
                    mBean.id = normal.getId();
                    writelist.add(mBean);
                }
            }
            // A level string other than "9" must parse as an integer here.
            if (!TextUtils.isEmpty(mEditData.level) && !mEditData.level.equals("9")) {
                level = Integer.valueOf(mEditData.level);
                tv_level.setSelected(true);
            }

            if (mEditData.set_jobsalrary == 1) {
                tv_salary.setSelected(true);
            }
            if (mEditData.set_achievements == 1) {
                tv_jixiao.setSelected(true);
            }
            // A fresh list replaces the one the adapter was built with. setdata below gives the
            // adapter a copy of it.
            sourcelist = new ArrayList<>();
            if (mEditData.getMember_ids() != null && mEditData.getMember_ids().size() > 0) {
                for (PermissionJobListBean.MemberIdsBean mData :
                        mEditData.getMember_ids()) {
                    OAMemberListBean bean = new OAMemberListBean();
                    bean.id = mData.getMember_id();
                    bean.name = mData.getMember_name();
                    bean.avatar = mData.getAvatar();
                    sourcelist.add(bean);
                }
            }
            mGridAdapter.setdata(sourcelist);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK is ignored, so backing out of a picker keeps the earlier
        // selection and row state.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    tv_auth.setSelected(true);
                    // All three lists are replaced as a whole, not merged, so the picker's result
                    // is the full new selection.
                    normallist = data.getParcelableArrayListExtra("normal");
                    readlist = data.getParcelableArrayListExtra("look");
                    writelist = data.getParcelableArrayListExtra("write");
                    break;
                case 2:
                    tv_level.setSelected(true);
                    // A missing extra falls back to 0, the same as "no level".
                    level = data.getIntExtra("extra:id", 0);
                    break;
                // The performance and salary screens return nothing used here. Their result only
                // marks the row as configured.
                case 3:
                    tv_jixiao.setSelected(true);
                    break;
                case 4:
                    tv_salary.setSelected(true);
                    break;
                case 0x114:
                    ArrayList<OAMemberListBean> list = data.getParcelableArrayListExtra("extra:list");
                    // Remove path: the member-list screen received the current sourcelist and
                    // returns what is left, so that result replaces the list. Add path: picked
                    // members are appended unless contains (OAMemberListBean.equals) finds them
                    // already there. For example, [A,B] plus picked [B,C] gives [A,B,C] when B
                    // compares equal.
                    if (addOrDel == 2) {
                        sourcelist.clear();
                        sourcelist.addAll(list);
                    } else if (addOrDel == 1) {
                        for (OAMemberListBean bean : list) {
                            if (!sourcelist.contains(bean)) {
                                sourcelist.add(bean);
                            }

                        }
                    }
                    // The adapter copies the list, so this call is needed for the grid to show the
                    // change.
                    mGridAdapter.setdata(sourcelist);
                    break;

            }
        }
    }

    /**
     * Builds the comma-separated strings for the save request. For members with ids 3 and 7,
     * meberidstr is "3,7". For normal [1], write [2,5] and read [], group is "1,2,5" (normal, then
     * write, then read), normal is "1", write is "2,5" and read is "".
     */
    private void requestEdit() {
        meberidstr = "";
        for (OAMemberListBean bean : sourcelist) {
            meberidstr += bean.id + ",";
        }
        // Removes the trailing comma. An empty member list stays "".
        if (!TextUtils.isEmpty(meberidstr)) {
            meberidstr = meberidstr.substring(0, meberidstr.length() - 1);
        }
        String group = "", normal = "", write = "", read = "";
        if (normallist != null && normallist.size() > 0) {
            for (OAPermissionListBean bean : normallist) {
                group += bean.id + ",";
                normal += bean.id + ",";
            }
        }
        if (writelist != null && writelist.size() > 0) {
            for (OAPermissionListBean bean : writelist) {
                group += bean.id + ",";
                write += bean.id + ",";
            }
        }
        if (readlist != null && readlist.size() > 0) {
            for (OAPermissionListBean bean : readlist) {
                group += bean.id + ",";
                read += bean.id + ",";
            }
        }
        if (!TextUtils.isEmpty(group)) {
            group = group.substring(0, group.length() - 1);
        }
        if (!TextUtils.isEmpty(normal)) {
            normal = normal.substring(0, normal.length() - 1);
        }
        if (!TextUtils.isEmpty(write)) {
            write = write.substring(0, write.length() - 1);
        }
        if (!TextUtils.isEmpty(read)) {
            read = read.substring(0, read.length() - 1);
        }
        String decrpt = et_content.getText().toString();
        // A placeholder description is sent when the field is empty. The description, unlike the
        // title, is sent untrimmed.
        if (TextUtils.isEmpty(decrpt)) {
            decrpt = "无";
        }
        // A null jobId goes to the biz when the job is new.
        mAddOrEditOfficePermissionBiz.edit(jobId, et_title.getText().toString().trim(), decrpt, meberidstr, group, normal, write, read, level);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The back button acts as delete only when editing. It opens a non-cancelable
            // confirmation and sends the company id from DaoSharedPreferences together with the
            // job id.
            case R.id.tv_back:
                if (mEditData != null) {
                    CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
                    builder.setCancelable(false);
                    builder.setTitle("确认删除").setMessage("删除后拥有该职位的相关用户将不再拥有该职位").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            mDeleteOfficePermissionBiz.request(DaoSharedPreferences.getInstance().getCompanyId(), mEditData.getId() + "");
                            dialog.dismiss();
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.create().show();
                }

                break;
            case R.id.tv_auth:
                // All chosen IDs from the three categories are sent as one flat list so the picker
                // can preselect them. The extra is left out when nothing is chosen yet.
                Intent intent = new Intent(mContext, OAJobPermissionSelectActivity2.class);
                ArrayList<String> idsData = new ArrayList<String>();
                if (normallist != null && normallist.size() > 0) {
                    for (OAPermissionListBean data : normallist) {
                        idsData.add(data.id);
                    }
                }

                if (readlist != null && readlist.size() > 0) {
                    for (OAPermissionListBean data : readlist) {
                        idsData.add(data.id);
                    }
                }

                if (writelist != null && writelist.size() > 0) {
                    for (OAPermissionListBean data : writelist) {
                        idsData.add(data.id);
                    }
                }

                if (idsData.size() > 0) {
                    intent.putStringArrayListExtra("extra:info", idsData);
                }
                startActivityForResult(intent, 1);
                break;
            case R.id.tv_level:
                // Only users whose stored originator or superManager flag is true may open the
                // level screen. Everyone else gets a toast and the level stays unchanged.
                boolean originator = (boolean) SPUtils.get(mContext, "originator", false);
                boolean superManager = (boolean) SPUtils.get(mContext, "superManager", false);
                if (originator || superManager) {
                    startActivityForResult(new Intent(mContext, OAJobConfidentialSetActivity.class).putExtra("extra:type_id", level), 2);
                } else {
                    ToastUtil.show(mContext, "您的权限不足");
                }
                break;
            case R.id.tv_jixiao:
                // jobId is null here for a job that has not been saved yet.
                startActivityForResult(new Intent(mContext, OAJobPerformanceSetActivity.class).putExtra("extra:id", jobId), 3);
                break;
            case R.id.tv_salary:
                startActivityForResult(new Intent(mContext, OAJobSalarySetActivity.class).putExtra("extra:id", jobId), 4);
                break;
            case R.id.tv_save:
                if (TextUtils.isEmpty(et_title.getText().toString())) {
                    ToastUtil.show(mContext, "请输入职位名称");
                    return;
                }
                // Permissions, level and salary must be configured to save directly; performance
                // is not checked. Otherwise a dialog lists the missing items. For example, if
                // permissions and salary are missing, ts becomes "专业权限、职位薪资、", and the trim below
                // drops the last "、".
                if (tv_auth.isSelected() && tv_level.isSelected() && tv_salary.isSelected()) {
                    requestEdit();
                } else {
                    String ts = "";
                    if (!tv_auth.isSelected()) {
                        ts += "专业权限、";
                    }
                    if (!tv_level.isSelected()) {
                        ts += "机要等级、";
                    }
                    if (!tv_salary.isSelected()) {
                        ts += "职位薪资、";
                    }
                    if (!TextUtils.isEmpty(ts)) {
                        ts = ts.substring(0, ts.length() - 1);
                    }
                    CustomDialog.Builder builder2 = new CustomDialog.Builder(mContext);
                    // Confirming saves anyway with whatever is set. Cancelling leaves the form
                    // open.
                    builder2.setMessage("该职位尚未配置" + ts + "，是否确认？").setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            requestEdit();
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder2.create().show();
                }
                break;
        }
    }

    /**
     * Shows one cell per member followed by two fixed cells, "add" and "remove". For 3 members
     * getCount is 5: positions 0–2 are members, 3 is add and 4 is remove.
     */
    private class GridAdapter extends BaseAdapter {
        private List<OAMemberListBean> objects;
        Context context;

        public GridAdapter(Context context, List<OAMemberListBean> list) {
            objects = list;
            this.context = context;
        }

        /**
         * Copies the given list instead of keeping it, so later edits to sourcelist stay off
         * screen until setdata is called again.
         */
        public void setdata(List<OAMemberListBean> list) {
            objects = new ArrayList<>();
            objects.addAll(list);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            if (objects != null) {
                return objects.size() + 2;
            }
            return 2;
        }

        @Override
        public Object getItem(int position) {
            return objects.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }


        @Override
        public View getView(final int position, View convertView, final ViewGroup parent) {

            // A new view is inflated on every call and convertView is not reused, so no listener
            // or visibility from an earlier cell carries over.
            View view = LayoutInflater.from(context).inflate(R.layout.item_oa_attention_people, null);
            ImageView avatarIv = view.findViewById(R.id.iv_avatar);
            TextView nameTv = view.findViewById(R.id.tv_username);
            ImageView ivBadgeDelete = view.findViewById(R.id.badge_delete);
            // The last cell is "remove". It is hidden while there are no members, because there
            // would be nothing to remove.
            if (position == getCount() - 1) {
                nameTv.setText("删除");
                ivBadgeDelete.setVisibility(View.GONE);
                ImageView imageView = view.findViewById(R.id.iv_avatar);
                imageView.setImageBitmap(null);
                imageView.setImageResource(R.drawable.oa_icon_minus);
                if (objects.size() <= 0) {
                    view.setVisibility(View.GONE);
                } else {
                    view.setVisibility(View.VISIBLE);
                }
                imageView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // addOrDel is set before the screen starts so that onActivityResult
                        // replaces the list with what comes back.
                        addOrDel = 2;
                        Intent intent = new Intent(context, OAConfidentialMemberListActivity.class);
                        Bundle bundle = new Bundle();
                        // Passes the activity's sourcelist, not the adapter's copy. After setdata
                        // both hold the same members.
                        bundle.putParcelableArrayList("extra:list", sourcelist);
                        intent.putExtras(bundle);
                        startActivityForResult(intent, 0x114);
                    }
                });

            } else if (position == getCount() - 2) {
                ImageView imageView = view.findViewById(R.id.iv_avatar);
                nameTv.setText("添加");
                ivBadgeDelete.setVisibility(View.GONE);
                imageView.setImageBitmap(null);
                imageView.setImageResource(R.drawable.oa_icon_plus);
                view.setVisibility(View.VISIBLE);
                imageView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // addOrDel is set to 1 so that the returned picks are merged into the
                        // existing list instead of replacing it.
                        addOrDel = 1;
                        Intent intent = new Intent(mContext, SelectOAMembersActivity.class);
                        intent.putExtra("isAdd", true);
                        intent.putExtra("extra:is_self", true);
                        startActivityForResult(intent, 0x114);
                    }
                });
            } else {
                OAMemberListBean mData = objects.get(position);
                String name = mData.name;
                String avatar = mData.avatar;
                nameTv.setText(name);
                avatarIv.setImageBitmap(null);
                OAImageLoader.displayImage(avatar, avatarIv);
                // INVISIBLE, not GONE, keeps the badge's space, so member cells line up with the
                // add and remove cells.
                view.findViewById(R.id.badge_delete).setVisibility(View.INVISIBLE);
            }
            return view;
        }

    }

}

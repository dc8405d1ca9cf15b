/*
 * Reads one PermissionJobListBean from extra:info and fills six text views with labelled lines,
 * using a placeholder wherever a field is null or empty. levelName turns the level code into a
 * grade name. names joins a list of permission groups with "、". Without the extra, only the title
 * bar is set. levelName is static and package-private, so other classes in this package can call
 * it.
 */
package com.app.zsha.oa.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.zsha.R;
import com.app.zsha.oa.bean.PermissionJobListBean;
import com.app.zsha.utils.TitleBuilder;

import java.util.List;

/**
 * 【OA】查看一个职位（extra:info，PermissionJobListBean）：名称、职位描述、机要等级、三类专业权限、
 * 是否已设薪资与绩效、任职成员。只读。
 */
public class OAJobLookMineActivity extends BaseActivity {

    private TextView mNameTv;
    private TextView mDescTv;
    private TextView mLevelTv;
    private TextView mPermissionTv;
    private TextView mSetTv;
    private TextView mMembersTv;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.activity_oa_job_look_mine);
    }

    @Override
    protected void findView() {
        mNameTv = (TextView) findViewById(R.id.job_name_tv);
        mDescTv = (TextView) findViewById(R.id.job_desc_tv);
        mLevelTv = (TextView) findViewById(R.id.job_level_tv);
        mPermissionTv = (TextView) findViewById(R.id.job_permission_tv);
        mSetTv = (TextView) findViewById(R.id.job_set_tv);
        mMembersTv = (TextView) findViewById(R.id.job_members_tv);
    }

    @Override
    protected void initialize() {
        new TitleBuilder(this).setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this)
                .setTitleText("职位详情").build();
        PermissionJobListBean job = getIntent().getParcelableExtra("extra:info");
        // With no job passed, the text views keep their layout text.
        if (job == null) {
            return;
        }
        // A null name shows as nothing after the label instead of "null".
        mNameTv.setText("职位名称：" + (job.getName() == null ? "" : job.getName()));
        // TextUtils.isEmpty treats both null and "" as missing, and either shows 暂无.
        mDescTv.setText("职位描述：" + (TextUtils.isEmpty(job.decription) ? "暂无" : job.decription));
        mLevelTv.setText("机要等级：" + levelName(job.level));
        // Each of the three permission kinds goes on its own line. For example, ordinary groups A
        // and B with no look or core groups gives "普通权限：A、B", then "查看权限：无", then "核心权限：无".
        StringBuilder permissions = new StringBuilder();
        permissions.append("普通权限：").append(names(job.getOrdinary_group()))
                .append("\n查看权限：").append(names(job.getLook_group()))
                .append("\n核心权限：").append(names(job.getCore_group()));
        mPermissionTv.setText(permissions);
        // Only the value 1 counts as set; 0 or any other value shows 未设置.
        mSetTv.setText("薪资架构：" + (job.set_jobsalrary == 1 ? "已设置" : "未设置")
                + "\n绩效考核：" + (job.set_achievements == 1 ? "已设置" : "未设置"));
        StringBuilder members = new StringBuilder();
        if (job.getMember_ids() != null) {
            for (PermissionJobListBean.MemberIdsBean member : job.getMember_ids()) {
                // The separator is added only once something has been appended, so the first name
                // has no leading "、".
                members.append(members.length() > 0 ? "、" : "").append(member.getMember_name());
            }
        }
        // A null or empty member list shows 暂无.
        mMembersTv.setText("任职成员：" + (members.length() > 0 ? members : "暂无"));
    }

    /** 与职位大厅一致：1～5 为 S～D 级，其余为无机要等级。 */
    static String levelName(String level) {
        // This check is needed because a switch on a null String throws a NullPointerException.
        if (level == null) {
            return "无机要等级";
        }
        // A String switch matches by equals, so values such as "01" or " 1" fall through to the
        // default.
        switch (level) {
            case "1":
                return "S级";
            case "2":
                return "A级";
            case "3":
                return "B级";
            case "4":
                return "C级";
            case "5":
                return "D级";
            default:
                return "无机要等级";
        }
    }

    private static String names(List<PermissionJobListBean.GroupBean> groups) {
        // Both a null list and an empty list give "无".
        if (groups == null || groups.isEmpty()) {
            return "无";
        }
        StringBuilder sb = new StringBuilder();
        // Names are joined in list order, for example groups 财务 and 人事 give "财务、人事".
        for (PermissionJobListBean.GroupBean group : groups) {
            sb.append(sb.length() > 0 ? "、" : "").append(group.getName());
        }
        return sb.toString();
    }

    @Override
    public void onClick(View v) {
        // Only the title's left image closes the screen.
        if (v.getId() == R.id.left_iv) {
            finish();
        }
    }
}

/*
 * Reads the stored confidential_level number and, for values 1 to 5, sets the colour, label and
 * left icon of tv and fills tvOwn with that level's permission list. All the work happens in
 * initialize, and findView and onClick are empty. Each level's text is the shared authTop list
 * followed by one level list. The level lists get shorter as the number rises: authS has ten
 * entries and authD has one.
 */
package com.app.zsha.oa.fragment;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.activity.BaseFragment;
import com.app.zsha.R;
import com.app.zsha.db.SPUtils;

/**
 * 机要等级
 */

public class OAJobMineJYFragment extends BaseFragment {
    /**
     * authTop starts and ends with a newline. This breaks the line after the "…拥有以下权限：" prefix and
     * separates the shared entries from the level list that follows.
     */
    private final String authTop = "\n审批查看权限\n档案查看权限\n工单查看权限\n";
    private final String authS = "签到查看权限\n电商查看权限\n视野查看权限\n财务查看权限\n仓库查看权限\n客户查看权限\n人事查看权限\n数据查看权限\n采购查看权限\n日志查看权限";
    private final String authA = "签到查看权限\n视野查看权限\n仓库查看权限\n客户查看权限\n人事查看权限\n采购查看权限\n日志查看权限";
    private final String authB = "签到查看权限\n视野查看权限\n仓库查看权限\n日志查看权限";
    private final String authC = "签到查看权限\n视野查看权限";
    private final String authD = "视野查看权限";

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String sequence) {
        return inflater.inflate(R.layout.fragment_job_mine_jy, container,false);
    }

    @Override
    protected void findView() {

    }

    @Override
    public void onClick(View view) {

    }

    @Override
    protected void initialize() {
        // Defaults to 0 when nothing is stored. Any value of 0 or below skips the whole block, so
        // tvOwn's visibility and tv's text stay as the layout sets them.
        int confidencial_level = (Integer) SPUtils.get(getActivity(), "confidential_level", 0);
        TextView tv = (TextView) findViewById(R.id.tv);
        TextView tvOwn = (TextView) findViewById(R.id.tvOwn);
        String level = "";
        Drawable drawable = null;
        if (confidencial_level > 0) {
            tvOwn.setVisibility(View.VISIBLE);
            // Case 1 is the S level and case 5 the D level. For example, a stored 3 gives the
            // label "B级机要等级" in #dd59f1, the B icon, and authTop followed by authB's four entries.
            switch (confidencial_level){
                case 1:
                    tv.setTextColor(Color.parseColor("#ef5b5c"));
                    level = "S级机要等级";
                    drawable = getResources().getDrawable(R.drawable.icon_task_s);
                    tvOwn.setText("S级机要等级拥有以下权限：" + authTop + authS);
                    break;
                case 2:
                    tv.setTextColor(Color.parseColor("#fda23a"));
                    level = "A级机要等级";
                    drawable = getResources().getDrawable(R.drawable.icon_task_a);
                    tvOwn.setText("A级机要等级拥有以下权限：" + authTop + authA);
                    break;
                case 3:
                    tv.setTextColor(Color.parseColor("#dd59f1"));
                    level = "B级机要等级";
                    drawable = getResources().getDrawable(R.drawable.icon_task_b);
                    tvOwn.setText("B级机要等级拥有以下权限：" + authTop + authB);
                    break;
                case 4:
                    tv.setTextColor(Color.parseColor("#5cb5f2"));
                    level = "C级机要等级";
                    drawable = getResources().getDrawable(R.drawable.icon_task_c);
                    tvOwn.setText("C级机要等级拥有以下权限：" + authTop + authC);
                    break;
                case 5:
                    tv.setTextColor(Color.parseColor("#50d76a"));
                    level = "D级机要等级";
                    drawable = getResources().getDrawable(R.drawable.icon_task_d);
                    tvOwn.setText("D级机要等级拥有以下权限：" + authTop + authD);
                    break;

            }
            // setCompoundDrawables draws using the drawable's own bounds, so the bounds are first
            // set to its minimum width and height. Without this the icon would have empty bounds.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv.setCompoundDrawables(drawable, null, null, null);
            tv.setText(level);

        }
    }
}

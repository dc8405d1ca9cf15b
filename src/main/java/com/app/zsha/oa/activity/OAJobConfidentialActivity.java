/*
 * Shows a read-only description of one confidential level passed in the launching intent, where
 * the level number picks a colour, an icon, a heading and a permission list for two text views.
 * All the work happens in initialize, findView is empty, and the only click handled closes the
 * screen.
 */
package com.app.zsha.oa.activity;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.zsha.R;
import com.app.zsha.utils.TitleBuilder;

public class OAJobConfidentialActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Lines shared by every level; each case puts them after the heading and before that level's
     * own list, and the leading newline starts them on the line below the heading.
     */
    private final String authTop = "\n审批查看权限\n档案查看权限\n工单查看权限\n";
    /**
     * Lists for S, A, B, C and D, each a subset of the one before; case 1 appends authS and case 5
     * appends authD.
     */
    private final String authS = "签到查看权限\n电商查看权限\n视野查看权限\n财务查看权限\n仓库查看权限\n客户查看权限\n人事查看权限\n数据查看权限\n采购查看权限\n日志查看权限";

    private final String authA = "签到查看权限\n视野查看权限\n仓库查看权限\n客户查看权限\n人事查看权限\n采购查看权限\n日志查看权限";

    private final String authB = "签到查看权限\n视野查看权限\n仓库查看权限\n日志查看权限";

    private final String authC = "签到查看权限\n视野查看权限";
    private final String authD = "视野查看权限";

    @Override
    protected void onCreate(Bundle savedInstanceState, String title) {
        setContentView(R.layout.oa_activity_job_confidential);
    }

    @Override
    protected void findView() {

    }

    @Override
    protected void initialize() {
        new TitleBuilder(this).setTitleText("机要等级").setLeftImage(R.drawable.back_btn).
                setLeftOnClickListener(this).build();
        // Levels 1 to 5 stand for S to D. A missing extra gives 0, and 0 or a negative value skips
        // the block, so tv keeps its layout text and tvOwn keeps its layout visibility.
        int level = getIntent().getIntExtra("extra:type_id", 0);
        Drawable drawableleft;
        TextView tv = (TextView) findViewById(R.id.tv);
        String levelStr = "";
        TextView tvOwn = (TextView) findViewById(R.id.tvOwn);
        if (level > 0) {
            tvOwn.setVisibility(View.VISIBLE);
            switch (level) {
                case 1:
                    tv.setTextColor(Color.parseColor("#ef5b5c"));
                    drawableleft = getResources().getDrawable(R.drawable.icon_task_s);
                    levelStr = "S级机要等级";
                    // Heading, then the shared lines, then the level's own lines: for S that is
                    // three shared lines followed by ten S lines.
                    tvOwn.setText("S级机要等级拥有以下权限：" + this.authTop + this.authS);
                    break;
                case 2:
                    tv.setTextColor(Color.parseColor("#fda23a"));
                    drawableleft = getResources().getDrawable(R.drawable.icon_task_a);
                    levelStr = "A级机要等级";
                    tvOwn.setText("A级机要等级拥有以下权限：" + this.authTop + this.authA);
                    break;
                case 3:
                    tv.setTextColor(Color.parseColor("#dd59f1"));
                    drawableleft = getResources().getDrawable(R.drawable.icon_task_b);
                    levelStr = "B级机要等级";
                    tvOwn.setText("B级机要等级拥有以下权限：" + this.authTop + this.authB);
                    break;
                case 4:
                    tv.setTextColor(Color.parseColor("#5cb5f2"));
                    drawableleft = getResources().getDrawable(R.drawable.icon_task_c);
                    levelStr = "C级机要等级";
                    tvOwn.setText("C级机要等级拥有以下权限：" + this.authTop + this.authC);
                    break;
                case 5:
                    tv.setTextColor(Color.parseColor("#50d76a"));
                    drawableleft = getResources().getDrawable(R.drawable.icon_task_d);
                    levelStr = "D级机要等级";
                    tvOwn.setText("D级机要等级拥有以下权限：" + this.authTop + this.authD);
                    break;
                default:
                    drawableleft = null;
                    break;
            }
            // setCompoundDrawables draws nothing sensible without explicit bounds, so the icon is
            // sized to its minimum width and height and placed left of the level name.
            drawableleft.setBounds(0, 0, drawableleft.getMinimumWidth(), drawableleft.getMinimumHeight());
            tv.setCompoundDrawables(drawableleft,
                    null, null, null);

            tv.setText(levelStr);
        }
    }

    @Override
    public void onClick(View v) {
        // Only left_iv is handled; it closes the screen without setting a result.
        switch (v.getId()) {
            case R.id.left_iv:
                this.finish();
                break;
        }
    }
}

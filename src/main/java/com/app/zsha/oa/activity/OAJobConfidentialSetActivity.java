/*
 * Lets the user pick a confidential level and hands it back to the caller as an activity result.
 * The starting choice arrives in the intent, is shown by making one of six marker views visible,
 * and is kept in level. Each row tap checks the user's own rank, loaded from SPUtils in
 * initialize, before changing the choice. The confirm button returns level under a different extra
 * key from the one read on entry.
 */
package com.app.zsha.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.db.SPUtils;
import com.app.zsha.utils.TitleBuilder;

public class OAJobConfidentialSetActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Current selection: 1 to 5 mean S to D and 0 means none; it is sent back on confirm.
     */
    private int level = 0;
    private TextView cb_s, cb_a, cb_b, cb_c, cb_d, cb_n;
    /**
     * The user's own rank, where a smaller nonzero number is higher and 0 means no rank, which
     * blocks every level row.
     */
    private int selfLevel;
    private boolean originator;
    private boolean superManager;
    private boolean manager;

    @Override
    protected void onCreate(Bundle savedInstanceState, String title) {
        setContentView(R.layout.oa_activity_job_confidential_set);
    }

    @Override
    protected void findView() {
        cb_s = (TextView) findViewById(R.id.cb_s);
        cb_a = (TextView) findViewById(R.id.cb_a);
        cb_b = (TextView) findViewById(R.id.cb_b);
        cb_c = (TextView) findViewById(R.id.cb_c);
        cb_d = (TextView) findViewById(R.id.cb_d);
        cb_n = (TextView) findViewById(R.id.cb_n);
        findViewById(R.id.tvRight).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        // The casts rely on the stored values having the same types as the defaults passed.
        this.selfLevel = (int) SPUtils.get(this.mContext, "confidential_level", 0);
        originator = (boolean) SPUtils.get(this.mContext, "originator", false);
        superManager = (boolean) SPUtils.get(this.mContext, "superManager", false);
        manager = (boolean) SPUtils.get(this.mContext, "manager", false);
        // Originators and super managers get level S; managers get at least level B
        if (originator || superManager) {
            selfLevel = 1;
        } else if (manager) {
            // Managers are raised to B only when unranked or ranked lower: a stored 5 becomes 3,
            // while a stored 2 stays 2.
            if (selfLevel == 0 || selfLevel > 3) {
                selfLevel = 3;
            }
        }
        new TitleBuilder(this).setTitleText("配置机要等级").setLeftImage(R.drawable.back_btn).
                setLeftOnClickListener(this).build();
        findViewById(R.id.rlS).setOnClickListener(this);
        findViewById(R.id.rlA).setOnClickListener(this);
        findViewById(R.id.rlB).setOnClickListener(this);
        findViewById(R.id.rlC).setOnClickListener(this);
        findViewById(R.id.rlD).setOnClickListener(this);
        findViewById(R.id.rlN).setOnClickListener(this);
        // Relies on findView having assigned the cb_ views. Only the incoming choice's marker is
        // made visible here, so the others keep their layout visibility, and values outside 0 to 5
        // mark nothing.
        level = getIntent().getIntExtra("extra:type_id", 0);
        switch (level) {
            case 1:
                cb_s.setVisibility(View.VISIBLE);
                break;
            case 2:
                cb_a.setVisibility(View.VISIBLE);
                break;
            case 3:
                cb_b.setVisibility(View.VISIBLE);
                break;
            case 4:
                cb_c.setVisibility(View.VISIBLE);
                break;
            case 5:
                cb_d.setVisibility(View.VISIBLE);
                break;
            case 0:
                cb_n.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Closing here sets no result, so the caller gets the activity default RESULT_CANCELED
            // and no extra.
            case R.id.left_iv:
                this.finish();
                break;

            case R.id.rlS:
                // For stored ranks 0 to 5, a row is allowed only when selfLevel is nonzero and not
                // greater than the row's level. For S that leaves rank 1 alone.
                if (selfLevel == 0 || selfLevel == 2 || selfLevel == 3 || selfLevel == 4 || selfLevel == 5) {
                    ToastUtil.show(mContext, "您的权限不足");
                    return;
                }
                // A successful tap shows this row's marker and hides the other five, so exactly
                // one marker stays visible.
                level = 1;
                cb_s.setVisibility(View.VISIBLE);
                cb_a.setVisibility(View.GONE);
                cb_b.setVisibility(View.GONE);
                cb_c.setVisibility(View.GONE);
                cb_d.setVisibility(View.GONE);
                cb_n.setVisibility(View.GONE);
                break;

            case R.id.rlA:
                // Ranks 1 and 2 pass, so an A-ranked user can assign A but not S.
                if (selfLevel == 0 || selfLevel == 3 || selfLevel == 4 || selfLevel == 5) {
                    ToastUtil.show(mContext, "您的权限不足");
                    return;
                }
                level = 2;
                cb_a.setVisibility(View.VISIBLE);
                cb_s.setVisibility(View.GONE);
                cb_b.setVisibility(View.GONE);
                cb_c.setVisibility(View.GONE);
                cb_d.setVisibility(View.GONE);
                cb_n.setVisibility(View.GONE);
                break;

            case R.id.rlB:
                // Ranks 1 to 3 pass, so a manager raised to 3 in initialize can reach B, C and D.
                if (selfLevel == 0 || selfLevel == 4 || selfLevel == 5) {
                    ToastUtil.show(mContext, "您的权限不足");
                    return;
                }
                level = 3;
                cb_b.setVisibility(View.VISIBLE);
                cb_a.setVisibility(View.GONE);
                cb_s.setVisibility(View.GONE);
                cb_c.setVisibility(View.GONE);
                cb_d.setVisibility(View.GONE);
                cb_n.setVisibility(View.GONE);
                break;

            case R.id.rlC:
                // Ranks 1 to 4 pass.
                if (selfLevel == 0 || selfLevel == 5) {
                    ToastUtil.show(mContext, "您的权限不足");
                    return;
                }
                level = 4;
                cb_c.setVisibility(View.VISIBLE);
                cb_a.setVisibility(View.GONE);
                cb_b.setVisibility(View.GONE);
                cb_s.setVisibility(View.GONE);
                cb_d.setVisibility(View.GONE);
                cb_n.setVisibility(View.GONE);
                break;

            case R.id.rlD:
                // Any nonzero rank may assign D.
                if (selfLevel == 0) {
                    ToastUtil.show(mContext, "您的权限不足");
                    return;
                }
                level = 5;
                cb_d.setVisibility(View.VISIBLE);
                cb_a.setVisibility(View.GONE);
                cb_b.setVisibility(View.GONE);
                cb_c.setVisibility(View.GONE);
                cb_s.setVisibility(View.GONE);
                cb_n.setVisibility(View.GONE);
                break;

            // Clearing to none needs no rank check.
            case R.id.rlN:
                level = 0;
                cb_n.setVisibility(View.VISIBLE);
                cb_a.setVisibility(View.GONE);
                cb_b.setVisibility(View.GONE);
                cb_c.setVisibility(View.GONE);
                cb_d.setVisibility(View.GONE);
                cb_s.setVisibility(View.GONE);
                break;
            // Returns the selection with RESULT_OK under extra:id, not the extra:type_id key read
            // on entry.
            case R.id.tvRight:
                Intent intent = new Intent();
                intent.putExtra("extra:id", level);
                setResult(RESULT_OK, intent);
                this.finish();
                break;
        }
    }
}

/*
 * Shows an attendance group's shift rules in a list and sends adding or editing a rule to
 * OAAttendanceShiftEditActivity. onResume reloads the rules through OAAttendanceGetShiftBiz each
 * time the screen becomes visible, so the list follows the server after the editor closes. bean
 * keeps the last result for the add limits. Leaving through the title's back button or system back
 * returns the adapter's list as "shiftList" with RESULT_OK.
 */
package com.app.zsha.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.oa.adapter.OAAttendanceShiftAdapter;
import com.app.zsha.oa.bean.OAAttendanceShiftBean;
import com.app.zsha.oa.biz.OAAttendanceGetShiftBiz;
import com.app.zsha.oa.util.OATimeUtils;
import com.app.zsha.utils.TitleBuilder;

import java.util.ArrayList;

/**
 * 班次设置
 */
public class OAAttendanceShiftActivity extends BaseActivity implements View.OnClickListener {
    private ListView shiftLv;
    private OAAttendanceShiftAdapter shiftAdapter;
    private OAAttendanceGetShiftBiz oaAttendanceGetShiftBiz;
    private String groupId;
    /**
     * Last loaded result; it is null until a load succeeds, and while it is null both add limits
     * are skipped.
     */
    private OAAttendanceShiftBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState, String savedInstanceKey) {
        setContentView(R.layout.oa_activity_attendance_shift_settings);
        new TitleBuilder(this).setLeftText(R.string.back).setTitleText("班次设置").build();
    }


    @Override
    protected void findView() {
        groupId = getIntent().getStringExtra("groupId");
        shiftLv = (ListView) findViewById(R.id.shiftLv);
        findViewById(R.id.addConfigShift).setOnClickListener(this);
        findViewById(R.id.left_img_btn).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        shiftAdapter = new OAAttendanceShiftAdapter(this);
        shiftLv.setAdapter(shiftAdapter);
        shiftLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(OAAttendanceShiftActivity.this, OAAttendanceShiftEditActivity.class);
                intent.putExtra("type", 2);
                // type 2 opens the editor on the tapped rule and passes its position and the whole
                // list. The casts work only if each item is Parcelable and the adapter's list is
                // an ArrayList.
                intent.putExtra("oaAttendanceShiftBean", (Parcelable) shiftAdapter.getDataSource().get(position));
                intent.putExtra("position", position);
                intent.putParcelableArrayListExtra("nowList", (ArrayList<? extends Parcelable>) shiftAdapter.getDataSource());
                startActivity(intent);
            }
        });
        oaAttendanceGetShiftBiz = new OAAttendanceGetShiftBiz(new OAAttendanceGetShiftBiz.Callback() {
            @Override
            public void onSuccess(OAAttendanceShiftBean result, String message) {
                bean = result;
                shiftAdapter.setDataSource(bean.getSign_rule());
            }

            // On failure the list keeps what it last showed.
            @Override
            public void onFailure(String errorString, int errorCode) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.addConfigShift:
                // At most three rules per day: with three or more loaded, adding is refused.
                if (bean != null && bean.getSign_rule() != null && bean.getSign_rule().size() >= 3) {
                    ToastUtil.show(this, "一天只能有3个班次");
                    return;
                }
                // Adding is also refused when the last rule's etime, put through getLongTime, is
                // greater than the same for "22:59".
                if (bean != null && bean.getSign_rule() != null && bean.getSign_rule().size() > 0 && OATimeUtils.getLongTime(bean.getSign_rule().get(bean.getSign_rule().size() - 1).getEtime()) > OATimeUtils.getLongTime("22:59")) {
                    ToastUtil.show(this, "无法新增班次");
                    return;
                }
                Bundle bundle = new Bundle();
                // type 1 opens the editor for a new rule, with the group id and the existing rules
                // for comparison.
                bundle.putInt("type", 1);
                bundle.putString("groupId",groupId);
                bundle.putParcelableArrayList("nowList", (ArrayList<? extends Parcelable>) shiftAdapter.getDataSource());
                startIntent(OAAttendanceShiftEditActivity.class, bundle);
                break;
            case R.id.left_img_btn:
                Intent intent = new Intent();
                intent.putParcelableArrayListExtra("shiftList", (ArrayList<? extends Parcelable>) shiftAdapter.getDataSource());
                setResult(RESULT_OK,intent);
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * System back returns the same result as the title's back button, so the caller gets the list
     * either way.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("shiftList", (ArrayList<? extends Parcelable>) shiftAdapter.getDataSource());
        setResult(RESULT_OK,intent);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning from the editor refreshes the list and bean.
        oaAttendanceGetShiftBiz.getSign(groupId, "");
    }
}

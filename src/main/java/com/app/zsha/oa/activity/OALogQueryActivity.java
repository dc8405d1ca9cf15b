/*
 * Loads logs once through OALogDetailRequestBiz, keeps the full result in mAll, and filters it by
 * title on every text change. onSuccess calls afterTextChanged directly, so a key typed before the
 * data arrived still applies. The title comes from the oa_log_manage array, indexed by status.
 */
package com.app.zsha.oa.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.oa.adapter.OALogDetailDailyAdapter;
import com.app.zsha.oa.bean.OALogDetailListBean;
import com.app.zsha.oa.biz.OALogDetailRequestBiz;
import com.app.zsha.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 日志查询：extra:status 0/1/2 查公司的日报/周报/月报，按标题筛选；点一篇看详情
 */
public class OALogQueryActivity extends BaseActivity implements View.OnClickListener, TextWatcher,
        OALogDetailRequestBiz.OnCallbackListener {

    /**
     * This is the unfiltered result, and filtering never changes it.
     */
    private final List<OALogDetailListBean> mAll = new ArrayList<>();
    private OALogDetailDailyAdapter mAdapter;
    private EditText mSearchEt;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.oa_activity_search_list);
    }

    @Override
    protected void findView() {
        mSearchEt = (EditText) findViewById(R.id.search_et);
        mSearchEt.addTextChangedListener(this);
        mAdapter = new OALogDetailDailyAdapter(this, null);
        ((ListView) findViewById(R.id.list_view)).setAdapter(mAdapter);
    }

    @Override
    protected void initialize() {
        // -1 means no log type was given: the title falls back to 搜索日志 and the type sent is empty.
        int status = getIntent().getIntExtra("extra:status", -1);
        String[] names = getResources().getStringArray(R.array.oa_log_manage);
        // The bounds check keeps a status beyond the array from indexing it.
        new TitleBuilder(this).setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this)
                .setTitleText(status >= 0 && status < names.length ? names[status] : "搜索日志").build();
        // A member's log page (OALogDetailActivity) hands on whose logs to search as "member_ids".
        String memberId = getIntent().getStringExtra("member_ids");
        // The type sent is status plus one, so 0 sends "1" and 2 sends "3"; a missing member id
        // sends "".
        new OALogDetailRequestBiz(this).request("1000", "1", status >= 0 ? String.valueOf(status + 1) : "",
                memberId == null ? "" : memberId);
    }

    @Override
    public void onSuccess(List<OALogDetailListBean> list) {
        mAll.clear();
        if (list != null) {
            mAll.addAll(list);
        }
        // Re-applies whatever key is in the search box to the new data.
        afterTextChanged(mSearchEt.getText());
    }

    @Override
    public void onFailure(String msg, int code) {
        ToastUtil.show(this, msg);
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Trimming makes a key of only spaces count as empty, which shows everything.
        String key = s.toString().trim();
        List<OALogDetailListBean> shown = new ArrayList<>();
        for (OALogDetailListBean bean : mAll) {
            // The match is a case-sensitive substring search. Logs with a null title are hidden
            // whenever the key is not empty.
            if (TextUtils.isEmpty(key) || (bean.getTitle() != null && bean.getTitle().contains(key))) {
                shown.add(bean);
            }
        }
        // A new list is built on each call, so mAll is never handed to the adapter.
        mAdapter.setDataSource(shown);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void onClick(View v) {
        // Every click closes the screen; the title's back button is the only view given this
        // listener here.
        finish();
    }
}

/*
 * Shows one vote's options, loaded through OAVoteDetailsBiz, and lets the user vote once by
 * tapping an option. onSuccess rebuilds the option and row lists and works out mVoted. onItemClick
 * posts the tapped option and, on success, asks the biz to load again so the counts and check mark
 * appear. RESULT_OK is set as soon as the screen starts, whatever happens after.
 */
package com.app.zsha.oa.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.biz.CommonHttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.oa.bean.OAVoteDetailsBean;
import com.app.zsha.oa.bean.OAVoteOptionsBean;
import com.app.zsha.oa.biz.OAVoteDetailsBiz;
import com.app.zsha.oa.http.DataManager;
import com.app.zsha.utils.TitleBuilder;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

/**
 * 【OA】投票详情（extra:id）：各选项与票数；未投过票时点选项投票（extra:from_archive 为 true 时只看）。
 * 打开即视为已读，返回 RESULT_OK 让列表刷新
 */
public class OAVoteDetailsActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, OAVoteDetailsBiz.OnCallbackListener {

    private String mId;
    private final List<OAVoteOptionsBean> mOptions = new ArrayList<>();
    /**
     * Display strings, one per entry in mOptions at the same index. The adapter wraps this list
     * directly, so it is changed in place and then notified.
     */
    private final List<String> mRows = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;
    private OAVoteDetailsBiz mDetailsBiz;
    /**
     * True when any option is marked selected by the current user. It hides counts before voting
     * and blocks further taps after.
     */
    private boolean mVoted;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.activity_oa_vote_details);
    }

    @Override
    protected void findView() {
        ListView listView = (ListView) findViewById(R.id.list_view);
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, mRows);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    protected void initialize() {
        new TitleBuilder(this).setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this)
                .setTitleText("投票详情").build();
        mId = getIntent().getStringExtra("extra:id");
        setResult(RESULT_OK);
        mDetailsBiz = new OAVoteDetailsBiz(this);
        mDetailsBiz.request(mId, "");
    }

    @Override
    public void onSuccess(OAVoteDetailsBean bean) {
        mOptions.clear();
        mRows.clear();
        // Reset before recomputing so a reload reflects only the latest data.
        mVoted = false;
        if (bean.getOptions() != null) {
            mOptions.addAll(bean.getOptions());
        }
        for (OAVoteOptionsBean option : mOptions) {
            // One option with select "1" is enough to set the flag, and the OR keeps it true
            // through later options.
            mVoted |= "1".equals(option.select);
        }
        for (OAVoteOptionsBean option : mOptions) {
            // Counts appear only after voting. For example, options A (count 3) and B (count 5,
            // select "1") give rows "A    3票" and "B    5票  ✓"; with no selection the rows are
            // just "A" and "B".
            mRows.add(option.option + (mVoted ? "    " + option.count + "票" : "")
                    + ("1".equals(option.select) ? "  ✓" : ""));
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure(String msg, int code) {
        ToastUtil.show(this, msg);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // No vote is sent once the user has voted, or when the screen was opened with
        // extra:from_archive true.
        if (mVoted || getIntent().getBooleanExtra("extra:from_archive", false)) {
            return;
        }
        JSONObject json = DataManager.INSTANCE.getKeyAndCompanyId(getIntent().getStringExtra("extra:company_id"));
        try {
            json.put("id", mId);
            // Sends the single tapped option's id as option_ids.
            json.put("option_ids", mOptions.get(position).id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new CommonHttpBiz<>(Object.class).onSuccess(o -> {
            ToastUtil.show(this, "投票成功");
            mDetailsBiz.request(mId, "");
            return Unit.INSTANCE;
        }).onError((msg, code) -> {
            ToastUtil.show(this, msg);
            return Unit.INSTANCE;
        }).requestOA(HttpConstants.OA_VOTE_SUBMIT, json, null);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_iv) {
            finish();
        }
    }
}

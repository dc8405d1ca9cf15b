/*
 * Lists the archives of one level and opens an archive's detail when a row is tapped. The level is
 * derived from the first letter of the title. The list is requested once in initialize, and again
 * whenever a REFRESH_ARCHIVE event reports MOD or DEL. Each successful response replaces the
 * adapter's content.
 */
package com.app.zsha.oa.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.app.library.activity.BaseActivity;
import com.app.library.rxjava.Event;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.oa.adapter.OAArchivesPersonAdapter;
import com.app.zsha.oa.bean.OAArchiveListBean;
import com.app.zsha.oa.biz.OAArchiveListBiz;
import com.app.zsha.utils.TitleBuilder;
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 某级档案（S/A/B/C/D 级，由名称取级别 1-5）的列表，点开看详情
 */
public class OAArchivesLevelActivity extends BaseActivity implements View.OnClickListener, OAArchiveListBiz.OnCallbackListener {

    private OAArchivesPersonAdapter mAdapter;

    /**
     * This page reads only the title; POSITION is put into the intent but not read here.
     */
    public static void startAct(Context context, String title, int position) {
        Intent intent = new Intent(context, OAArchivesLevelActivity.class);
        intent.putExtra("TITLE", title);
        intent.putExtra("POSITION", position);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.oa_activity_recycler);
    }

    @Override
    protected void findView() {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new OAArchivesPersonAdapter(this);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new EasyRVAdapter.OnItemClickListener<OAArchiveListBean>() {
            @Override
            public void onItemClick(View view, int position, OAArchiveListBean item) {
                OAArchiveDetailActivity.startAct(OAArchivesLevelActivity.this, item.getId());
            }
        });
    }

    @Override
    protected void initialize() {
        String title = getIntent().getStringExtra("TITLE");
        new TitleBuilder(this).setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this)
                .setTitleText(title == null ? "个人档案" : title).build();
        // The level is the position of the title's first letter in "SABCD" plus one, so "A级" gives
        // 2 and "D级" gives 5. A null or empty title, or a first letter outside that set (indexOf
        // returns -1), gives 0.
        final int level = title == null || title.isEmpty() ? 0 : "SABCD".indexOf(title.charAt(0)) + 1;
        final OAArchiveListBiz listBiz = new OAArchiveListBiz(this);
        // Only the level varies between requests; the other arguments are always the same empty
        // strings and zeros.
        listBiz.request(0, level, "", "", "", 0, 0);
        // an archive deleted or modified from its detail is reloaded here, as the archives home does
        addSubscription(Event.REFRESH_ARCHIVE.observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
            @Override
            public void call(String s) {
                // Other payloads are ignored; the payload must be non-null, since equals is called
                // on it.
                if (s.equals("MOD") || s.equals("DEL")) {
                    listBiz.request(0, level, "", "", "", 0, 0);
                }
            }
        }));
    }

    @Override
    public void onSuccess(List<OAArchiveListBean> list) {
        // Each response replaces the rows rather than appending, so a reload after an event does
        // not duplicate them.
        mAdapter.clearAndAddAll(list);
    }

    @Override
    public void onFailure(String msg, int code) {
        ToastUtil.show(this, msg);
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}

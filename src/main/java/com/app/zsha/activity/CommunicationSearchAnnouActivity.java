/*
 * Searches announcements by keyword and lists the results. The search button and pull-to-refresh
 * both send the current text to SearchAnnouncementListBiz.request. The listener replaces the
 * adapter's rows with each result, and tapping a row opens CommunicationAnnouncementDetailActivity
 * with that Announcement as an extra.
 */
package com.app.zsha.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.CollectionUtil;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.zsha.R;
import com.app.zsha.adapter.CommunicationAnnAdapter;
import com.app.zsha.bean.Announcement;
import com.app.zsha.biz.SearchAnnouncementListBiz;

import java.util.ArrayList;
import java.util.List;

public class CommunicationSearchAnnouActivity extends BaseActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener<ListView>, AdapterView.OnItemClickListener {

    private PullToRefreshListView mListView;
    private CommunicationAnnAdapter mAdapter;
    private SearchAnnouncementListBiz mBiz;
    private EditText mEditText;

    @Override
    protected void onCreate(Bundle arg0, String arg1) {
        setContentView(R.layout.communication_search_annou_activity);
    }


    @Override
    protected void findView() {
        mEditText = (EditText) findViewById(R.id.search_et);
        mListView = (PullToRefreshListView) findViewById(R.id.refresh_list_view);
        mListView.setOnRefreshListener(this);
        mListView.setOnItemClickListener(this);
        findViewById(R.id.search_tv).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        mAdapter = new CommunicationAnnAdapter(this);
        mListView.setAdapter(mAdapter);
        // Both callbacks call onRefreshComplete so the pull indicator stops after either outcome.
        // A failure keeps the rows from the last search.
        mBiz = new SearchAnnouncementListBiz(new SearchAnnouncementListBiz.OnListener() {
            @Override
            public void onSuccess(List<Announcement> items) {
                mListView.onRefreshComplete();
                // An empty result clears the adapter's previous rows and shows the no-data label.
                if (CollectionUtil.isEmpty(items)) {
                    mAdapter.setDataSource(new ArrayList<Announcement>());
                    findViewById(R.id.no_data_tv).setVisibility(View.VISIBLE);
                } else {
                    mAdapter.setDataSource(items);
                    findViewById(R.id.no_data_tv).setVisibility(View.GONE);
                }
            }

            @Override
            public void onFail(String error, int errno) {
                mListView.onRefreshComplete();
                ToastUtil.show(CommunicationSearchAnnouActivity.this, error);
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_tv:
                // Blank input is caught by trimming, but the request sends the raw text, so " news
                // " goes out with its spaces.
                if (mEditText.getText().toString().trim().equals("")) {
                    ToastUtil.show(this, "请输入搜索关键字");
                    return;
                }
                //隐藏键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                // Toggles the soft keyboard after a typed search so the result list is not
                // covered.
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                mBiz.request(mEditText.getText().toString());
                break;
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // A pull re-runs the current text without the blank check the button makes, so an empty
        // keyword can be sent.
        mBiz.request(mEditText.getText().toString());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Going through the parent's getItemAtPosition maps the clicked position through the
        // list's own adapter, so header rows the pull list adds do not shift the item.
        Announcement item = (Announcement) parent.getItemAtPosition(position);
        Intent intent = new Intent(this, CommunicationAnnouncementDetailActivity.class);
        // The Announcement travels as an intent extra for the detail screen to read.
        intent.putExtra("extra:announ_item", item);
        startActivity(intent);
    }
}

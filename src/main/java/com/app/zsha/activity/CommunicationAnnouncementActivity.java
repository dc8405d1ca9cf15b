/*
 * Lists group announcements in a pull-to-refresh list. GetAnnouncementListBiz is created once in
 * initialize and asked for the list, with an empty string argument, on first load, on each
 * pull-down and after a successful return from the release screen. Every answer ends the refresh
 * indicator; a success also hands the rows to the adapter and toggles the no-data label. Tapping a
 * row opens the detail screen with the Announcement as a parcelable extra, and the search icon
 * opens the search screen.
 */
package com.app.zsha.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.CollectionUtil;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.zsha.R;
import com.app.zsha.adapter.CommunicationAnnAdapter;
import com.app.zsha.bean.Announcement;
import com.app.zsha.biz.GetAnnouncementListBiz;

import java.util.List;

/**
 * 群公告列表界面
 */
public class CommunicationAnnouncementActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener<ListView>,
        AdapterView.OnItemClickListener, View.OnClickListener {

    private PullToRefreshListView mListView;

    private CommunicationAnnAdapter mAdapter;

    private GetAnnouncementListBiz mGetAnnouncementListBiz;

    @Override
    protected void onCreate(Bundle savedInstanceState, String viewConfig) {

        setContentView(R.layout.communication_annoucement_activity);
    }

    @Override
    protected void findView() {

        mListView = (PullToRefreshListView) findViewById(R.id.refresh_list_view);
        mListView.setOnRefreshListener(this);
        mListView.setOnItemClickListener(this);
        findViewById(R.id.release_iv).setOnClickListener(this);
        findViewById(R.id.search_iv).setOnClickListener(this);

    }

    @Override
    protected void initialize() {

        mAdapter = new CommunicationAnnAdapter(this);
        mListView.setAdapter(mAdapter);

        mGetAnnouncementListBiz = new GetAnnouncementListBiz(new GetAnnouncementListBiz.OnListener() {
            @Override
            public void onSuccess(List<Announcement> announcements) {

                // Refresh completion is signalled in both callbacks, so the pull-down indicator
                // stops whether the request succeeds or fails.
                mListView.onRefreshComplete();

                // The no_data_tv label is shown for a null or empty result and hidden otherwise.
                // The adapter receives the list in both cases.
                if (CollectionUtil.isEmpty(announcements)){

                    findViewById(R.id.no_data_tv).setVisibility(View.VISIBLE);
                }else {

                    findViewById(R.id.no_data_tv).setVisibility(View.GONE);
                }

                mAdapter.setDataSource(announcements);

            }

            @Override
            public void onFail(String error, int errno) {

                mListView.onRefreshComplete();

                ToastUtil.show(CommunicationAnnouncementActivity.this, error);
            }
        });

        mGetAnnouncementListBiz.request("");

    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {

        mGetAnnouncementListBiz.request("");

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The cast relies on the adapter's rows being Announcement objects. The detail screen
        // reads the same "extra:announ_item" key.
        Announcement announcement = (Announcement) parent.getItemAtPosition(position);

        Intent intent = new Intent(this, CommunicationAnnouncementDetailActivity.class);
        intent.putExtra("extra:announ_item", announcement);
        startActivity(intent);

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){

            case R.id.search_iv:

                startIntent(CommunicationSearchAnnouActivity.class);

                break;

            case R.id.release_iv:

                // Request code 103 is matched in onActivityResult to reload the list after a
                // release.
                startActivityForResult(CommunicationReleaseAnnouActivity.class, 103);

                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only RESULT_OK triggers a reload, so leaving the release screen without that result
        // keeps the current rows.
        if (resultCode == RESULT_OK){

            switch (requestCode){

                // 发布公告后刷新列表
                case 103:

                    mGetAnnouncementListBiz.request("");

                    break;
            }
        }
    }
}

/*
 * Shows the current user's stranger contacts in a list and opens a member's profile when a row is
 * tapped. initialize needs findView to have set mListView first. It fills the adapter from the
 * rows App's dao holds for the user id from DaoSharedPreferences, then asks GetStrangerListBiz for
 * the server list. A successful reply passes the returned update time to the dao and replaces the
 * adapter's rows. A failure only shows a toast and leaves the cached rows in place. Leaving the
 * screen sets RESULT_OK before finishing.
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
import com.app.zsha.R;
import com.app.zsha.adapter.CommunicationStrangerAdpter;
import com.app.zsha.app.App;
import com.app.zsha.bean.UserInfo;
import com.app.zsha.biz.GetStrangerListBiz;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.utils.IntentConfig;
import com.app.zsha.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 陌生人
 */

public class CommunicationStrangerActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {

    private ListView mListView;
    private CommunicationStrangerAdpter mAdpter;
    private GetStrangerListBiz mBiz;

    @Override
    protected void onCreate(Bundle savedInstanceState, String fromWhere) {
        setContentView(R.layout.communication_stranger_activity);
        TitleBuilder builder = new TitleBuilder(this);
        builder.setTitleText("陌生人")
                .setLeftImage(R.drawable.nearby_back_ic)
                .setLeftOnClickListener(this)
                .build();
    }

    @Override
    protected void findView() {
        mListView = (ListView) findViewById(R.id.listview);
        mListView.setOnItemClickListener(this);
    }

    @Override
    protected void initialize() {
        mAdpter = new CommunicationStrangerAdpter(this);
        mListView.setAdapter(mAdpter);
        mBiz = new GetStrangerListBiz(new GetStrangerListBiz.OnGetListener() {
            @Override
            public void onSuccess(List<UserInfo> data, String updateTimes) {
                App.getInstance().getDao().updataStrangerContacts(DaoSharedPreferences.getInstance().getUserId(), updateTimes);
                // Each response replaces the cached rows, as it replaces the cache; an empty one
                // shows the blank text.
                mAdpter.setDataSource(data);
                findViewById(R.id.blank_tv).setVisibility(data != null && data.size() > 0 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onFail(String error, int errorCode) {
                ToastUtil.show(CommunicationStrangerActivity.this, error);
            }
        });
        // Cached rows go on screen before the network reply, so the list is not empty while the
        // request is in flight. When the cache is empty, getCarshData also issues a request of its
        // own.
        getCarshData();
        mBiz.request();
    }

    private void getCarshData() {

        List<UserInfo> data = new ArrayList<UserInfo>();
        data = App.getInstance().getDao().getStrangerContacts(DaoSharedPreferences.getInstance().getUserId());
        // An empty cache shows the blank text until the server reply decides what to show.
        if (CollectionUtil.isEmpty(data)) {
            findViewById(R.id.blank_tv).setVisibility(View.VISIBLE);
            mBiz.request();
            return;
        } else {
            mAdpter.setDataSource(data);
            findViewById(R.id.blank_tv).setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The adapter supplies the row's UserInfo, and its member_id becomes the profile screen's
        // MEMBER_ID extra.
        UserInfo info = (UserInfo) adapterView.getItemAtPosition(i);
        Intent intent = new Intent(mContext, PersonalMainPageAcivity.class);
        intent.putExtra(IntentConfig.MEMBER_ID, info.member_id);
        mContext.startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_iv:
                onBackPressed();
                break;
            case R.id.new_contacts:
                startIntent(CommunicationContactsActivity.class);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // RESULT_OK reaches the launching screen through onActivityResult when this screen was
        // started for a result. The back image in the title also ends here, through onClick.
        setResult(RESULT_OK);
        finish();
    }
}

/*
 * Lists members sent in by the caller under "extra:list", under the title given in "extra:title".
 * The title picks the adapter. The read and unread policy member titles use
 * OAPolicyAvatarListAdapter, and tapping a row opens that member's personal page. Any other title
 * uses OAAvatarListAdapter, and no row tap handler is set here. Pull-to-refresh is turned off, so
 * only what the intent carried is shown.
 */
package com.app.zsha.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.app.library.activity.BaseActivity;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.zsha.R;
import com.app.zsha.activity.PersonalMainPageAcivity;
import com.app.zsha.oa.adapter.OAAvatarListAdapter;
import com.app.zsha.oa.adapter.OAPolicyAvatarListAdapter;
import com.app.zsha.oa.bean.OAPolicyDetailsBean;
import com.app.zsha.utils.IntentConfig;
import com.app.zsha.utils.TitleBuilder;

public class OAAvatarListActivity extends BaseActivity implements View.OnClickListener {

    private PullToRefreshListView mListView;

    @Override
    protected void onCreate(Bundle savedInstanceState, String uri) {
        setContentView(R.layout.oa_activity_list2);
    }

    @Override
    protected void findView() {
        mListView = (PullToRefreshListView) findViewById(R.id.department_list);
        // Disabling both pull directions means the list never reloads; its data comes only from
        // the intent.
        mListView.setMode(PullToRefreshBase.Mode.DISABLED);
    }

    @Override
    protected void initialize() {
        Bundle bundle = getIntent().getExtras();
        String title = bundle.getString("extra:title");
        new TitleBuilder(this).setLeftText(R.string.back).setLeftOnClickListener(this)
                .setTitleText(title)
                .build();
        //已读人员和未读人员
        if (getString(R.string.read_system_members).equals(title) || getString(R.string.unread_system_members).equals(title)) {
            OAPolicyAvatarListAdapter adapter = new OAPolicyAvatarListAdapter(this);
            mListView.setAdapter(adapter);
            adapter.setDataSource(bundle.getParcelableArrayList("extra:list"));
            mListView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The cast assumes the policy adapter holds MemberBean items. The item's id
                    // becomes the member id for the personal page.
                    OAPolicyDetailsBean.MemberBean item = (OAPolicyDetailsBean.MemberBean) parent.getItemAtPosition(position);
                    Intent intent = new Intent(mContext, PersonalMainPageAcivity.class);
                    intent.putExtra(IntentConfig.MEMBER_ID, item.id);
                    mContext.startActivity(intent);
                }
            });
        } else {
            OAAvatarListAdapter adapter = new OAAvatarListAdapter(this);
            mListView.setAdapter(adapter);
            adapter.setDataSource(bundle.getParcelableArrayList("extra:list"));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The back text closes the screen without setting a result.
            case R.id.left_tv:
                finish();
                break;
        }
    }
}

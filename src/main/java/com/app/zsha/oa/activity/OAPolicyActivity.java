/*
 * Lists the company's policies and reloads them on every resume, so the list is refreshed after
 * returning from the detail or management screens. The list callback is created once in initialize
 * and reused by each resume. Tapping a row opens its details and forwards the home-page type. The
 * manage button shows only when "extra:permission" is true and hands the current list to the
 * management screen.
 */
package com.app.zsha.oa.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.oa.adapter.OAhomecommentListAdapter;
import com.app.zsha.oa.bean.OAPolicyListBean;
import com.app.zsha.oa.biz.OAPolicyListBiz;
import com.app.zsha.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 公司制度列表：点开看详情；有发布权限（extra:permission）时可进入制度管理。extra:title 为主页类型，转给详情页
 */
public class OAPolicyActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private OAhomecommentListAdapter<OAPolicyListBean> mAdapter;
    /**
     * Declared as ArrayList because it is passed through Bundle.putParcelableArrayList.
     */
    private final ArrayList<OAPolicyListBean> mList = new ArrayList<>();
    private OAPolicyListBiz mListBiz;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.activity_oa_policy);
    }

    @Override
    protected void findView() {
        ListView listView = (ListView) findViewById(R.id.list_view);
        mAdapter = new OAhomecommentListAdapter<>(this);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(this);
        View manage = findViewById(R.id.manage_tv);
        manage.setOnClickListener(this);
        // The manage button is always wired to the listener, but it stays hidden unless the caller
        // grants permission.
        manage.setVisibility(getIntent().getBooleanExtra("extra:permission", false) ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void initialize() {
        new TitleBuilder(this).setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this)
                .setTitleText(R.string.company_policy).build();
        // onResume uses this object, so it must be created here before the first resume request.
        mListBiz = new OAPolicyListBiz(new OAPolicyListBiz.OnCallbackListener() {
            @Override
            public void onSuccess(String message, List<OAPolicyListBean> policyList) {
                mList.clear();
                if (policyList != null) {
                    // A null result still clears the list and refreshes the adapter, so the screen
                    // then shows no rows.
                    mList.addAll(policyList);
                }
                mAdapter.setDataSource(mList);
            }

            @Override
            public void onFailure(String message, int code) {
                ToastUtil.show(OAPolicyActivity.this, message);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        mListBiz.request("10000", "1");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        bundle.putString("extra:id", mList.get(position).id);
        // When the caller passed no "extra:title", 3 is forwarded.
        bundle.putInt("extra:title", getIntent().getIntExtra("extra:title", 3));
        startIntent(OAPolicyDetailsActivity.class, bundle);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_iv) {
            finish();
        } else if (v.getId() == R.id.manage_tv) {
            Bundle bundle = new Bundle();
            // Passes the list as last loaded, so management starts from the same entries shown
            // here.
            bundle.putParcelableArrayList("extra:list", mList);
            startIntent(OAPolicyManageActivity.class, bundle);
        }
    }
}

/*
 * Searches business records by member name and lists the matches. findView reads the two
 * permission extras into is_permission and wires up the search box, the confirm text, and the
 * clear and back buttons. initialize builds the adapter and the GetMemberBusinessBiz whose
 * callback fills or empties the list. The keyboard search action and the confirm text both go
 * through search, which skips empty input. Tapping a result opens that member's business screen
 * only when one of the permission flags is set.
 */
package com.app.zsha.oa.newcrm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.oa.newcrm.adapter.OABussinessManagementAdapter;
import com.app.zsha.oa.newcrm.bean.MemberBusinessInfo;
import com.app.zsha.oa.newcrm.biz.GetMemberBusinessBiz;
import com.app.zsha.oa.widget.OAEmptyView;

import java.util.List;

public class OACRMSearchCustomerNameActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private OABussinessManagementAdapter mAdapter;
    private ListView mPeopleListView;
    private GetMemberBusinessBiz mGetMemberBusinessBiz;
    private EditText searchContentEt;
    private OAEmptyView mEmptyView;
    private String keyWord;
    private boolean mPermission = false; //单条实体权限
    private boolean mReadPermission=false; // 是否有查看权限
    private TextView sureTv;
    /**
     * "1" when either permission extra is true, otherwise "0"; worked out once in findView and
     * sent with every search.
     */
    private String is_permission;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.activity_oa_search_customer_name);
    }

    @Override
    protected void findView() {
        mReadPermission = getIntent().getBooleanExtra("extra:read_permission", false);
        mPermission = getIntent().getBooleanExtra("extra:permission",false);
        // Both flags give the same value, so the order of these checks does not change the result.
        if (mPermission){
            is_permission="1";
        }else if (mReadPermission){
            is_permission="1";
        }else {
            is_permission="0";
        }
        findViewById(R.id.seqLayout).setVisibility(View.GONE);
        sureTv = (TextView) findViewById(R.id.sureTv);
        mPeopleListView = (ListView) findViewById(R.id.all_people_list);
        mPeopleListView.setOnItemClickListener(this);
        searchContentEt = (EditText) findViewById(R.id.etSearch);
        mEmptyView = new OAEmptyView(this);
        searchContentEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int keyCode, KeyEvent key) {
                // Handles the keyboard's search action as well as a hardware Enter key.
                if (keyCode == EditorInfo.IME_ACTION_SEARCH || (key != null && key.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    // A hardware Enter press delivers a down event and then an up event. The down
                    // event is consumed without searching, so only the up event starts a search.
                    if (key != null && key.getAction() != KeyEvent.ACTION_UP) {
                        return true;
                    }
                    keyWord = searchContentEt.getText().toString();
                    search(keyWord);
                    return true;
                }
                return false;
            }
        });
        findViewById(R.id.ivClear).setOnClickListener(this);
        setViewsOnClick(this,sureTv, findViewById(R.id.ivBack), findViewById(R.id.ivClear));

    }

    /**
     * Empty input shows a toast and sends nothing. Otherwise the keyword goes out with fixed
     * paging arguments and is_permission. mGetMemberBusinessBiz is created in initialize, so
     * search needs initialize to have run.
     */
    private void search(String keyWord) {
        if (TextUtils.isEmpty(keyWord)) {
            ToastUtil.show(OACRMSearchCustomerNameActivity.this, "请输入关键字");
            return;
        }
        mGetMemberBusinessBiz.request(keyWord, 30, 0,is_permission);
    }


    @Override
    protected void initialize() {
        mAdapter = new OABussinessManagementAdapter(this);
        mPeopleListView.setAdapter(mAdapter);
        mGetMemberBusinessBiz = new GetMemberBusinessBiz(new GetMemberBusinessBiz.OnListener() {
            @Override
            public void onSuccess(List<MemberBusinessInfo> infos) {
                // An empty result clears the adapter's previous rows and shows the empty view.
                if (infos != null && infos.size() > 0) {
                    mEmptyView.setVisible(false);
                    mAdapter.setDataSource(infos);
                } else {
                    mAdapter.clear();
                    // set empty view
                    mEmptyView.setVisible(true).setFirstText(
                            "暂无内容");
                    mEmptyView.setVisible(true)
                            .setImageVisible(true)
                            .setImage(R.drawable.yewugenzong);
                }
            }

            @Override
            public void onFail(String message, int ecode) {
                // A failure only shows the server message; the rows already listed stay as they
                // were.
                ToastUtil.show(OACRMSearchCustomerNameActivity.this, message);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.ivClear:
                // Clearing empties the search box and the rows but sends no request.
                searchContentEt.setText("");
                mAdapter.clear();
                break;
            case R.id.sureTv:
                keyWord = searchContentEt.getText().toString();
                search(keyWord);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Either flag opens the same screen with the tapped member's tracker id and name; with
        // neither flag only a toast is shown.
        if (mPermission) {
            MemberBusinessInfo info = mAdapter.getItem(position);
            Intent mIntent = new Intent(OACRMSearchCustomerNameActivity.this, OANewCRMPersonBusinessActivity.class);
            mIntent.putExtra("extra:user_id", info.trackerId);
            mIntent.putExtra("extra:customername",info.memberName);
            startActivity(mIntent);
        } else if (mReadPermission) {
            MemberBusinessInfo info = mAdapter.getItem(position);
            Intent mIntent = new Intent(OACRMSearchCustomerNameActivity.this, OANewCRMPersonBusinessActivity.class);
            mIntent.putExtra("extra:user_id", info.trackerId);
            mIntent.putExtra("extra:customername",info.memberName);
            startActivity(mIntent);
        } else {
            ToastUtil.show(this, "您的权限不足");
        }
    }
}

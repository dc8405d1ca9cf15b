/*
 * Lets the user tick members of a warehouse permission list and remove them. The list comes from
 * "extra:list" and is shown as multiple-choice rows. Pressing the button collects the unticked
 * members, sends their ids as the permission that remains, and on success returns them to the
 * caller as the new list. The request is refused when nothing is ticked.
 */
package com.app.zsha.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.zsha.oa.bean.OAPermissionUserListBean;
import com.app.zsha.oa.biz.OAWareHousePermissionSetBiz;

import java.util.ArrayList;

/**
 * 移除有权限的成员："extra:list" 中勾选的成员移除后，剩余成员存为仓库 "extra:warehouse_id" 的写权限
 * （"deleteRead" 为 true 时为读权限），并以 "extra:list" 返回
 */
public class OAPermissionListActivity extends BaseActivity {

    private ListView mListView;
    private Button mRemoveBtn;
    private ArrayList<OAPermissionUserListBean> mList;
    /**
     * The unticked members from the latest button press; it is rebuilt on every press and returned
     * to the caller on success.
     */
    private final ArrayList<OAPermissionUserListBean> mRest = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        mListView = new ListView(this);
        mRemoveBtn = new Button(this);
        mRemoveBtn.setText("移除");
        // Height 0 with weight 1 makes the list take all the space above the button.
        layout.addView(mListView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        layout.addView(mRemoveBtn);
        setContentView(layout);
    }

    @Override
    protected void findView() {
        mListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        // The button is the only view given this listener, so onClick always means "remove".
        mRemoveBtn.setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        // A missing extra becomes an empty list; any press then shows the selection message, since
        // 0 remaining equals 0 total.
        mList = getIntent().getParcelableArrayListExtra("extra:list");
        if (mList == null) {
            mList = new ArrayList<>();
        }
        ArrayList<String> names = new ArrayList<>();
        for (OAPermissionUserListBean bean : mList) {
            names.add(bean.member_name);
        }
        mListView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
    }

    @Override
    public void onClick(View v) {
        mRest.clear();
        StringBuilder ids = new StringBuilder();
        for (int i = 0; i < mList.size(); i++) {
            // The ids joined here belong to the members that stay, not the ones removed; keeping
            // members 3 and 7 sends "3,7".
            if (!mListView.isItemChecked(i)) {
                mRest.add(mList.get(i));
                ids.append(ids.length() > 0 ? "," : "").append(mList.get(i).member_id);
            }
        }
        // No ticked rows means no request. If every row is ticked, an empty id string is sent and
        // an empty list is returned.
        if (mRest.size() == mList.size()) {
            ToastUtil.show(this, "请选择要移除的成员");
            return;
        }
        OAWareHousePermissionSetBiz biz = new OAWareHousePermissionSetBiz(new OAWareHousePermissionSetBiz.OnCallbackListener() {
            @Override
            public void onSuccess() {
                setResult(RESULT_OK, new Intent().putParcelableArrayListExtra("extra:list", mRest));
                finish();
            }

            @Override
            public void onFailure(String message, int status) {
                ToastUtil.show(OAPermissionListActivity.this, message);
            }
        });
        String warehouseId = getIntent().getStringExtra("extra:warehouse_id");
        // The "deleteRead" flag chooses the read-permission request; otherwise the
        // write-permission request is used.
        if (getIntent().getBooleanExtra("deleteRead", false)) {
            biz.requestRead(ids.toString(), warehouseId);
        } else {
            biz.request(ids.toString(), warehouseId);
        }
    }
}

/*
 * Edits a store's promotional activity. It loads the activity for the store id in extra:shop_id,
 * shows its minimum order price, note, offer list and on/off status, and saves changes through
 * MyShopSaveActivityBiz. Adding or editing an offer opens MyShopEditBusinessActivitiesActivity
 * with request code 127 or 128, and a RESULT_OK from either reloads the activity from the server.
 * Typed price and note are cached in mMin_price and mNote before leaving, so updateUI after a
 * reload shows them instead of the server values.
 */
package com.app.zsha.shop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.shop.adapter.MyShopBusinessActivitiesAdapter;
import com.app.zsha.shop.bean.BusinessActivitiesAddPrenfent;
import com.app.zsha.shop.bean.BusinessActivitiesBean;
import com.app.zsha.shop.biz.MyShopIsActivityBiz;
import com.app.zsha.shop.biz.MyShopSaveActivityBiz;
import com.app.zsha.widget.moments.CustomMomentsReplyListView;

import java.util.ArrayList;

/**
 * 商家账户号配置活动界面
 */
public class MyShopBusinessActivitiesActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {
    private MyShopBusinessActivitiesAdapter mAdapter;
    private CustomMomentsReplyListView mAddListView;
    private TextView mAddTv;
    private EditText mPriceEt;
    private EditText mNoteEt;
    private ArrayList<BusinessActivitiesAddPrenfent> mInfoData = new ArrayList<BusinessActivitiesAddPrenfent>();
    private CheckBox mOpenCb;
    /**
     * Last loaded activity. It is null until the first load succeeds, and the add and save buttons
     * do nothing while it is null.
     */
    private BusinessActivitiesBean data;
    private MyShopIsActivityBiz mMyShopIsActivityBiz;
    private String mStoreId;
    /**
     * Cached user input; when non-empty, it overrides the server value in updateUI.
     */
    private String mMin_price;
    private String mNote;
    private MyShopSaveActivityBiz mMyShopSaveActivityBiz;
    /**
     * Once true, save takes the status from the checkbox instead of from data.status.
     */
    private boolean isOpenActivities = false;

    @Override
    protected void onCreate(Bundle savedInstanceState, String mAccessToken) {
        setContentView(R.layout.my_shop_business_activities_activity);
    }

    @Override
    protected void findView() {

        mAddListView = (CustomMomentsReplyListView) findViewById(R.id.add_listView);


        mPriceEt = (EditText) findViewById(R.id.price_et);
        mNoteEt = (EditText) findViewById(R.id.note_et);
        RelativeLayout addRel = (RelativeLayout) findViewById(R.id.add_rela);
        mAddTv = (TextView) findViewById(R.id.add_tv);
        mOpenCb = (CheckBox) findViewById(R.id.open_cb);
        final MyShopBusinessActivitiesAdapter adapter = new MyShopBusinessActivitiesAdapter(this);
        this.mAdapter = adapter;
        mAddListView.setAdapter(adapter);
        addRel.setOnClickListener(this);
        findViewById(R.id.save_tv).setOnClickListener(this);
        mAddListView.setOnItemClickListener(this);

        // Fires on any change of state, including updateUI's setChecked when the loaded status
        // differs from the box, so the flag can become true without a tap. Save then reads the
        // box, which matches the loaded status unless the user changed it.
        mOpenCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                MyShopBusinessActivitiesActivity.this.isOpenActivities = true;
            }
        });
    }

    @Override
    protected void initialize() {

        Intent data = getIntent();
        mStoreId = data.getStringExtra("extra:shop_id");

        mMyShopIsActivityBiz = new MyShopIsActivityBiz(new MyShopIsActivityBiz.OnIsActivityListListener() {
            @Override
            public void onListSuccess(BusinessActivitiesBean data) {

                // Replaces the offer list rather than appending, so a reload after an add or edit
                // does not duplicate entries.
                MyShopBusinessActivitiesActivity.this.data = data;
                mInfoData.clear();
                // An activity answered without offers has none yet: updateUI shows 添加 for it.
                if (data.items != null) {
                    mInfoData.addAll(data.items);
                }
                updateUI();

            }

            // Only reports the error; data keeps its previous value.
            @Override
            public void onListFail(String error, int errno) {

                ToastUtil.show(MyShopBusinessActivitiesActivity.this, error);

            }
        });
        mMyShopIsActivityBiz.request(mStoreId);

        mMyShopSaveActivityBiz = new MyShopSaveActivityBiz(new MyShopSaveActivityBiz.OnSaveActivityListListener() {
            @Override
            public void onSuccess() {

                ToastUtil.show(MyShopBusinessActivitiesActivity.this, "保存成功");
                finish();
            }

            @Override
            public void onListFail(String error, int errno) {

                ToastUtil.show(MyShopBusinessActivitiesActivity.this, error);
            }
        });
    }

    /**
     * Requires data to be non-null; it is called only from the load callback.
     */
    private void updateUI() {
        if (!TextUtils.isEmpty(mMin_price)) {
            mPriceEt.setText(mMin_price);
        } else {
            mPriceEt.setText(data.min_price);
        }
        mMin_price = mPriceEt.getText().toString().trim();
        // Places the cursor just before the decimal point, e.g. "20.00" puts it at index 2.
        if (!mMin_price.isEmpty() && mMin_price.length() > 0 && mMin_price.contains(".")) {
            mPriceEt.setSelection(mMin_price.indexOf("."));
        }

        if (!TextUtils.isEmpty(mNote)) {
            mNoteEt.setText(mNote);
        } else {
            mNoteEt.setText(data.note);
        }
        mAdapter.setDataSource(mInfoData);

        if (mInfoData != null && mInfoData.size() > 0) {
            mAddTv.setText("继续添加");
        } else {
            mAddTv.setText("添加");
        }

        // Status "1" means on; any other or empty status shows the box unticked.
        if (!TextUtils.isEmpty(data.status) && data.status.equals("1")) {
            mOpenCb.setChecked(true);
        } else {
            mOpenCb.setChecked(false);
        }


    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Caches the typed values before leaving, so the reload that follows a save in the editor
        // does not overwrite them.
        mMin_price = mPriceEt.getText().toString().trim();
        mNote = mNoteEt.getText().toString().trim();
        Intent intent = new Intent();
        intent.setClass(this, MyShopEditBusinessActivitiesActivity.class);
        // Edit mode "1" sends the tapped offer plus the whole list; the add path sends mode "0"
        // without an offer.
        intent.putExtra("extra:business_add_preferent", mInfoData.get(position));
        intent.putExtra("extra:business_activity_id", data.id);
        intent.putExtra("extra:business_edit_status", "1");
        intent.putParcelableArrayListExtra("extra:business_activity_infodata", mInfoData);
        startActivityForResult(intent, 128);

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other result, such as a back press in the editor, leaves the screen as it is.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 127://添加活动
                    mMyShopIsActivityBiz.request(mStoreId);
                    break;
                case 128://编辑活动
                    mMyShopIsActivityBiz.request(mStoreId);
                    break;
            }
        }
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.add_rela:
                if (data == null) {
                    break;
                }
                mMin_price = mPriceEt.getText().toString().trim();
                mNote = mNoteEt.getText().toString().trim();
                Intent intent = new Intent();
                intent.setClass(this, MyShopEditBusinessActivitiesActivity.class);
                intent.putExtra("extra:business_activity_id", data.id);
                intent.putExtra("extra:business_edit_status", "0");
                intent.putParcelableArrayListExtra("extra:business_activity_infodata", mInfoData);
                startActivityForResult(intent, 127);
                break;
            case R.id.save_tv:
                mMin_price = mPriceEt.getText().toString().trim();
                mNote = mNoteEt.getText().toString().trim();
                if (data == null) {
                    break;
                }
                String type;
                // Status codes are "1" for on and "2" for off. If the box never changed, the
                // loaded status is sent as it is.
                if (isOpenActivities) {
                    if (mOpenCb.isChecked()) {
                        type = "1";
                    } else {
                        type = "2";
                    }
                } else {
                    type = data.status;
                }
                if (TextUtils.isEmpty(mNote)) {
                    mNote = "";
                }
                // A price is required. If price, note and status all equal the loaded values,
                // nothing is sent and the screen just closes. E.g. a loaded price of "20.00"
                // edited to "25" sends request(id, note, "25", type).
                if (!TextUtils.isEmpty(mMin_price)) {
                    if (mMin_price.equals(data.min_price) && mNote.equals(data.note) && TextUtils.equals(data.status, type)) {
                        finish();
                    } else {
                        mMyShopSaveActivityBiz.request(data.id, mNote, mMin_price, type);
                    }
                } else {
                    ToastUtil.show(this, "请输入起送价");
                }


                break;
        }

    }
}

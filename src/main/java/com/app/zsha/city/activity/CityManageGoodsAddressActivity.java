/*
 * Shows the user's delivery address list, loaded by GetCityAddressListBiz when the screen starts.
 * The list reloads after a delete, after setting a default, and after a RESULT_OK from the add or
 * edit screen, both started with request 132. bLoadFinish blocks the add button while a load is
 * running. bChangeData makes leaving the screen return RESULT_OK. Public methods let a single item
 * be deleted after confirmation, opened for editing, or made the default.
 */
package com.app.zsha.city.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.utils.CollectionUtil;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.city.adapter.CityManageGoodsAddressAdapter;
import com.app.zsha.city.bean.CityAddressListBean;
import com.app.zsha.city.biz.CityDeleAddressBiz;
import com.app.zsha.city.biz.CitySetDefaultAddressBiz;
import com.app.zsha.city.biz.GetCityAddressListBiz;
import com.app.zsha.utils.CustomDialog;

import java.util.ArrayList;
import java.util.List;

public class CityManageGoodsAddressActivity extends BaseFragmentActivity implements View.OnClickListener{

    private ListView mListview;
    private CityManageGoodsAddressAdapter mAdapter;
    /**
     * Backing list for the adapter. Its size is passed to the add screen.
     */
    private List<CityAddressListBean> mAddressList = new ArrayList<>();
    private GetCityAddressListBiz mBiz;
    private RelativeLayout mNoneDataRela;
    private CityDeleAddressBiz mCityDeleAddressBiz;
    private Dialog mCustomDialog;
    /**
     * False while a list request is running. Each reload sets it false before calling request, and
     * onSuccess and onFail set it true again.
     */
    private boolean bLoadFinish;
    /**
     * Set by any successful change and never reset, so one change makes every exit return
     * RESULT_OK.
     */
    private boolean bChangeData;
    private CitySetDefaultAddressBiz mCitySetDefaultAddressBiz;
    /**
     * The dialog is built once, so its positive button reads this field rather than a captured
     * argument. This lets each deleAddress call delete the id it was given.
     */
    private String currentAddressId;

    @Override
    protected void onCreate(Bundle savedInstanceState, String TAG) {
        setContentView(R.layout.city_manage_goods_address_activity);
    }

    @Override
    protected void findView() {
        TextView addTv = (TextView) findViewById(R.id.add_tv);
        mNoneDataRela = (RelativeLayout) findViewById(R.id.none_data);
        mListview = (ListView) findViewById(R.id.manage_goods_address_listView);
        addTv.setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        // The adapter is created only on the first run; later runs just refresh it.
        if (mAdapter == null) {
            mAdapter = new CityManageGoodsAddressAdapter(this);
            mListview.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }

        mBiz = new GetCityAddressListBiz(new GetCityAddressListBiz.OnGetAddressListener() {
            @Override
            public void onSuccess(List<CityAddressListBean> list) {
                bLoadFinish = true;
                // A null or empty list clears the list and the adapter and shows the empty view.
                if (!CollectionUtil.isEmpty(list) && list.size() > 0) {
                    mAddressList.clear();
                    mAddressList.addAll(list);
                    mNoneDataRela.setVisibility(View.GONE);
                    mAdapter.setDataSource(mAddressList);

                } else {
                    mAddressList.clear();
                    mAdapter.setDataSource(null);
                    mNoneDataRela.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFail(String errMsg, int errorCode) {
                bLoadFinish = true;
                ToastUtil.show(CityManageGoodsAddressActivity.this, errMsg);
            }
        });
        // First load. bLoadFinish starts false, so add is refused until this load finishes.
        mBiz.request();

        mCityDeleAddressBiz = new CityDeleAddressBiz(new CityDeleAddressBiz.OnDeleAddressListener() {
            @Override
            public void onSuccess() {
                bChangeData = true;
                ToastUtil.show(CityManageGoodsAddressActivity.this, "删除地址成功");
                bLoadFinish = false;
                mBiz.request();
                // The same broadcast code the edit screen sends after its own changes.
                sendBroadcast(52);
            }

            @Override
            public void onFail(String errMsg, int errorCode) {
                ToastUtil.show(CityManageGoodsAddressActivity.this, errMsg);
            }
        });
        mCitySetDefaultAddressBiz = new CitySetDefaultAddressBiz(new CitySetDefaultAddressBiz.OnSetDefaultAddressListener() {
            @Override
            public void onSuccess() {
                bLoadFinish = false;
                bChangeData = true;
                ToastUtil.show(CityManageGoodsAddressActivity.this, "设置默认地址成功");
                mBiz.request();
            }

            @Override
            public void onFail(String errMsg, int errorCode) {
                ToastUtil.show(CityManageGoodsAddressActivity.this, errMsg);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The result has to be set before the activity finishes
        backEvent();
        super.onBackPressed();
    }

    private void backEvent() {
        // With no change the result is left alone, so the caller sees Android's default
        // RESULT_CANCELED.
        if(bChangeData){
            setResult(RESULT_OK);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.add_tv:
                if(!bLoadFinish) {
                    ToastUtil.show(this,"数据加载中,请稍候");
                    return;
                }
                Intent intent = new Intent();
                intent.setClass(CityManageGoodsAddressActivity.this, CityAddNewAddressActivity.class);
                // Address count at the time of the click, taken from the last successful load.
                intent.putExtra("extra:address_amount", mAddressList.size());
                startActivityForResult(intent,132);
                break;
            // Leaves the same way as the system back key, setting the result first.
            case R.id.back_ib:
                backEvent();
                finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(resultCode == RESULT_OK) {
            switch (requestCode) {
                // Request 132 covers both add and edit, so either one triggers a reload.
                case 132:
                    bChangeData = true;
                    bLoadFinish=false;
                    mBiz.request();
                    break;
            }
        }
    }

    public void deleAddress(String addressId) {
        this.currentAddressId=addressId;
        if(mCustomDialog == null) {
            mCustomDialog = new CustomDialog.Builder(this).setTitle("删除").setMessage("是否确认删除?").
                    setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    mCityDeleAddressBiz.request(currentAddressId);
                    dialog.dismiss();
                }
            }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).create();
        }
        mCustomDialog.show();
    }

    public void editAddress(CityAddressListBean item) {
        Intent intent = new Intent();
        intent.setClass(CityManageGoodsAddressActivity.this, CityEditAddressActivity.class);
        intent.putExtra("extra:edit_address_info",item);
        startActivityForResult(intent,132);

    }

    /**
     * On success, the set-default callback marks data as changed and reloads the list.
     */
    public void setDefaultAddress(String adressId) {
        mCitySetDefaultAddressBiz.request(adressId);
    }
}

/*
 * Shows the user's saved city addresses and lets them add a new one. initialize sets up the
 * adapter and GetCityAddressListBiz and loads the list. Tapping add_tv opens
 * CityAddNewAddressActivity with request code 129. A return with that code reloads the list
 * through the same biz, whose success callback either replaces mAddressList or shows the
 * no-address image.
 */
package com.app.zsha.city.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.utils.CollectionUtil;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.city.adapter.CitySelectGoodsAddressAdapter;
import com.app.zsha.city.bean.CityAddressListBean;
import com.app.zsha.city.biz.GetCityAddressListBiz;

import java.util.ArrayList;
import java.util.List;

public class CityMyAddressActivity extends BaseFragmentActivity implements View.OnClickListener {
    private CitySelectGoodsAddressAdapter mAdapter;
    /**
     * Backing list for the adapter; each non-empty reply replaces its contents.
     */
    private List<CityAddressListBean> mAddressList = new ArrayList<>();
    private TextView mAddTv;
    private ImageView mNoneIv;
    private ListView mListview;
    //列表接口
    private GetCityAddressListBiz mBiz;

    @Override
    protected void onCreate(Bundle savedInstanceState, String savedInstanceStateName) {
        setContentView(R.layout.city_my_address_activity);
    }

    @Override
    protected void findView() {
        mAddTv = (TextView) findViewById(R.id.add_tv);
        mNoneIv = (ImageView) findViewById(R.id.addressnone_iv);
        mListview = (ListView) findViewById(R.id.select_goods_address_listView);
        mAddTv.setOnClickListener(this);
    }


    @Override
    protected void initialize() {

        // The adapter is created and attached only on the first call; on a later call the existing
        // one is just redrawn.
        if (mAdapter == null){
            mAdapter = new CitySelectGoodsAddressAdapter(this);
            mListview.setAdapter(mAdapter);
        }else{
            mAdapter.notifyDataSetChanged();
        }
        mBiz = new GetCityAddressListBiz(new GetCityAddressListBiz.OnGetAddressListener() {
            @Override
            public void onSuccess(List<CityAddressListBean> cityAddressList) {
                // A non-empty reply hides the placeholder and replaces the whole list. An empty
                // reply only shows the placeholder and leaves the list content as it was.
                if (!CollectionUtil.isEmpty(cityAddressList) && cityAddressList.size() > 0) {
                    mNoneIv.setVisibility(View.GONE);
                    mAddressList.clear();
                    mAddressList.addAll(cityAddressList);
                    mAdapter.setDataSource(mAddressList);
                } else {
                    mNoneIv.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFail(String msg, int code) {
                ToastUtil.show(CityMyAddressActivity.this,msg);
            }
        });
        mBiz.request();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_tv:
                Intent intent = new Intent();
                intent.setClass(this, CityAddNewAddressActivity.class);
                // Request code 129 ties this launch to the reload in onActivityResult.
                startActivityForResult(intent, 129);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads whatever the result code is, so coming back without saving also refetches the
        // list. The mBiz check covers a result that arrives before initialize has built the biz.
        if (requestCode == 129 && mBiz != null) {
            mBiz.request();
        }
    }
}

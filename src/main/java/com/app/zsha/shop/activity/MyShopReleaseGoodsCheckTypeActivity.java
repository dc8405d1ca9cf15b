/*
 * Lets the user pick one of the shop's goods classes and hands it back to the caller as a
 * RESULT_OK intent with extra:goods_type. initialize reads the shop from the intent and asks
 * GetMyGoodsTypeBiz for its classes by store_id; each non-empty answer replaces mData and refills
 * the adapter, and results 94 and 280 trigger the same request again. Leaving through back_ib or
 * the back key can return the class named in a 280 result, the adapter's delete list, or both.
 */
package com.app.zsha.shop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.CollectionUtil;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.bean.GoodsClass;
import com.app.zsha.bean.Shop;
import com.app.zsha.biz.GetMyGoodsTypeBiz;
import com.app.zsha.shop.adapter.MyShopReleaseGoodsCheckAdapter;

import java.util.ArrayList;
import java.util.List;

public class MyShopReleaseGoodsCheckTypeActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {
    private ListView mListView;
    private GetMyGoodsTypeBiz mGetMyGoodsTypeBiz;
    private MyShopReleaseGoodsCheckAdapter mAdapter;
    private Shop mShop;
    /**
     * Latest class list from the server, passed whole to the add screen as extra:list so it sees
     * the existing classes.
     */
    private ArrayList<GoodsClass> mData;
    private GoodsClass mGoodsClass;
    private String mClassName;
    private String mGoodsId;

    /**
     * Set only by a 280 result whose goods id equals mGoodsId, and never cleared afterwards.
     */
    private boolean isEdit = false;

    @Override
    protected void onCreate(Bundle savedInstanceState, String from) {
        setContentView(R.layout.my_shop_release_goods_check_type_activity);
    }

    @Override
    protected void findView() {
        mListView = (ListView) findViewById(R.id.goods_check_type_list);
        mListView.setOnItemClickListener(this);
        findViewById(R.id.add_type_tv).setOnClickListener(this);
        findViewById(R.id.back_ib).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        mData = new ArrayList<>();
        Bundle bundle = getIntent().getExtras();
        // Without a shop extra the method stops here, so mAdapter and mGetMyGoodsTypeBiz stay
        // null; onKeyDown then leaves the back key to the default behaviour.
        if (!bundle.containsKey("extra:shop_item")) {
            return;
        }
        mShop = getIntent().getParcelableExtra("extra:shop_item");
        mGoodsId = getIntent().getStringExtra("extra:goods_id");
        mAdapter = new MyShopReleaseGoodsCheckAdapter(this, this);
        mListView.setAdapter(mAdapter);
        mGetMyGoodsTypeBiz = new GetMyGoodsTypeBiz(new GetMyGoodsTypeBiz.OnListener() {
            @Override
            public void onSuccess(List<GoodsClass> list) {
                // A null or empty answer leaves mData as it was and only switches the screen to
                // blank_tv.
                if (!CollectionUtil.isEmpty(list)) {
                    if (!CollectionUtil.isEmpty(mData)) {
                        mData.clear();
                    }
                    mData.addAll(list);
                    // Both adapter calls receive the same items: mData has just been filled from
                    // list.
                    mAdapter.getGoodsList(mData);
                    mAdapter.setDataSource(list);
                    findViewById(R.id.blank_tv).setVisibility(View.GONE);
                    mListView.setVisibility(View.VISIBLE);
                    if (mClassName != null) {
                        // Picks the class whose gc_name matches the name from the last 280 result;
                        // with several matches the last one wins, and with none mGoodsClass keeps
                        // its earlier value.
                        for (GoodsClass gc :list) {
                            if (mClassName.equals(gc.gc_name)) {
                                mGoodsClass = gc;
                            }
                        }
                    }
                } else {
                    findViewById(R.id.blank_tv).setVisibility(View.VISIBLE);
                    mListView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFail(String errorMassage, int actionId) {
                ToastUtil.show(MyShopReleaseGoodsCheckTypeActivity.this, errorMassage);
            }
        });
        mGetMyGoodsTypeBiz.request(mShop.store_id);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        GoodsClass goodsType = (GoodsClass) parent.getItemAtPosition(position);
        Intent intent = new Intent();
        intent.putExtra("extra:goods_type", goodsType);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.add_type_tv:
                Intent intent = new Intent(this, MyShopAddGoodsCheckTypeActivity.class);
                intent.putExtra("extra:shop_item", mShop);
                intent.putParcelableArrayListExtra("extra:list", mData);
                // Request 94 makes onActivityResult reload the list once the add screen returns
                // RESULT_OK.
                startActivityForResult(intent, 94);
                break;
            case R.id.back_ib:
                // Returns the class only after a matching 280 result and a reload that found its
                // name; otherwise the result stays whatever was set before.
                if (isEdit && mGoodsClass != null) {
                    Intent intent1 = new Intent();
                    intent1.putExtra("extra:goods_type", mGoodsClass);
                    setResult(RESULT_OK, intent1);
                }
                // This second setResult replaces the first. When both apply, the caller receives
                // the deleted list together with the goods type.
                if (mAdapter.getDeleteList() != null && mAdapter.getDeleteList().size() > 0) {
                    Intent intent2 = new Intent();
                    if (isEdit && mGoodsClass != null) intent2.putExtra("extra:goods_type", mGoodsClass);
                    intent2.putStringArrayListExtra("extra:list", mAdapter.getDeleteList());
                    setResult(RESULT_OK, intent2);
                }
                finish();
                break;
        }
    }

    public void refreshList() {
        mGetMyGoodsTypeBiz.request(mShop.store_id);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 280:
                    mClassName = data.getStringExtra("extra:goods_type");
                    String goodsId = data.getStringExtra("extra:goods_id");
                    // Example: opened with goods id "12", a result carrying "12" sets isEdit; "13"
                    // or a missing id leaves it unchanged.
                    if (mGoodsId != null && goodsId != null && mGoodsId.equals(goodsId)) {
                        isEdit = true;
                    }
                    mGetMyGoodsTypeBiz.request(mShop.store_id);
                    break;
                case 94:
                    mGetMyGoodsTypeBiz.request(mShop.store_id);
                    break;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key reports the same result as back_ib.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && mAdapter != null) {
            onClick(findViewById(R.id.back_ib));
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}

/*
 * Lists the user's open shops, lets the user pick one as the default store for moments, and
 * submits that choice together with a show-in-moments flag taken from a checkbox. initialize,
 * which relies on the views found in findView, creates the adapter and both request objects and
 * asks for page 0. Each returned page is appended to mMyShops, and the adapter receives that same
 * list. Picking a row through the adapter callback stores the id and type to send. The confirm
 * button submits them, and on success the activity broadcasts code 65 and closes.
 */
package com.app.zsha.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.app.library.activity.BaseActivity;
import com.app.library.activity.BaseUtils;
import com.app.library.utils.CollectionUtil;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.zsha.R;
import com.app.zsha.adapter.EditShopAdapter;
import com.app.zsha.shop.bean.MyShopsBean;
import com.app.zsha.shop.biz.GetMomentsMyOpenShopListBiz;
import com.app.zsha.shop.biz.SetDefaultMomentStoreBiz;
import com.app.zsha.widget.CommunicationMomentsList;

import java.util.ArrayList;
import java.util.List;

public class CommunicationEditShopActivity extends BaseActivity implements View.OnClickListener, EditShopAdapter.OnSetDefultStoreListener, CommunicationMomentsList.OnClickHeadView, PullToRefreshBase.OnRefreshListener<ListView>, AdapterView.OnItemClickListener, PullToRefreshBase.OnLastItemVisibleListener {
    /**
     * True while no list request is pending. It is cleared before each request and set back in
     * both callbacks, so refreshList does nothing while a load is still running.
     */
    private boolean isLoadFinsh = true;
    private PullToRefreshListView mEditShopListview;
    private EditShopAdapter mAdapter;
    /**
     * Page to ask for next. It grows only when a page returns rows, and refreshList resets it to
     * 0.
     */
    private int mPageNum = 0;
    private GetMomentsMyOpenShopListBiz mGetMomentsMyOpenShopListBiz;
    protected List<MyShopsBean> mMyShops;
    private SetDefaultMomentStoreBiz mSetDefaultMomentStoreBiz;
    /**
     * Id sent on confirm. It stays null until a shop with a usable id is picked, and onClick
     * refuses to submit while it is empty.
     */
    private String mStoreId;
    private int mWorkType;
    private PopupWindow mShopTypePopupWindow;
    private CheckBox mShowMomentEnterCb;
    /**
     * Holds "1" or "0" as the show-in-moments flag. It is seeded from the intent extra, so it
     * stays null if that extra is absent and the box is never changed.
     */
    private String work_in_moments;
    /**
     * Once set by a touch or by picking a shop, this flag is never cleared, so every later
     * checkbox change, including programmatic ones, rewrites work_in_moments.
     */
    private boolean isUserPressed;

    @Override
    protected void onCreate(Bundle savedInstanceState, String intentAction) {
        setContentView(R.layout.edit_shop_activity);
    }

    @Override
    protected void findView() {
        mEditShopListview = findViewById(R.id.edit_shop_listview);
        mShowMomentEnterCb = findViewById(R.id.show_moment_enter_cb);
        findViewById(R.id.sure_tv).setOnClickListener(this);
        mEditShopListview.setOnRefreshListener(this);
        mEditShopListview.setOnItemClickListener(this);
        mEditShopListview.setOnLastItemVisibleListener(this);
        // Returning false lets the checkbox toggle as usual. The listener only records that the
        // user touched it, so the setChecked calls in initialize, made before any touch, leave
        // work_in_moments as the extra gave it.
        mShowMomentEnterCb.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                isUserPressed = true;
                return false;
            }
        });
        mShowMomentEnterCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isUserPressed) {
                    if (isChecked) {
                        work_in_moments = "1";
                    } else {
                        work_in_moments = "0";
                    }
                }
            }
        });
    }

    @Override
    protected void initialize() {
        work_in_moments = getIntent().getStringExtra("extra:moments_show_store");
        if (!TextUtils.isEmpty(work_in_moments)) {
            // Integer.valueOf throws on a non-numeric extra. Any number other than 0 or 1 leaves
            // the checkbox in its layout state.
            int momentsShowStore = Integer.valueOf(work_in_moments);
            switch (momentsShowStore) {
                case 0://不显示
                    mShowMomentEnterCb.setChecked(false);
                    break;
                case 1://显示
                    mShowMomentEnterCb.setChecked(true);
                    break;
            }
        }
        mMyShops = new ArrayList<>();
        mAdapter = new EditShopAdapter(this, this);
        mEditShopListview.setAdapter(mAdapter);
        mGetMomentsMyOpenShopListBiz = new GetMomentsMyOpenShopListBiz(new GetMomentsMyOpenShopListBiz.OnListener() {
            // An empty page leaves mPageNum unchanged and is not appended. The empty-state layout
            // depends on the whole accumulated list, not on this page.
            @Override
            public void onSuccess(List<MyShopsBean> data) {
                isLoadFinsh = true;
                mEditShopListview.onRefreshComplete();
                if (!CollectionUtil.isEmpty(data)) {
                    mPageNum++;
                    mMyShops.addAll(data);
                }
                mAdapter.setData(mMyShops);
                mAdapter.setDataSource(mMyShops);
                mAdapter.notifyDataSetChanged();
                if (CollectionUtil.isEmpty(mMyShops)) {
                    findViewById(R.id.no_data_layout).setVisibility(View.VISIBLE);
                    mEditShopListview.setVisibility(View.GONE);
                } else {
                    mEditShopListview.setVisibility(View.VISIBLE);
                    findViewById(R.id.no_data_layout).setVisibility(View.GONE);
                }
            }

            @Override
            public void onFail(String desc, int code) {
                isLoadFinsh = true;
                mEditShopListview.onRefreshComplete();
                ToastUtil.show(CommunicationEditShopActivity.this, desc);
            }
        });
        // Page 0 is requested here directly, with isLoadFinsh cleared so refreshList waits for it.
        isLoadFinsh = false;
        mGetMomentsMyOpenShopListBiz.request(mPageNum);
        mSetDefaultMomentStoreBiz = new SetDefaultMomentStoreBiz(new SetDefaultMomentStoreBiz.OnListener() {
            @Override
            public void onSuccess() {
                ToastUtil.show(CommunicationEditShopActivity.this, "设置成功");
                BaseUtils.sendBroadcast(CommunicationEditShopActivity.this, 65);
                finish();
            }

            @Override
            public void onFail(String desc, int code) {
                ToastUtil.show(CommunicationEditShopActivity.this, desc);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sure_tv:
                // Empty when nothing has been picked, or when the picked shop has no id in the
                // field its type uses.
                if (TextUtils.isEmpty(mStoreId)) {
                    ToastUtil.show(CommunicationEditShopActivity.this, "请选择展示类型");
                    return;
                }
                // work_in_moments may be null here if the intent had no extra and neither the box
                // nor a shop pick changed it.
                mSetDefaultMomentStoreBiz.request(mStoreId, mWorkType, work_in_moments);
                break;
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        refreshList();
    }

    @Override
    public void onLastItemVisible() {
    }

    /**
     * Clears the old rows and notifies the adapter before requesting page 0, so stale rows vanish
     * at once. While a load is pending, the pull is ignored and the pending callback ends the
     * refresh animation.
     */
    private void refreshList() {
        if (isLoadFinsh) {
            isLoadFinsh = false;
            mPageNum = 0;
            if (!CollectionUtil.isEmpty(mMyShops)) {
                mMyShops.clear();
                mAdapter.notifyDataSetChanged();
            }
            mGetMomentsMyOpenShopListBiz.request(mPageNum);
        }
    }

    @Override
    public void onClickBg() {

    }

    @Override
    public void onSetDefultStore(int mPositon) {
        for (int i = 0; i < mMyShops.size(); i++) {
            if (i == mPositon) {
                mMyShops.get(i).show_in_moments = "1";
                // work_in_moments is set directly on the next line because the change listener
                // ignores this call when isUserPressed is still false.
                mShowMomentEnterCb.setChecked(true);
                work_in_moments = "1";
                isUserPressed = true;
            } else {
                mMyShops.get(i).show_in_moments = "0";
                isUserPressed = true;
            }
        }
        mAdapter.setData(mMyShops);
        mAdapter.setDataSource(mMyShops);
        mAdapter.notifyDataSetChanged();
        MyShopsBean myShopsBean = mMyShops.get(mPositon);
        // The id that is sent depends on the type: 0 uses news_id, 1 and 2 use storeId, and 3 to 5
        // use companyId. If that field is empty, or the type is any other value, mStoreId stays
        // empty and nothing is sent until another shop is picked.
        mWorkType = myShopsBean.type;
        mStoreId = null;
        if (myShopsBean.type == 0) {
            if (!TextUtils.isEmpty(myShopsBean.news_id)) {
                mStoreId = myShopsBean.news_id;
            }
        } else if (myShopsBean.type == 1 || myShopsBean.type == 2) {
            if (!TextUtils.isEmpty(myShopsBean.storeId)) {
                mStoreId = myShopsBean.storeId;
            }
        } else if (myShopsBean.type == 3 || myShopsBean.type == 4 || myShopsBean.type == 5) {
            if (!TextUtils.isEmpty(myShopsBean.companyId)) {
                mStoreId = myShopsBean.companyId;
            }

        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onSetDefultStore(String mId, int mWorkType) {
        mStoreId = mId;
        this.mWorkType = mWorkType;
    }
}

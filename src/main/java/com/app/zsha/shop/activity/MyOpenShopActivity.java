/*
 * Lists the user's opened shops, companies, organisations and offices in a pull-to-refresh list,
 * loaded page by page through GetMyOpenShopListBiz, and offers a drop-down menu for creating new
 * ones. mPageNum is the shared cursor: every reload sets it to 0, each successful response
 * advances it, and a page-0 response replaces the list instead of appending to it. Page 0 loads in
 * initialize, on pull, on return from a pause, after an edit intent or after a matching activity
 * result. Tapping a row opens a screen chosen by the item's type, and back sends broadcast 74
 * before closing.
 */
package com.app.zsha.shop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.CollectionUtil;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.zsha.R;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.group.activity.CreateGroupActivity;
import com.app.zsha.oa.activity.OAHomeActivity;
import com.app.zsha.shop.adapter.MyShopAdapter;
import com.app.zsha.shop.adapter.MyShopSelectTypeAdapter;
import com.app.zsha.shop.bean.MyShopsBean;
import com.app.zsha.shop.biz.GetMyOpenShopListBiz;
import com.app.zsha.widget.BelowView;
import com.app.zsha.widget.CommunicationMomentsList;
import com.app.zsha.widget.PopupView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MyOpenShopActivity extends BaseActivity implements View.OnClickListener, CommunicationMomentsList.OnClickHeadView,
        PullToRefreshBase.OnRefreshListener<ListView>, AdapterView.OnItemClickListener,
        PullToRefreshBase.OnLastItemVisibleListener, GetMyOpenShopListBiz.OnListener {

    private ImageButton mIbtnSelectType;
    private PullToRefreshListView mMyShopListview;
    private PopupWindow mShopTypePopupWindow;
    private MyShopAdapter mAdapter;
    /**
     * Index of the next page to request; equals the number of pages loaded since the last reload.
     */
    private int mPageNum = 0;
    /**
     * All rows loaded so far across pages; the adapter is pointed at this same list.
     */
    protected List<MyShopsBean> mMyShops;
    /**
     * Set by onPause so that onResume reloads page 0 once; reload paths that have already sent a
     * request clear it to avoid a second one.
     */
    private boolean isPause = false;
    /**
     * Drop-down menu of things to create, filled from R.array.my_open_shop_array.
     */
    private BelowView mBelowView;
    private ListView mBelowList;
    /**
     * Popup telling the user that a menu entry is not open yet; its sure button closes it.
     */
    private PopupView mNoOpenFunctionView;
    private TextView mSureTv;
    private GetMyOpenShopListBiz mGetMyOpenShopListBiz;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.my_open_shop_activity);
    }

    @Override
    protected void findView() {
        mIbtnSelectType = (ImageButton) findViewById(R.id.select_type_ibtn);
        mIbtnSelectType.setOnClickListener(this);
        mMyShopListview = (PullToRefreshListView) findViewById(R.id.my_open_shop_listview);
        mMyShopListview.setOnRefreshListener(this);
        mMyShopListview.getRefreshableView().setOnItemClickListener(this);
        mMyShopListview.setOnLastItemVisibleListener(this);

        findViewById(R.id.back_ib).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        setBelowView();
        mMyShops = new ArrayList<>();
        if (null == mAdapter) {
            mAdapter = new MyShopAdapter(this);
            mMyShopListview.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
        // The biz calls back into onSuccess or onFail of this activity.
        mGetMyOpenShopListBiz = new GetMyOpenShopListBiz(this);
        mGetMyOpenShopListBiz.request(mPageNum);
        noOpenFounction();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Bundle bundle = intent.getExtras();
        if (null != bundle) {
            // Only an intent flagged extra:is_edit reloads; clearing isPause stops the coming
            // onResume from reloading again.
            if (bundle.getBoolean("extra:is_edit")) {
                mPageNum = 0;
                mGetMyOpenShopListBiz.request(0);
                isPause = false;
            }
        }
    }

    private void setBelowView() {
        View viewBelow = LayoutInflater.from(this).inflate(R.layout.popup_item_picture_word, null);
        mBelowView = new BelowView(this, viewBelow);
        mBelowView.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mBelowView.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        mBelowList = (ListView) viewBelow.findViewById(R.id.popup_list);
        mBelowList.setOnItemClickListener(this);
        MyShopSelectTypeAdapter myShopSelectTypeAdapter = new MyShopSelectTypeAdapter(this);
        mBelowList.setAdapter(myShopSelectTypeAdapter);
        String[] stringArray = this.getResources().getStringArray(R.array.my_open_shop_array);
        ArrayList<String> strings = new ArrayList<>();
        strings.addAll(Arrays.asList(stringArray));
        myShopSelectTypeAdapter.setType(1);
        myShopSelectTypeAdapter.setDataSource(strings);
        // Any touch on the menu's root view dismisses it; returning false lets the touch continue,
        // so list item clicks still arrive.
        viewBelow.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mBelowView.dismissBelowView();
                return false;
            }
        });
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.select_type_ibtn:
                if (isSelectTypePopupShowing()) {
                    mBelowView.dismissBelowView();
                } else {
                    // The create menu opens only when the stored auth value is 1; otherwise the
                    // user is asked to verify their real name first.
                    if (DaoSharedPreferences.getInstance().getAuth() == 1) {
                        mBelowView.showBelowView(view, true, 0, 0);
                    } else {
                        ToastUtil.show(MyOpenShopActivity.this, "请先实名认证");
                    }
                }
                break;
            case R.id.sure:
                mNoOpenFunctionView.dismissView();
                break;
            case R.id.back_ib:
                // Broadcast 74 goes out before finish, the same as for the hardware back key in
                // onKeyDown.
                sendBroadcast(74);
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK for this request code triggers a page-0 reload. onActivityResult runs
        // before onResume, so isPause is cleared to prevent a duplicate request.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case 0x00008b:
                        mPageNum = 0;
                        mGetMyOpenShopListBiz.request(0);
                        isPause = false;
                        break;
                }
                break;
        }
    }

    @Override
    public void onClickBg() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Handled here and still passed to super, so back sends broadcast 74 and finishes.
            case KeyEvent.KEYCODE_BACK:
                sendBroadcast(74);
                finish();
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void dissmissSelectTypePopup() {
        if (mShopTypePopupWindow != null && mShopTypePopupWindow.isShowing()) {
            mShopTypePopupWindow.dismiss();
        }
    }

    private boolean isSelectTypePopupShowing() {
        if (mShopTypePopupWindow != null && mShopTypePopupWindow.isShowing()) {
            return true;
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dissmissSelectTypePopup();
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-to-refresh restarts from page 0; onSuccess then replaces the rows rather than
        // appending to them.
        mPageNum = 0;
        mGetMyOpenShopListBiz.request(0);
    }

    @Override
    public void onLastItemVisible() {
        // Pages hold up to 20 rows, so fewer rows than mPageNum * 20 means the last page came back
        // short and nothing remains. Example: after one page mPageNum is 1; with 20 rows page 1 is
        // requested, and with 13 rows (13 < 20) nothing is.
        if (mMyShops.size() < mPageNum * 20) {
            return;
        }
        mGetMyOpenShopListBiz.request(mPageNum);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The same listener serves the shop list and the create menu, which are told apart by
        // parent.
        if (parent == mMyShopListview.getRefreshableView()) {
            MyShopsBean item = (MyShopsBean) parent.getItemAtPosition(position);
            Intent intent = null;
            // Types 3 to 5 open the OA home only when companyId and name are both present. Types
            // 0 to 2 open without that check.
            if (item.type == 1 || item.type == 2) {
                intent = new Intent(this, MyShopIndexActivity.class);
                intent.putExtra("extra:jump_to_home_shop_type", 1);
            } else if (item.type == 3) {
                if (TextUtils.isEmpty(item.companyId) || TextUtils.isEmpty(item.name)) {
                    ToastUtil.show(this, "无法获取该公司信息");
                } else {
                    intent = new Intent(this, OAHomeActivity.class);
                    intent.putExtra("extra:shop_item", item);
                }
            } else if (item.type == 0) {
                intent = new Intent(this, NewsIndexActivity.class);
            } else if (item.type == 4) {
                if (TextUtils.isEmpty(item.companyId) || TextUtils.isEmpty(item.name)) {
                    ToastUtil.show(this, "无法获取该社会组织信息");
                } else {
                    intent = new Intent(this, OAHomeActivity.class);
                    intent.putExtra("extra:shop_item", item);
                }
            } else if (item.type == 5) {
                if (TextUtils.isEmpty(item.companyId) || TextUtils.isEmpty(item.name)) {
                    ToastUtil.show(this, "无法获取该机关信息");
                } else {
                    intent = new Intent(this, OAHomeActivity.class);
                    intent.putExtra("extra:shop_item", item);
                }
            }
            // A type other than 0 to 5, or a failed id check, leaves intent null, so nothing
            // opens. Every screen that does open gets the item as extra:shop_item.
            if (intent != null) {
                intent.putExtra("extra:shop_item", item);
                startActivity(intent);
            }
        } else if (parent == mBelowList) {
            // Menu positions follow the string array order. Positions 2, 6 and 7 show the not-open
            // popup and the others start a creation screen. The menu is dismissed after any
            // choice.
            switch (position) {
                case 0:
                    startActivity(new Intent(MyOpenShopActivity.this, MyShopInitActivity.class));
                    break;
                case 1:
                    startActivity(new Intent(MyOpenShopActivity.this, CompanyInitActivity.class));
                    break;
                case 2:
                    mNoOpenFunctionView.showView(mMyShopListview.getRefreshableView());
                    break;
                case 3:
                    startActivity(new Intent(MyOpenShopActivity.this, OfficeInitActivity.class));
                    break;
                case 4:
                    startActivity(new Intent(MyOpenShopActivity.this, NewsInitActivity.class));
                    break;
                case 5:
                    startActivity(new Intent(MyOpenShopActivity.this, CreateGroupActivity.class));
                    break;
                case 6:
                    mNoOpenFunctionView.showView(mMyShopListview.getRefreshableView());
                    break;
                case 7:
                    mNoOpenFunctionView.showView(mMyShopListview.getRefreshableView());
                    break;
            }
            mBelowView.dismissBelowView();
        }
    }

    /**
     * 没有开通功能弹窗显示
     */
    private void noOpenFounction() {
        // Built once in initialize; the sure button's click is handled in onClick, which dismisses
        // this popup.
        View noOpenView = LayoutInflater.from(this).inflate(R.layout.popup_no_open_function, null);
        mNoOpenFunctionView = new PopupView(this, noOpenView);
        mSureTv = (TextView) noOpenView.findViewById(R.id.sure);
        mSureTv.setOnClickListener(this);
    }


    @Override
    public void onSuccess(List<MyShopsBean> list) {
        mMyShopListview.onRefreshComplete();
        // A page-0 response replaces the list, so refreshes and reloads don't duplicate rows;
        // later pages append.
        if (mPageNum == 0) {
            if (mMyShops.size() > 0)
                mMyShops.clear();
        }
        if (!CollectionUtil.isEmpty(list)) {
            mMyShops.addAll(list);
        }
        mAdapter.setDataSource(mMyShops);
        // An empty result on page 0 swaps the list for the no-data layout, and a later non-empty
        // load swaps it back.
        if (CollectionUtil.isEmpty(mMyShops)) {
            findViewById(R.id.no_data_layout).setVisibility(View.VISIBLE);
            mMyShopListview.setVisibility(View.GONE);
        } else {
            mMyShopListview.setVisibility(View.VISIBLE);
            findViewById(R.id.no_data_layout).setVisibility(View.GONE);
        }
        // Advances even when the page came back empty. Example: the initial load returns 20 rows,
        // mPageNum becomes 1, and the next scroll to the end asks for page 1.
        mPageNum++;
    }

    @Override
    public void onFail(String error, int code) {
        // Stops the refresh spinner and shows the error. mPageNum stays put, so a later scroll to
        // the end can ask for the same page again.
        mMyShopListview.onRefreshComplete();
        ToastUtil.show(this, error);
    }

    @Override
    protected void onPause() {
        super.onPause();
        isPause = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads page 0 when coming back from a pause. The first onResume after launch skips this
        // because isPause starts false and initialize has already made the request.
        if (isPause) {
            isPause = !isPause;
            mPageNum = 0;
            mGetMyOpenShopListBiz.request(0);
        }
    }
}

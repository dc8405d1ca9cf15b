/*
 * Shows the policy list handed in under "extra:list" and lets the user open an item for editing,
 * create a new one, or reorder the list by dragging and save the new order. initialize needs
 * mListView from findView, so findView must run first. The two biz objects report back through the
 * onSuccess and onFailure callbacks below, and both successes set mChange. Once mChange is set,
 * the back button returns the current mDatas to the caller. Child pages started with request code
 * 256 trigger a reload of page one when they return RESULT_OK.
 */
package com.app.zsha.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.oa.adapter.OAPolicyAdapter;
import com.app.zsha.oa.bean.OAPolicyListBean;
import com.app.zsha.oa.biz.OAPolicyListBiz;
import com.app.zsha.oa.biz.OAPolicyOrderBiz;
import com.app.zsha.oa.widget.drag.DragSortController;
import com.app.zsha.oa.widget.drag.DragSortListView;
import com.app.zsha.utils.TitleBuilder;
import com.app.zsha.widget.BelowView;

import java.util.ArrayList;
import java.util.List;

/**
 * OA制度管理页面
 */
public class OAPolicyManageActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, DragSortListView.DropListener,
        OAPolicyListBiz.OnCallbackListener, OAPolicyOrderBiz.OnCallbackListener {

    private TitleBuilder mTitleBuilder;
    private BelowView mBelowView;
    private DragSortListView mListView;
    private ListView mPopupList;
    private ArrayList<OAPolicyListBean> mDatas;

    private OAPolicyAdapter mAdapter;
    private OAPolicyListBiz mPolicyListBiz;
    private OAPolicyOrderBiz mPolicyOrderBiz;

    /**
     * Once true, the back button attaches mDatas as the result. Only the success callbacks and
     * onDestroy set it, and nothing clears it.
     */
    private boolean mChange = false;//判断是否操作

    @Override
    protected void onCreate(Bundle savedInstanceState, String bundleString) {
        setContentView(R.layout.oa_activity_policy);
    }

    @Override
    protected void findView() {
        mListView = (DragSortListView) findViewById(R.id.list);

        mListView.setOnItemClickListener(this);
        mListView.setDropListener(this);

        // One controller serves as both the float-view manager and the touch listener, so drags
        // start only from the view with id item_drag. Sorting is on from the start.
        DragSortController controller = new DragSortController(mListView);
        controller.setDragHandleId(R.id.item_drag);
        controller.setSortEnabled(true);
        controller.setDragInitMode(0);
        mListView.setFloatViewManager(controller);
        mListView.setOnTouchListener(controller);
        mListView.setDragEnabled(true);
    }

    @Override
    protected void initialize() {
        mTitleBuilder = new TitleBuilder(this);
        mTitleBuilder.setLeftText(R.string.back)
                .setLeftOnClickListener(this)
                .setTitleText(R.string.company_policy)
                .setRightImage(R.drawable.oa_icon_more)
                .setRightOnClickListener(this)
                .build();

        mDatas = new ArrayList<>();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            List<OAPolicyListBean> list = bundle.getParcelableArrayList("extra:list");
            if (mDatas != null && mDatas.size() > 0) {
                mDatas.clear();
            }
            // A null or empty extra leaves mDatas empty rather than null, so later size checks and
            // get calls have a list to work on.
            if (list != null && list.size() > 0) {
                mDatas.addAll(list);
            }
        }

        mAdapter = new OAPolicyAdapter(this);
        mListView.setAdapter(mAdapter);
        // The adapter gets the same list instance that drop and onSuccess change, and
        // setDataSource is called again after each change.
        mAdapter.setDataSource(mDatas);
        mAdapter.setLatest(false);

        mPolicyListBiz = new OAPolicyListBiz(this);
        mPolicyOrderBiz = new OAPolicyOrderBiz(this);

        setBelowView();
    }

    /**
     * Sends the page number as a string after a fixed first argument. The reply replaces the whole
     * list in onSuccess(String, List).
     */
    private void setRequest(int page) {
        mPolicyListBiz.request("10000", String.valueOf(page));
    }

    private void setBelowView() {
        View popupview = LayoutInflater.from(this).inflate(R.layout.oa_popup_task_details, null);
        mBelowView = new BelowView(this, popupview);
        mBelowView.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        mBelowView.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupList = (ListView) popupview.findViewById(R.id.popup_list);

        mPopupList.setOnItemClickListener(this);
        // Any touch on the popup's root view closes it. Returning false leaves the event
        // unconsumed, so it can still be handled.
        popupview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mBelowView.dismissBelowView();
                return false;
            }
        });
        // The array order fixes the positions that onItemClick switches on: 0 create, 1 manage
        // (drag mode), 2 opens the content page.
        String[] contentArray = new String[]{getString(R.string.newly_build), getString(R.string.manage),
                getString(R.string.sequence), getString(R.string.modify_protocol)};
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.oa_item_text2, R.id.text, contentArray);
        mPopupList.setAdapter(adapter);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_tv://返回
                // Without a successful load or save, the caller gets no result data, only finish.
                if(mChange){
                    Intent intent = getIntent();
                    intent.putParcelableArrayListExtra("extra:list",mDatas);
                    setResult(RESULT_OK,intent);
                }
                finish();
                break;
            case R.id.right_View://弹出菜单
            case R.id.iv_right:
                mBelowView.showBelowView(view, true, 0, 0);
                break;
            case R.id.right_tv://保存排序
                // An empty list sends nothing, and drag mode stays on.
                if(mDatas == null || mDatas.size() < 1){
                    return;
                }
                // Ids are sent in displayed order, and blank ids are skipped. For example, [a, "",
                // c] sends [a, c].
                ArrayList<String> list = new ArrayList<>();
                for(OAPolicyListBean bean : mDatas){
                    if(!TextUtils.isEmpty(bean.id)){
                        list.add(bean.id);
                    }
                }
                mPolicyOrderBiz.request(list);
                break;
            default:
                break;
        }

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Both the policy list and the popup list report here, and they are told apart by
        // identity. For the main list, the position indexes mDatas directly.
        if (mListView == adapterView) {
            Bundle bundle = new Bundle();
            bundle.putString("extra:id",mDatas.get(i).id);
            startActivityForResult(OAPolicyEditActivity.class, bundle, 256);
        } else if (mPopupList == adapterView) {
            mBelowView.dismissBelowView();
            switch (i) {
                case 0://新建
                    startActivityForResult(OAPolicyReleaseActivity.class, 256);
                    break;
                case 1://管理
                    // Entering drag mode swaps the menu icon for a save label. Its click arrives
                    // as right_tv in onClick, which sends the order. A second tap only redraws.
                    if(!mAdapter.getDrag()){
                        mAdapter.setDrag(true);
                        mTitleBuilder.setRightText(R.string.save)
                                .setRightOnClickListener(this);
                    }
                    mAdapter.notifyDataSetChanged();
                    break;
                case 2://排序
                    startIntent(OAPolicyContentActivity.class);
                    break;
            }
        }
    }

    @Override
    public void drop(int from, int to) {
        // Removes the item by object, then inserts it at the target. For example, [A,B,C] with
        // drop(0,2) becomes [B,C] and then [B,C,A].
        OAPolicyListBean bean = mDatas.get(from);
        mDatas.remove(bean);
        mDatas.add(to, bean);
        mAdapter.setDataSource(mDatas);
    }

    @Override
    public void onSuccess(String message, List<OAPolicyListBean> policyList) {
        if(!mChange){
            mChange = true;
        }
        if (mDatas != null && mDatas.size() > 0) {
            mDatas.clear();
        }
        if (policyList != null && policyList.size() > 0) {
            mDatas.addAll(policyList);
        }
        mAdapter.setDataSource(mDatas);
    }

    @Override
    public void onSuccess() {
        if(!mChange){
            mChange = true;
        }
        if(mAdapter.getDrag()){
            mAdapter.setDrag(false);
            mTitleBuilder.setRightImage(R.drawable.oa_icon_more)
                    .setRightOnClickListener(this);
        }
        mAdapter.setDataSource(mDatas)  ;
    }

    @Override
    public void onFailure(String message, int code) {
        if(mAdapter.getDrag()){
            mAdapter.setDrag(false);
            mTitleBuilder.setRightImage(R.drawable.oa_icon_more)
                    .setRightOnClickListener(this);
        }
        // The concatenation always yields a String, so a null message shows as the text "null".
        ToastUtil.show(this, "" + message);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Cancelled or failed child pages leave the list untouched.
        if(resultCode != RESULT_OK){
            return;
        }
        switch (requestCode) {
            // Only a RESULT_OK return from the new-policy or edit page reloads the first page.
            case 256://新建页面返回
                setRequest(1);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(!mChange){
            mChange = true;
        }
    }

}

/*
 * Collects a refund reason and optional photos for one order, then submits them through
 * CityApplyRefundBiz. Photos are picked through MomentTakePhotoDialog after a runtime permission
 * check. Results come back through onActivityResult into PhotoUtil, which reports local paths via
 * setAdapter and uploaded ids via setPhotoId. mPhotoDatas and mPhotoId are kept index-aligned, so
 * removing a photo drops the same position from both and from PhotoUtil. A successful submit sends
 * broadcast 40 and closes the screen.
 */
package com.app.zsha.city.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.app.library.activity.BaseActivity;
import com.app.library.activity.BaseUtils;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.city.biz.CityApplyRefundBiz;
import com.app.zsha.common.MomentTakePhotoDialog;
import com.app.zsha.common.PhotoUtil;
import com.app.zsha.shop.adapter.MyShopBannerPhotoAdapter;
import com.app.zsha.utils.PermissionUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 商圈申请退款
 */
public class CityApplyRefundActivity extends BaseActivity implements
        MyShopBannerPhotoAdapter.onRemoveListener, PhotoUtil.OnUploadPhotoListener, View.OnClickListener {

    /**
     * Storage write and camera access are both requested together before the photo dialog opens.
     */
    public static final String[] REQUEST_PERMSSION = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    };

    private EditText mRefundReasonEt;
    private RecyclerView mRecyclerView;
    private MyShopBannerPhotoAdapter mAdapter;

    private ArrayList<String> mPhotoDatas;
    /**
     * Uploaded photo ids, one per entry of mPhotoDatas in the same order. It is sent with the
     * refund only when non-empty.
     */
    private JSONArray mPhotoId = new JSONArray();
    private PhotoUtil mPhotoUtil;
    private String mOrderId;
    private CityApplyRefundBiz mCityApplyRefundBiz;
    private String mRefundReason;

    /**
     * Guards against double submission. It is set just before the request and cleared in both
     * callbacks.
     */
    private boolean isrequesting = false;



    @Override
    protected void onCreate(Bundle savedInstanceState, String extra) {
        setContentView(R.layout.city_apply_refund_activity);
    }

    @Override
    protected void findView() {
        mRefundReasonEt = (EditText) findViewById(R.id.refund_reason_et);
        mRecyclerView = (RecyclerView) findViewById(R.id.photo_recycleview);

        findViewById(R.id.submit_rela).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        // The order to refund arrives as a string extra from the caller.
        mOrderId = getIntent().getStringExtra("extra:orderId");
        mPhotoDatas = new ArrayList<>();//本地添加的图片路径集合
        mAdapter = new MyShopBannerPhotoAdapter(this, this, mPhotoDatas);//适配器
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        mPhotoUtil = new PhotoUtil(CityApplyRefundActivity.this, this, 3);
        initBiz();
    }

    private void initBiz() {
        // The listener is created once in initialize. onClick relies on it already being set.
        mCityApplyRefundBiz = new CityApplyRefundBiz(new CityApplyRefundBiz.OnRefundListener() {
            @Override
            public void onSuccess() {
                isrequesting = false;
                // The order list screen reloads on type 40, so it shows the order's new state
                // after this screen finishes.
                BaseUtils.sendBroadcast(CityApplyRefundActivity.this, 40);
                ToastUtil.show(CityApplyRefundActivity.this, "申请退款成功");
                finish();
            }

            @Override
            public void onFail(String error, int errorCode) {
                isrequesting = false;
                ToastUtil.show(CityApplyRefundActivity.this, error);
            }
        });
    }

    @Override
    public void onRemove(int position) {
        // The removal order matters: the local path, the uploaded id at the same index, and
        // PhotoUtil's own copy must all lose the same position to stay aligned.
        mPhotoDatas.remove(position);
        mAdapter.setData(mPhotoDatas);
        mAdapter.notifyDataSetChanged();
        // JSONArray is rebuilt without index position rather than edited in place. For example,
        // ids [a, b, c] with position 1 become [a, c].
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < mPhotoId.length(); i++) {
            if (i != position) {
                try {
                    jsonArray.put(mPhotoId.get(i));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        mPhotoId = jsonArray;
        mPhotoUtil.remove(position);
    }

    @Override
    public void onChoice() {
        // The dialog opens immediately only when permission is already held. Otherwise
        // onRequestPermissionsResult opens it once access is granted.
        if (checkStoragePermission()) {
            takePhoto();
        }
    }

    @Override
    public void setAdapter(ArrayList<String> mImgs) {
        // Refill the existing list instead of replacing it. onRemove and takePhoto read this same
        // object.
        mPhotoDatas.clear();
        mPhotoDatas.addAll(mImgs);
        mAdapter.setData(mImgs);
        mAdapter.notifyDataSetChanged();
        // The list is only ever made visible here. An empty result leaves its visibility
        // unchanged.
        if (mPhotoDatas.size() > 0) {
            mRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setPhotoId(JSONArray photoId) {
        // The array from PhotoUtil replaces the current one wholesale rather than being merged.
        mPhotoId = photoId;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed picks are dropped, so PhotoUtil only sees successful results.
        if (resultCode == RESULT_OK) {
            mPhotoUtil.onActivityResult(requestCode, data);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.submit_rela:
                if (isrequesting) {
                    return;
                }
                mRefundReason = mRefundReasonEt.getText().toString().trim();
                // A reason that is empty after trimming blocks submission with a prompt. Photos
                // alone are not enough.
                if (!TextUtils.isEmpty(mRefundReason)) {
                    isrequesting = true;
                    // No photos means null is passed rather than an empty array.
                    if (mPhotoId.length() == 0) {
                        mCityApplyRefundBiz.request(mOrderId, mRefundReason, null);
                    } else {
                        mCityApplyRefundBiz.request(mOrderId, mRefundReason, mPhotoId);
                    }
                } else {
                    ToastUtil.show(CityApplyRefundActivity.this, "请输入退款原因");
                }
                break;
        }
    }

    private void takePhoto() {
        // The current photo count is passed so the dialog knows how many are already chosen.
        MomentTakePhotoDialog dialog = new MomentTakePhotoDialog(this, mPhotoDatas.size());//弹出对话框选择照片来源
        dialog.showDialog(false, "", 3);
    }

    /**
     * 检查拍照权限
     */
    private boolean checkStoragePermission() {
        // Below Android 6.0 permissions are granted at install, so no runtime check is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { // 6.0才用动态权限
            return PermissionUtils.checkPermission(this, REQUEST_PERMSSION, 0);
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Any single denial cancels the photo step. An empty grantResults array also cancels
        // it. requestCode is not checked.
        boolean permissionOk = grantResults.length > 0;
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                permissionOk = false;
                break;
            }
        }
        if (permissionOk) {
            takePhoto();
        }
    }
}

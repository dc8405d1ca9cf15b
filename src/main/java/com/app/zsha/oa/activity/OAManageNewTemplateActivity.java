/*
 * Shows the fields of one approval form template, fetched by the id passed in the intent, together
 * with two grids of name labels and a photo step that takes, crops and uploads a picture.
 * initialize() relies on findView() having already bound the list view and grids. It then starts
 * the detail request, whose success callback fills mControlList and the detail adapter. The grids
 * are seeded with fixed labels, and onAddData appends to them. A photo passes through onPhoto, a
 * permission check, TakePhotoDialog, onActivityResult and then addPhoto and the upload biz, with a
 * blocking dialog shown while the upload runs.
 */
package com.app.zsha.oa.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.CollectionUtil;
import com.app.library.utils.DialogUtil;
import com.app.library.utils.ImageUtil;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.common.TakePhotoDialog;
import com.app.zsha.oa.adapter.OAApproveDetailAdapter;
import com.app.zsha.oa.adapter.OALeavelApproerAdapter;
import com.app.zsha.oa.bean.OAAddControlBean;
import com.app.zsha.oa.bean.OAApproveFormDetailBean;
import com.app.zsha.oa.bean.OAPictureBean;
import com.app.zsha.oa.biz.OAApproveFormDetailBiz;
import com.app.zsha.oa.biz.OAUploadPictureBiz;
import com.app.zsha.oa.util.FullyGridLayoutManager;
import com.app.zsha.utils.PermissionUtils;
import com.app.zsha.utils.TakePhotoUtil;
import com.app.zsha.utils.TitleBuilder;
import com.app.zsha.widget.UnScrollListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives add-item callbacks from the two grid adapters and photo requests from the detail
 * adapter, as well as view clicks.
 */
public class OAManageNewTemplateActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener , OALeavelApproerAdapter.onAddDataListener, OAApproveDetailAdapter.OnPhotoListener {


    private RecyclerView mGridApprover;
    private RecyclerView mGridPeople;
    private TextView mBtnSubmit;
    /**
     * Backs the approver grid; onAddData appends here and then notifies the adapter that was built
     * from this list.
     */
    private ArrayList<String> mDatasApprover;
    /**
     * Backs the second grid, which onAddData updates the same way when isApprover is false.
     */
    private ArrayList<String> mDatasPeople;
    private OALeavelApproerAdapter mAdapterApprover;
    private OALeavelApproerAdapter mAdapterPeople;
    private TitleBuilder mTitleBuilder;
    /**
     * 列表显示适配器
     */
    private OAApproveDetailAdapter mDetailAdapter;
    /**
     * 更新信息接口
     */
    private OAApproveFormDetailBiz mApproveFormDetailBiz;
    /**
     * 详细信息列表
     */
    private List<OAAddControlBean> mControlList = new ArrayList<>();
    /***
     * Title内容
     */
    private String title;
    /***
     * 上传图片请求接口
     */
    private OAUploadPictureBiz mUploadPictureBiz;
    /***
     * 加载dialog对象
     */
    private Dialog dialog;
    /***
     * 拍照
     */
    private TakePhotoDialog mTakePhotoDialog;
    /***
     * 照片存储区域
     */
    private ArrayList<Bitmap> mPhotoDatas;
    /**
     * 详细Id
     */
    private String approveId;
    /**
     * 详细列ListView
     */
    private UnScrollListView mListView;
    /**
     * Storage write and camera are checked together, so the photo dialog opens only when the check
     * passes for the pair.
     */
    public static final String[] REQUEST_PERMSSION = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};


    @Override
    protected void onCreate(Bundle savedInstanceState, String uuid) {
        setContentView(R.layout.oa_activity_manage_new_template);
    }

    @Override
    protected void findView() {
        mListView = (UnScrollListView) findViewById(R.id.new_template_lv);
        mGridApprover = (RecyclerView) findViewById(R.id.leave_grid_approver);
        mGridPeople = (RecyclerView) findViewById(R.id.leave_grid_people);
        mBtnSubmit = (TextView) findViewById(R.id.leave_btn_submit);
        mBtnSubmit.setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        Intent intent = getIntent();
        // Without extras, title and approveId stay null, and the detail request in initBiz is sent
        // with that null id.
        if (intent.getExtras() != null) {
            title = intent.getStringExtra("extra:title");
            approveId = intent.getStringExtra("extra:id");
        }
        mTitleBuilder = new TitleBuilder(this);
        mTitleBuilder.setLeftText(R.string.back).
                setLeftOnClickListener(this).
                setTitleText(title).build();


        // Starts the network request for the template fields before the rest of the screen is
        // built; the answer arrives through the callback passed in here.
        initBiz();
        mDetailAdapter = new OAApproveDetailAdapter(this);
        mListView.setAdapter(mDetailAdapter);
        initApprover();
        initPeople();
        initPhoto();
    }

    private void initApprover() {
        mDatasApprover = new ArrayList<>();
        // Alternates label prefixes by parity: i = 0 to 4 gives 主管0, 人事1, 主管2, 人事3, 主管4.
        for (int i = 0; i < 5; i++) {
            if (i % 2 == 0) {
                mDatasApprover.add("主管" + i);
            } else {
                mDatasApprover.add("人事" + i);
            }
        }
        // Four columns for the approver grid, against six for the people grid below.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 4);
        mGridApprover.setLayoutManager(manager);
        mAdapterApprover = new OALeavelApproerAdapter(this, mDatasApprover);
        // The approver adapter is set visible and the people adapter is not, which is the only
        // setup difference between the two grids apart from columns and seed data.
        mAdapterApprover.setVisible(true);
        mGridApprover.setAdapter(mAdapterApprover);
    }

    private void initPeople() {
        mDatasPeople = new ArrayList<>();
        // Seeds four labels, 人事0 to 人事3.
        for (int i = 0; i < 4; i++) {
            mDatasPeople.add("人事" + i);
        }
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 6);
        mGridPeople.setLayoutManager(manager);
        mAdapterPeople = new OALeavelApproerAdapter(this, mDatasPeople);
        mAdapterPeople.setVisible(false);
        mGridPeople.setAdapter(mAdapterPeople);
    }

    private void initPhoto() {
        mTakePhotoDialog = new TakePhotoDialog(this);
        mPhotoDatas = new ArrayList<>();
    }


    /***
     * 初始化操作
     */
    private void initBiz() {
        mApproveFormDetailBiz = new OAApproveFormDetailBiz(new OAApproveFormDetailBiz.OnCallBackListener() {
            @Override
            public void onSuccess(OAApproveFormDetailBean bean) {
                initUI(bean);
            }

            @Override
            public void onFailure(String error, int errno) {
                // On failure the server message is shown and the list keeps whatever it held.
                ToastUtil.show(OAManageNewTemplateActivity.this, error);
            }
        });
        mApproveFormDetailBiz.request(approveId);

        mUploadPictureBiz = new OAUploadPictureBiz(new OAUploadPictureBiz.OnCallbackListener() {
            @Override
            public void onSuccess(List<OAPictureBean> picList) {
            }

            @Override
            public void onFailure(String error, int errno) {
            }
        });
    }

    /***
     * 页面更新
     */
    private void initUI(OAApproveFormDetailBean bean) {
        // Replaces rather than appends, so a repeated response never duplicates fields.
        if (!CollectionUtil.isEmpty(mControlList)) {
            mControlList.clear();
        }
        mControlList.addAll(bean.components);
        mDetailAdapter.setDataSource(mControlList);
        mDetailAdapter.notifyDataSetChanged();
    }




    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the title bar's back text is handled here; it closes the screen.
            case R.id.left_tv:
                this.finish();
                break;
        }
    }




    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onAddData(boolean isApprover,int position) {

        // Picks the list by isApprover and appends "添加" plus the position; for example, position 5
        // adds "添加5". It then refreshes only that grid.
        if (isApprover) {
            mDatasApprover.add("添加" + position);
            mAdapterApprover.notifyDataSetChanged();
        } else {
            mDatasPeople.add("添加" + position);
            mAdapterPeople.notifyDataSetChanged();
        }
    }

    @Override
    public void onPhoto(ArrayList<Bitmap> photoDatas) {
        // A null list, or one holding 9 or more bitmaps, only shows the limit toast. Sizes 0 to 8
        // go on to the permission check.
        if (photoDatas==null||photoDatas.size() >= 9) {
            ToastUtil.show(OAManageNewTemplateActivity.this, "图片最多只能是8张");
        } else {
            // When the check returns false the dialog is not opened here; it opens from
            // onRequestPermissionsResult once every permission is granted.
            if (checkStoragePermission()) {
                mTakePhotoDialog.showDialog(false, null);
            }
        }
    }




    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for every request code.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 3:
                    TakePhotoUtil.resultForTakePicture(this, 1, 1, 360, 360);
                    break;
                case 1:
                    TakePhotoUtil.resultForLocalPicture(data, this, 1, 1, 360, 360);
                    break;
                case 2:
                    // Takes the cropped bitmap, adds it to the photo list, saves it to a file and
                    // uploads that single path with type "image". The blocking dialog then stays
                    // up while the upload runs.
                    Bitmap bitmap = TakePhotoUtil.resultForCutPicture(data, null, 150);
                    addPhoto(mPhotoDatas.size(), bitmap);
                    String picpath = ImageUtil.saveBitmap(OAManageNewTemplateActivity.this, bitmap, 0, null, "pic.png", true);
                    ArrayList<String> photo = new ArrayList<>();
                    photo.add(picpath);
                    mUploadPictureBiz.request(photo, "image");
                    showCannotTouchDialog();
                    break;
            }
        }
    }

    /***
     * 添加照片
     *
     * @param index
     * @param bitmap
     */
    private void addPhoto(int index, Bitmap bitmap) {
        // Always appends at the end of the list, then runs the same limit check as a photo request
        // using the new size.
        mPhotoDatas.add(bitmap);
        onPhoto(mPhotoDatas);
    }


    /***
     * 显示dialog
     */
    private void showCannotTouchDialog() {
        // Created once and reused; the isShowing check stops a second upload from stacking another
        // show call.
        if (dialog == null) {
            dialog = DialogUtil.createCannotTouchDialog(this,"文件上传中，请稍后...");
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismisses before super.onDestroy so a showing dialog is not left attached to a destroyed
        // activity's window.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        super.onDestroy();
    }

    /***
     * 检查文件读取权限 */
    private boolean checkStoragePermission() {
        // Runtime permissions exist only from API 23, so older devices skip the check and return
        // true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return PermissionUtils.checkPermission(this, REQUEST_PERMSSION, 0);
        } else {
            return true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Any denied entry keeps the dialog closed. An empty grantResults array, as when the
        // request is interrupted, leaves isallow false and the dialog closed. requestCode is not
        // checked.
        boolean isallow = grantResults.length > 0;
        for (int i : grantResults) {
            if (i == PackageManager.PERMISSION_DENIED) {
                isallow = false;
                break;
            }
        }
        if (isallow) {
            mTakePhotoDialog.showDialog(false,null);
        }
    }
}

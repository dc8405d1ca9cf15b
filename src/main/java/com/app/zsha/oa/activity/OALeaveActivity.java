/*
 * Form screen for asking for leave (index 0) or for going out (index 1); the "extra:index" extra
 * switches the title, labels and hints. A popup lists the leave types from the oa_leave_type
 * array, and picking one fills the type field. The picture button checks permissions and opens
 * TakePhotoDialog. onActivityResult passes camera and gallery results on to cropping, then appends
 * the cropped bitmap to a horizontal photo strip, and the photo adapter reports removals back
 * through onRemove. Two grids, approvers and people, are filled with sample labels, and their
 * shared adapter class asks for new entries through onAddData.
 */
package com.app.zsha.oa.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Selection;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.common.TakePhotoDialog;
import com.app.zsha.oa.adapter.OALeavePhotoAdapter;
import com.app.zsha.oa.adapter.OALeaveTypeAdapter;
import com.app.zsha.oa.adapter.OALeavelApproerAdapter;
import com.app.zsha.oa.util.FullyGridLayoutManager;
import com.app.zsha.utils.PermissionUtils;
import com.app.zsha.utils.TakePhotoUtil;
import com.app.zsha.utils.TitleBuilder;
import com.app.zsha.widget.PopupView;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 请假、外出页面
 */
public class OALeaveActivity extends BaseActivity implements View.OnClickListener
        , AdapterView.OnItemClickListener,OALeavePhotoAdapter.onRemoveListener
        ,OALeavelApproerAdapter.onAddDataListener{

    /**
     * Checked through PermissionUtils with request code 0 on API 23 and above, before the photo
     * dialog may open.
     */
    public static final String[] REQUEST_PERMSSION = {Manifest.permission.WRITE_EXTERNAL_STORAGE
            , Manifest.permission.CAMERA};

    private TitleBuilder mTitleBuilder;
    private FrameLayout mBtnType,mBtnStart,mBtnEnd;
    private ImageView mIvCloseType,mBtnPicture;
    private View  mViewType;
    private ListView mListType;
    /**
     * Type labels from resources. The same array fills the popup adapter and turns a tapped
     * position back into text, so the two always line up.
     */
    private String[] mItemType;
    private PopupView mPopupType;
    private int index;
    private TextView mTvType,mTvStart,mTvEnd,mTvDays,mTvSubject,mBtnSubmit;
    private EditText mEtDays,mEtSubject;
    private RecyclerView mRecyclerView,mGridApprover,mGridPeople;
    private LinearLayout mIndicator;
    private ImageView mIndicatorSelected,mIndicatorUnselected;

    private TakePhotoDialog mTakePhotoDialog;
    /**
     * Passed to mPhotoAdapter when it is built. Each add or remove here is followed by
     * notifyDataSetChanged so the strip stays in step.
     */
    private ArrayList<Bitmap> mPhotoDatas;
    private OALeavePhotoAdapter mPhotoAdapter;

    /**
     * Handed to the two grid adapters, and added to by onAddData when an adapter asks for a new
     * entry.
     */
    private ArrayList<String> mDatasApprover,mDatasPeople;
    private OALeavelApproerAdapter mAdapterApprover,mAdapterPeople;

    @Override
    protected void onCreate(Bundle savedInstanceState, String extra) {
        setContentView(R.layout.oa_activity_leave);
        new TitleBuilder(this)
                .setLeftText(R.string.back).setLeftOnClickListener(this)
                .setTitleText(R.string.I_leave)
                .build();
    }

    @Override
    protected void findView() {
        mBtnType = findViewById(R.id.leave_btn_type);
        mTvType = findViewById(R.id.leave_tv_type);
        mBtnStart = findViewById(R.id.leave_btn_start);
        mTvStart = findViewById(R.id.leave_tv_start);
        mBtnEnd = findViewById(R.id.leave_btn_end);
        mTvEnd = findViewById(R.id.leave_tv_end);
        mTvDays = findViewById(R.id.leave_tv_days);
        mEtDays = findViewById(R.id.leave_et_days);
        mTvSubject = findViewById(R.id.leave_tv_subject);
        mEtSubject = findViewById(R.id.leave_et_subject);
        mBtnPicture = findViewById(R.id.leave_btn_picture);
        mRecyclerView = findViewById(R.id.leave_recycler_view);
        mIndicator = findViewById(R.id.leave_indicator);
        mIndicatorSelected = findViewById(R.id.leave_indicator_selected);
        mIndicatorUnselected = findViewById(R.id.leave_indicator_unselected);
        mGridApprover = findViewById(R.id.leave_grid_approver);
        mGridPeople = findViewById(R.id.leave_grid_people);
        mBtnSubmit = findViewById(R.id.leave_btn_submit);

        mBtnType.setOnClickListener(this);
        mBtnStart.setOnClickListener(this);
        mBtnEnd.setOnClickListener(this);
        mBtnPicture.setOnClickListener(this);
        mBtnSubmit.setOnClickListener(this);

    }

    @Override
    protected void initialize() {
        // Moves the cursor to the end of any text already in the fields.
        setLast(mEtDays);
        setLast(mEtSubject);

        Bundle bundle = getIntent().getExtras();
        index = bundle.getInt("extra:index");

        mTitleBuilder = new TitleBuilder(this);
        mTitleBuilder.setLeftText(R.string.back).setLeftOnClickListener(this)
                .build();
        // Index 0 uses day labels for leave. Index 1 uses hour labels for going out and adds a
        // right-hand title button. Any other value keeps the layout's own texts.
        switch (index) {
            case 0:
                mTitleBuilder.setTitleText(R.string.I_leave);
                mTvDays.setText(R.string.leave_days);
                mEtDays.setHint(R.string.please_enter_the_number_of_days);
                mTvSubject.setText(R.string.leave_the_subject);
                mEtSubject.setHint(R.string.please_enter_a_subject_leave);
                break;

            case 1:
                mTitleBuilder.setTitleText(R.string.I_go_out)
                        .setRightText(R.string.modify).setRightOnClickListener(this);
                mTvDays.setText(R.string.leave_hours);
                mEtDays.setHint(R.string.please_enter_a_time);
                mTvSubject.setText(R.string.out_subject);
                mEtSubject.setHint(R.string.please_enter_a_subject_out);
                break;
        }
        // onClick and onActivityResult rely on the popup, the photo dialog and the photo list
        // built here.
        initPopupType();
        initPhoto();
        initApprover();
        initPeople();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_tv:
                finish();
                break;

            case R.id.leave_btn_type:
                // With no types loaded, the popup is not shown.
                if (mItemType == null ||mItemType.length < 1) return;
                mPopupType.showView(v);
                break;


            case R.id.leave_btn_picture:
                // On API 23 and above, a missing permission stops here. The dialog then opens from
                // onRequestPermissionsResult once every permission is granted.
                if (!checkStoragePermission())return;
                showDialog();
                break;


            case R.id.popup_leave_close:
                mPopupType.dismissView();
                break;
        }
    }

    private void showDialog() {
        // The dialog opens only while fewer than 9 photos are held. With 8 photos one more can be
        // added, reaching 9, and after that the toast is shown instead.
        if (mPhotoDatas == null || mPhotoDatas.size() >= 9) {
            ToastUtil.show(OALeaveActivity.this,"图片最多只能是8张");
            return;
        }
        mTakePhotoDialog.showDialog(false,null);
    }

    private void initPopupType() {
          mViewType = LayoutInflater.from(this).inflate(R.layout.oa_popup_leave_type, null);
          mIvCloseType = mViewType.findViewById(R.id.popup_leave_close);
          mListType = mViewType.findViewById(R.id.popup_leave_list);

         // A touch anywhere on the popup's root view dismisses it. Returning false leaves the
         // touch unconsumed.
         mViewType.setOnTouchListener(new View.OnTouchListener() {
             @Override
             public boolean onTouch(View v, MotionEvent event) {
                 mPopupType.dismissView();
                 return false;
             }
         });
        mIvCloseType.setOnClickListener(this);

          mItemType = getResources().getStringArray(R.array.oa_leave_type);
        OALeaveTypeAdapter typeAdapter = new OALeaveTypeAdapter(this);
        typeAdapter.setDataSource(Arrays.asList(mItemType));
          mListType.setAdapter(typeAdapter);
         mListType.setOnItemClickListener(this);
         mPopupType = new PopupView(this,mViewType);
         mPopupType.setAnimation(R.style.PopupViewBottomAnimation);
    }

    private void initPhoto() {
        mTakePhotoDialog = new TakePhotoDialog(this);
        mPhotoDatas = new ArrayList<>();
        mPhotoAdapter = new OALeavePhotoAdapter(this,mPhotoDatas);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mPhotoAdapter);
    }

    private void initApprover() {
        mDatasApprover = new ArrayList<>();
        // Five sample entries: even i gets "主管" and odd i gets "人事", giving 主管0, 人事1, 主管2, 人事3,
        // 主管4.
        for (int i = 0; i < 5; i++) {
            if (i%2 == 0) {
                mDatasApprover.add("主管" + i);
            }else {
                mDatasApprover.add("人事" + i);
            }
        }

        // A four-column grid. The approver adapter is given setVisible(true), while the people
        // grid uses the same adapter class with false.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 4);
        mGridApprover.setLayoutManager(manager);
        mAdapterApprover = new OALeavelApproerAdapter(this,mDatasApprover);
        mAdapterApprover.setVisible(true);
        mGridApprover.setAdapter(mAdapterApprover);        
    }

    private void initPeople() {
        mDatasPeople = new ArrayList<>();
        // Four sample entries, 人事0 to 人事3, laid out in a six-column grid.
        for (int i = 0; i < 4; i++) {
            mDatasPeople.add("人事" + i);
        }

        FullyGridLayoutManager manager2 = new FullyGridLayoutManager(this, 6);
        mGridPeople.setLayoutManager(manager2);
        mAdapterPeople = new OALeavelApproerAdapter(this,mDatasPeople);
        mAdapterPeople.setVisible(false);
        mGridPeople.setAdapter(mAdapterPeople);        
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes mItemType directly, because the popup list has no header row.
        mTvType.setText(mItemType[position]);
        mPopupType.dismissView();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result other than RESULT_OK, such as a cancel, is dropped for every request code.
        if (RESULT_OK != resultCode) return;

        // Codes 3 and 1 pass the camera or gallery result to TakePhotoUtil, with the arguments 1,
        // 1, 360 and 360. Code 2 receives the result that resultForCutPicture turns into a bitmap.
        switch (requestCode) {
            case 3:
                TakePhotoUtil.resultForTakePicture(OALeaveActivity.this, 1, 1, 360, 360);
                break;
            case 1:
                TakePhotoUtil.resultForLocalPicture(data, OALeaveActivity.this, 1, 1, 360, 360);
                break;

            case 2:
                Bitmap photoBitmap = TakePhotoUtil.resultForCutPicture(data, null, 150);
                // The bitmap is appended at the end of the list, so the first argument is always
                // the current size.
                addPhoto(mPhotoDatas.size(),photoBitmap);
                break;
        }
    }

    private void addPhoto(int position, Bitmap bitmap) {
        mPhotoDatas.add(bitmap);
        mPhotoAdapter.notifyDataSetChanged();
        // After an add the size is at least 1, so the strip is shown and scrolls to the newest
        // photo. With 3 photos it scrolls to index 2.
        if (mPhotoDatas.size() > 0) {
            mRecyclerView.setVisibility(View.VISIBLE);
            mRecyclerView.smoothScrollToPosition(mPhotoDatas.size() - 1);
        }
    }

    @Override
    public void onRemove(int position) {
        // Removes by index. The strip is hidden once the last photo is gone.
        mPhotoDatas.remove(position);
        mPhotoAdapter.notifyDataSetChanged();
        if (mPhotoDatas.size() < 1) {
            mRecyclerView.setVisibility(View.GONE);
        }       
    }

    @Override
    public void onAddData(boolean flag,int position) {
        // true adds to the approver grid and false to the people grid. The new label is "添加"
        // followed by the position the adapter passed in.
        if (flag) {
            mDatasApprover.add("添加" + position);
            mAdapterApprover.notifyDataSetChanged();
        }else {
            mDatasPeople.add("添加" + position);
            mAdapterPeople.notifyDataSetChanged();
        }
    }

    private void setLast(EditText editText) {
        CharSequence charSequence = editText.getText();
        if (charSequence instanceof Spannable) {
            Spannable span = (Spannable) charSequence;
            Selection.setSelection(span,charSequence.length());
        }
    }


    private boolean checkStoragePermission() {
        // Below API 23 this returns true without checking, since permissions there are granted at
        // install.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!PermissionUtils.checkPermission(this, REQUEST_PERMSSION, 0))
               return false;
       }
       return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The dialog opens only if no entry is PERMISSION_DENIED; an empty grantResults also
        // counts as granted. Any denial ends the flow with nothing shown.
        boolean granted = true;
        int count = grantResults.length;
        for (int i = 0; i < count; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                granted = false;
                break;
            }
        }
        if (granted) {
            showDialog();
        }
    }
}

/*
 * Form for publishing a property notice or news item. The user picks a type through a two-choice
 * dialog and fills in title, content and company name, which is prefilled from
 * DaoSharedPreferences. Two child fragments collect up to five pictures and the attachments.
 * submit checks each text field in turn and stops at the first empty one with a toast. It then
 * sends everything through NewsAnnouncementAddBiz, whose callback posts UP_NEWS on the event bus
 * and closes the screen on success, or shows the server message on failure.
 */
package com.app.zsha.activity.zuanshi;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.utils.event_utils.EventBusConfig;
import com.app.library.utils.event_utils.EventBusUtils;
import com.app.zsha.R;
import com.app.zsha.biz.zuanshi.NewsAnnouncementAddBiz;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.dialog.CreateNewsAnnouncementDialog;
import com.app.zsha.oa.fragment.UploadAnnexFragment;
import com.app.zsha.oa.fragment.UploadPictureFragment;
import com.app.zsha.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class NewsAnnouncementCreateActivity extends BaseFragmentActivity {
    private TextView selectTypeTv;
    private UploadPictureFragment mPictureFragment;
    /**
     * Filled in initialize. Its index maps to the request type: entry 0 sends 1 and any other
     * entry sends 2.
     */
    private List<String> typeList = new ArrayList<>();
    /**
     * Created on first use and then reused. The activity is passed as its click listener, which is
     * why onClick handles the noticeTv and newsTv ids.
     */
    private CreateNewsAnnouncementDialog selectTypeDialog;
    private EditText titleEdt;
    private EditText contentEdt;
    private EditText companyNameEdt;
    private TextView submitTv;
    private UploadAnnexFragment mAnnexFragment;
    private FragmentManager mFragmentManager;
    private NewsAnnouncementAddBiz mNewsAddBiz;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.activity_new_announcement_create);
    }

    @Override
    protected void findView() {
        TextView titleTv = (TextView) findViewById(R.id.title_tv);
        titleTv.setText("发布");
        selectTypeTv = (TextView) findViewById(R.id.typeSelectTv);
        titleEdt = (EditText) findViewById(R.id.titleEdt);
        contentEdt = (EditText) findViewById(R.id.contentEdt);
        companyNameEdt = (EditText) findViewById(R.id.companyNameEdt);
        submitTv = (TextView) findViewById(R.id.submitTv);
        mFragmentManager = getSupportFragmentManager();
        mPictureFragment = UploadPictureFragment.newInstance();
        mPictureFragment.setMaxPicNum(5);
        // Both fragments go into layout containers here, and submit later reads their lists, so
        // the containers must exist in activity_new_announcement_create.
        mFragmentManager.beginTransaction().add(R.id.task_add_picture, mPictureFragment)
                .commit();
        mAnnexFragment = UploadAnnexFragment.newInstance();
        mFragmentManager.beginTransaction().add(R.id.task_add_annex, mAnnexFragment).commit();
        setViewsOnClick(this, findViewById(R.id.left_tv), selectTypeTv, submitTv);
    }

    @Override
    protected void initialize() {
        // Writes into selectTypeTv and companyNameEdt, so findView must already have run. The
        // first type is shown by default, so the type check in submit normally passes.
        typeList.add("物业公告");
        typeList.add("物业新闻");
        selectTypeTv.setText(typeList.get(0));
        companyNameEdt.setText(DaoSharedPreferences.getInstance().getCompanyName());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.typeSelectTv:
                showSelectDialog();
                break;
            case R.id.left_tv:
                finish();
                break;
            // Dismissing the dialog relies on showSelectDialog having created it, since these ids
            // come from its views.
            case R.id.noticeTv:
                selectTypeTv.setText(typeList.get(0));
                selectTypeDialog.dismiss();
                break;
            case R.id.newsTv:
                selectTypeTv.setText(typeList.get(1));
                selectTypeDialog.dismiss();
                break;
            case R.id.submitTv:
                submit();
                break;
        }
    }

    private void showSelectDialog() {
        if (selectTypeDialog == null) {
            selectTypeDialog = new CreateNewsAnnouncementDialog(this, this);
        }
        selectTypeDialog.show();
    }

    private void submit() {
        String typeStr = selectTypeTv.getText().toString().trim();
        String titleStr = titleEdt.getText().toString().trim();
        String contentStr = contentEdt.getText().toString().trim();
        String companyNameStr = companyNameEdt.getText().toString().trim();
        // The type is worked out from the label text. "物业公告" matches entry 0 and gives 1, and any
        // other non-empty label gives 2.
        int type = 1;
        if (TextUtils.isEmpty(typeStr)) {
            ToastUtil.show(this, "请选择类型");
            return;
        }
        if (typeStr.equals(typeList.get(0))) {
            type = 1;
        } else {
            type = 2;
        }
        if (TextUtils.isEmpty(titleStr)) {
            ToastUtil.show(this, "请输入标题");
            return;
        }
        if (TextUtils.isEmpty(contentStr)) {
            ToastUtil.show(this, "请输入内容");
            return;
        }
        if (TextUtils.isEmpty(companyNameStr)) {
            ToastUtil.show(this, "请输入公司名称");
            return;
        }
        // A new request object is built on every submit, each carrying mAddNewsCallBack.
        mNewsAddBiz = new NewsAnnouncementAddBiz(mAddNewsCallBack);
        mPictureFragment.getList();
        mPictureFragment.getImageIdList();
        // Sends the picture fragment's list and the attachment fragment's list together with the
        // checked text fields.
        mNewsAddBiz.request(type, titleStr, contentStr, companyNameStr, mPictureFragment
                .getList(), mAnnexFragment
                .getList());
    }

    NewsAnnouncementAddBiz.OnCallbackListener mAddNewsCallBack = new NewsAnnouncementAddBiz
            .OnCallbackListener() {
        @Override
        public void onGetListSuccess() {
            // Broadcasts UP_NEWS before finishing, so any screen subscribed to that event learns a
            // new item exists.
            EventBusUtils.post(EventBusConfig.UP_NEWS);
            finish();
        }

        @Override
        public void onFailure(String message, int code) {
            ToastUtil.show(NewsAnnouncementCreateActivity.this, message);
        }
    };

}

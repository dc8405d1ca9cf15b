/*
 * Salary approval submission screen. When it is set up, it requests salary data for the previous
 * calendar month. The response fills the title, the editable content and the read-only grid of
 * checker avatars. On submit, it puts the typed text, the loaded title, the photo paths from one
 * child fragment and the attachments from another into a JSON array of four single-key objects.
 * That array and the loaded checker ids are sent through OAApproveCompanySubmitBiz. The screen
 * closes with RESULT_OK only after the submission succeeds.
 */
package com.app.zsha.oa.salary.ui.old;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.zsha.R;
import com.app.zsha.oa.adapter.OAApproveAvatarAdapter;
import com.app.zsha.oa.bean.OAAnnexBean;
import com.app.zsha.oa.bean.SalaryManageNewBean;
import com.app.zsha.oa.biz.OAApproveCompanySubmitBiz;
import com.app.zsha.oa.biz.SalaryManageNewBiz;
import com.app.zsha.oa.fragment.UploadAnnexFragment;
import com.app.zsha.oa.fragment.UploadPictureFragment;
import com.app.zsha.oa.util.FullyGridLayoutManager;
import com.app.zsha.utils.TimeUtil;
import com.app.zsha.utils.ToastUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OASalaryCheckFlowActivity extends BaseFragmentActivity implements View.OnClickListener {

    private TextView submitTv;
    private FragmentManager mFragmentManager;
    //图片
    private UploadPictureFragment mPictureFragment;
    private UploadAnnexFragment mAnnexFragment;
    private EditText contentEditText;
    private SalaryManageNewBean manageNewBean;
    private RecyclerView mGridCheck;
    private OAApproveAvatarAdapter mCheckAdapter;
    private OAApproveCompanySubmitBiz mSubmitBiz;
    private SalaryManageNewBiz salaryManageNewBiz;

    /**
     * Keeps the loaded bean. onClick refuses to submit until this callback has stored it.
     */
    SalaryManageNewBiz.OnCallbackListener mSalaryManageNewCallback = new SalaryManageNewBiz.OnCallbackListener() {

        @Override
        public void onSuccess(SalaryManageNewBean bean) {
            manageNewBean = bean;
            // initUI uses contentEditText and mCheckAdapter, so it depends on findView having
            // created them before the response arrives.
            initUI(manageNewBean);
        }

        @Override
        public void onFail(String message, int code) {
            ToastUtil.show(OASalaryCheckFlowActivity.this, message);
        }
    };

    /**
     * RESULT_OK lets the launching screen tell that a submission went through before this screen
     * closes.
     */
    OAApproveCompanySubmitBiz.OnCallbackListener mSubmitCallback = new OAApproveCompanySubmitBiz.OnCallbackListener() {

        @Override
        public void onSuccess() {
            ToastUtil.show(OASalaryCheckFlowActivity.this, "提交成功");
            setResult(RESULT_OK);
            finish();
        }

        @Override
        public void onFailure(String message, int errorCode) {
            ToastUtil.show(OASalaryCheckFlowActivity.this, message);
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState, String title) {
        setContentView(R.layout.oa_activity_salary_check_flow);

    }

    @Override
    protected void findView() {

        ((TextView) findViewById(R.id.tv_title)).setText("薪资审批流程");
        mFragmentManager = getSupportFragmentManager();
        mPictureFragment = UploadPictureFragment.newInstance();
        // The fragments are added in separate transactions into their own containers. onClick
        // later reads their getList() results to build the photo and attachment entries.
        mFragmentManager.beginTransaction().add(R.id.task_add_picture, mPictureFragment).commit();
        mAnnexFragment = UploadAnnexFragment.newInstance();
        mFragmentManager.beginTransaction().add(R.id.task_add_annex, mAnnexFragment).commit();
        contentEditText = ((EditText) findViewById(R.id.contentEditText));
        submitTv = ((TextView) findViewById(R.id.tvAdd));
        mGridCheck = ((RecyclerView) findViewById(R.id.mGridCheck));

        // Four columns with vertical scrolling turned off, so the avatar grid does not scroll by
        // itself inside the page.
        FullyGridLayoutManager fullyGridLayoutManager = new FullyGridLayoutManager(this, 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        mGridCheck.setLayoutManager(fullyGridLayoutManager);
        // The add and remove callbacks do nothing. The grid's contents come only from initUI.
        mCheckAdapter = new OAApproveAvatarAdapter(new OAApproveAvatarAdapter.OnAddDataListener() {
            @Override
            public void onAddData() {
            }

            @Override
            public void onRemoveData(int position) {

            }
        }, this);
        mCheckAdapter.setNotEdit(true);
        mGridCheck.setAdapter(mCheckAdapter);

        setViewsOnClick(this, submitTv);

    }

    @Override
    protected void initialize() {

        // The biz is created only once, so calling initialize again reuses the same callback
        // object.
        if (salaryManageNewBiz==null){
            salaryManageNewBiz = new SalaryManageNewBiz(mSalaryManageNewCallback);
        }


        // Chooses the previous month. Any month from 2 to 12 keeps the current year and asks
        // getMonthStr for an offset of -1. In January the year is lowered by one and the month is
        // set to "12".
        int month = TimeUtil.getMonth();
        if (month>1){
            salaryManageNewBiz.request(TimeUtil.getYearStr(),TimeUtil.getMonthStr(-1),"");
        }else {
            month = 12;
            // Java evaluates left to right, so getYear()-1 is done as integer subtraction before
            // +"" turns the result into a string.
            salaryManageNewBiz.request(TimeUtil.getYear()-1+"",month+"","");
        }

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.tvAdd:
                String content = contentEditText.getText().toString();
                // Checks run in order: empty content is rejected first, then a missing bean.
                // Nothing is sent in either case.
                if (TextUtils.isEmpty(content)) {
                    ToastUtil.show(this, "内容错误");
                    return;
                }
                if (manageNewBean == null) {
                    ToastUtil.show(this, "数据未加载");
                    return;
                }

                // Each object holds one numeric-string field key. The objects are appended to
                // approveData in the fixed order title, text, pictures, attachments.
                JSONArray approveData = new JSONArray();
                JSONObject title = new JSONObject();//标题
                JSONObject contentObject = new JSONObject();//文本
                JSONObject picture = new JSONObject();//图片
                JSONObject annex = new JSONObject();//附件

                try {

                    title.put("693",manageNewBean.approveTitle);//标题
                    contentObject.put("694",content);//文本
                    JSONArray array =  new JSONArray();
                    // Each picture entry is one string taken straight from the picture fragment's
                    // list.
                    for (String s : mPictureFragment.getList()) {
                        array.put(s);
                    }
                    picture.put("695",array);//图片
                    array = new JSONArray();//文件
                    // Each attachment becomes an object with a name and a url field.
                    for (OAAnnexBean item : mAnnexFragment.getList()) {
                        JSONObject file = new JSONObject();
                        file.put("name", item.name);
                        file.put("url", item.url);
                        array.put(file);
                    }
                    annex.put("696",array);//附件


                } catch (JSONException e) {
                    e.printStackTrace();
                }

                approveData.put(title);
                approveData.put(contentObject);
                approveData.put(picture);
                approveData.put(annex);

                // The submit biz is created lazily on the first valid submit and then reused by
                // later taps.
                if (mSubmitBiz==null){
                    mSubmitBiz = new OAApproveCompanySubmitBiz(mSubmitCallback);
                }

                // The literal arguments are passed as they stand. Only approveData and the loaded
                // checker ids change between submissions.
                mSubmitBiz.request("", "", "", "", "", "", "3", approveData, manageNewBean.setInfo.checkerIds, 2, "", 25, 1);

                break;
        }
    }

    /**
     * Overwrites the title set in findView with the loaded one. The regex "\\\\n" matches a
     * literal backslash followed by n, and each match becomes a real newline. For example, the six
     * characters a\nb (backslash and n as separate characters) become a, a line break, then b.
     */
    private void initUI(SalaryManageNewBean bean) {

        // Any exception stops the remaining steps. For example, a null approveContent leaves the
        // checker grid unfilled.
        try {
            ((TextView) findViewById(R.id.tv_title)).setText(bean.approveTitle);
            contentEditText.setText(bean.approveContent.replaceAll("\\\\n","\n"));
            mCheckAdapter.setData((ArrayList) bean.setInfo.checkerMembers);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 328 is handled. If the first permission is granted, the picture
        // fragment takes a photo; otherwise a toast asks the user to enable the permission.
        switch (requestCode) {
            case 328:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (null != mPictureFragment)
                        mPictureFragment.takePhoto();
                } else {
                    ToastUtil.showTosat(this, "您暂无拍照权限，请开启拍照权限！");
                }
                break;
        }
    }
}

/*
 * Loads the previous month's salary approval settings and lets the user submit them as an approval
 * request. initialize asks SalaryManageNewBiz for the data, and its success callback stores the
 * bean in manageNewBean and fills the title, the editable content and a grid of approver avatars.
 * findView adds a picture fragment and an annex upload fragment. On submit, their lists are packed
 * with the title and content into a JSON array and sent through OAApproveCompanySubmitBiz, which
 * on success returns RESULT_OK and closes the screen.
 */
package com.app.zsha.oa.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.utils.ToastUtil;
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

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 薪资审批流程
 */

public class OASalaryCheckFlowActivity extends BaseFragmentActivity implements View.OnClickListener {


    private FragmentManager mFragmentManager;
    private UploadPictureFragment mPictureFragment;
    private UploadAnnexFragment mAnnexFragment;
    private EditText contentEditText;
    private TextView submitTv;
    private RecyclerView mGridCheck;
    private OAApproveAvatarAdapter mCheckAdapter;
    private SalaryManageNewBiz salaryManageNewBiz;
    /**
     * Keeps the loaded bean so onClick can refuse to submit until data has arrived, then renders
     * it; on failure only the error text is shown and manageNewBean stays null.
     */
    SalaryManageNewBiz.OnCallbackListener mSalaryManageNewCallback = new SalaryManageNewBiz.OnCallbackListener() {
        @Override
        public void onSuccess(SalaryManageNewBean bean) {
            manageNewBean = bean;
            initUI(bean);
        }

        @Override
        public void onFail(String code, int errno) {
            ToastUtil.show(OASalaryCheckFlowActivity.this, code);
        }
    };

    /**
     * Needs contentEditText and mCheckAdapter to be set by findView already; the title view is
     * looked up again here on each call.
     */
    private void initUI(SalaryManageNewBean bean) {
        TextView tv= (TextView) findViewById(R.id.tv_title_name);
        tv.setText(bean.approveTitle);
        // The regex matches a literal backslash followed by n, so content stored with escaped line
        // breaks shows real ones: the four characters a, backslash, n, b become a, a newline, b.
        contentEditText.setText(bean.approveContent.replaceAll("\\\\n", "\n"));
        // checkerMembers goes through a raw ArrayList cast, so at runtime it must be an ArrayList
        // or the cast throws.
        mCheckAdapter.setData((ArrayList) bean.setInfo.checkerMembers);
    }

    /**
     * Null until the load callback succeeds; at submit time it also supplies the title and the
     * checkerIds.
     */
    private SalaryManageNewBean manageNewBean;
    @Override
    protected void onCreate(Bundle savedInstanceState, String title) {
        setContentView(R.layout.oa_activity_salary_check_flow);

    }

    @Override
    protected void findView() {
        TextView tv= (TextView) findViewById(R.id.tv_title_name);
        // A fixed title that initUI later replaces with the loaded approveTitle.
        tv.setText("薪资审批流程");
        mFragmentManager = getSupportFragmentManager();
        mPictureFragment = UploadPictureFragment.newInstance();
        // Each upload fragment goes into its own container in a separate transaction; onClick
        // reads their lists later, so both fields must stay set for the life of the activity.
        mFragmentManager.beginTransaction().add(R.id.task_add_picture, mPictureFragment).commit();
        mAnnexFragment = UploadAnnexFragment.newInstance();
        mFragmentManager.beginTransaction().add(R.id.task_add_annex, mAnnexFragment).commit();
        contentEditText = (EditText) findViewById(R.id.contentEditText);
        submitTv = (TextView) findViewById(R.id.submitTv);
        mGridCheck = (RecyclerView) findViewById(R.id.grid_check);
        // Four avatar columns, with vertical scrolling turned off so the grid does not scroll on
        // its own.
        FullyGridLayoutManager layoutManager = new FullyGridLayoutManager(this, 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mGridCheck.setLayoutManager(layoutManager);
        // Both listener callbacks are empty, so nothing here reacts to add or remove events from
        // the grid.
        mCheckAdapter = new OAApproveAvatarAdapter(new OAApproveAvatarAdapter.OnAddDataListener() {
            @Override
            public void onAddData() {
            }

            @Override
            public void onRemoveData(int poz) {
            }
        }, OASalaryCheckFlowActivity.this);
        mCheckAdapter.setNotEdit(true);
        mGridCheck.setAdapter(mCheckAdapter);
        setViewsOnClick(this, submitTv);
    }

    @Override
    protected void initialize() {
        // Created once and reused if initialize runs again.
        if (salaryManageNewBiz == null)
            salaryManageNewBiz = new SalaryManageNewBiz(mSalaryManageNewCallback);

        // in January the previous month is December of last year
        if (TimeUtil.getMonth() > 1)
            salaryManageNewBiz.request(TimeUtil.getYearStr(), TimeUtil.getMonthStr(-1), "");
        else
            salaryManageNewBiz.request((TimeUtil.getYear() - 1) + "", "12", "");

    }
    /**
     * Created on the first submit and reused for later ones, all reporting to mSubmitCallback.
     */
    private OAApproveCompanySubmitBiz mSubmitBiz;
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submitTv://提交
                //check the data
                String content = contentEditText.getText().toString();
                // Empty content is rejected before the loaded-data check, so the content error
                // appears first even when nothing has loaded.
                if (TextUtils.isEmpty(content)) {
                    com.app.zsha.utils.ToastUtil.show(OASalaryCheckFlowActivity.this, "内容错误");
                    return;
                }
                if (manageNewBean == null) {
                    com.app.zsha.utils.ToastUtil.show(OASalaryCheckFlowActivity.this, "数据未加载");
                    return;
                }
                // Four objects go into the array in a fixed order: title, content, pictures,
                // annexes. Each is under its own numeric string key, and the keys are kept exactly
                // as written.
                JSONArray array = new JSONArray();
                JSONObject title = new JSONObject();
                JSONObject con = new JSONObject();
                JSONObject pic = new JSONObject();
                JSONObject annex= new JSONObject();
                try {
                    title.put("693",manageNewBean.approveTitle);
                    con.put("694", content);
                    JSONArray array1=new JSONArray();
                    // Each picture entry is copied as a plain string, one array element per entry;
                    // an empty list still puts an empty array under the key.
                    List<String> imgList = mPictureFragment.getList();
                    for (String s : imgList) {
                        array1.put(s);
                    }
                    pic.put("695", array1);

                    JSONArray annexArray = new JSONArray();
                    List<OAAnnexBean> annexList = mAnnexFragment.getList();
                    // Each annex becomes an object with name and url fields, in list order.
                    for (OAAnnexBean b : annexList) {
                        JSONObject jb = new JSONObject();
                        jb.put("name",b.name);
                        jb.put("url",b.url);
                        annexArray.put(jb);
                    }
                    annex.put("696", annexArray);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The objects are added after the try block, so the array always holds all four
                // objects even if one of the puts above threw.
                array.put(title);
                array.put(con);
                array.put(pic);
                array.put(annex);
                if (mSubmitBiz == null) {
                    mSubmitBiz = new OAApproveCompanySubmitBiz(mSubmitCallback);
                }
                // The approvers come from the loaded setInfo.checkerIds, not from the avatar grid.
                mSubmitBiz.request("", "", "", "", "", "", "3", array, manageNewBean.setInfo.checkerIds, 2, "", 25, 1);
                break;
        }
    }

    /**
     * Success reports RESULT_OK to the starting activity and closes; failure only shows the
     * message and leaves the form filled for another try.
     */
    OAApproveCompanySubmitBiz.OnCallbackListener mSubmitCallback = new OAApproveCompanySubmitBiz.OnCallbackListener() {
        @Override
        public void onSuccess() {
            ToastUtil.show(OASalaryCheckFlowActivity.this, "提交成功");
            setResult(RESULT_OK);
            finish();
        }

        @Override
        public void onFailure(String message, int statusCode) {
            ToastUtil.show(OASalaryCheckFlowActivity.this, message);
        }
    };



}

/*
 * Collects a good or bad rating and optional text for the order whose id arrives in the intent,
 * then submits them through CityAddEvaluationBiz. The rating choice lives in bGoodAppraise, which
 * goodAppraise and badAppraise flip while repainting both icon and text pairs. mFinish blocks a
 * second submit while a request is pending and is restored by both biz callbacks. On success the
 * screen sends broadcast code 40, shows a toast and closes.
 */
package com.app.zsha.city.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.activity.BaseUtils;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.city.biz.CityAddEvaluationBiz;

public class CityAddEvaluationActivity extends BaseActivity implements View.OnClickListener {
    private EditText mAppraiseEt;
    private ImageView mGoodAppraiseIv;
    private TextView mGoodAppraiseTv;
    private ImageView mBadAppraiseIv;
    private TextView mBadAppraiseTv;
    /**
     * true sends "1" and false sends "0" on submit. initialize sets it to true through
     * goodAppraise.
     */
    private boolean bGoodAppraise;
    private String mOrderId;
    private CityAddEvaluationBiz mCityAddEvaluationBiz;
    /**
     * true means no request is in flight. The finish click clears it, and onSuccess or onFail sets
     * it back.
     */
    private boolean mFinish = true ;

    @Override
    protected void onCreate(Bundle savedInstanceState, String extraName) {
        setContentView(R.layout.city_add_evaluation_activity);
    }

    @Override
    protected void findView() {
        mAppraiseEt = (EditText) findViewById(R.id.appraise_et);
        mGoodAppraiseIv = (ImageView) findViewById(R.id.good_appraise_iv);
        mGoodAppraiseTv = (TextView) findViewById(R.id.good_appraise_tv);
        mBadAppraiseIv = (ImageView) findViewById(R.id.bad_appraise_iv);
        mBadAppraiseTv = (TextView) findViewById(R.id.bad_appraise_tv);
        findViewById(R.id.finish_tv).setOnClickListener(this);
        mGoodAppraiseIv.setOnClickListener(this);
        mGoodAppraiseTv.setOnClickListener(this);
        mBadAppraiseIv.setOnClickListener(this);
        mBadAppraiseTv.setOnClickListener(this);

    }

    @Override
    protected void initialize() {
        mOrderId = getIntent().getStringExtra("extra:orderId");
        // Good is the preselected rating. This touches the views, so it must come after findView
        // has bound them.
        goodAppraise();
        initBiz();
    }

    private void initBiz() {
        mCityAddEvaluationBiz = new CityAddEvaluationBiz(new CityAddEvaluationBiz.OnAddEvaluationListener() {
            @Override
            public void onSuccess() {
                mFinish = true;
                BaseUtils.sendBroadcast(CityAddEvaluationActivity.this, 40);
                ToastUtil.show(CityAddEvaluationActivity.this, "评价成功");
                finish();
            }

            @Override
            public void onFail(String error, int errno) {
                // Re-arms the finish button so the user can retry after the error toast.
                mFinish = true;
                ToastUtil.show(CityAddEvaluationActivity.this, error);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.good_appraise_iv:
            // The icon and its label share one handler, so tapping either selects the option.
            case R.id.good_appraise_tv:
                goodAppraise();
                break;
            case R.id.bad_appraise_iv:
            case R.id.bad_appraise_tv:
                badAppraise();
                break;
            case R.id.finish_tv:
                // Ignores repeated taps until the pending request answers, which prevents a double
                // submission for the same order.
                if (mFinish) {
                    mFinish = false;
                    // Empty text is not rejected, so a rating with no comment is still submitted.
                    String content = mAppraiseEt.getText().toString().trim();
                    String isGood;
                    if (bGoodAppraise) {
                        isGood = "1";
                    }else{
                        isGood = "0";
                    }
                    mCityAddEvaluationBiz.request(mOrderId,isGood,content);
                }
                break;
        }
    }

    /**
     * Marks bad as selected by swapping both icons and both text colours. A single UI state always
     * matches bGoodAppraise.
     */
    private void badAppraise() {
        bGoodAppraise = false;
        mGoodAppraiseIv.setBackgroundResource(R.drawable.shop_icon_goodapprise);
        mBadAppraiseIv.setBackgroundResource(R.drawable.icon_badapprise_selected);
        mBadAppraiseTv.setTextColor(getResources().getColor(R.color.blue));
        mGoodAppraiseTv.setTextColor(getResources().getColor(R.color.hint_color));

    }

    /**
     * Mirror of badAppraise: good icon selected, good label in blue, bad label in the hint colour.
     */
    private void goodAppraise() {
        bGoodAppraise = true;
        mGoodAppraiseIv.setBackgroundResource(R.drawable.icon_goodapprise_selected);
        mBadAppraiseIv.setBackgroundResource(R.drawable.shop_icon_badapprise);
        mGoodAppraiseTv.setTextColor(getResources().getColor(R.color.blue));
        mBadAppraiseTv.setTextColor(getResources().getColor(R.color.hint_color));
    }
}

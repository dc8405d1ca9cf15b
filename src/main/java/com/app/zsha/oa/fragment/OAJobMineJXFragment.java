/*
 * Shows one user's performance settings for the current month: the points each work-order grade
 * from S to D is worth and how many orders of each grade must be completed. initialize builds the
 * OASetJobAcBiz whose callback fills the two rows of TextViews. getData sends the request for a
 * user and the current year and month, so it must run after initialize has created the biz.
 */
package com.app.zsha.oa.fragment;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.activity.BaseFragment;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.oa.bean.JobAcBean;
import com.app.zsha.oa.biz.OASetJobAcBiz;
import com.app.zsha.oa.util.OATimeUtils;

public class OAJobMineJXFragment extends BaseFragment {
  private TextView tv_s, tv_a, tv_b, tv_c, tv_d;
  private TextView et_s, et_a, et_b, et_c, et_d;


  private TextView tvZW;
  private String year;
  private String month;

  /**
   * Format string from R.string.job_jx, loaded in initialize; getData fills its placeholder with
   * the job name and renders the result as HTML.
   */
  private String fmString;

  private OASetJobAcBiz oaSetJobAcBiz;

  @Override
  protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String tag) {
    return inflater.inflate(R.layout.fragment_job_mine_jx, container, false);
  }

  @Override
  protected void findView() {
    TextView tvHint = (TextView) findViewById(R.id.tvHint);
    // Text for the empty layout; getData hides that layout as soon as a request is made.
    tvHint.setText("当前您暂无绩效");

    et_s = (TextView) findViewById(R.id.et_s);
    et_a = (TextView) findViewById(R.id.et_a);
    et_b = (TextView) findViewById(R.id.et_b);
    et_c = (TextView) findViewById(R.id.et_c);
    et_d = (TextView) findViewById(R.id.et_d);

    tv_s = (TextView) findViewById(R.id.tv_s);
    tv_a = (TextView) findViewById(R.id.tv_a);
    tv_b = (TextView) findViewById(R.id.tv_b);
    tv_c = (TextView) findViewById(R.id.tv_c);
    tv_d = (TextView) findViewById(R.id.tv_d);

    tvZW = (TextView) findViewById(R.id.tvZW);
  }

  @Override
  protected void initialize() {
    fmString = getResources().getString(R.string.job_jx);
    oaSetJobAcBiz = new OASetJobAcBiz(new OASetJobAcBiz.OnCallbackListener() {
      @Override
      public void onSuccess(JobAcBean bean) {
        if (bean != null) {
          // The points and the counts are checked separately, so a response carrying only one of
          // them updates only that row of views; a null bean leaves all views as they were.
          if (bean.mouth_set != null){
            tv_s.setText("S级工单" + "(" + bean.mouth_set.s_score + "分)");
            tv_a.setText("A级工单" + "(" + bean.mouth_set.a_score + "分)");
            tv_b.setText("B级工单" + "(" + bean.mouth_set.b_score + "分)");
            tv_c.setText("C级工单" + "(" + bean.mouth_set.c_score + "分)");
            tv_d.setText("D级工单" + "(" + bean.mouth_set.d_score + "分)");
          }
          if (bean.complete_s != null){
            et_s.setText("需完成" + bean.complete_s + "个");
            et_a.setText("需完成" + bean.complete_a + "个");
            et_b.setText("需完成" + bean.complete_b + "个");
            et_c.setText("需完成" + bean.complete_c + "个");
            et_d.setText("需完成" + bean.complete_d + "个");
          }
        }
      }

      @Override
      public void onSuccess(String bean) {

      }

      @Override
      public void onFailure(String error, int errorCode) {
        // On failure the views keep their earlier text.
        ToastUtil.show(getActivity(), error);
      }
    });
  }

  /**
   * Hides the empty view before any response arrives, then asks for data for the current calendar
   * month.
   */
  public void getData(String uid, String jobName) {
    findViewById(R.id.empty).setVisibility(View.GONE);
    Long a = System.currentTimeMillis();
    // The yyyy-MM pattern gives the year and the two-digit month joined by one dash, so index 0 of
    // the split is the year and index 1 is the month.
    String time = OATimeUtils.getTime(a, "yyyy-MM");
    year = time.split("-")[0];
    month = time.split("-")[1];
    oaSetJobAcBiz.getData(uid, year, month);
    // The job title is set at once, whether or not the request later succeeds.
    tvZW.setText(Html.fromHtml(String.format(fmString, jobName)));
  }

  @Override
  public void onClick(View v) {

  }
}

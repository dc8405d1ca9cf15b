/*
 * Shows the audit view of one vote that arrives as the "extra:bean" parcelable and lets the viewer
 * pass or refuse it. initialize fills the header from that bean, then chooses between a result
 * icon and the audit buttons from its check and status fields. It then asks OAVoteDetailsBiz for
 * the full record, whose callback fills the participant line and the option list. The pass and
 * refuse buttons send an audit request through OAVoteAuditBiz, and that request's success callback
 * returns RESULT_OK and closes the screen. This activity is the listener for both request objects,
 * so the two onSuccess overloads tell the two responses apart.
 */
package com.app.zsha.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.activity.PersonalMainPageAcivity;
import com.app.zsha.oa.adapter.OAVoteManageOptionsAdapter;
import com.app.zsha.oa.bean.OAVoteDetailsBean;
import com.app.zsha.oa.bean.OAVoteListBean;
import com.app.zsha.oa.bean.OAVoteOptionsBean;
import com.app.zsha.oa.biz.OAVoteAuditBiz;
import com.app.zsha.oa.biz.OAVoteDetailsBiz;
import com.app.zsha.oa.util.OAImageLoader;
import com.app.zsha.oa.util.OATimeUtils;
import com.app.zsha.utils.IntentConfig;
import com.app.zsha.utils.TitleBuilder;
import com.app.zsha.widget.UnScrollListView;

import java.util.ArrayList;
import java.util.List;

public class OAVoteManageDetailsActivity extends BaseActivity implements View.OnClickListener , OAVoteDetailsBiz.OnCallbackListener , OAVoteAuditBiz.OnCallbackListener {

    private TextView mTvSubject , mTvName , mTvTime , mTvParticipant;
    private ImageView mIvResult , mAvatar;
    private LinearLayout mBottom;
    private UnScrollListView mListView ;
    private ArrayList<OAVoteOptionsBean> mData ;
    private OAVoteManageOptionsAdapter mAdapter ;

    /**
     * Starts as the intent bean's id and can be replaced by the id in the details response; audit
     * requests send whichever value is current when a button is tapped.
     */
    private String id = null;
    private OAVoteAuditBiz mVoteAuditBiz ;
    private OAVoteListBean bean ;



    @Override
    protected void onCreate(Bundle savedInstanceState, String from) {
        setContentView(R.layout.oa_activity_vote_manage_details);
        new TitleBuilder(this)
                .setLeftText(R.string.back).setLeftOnClickListener(this)
                .setTitleText(R.string.audit_details)
                .build();
    }

    @Override
    protected void findView() {
        mAvatar = (ImageView) findViewById(R.id.vote_avatar);
        mTvName = (TextView) findViewById(R.id.vote_tv_name);
        mTvTime = (TextView) findViewById(R.id.vote_tv_time);
        mTvSubject = (TextView) findViewById(R.id.vote_tv_subject);
        mListView = (UnScrollListView) findViewById(R.id.vote_list);
        mTvParticipant = (TextView) findViewById(R.id.vote_tv_participant);
        mIvResult = (ImageView) findViewById(R.id.vote_iv_result);
        findViewById(R.id.vote_btn_pass).setOnClickListener(this);
        findViewById(R.id.vote_btn_refuse).setOnClickListener(this);
        mBottom = (LinearLayout) findViewById(R.id.vote_bottom);

        mAvatar.setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        // initialize reads the views looked up in findView, so it has to run after findView.
        bean = getIntent().getExtras().getParcelable("extra:bean");
        id = bean.id;

        OAImageLoader.displayImage(bean.avatar,mAvatar);
        mTvName.setText(TextUtils.isEmpty(bean.member_name)?"":bean.member_name);
        // Only month and day are shown, so the range reads like "03/01-03/15" with no year.
        String start = OATimeUtils.getTime(bean.time_start,"MM/dd");
        String end = OATimeUtils.getTime(bean.time_end,"MM/dd");
        mTvTime.setText(start + "-" + end);
        mTvSubject.setText(TextUtils.isEmpty(bean.subject)?"":bean.subject);

        String check = bean.check;
        // Only an unaudited vote whose status is "0" shows the pass and refuse buttons. "1" and
        // "2" show their result icon with the buttons hidden, and any other status hides both.
        if ("1".equals(check)){
            //通过
            mIvResult.setVisibility(View.VISIBLE);
            mIvResult.setImageResource(R.drawable.oa_icon_audit_pass);
            mBottom.setVisibility(View.GONE);

        } else if ("2".equals(check)){
            //不通过
            mIvResult.setVisibility(View.VISIBLE);
            mIvResult.setImageResource(R.drawable.oa_icon_audit_refuse);
            mBottom.setVisibility(View.GONE);
        } else {
            //待审
            if ("0".equals(bean.status)) {
                mIvResult.setVisibility(View.GONE);
                mBottom.setVisibility(View.VISIBLE);
            } else {
                //已结束
                mIvResult.setVisibility(View.GONE);
                mBottom.setVisibility(View.GONE);
            }

        }

        // This list instance is the adapter's source, and onSuccess clears and refills it in
        // place, so it must exist before the details request is sent.
        mData = new ArrayList<OAVoteOptionsBean>();
        mAdapter = new OAVoteManageOptionsAdapter(this);
        mListView.setAdapter(mAdapter);
        mAdapter.setDataSource(mData);

        OAVoteDetailsBiz biz = new OAVoteDetailsBiz(this);
        biz.request(id,"");

        // The audit helper is kept in a field because setRequest reuses it for every button tap.
        mVoteAuditBiz = new OAVoteAuditBiz(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.left_tv:
                finish();
                break;
            case R.id.vote_btn_pass:
                //同意
                setRequest("1");
                break;
            case R.id.vote_btn_refuse:
                //拒绝
                setRequest("2");
                break;
            case R.id.vote_avatar:
                Intent i = new Intent(mContext, PersonalMainPageAcivity.class);
                i.putExtra(IntentConfig.MEMBER_ID,bean.member_id);
                mContext.startActivity(i);
                break;
            default:
                break;
        }
    }

    /**
     * The audit value is "1" from the pass button and "2" from the refuse button, sent with the
     * current vote id.
     */
    private void setRequest(String audit){
        mVoteAuditBiz.request(id,audit);
    }

    @Override
    public void onSuccess(OAVoteDetailsBean bean) {

        // An empty id in the response leaves the id from the intent bean in place.
        if (!TextUtils.isEmpty(bean.getId())){
            id = null ;
            id = bean.getId();
        }
        // Names are joined as "A,B,", trimmed, and then lose their last character, giving "A,B".
        // An empty or null list leaves the participant text unchanged.
        List<String> list = bean.getMember_in();
        if (list != null && list.size() > 0){
            StringBuilder builder = new StringBuilder();
            int s = list.size();
            for (int i = 0 ; i < s ; i++){
                builder.append(list.get(i));
                builder.append(",");
            }
            String name = builder.toString().trim();
            name = name.substring(0, name.length() - 1);
            mTvParticipant.setText(name);
        }

        // Old options are dropped before the new ones are added, so a repeated response does not
        // show duplicates.
        if (mData != null && mData.size() > 0){
            mData.clear();
        }

        if (bean.getOptions() != null && bean.getOptions().size() > 0){
            mData.addAll(bean.getOptions());
            mAdapter.setDataSource(mData);
        }

    }

    @Override
    public void onFailure(String msg, int code) {
        // Concatenating with "" shows a null message as the text "null" rather than passing null
        // to the toast.
        ToastUtil.show(this,""+ msg);
    }

    @Override
    public void onSuccess() {
        // RESULT_OK tells the screen that opened this one that an audit was recorded.
        setResult(RESULT_OK);
        finish();
    }
}

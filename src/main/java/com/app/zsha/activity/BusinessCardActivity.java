/*
 * Shows one member's business card and lets the viewer share it or, for their own card, edit it.
 * findView wires the views, sets up a horizontal paged QR-code list, and asks
 * SettingGetBusinessCardDetailBiz for the card of the member id passed in the intent. initialize
 * reads the building-member flag and join type for the identity badge. The biz reports back
 * through onSuccess or onFail, and refreshUI copies the returned BusinessCardBean into the text
 * views and the QR list. The stored bean then feeds the share intent.
 */
package com.app.zsha.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.zsha.R;
import com.app.zsha.adapter.BusinessCardQrcodeAdapter;
import com.app.zsha.bean.QrcodeTypeBean;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.setting.activity.SettingPersonalDataActivity;
import com.app.zsha.setting.bean.BusinessCardBean;
import com.app.zsha.setting.biz.SettingGetBusinessCardDetailBiz;
import com.app.zsha.shop.activity.ShareGoodsDetailActivity;
import com.app.zsha.utils.GlideUtil;
import com.app.zsha.utils.ToastUtil;
import com.app.zsha.utils.user.UserUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the biz listener so this activity receives the card-detail result. It also handles
 * taps on the back, share and edit views.
 */
public class BusinessCardActivity extends BaseActivity implements View.OnClickListener, SettingGetBusinessCardDetailBiz.GetBusinessCardListener {
    private TextView isBuidingStaff;
    private TextView singleTv;
    private ImageView companyInfoCodeImg;
    private ImageView userInfoCodeImg;
    /**
     * Member id from the intent extra "extra:member_id". It is reused for every card request and
     * as the share id.
     */
    private String mMemberIdString;
    private SettingGetBusinessCardDetailBiz mDetailBiz;
    private ImageView companyLogoImg;
    private TextView companyNameTv;
    private TextView jobTv;
    private TextView titleTv;
    private TextView emailTv;
    private TextView addressTv;
    /**
     * Optional title from the intent; when non-empty it overrides the name-based title in
     * refreshUI.
     */
    private String titleName;
    private ImageView isStaffStatusiv;
    /**
     * Read in initialize with default 0. refreshUI adds the building-access QR page only when this
     * is 1.
     */
    private int isBuildMember;
    private RecyclerView qrcoderv;
    private BusinessCardQrcodeAdapter mQradpter;

    /**
     * Null until the first successful load. onClick checks it before sharing.
     */
    private BusinessCardBean mBusinessCardBean;

    /**
     * Kept so refreshUI can remove the previous scroll listener before adding a new one, leaving
     * at most one attached after repeated refreshes.
     */
    private RecyclerView.OnScrollListener mScrollListener;


    @Override
    protected void onCreate(Bundle savedInstanceState, String persistentState) {
        setContentView(R.layout.activity_business_card);
    }

    @Override
    protected void findView() {
        titleName = getIntent().getStringExtra("extra:title");
        titleTv = (TextView) findViewById(R.id.title_tv);
        jobTv = (TextView) findViewById(R.id.jobTv);
        companyNameTv = (TextView) findViewById(R.id.companyNameTv);
        emailTv = (TextView) findViewById(R.id.emailTv);
        addressTv = (TextView) findViewById(R.id.addressTv);
        singleTv = (TextView) findViewById(R.id.singleTv);
        companyLogoImg = (ImageView) findViewById(R.id.companyLogoImg);
        isBuidingStaff = (TextView) findViewById(R.id.member_status_tv);
        isStaffStatusiv = (ImageView) findViewById(R.id.member_status_iv);
        qrcoderv = (RecyclerView) findViewById(R.id.qrcode_rv);
        // Horizontal list plus a PagerSnapHelper, so the QR codes page one card at a time instead
        // of scrolling freely.
        qrcoderv.setLayoutManager(new LinearLayoutManager(BusinessCardActivity.this, LinearLayoutManager.HORIZONTAL, false));
        mQradpter = new BusinessCardQrcodeAdapter(this);
        PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
        pagerSnapHelper.attachToRecyclerView(qrcoderv);
        // The adapter's refresh callback shows a progress dialog and re-requests the card with "1"
        // as the second argument. onSuccess or onFail dismisses that dialog.
        mQradpter.setmOnRefeshCodeListener(new BusinessCardQrcodeAdapter.onRefeshCodeListener() {
            @Override
            public void onrefreshcode() {
                showLoadingProgressDialog();
                mDetailBiz.request(mMemberIdString, "1");
            }
        });
        qrcoderv.setAdapter(mQradpter);
        setViewsOnClick(this, findViewById(R.id.leftImgBtn), findViewById(R.id.tramsmit_tv), findViewById(R.id.edit_tv));
        mMemberIdString = getIntent().getStringExtra("extra:member_id");
        mDetailBiz = new SettingGetBusinessCardDetailBiz(this);
        // The first request passes an empty second argument. The result arrives later through
        // onSuccess or onFail.
        mDetailBiz.request(mMemberIdString, "");
        // The edit/share bar is shown only when the requested member id equals the member id in
        // the stored user info. With an empty id, the layout's default visibility is left as is.
        if (!TextUtils.isEmpty(mMemberIdString)) {
            if (mMemberIdString.equals(DaoSharedPreferences.getInstance().getUserInfo().member_id))
                findViewById(R.id.handle_layout).setVisibility(View.VISIBLE);
            else
                findViewById(R.id.handle_layout).setVisibility(View.GONE);
        }

    }

    @Override
    protected void initialize() {
        isBuildMember = getIntent().getIntExtra("extra:is_build_member", 0);
        int join_type = getIntent().getIntExtra("extra:join_type", 0);
        isStaffStatusiv.setVisibility(View.VISIBLE);
        // The badge image comes from UserUtils using join type and building-member flag, both
        // defaulting to 0 when the extras are absent.
        isStaffStatusiv.setImageResource(UserUtils.Companion.userIdentityLogo(join_type, isBuildMember));
    }

    /**
     * A null bean returns early, so a failed or empty result keeps whatever card is already shown.
     */
    private void refreshUI(BusinessCardBean mBusinessCardBean) {
        if (mBusinessCardBean == null)
            return;

        this.mBusinessCardBean = mBusinessCardBean;

        // The title prefers the intent title, then "<name>的名片", and falls back to the not-verified
        // text when the name is empty. For example, name X gives "X的名片".
        if (TextUtils.isEmpty(titleName))
            if (TextUtils.isEmpty(mBusinessCardBean.name)) {
                titleTv.setText("该用户暂未实名");
            } else {
                titleTv.setText(mBusinessCardBean.name + "的名片");
            }
        else {
            titleTv.setText(titleName);
        }
        // The job line is name-or-placeholder, then " | ", then job-or-placeholder. Name X with no
        // company_info gives "X | 暂无职位".
        String jobtitlestr = TextUtils.isEmpty(mBusinessCardBean.name) ? "未实名" : mBusinessCardBean.name;
        jobtitlestr += (mBusinessCardBean.company_info != null && !TextUtils.isEmpty(mBusinessCardBean.company_info.job_name)) ?
                " | " + mBusinessCardBean.company_info.job_name : " | 暂无职位";
        jobTv.setText(jobtitlestr);

        String cpnamestr = (mBusinessCardBean.company_info != null && !TextUtils.isEmpty(mBusinessCardBean.company_info.name)) ?
                mBusinessCardBean.company_info.name : "暂未创建公司或者加入公司";

        companyNameTv.setText(cpnamestr);
        String addstr = "地址：" + ((mBusinessCardBean.company_info != null && !TextUtils.isEmpty(mBusinessCardBean.company_info.address)) ?
                mBusinessCardBean.company_info.address : "Ta不告诉你！");
        addressTv.setText(addstr);
        // The logo is loaded only when company_info exists; otherwise companyLogoImg keeps its
        // previous image.
        if (mBusinessCardBean.company_info != null) {
            GlideUtil.load(mContext,
                    mBusinessCardBean.company_info.logo,
                    companyLogoImg);
        }
        String emailstr = "邮箱：" + (TextUtils.isEmpty(mBusinessCardBean.email) ? "Ta不告诉你！" : mBusinessCardBean.email);
        emailTv.setText(emailstr);
        String sinstr = "签名：" + (TextUtils.isEmpty(mBusinessCardBean.description) ? "Ta很懒，什么都没留下" : mBusinessCardBean.description);
        singleTv.setText(sinstr);


        // Builds the QR pages: the personal code (type "0") is always first. The building-access
        // code (type "1") is appended only for building members.
        List<QrcodeTypeBean> qrlist = new ArrayList<>();
        final QrcodeTypeBean PersonCodeBean = new QrcodeTypeBean();
        PersonCodeBean.qrdodepaht = mBusinessCardBean.qrcode;
        PersonCodeBean.type = "0";
        final QrcodeTypeBean BuidingCodeBean = new QrcodeTypeBean();
        // Appending "?t=" plus the current milliseconds makes the building-access path a distinct
        // string on every refresh.
        BuidingCodeBean.qrdodepaht = mBusinessCardBean.qr_building_access + "?t=" + System.currentTimeMillis();
        BuidingCodeBean.type = "1";
        qrlist.add(PersonCodeBean);
        if (isBuildMember == 1)
            qrlist.add(BuidingCodeBean);
        // Replaces the adapter contents, so a refresh never stacks duplicate QR pages.
        mQradpter.clearAndAddAll(qrlist);
        if (mScrollListener != null)
            qrcoderv.removeOnScrollListener(mScrollListener);
        mScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        };
        qrcoderv.addOnScrollListener(mScrollListener);
    }


    /**
     * 设置spannablestring
     */
    private void setSpannableString(String str1, String str2, TextView tv) {
        int length1 = str1.length();
        int length2 = str2.length();
        SpannableStringBuilder ssb = new SpannableStringBuilder(str1 + str2);
        ssb.setSpan(new AbsoluteSizeSpan(50), 0, length1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, length1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new AbsoluteSizeSpan(35), length1, length1 + length2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), length1, length1 + length2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tv.setText(ssb);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tramsmit_tv:
                // Sharing needs the loaded bean for avatar, name and nickname. Before the first
                // successful load the user is told to reopen the screen.
                if (mBusinessCardBean == null) {
                    ToastUtil.show(BusinessCardActivity.this, "数据获取异常，请重新进入获取名片信息");
                    return;
                }
                String imagpath = mBusinessCardBean.avatar;
                Intent intent = new Intent(this, ShareGoodsDetailActivity.class);
                intent.putExtra("extra:is_share_app", true);
                intent.putExtra("share_id", mMemberIdString);
                // The share target receives the member id, a page route, the avatar as image, the
                // name as title, and "<nickname>个人名片" as content.
                intent.putExtra("share_url_", "#/pages/shareProfile/shareProfile");
                intent.putExtra("extra:share_url", "");
                intent.putExtra("extra:share_image_url", imagpath);
                intent.putExtra("extra:share_title", mBusinessCardBean.name);
                intent.putExtra("extra:share_content", mBusinessCardBean.nickname + "个人名片");
                startActivity(intent);
                // Replaces the default activity transition with a fade for the share screen.
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

                break;
            case R.id.leftImgBtn:
                finish();

                break;
            case R.id.edit_tv:
                // Editing opens the personal data settings; the card here is not reloaded by this
                // click.
                startIntent(SettingPersonalDataActivity.class);
                break;
        }
    }


    @Override
    public void onSuccess(BusinessCardBean data) {
        dismissProgressDialog();
        // Closes any loading dialog opened by a QR refresh, then renders the returned card.
        refreshUI(data);
    }

    @Override
    public void onFail(String failMsg, int errorNo) {
        dismissProgressDialog();
        // Shows the biz failure message and leaves the current card untouched.
        ToastUtil.show(this, failMsg);
    }

    /**
     * Maps an owner type code to a label for 1 through 5. Any other value yields an empty string.
     */
    private String getOwnerAuth(int type) {
        switch (type) {
            case 1:
                return "职员";
            case 2:
                return "贵宾";
            case 3:
                return "访客";
            case 4:
                return "游客";
            case 5:
                return "业主";
        }
        return "";
    }

}

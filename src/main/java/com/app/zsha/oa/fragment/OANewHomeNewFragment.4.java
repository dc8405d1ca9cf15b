package com.app.zsha.oa.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.app.library.activity.BaseFragment;
import com.app.library.utils.LogUtil;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.adapter.OAPeopleRecordListAdapter;
import com.app.zsha.bean.CardInfo;
import com.app.zsha.biz.GetMineBiz;
import com.app.zsha.biz.OAHomeCardInfoBiz;
import com.app.zsha.businesshall.biz.GetOwnerBiz;
import com.app.zsha.oa.bean.EmployeesLocationBean;
import com.app.zsha.oa.bean.ExplainBean;
import com.app.zsha.oa.bean.IntenviewMemberListBean;
import com.app.zsha.oa.bean.OAAttendanceSettingBean;
import com.app.zsha.oa.bean.OAOperationRecordBean;
import com.app.zsha.oa.bean.OutMemberBean;
import com.app.zsha.oa.bean.PeopleRecordListBean;
import com.app.zsha.oa.bean.PerformanceDetailBean;
import com.app.zsha.oa.biz.GetEmployeesLocationBiz;
import com.app.zsha.oa.biz.GetInterviewMemberListBiz;
import com.app.zsha.oa.biz.GetOutMemberListBiz;
import com.app.zsha.oa.biz.GetRecordListBiz;
import com.app.zsha.oa.biz.OAOperationRecordBiz;
import com.app.zsha.oa.biz.OAPermissionListBiz;
import com.app.zsha.oa.biz.PerformanceDetailBiz;
import com.app.zsha.oa.config.PConstant;
import com.app.zsha.oa.util.OATimeUtils;
import com.app.zsha.oa.widget.time.utils.Utils;
import com.app.zsha.shop.bean.MyShopsBean;
import com.app.zsha.utils.GlideRoundTransform;
import com.app.zsha.utils.user.UserUtils;
import com.app.zsha.widget.CommunicationGridView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.google.gson.Gson;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Home page fragment that fills the business-card views, the identity badge, the monthly
 * performance line, one summary row in the record grid, and map markers for employee locations.
 */
public class OANewHomeNewFragment extends BaseFragment implements View.OnClickListener,
        AMap.OnInfoWindowClickListener, AMap.OnMarkerClickListener,
        AMapLocationListener, GeocodeSearch.OnGeocodeSearchListener {

    private static OANewHomeNewFragment newFragment;

    private MyShopsBean mMyShopsBean;
    private ImageView mCompanyLogoImg;
    private TextView mCompanyNameTv, mJobTv, mAddrTv,
            mEmailTv, mDescriptionTv, mMoneyTv, mMessageTv, mFansTv, personalIntroductionTv;
    private LinearLayout positionLayout;

    private OAHomeCardInfoBiz mOaHomeCardInfoBiz;

    private TextView tvJX;

    private List<EmployeesLocationBean> mEmployeesLocationBeanList;

    private int isBuildMember;
    private int joinType;

    private List<OutMemberBean> mListbean;


    GetEmployeesLocationBiz.OnListener mEmployeesLocationCallBack = new GetEmployeesLocationBiz.OnListener() {
        @Override
        public void onSuccess(List<EmployeesLocationBean> list) {
            // The field ends up holding the callback's own list, which may be null or empty.
            // Markers are redrawn only for a non-empty list.
            mEmployeesLocationBeanList = new ArrayList<>();
            mEmployeesLocationBeanList = list;
            // Cleared on both success and failure, so a later location request is not held back by
            // this flag.
            isemployeesrequest = false;
            if (list != null && list.size() > 0) {
                upmapmarker(list);
            }
        }

        @Override
        public void onFail(String error, int status) {
            isemployeesrequest = false;
            ToastUtil.show(getContext(), error);
        }
    };

    /**
     * 最新操作记录
     */
    OAOperationRecordBiz.OnCallbackListener mOperationRecordListCallBack = new OAOperationRecordBiz.OnCallbackListener() {
        @Override
        public void onSuccess(List<OAOperationRecordBean> dataList) {
            // Only the newest entry (index 0) is shown. An empty or null list shows a placeholder
            // row with the shop logo when one is known.
            if (dataList != null && dataList.size() > 0) {
                mRecordEmptyview.setVisibility(View.GONE);
                mRecordGridView.setVisibility(View.VISIBLE);
                List<PeopleRecordListBean> beanList = new ArrayList<>();
                PeopleRecordListBean bean = new PeopleRecordListBean();
                bean.setRemark(dataList.get(0).getRemark());
                bean.setTime(dataList.get(0).getTime());
                bean.setName(dataList.get(0).getName());
                bean.setAvatar(dataList.get(0).getAvator());
                beanList.add(bean);
                mRecordListAdapter.setType(1);
                mRecordListAdapter.setDataSource(beanList);
            } else {
                List<PeopleRecordListBean> beanList = new ArrayList<>();
                PeopleRecordListBean bean = new PeopleRecordListBean();
                bean.setName("大本营");
                bean.setRemark("暂无动态");
                if(mMyShopsBean != null && !TextUtils.isEmpty(mMyShopsBean.logo)){
                    bean.setAvatar(mMyShopsBean.logo);
                }
                // Epoch seconds as an unformatted string, e.g. 1700000000123 ms gives
                // "1700000000". The member and outing placeholders below format the time as
                // "yyyy-MM-dd HH:mm" instead and use adapter type 2.
                bean.setTime(System.currentTimeMillis() / 1000 + "");
                beanList.add(bean);
                mRecordListAdapter.setType(1);
                mRecordListAdapter.setDataSource(beanList);
            }
        }

        @Override
        public void onFailure(String error, int status) {

        }
    };


    /**
     * 成员打卡记录
     */
    GetInterviewMemberListBiz.OnListener memberListCallBack = new GetInterviewMemberListBiz.OnListener() {
        @Override
        public void onSuccess(List<IntenviewMemberListBean> dataList) {
            if (dataList != null && dataList.size() > 0) {
                mRecordEmptyview.setVisibility(View.GONE);
                mRecordGridView.setVisibility(View.VISIBLE);
                List<PeopleRecordListBean> beanList = new ArrayList<>();
                PeopleRecordListBean bean = new PeopleRecordListBean();
                String stat;
                // is_normal "9" takes precedence over status. Otherwise status "1" shows 工作中, and
                // any other value shows 休息中.
                if (dataList.get(0).getIs_normal().equals("9")) {
                    stat = "外出签到";
                } else {
                    if (dataList.get(0).getStatus().equals("1")) {
                        stat = "工作中";
                    } else {
                        stat = "休息中";
                    }
                }
                bean.setName(dataList.get(0).getName());
                bean.setRemark(stat);
                bean.setAvatar(dataList.get(0).getAvatar());
                // The time is passed as received, with adapter type 2.
                bean.setTime(dataList.get(0).getDkdt());
                beanList.add(bean);
                mRecordListAdapter.setType(2);
                mRecordListAdapter.setDataSource(beanList);
            } else {
                List<PeopleRecordListBean> beanList = new ArrayList<>();
                PeopleRecordListBean bean = new PeopleRecordListBean();
                bean.setName("大本营");
                bean.setRemark("暂无成员");
                bean.setAvatar(mMyShopsBean.logo);
                bean.setTime(OATimeUtils.getTime(System.currentTimeMillis() / 1000 + "", "yyyy-MM-dd HH:mm"));
                beanList.add(bean);
                mRecordListAdapter.setType(2);
                mRecordListAdapter.setDataSource(beanList);
            }
        }

        @Override
        public void onFail(String error, int status) {

        }
    };


    /**
     * 外出打卡记录
     */
    GetOutMemberListBiz.OnCallbackListener mMemberListCallback = new GetOutMemberListBiz.OnCallbackListener() {
        @Override
        public void onSuccess(List<OutMemberBean> dataList) {
            mListbean = dataList;
            if (dataList != null && dataList.size() > 0) {
                mRecordEmptyview.setVisibility(View.GONE);
                mRecordGridView.setVisibility(View.VISIBLE);
                List<PeopleRecordListBean> beanList = new ArrayList<>();
                PeopleRecordListBean bean = new PeopleRecordListBean();
                String currentTime = OATimeUtils.getTime(System.currentTimeMillis(), "HH:mm");
                // Compares "HH:mm" strings by character order, which matches clock order only
                // while both are zero-padded 24-hour times. For example "09:30" before an etime of
                // "18:00" gives 外出中, and an equal time gives 外出结束.
                if (currentTime.compareTo(dataList.get(0).etime) < 0) {
                    bean.setRemark("外出中");
                } else {
                    bean.setRemark("外出结束");
                }
                bean.setName(dataList.get(0).name);
                bean.setAvatar(dataList.get(0).avatar);
                // explain holds a JSON string, and the time shown in the row is taken from it
                // rather than from the record itself.
                ExplainBean explainBean = new Gson().fromJson(dataList.get(0).explain, ExplainBean.class);
                bean.setTime(explainBean.getNewTime());
                beanList.add(bean);
                mRecordListAdapter.setType(1);
                mRecordListAdapter.setDataSource(beanList);
            } else {
                List<PeopleRecordListBean> beanList = new ArrayList<>();
                PeopleRecordListBean bean = new PeopleRecordListBean();
                bean.setName("大本营");
                bean.setRemark("暂无外勤");
                bean.setAvatar(mMyShopsBean.logo);
                bean.setTime(OATimeUtils.getTime(System.currentTimeMillis() / 1000 + "", "yyyy-MM-dd HH:mm"));
                beanList.add(bean);
                mRecordListAdapter.setType(2);
                mRecordListAdapter.setDataSource(beanList);
            }
        }

        @Override
        public void onFailure(String error, int status) {
        }

    };


    /**
     * Request-in-progress flags. The callbacks clear them whatever the outcome.
     */
    public boolean isrecordrequest = false;
    public boolean isemployeesrequest = false;
    /**
     * Selects which record view the team-activity result fills. It starts at 1.
     */
    private int currentMoreClick = 1;

    /**
     * 团队动态
     */
    GetRecordListBiz.OnListener mRecordListCallBack = new GetRecordListBiz.OnListener() {
        @Override
        public void onSuccess(List<PeopleRecordListBean> peopleRecordListBeanList) {
            isrecordrequest = false;

            // A result is applied only when currentMoreClick is 3. For any other value the grid is
            // left as it was.
            switch (currentMoreClick) {
                case 3:
                    if (peopleRecordListBeanList != null && peopleRecordListBeanList.size() > 0) {
                        mRecordEmptyview.setVisibility(View.GONE);
                        mRecordGridView.setVisibility(View.VISIBLE);
                    } else {
                        mRecordEmptyview.setVisibility(View.VISIBLE);
                        mRecordGridView.setVisibility(View.GONE);
                    }
                    // The list is trimmed to its first item. A list of size 0 or 1, or null, is
                    // passed to the adapter unchanged.
                    if (peopleRecordListBeanList != null && peopleRecordListBeanList.size() > 1) {
                        mRecordListAdapter.setType(3);
                        mRecordListAdapter.setDataSource(peopleRecordListBeanList.subList(0, 1));
                    } else {
                        mRecordListAdapter.setType(3);
                        mRecordListAdapter.setDataSource(peopleRecordListBeanList);
                    }
                    break;
            }


        }

        @Override
        public void onFail(String error, int status) {
            isrecordrequest = false;
            ToastUtil.show(getContext(), error);
        }
    };


    /**
     * 绩效
     */
    PerformanceDetailBiz.OnCallBackListener mPerformanceDetailCallBack = new PerformanceDetailBiz.OnCallBackListener() {
        @Override
        public void onSuccess(PerformanceDetailBean bean) {
            // A null bean or an empty mouth_total shows a dash instead of a figure.
            if (bean != null && !TextUtils.isEmpty(bean.mouth_total)) {
                tvJX.setText("当月绩效：" + Utils.getCommaFormat(bean.mouth_total, "0"));
            } else {
                tvJX.setText("当月绩效：—");
            }
        }

        @Override
        public void onFail(String error, int status) {
            ToastUtil.show(getActivity(), error);
        }
    };

    /**
     * 获取信息
     */
    OAHomeCardInfoBiz.OnAcceptListener mOAHomeCardInfoCallBack = new OAHomeCardInfoBiz.OnAcceptListener() {
        @Override
        public void onAcceptSuccess(CardInfo cardInfo) {
            // Views are updated only when flag is "1". Any other flag leaves the previous card
            // contents in place.
            if (cardInfo != null && cardInfo.flag.equals("1")) {
                mEmailTv.setText("邮箱：" + (TextUtils.isEmpty(cardInfo.email) ? "Ta不告诉你！" : cardInfo.email));
                mDescriptionTv.setText("签名:" + (TextUtils.isEmpty(cardInfo.description) ? "Ta很懒，什么都没有留下！" : cardInfo.description));
                // The same description fills both the "签名:" line and the introduction text, with
                // the same fallback wording.
                personalIntroductionTv.setText(TextUtils.isEmpty(cardInfo.description) ? "Ta很懒，什么都没有留下！" : cardInfo.description);

                mMessageTv.setText(cardInfo.message_count);
                mFansTv.setText(cardInfo.fans_num);

                // The wallet amount view is shown only when is_open_wallet passes
                // PConstant.isTrue.
                if (PConstant.isTrue(cardInfo.is_open_wallet)) {
                    mMoneyTv.setVisibility(View.VISIBLE);
                } else {
                    mMoneyTv.setVisibility(View.GONE);
                }

                // The QR code goes into businessCardImg, center-cropped with rounded corners. The
                // default head icon is shown while loading and on error.
                Glide.with(OANewHomeNewFragment.this)
                        .load(cardInfo.qrcode)
                        .placeholder(R.drawable.com_default_head_ic).transform(new CenterCrop(getActivity()), new GlideRoundTransform(getActivity(), 3))
                        .error(R.drawable.com_default_head_ic)
                        .into(businessCardImg);

                // Without company_info, fixed fallback texts are used and the company logo is not
                // reloaded.
                if (cardInfo.company_info != null) {
                    mCompanyNameTv.setText(TextUtils.isEmpty(cardInfo.company_info.name) ? "暂未创建公司或加入公司！" : cardInfo.company_info.name);
                    mAddrTv.setText("地址：" + (TextUtils.isEmpty(cardInfo.company_info.address) ? "Ta不告诉你！" : cardInfo.company_info.address));
                    mJobTv.setText((TextUtils.isEmpty(cardInfo.name) ? "未实名" : cardInfo.name) + (TextUtils.isEmpty(cardInfo.company_info.job_name) ? " | 暂无职位" : " | " + cardInfo.company_info.job_name));
                    Glide.with(OANewHomeNewFragment.this)
                            .load(cardInfo.company_info.logo)
                            .placeholder(R.drawable.ico_company_default).transform(new CenterCrop(getActivity()), new GlideRoundTransform(getActivity(), 3))
                            .error(R.drawable.ico_company_default)
                            .into(mCompanyLogoImg);
                } else {
                    mCompanyNameTv.setText("Ta不告诉你！");
                    mAddrTv.setText("地址:Ta不告诉你！");
                    mJobTv.setText(cardInfo.name + " | 暂无职位");
                }

            }
        }

        @Override
        public void onAcceptFail(String error, int status) {
            ToastUtil.show(getContext(), error);
        }
    };

    /**
     * 身份标识
     */
    private GetOwnerBiz.CallBackListener getOwnerCallback = new GetOwnerBiz.CallBackListener() {
        @Override
        public void onFailure(String error, int status) {
            // INVISIBLE rather than GONE, so the surrounding layout keeps its space.
            positionLayout.setVisibility(View.INVISIBLE);
        }

        @Override
        public void onSuccess(String result) {
            // A null result leaves the badge layout as it was.
            if (result != null) {
                try {
                    JSONObject object = new JSONObject(result);
                    // Both keys must be present and numeric. Otherwise getInt throws JSONException
                    // and the badge layout is hidden.
                    isBuildMember = object.getInt("is_build_member");
                    joinType = object.getInt("join_type");
                    isStaffStatusiv.setImageResource(UserUtils.Companion.userIdentityLogo(joinType, isBuildMember));
                    positionLayout.setVisibility(View.VISIBLE);
                } catch (JSONException e) {
                    e.printStackTrace();
                    positionLayout.setVisibility(View.INVISIBLE);
                }
            }
        }
    };

    /**
     * Each call replaces the instance kept in the static field with a new one.
     */
    public static OANewHomeNewFragment newInstance() {
        newFragment = new OANewHomeNewFragment();
        return newFragment;
    }

    private OAAttendanceSettingBean bean;

    private ImageView businessCardImg, isStaffStatusiv;
    private CommunicationGridView mRecordGridView;
    private GetMineBiz mGetMineBiz;
    private LinearLayout mRecordEmptyview;


    private OAPermissionListBiz mPermissionListBiz;


    private OAPeopleRecordListAdapter mRecordListAdapter;


    /**
     * Re-requests the card info and mine data only if their biz objects already exist. The
     * permission biz is created on first use. When no shop is known, an empty company id is sent.
     */
    public void setrefresh() {
        LogUtil.info(this.getClass(), "刷新个人界面 OANewHomeNewFragment => setrefresh()");
        //getCardInfo
        if (mOaHomeCardInfoBiz != null) {
            mOaHomeCardInfoBiz.request("");
        }
        if (mGetMineBiz != null) {
            mGetMineBiz.request();
        }

        if (mPermissionListBiz == null) {
            mPermissionListBiz = new OAPermissionListBiz(mPermissionListCallBack);
        }
        if (mMyShopsBean == null) {
            mPermissionListBiz.requestSelf("1000", "1", "", 1);
        } else {
            mPermissionListBiz.requestSelf("1000", "1", mMyShopsBean.companyId, 1);
        }

        initJiaofei();
    }


    /**
     * May return null until a shop has been assigned.
     */
    public MyShopsBean getmMyShopsBean() {
        return mMyShopsBean;
    }

}

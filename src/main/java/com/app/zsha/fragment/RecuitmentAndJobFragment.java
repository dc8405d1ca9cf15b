/*
 * Builds a recruitment home screen with four lists: hot companies and hot job seekers in
 * horizontal rows, job postings and extra resumes in vertical lists. findView binds each
 * RecyclerView to its adapter and an item click that opens a company's job offer list, a job offer
 * detail or a resume detail. initialize then fires three independent requests whose callbacks
 * append their results to the adapters. Job seeker results are filtered to those flagged for the
 * home page and split: the first ten fill the horizontal row and the rest go to the resume list,
 * whose section is visible only when there are more than ten.
 */
package com.app.zsha.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.library.activity.BaseFragment;
import com.app.library.widget.MyNestedScrollView;
import com.app.zsha.R;
import com.app.zsha.activity.CompanyIndexSearch3Activity;
import com.app.zsha.activity.CompanyIndexSearch4Activity;
import com.app.zsha.activity.CreateAllStasusActivity;
import com.app.zsha.adapter.HotCompanyAdapter;
import com.app.zsha.adapter.HotJobSeekerAdapter;
import com.app.zsha.adapter.JobAdapter;
import com.app.zsha.adapter.ResumeAdapter;
import com.app.zsha.bean.HotCompanyBean;
import com.app.zsha.bean.HotJobSeekerBean;
import com.app.zsha.bean.HotJoinWorkBean;
import com.app.zsha.biz.HotCompanyBiz;
import com.app.zsha.biz.HotJobSeekerBiz;
import com.app.zsha.biz.HotJoinWorkBiz;
import com.app.zsha.oa.hr.activity.OAJobOfferDetailActivity;
import com.app.zsha.oa.hr.activity.OARecruitmentJobOfferListActivity;
import com.app.zsha.oa.hr.ui.ResumeDetailActivity;
import com.app.zsha.utils.ToastUtil;
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 招聘求职 Fragment
 */
public class RecuitmentAndJobFragment extends BaseFragment {
    private MyNestedScrollView mNestedScrollView;
    private RecyclerView hotCompanyRecyclerView;
    private RecyclerView hotobSeekerRecyclerView;
    private RecyclerView jobRecyclerView;
    private RecyclerView resumeRecyclerView;
    private TextView lookAllJobTv;
    private TextView resumeAllTv;
    private LinearLayout resumeLyaout;
    private ImageView showImgView;
    private ImageView hideImgView;

    private HotCompanyAdapter mHotCompanyAdapter;
    private HotJobSeekerAdapter mHotJobSeekerAdapter;
    private ResumeAdapter mResumeAdapter;
    private JobAdapter mJobAdapter;
    private HotCompanyBiz hotCompanyBiz;
    /**
     * Page index for the hot company request; refreshHotCompany resets it to 0 before each
     * request.
     */
    private int hotCompanyPage = 0;
    /**
     * Never assigned here, so every job seeker request asks for page 0; the same holds for
     * mJoinWorkPage.
     */
    private int mFindWorkPage;
    private int mJoinWorkPage;
    private HotJobSeekerBiz mFindWorkPersonBiz;
    private HotJoinWorkBiz mJoinWorkBiz;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String from) {
        return inflater.inflate(R.layout.fragment_recuitment_and_job, container, false);
    }

    @Override
    protected void findView() {
        mNestedScrollView = (MyNestedScrollView) findViewById(R.id.mNestedScrollView);
        showImgView = (ImageView) findViewById(R.id.showImgView);
        hideImgView = (ImageView) findViewById(R.id.hideImgView);
        // Hands the scroll view and both image views to a BaseFragment helper; only showImgView is
        // registered for clicks further down.
        setOnScrollAndScrollChangeListener(mNestedScrollView, showImgView, hideImgView);
        hotCompanyRecyclerView = (RecyclerView) findViewById(R.id.hotCompanyRecyclerView);
        // Each RecyclerView gets its own new manager from the helper, because a LayoutManager can
        // be attached to only one RecyclerView at a time.
        hotCompanyRecyclerView.setLayoutManager(setHLayoutManager());
        mHotCompanyAdapter = new HotCompanyAdapter(getActivity());
        mHotCompanyAdapter.setOnItemClickListener(new EasyRVAdapter.OnItemClickListener<HotCompanyBean>() {
            @Override
            public void onItemClick(View v, int p, HotCompanyBean data) {
                Intent intent = new Intent(getActivity(), OARecruitmentJobOfferListActivity.class);
                // The company id goes under the "extra:company_id" key, so the key must match what
                // the job offer list screen reads.
                intent.putExtra("extra:company_id", data.companyId);
                startActivity(intent);
            }
        });
        hotCompanyRecyclerView.setAdapter(mHotCompanyAdapter);
        hotobSeekerRecyclerView = (RecyclerView) findViewById(R.id.rv_job_seeker);
        hotobSeekerRecyclerView.setLayoutManager(setHLayoutManager());
        mHotJobSeekerAdapter = new HotJobSeekerAdapter(getActivity());
        mHotJobSeekerAdapter.setOnItemClickListener(new EasyRVAdapter.OnItemClickListener<HotJobSeekerBean>() {
            @Override
            public void onItemClick(View v, int p, HotJobSeekerBean data) {
                // Opens the resume detail for the tapped member, passing false, false and null as
                // the first three arguments; the resume list below uses the same call.
                ResumeDetailActivity.Companion.getInstance(false, false, null, data.memberId, getContext());
            }
        });
        hotobSeekerRecyclerView.setAdapter(mHotJobSeekerAdapter);
        jobRecyclerView = (RecyclerView) findViewById(R.id.rv_job_seeker_job);
        // The vertical manager refuses to scroll, so this list lays out in full and moves with the
        // enclosing nested scroll view.
        jobRecyclerView.setLayoutManager(setVLayoutManager());
        mJobAdapter = new JobAdapter(getActivity());
        mJobAdapter.setOnItemClickListener(new EasyRVAdapter.OnItemClickListener<HotJoinWorkBean>() {
            @Override
            public void onItemClick(View v, int p, HotJoinWorkBean data) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), OAJobOfferDetailActivity.class);
                intent.putExtra("extra:id", data.id);
                intent.putExtra("extra:company_id", data.companyId);
                startActivity(intent);
            }
        });
        jobRecyclerView.setAdapter(mJobAdapter);
        resumeRecyclerView = (RecyclerView) findViewById(R.id.rv_resume);
        resumeRecyclerView.setLayoutManager(setVLayoutManager());
        mResumeAdapter = new ResumeAdapter(this.getActivity());
        resumeRecyclerView.setAdapter(mResumeAdapter);
        mResumeAdapter.setOnItemClickListener(new EasyRVAdapter.OnItemClickListener<HotJobSeekerBean>() {
            @Override
            public void onItemClick(View v, int p, HotJobSeekerBean data) {
                ResumeDetailActivity.Companion.getInstance(false, false, null, data.memberId, getContext());
            }
        });
        lookAllJobTv = (TextView) findViewById(R.id.tv_look_all);
        resumeAllTv = (TextView) findViewById(R.id.tv_resume_all);
        resumeLyaout = (LinearLayout) findViewById(R.id.ll_resume);
        // Routes showImgView, lookAllJobTv and resumeAllTv to onClick; hideImgView and the list
        // items are handled elsewhere.
        setViewOnClickListener(this, lookAllJobTv, resumeAllTv, showImgView);

    }

    @Override
    protected void initialize() {
        // The three requests are independent and their callbacks may arrive in any order; each
        // callback touches only its own adapters.
        refreshHotCompany();
        refreshHotFindWorkPersonal();
        refreshHotJoinWork();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.showImgView:
                startActivity(new Intent(getActivity(), CreateAllStasusActivity.class));
                break;
            case R.id.tv_look_all:
                startActivity(new Intent(getActivity(), CompanyIndexSearch3Activity.class));
                break;
            case R.id.tv_resume_all:
                startActivity(new Intent(getActivity(), CompanyIndexSearch4Activity.class));
                break;
        }
    }

    HotCompanyBiz.OnCallBackListener hotCompanyCallBack = new HotCompanyBiz.OnCallBackListener() {
        @Override
        public void onSuccess(List<HotCompanyBean> hotCompanyBean) {
            // Appends rather than replaces, so the adapter shows whatever earlier calls already
            // added plus this page.
            mHotCompanyAdapter.addAll(hotCompanyBean);
        }

        @Override
        public void onFail(String error, int errorCode) {
            // Every failure callback shows only the error text as a toast; errorCode is ignored.
            ToastUtil.show(getActivity(), error);
        }
    };

    HotJobSeekerBiz.OnCallBackListener mFindWorkPersonCallBack = new HotJobSeekerBiz.OnCallBackListener() {
        @Override
        public void onSuccess(List<HotJobSeekerBean> hotJobSeekerBeanList) {
            List<HotJobSeekerBean> showList = new ArrayList<>();

            // Null entries are skipped, and only entries whose is_show_home equals 1 are kept.
            for (int i = 0; i < hotJobSeekerBeanList.size(); i++) {
                HotJobSeekerBean unFollow = hotJobSeekerBeanList.get(i);
                if (unFollow != null) {
                    if (1 == unFollow.is_show_home) {
                        showList.add(unFollow);
                    }
                }
            }
            int size = showList.size();
            // With 13 kept entries, indices 0 to 9 go to the hot row and indices 10 to 12 go to
            // the resume list (subList's end is exclusive), and the resume section is shown; with
            // exactly 10 or fewer, all of them go to the row and the section is hidden.
            if (size > 10) {
                mHotJobSeekerAdapter.addAll((showList.subList(0, 10)));
                mResumeAdapter.addAll((showList.subList(10, size)));
                resumeLyaout.setVisibility(View.VISIBLE);
            } else {
                mHotJobSeekerAdapter.addAll(showList);
                resumeLyaout.setVisibility(View.GONE);
            }

        }

        @Override
        public void onFail(String error, int errorCode) {
            ToastUtil.show(getActivity(), error);
        }
    };

    HotJoinWorkBiz.OnCallBackListener mJoinWorkCallBack = new HotJoinWorkBiz.OnCallBackListener() {
        @Override
        public void onSuccess(List<HotJoinWorkBean> hotJoinWorkBeanList) {
            mJobAdapter.addAll(hotJoinWorkBeanList);
        }

        @Override
        public void onFail(String error, int errorCode) {
            ToastUtil.show(getActivity(), error);
        }
    };

    /**
     * 请求数据
     */
    private void refreshHotCompany() {
        //刷新时候
        hotCompanyPage = 0;
        // The biz is created once and reused, so later refreshes keep the same callback instead of
        // building new request objects.
        if (hotCompanyBiz == null) {
            hotCompanyBiz = new HotCompanyBiz(hotCompanyCallBack);
        }
        hotCompanyBiz.request(hotCompanyPage);
    }

    /**
     * 请求数据
     */
    private void refreshHotFindWorkPersonal() {
        if (mFindWorkPersonBiz == null) {
            mFindWorkPersonBiz = new HotJobSeekerBiz(mFindWorkPersonCallBack);
        }
        // Passes 13 as the second argument; the callback splits whatever comes back at ten, so
        // anything past the tenth kept entry lands in the resume list.
        mFindWorkPersonBiz.request(mFindWorkPage, 13);
    }

    /**
     * 请求数据
     */
    private void refreshHotJoinWork() {
        if (mJoinWorkBiz == null) {
            mJoinWorkBiz = new HotJoinWorkBiz(mJoinWorkCallBack);
        }
        // Passes 3 as the second argument; the job callback adds whatever list it receives.
        mJoinWorkBiz.request(mJoinWorkPage, 3);
    }

    private LinearLayoutManager setVLayoutManager() {
        // An anonymous subclass whose canScrollVertically returns false, so the RecyclerView never
        // scrolls itself vertically.
        LinearLayoutManager layout = new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        return layout;
    }

    private LinearLayoutManager setHLayoutManager() {
        // The empty anonymous body adds nothing; the manager behaves like a plain
        // LinearLayoutManager turned horizontal.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity()) {
        };
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        return layoutManager;
    }


}

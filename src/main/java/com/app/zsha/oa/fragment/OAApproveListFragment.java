/*
 * Shows four approval lists in a ViewPager built by SlidePagerCommon, tied to four radio buttons
 * and a sliding cursor. initialize reads the type from the host activity's intent and copies it
 * into a static field of OAApproveNewListActivity. It then builds the pages through the
 * overridable pages() and registers this fragment as the page change listener. Each time a page is
 * selected, refresh() calls that page's setRefresh, and setrefresh lets the host refresh whichever
 * page is current. The tips text opens the new-message list.
 */
package com.app.zsha.oa.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.app.library.activity.BaseFragment;
import com.app.library.common.SlidePagerCommon;
import com.app.zsha.R;
import com.app.zsha.oa.activity.OAApproveNewListActivity;
import com.app.zsha.oa.activity.OANewMessageListActivity;

/**
 * 审批列表页签：待我审批、我已审批、我发起的、知会我的，翻到哪页就刷新哪页
 */
public class OAApproveListFragment extends BaseFragment implements ViewPager.OnPageChangeListener {
    /**
     * Static, so one value is shared by every instance and by other classes; it stays 3 until
     * initialize overwrites it from the intent.
     */
    public static int institutiontype = 3;

    private ViewPager mViewPage;
    private Fragment[] mPages;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String tag) {
        return inflater.inflate(R.layout.oa_new_approe_list_activity, container, false);
    }

    @Override
    protected void findView() {
        findViewById(R.id.approve_new_tips_tv).setOnClickListener(this);
        mViewPage = (ViewPager) findViewById(R.id.viewPage);
    }

    @Override
    protected void initialize() {
        // Falls back to 3 when the host intent has no "extra:type_id".
        institutiontype = getActivity().getIntent().getIntExtra("extra:type_id", 3);
        OAApproveNewListActivity.institutiontype = institutiontype;
        // mPages is set here, before the listener is registered, so onPageSelected and setrefresh
        // can index it; the array follows the order of the four radio buttons and cursor anchors
        // below.
        mPages = pages();
        SlidePagerCommon pager = new SlidePagerCommon(getActivity());
        pager.addSlideRadioId((RadioGroup) findViewById(R.id.radio_group), R.id.approve_type1_rb, R.id.approve_type2_rb,
                R.id.approve_type3_rb, R.id.approve_type4_rb);
        pager.addCursor((ImageView) findViewById(R.id.cursor_iv), findViewById(R.id.approve_type1_rl),
                findViewById(R.id.approve_type2_rl), findViewById(R.id.approve_type3_rl), findViewById(R.id.approve_type4_rl));
        pager.buildViewPager(getChildFragmentManager(), mViewPage, mPages);
        pager.setOnPageChangeListener(this);
    }

    /**
     * Subclasses override this to supply other pages; they must override refresh() too, or the new
     * page types would match none of its checks.
     */
    protected Fragment[] pages() {
        return new Fragment[]{OaApproveNeedMyFragment.newInstance(), OaApprovePassFragment.newInstance(),
                OaApproveFromMeFragment.newInstance(), OaApproveNoticyToMeFragment.newInstance()};
    }

    /**
     * The array holds plain Fragments, so the page type is tested at run time; a page of any other
     * type is silently ignored.
     */
    protected void refresh(Fragment page) {
        if (page instanceof OaApproveNeedMyFragment) {
            ((OaApproveNeedMyFragment) page).setRefresh();
        } else if (page instanceof OaApprovePassFragment) {
            ((OaApprovePassFragment) page).setRefresh();
        } else if (page instanceof OaApproveFromMeFragment) {
            ((OaApproveFromMeFragment) page).setRefresh();
        } else if (page instanceof OaApproveNoticyToMeFragment) {
            ((OaApproveNoticyToMeFragment) page).setRefresh();
        }
    }

    /**
     * mPages is null until initialize has run, so a call before then does nothing instead of
     * throwing.
     */
    public void setrefresh() {
        if (mPages != null) {
            refresh(mPages[mViewPage.getCurrentItem()]);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.approve_new_tips_tv) {
            Bundle bundle = new Bundle();
            // Marks the approval list as the origin for the message list screen.
            bundle.putInt("extra:from_where", OANewMessageListActivity.FROM_APPROVE);
            startActivityForResult(new android.content.Intent(getActivity(), OANewMessageListActivity.class).putExtras(bundle), 256);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // position indexes mPages directly, so it must be 0 to 3.
        refresh(mPages[position]);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}

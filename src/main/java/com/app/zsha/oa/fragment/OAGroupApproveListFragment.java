/*
 * Keeps the parent's pager, tabs and type handling but substitutes group variants of the four
 * approval pages. refresh is overridden together with pages(), because the parent's type checks
 * would match none of these classes and their pages would never refresh.
 */
package com.app.zsha.oa.fragment;

import android.support.v4.app.Fragment;

/**
 * 集团审批列表页签：与审批列表相同的四页，列表项与详情按集团展示
 */
public class OAGroupApproveListFragment extends OAApproveListFragment {

    @Override
    protected Fragment[] pages() {
        return new Fragment[]{OaGroupApproveNeedMyFragment.newInstance(), OaGroupApprovePassFragment.newInstance(),
                OaGroupApproveFromMeFragment.newInstance(), OaGroupApproveNoticyToMeFragment.newInstance()};
    }

    /**
     * Same dispatch as the parent, but for the group page types; any other fragment is ignored.
     */
    @Override
    protected void refresh(Fragment page) {
        if (page instanceof OaGroupApproveNeedMyFragment) {
            ((OaGroupApproveNeedMyFragment) page).setRefresh();
        } else if (page instanceof OaGroupApprovePassFragment) {
            ((OaGroupApprovePassFragment) page).setRefresh();
        } else if (page instanceof OaGroupApproveFromMeFragment) {
            ((OaGroupApproveFromMeFragment) page).setRefresh();
        } else if (page instanceof OaGroupApproveNoticyToMeFragment) {
            ((OaGroupApproveNoticyToMeFragment) page).setRefresh();
        }
    }
}

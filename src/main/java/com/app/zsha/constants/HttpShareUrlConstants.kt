/*
 * Holds the pieces of share links for an H5 page: a full base URL, a relative "?data=" prefix and
 * hash-route fragments for each share screen.
 */
package com.app.zsha.constants

/**
 * 分享跳转URL
 */

object HttpShareUrlConstants {

    const val BASE_SHARE_H5_URL: String = "https://share.example/Transmit_h5/index.html"

    const val BASE_SHARE_H5_URL_DATA: String = "Transmit_h5/index.html?data="

    private const val PATH_WEB_SHARE_MANUAL_INVITATION = "#/pages/manualInvitation/manualInvitation"

    /**
     * 企业的分享
     */
    const val SHARE_COMPANY_INFO_URL: String = "#/pages/shareCompany/shareCompany"

    const val SHARE_DETAILS_URL: String = "#/pages/shareDetail/shareDetail"

    const val SHARE_PERSONAL_DATA_URL: String = "#/pages/shareMain/shareMain"

    const val SHARE_PERSONAL_BUSINESS_CARD_URL: String = "#/pages/shareProfile/shareProfile"

    const val SHARE_PERSONAL_RESUME_URL: String = "#/pages/shareResume/shareResume"




    /**
     * Only this link is prebuilt; it joins the base URL with the manual-invitation route, while
     * the other routes are bare fragments.
     */
    const val WEB_SHARE_MANUAL_INVITATION: String = BASE_SHARE_H5_URL + PATH_WEB_SHARE_MANUAL_INVITATION
}

/*
 * Holds relative request paths, with no host and no leading slash, for resume viewing and for two
 * comment and like groups under "api/notice" and "api/wuye", as compile-time string constants.
 */
package com.app.zsha.oa

object HttpResumeUrlConstants {
    /**
     * 简历: 申请查看简历
     */
    const val RESUME_APPLYVIEWRESUME = "api/resume/applyViewResume"

    /**
     * RESUME_APPLYVIEWRESUME through RESUME_GETVIEWRESUMELIST carry the same values as the equally
     * named constants in HttpUrlConstants.
     */
    const val RESUME_VIEWRESUMECHECK = "api/resume/viewResumeCheck"

    const val RESUME_GETCONFIGINFO = "api/resume/getConfigInfo"

    const val RESUME_SETCONFIGINFO = "api/resume/setConfigInfo"

    const val RESUME_GETVIEWRESUMELIST = "api/resume/getViewResumeList"

    //员工动态接口
    const val RESUME_NOTICE_INFO = "api/notice/info"

    const val RESUME_NOTICE_COMMENTLIST = "api/notice/commentList"

    const val RESUME_NOTICE_ADDCOMMENTLIKES = "api/notice/addCommentLikes"

    const val RESUME_NOTICE_ADDLIKES = "api/notice/addLikes"

    const val RESUME_NOTICE_LIKESLISTS = "api/notice/likesList"

    //物业社区接口
    const val API_WUY_COMMENT_LIST = "api/wuye/commentList"

    const val API_WUY_SUBMIT_COMMENT = "api/wuye/submitComment"

    const val API_WUY_ADD_LIKES = "api/wuye/addLikes"

    const val API_WUY_DELETE_COMMENT = "api/wuye/deleteComment"

    const val API_WUY_ADD_COMMENTLIKES = "api/wuye/addCommentLikes"

    const val API_WUY_LIKES_LIST = "api/wuye/likesList"

}

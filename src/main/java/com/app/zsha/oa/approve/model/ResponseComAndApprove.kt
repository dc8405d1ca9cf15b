/*
 * Pairs one CompanyCreateBean with a list of OA member beans in a single object.
 */
package com.app.zsha.oa.approve.model

import com.app.zsha.oa.bean.OAMemberListBean

data class ResponseComAndApprove(var cratePeo : CompanyCreateBean , var oaList : ArrayList<OAMemberListBean>) {
    override fun toString(): String {
        return "ResponseComAndApprove(cratePeo=$cratePeo, oaList=$oaList)"
    }

}

/*
 * Loads the approval flow configuration for one flow type and set type, and turns it into the list
 * of approvers plus the company creator. request posts the stored token and company id together
 * with both ids. onResponse runs dealResponse on the reply and hands the resulting
 * ResponseComAndApprove to the listener. dealResponse reads the flow_confs array into
 * OAMemberListBean entries, removes duplicates with removeRepeat, and reads company_creat into a
 * CompanyCreateBean.
 */
package com.app.zsha.oa.approve.biz

import com.app.library.utils.LogUtil
import com.app.zsha.biz.HttpBiz
import com.app.zsha.db.DaoSharedPreferences
import com.app.zsha.oa.approve.model.CompanyCreateBean
import com.app.zsha.oa.approve.model.ResponseComAndApprove
import com.app.zsha.oa.bean.OAMemberListBean

import org.json.JSONException
import org.json.JSONObject

class SelFlowConfBiz(listener: CallBackListener) : HttpBiz() {
    private var mCallBackListener: CallBackListener? = listener

    /**
     * The arguments come in the order flow_type_id then flow_set_type, which is the reverse of
     * SetFlowConfBiz.request.
     */
    fun request(flow_type_id: Int, flow_set_type: Int) {
        var `object` = JSONObject()
        try {
            var daoSharedPreferences = DaoSharedPreferences.getInstance()
            `object`.put("key", daoSharedPreferences.currentTokenInfo)
            `object`.put("company_id", daoSharedPreferences.companyId)
            `object`.put("flow_type_id", flow_type_id)
            `object`.put("flow_set_type", flow_set_type)
        } catch (e: JSONException) {
            LogUtil.error(SelFlowConfBiz::class.java, e.message)
        }
        doOInPost("member/approve/selFlowConf", `object`)
    }

    override fun onFailure(msg: String?, responseCode: Int, requestCode: Int) {
        mCallBackListener?.onFailure(msg, responseCode)
    }

    override fun onResponse(response: String?, requestCode: Int) {
        mCallBackListener?.onSuccess(dealResponse(response))
    }

    /**
     * A missing flow_confs gives an empty list, and a missing company_creat gives an empty
     * CompanyCreateBean rather than null. Parsing errors are not caught here and propagate to the
     * caller.
     */
    public fun dealResponse(response: String?): ResponseComAndApprove {
        var list = ArrayList<OAMemberListBean>()
        var object1 = JSONObject(response)
        if (!object1.isNull("flow_confs")) {
            var flowConfs = object1.getJSONArray("flow_confs")
            for (i in 0..flowConfs.length() - 1) {
                var oaMemberListBean = OAMemberListBean()
                var flowConfsItem = flowConfs.getJSONObject(i)
                flowConfsItem.isNull("check_type")
                if (!flowConfsItem.isNull("member_id"))
                    // member_id is read as a string here, while GetOftenCheckerBiz reads it as an
                    // integer.
                    oaMemberListBean.id = flowConfsItem.getString("member_id")
                if (!flowConfsItem.isNull("name"))
                    oaMemberListBean.name = flowConfsItem.getString("name")
                if (!flowConfsItem.isNull("avatar"))
                    oaMemberListBean.avatar = flowConfsItem.getString("avatar")

                list.add(oaMemberListBean)
            }
        }

        var companyCreatBean = CompanyCreateBean()
        if (!object1.isNull("company_creat")) {
            var company_creat = object1.getJSONObject("company_creat")
            if (!company_creat.isNull("avatar"))
                companyCreatBean.avatar = company_creat.getString("avatar")
            if (!company_creat.isNull("name"))
                companyCreatBean.name = company_creat.getString("name")
            if (!company_creat.isNull("member_id"))
                companyCreatBean.member_id = company_creat.getString("member_id")
        }
        var newList = removeRepeat(list)
        return ResponseComAndApprove(companyCreatBean, newList)
    }

    /*
    * 去掉重复的，保留最后出现的*/
    public fun removeRepeat(list: List<OAMemberListBean>): ArrayList<OAMemberListBean> {
        // Walking from the end and inserting at the front keeps the last occurrence of each item,
        // as judged by indexOf and so by equals, while the kept items stay in order. For example,
        // A, B, A, C becomes B, A, C.
        var newList = ArrayList<OAMemberListBean>()
        var i = list.size - 1
        while (i>=0 ){
            var OA = list.get(i)
            if (newList.indexOf(OA) == -1) {
                newList.add(0, OA)
            }
             i--
        }
        return newList
    }


    interface CallBackListener {
        fun onSuccess(response: ResponseComAndApprove?)
        fun onFailure(msg: String?, responseCode: Int)
    }


}

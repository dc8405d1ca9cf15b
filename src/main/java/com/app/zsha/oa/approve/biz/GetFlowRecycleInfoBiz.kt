/*
 * Requests the details of one approval recycle-bin entry and turns the JSON reply into an
 * OAApproveDetailsBean for a listener. request posts the token, company id and entry id through
 * HttpBiz.doOInPost. HttpBiz then calls back into onResponse or onFailure, and both forward to the
 * CallBackListener given to the constructor. onResponse reads the reply from top to bottom: flat
 * fields first, then the member_level_data summary, then the checker list with its files and pics,
 * and last the data items, whose value is read according to their type.
 */
package com.app.zsha.oa.approve.biz

import android.text.TextUtils
import com.app.library.utils.LogUtil
import com.app.zsha.biz.HttpBiz
import com.app.zsha.db.DaoSharedPreferences
import com.app.zsha.oa.bean.OAAnnexBean
import com.app.zsha.oa.bean.OAApproveDetailsBean
import com.app.zsha.oa.bean.OAApproveDetailsCheckerBean
import com.app.zsha.oa.bean.OAApproveDetailsDataBean
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * 功能：获取回收站数据详情
 */
class GetFlowRecycleInfoBiz(listener: CallBackListener) : HttpBiz() {

    /**
     * Set at construction and not reassigned in this class. Both callbacks reach it through a
     * null-safe call, and onResponse skips all parsing when it is null.
     */
    private var mCallBackListener: CallBackListener? = listener

    /**
     * onSuccess receives the parsed bean. onFailure receives the message and response code from
     * HttpBiz; the request code is not passed on.
     */
    interface CallBackListener {
        fun onSuccess(bean: OAApproveDetailsBean?)
        fun onFailure(msg: String?, responseCode: Int)
    }

    /**
     * The reply does not come back as a return value. It arrives later through onResponse or
     * onFailure.
     */
    fun request(id: Int) {
        val params = JSONObject()
        // If a put throws, the exception is only logged. The post below is still sent with
        // whatever keys were added before the failure.
        try {
            val instance = DaoSharedPreferences.getInstance()
            params.put("key", instance.currentTokenInfo)
            params.put("company_id", instance.getCompanyId())
            params.put("id", id)
        } catch (e: JSONException) {
            LogUtil.error(GetFlowRecycleInfoBiz::class.java, e.message)
        }
        doOInPost("member/approve/getFlowRecycleInfo", params)

    }

    /**
     * Passes HttpBiz failures through unchanged and drops requestCode.
     */
    override fun onFailure(msg: String, responseCode: Int, requestCode: Int) {
        mCallBackListener?.onFailure(msg, responseCode)
    }

    override fun onResponse(response: String?, requestCode: Int) {
        // With no listener the reply is not parsed at all.
        if (mCallBackListener != null) {
            val bean = OAApproveDetailsBean()
            // One try covers the whole parse. A JSONException from any get call below stops
            // parsing at that point, and the bean is still delivered with the fields filled so
            // far.
            try {
                val jsonObject = JSONObject(response)
                // isNull is true both for a missing key and for an explicit JSON null, so either
                // case leaves the bean field at its default.
                if (!jsonObject.isNull("member_id")) {
                    bean.member_id = jsonObject.getString("member_id")
                }

                if (!jsonObject.isNull("friend")) {
                    bean.friend = jsonObject.getString("friend")
                }

                if (!jsonObject.isNull("avatar")) {
                    bean.avatar = jsonObject.getString("avatar")
                }

                if (!jsonObject.isNull("approve_id")) {
                    bean.approve_id = jsonObject.getString("approve_id")
                }

                if (!jsonObject.isNull("approve_type")) {
                    bean.approve_type = jsonObject.getString("approve_type")
                }
                if (!jsonObject.isNull("type_init_name")) {
                    bean.type_init_name = jsonObject.getString("type_init_name")
                }
                if (!jsonObject.isNull("flow_type_name")) {
                    bean.flow_type_name = jsonObject.getString("flow_type_name")
                }

                if (!jsonObject.isNull("member_name")) {
                    bean.member_name = jsonObject.getString("member_name")
                }

                if (!jsonObject.isNull("phone")) {
                    bean.phone = jsonObject.getString("phone")
                }

                if (!jsonObject.isNull("department")) {
                    bean.department = jsonObject.getString("department")
                }

                if (!jsonObject.isNull("notice")) {
                    bean.notice = jsonObject.getString("notice")
                }

                if (!jsonObject.isNull("status")) {
                    // getInt throws when the value cannot be read as an int, which ends the parse.
                    // The optInt and optLong reads below fall back to 0 instead.
                    bean.status = jsonObject.getInt("status")
                }

                if (!jsonObject.isNull("time")) {
                    bean.time = jsonObject.getString("time")
                }

                if (!jsonObject.isNull("new_read")) {
                    bean.new_read = jsonObject.optInt("new_read")
                }

                if (!jsonObject.isNull("data_id")) {
                    bean.data_id = jsonObject.optString("data_id")
                }

                if (!jsonObject.isNull("recycle_approve_id")) {
                    bean.recycle_approve_id = jsonObject.optString("recycle_approve_id")
                }

                if (!jsonObject.isNull("is_back")) {
                    bean.is_back = jsonObject.optInt("is_back")
                }

                if (!jsonObject.isNull("count_affair")) {
                    bean.count_affair = jsonObject.optInt("count_affair")
                }

                if (!jsonObject.isNull("flow_type_id")) {
                    bean.flow_type_id = jsonObject.optInt("flow_type_id");
                }

                if (!jsonObject.isNull("flow_set_type")) {
                    bean.flow_set_type = jsonObject.optInt("flow_set_type");
                }

                if (!jsonObject.isNull("level")) {
                    bean.level = jsonObject.optInt("level");
                }

                if (!jsonObject.isNull("show_record")) {
                    bean.show_record = jsonObject.optString("show_record");
                }

                if (!jsonObject.isNull("level_status")) {
                    bean.level_status = jsonObject.optInt("level_status");
                }

                if (!jsonObject.isNull("update_time")) {
                    bean.update_time = jsonObject.optLong("update_time");
                }

                if (!jsonObject.isNull("id")) {
                    bean.id = jsonObject.getString("id");
                }

                if (!jsonObject.isNull("title")) {
                    bean.title = jsonObject.optString("title");
                }

                if (!jsonObject.isNull("type")) {
                    bean.type = jsonObject.optInt("type");
                }

                // Each entry is flattened into name, a space, level and 级, with nothing between
                // entries. For example, [{name:A,level:2},{name:B,level:3}] becomes "A 2级B 3级".
                if (!jsonObject.isNull("member_level_data")) {
                    val member_level_data = jsonObject.optJSONArray("member_level_data")
                    // If the value is not an array, or the array is empty, the field keeps its
                    // default.
                    if (member_level_data != null && member_level_data.length() > 0) {
                        val memberBuffer: StringBuffer = StringBuffer()
                        for (m in 0 until member_level_data.length()) {
                            val memberObj = member_level_data.optJSONObject(m);
                            memberBuffer.append(memberObj.optString("name")).append(" ")
                                    .append(memberObj.optString("level")).append("级");
                        }
                        bean.member_level_data = if (TextUtils.isEmpty(memberBuffer.toString())) "" else memberBuffer.toString()
                    }
                }

                // Each checker object becomes one OAApproveDetailsCheckerBean in reply order.
                // getJSONArray and getJSONObject throw if checker is not an array of objects, and
                // that ends the whole parse.
                if (!jsonObject.isNull("checker")) {
                    val jsonArray = jsonObject.getJSONArray("checker")
                    for (i in 0 until jsonArray.length()) {
                        val checker = OAApproveDetailsCheckerBean()
                        val jsonObject1 = jsonArray.getJSONObject(i)
                        if (!jsonObject1.isNull("avatar")) {
                            checker.avatar = jsonObject1.getString("avatar")
                        }

                        if (!jsonObject1.isNull("friend")) {
                            checker.friend = jsonObject1.getString("friend")
                        }

                        if (!jsonObject1.isNull("member_name")) {
                            checker.member_name = jsonObject1.getString("member_name")
                        }

                        if (!jsonObject1.isNull("member_id")) {
                            checker.member_id = jsonObject1.getString("member_id")
                        }

                        if (!jsonObject1.isNull("phone")) {
                            checker.phone = jsonObject1.getString("phone")
                        }

                        if (!jsonObject1.isNull("reason")) {
                            checker.reason = jsonObject1.getString("reason")
                        }

                        if (!jsonObject1.isNull("status")) {
                            checker.status = jsonObject1.getInt("status")
                        }

                        if (!jsonObject1.isNull("position")) {
                            checker.position = jsonObject1.getInt("position")
                        }

                        if (!jsonObject1.isNull("time")) {
                            checker.time = jsonObject1.getString("time")
                        }

                        // Each files entry becomes an OAAnnexBean. Its name, url and size are read
                        // only when present.
                        if (!jsonObject1.isNull("files")) {
                            val jsonArray1 = jsonObject1.getJSONArray("files")
                            for (j in 0 until jsonArray1.length()) {
                                val annex = OAAnnexBean()
                                val jsonObject2 = jsonArray1.getJSONObject(j)
                                if (!jsonObject2.isNull("name")) {
                                    annex.name = jsonObject2.getString("name")
                                }

                                if (!jsonObject2.isNull("url")) {
                                    annex.url = jsonObject2.getString("url")
                                }

                                if (!jsonObject2.isNull("size")) {
                                    annex.size = jsonObject2.getString("size")
                                }

                                checker.files.add(annex)
                            }
                        }

                        // pics is a plain array of strings, copied in order into checker.pics.
                        if (!jsonObject1.isNull("pics")) {
                            val jsonArray2 = jsonObject1.getJSONArray("pics")
                            for (j in 0 until jsonArray2.length()) {
                                val string = jsonArray2.getString(j)
                                checker.pics.add(string)
                            }
                        }
                        // The checker is added only after its files and pics are read. A failure
                        // inside them therefore drops this checker together with the rest of the
                        // reply.
                        bean.checker.add(checker)
                    }
                }

                // Each data item becomes one OAApproveDetailsDataBean, appended to bean.data in
                // reply order.
                if (!jsonObject.isNull("data")) {
                    val jsonArrayData = jsonObject.getJSONArray("data")
                    for (k in 0 until jsonArrayData.length()) {
                        val oaApproveDetailsDataBean = OAApproveDetailsDataBean()
                        val jsonObject1 = jsonArrayData.getJSONObject(k)
                        // type must be read before value because the when below branches on it. If
                        // type is absent, the field keeps its default, and value goes to whichever
                        // branch that default selects.
                        if (!jsonObject1.isNull("type")) {
                            oaApproveDetailsDataBean.type = jsonObject1.getInt("type")
                        }
                        if (!jsonObject1.isNull("title")) {
                            oaApproveDetailsDataBean.title = jsonObject1.getString("title")
                        }
                        if (!jsonObject1.isNull("check")) {
                            oaApproveDetailsDataBean.check = jsonObject1.getString("check")
                        }
                        if (!jsonObject1.isNull("prompt")) {
                            oaApproveDetailsDataBean.prompt = jsonObject1.getString("prompt")
                        }
                        if (!jsonObject1.isNull("unit")) {
                            oaApproveDetailsDataBean.unit = jsonObject1.getString("unit")
                        }
                        if (!jsonObject1.isNull("description")) {
                            oaApproveDetailsDataBean.description = jsonObject1.getString("description")
                        }
                        if (!jsonObject1.isNull("date_type")) {
                            oaApproveDetailsDataBean.date_type = jsonObject1.getString("date_type")
                        }
                        if (!jsonObject1.isNull("multi_check")) {
                            oaApproveDetailsDataBean.multi_check = jsonObject1.getString("multi_check")
                        }
                        // The option strings are appended in order to options. They are kept
                        // separate from the item's value.
                        if (!jsonObject1.isNull("options")) {
                            val jsonArray1 = jsonObject1.getJSONArray("options")
                            for (j in 0 until jsonArray1.length()) {
                                val string = jsonArray1.getString(j)
                                oaApproveDetailsDataBean.options.add(string)
                            }
                        }

                        // The layout of "value" depends on the item type: 5 images, 7 files, 3 checked options
                        if (!jsonObject1.isNull("value")) {
                            // The three listed branches each swallow every exception, so a
                            // malformed value keeps whatever entries were already added and
                            // parsing goes on. The else branch stores value through getString as
                            // name, and a failure there is not caught locally, so it ends the
                            // whole parse.
                            when (oaApproveDetailsDataBean.type) {
                                5 -> try {
                                    val jsonArray1 = jsonObject1.getJSONArray("value")
                                    for (j in 0 until jsonArray1.length()) {
                                        val string = jsonArray1.getString(j)
                                        oaApproveDetailsDataBean.image.add(string)
                                    }
                                } catch (e: Exception) {
                                }

                                // Only name and url are read for each file. A missing key throws,
                                // which stops this branch at that entry.
                                7 -> try {
                                    val jsonArray1 = jsonObject1.getJSONArray("value")
                                    for (j in 0 until jsonArray1.length()) {
                                        val oaAnnexBean = OAAnnexBean()
                                        val jsonObject2 = jsonArray1.getJSONObject(j)
                                        oaAnnexBean.name = jsonObject2.getString("name")
                                        oaAnnexBean.url = jsonObject2.getString("url")
                                        oaApproveDetailsDataBean.annex.add(oaAnnexBean)
                                    }
                                } catch (e: Exception) {
                                }

                                3 -> try {
                                    // The strings are joined with a trailing comma, trimmed, and
                                    // the last character is dropped. For example, ["a","b"]
                                    // becomes "a,b," and then "a,b". An empty array leaves name
                                    // unset.
                                    val builder = StringBuilder()
                                    val jsonArray1 = jsonObject1.getJSONArray("value")
                                    for (j in 0 until jsonArray1.length()) {
                                        builder.append(jsonArray1.getString(j)).append(",")
                                    }
                                    if (builder.length > 0) {
                                        oaApproveDetailsDataBean.name = builder.toString().trim { it <= ' ' }.dropLast(1)
                                    }
                                } catch (e: Exception) {
                                }

                                else -> oaApproveDetailsDataBean.name = jsonObject1.getString("value")
                            }
                        }
                        // The item is added even when its value branch failed partway.
                        bean.data.add(oaApproveDetailsDataBean)
                    }
                }
            } catch (e: JSONException) {
                // Parse errors are only printed. The listener is not told about them through
                // onFailure.
                e.printStackTrace()
            }

            // This is also reached after a partial parse, and the bean passed here is never null.
            mCallBackListener?.onSuccess(bean)
        }
    }

}

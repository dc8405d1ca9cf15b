/*
 * Shows an expandable list of return records passed in as a JSON string under the "dataJSON"
 * intent extra. initialize parses that string with generateData into ApproveBackHeadModel heads.
 * Each head holds OAApproveDetailsCheckerBeanNew children carrying their attachments and pictures.
 * The list goes to ApproveBackExpandableItemAdapter on a one-column RecyclerView with the first
 * head expanded.
 */
package com.app.zsha.oa.approve.ui

import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView

import com.app.zsha.R
import com.app.zsha.oa.approve.adapter.ApproveBackExpandableItemAdapter
import com.app.zsha.oa.approve.biz.GetApproveRebackListBiz
import com.app.zsha.oa.approve.model.ApproveBackHeadModel
import com.app.zsha.oa.bean.OAAnnexBean
import com.app.zsha.oa.bean.OAApproveDetailsCheckerBeanNew
import com.chad.library.adapter.base.entity.MultiItemEntity

import org.json.JSONArray

class ApproveBackActivity : ApproveBaseActivity(), GetApproveRebackListBiz.CallBackListener {

    /**
     * Stays null when the extra is missing or empty, hence the safe calls on it.
     */
    private var mAdapter: ApproveBackExpandableItemAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?, persistentState: String?) {
        super.onCreate(savedInstanceState, persistentState)
        // super.onCreate runs first, so ApproveBaseActivity's status-bar styling is applied before
        // the layout is set.
        setContentView(R.layout.activity_approve_back)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun findView() {
        setViewsOnClick(this)
        val tv_title = findViewById<TextView>(R.id.tv_title)
        tv_title.text = "退回记录"
    }

    override fun initialize() {
        // A null extra makes the safe call yield null and an empty one yields false, so in both
        // cases nothing is parsed and no adapter is attached.
        val dataJSON = intent.getStringExtra("dataJSON")
        if (dataJSON?.isNotEmpty() == true) {
            // generateData throws JSONException on malformed input or on a head missing a required
            // key, and this method does not catch it.
            val generateData = generateData(dataJSON)
            mAdapter = ApproveBackExpandableItemAdapter(generateData)
            // A GridLayoutManager with span count 1 lays items out as a single vertical column.
            val layoutManager = GridLayoutManager(this, 1)
            val mRecyclerView = findViewById<RecyclerView>(R.id.mRecyclerView)
            mRecyclerView.layoutManager = layoutManager
            findViewById<RecyclerView>(R.id.mRecyclerView).adapter = mAdapter
            // expand(0) opens the first head's children; with isOnlyExpandOne false, expanding
            // another head does not collapse this one.
            mAdapter?.expand(0)
            mAdapter?.isOnlyExpandOne = false
        }
    }

    override fun onClick(v: View?) {
    }

    override fun onSuccess(response: String?) {
        TODO("Not yet implemented")
    }

    override fun onFailure(msg: String?, responseCode: Int) {
        TODO("Not yet implemented")
    }

    // 将退回记录 JSON 解析为可展开列表数据
    private fun generateData(jsonData: String): ArrayList<MultiItemEntity> {
        // Every element of the top-level array becomes one ApproveBackHeadModel, in array order.
        // Head keys are read with getInt, getString and getLong, which throw when a key is absent.
        // Each head must therefore carry id, data_id, company_id, the member and reback fields,
        // time and an mSubItems array.
        val res = ArrayList<MultiItemEntity>()
        val jsonArray = JSONArray(jsonData)
        for (i in 0 until jsonArray.length()) {
            val jsonObject = jsonArray.getJSONObject(i)
            val model = ApproveBackHeadModel()
            model.id = jsonObject.getInt("id")
            model.data_id = jsonObject.getInt("data_id")
            model.company_id = jsonObject.getString("company_id")
            model.member_avatar = jsonObject.getString("member_avatar")
            model.member_id = jsonObject.getString("member_id")
            model.member_name = jsonObject.getString("member_name")
            model.reback_avatar = jsonObject.getString("reback_avatar")
            model.reback_member = jsonObject.getString("reback_member")
            model.reback_name = jsonObject.getString("reback_name")
            // The head's time is read as a long, while each sub-item's time is kept as a string.
            model.time = jsonObject.getLong("time")
            val mSubItems = jsonObject.getJSONArray("mSubItems")
            if (mSubItems != null && mSubItems.length() > 0) {
                for (ii in 0 until mSubItems.length()) {
                    val jsonObjectii = mSubItems.getJSONObject(ii)
                    val nodeStatus = OAApproveDetailsCheckerBeanNew()
                    // Unlike the head, every sub-item key is optional: isNull is true for an
                    // absent key or a JSON null, and such fields keep the bean's defaults.
                    if (!jsonObjectii.isNull("avatar")) {
                        nodeStatus.avatar = jsonObjectii.getString("avatar")
                    }
                    if (!jsonObjectii.isNull("friend")) {
                        nodeStatus.friend = jsonObjectii.getString("friend")
                    }
                    if (!jsonObjectii.isNull("member_name")) {
                        nodeStatus.member_name = jsonObjectii.getString("member_name")
                    }
                    if (!jsonObjectii.isNull("member_id")) {
                        nodeStatus.member_id = jsonObjectii.getString("member_id")
                    }
                    if (!jsonObjectii.isNull("phone")) {
                        nodeStatus.phone = jsonObjectii.getString("phone")
                    }
                    if (!jsonObjectii.isNull("reason")) {
                        nodeStatus.reason = jsonObjectii.getString("reason")
                    }
                    if (!jsonObjectii.isNull("text")) {
                        nodeStatus.text = jsonObjectii.getString("text")
                    }
                    if (!jsonObjectii.isNull("color")) {
                        nodeStatus.color = jsonObjectii.getInt("color")
                    }
                    if (!jsonObjectii.isNull("status")) {
                        nodeStatus.status = jsonObjectii.getInt("status")
                    }
                    if (!jsonObjectii.isNull("position")) {
                        nodeStatus.position = jsonObjectii.getInt("position")
                    }
                    if (!jsonObjectii.isNull("time")) {
                        nodeStatus.time = jsonObjectii.getString("time")
                    }
                    if (!jsonObjectii.isNull("isBackPeople")) {
                        nodeStatus.isBackPeople = jsonObjectii.getString("isBackPeople")
                    }
                    if (!jsonObjectii.isNull("nameLength") ) {
                        nodeStatus.nameLength = jsonObjectii.getInt("nameLength")
                    }
                    // files is read as an array only when its string form is non-empty; for
                    // "files": [] the string is "[]" of length 2, so getJSONArray runs and the
                    // loop adds nothing.
                    if (!jsonObjectii.isNull("files") && jsonObjectii.getString("files").length > 0) {
                        val files = jsonObjectii.getJSONArray("files")
                        // The inner i and jsonObject shadow the outer loop's, so the head's object
                        // is out of reach inside this loop.
                        for (i in 0 until files.length()) {
                            val temp = OAAnnexBean()
                            val jsonObject = files.getJSONObject(i)
                            if (!jsonObject.isNull("name")) {
                                temp.name = jsonObject.getString("name")
                            }
                            if (!jsonObject.isNull("url")) {
                                temp.url = jsonObject.getString("url")
                            }
                            if (!jsonObject.isNull("size")) {
                                temp.size = jsonObject.getString("size")
                            }
                            nodeStatus.files.add(temp)
                        }
                    }
                    // pics is an array of plain strings, appended in order to the node's pics
                    // list.
                    if (!jsonObjectii.isNull("pics") && jsonObjectii.getString("pics").length > 0) {
                        val pics = jsonObjectii.getJSONArray("pics")
                        for (i in 0 until pics.length()) {
                            val temp = pics.getString(i)
                            nodeStatus.pics.add(temp)
                        }
                    }
                    // Each node is attached to its head in mSubItems order, which sets the child
                    // order under that head.
                    model.addSubItem(nodeStatus)
                }
            }
            res.add(model)
        }
        return res
    }
}

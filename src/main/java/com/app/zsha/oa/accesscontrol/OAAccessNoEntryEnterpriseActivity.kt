/*
 * Lists the companies returned by OAAccessControlNoEntryEnterpriseListBiz in a RecyclerView.
 * findView sets the title and builds the adapter. initialize sends a single request for the serial
 * number from the intent. onSuccess replaces the adapter's contents with refuse_company_list, and
 * a failure only shows a toast.
 */
package com.app.zsha.oa.accesscontrol

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.widget.TextView
import com.app.library.activity.BaseActivity
import com.app.library.utils.ToastUtil
import com.app.zsha.R
import com.app.zsha.oa.accesscontrol.adapter.OAAccessControlNoEntryEnterpriseAdapter
import com.app.zsha.oa.accesscontrol.biz.OAAccessControlNoEntryEnterpriseListBiz

/** Every company kept from passing one door (extra "serialno"), opened from the door's "more" link. */
class OAAccessNoEntryEnterpriseActivity : BaseActivity(), OAAccessControlNoEntryEnterpriseListBiz.CallBackListener {
    private var mAdapter: OAAccessControlNoEntryEnterpriseAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?, tag: String?) {
        setContentView(R.layout.activity_oa_access_no_entry_enterprise)
    }

    override fun findView() {
        findViewById<TextView>(R.id.titleTv).text = "禁行企业"
        val list = findViewById<RecyclerView>(R.id.mRecyclerView)
        list.layoutManager = LinearLayoutManager(this)
        mAdapter = OAAccessControlNoEntryEnterpriseAdapter(this)
        list.adapter = mAdapter
    }

    override fun initialize() {
        // A missing "serialno" extra is sent as an empty string, and the request runs only once,
        // when the screen initializes.
        OAAccessControlNoEntryEnterpriseListBiz(this).request(intent.getStringExtra("serialno") ?: "", 0, 1000, "")
    }

    override fun onSuccess(bean: OAAccessContrNoEntryEnterpriseListBean?) {
        // Clearing first means each success replaces the rows instead of appending to them.
        mAdapter?.clear()
        mAdapter?.addAll(bean?.refuse_company_list)
    }

    override fun onFailure(msg: String?, responseCode: Int) {
        ToastUtil.show(this, msg)
    }
}

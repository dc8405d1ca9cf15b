/*
 * Shows a resume's process entries in a vertical RecyclerView, in a window as wide as its parent
 * and as tall as its content. Callers open it through getInstance, which puts the list into the
 * intent under "extra:info". initialize then reads the list back from that key and hands it to
 * ResumeCompanyProcessAdapter.
 */
package com.app.zsha.oa.hr.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT

import com.app.library.activity.BaseActivity
import com.app.zsha.R
import com.app.zsha.oa.hr.adapter.ResumeCompanyProcessAdapter
import com.app.zsha.oa.hr.bean.ReciverResumeDetailBean

class ResumeProcessActivity : BaseActivity(), View.OnClickListener {
    private var mAdaapter:ResumeCompanyProcessAdapter?=null
    private var mList:ArrayList<ReciverResumeDetailBean.ProcessListBean>?=null
    override fun onCreate(savedInstanceState: Bundle?, tag: String?) {
        setContentView(R.layout.activity_resume_company_process)
        // Sizes the window after its content is set: full width, and height that follows the
        // list's content.
        window.setLayout(MATCH_PARENT,WRAP_CONTENT)
    }

    override fun findView() {
        setViewsOnClick(this)
    }

    override fun initialize() {
        if (intent.hasExtra("extra:info")){
            // If the key is absent, mList stays null and the adapter is left without data.
            mList=intent.getParcelableArrayListExtra("extra:info")
        }
        mAdaapter=ResumeCompanyProcessAdapter()
        findViewById<RecyclerView>(R.id.processRecycleView).layoutManager=LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.processRecycleView).adapter=mAdaapter
        // Data is handed over only for a non-null list with at least one entry, so an empty list
        // leaves the adapter untouched.
        mList?.run {
            if (size>0){
                mAdaapter?.setDatas(mList)
            }
        }
    }

    override fun onClick(v: View?) {
    }
    companion object{
        /**
         * This starts the activity rather than returning an instance.
         */
        fun getInstance(mDetailBean:ArrayList<ReciverResumeDetailBean.ProcessListBean>?,mContext:Context){
            val intent=Intent(mContext,ResumeProcessActivity::class.java)
            intent.putExtra("extra:info",mDetailBean)
            mContext.startActivity(intent)
        }
    }
}

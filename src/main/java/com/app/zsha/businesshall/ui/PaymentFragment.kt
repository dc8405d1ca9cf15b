/*
 * Lists property charge items in a RecyclerView and reloads them whenever a successful pay
 * operation is broadcast over EventBus. initialize registers with EventBus and sends the first
 * request. onDestroy unregisters. mPage and mPageSize are never changed in this class, so every
 * request asks for page 0 with 20 items.
 */
package com.app.zsha.businesshall.ui

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.app.library.activity.BaseFragment
import com.app.library.widget.recyclerview.SpacesItemDecoration
import com.app.zsha.R
import com.app.zsha.bean.zuanshi.PayOperation
import com.app.zsha.businesshall.adapter.PaymentAdapter
import com.app.zsha.businesshall.biz.GetWyChargeListBiz
import com.app.zsha.businesshall.model.PropertyPayment
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PaymentFragment : BaseFragment() {
    private var mPage = 0
    private var mPageSize = 20

    private var listBiz: GetWyChargeListBiz? = null
    /**
     * Created in findView. Every callback writes to it, so findView must have run before any
     * answer arrives.
     */
    private lateinit var mAdapter: PaymentAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?, tag: String?): View {
        return inflater.inflate(R.layout.fragment_payment, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in initialize, so no further events reach this fragment
        // after it is destroyed.
        EventBus.getDefault().unregister(this)
    }

    override fun onClick(v: View?) {}

    override fun findView() {
        mAdapter = PaymentAdapter(activity!!)
        view!!.findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(activity)
        view!!.findViewById<RecyclerView>(R.id.recyclerView).addItemDecoration(SpacesItemDecoration(15, 1))
        view!!.findViewById<RecyclerView>(R.id.recyclerView).adapter = mAdapter
    }

    override fun initialize() {
        EventBus.getDefault().register(this)
        listBiz = GetWyChargeListBiz(mCallbackListener)
        listBiz?.getChargeList(mPage, mPageSize)
    }

    private val mCallbackListener = object : GetWyChargeListBiz.CallBackListener {
        override fun onSuccess(bean: MutableList<PropertyPayment.PropertyPaymentItem>) {
            // Each answer is the whole paid list, so it replaces the rows shown.
            mAdapter.clear()
            if (bean.isNotEmpty()) {
                mAdapter.addAll(bean)
                // The empty view is toggled against the answer's size. An empty list shows it and
                // leaves no rows.
                view!!.findViewById<TextView>(R.id.empty_view).visibility = View.GONE
            } else {
                view!!.findViewById<TextView>(R.id.empty_view).visibility = View.VISIBLE
            }
        }

        // A failed request changes nothing, so the rows and empty view from the last answer stay.
        override fun onFailure(msg: String?, responseCode: Int) {}
    }

    /**
     * Delivered on the main thread. Code 200 repeats the same page request, and the list is
     * rebuilt in onSuccess. All other codes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSetPayOperation(event: PayOperation) {
        when (event.code) {
            200 -> {
                listBiz?.getChargeList(mPage, mPageSize)
            }
        }
    }
}

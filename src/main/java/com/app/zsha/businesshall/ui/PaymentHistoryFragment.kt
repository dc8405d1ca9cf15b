/*
 * Shows the payment history index once and opens a detail screen for a tapped period. initialize
 * wires the adapter and click handler, then sends a single request. The callbacks either fill the
 * list or show the empty view. A tap passes the entry's dateid and timeText to
 * PaymentHistoryFragmentActivity under the keys in the companion object.
 */
package com.app.zsha.businesshall.ui

import android.content.Intent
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
import com.app.zsha.businesshall.adapter.PaymentHistoryAdapter
import com.app.zsha.businesshall.biz.GetAllChargeHistoryIndexBiz
import com.app.zsha.businesshall.model.AllChargeHistory
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter

class PaymentHistoryFragment : BaseFragment() {
    private lateinit var mAdapter: PaymentHistoryAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?, tag: String?): View {
        return inflater.inflate(R.layout.fragment_payment_history, container, false)
    }

    override fun findView() {}

    override fun initialize() {
        mAdapter = PaymentHistoryAdapter(activity)
        view!!.findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(activity)
        view!!.findViewById<RecyclerView>(R.id.recyclerView).addItemDecoration(SpacesItemDecoration(15, 1))
        view!!.findViewById<RecyclerView>(R.id.recyclerView).adapter = mAdapter
        // The tapped entry's date id and label travel as string extras. The detail screen reads
        // them back with the same constants.
        mAdapter.setOnItemClickListener(EasyRVAdapter.OnItemClickListener<AllChargeHistory.Data> { _, _, data ->
            val intent = Intent(activity, PaymentHistoryFragmentActivity::class.java)
            intent.putExtra(EXTRA_DATE_ID, data.dateid)
            intent.putExtra(EXTRA_TIME_TEXT, data.timeText)
            startActivity(intent)
        })

        // One request per initialize, with no paging. A new biz object is made each time and not
        // kept.
        GetAllChargeHistoryIndexBiz(mCallbackListener).getAllChargeHistory()
    }

    override fun onClick(v: View) {}

    private val mCallbackListener = object : GetAllChargeHistoryIndexBiz.CallBackListener {
        override fun onSuccess(allCharge: AllChargeHistory?) {
            // The answer can arrive after the fragment's view is gone. Returning here avoids the
            // view!! lookups below.
            if (view == null) return
            val data = allCharge?.data
            if (data != null && data.isNotEmpty()) {
                // Rows are appended without clearing. Because there is only one request per
                // initialize, the list holds just this answer.
                mAdapter.addAll(data)
                view!!.findViewById<RecyclerView>(R.id.recyclerView).visibility = View.VISIBLE
                view!!.findViewById<TextView>(R.id.empty_view).visibility = View.GONE
            } else {
                view!!.findViewById<RecyclerView>(R.id.recyclerView).visibility = View.GONE
                view!!.findViewById<TextView>(R.id.empty_view).visibility = View.VISIBLE
            }
        }

        override fun onFailure(msg: String?, responseCode: Int) {
            // On failure the list is hidden and only the empty view shows, the same as an empty
            // answer.
            if (view == null) return
            view!!.findViewById<RecyclerView>(R.id.recyclerView).visibility = View.GONE
            view!!.findViewById<TextView>(R.id.empty_view).visibility = View.VISIBLE
        }
    }

    /**
     * Intent extra keys shared between this fragment and PaymentHistoryFragmentActivity.
     */
    companion object {
        const val EXTRA_DATE_ID = "date_id"
        const val EXTRA_TIME_TEXT = "time_text"
    }
}

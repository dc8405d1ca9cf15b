/*
 * Shows a searchable bank list with an alphabet index and returns the bank the user picks as an
 * activity result. initialize wires the adapter, the letter bar and the search box, then
 * getBankInit shows a loading dialog and requests the list through GetBankInitBiz. On success,
 * filledData gives each bank an index letter and sorts the list. The sorted list then fills both
 * mBankList, which the adapter shows, and mBankSaveData, the full copy that searches filter from.
 * Tapping an item puts it in the result intent under "bank" and closes the screen.
 */
package com.app.zsha.oa.vault.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.TextView
import com.app.library.activity.BaseActivity
import com.app.zsha.R
import com.app.zsha.activity.BankPinyinComparator
import com.app.zsha.dialog.RequestLoadingDialog
import com.app.zsha.oa.approve.ui.LetterView
import com.app.zsha.oa.vault.adapter.OaAddBankListAdapter
import com.app.zsha.oa.vault.bean.BankInit
import com.app.zsha.oa.vault.biz.GetBankInitBiz
import com.app.zsha.widget.PingYinUtil
import java.io.Serializable
import java.util.Collections
import java.util.SortedSet
import kotlin.collections.sortedSetOf
import kotlinx.android.synthetic.main.activity_oa_add_bank_list.*

/**
 * Desc: 获取结果银行列表页面
 */
class OAValutAddBankListActivity : BaseActivity(), View.OnClickListener {

    private var layoutManager: LinearLayoutManager? = null
    private var bankAdapter: OaAddBankListAdapter? = null
    // The adapter holds this exact list object, so searches clear and refill it in place rather
    // than replacing it.
    private var mBankList: MutableList<BankInit.BankInitItem> = ArrayList()
    private var mBankInitBiz: GetBankInitBiz? = null
    private var mLoading: RequestLoadingDialog? = null
    private var mPinyinComparator: BankPinyinComparator? = null
    // Being a sorted set, each letter is stored once, and '#' sorts before 'A' to 'Z' because its
    // character code is lower.
    private var mLetterSet: SortedSet<String> = sortedSetOf()
    // This is the unfiltered copy; mBankList may hold only a filtered subset after a search.
    private var mBankSaveData: MutableList<BankInit.BankInitItem> = ArrayList()

    private val mBankInitListener: GetBankInitBiz.CallBackListener = object : GetBankInitBiz.CallBackListener{
        override fun onSuccess(bankList: MutableList<BankInit.BankInitItem>?) {
            if (mLoading != null) {
                mLoading!!.dismiss()
            }
            // A null or empty result leaves the list empty and shows no message.
            if (bankList != null && !bankList.isEmpty()) {
                // Sorting before the copies gives both lists the same order, and clickCharacter
                // relies on that order to find the first bank under a letter.
                filledData(bankList)
                mBankList.addAll(bankList)
                mBankSaveData.addAll(bankList)
                bankAdapter?.notifyDataSetChanged()
            }
        }

        // The error message is not shown; only the dialog is closed.
        override fun onFailure(msg: String?, responseCode: Int) {
            if (mLoading != null) {
                mLoading!!.dismiss()
            }
        }

    }

    override fun onCreate(savedInstanceState: Bundle?, tag: String?) {
        setContentView(R.layout.activity_oa_add_bank_list)
    }

    override fun findView() {
        setViewsOnClick(this, findViewById<View>(R.id.left_back) as ImageView)
    }

    override fun initialize() {
        mPinyinComparator = BankPinyinComparator()
        bankAdapter = OaAddBankListAdapter(mBankList)
        rvBankList.adapter = bankAdapter
        layoutManager = LinearLayoutManager(this)
        rvBankList.layoutManager = layoutManager
        letter_view.setCharacterListener(object : LetterView.CharacterClickListener {
            override fun clickArrow() {
                layoutManager!!.scrollToPositionWithOffset(0, 0)
            }

            // This scans the list currently shown, so after a search only matching banks count; if
            // no item has the letter, nothing scrolls.
            override fun clickCharacter(character: String?) {
                //滚动列表到 mBankList中对应字母的第一个item
                for (position in mBankList.indices) {
                    val name = mBankList[position].chart
                    if (name == character){
                        layoutManager?.scrollToPositionWithOffset(position, 0)
                        layoutManager?.stackFromEnd = false
                        return
                    }
                }
            }

        })

        edit_search.setOnEditorActionListener(object :TextView.OnEditorActionListener{
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                if(actionId == EditorInfo.IME_ACTION_SEARCH){
                    // An empty query restores the full list from mBankSaveData.
                    if (TextUtils.isEmpty(edit_search.text.toString())) {
                        mBankList.clear()
                        mBankList.addAll(mBankSaveData)
                        bankAdapter?.notifyDataSetChanged()
                    } else {
                        val searchContent = edit_search.text.toString()
                        // The test is a case-sensitive substring match on the name, so a query
                        // found anywhere inside a bank's name keeps that bank.
                        val searchList: Collection<BankInit.BankInitItem> = mBankSaveData.filter { it.name.contains(searchContent) }
                        // With no match the toast appears and the previous list stays on screen
                        // unchanged.
                        if (searchList.isEmpty()) {
                            toast("暂无搜索内容，请重试")
                        } else {
                            mBankList.clear()
                            mBankList.addAll(searchList)
                            bankAdapter?.notifyDataSetChanged()
                        }
                    }

                    // Returning true consumes the search action; other editor actions return false
                    // and keep their default handling.
                    return true
                }
                return false
            }

        })

        getBankInit()

        // The activity's own launch intent carries the result, so the chosen item reaches the
        // caller's onActivityResult with RESULT_OK.
        bankAdapter?.selectItem = { item, position ->
            val intent: Intent = intent
            intent.putExtra("bank", item as Serializable)
            setResult(RESULT_OK, intent)
            finish()
        }

    }

    override fun onClick(v: View?) {
        when(v!!.id){
            R.id.left_back ->
                finish()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

    }

    // The first character of each name goes through PingYinUtil.converterToFirstSpell. Because
    // matches needs the whole result to be exactly one ASCII letter, a result of "g" gives chart
    // "G", while an empty result, a longer one or a non-letter gives "#".
    fun filledData(list: MutableList<BankInit.BankInitItem>){
        for (bi in list){
            var pinyin: String = bi.name
            val sortString = pinyin.substring(0, 1)
            val sortPY = PingYinUtil.converterToFirstSpell(sortString)
            if(!TextUtils.isEmpty(sortPY)){
                var sortStr = sortPY!!.matches("[A-Za-z]".toRegex())
                if (sortStr){
                    bi.chart = sortPY.substring(0, 1).toUpperCase()
                }else{
                    bi.chart = "#"
                }
            }else{
                bi.chart = "#"
            }
            // Letters build up across calls, since mLetterSet is never cleared in this class.
            mLetterSet.add(bi.chart)
        }

        // The incoming list is sorted in place with mPinyinComparator, before the success callback
        // copies it into mBankList and mBankSaveData.
        Collections.sort(list, mPinyinComparator!!)

        if (mLetterSet.size>0){
            // The letter bar is rebuilt from the whole accumulated set each time.
            letter_view.initView(mLetterSet, "#000000")
        }
    }

    // The dialog and the biz object are created on first use and reused, so later calls show the
    // same dialog and send through the same GetBankInitBiz.
    private fun getBankInit() {
        if (mLoading == null) {
            mLoading = RequestLoadingDialog(this)
        }
        if (mBankInitBiz == null) {
            mBankInitBiz = GetBankInitBiz(mBankInitListener)
        }
        mLoading!!.show()
        mBankInitBiz!!.request()
    }

    companion object {
        /**
         * The caller later receives the chosen bank in onActivityResult, under the extra "bank"
         * and with the requestCode passed here.
         */
        fun launch(mContext: Activity, requestCode: Int) {
            val intent = Intent(mContext, OAValutAddBankListActivity::class.java)
            mContext.startActivityForResult(intent, requestCode)
        }
    }
}

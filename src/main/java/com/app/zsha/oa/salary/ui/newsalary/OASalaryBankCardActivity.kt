/*
 * Shows two tabs of staff salary bank cards, one for cards already added and one for cards not yet
 * added, each backed by an OASalaryBankCardFragment. findView sets up the title bar, the search
 * box and the tabs. Search text is stored and passed to every fragment, and it is applied again
 * when an OK result with request code 36555 comes back. refreshTabNum and setNoticeInfo update the
 * tab counts and the notice line from outside.
 */
package com.app.zsha.oa.salary.ui.newsalary

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.app.library.activity.BaseFragmentActivity
import com.app.zsha.R
import com.app.zsha.extend.addOnSearchListener
import com.app.zsha.extend.gone
import com.app.zsha.pageradapter.UpTabLayoutPageAdapter
import com.app.zsha.utils.TitleBuilder
import com.app.zsha.widget.tablayout.CusTabLayout
import kotlinx.android.synthetic.main.activity_oa_salary_bank_card.*

class OASalaryBankCardActivity : BaseFragmentActivity() {


    private val mFragmentList = ArrayList<OASalaryBankCardFragment>()
    // Holds the last search text, empty at first, so onActivityResult can run the same filter
    // again.
    private var mSearchKey= ""

    companion object {
        /**
         * 启动方法
         * ctx 上下文
         */
        fun launch(ctx: Context?) {
            val intent = Intent(ctx, OASalaryBankCardActivity::class.java)
            ctx?.startActivity(intent)
        }
    }

    override fun findView() {
        initTitleBar()
        initSearchLayout()
        initTabLayout()
    }

    private var mTitleBuild: TitleBuilder? = null

    private fun initTitleBar() {
        mTitleBuild = TitleBuilder(this@OASalaryBankCardActivity).setTitleText("职员工资卡管理")
                .setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this)
                .setRightImage(R.mipmap.icon_pwd_show).setRightOnClickListener(this)
        mTitleBuild?.build()
    }

    private fun initSearchLayout() {
        // Each search updates the stored key and then passes it to every fragment in list order.
        edt_search.addOnSearchListener {
            mSearchKey = it
            for (tmp in mFragmentList){
                tmp.search(mSearchKey)
            }
        }
    }

    // Each title is a label, a newline, then a count; refreshTabNum(3, 5) turns them into
    // "已添加银行卡\n3" and "未添加银行卡\n5".
    private var mTitleList = mutableListOf("已添加银行卡\n0","未添加银行卡\n0")
    private fun initTabLayout() {
        // Type 1 is added first and type 2 second, so the fragment order matches the title indexes
        // 0 and 1.
        mFragmentList.add(OASalaryBankCardFragment.newInstance(1))
        mFragmentList.add(OASalaryBankCardFragment.newInstance(2))
        val mPageAdewpter = UpTabLayoutPageAdapter(this.supportFragmentManager, mFragmentList.toList())
        mViewPage.adapter = mPageAdewpter
        mTabLayout.setupWithViewPagerAndTitles(mViewPage,mTitleList)
    }

    fun refreshTabNum(setNum:Int,unSetNum:Int){
        // Holds the lock on the tab layout while both titles are rewritten and pushed, so
        // concurrent callers cannot mix each other's counts.
        synchronized(mTabLayout){
            mTitleList[0] = "已添加银行卡\n$setNum"
            mTitleList[1] = "未添加银行卡\n$unSetNum"
            mTabLayout?.refreshTabTitle(mTitleList)
        }

    }

    override fun initialize() {

    }

    override fun onCreate(savedInstanceState: Bundle?, persistentState: String?) {
        setContentView(R.layout.activity_oa_salary_bank_card)
    }

    fun setNoticeInfo(noticeInfo:String?){
        // Hides the view for null or blank text and shows an empty string in place of null.
        tv_notice_info.gone(noticeInfo.isNullOrBlank())
        tv_notice_info.text = noticeInfo?:""
    }

    private var mShowHideCardNum = false
    override fun onClick(v: View?) {
        super.onClick(v)
        when(v?.id){
            R.id.left_iv->{
                finish()
            }
            R.id.iv_right->{
                mShowHideCardNum = !mShowHideCardNum
                if(mShowHideCardNum){
                    mTitleBuild?.setRightImage(R.mipmap.icon_pwd_hide)
                }else{
                    mTitleBuild?.setRightImage(R.mipmap.icon_pwd_show)
                }
                // Only the first fragment gets the toggle; the check avoids an index error before
                // the tabs are built.
                if (mFragmentList.isNotEmpty()){
                    mFragmentList[0].setShowHideCardNum(mShowHideCardNum)
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK){
            // Only OK results with this code apply the stored search key again to both fragments.
            if (requestCode == 36555){
                for (tmp in mFragmentList){
                    tmp.search(mSearchKey)
                }
            }
        }
    }
}

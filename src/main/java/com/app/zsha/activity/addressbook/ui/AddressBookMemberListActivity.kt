/*
 * Shows the user's address-book friends as a RecyclerView and either opens a tapped friend's page
 * or returns that friend to the caller. The "extra:type" extra picks the mode. Mode 2 loads one
 * friend category at start and adds a letter index bar; any other value shows a search box and
 * loads only when a search is submitted. Both loaders turn server beans into SortModel rows with
 * filledData, sort them with PinyinComparator and pass them to the shared adapter. The letter bar
 * reads the letters that filledData collects in mLetterSet. A per-row action asks for the real
 * name through a confirmation dialog.
 */
package com.app.zsha.activity.addressbook.ui

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.app.library.activity.BaseActivity
import com.app.zsha.LetterView
import com.app.zsha.R
import com.app.zsha.activity.PersonalMainPageAcivity
import com.app.zsha.activity.addressbook.adapter.AddressBookCommonContactAdapter
import com.app.zsha.activity.addressbook.bean.AddressLookModel
import com.app.zsha.activity.addressbook.biz.AddressLookMemberBiz
import com.app.zsha.activity.addressbook.biz.AddressLookSearchMemberBiz
import com.app.zsha.biz.ApplyAuthLookBiz
import com.app.zsha.group.entity.SortModel
import com.app.zsha.group.widget.PinyinComparator
import com.app.zsha.utils.ChartUtils
import com.app.zsha.utils.CustomDialog
import com.app.zsha.utils.IntentConfig
import com.app.zsha.utils.ToastUtil
import com.app.zsha.widget.PingYinUtil

import java.util.Collections
import java.util.Locale
import java.util.SortedSet

import kotlin.collections.sortedSetOf

class AddressBookMemberListActivity : BaseActivity(), View.OnClickListener {

    /**
     * Mode switch taken from "extra:type". 2 is list mode with the letter bar; any other value is
     * search mode.
     */
    private var type = 2
    /**
     * When true, a row tap ends the activity with RESULT_OK and returns the tapped SortModel,
     * instead of opening the friend's page.
     */
    private var mIsSelectModel = false
    /**
     * Passed as the first argument of the list request and used to choose the title. 1 gives the
     * real-name friends title; any other value, including the default -1, gives the non-real-name
     * title.
     */
    private var typeData = -1
    private var mComAdapter: AddressBookCommonContactAdapter? = null
    private var mPinyinComparator: PinyinComparator? = null
    private var mAddressLookMemberBiz: AddressLookMemberBiz? = null
    private var mSearchMemberBiz: AddressLookSearchMemberBiz? = null
    /**
     * Sorted letters of every row built by filledData. Mode 2 passes them to the letter bar. The
     * set is only added to, so it keeps letters from every earlier load in this activity.
     */
    private var mLetterSet: SortedSet<String> = sortedSetOf()
    private var layoutManager : LinearLayoutManager? = null

    companion object {
        const val REQUEST_SELECT_FRIEND = 13655

        /**
         * Opens the list for browsing. No "extra:boolean" is set, so mIsSelectModel stays false.
         */
        fun getInstance(type: Int, typeData: Int,mContext: Context) {
            val intent = Intent(mContext, AddressBookMemberListActivity::class.java)
            intent.putExtra("extra:type",type)
            intent.putExtra("extra:type_data",typeData)
            mContext.startActivity(intent)
        }

        /**
         * Opens the list in select mode for a result. The caller gets the chosen friend in
         * onActivityResult under REQUEST_SELECT_FRIEND, with the SortModel in the "extra" key.
         */
        fun getSelectInstance(type: Int, typeData: Int,activity:Activity) {
            val intent = Intent(activity, AddressBookMemberListActivity::class.java)
            intent.putExtra("extra:type",type)
            intent.putExtra("extra:type_data",typeData)
            intent.putExtra("extra:boolean",true)
            activity.startActivityForResult(intent,
                REQUEST_SELECT_FRIEND
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?, persistentState: String?) {
        // Sets up the layout that every findViewById lookup in findView and initialize depends on.
        setContentView(R.layout.activity_address_book_member_list)
    }

    override fun findView() {
        setViewsOnClick(this, findViewById<ImageView>(R.id.left_back))
    }

    /**
     * Reads the extras, sets up the views for the chosen mode, and wires the adapter, letter bar,
     * search box and both loaders. In mode 2 it ends by starting the first list request.
     */
    override fun initialize() {
        mPinyinComparator = PinyinComparator()

        // Each extra is read only when present, so a missing one keeps the field's default.
        if (intent.hasExtra("extra:type")) {
            type = intent.getIntExtra("extra:type", 2)
        }
        if (intent.hasExtra("extra:boolean")) {
            mIsSelectModel = intent.getBooleanExtra("extra:boolean", mIsSelectModel)
        }
        if (intent.hasExtra("extra:type_data")) {
            typeData = intent.getIntExtra("extra:type_data", -1)
        }

        if (type == 2) {
            findViewById<LetterView>(R.id.letter_view).visibility = View.VISIBLE
            findViewById<RelativeLayout>(R.id.include_layout).visibility = View.GONE
            // Shows a zero count until the list request reports total_count.
            findViewById<TextView>(R.id.head_title).text =
                if (typeData == 1) "已实名好友（0）" else "未实名好友（0）"
        } else {
            findViewById<LetterView>(R.id.letter_view).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.include_layout).visibility = View.VISIBLE
            findViewById<EditText>(R.id.edit_search).isEnabled = true
            findViewById<TextView>(R.id.head_title).text = "好友搜索"
        }

        mComAdapter = AddressBookCommonContactAdapter()
        if (type == 2) {
            mComAdapter?.setType(1)
        } else {
            mComAdapter?.setType(0)
        }
        findViewById<RecyclerView>(R.id.contacts_member_list).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.contacts_member_list).adapter = mComAdapter

        mComAdapter?.setOnItemClickListenner(object : AddressBookCommonContactAdapter.OnItemClickListenner {
            override fun setOnComItemApplyRealNameClickListenner(position: Int, bean: SortModel) {
                createRealNameLookDialog(bean)
            }

            override fun setOnComItemClickListenner(position: Int, bean: SortModel) {
                if (mIsSelectModel) {
                    val mIntent = Intent()
                    mIntent.putExtra("extra", bean)
                    setResult(Activity.RESULT_OK, mIntent)
                    finish()
                } else {
                    val intent = Intent(
                        this@AddressBookMemberListActivity,
                        PersonalMainPageAcivity::class.java
                    )
                    intent.putExtra(IntentConfig.MEMBER_ID, bean.member_id.toString() + "")
                    startActivity(intent)
                }
            }
        })
        // The cast is safe because a LinearLayoutManager was installed on this same RecyclerView a
        // few lines above.
        layoutManager = findViewById<RecyclerView>(R.id.contacts_member_list).layoutManager as LinearLayoutManager
        findViewById<LetterView>(R.id.letter_view).setCharacterListener(object :LetterView.CharacterClickListener{
            override fun clickArrow() {
                layoutManager!!.scrollToPositionWithOffset(0,0)
            }

            // The tapped letter's character code is used as the section key, for example 'B'
            // becomes 66. The adapter returns -1 when no row has that section, and in that case
            // the list stays where it is.
            override fun clickCharacter(data: String?) {
                val index: Int = mComAdapter?.getPositionForSection(data!![0].toInt())!!
                if (index != -1) {
                    // 滚到选择的位置
                    findViewById<RecyclerView>(R.id.contacts_member_list)?.layoutManager?.scrollToPosition(index)
                }
            }

        })

        findViewById<EditText>(R.id.edit_search).setOnEditorActionListener(object :
            TextView.OnEditorActionListener {
            // Only the IME search action is handled, and returning true consumes it. Empty input
            // shows a toast and sends no request. Other actions return false so the default
            // handling still runs.
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    var value = findViewById<EditText>(R.id.edit_search).text.toString()
                    if (TextUtils.isEmpty(value)) {
                        ToastUtil.show(this@AddressBookMemberListActivity, "请输入搜索内容")
                    } else {
                        // mSearchMemberBiz is assigned further down, before any search can be
                        // submitted, so it is set by the time this runs.
                        mSearchMemberBiz?.getSearchMember(value)
                    }
                    return true
                }
                return false
            }
        })

        // Search results replace the adapter's rows. A failure hides the list, shows the error
        // view and shows a toast saying no matching friend was found.
        mSearchMemberBiz = AddressLookSearchMemberBiz(object : AddressLookSearchMemberBiz.CallBackListener {
            override fun onSuccess(bean: ArrayList<AddressLookModel.FriendsBean>) {
                findViewById<RelativeLayout>(R.id.error_view).visibility = View.GONE
                findViewById<RecyclerView>(R.id.contacts_member_list).visibility = View.VISIBLE
                var list: ArrayList<SortModel> = filledData(bean)
                Collections.sort(list, mPinyinComparator!!)
                mComAdapter?.setDatas(list)
            }

            override fun onFailure(msg: String?, responseCode: Int) {
                findViewById<RelativeLayout>(R.id.error_view).visibility = View.VISIBLE
                findViewById<RecyclerView>(R.id.contacts_member_list).visibility = View.GONE
                ToastUtil.show(this@AddressBookMemberListActivity, "没有搜索到对应的好友")
            }

        })

        // The list loader fills the adapter. It rebuilds the letter bar only when at least one
        // letter was collected, and it puts the server's total_count in the title.
        mAddressLookMemberBiz = AddressLookMemberBiz(object : AddressLookMemberBiz.CallBackListener {
            override fun onSuccess(
                bean: ArrayList<AddressLookModel.FriendsBean>,
                total_count: Int
            ) {
                findViewById<RelativeLayout>(R.id.error_view).visibility = View.GONE
                findViewById<RecyclerView>(R.id.contacts_member_list).visibility = View.VISIBLE
                var list: ArrayList<SortModel> = filledData(bean)
                Collections.sort(list, mPinyinComparator!!)
                mComAdapter?.setDatas(list)
                if (mLetterSet.size > 0) {
                    findViewById<LetterView>(R.id.letter_view).initView(mLetterSet)
                }
                findViewById<TextView>(R.id.head_title).text =
                    if (typeData == 1) "已实名好友（" + total_count + "）" else "未实名好友（" + total_count + "）"

            }

            override fun onFailure(msg: String?, responseCode: Int) {
                findViewById<RelativeLayout>(R.id.error_view).visibility = View.VISIBLE
                findViewById<RecyclerView>(R.id.contacts_member_list).visibility = View.GONE
                // Only responseCode -1 resets the title count to 0. Other failures keep the title
                // as it was.
                if (responseCode == -1) findViewById<TextView>(R.id.head_title).text =
                    if (typeData == 1) "已实名好友（" + 0 + "）" else "未实名好友（" + 0 + "）"
            }
        })
        // Search mode sends no request here and waits for the first submitted search.
        if (type == 2) mAddressLookMemberBiz?.getAddressLookMemberData(typeData, 100, 0)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.left_back -> finish()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Copies each bean's fields into a new SortModel and gives it an index letter. The first
     * character of name goes through PingYinUtil, so name must not be empty. Every letter is also
     * added to mLetterSet.
     */
    fun filledData(list: List<AddressLookModel.FriendsBean>): ArrayList<SortModel> {
        var mSortList = ArrayList<SortModel>()
        for (i in 0..list.size - 1) {
            var sortModel = SortModel()
            sortModel.name = list.get(i).name
            sortModel.nickname = list.get(i).nickname
            sortModel.auth = list.get(i).auth
            sortModel.isAuthLook = list.get(i).isAuthLook
            sortModel.avatar = list.get(i).avatar
            sortModel.phone = list.get(i).phone
            sortModel.name_real = list.get(i).name_real
            sortModel.member_id = list.get(i).memberId
            sortModel.id = list.get(i).id
            var pinyin = sortModel.name.substring(0, 1)
            var sortString = PingYinUtil.converterToFirstSpell(pinyin)
            if (type == 2) {
                if (!TextUtils.isEmpty(sortString)) {
                    // matches needs the whole string to be one ASCII letter. For example "b"
                    // becomes "B", while an empty result, a multi-letter result or a non-letter
                    // result becomes "#".
                    if (sortString.matches(Regex("[A-Za-z]"))) {
                        sortModel.letter = sortString.substring(0, 1).uppercase(Locale.getDefault())
                    } else {
                        sortModel.letter = "#"
                    }
                } else {
                    sortModel.letter = "#"
                }
            } else {
                // Search mode rows get an empty letter, so the letter set holds "" after a search.
                sortModel.letter = ""
            }
            mLetterSet.add(sortModel.letter)
            mSortList?.add(sortModel)
        }
        return mSortList
    }


    /**
     * Asks for confirmation before sending the real-name request for the row's member_id. On
     * success it shows a toast and, if member_id is non-empty, sends a notify message to that
     * member. On failure it shows the server message only when the message is non-empty.
     */
    fun createRealNameLookDialog(bean: SortModel) {
        val builder =
            CustomDialog.Builder(
                mContext
            )
        builder.setTitle("提示")
        builder.setMessage("是否申请查看实名？")
        builder.setPositiveButton("确认", DialogInterface.OnClickListener { di, i ->
            val realNameApplyBiz =
                ApplyAuthLookBiz(object : ApplyAuthLookBiz.OnApplySucessListener {
                    override fun onApplySuccess() {
                        ToastUtil.show(
                            mContext,
                            "申请成功"
                        )
                        if (!TextUtils.isEmpty(bean.member_id)) {
                            ChartUtils.sendNotifyMessage(bean.member_id, true)
                        }
                    }

                    override fun onApplyFail(msg: String?, responseCode: Int) {
                        if (!TextUtils.isEmpty(msg)) {
                            ToastUtil.show(
                                mContext,
                                msg
                            )
                        }
                    }
                })
            realNameApplyBiz.request(bean.member_id)
        })
        // Cancel only dismisses the dialog, and no request is sent.
        builder.setNegativeButton("取消",
            DialogInterface.OnClickListener { dialog, which ->
                dialog.dismiss()
            })
        builder.create().show()
    }
}

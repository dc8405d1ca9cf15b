/*
 * Shows an address book screen with counts of real-name and non-real-name friends, a company list
 * and a frequent-contacts list. initialize binds two RecyclerView adapters, asks AddressLookBiz
 * for the data (delivered to onSuccess), and asks OAPermissionListBiz for job groups so isHaveRoll
 * can be set. Tapping a company opens the roster at once if it is the stored company. Otherwise it
 * switches the stored company, posts a CHANGE_COMPANY event and sets isOnclickItem, so the roster
 * opens when the next permission reply arrives. Asking to see a contact's real name goes through a
 * confirm dialog, ApplyAuthLookBiz and then a private RongCloud text message.
 */
package com.app.zsha.activity.addressbook.ui

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import com.app.library.activity.BaseActivity
import com.app.library.utils.event_utils.EventBusConfig
import com.app.library.utils.event_utils.EventBusMessage
import com.app.library.utils.event_utils.EventBusUtils
import com.app.zsha.R
import com.app.zsha.activity.BusinessCardActivity
import com.app.zsha.activity.CommunicationBlackListActivity
import com.app.zsha.activity.CommunicationMyGroupActivity
import com.app.zsha.activity.CommunicationStrangerActivity
import com.app.zsha.activity.NewFriendsListActivity
import com.app.zsha.activity.PersonalMainPageAcivity
import com.app.zsha.activity.addressbook.adapter.AddressBookCommonContactAdapter
import com.app.zsha.activity.addressbook.adapter.AddressBookCompanyAndFriendAdapter
import com.app.zsha.activity.addressbook.bean.AddressLookModel
import com.app.zsha.activity.addressbook.biz.AddressLookBiz
import com.app.zsha.app.App
import com.app.zsha.biz.ApplyAuthLookBiz
import com.app.zsha.city.activity.LoginActivity
import com.app.zsha.db.DaoSharedPreferences
import com.app.zsha.group.entity.SortModel
import com.app.zsha.oa.activity.OARosterNewActivity
import com.app.zsha.oa.bean.OAPermissionJobListBean
import com.app.zsha.oa.bean.OAPermissionListBean
import com.app.zsha.oa.biz.OAPermissionListBiz
import com.app.zsha.utils.CustomDialog
import com.app.zsha.utils.IntentConfig
import com.app.zsha.utils.ToastUtil
import com.app.zsha.widget.PingYinUtil
import com.app.zsha.widget.RongCloudEvent

import io.rong.imkit.RongIM
import io.rong.imlib.IRongCallback
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message
import io.rong.imlib.model.UserInfo
import io.rong.message.TextMessage

class AddressBookActivity : BaseActivity(), AddressLookBiz.CallBackListener, View.OnClickListener {
    /**
     * Clicks are routed by view id, and only the views registered in findView reach here. The
     * non-null assertion throws if a null view is ever passed.
     */
    override fun onClick(v: View?) {
        when (v!!.id) {
            //返回
            R.id.left_back -> {
                finish()
            }
            //通讯录实名
            R.id.real_name_layout -> {
                // The real-name and non-real-name rows pass the same first argument and differ
                // only in the second. The search row passes 1 and -1.
                AddressBookMemberListActivity.getInstance(2, 1, this)
            }
            //通讯录未实名
            R.id.no_real_name_layout -> {
                AddressBookMemberListActivity.getInstance(2, 2, this)
            }
            //查找通讯录好友
            R.id.search_contact_layout -> {
                AddressBookMemberListActivity.getInstance(1, -1, this)
            }
            //我的名片
            R.id.layout_my_card -> {
                val intent = Intent(this, BusinessCardActivity::class.java)
                val prefs = DaoSharedPreferences.getInstance()
                // Passes the stored userId so the business card opened is the current user's own.
                intent.putExtra("extra:member_id",prefs.userId)
                startActivity(intent)
            }
            //我的群组
            R.id.layout_my_group -> startIntent(CommunicationMyGroupActivity::class.java)
            //黑名单
            R.id.layout_blacklist -> if (!App.getInstance().isLogined) {
                startActivityForResult(LoginActivity::class.java, 35)
            } else {
                startActivityForResult(CommunicationBlackListActivity::class.java, 256)
            }
            //新的朋友
            R.id.layout_group -> startActivityForResult(NewFriendsListActivity::class.java, 101)
            //陌生人
            R.id.layout_stranger -> if (!App.getInstance().isLogined) {
                startActivityForResult(LoginActivity::class.java, 35)
            } else {
                startActivityForResult(CommunicationStrangerActivity::class.java, 256)
            }
            else -> {
            }
        }
    }

    /**
     * Only sets the layout. Views are looked up in findView and wired up in initialize.
     */
    override fun onCreate(savedInstanceState: Bundle?, tag: String?) {
        setContentView(R.layout.activity_address_book_main)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun findView() {
        // Registers this activity as click listener for the nine rows that onClick handles by id.
        this.setViewsOnClick(this, findViewById(R.id.left_back), findViewById(R.id.layout_group),
                findViewById(R.id.real_name_layout), findViewById(R.id.no_real_name_layout),
                findViewById(R.id.layout_stranger), findViewById(R.id.layout_blacklist),
                findViewById(R.id.layout_my_group), findViewById(R.id.layout_my_card),
                findViewById(R.id.search_contact_layout)
        )
    }

    override fun initialize() {
        mCAdapter = AddressBookCompanyAndFriendAdapter()
        mComAdapter = AddressBookCommonContactAdapter()
        mComAdapter?.setType(1)
        findViewById<RecyclerView>(R.id.company_contacts_list).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.company_contacts_list).adapter = mCAdapter
        findViewById<RecyclerView>(R.id.common_use_contacts_list).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.common_use_contacts_list).adapter = mComAdapter
        // The activity is the callback listener, so the reply lands in onSuccess or onFailure
        // below.
        mAddressLookBiz = AddressLookBiz(this)
        mAddressLookBiz?.getAddressLookData()
        mOAPermissionListBiz = OAPermissionListBiz(object : OAPermissionListBiz.OnCallbackListener {
            override fun onJobSucess(bean: OAPermissionJobListBean?) {
                // Reset before each scan so the flag reflects only the latest reply. It becomes
                // true when any group has id "1000" or "3", or the name "创始人". For example, groups
                // with ids "5" and "3" give true, and an empty or null list gives false.
                isHaveRoll = false
                val list = bean?.myallgroup
                if (list != null&&list.size>0) {
                    for (bean in list){
                         if (bean.id == "1000" || bean.id == "3"){
                             isHaveRoll = true
                             break
                         }else if (bean.name == "创始人"){
                             isHaveRoll = true
                             break
                         }
                    }
                }
                // Opens the roster only for a reply that follows a company tap. The flag is
                // cleared first, so later replies do not open it again.
                if (isOnclickItem){
                    isOnclickItem = false
                    todoRoll()
                }
            }

            override fun onFailure(msg: String?, responseCode: Int) {
                // On failure the pending tap is dropped, so no roster opens, and isHaveRoll keeps
                // its previous value.
                isOnclickItem = false
            }

            override fun onSuccess(list: MutableList<OAPermissionListBean>?) {
            }

            override fun onDetailSuccess(list: MutableList<OAPermissionListBean>?, kernellist: MutableList<OAPermissionListBean>?) {
            }
        })
        // The first request is made without a company argument, so isHaveRoll is usually known
        // before any company is tapped.
        mOAPermissionListBiz?.requestIgnore()
        mCAdapter?.setOnItemClickListenner(object : AddressBookCompanyAndFriendAdapter.OnItemClickListenner {
            override fun setOnItemClickListenner(position: Int, bean: AddressLookModel.CompanyListBean) {
                val prefs = DaoSharedPreferences.getInstance()
                // For the company already stored, isHaveRoll is assumed current and the roster
                // opens right away.
                if (prefs.companyId.equals(bean.company_id)) {
                    todoRoll()
                } else {
                    // The flag is set before the request so the job callback knows to open the
                    // roster. The stored company and the CHANGE_COMPANY event follow, letting
                    // other subscribers switch too.
                    isOnclickItem = true
                    mOAPermissionListBiz?.requestIgnore(bean.company_id)
                    val prefs = DaoSharedPreferences.getInstance()
                    prefs.companyId = bean.company_id
                    EventBusUtils.post(EventBusMessage(EventBusConfig.CHANGE_COMPANY, bean.company_id))
                }
            }
        })
        mComAdapter?.setOnItemClickListenner(object : AddressBookCommonContactAdapter.OnItemClickListenner {
            override fun setOnComItemApplyRealNameClickListenner(position: Int, bean: SortModel) {
                createRealNameLookDialog(bean)
            }

            override fun setOnComItemClickListenner(position: Int, bean: SortModel) {
                val intent = Intent(this@AddressBookActivity, PersonalMainPageAcivity::class.java)
                // The member id is concatenated into a String before being put in the extra.
                intent.putExtra(IntentConfig.MEMBER_ID, "" + bean.member_id)
                startActivity(intent)
            }
        })
    }

    fun todoRoll() {
        // The roster receives isHaveRoll as "extra:permission" and a fixed "1" as
        // "extra:from_where".
        intent = Intent(this@AddressBookActivity, OARosterNewActivity::class.java)
        intent.putExtra("extra:permission", isHaveRoll)
        intent.putExtra("extra:from_where", "1")
        startActivity(intent)
    }

    override fun onSuccess(bean: AddressLookModel) {
        // The title and both counts come straight from the response, with "人" appended to each
        // count.
        findViewById<TextView>(R.id.head_title).text = "通讯录(${bean.friendsCount})"
        findViewById<TextView>(R.id.friend_real_name_count).text = bean.friendsAuthCount.toString() + "人"
        findViewById<TextView>(R.id.friend_no_real_name_count).text = bean.friendsUnauthCount.toString() + "人"
        val companyList = bean.company_list as ArrayList<AddressLookModel.CompanyListBean>
        // An empty company list hides the whole section without calling setDatas, so the adapter
        // keeps whatever it held before.
        if (companyList.size > 0) {
            mCAdapter?.setDatas(companyList)
            findViewById<RelativeLayout>(R.id.company_contacts_layout).visibility = View.VISIBLE
        } else {
            findViewById<RelativeLayout>(R.id.company_contacts_layout).visibility = View.GONE
        }
        val friendsList = bean.friends as ArrayList<AddressLookModel.FriendsBean>
        if (friendsList.size > 0) {
            // Friends are converted to SortModel so the common-contact adapter can show the auth
            // state and a letter tag.
            val datas = filledData(friendsList)
            mComAdapter?.setDatas(datas)
            findViewById<RelativeLayout>(R.id.common_use_contacts_layout).visibility = View.VISIBLE
        } else {
            findViewById<RelativeLayout>(R.id.common_use_contacts_layout).visibility = View.GONE
        }
    }

    /**
     * Copies each friend into a SortModel and tags it from the spelling of the first character of
     * its name. The tag is "" when that spelling is exactly one Latin letter, and "#" otherwise.
     * Because matches needs the whole string to fit, "z" gives "", while "ab", "7" or an empty
     * result give "#". Output order matches input order; nothing is sorted here.
     */
    fun filledData(list: List<AddressLookModel.FriendsBean>): ArrayList<SortModel> {
        val mSortList = ArrayList<SortModel>()
        for (bean in list) {
            val sortModel = SortModel()
            sortModel.name = bean.name
            sortModel.nickname = bean.nickname
            sortModel.auth = bean.auth
            sortModel.isAuthLook = bean.isAuthLook
            sortModel.avatar = bean.avatar
            sortModel.id = bean.id
            sortModel.member_id = bean.memberId
            //汉字转换成拼音
            val name = sortModel.name
            val pinyin = PingYinUtil.converterToFirstSpell(name.substring(0, 1))
            val sortString = pinyin
            if (!TextUtils.isEmpty(sortString)) {
                if (sortString.matches("[A-Za-z]".toRegex())) {
                    sortModel.letter = ""
                } else {
                    sortModel.letter = "#"
                }
            } else {
                sortModel.letter = "#"
            }
            mSortList.add(sortModel)
        }
        return mSortList
    }

    /**
     * Created in initialize, and used once there to load the screen data.
     */
    private var mAddressLookBiz: AddressLookBiz? = null
    private var mCAdapter: AddressBookCompanyAndFriendAdapter? = null
    private var mComAdapter: AddressBookCommonContactAdapter? = null
    private var mOAPermissionListBiz: OAPermissionListBiz? = null
    /**
     * Computed from the job-group reply and passed to the roster as its permission extra.
     */
    private var isHaveRoll: Boolean = false
    /**
     * True only between a tap on a different company and the next job-group reply or failure.
     */
    private var isOnclickItem: Boolean = false

    /**
     * Load failures are ignored, so counts and lists keep their layout defaults.
     */
    override fun onFailure(msg: String?, responseCode: Int) {
    }

    fun createRealNameLookDialog(bean: SortModel) {
        // Nothing is sent until the user confirms. Cancel only dismisses the dialog.
        val dialog = CustomDialog.Builder(mContext)
                .setTitle("提示")
                .setMessage("是否申请查看实名？")
                .setPositiveButton("确认", DialogInterface.OnClickListener { _, _ ->
                    ApplyAuthLookBiz(object : ApplyAuthLookBiz.OnApplySucessListener {
                        override fun onApplySuccess() {
                            // A successful apply is followed by a private message to the same
                            // member, so the target is told about the request.
                            ToastUtil.show(this@AddressBookActivity.mContext, "申请成功")
                            val memberid = bean.member_id
                            sendNotifyMessage(memberid)
                        }

                        override fun onApplyFail(msg: String?, responseCode: Int) {
                            if (!TextUtils.isEmpty(msg)) {
                                // Failure messages are shown only when non-empty, so a silent
                                // failure gives no toast.
                                ToastUtil.show(this@AddressBookActivity.mContext, msg)
                            }
                        }

                    }).request(bean.member_id)
                })
                .setNegativeButton("取消", DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() })
                .create()
        dialog.show()
    }

    /**
     * Connects with the stored RongCloud token and then sends a fixed Chinese text as a private
     * message to targetId, which is the member id. Only a send error is shown to the user; attach
     * and success are ignored.
     */
    internal fun sendNotifyMessage(targetId: String) {
        val prefs = DaoSharedPreferences.getInstance()
        val token = prefs.rongCloudToken
        connectRongCloud(token)
        //融云发私信通知
        val myExtra = "我向您申请查看实名，是否同意？"
        val textMessage = TextMessage.obtain(myExtra)
        // The two nulls are the push content and push data, so no custom push text is attached.
        RongIMClient.getInstance().sendMessage(Conversation.ConversationType.PRIVATE, targetId, textMessage, null, null, object : IRongCallback.ISendMessageCallback {
            override fun onAttached(message: Message) {

            }

            override fun onSuccess(message: Message) {

            }

            override fun onError(message: Message, errorCode: RongIMClient.ErrorCode) {
                ToastUtil.show(this@AddressBookActivity.mContext, "发送私信失败" + errorCode.message)
            }
        })
    }

    /**
     * Connects only when running in the app's main process. That process's name equals the package
     * name, so any other process skips the connection entirely.
     */
    private fun connectRongCloud(token: String) {
        Log.e("LLJ", "CommunicationFragment--connectRongCloud")
        if (mContext.applicationInfo.packageName == App.getCurProcessName(mContext.applicationContext)) {
            /**
             * 建立与融云服务器的连接
             */
            RongIM.connect(token, object : RongIMClient.ConnectCallback() {
                /**
                 * Token 错误
                 */
                override fun onTokenIncorrect() {
                    // Both a bad token and a successful connect reattach RongCloudEvent's
                    // listeners when an instance exists. A bad token also toasts.
                    if (RongCloudEvent.getInstance() != null) {
                        RongCloudEvent.getInstance().setOtherListener()
                    }
                    Log.e("LLJ", "CommunicationFragment--onTokenIncorrect")
                    com.app.library.utils.ToastUtil.show(this@AddressBookActivity.mContext, "获取融云token失败")
                }

                /**
                 * 连接融云成功
                 * @param userid 当前用户 id
                 */
                override fun onSuccess(userid: String) {
                    // Sets the current user from the stored nickname and avatar. With attached
                    // user info enabled, outgoing messages carry that profile.
                    RongIM.getInstance().setCurrentUserInfo(UserInfo(userid, DaoSharedPreferences.getInstance().userInfo.nickname,
                            Uri.parse(DaoSharedPreferences.getInstance().userInfo.avatar)))
                    RongIM.getInstance().setMessageAttachedUserInfo(true)
                    if (RongCloudEvent.getInstance() != null) {
                        RongCloudEvent.getInstance().setOtherListener()
                    }
                }

                /**
                 * 连接融云失败
                 * @param errorCode 错误码
                 */
                override fun onError(errorCode: RongIMClient.ErrorCode) {
                    // Connection errors are only logged, and the caller has already gone on to
                    // send.
                    Log.e("LLJ", "CommunicationFragment--onError" + errorCode)
                }
            })
        }
    }
}

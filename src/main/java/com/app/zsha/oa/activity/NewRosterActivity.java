/*
 * Shows an organization roster screen that lists top-level departments and a badge with the count
 * of pending new hires, and routes taps to the screens for adding people, adding departments,
 * pending entrants, group chat, search and department detail. initialize starts three requests:
 * the user's permission details, the department-and-member list and the pending-entrant count.
 * Their callbacks fill the fields and views. The permission flag and the from-where string are
 * passed along to most child screens. After the activity has been stopped and then resumes, the
 * department list and the badge count are requested again. A count returned from the
 * pending-entrant screen (request code 296) replaces the badge.
 */
package com.app.zsha.oa.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.activity.PersonalMainPageAcivity;
import com.app.zsha.bean.CommunicationUser;
import com.app.zsha.biz.CommAddGroupChatBiz;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.oa.adapter.NewRosterTopDepartmentAdapter;
import com.app.zsha.oa.bean.DepartmentAndMemberBean;
import com.app.zsha.oa.bean.NewRosterPeopleSortModel;
import com.app.zsha.oa.bean.OAMemberListBean;
import com.app.zsha.oa.bean.OAPermissionJobListBean;
import com.app.zsha.oa.bean.OAPermissionListBean;
import com.app.zsha.oa.biz.DepartmentAndMemberBiz;
import com.app.zsha.oa.biz.GetRosterNewPeopleMessageTagBiz;
import com.app.zsha.oa.biz.OAEditMemberBiz;
import com.app.zsha.oa.biz.OAMemberListBiz;
import com.app.zsha.oa.biz.OAPermissionListBiz;
import com.app.zsha.utils.IntentConfig;
import com.app.zsha.utils.TitleBuilder;
import com.app.zsha.widget.UnScrollListView;

import java.util.ArrayList;
import java.util.List;

public class NewRosterActivity extends BaseActivity implements View.OnClickListener, DepartmentAndMemberBiz.Callback, AdapterView.OnItemClickListener {


    private LinearLayout mAddpeoplell;
    private LinearLayout mAddDepartmentll;
    private LinearLayout mEntryll;

    /**
     * Badge for pending new people: it shows the number when the count is above zero and is hidden
     * otherwise, whether the count comes from the request or from a returned result.
     */
    private TextView mNewPeopleTag;

    /**
     * Read from the "extra:title" extra, default 0. Only the values 3, 4 and 5 set the title text.
     */
    private int mTitleType;

    //顶级部门
    private LinearLayout mTopDepartmentll;
    private UnScrollListView mDepartListView;
    private NewRosterTopDepartmentAdapter mTopAdapter;
    /**
     * Holds only the departments whose parent_id is 0. It is cleared and refilled on each
     * successful response, then handed to mTopAdapter.
     */
    private ArrayList<DepartmentAndMemberBean> mTopDepartList;
    //部门list
    private DepartmentAndMemberBiz mDepartmentAndMemberBiz;
    //员工
    private UnScrollListView mPeopleListView;

    /**
     * Assigned only in onAddGroupSuccess, so until a chat is created this and mGroupName stay null
     * when they are put into extras.
     */
    private String mGroupId;
    private String mGroupName;
    /**
     * Taken from the "extra:permission" extra and forwarded unchanged to the entrant, search and
     * department screens.
     */
    private boolean mPermission = false;//权限

    private OAMemberListBiz mMemberListBiz;
    private LinearLayout llChatGroup;
    private GetRosterNewPeopleMessageTagBiz mMessageTagBiz;
    private int mUnreadnum;
    private CommAddGroupChatBiz mCommAddGroupChatBiz;
    private boolean ishasdefault = false;
    /**
     * Set to true when broadcast event 81 arrives.
     */
    private boolean isNeedReCreate = false;
    private int currentpeoplenum;
    /**
     * Set in onStop so that onResume reloads data only after the activity was stopped, not on the
     * first resume after creation.
     */
    private boolean ispause = false;
    private OAPermissionListBiz mPermissionListBiz;
    /**
     * Starts as the vip value in the stored user info and is replaced by the first permission
     * entry's vip when that request succeeds.
     */
    private int userstatus;
    /**
     * Read from "extra:orginze_company_group", default 1 when the extra is absent.
     */
    private int mGroupStatus;
    private String fromtype;

    @Override
    protected void onCreate(Bundle savedInstanceState, String from) {
        setContentView(R.layout.activity_oa_new_roster);
    }

    @Override
    protected void findView() {
        mAddpeoplell = findViewById(R.id.add_people_ll);
        mNewPeopleTag = findViewById(R.id.roster_new_people_tag);
        mAddDepartmentll = findViewById(R.id.add_department_ll);
        mEntryll = findViewById(R.id.entry_people_ll);
        llChatGroup = findViewById(R.id.llChatGroup);

        mTopDepartmentll = findViewById(R.id.top_department_ll);
        mDepartListView = findViewById(R.id.top_department_list);

        mPeopleListView = findViewById(R.id.all_people_list);

        mAddpeoplell.setOnClickListener(this);
        mAddDepartmentll.setOnClickListener(this);
        mEntryll.setOnClickListener(this);
        llChatGroup.setOnClickListener(this);
        findViewById(R.id.search_rl).setOnClickListener(this);


        mDepartListView.setOnItemClickListener(this);

    }

    @Override
    protected void initialize() {

        userstatus = DaoSharedPreferences.getInstance().getUserInfo().vip;
        TitleBuilder builder = new TitleBuilder(this);
        // The back text's listener is this activity, which finishes it in onClick under
        // R.id.left_tv.
        builder.setLeftText(R.string.back).setLeftOnClickListener(this).build();
        Intent intent = getIntent();
        if (intent != null) {
            mPermission = intent.getBooleanExtra("extra:permission", false);
            mTitleType = intent.getIntExtra("extra:title", 0);
            // If the intent is null, the fields keep their declared defaults: permission false,
            // title type 0, from-type null.
            mGroupStatus = intent.getIntExtra("extra:orginze_company_group", 1);
            fromtype = intent.getStringExtra("extra:from_where");
        }
        // All three recognised title types set the same text. Any other value leaves the title
        // text unset.
        if (mTitleType == 3) {
            builder.setTitleText("名册");
        } else if (mTitleType == 4) {
            builder.setTitleText("名册");
        } else if (mTitleType == 5) {
            builder.setTitleText("名册");
        }
        builder.build();

        // Only onSuccess acts. A failure leaves userstatus at the stored value, and the other
        // callbacks ignore their data.
        mPermissionListBiz = new OAPermissionListBiz(new OAPermissionListBiz.OnCallbackListener() {
            @Override
            public void onSuccess(List<OAPermissionListBean> bean) {
                if (bean != null && bean.size() > 0) {
                    userstatus = bean.get(0).vip;
                }
            }

            @Override
            public void onJobSucess(OAPermissionJobListBean bean) {

            }

            @Override
            public void onDetailSuccess(List<OAPermissionListBean> list, List<OAPermissionListBean> jgrouplist) {
            }

            @Override
            public void onFailure(String message, int code) {
            }
        });
        mPermissionListBiz.requestDetails();

        mTopAdapter = new NewRosterTopDepartmentAdapter(this);
        mDepartListView.setAdapter(mTopAdapter);
        mTopDepartList = new ArrayList<>();
        // The activity itself is the callback, so results arrive in onSuccess and onFailure
        // further down.
        mDepartmentAndMemberBiz = new DepartmentAndMemberBiz(this);
        mDepartmentAndMemberBiz.request();

        mCommAddGroupChatBiz = new CommAddGroupChatBiz(new CommAddGroupChatBiz.OnAddGroupListener() {
            @Override
            public void onAddGroupSuccess(String id, String name) {
                mGroupId = id;
                mGroupName = name;
                upGroupdata(mGroupId, mGroupName);
            }

            @Override
            public void onAddGroupFail(String msg, int code) {
                ToastUtil.show(NewRosterActivity.this, msg);
            }
        });
        mMessageTagBiz = new GetRosterNewPeopleMessageTagBiz(new GetRosterNewPeopleMessageTagBiz.Callback() {
            @Override
            public void onSuccess(String info) {
                // An empty response leaves the badge as it was. A positive value, for example "3",
                // shows "3". Zero or a negative value hides the badge.
                if (!TextUtils.isEmpty(info)) {
                    mUnreadnum = Integer.valueOf(info);
                    if (mUnreadnum > 0) {
                        mNewPeopleTag.setText("" + mUnreadnum);
                        mNewPeopleTag.setVisibility(View.VISIBLE);
                    } else {
                        mNewPeopleTag.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(String msg, int code) {
                ToastUtil.show(NewRosterActivity.this, msg);
            }
        });
        mMessageTagBiz.request();
    }

    /**
     * Sends the new chat's id and name to OAEditMemberBiz.updataGroupid. It toasts a fixed success
     * text, or the server's message on failure.
     */
    private void upGroupdata(String groupid, String groupname) {
        OAEditMemberBiz biz = new OAEditMemberBiz(new OAEditMemberBiz.OnEditListener() {
            @Override
            public void onEditSuccess() {
                ToastUtil.show(NewRosterActivity.this, "创建成功");
            }

            @Override
            public void onEditFailure(String message, int code) {
                ToastUtil.show(NewRosterActivity.this, message);
            }
        });
        biz.updataGroupid(groupid, groupname);
    }

    /**
     * Converts the chosen members and asks for a chat named after the company name stored in
     * preferences. The outcome comes back through mCommAddGroupChatBiz's listener, which on
     * success calls upGroupdata.
     */
    private void creatNewGroup(List<OAMemberListBean> joinGroupList) {
        List<CommunicationUser> dataselectlist = fixuser(joinGroupList);
        mCommAddGroupChatBiz.requestCustomname(dataselectlist, DaoSharedPreferences.getInstance().getCompanyName());
    }

    /**
     * Copies the id, phone, avatar and name of each member into a new CommunicationUser, keeping
     * the list order.
     */
    private List<CommunicationUser> fixuser(List<OAMemberListBean> joinGroupList) {
        List<CommunicationUser> datalist = new ArrayList<>();
        for (OAMemberListBean mListItem : joinGroupList) {
            CommunicationUser mitem = new CommunicationUser();
            mitem.setMember_id(mListItem.id);
            mitem.setTelephone(mListItem.phone);
            mitem.setAvatar(mListItem.avatar);
            mitem.setName(mListItem.name);
            // Friendship is true only when the string is exactly "1". For example, "0" or "2"
            // gives false.
            mitem.setFriend(mListItem.friend.equals("1"));
            datalist.add(mitem);
        }
        return datalist;
    }

    @Override
    public void onClick(View v) {
        // Request codes 263 and 296 are used here, but onActivityResult reacts only to 296.
        switch (v.getId()) {
            case R.id.add_people_ll://手动添加
                Bundle bundle = new Bundle();
                bundle.putString("extra:group_id", mGroupId);
                bundle.putString("extra:title", mGroupName);
                bundle.putString("extra:from_where", fromtype);
                startActivityForResult(ContactsListActivity.class, bundle, 263);
                break;
            case R.id.add_department_ll://添加部门
                Intent departmentintent = new Intent(this, AddDepartmentActivity.class);
                // Parent id 0 is the same value onSuccess uses to pick top-level departments, so a
                // department added here appears in this list after the reload in onResume.
                departmentintent.putExtra("extra:parent_id", 0);
                startActivity(departmentintent);
                break;
            case R.id.entry_people_ll://待入职人员列表
                Intent entryintent = new Intent(this, CompanyNewPeopleListActivity.class);
                entryintent.putExtra("extra:group_id", mGroupId);
                entryintent.putExtra("extra:title", mGroupName);
                entryintent.putExtra("extra:permission", mPermission);
                entryintent.putExtra("extra:from_where", fromtype);
                startActivityForResult(entryintent, 296);
                break;
            case R.id.llChatGroup://选人创建群聊
                // The "isAdd" and "from" extras are read by SelectOAMembersActivity. This screen
                // does not receive a result from it.
                Intent intent = new Intent(this, SelectOAMembersActivity.class);
                intent.putExtra("isAdd", true);
                intent.putExtra("from", 1);
                startActivity(intent);
                break;
            case R.id.left_tv:
                finish();
                break;
            case R.id.search_rl://搜索
                Intent searchintent = new Intent(this, SearchNewRosterActivity.class);
                searchintent.putExtra("extra:from_where", fromtype);
                searchintent.putExtra("extra:permission", mPermission);
                startActivity(searchintent);
                break;
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only mDepartListView has this listener, but the check keeps other lists from being
        // treated as departments.
        if (parent == mDepartListView) {
            DepartmentAndMemberBean item = mTopAdapter.getItem(position);
            Intent intent = new Intent(this, NewRosterDepartmentActivity.class);
            // Passes the tapped top-level department bean whole, so the detail screen starts from
            // the same data this list showed.
            intent.putExtra("departmentbean", item);
            intent.putExtra("extra:permission", mPermission);
            intent.putExtra("extra:from_where", fromtype);
            startActivity(intent);
        }
    }

    /**
     * Short variant of the member dialog: it hides the third option and offers the profile, a call
     * or cancel.
     */
    private void shownormalDialog(final NewRosterPeopleSortModel item) {
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        View view = LayoutInflater.from(this).inflate(R.layout.roster_show_dialog, null);
        TextView secondtv = view.findViewById(R.id.second_tv);
        TextView third = view.findViewById(R.id.third_tv);
        third.setVisibility(View.GONE);
        secondtv.setText("拨打电话" + "(" + item.name + ")");
        view.findViewById(R.id.first_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, PersonalMainPageAcivity.class);
                // The numeric id is turned into a string because the profile screen's MEMBER_ID
                // extra is passed as a String.
                intent.putExtra(IntentConfig.MEMBER_ID, item.id + "");
                mContext.startActivity(intent);
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.second_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_CALL);
                // ACTION_CALL places the call directly instead of opening the dialer. Android
                // allows this only when the app holds the CALL_PHONE permission.
                intent.setData(Uri.parse("tel:" + item.phone));
                startActivity(intent);
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.roster_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * Full variant of the member dialog on the same layout. Besides the profile, call and cancel
     * options, it wires forth_tv to the department change and third_tv to the job change.
     */
    private void showDialog(final NewRosterPeopleSortModel item) {
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        View view = LayoutInflater.from(this).inflate(R.layout.roster_show_dialog, null);
        TextView secondtv = view.findViewById(R.id.second_tv);
        secondtv.setText("拨打电话" + "(" + item.name + ")");
        view.findViewById(R.id.first_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, PersonalMainPageAcivity.class);
                intent.putExtra(IntentConfig.MEMBER_ID, item.id + "");
                mContext.startActivity(intent);
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.forth_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(NewRosterActivity.this, RosterChangeDepartmentActivity.class);
                // The whole sort model is passed, so the department-change screen receives the
                // member's current data.
                intent.putExtra("people", item);
                intent.putExtra("extra:from_where", fromtype);
                startActivity(intent);
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.second_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_CALL);
                intent.setData(Uri.parse("tel:" + item.phone));
                startActivity(intent);
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.third_tv).setOnClickListener(new View.OnClickListener() {//岗位变更

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NewRosterActivity.this, OARosterSelectOfficeListActivity.class);
                // The cast requires myjobclass to be an ArrayList of Parcelable objects at
                // runtime, because putParcelableArrayListExtra accepts only that type.
                intent.putParcelableArrayListExtra("extra:info", (ArrayList<? extends Parcelable>) item.myjobclass);
                intent.putExtra("extra:member_id", "" + item.id);
                startActivity(intent);
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.roster_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.show();
    }

    @Override
    public void onSuccess(List<DepartmentAndMemberBean> body) {
        // Clearing first keeps the repeated requests from onResume from adding the same
        // departments twice. For example, three beans with parent ids 0, 0 and 5 leave two
        // entries.
        mTopDepartList.clear();
        for (DepartmentAndMemberBean bean : body) {
            if (bean.parent_id == 0) {
                mTopDepartList.add(bean);
            }
        }
        // The block is hidden when no department has parent id 0, so an empty company shows no
        // empty header.
        if (mTopDepartList != null && mTopDepartList.size() > 0) {
            mTopDepartmentll.setVisibility(View.VISIBLE);
        } else {
            mTopDepartmentll.setVisibility(View.GONE);
        }
        mTopAdapter.setDataSource(mTopDepartList);
    }

    @Override
    public void onFailure(String message, int code) {
        // One specific server message is reworded to refer to a social organization. Every other
        // message is shown as received.
        ToastUtil.show(this, message.equals("您不是该公司成员") ? "您不是该社会组织成员" : message);
    }

    @Override
    protected void onStop() {
        super.onStop();
        ispause = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resetting the flag before reloading means the next reload happens only after another
        // onStop.
        if (ispause) {
            ispause = false;
            mDepartmentAndMemberBiz.request();
            // Refreshes the badge, since entrants may have been handled on another screen while
            // this one was stopped.
            mMessageTagBiz.request();
        }
    }

    @Override
    protected void onReceiveBroadcast(int event) {
        super.onReceiveBroadcast(event);
        // The flag is only recorded here. No reload is started directly by the broadcast.
        if (event == 81) {
            isNeedReCreate = true;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked. A returned intent updates the badge whatever the result code,
        // while a null intent, for example after pressing back, leaves the badge unchanged.
        if (requestCode == 296) {
            if (data != null) {
                // A missing extra counts as 0, which hides the badge.
                mUnreadnum = data.getIntExtra("extra:roster_unread_num", 0);
                if (mUnreadnum > 0) {
                    mNewPeopleTag.setText("" + mUnreadnum);
                    mNewPeopleTag.setVisibility(View.VISIBLE);
                } else {
                    mNewPeopleTag.setVisibility(View.GONE);
                }
            }
        }

    }
}

/*
 * Searches either approval records or company members by keyword, chosen by the "extra:from_where"
 * intent extra that initialize reads. initialize builds the matching adapter and request object
 * with its result listener. search then sends each submitted keyword to that object, and the
 * listener fills the list or shows the empty view. In member mode, a tapped row opens one of two
 * action dialogs depending on the "extra:permission" extra. Screens started from a dialog or an
 * approval row rerun the last search when they return RESULT_OK. A phone call stores the number in
 * mPhoneNumber first, so a later permission grant can still dial it.
 */
package com.app.zsha.oa.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.activity.PersonalMainPageAcivity;
import com.app.zsha.bean.CommunicationUser;
import com.app.zsha.biz.CommAddGroupChatBiz;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.oa.adapter.ApproveListAdapter;
import com.app.zsha.oa.adapter.NewSearchRosterPeopleSortAdapter;
import com.app.zsha.oa.bean.ApproveListBean;
import com.app.zsha.oa.bean.NewRosterPeopleSortModel;
import com.app.zsha.oa.bean.OAMemberListBean;
import com.app.zsha.oa.biz.GetRosterNewPeopleMessageTagBiz;
import com.app.zsha.oa.biz.OAApproveSearchBiz;
import com.app.zsha.oa.biz.OAApproveSearchOtherBiz;
import com.app.zsha.oa.biz.OAEditMemberBiz;
import com.app.zsha.oa.biz.OAPermissionListBiz;
import com.app.zsha.oa.biz.OASearchMemberListBiz;
import com.app.zsha.oa.widget.OAEmptyView;
import com.app.zsha.utils.IntentConfig;
import com.app.zsha.utils.PermissionUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchNewRosterActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Values of fromtype that switch the screen to approval search; any other value selects member
     * search.
     */
    public static final String APPROVE = "approve";
    private ListView mPeopleListView;
    private NewSearchRosterPeopleSortAdapter mAdapter;
    /**
     * Backing list shared with mAdapter in member mode; it is cleared and refilled in place so the
     * adapter keeps the same list reference.
     */
    private ArrayList<NewRosterPeopleSortModel> mList = new ArrayList<>();
    private EditText tvSearch;
    private OAEmptyView mEmptyView;
    /**
     * Last keyword submitted from the search box, reused by onActivityResult to refresh results;
     * it is not updated while the user types.
     */
    private String keyWord;
    private String fromtype;
    private boolean mPermission = false;
    private OAApproveSearchBiz mOAApproveSearchBiz;
    private ApproveListAdapter mApproveAdapter;
    private GetRosterNewPeopleMessageTagBiz mMessageTagBiz;
    private int status;
    private OASearchMemberListBiz mMemberListBiz;
    private CommAddGroupChatBiz mCommAddGroupChatBiz;
    private OAPermissionListBiz mPermissionListBiz;
    private String mGroupId;
    private String mGroupName;
    private int mGroupStatus;
    /**
     * Group creation runs after a member search only while this flag is true and mGroupStatus is
     * 1; the flag is cleared before creating so it happens at most once.
     */
    private boolean isNeedReCreate = false;
    /**
     * Number chosen in a dialog, kept in a field so onRequestPermissionsResult can dial it after
     * the permission prompt.
     */
    private String mPhoneNumber;
    private OAApproveSearchOtherBiz mOAApproveSearchOtherBiz;
    private String member_id;
    public static final String APPROVEOTHER = "approveother";
    @Override
    protected void onCreate(Bundle savedInstanceState, String title) {
        setContentView(R.layout.activity_oa_search_new_roster);
    }

    @Override
    protected void findView() {

        mPeopleListView = (ListView) findViewById(R.id.all_people_list);
        mPeopleListView.setOnItemClickListener(this);
        tvSearch = (EditText) findViewById(R.id.tv_search);
        mEmptyView = new OAEmptyView(this);
        tvSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The search runs on the keyboard's search action or on an Enter key event. For
                // key events it runs only on ACTION_UP, so one key press (down then up) searches
                // once. A null event means an IME action, which searches directly. Returning true
                // consumes the down event as well.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    if (event == null || event.getAction() == KeyEvent.ACTION_UP) {
                        keyWord=tvSearch.getText().toString();
                        search(keyWord);
                    }
                    return true;
                }
                return false;
            }
        });
        findViewById(R.id.left_img_btn).setOnClickListener(this);
        findViewById(R.id.iv_delete).setOnClickListener(this);
    }

    /**
     * An empty keyword shows a prompt toast and sends nothing. Otherwise the keyword goes to the
     * request object built for the current mode: approval search leaves every other filter empty
     * and passes the status extra, while member search asks for page 1 with "500" as its first
     * argument, and no later pages are requested.
     */
    private void search(String keyWord) {
        if (TextUtils.isEmpty(keyWord)) {
            ToastUtil.show(this, "请输入关键字");
            return;
        }
        if (fromtype.equals(APPROVE)){
            mOAApproveSearchBiz.request("","", "", "", "", "", keyWord, status);
        }else if (fromtype.equals(APPROVEOTHER)){
            mOAApproveSearchOtherBiz.request(member_id,keyWord);
        }else{
            mMemberListBiz.requestCompanyMember("500", 1, keyWord);
        }

    }

    /**
     * Missing extras fall back to false permission, status 0 and null strings. fromtype must be
     * set here, because every branch below and every later dispatch compares against it.
     */
    @Override
    protected void initialize() {
        Intent intent = getIntent();
        if (intent!=null){
            mPermission=intent.getBooleanExtra("extra:permission",false);
            fromtype=intent.getStringExtra("extra:from_where");
            member_id=intent.getStringExtra("extra:member_id");
            status=intent.getIntExtra("extra:status",0);
        }
        // Both approval modes share ApproveListAdapter and the same empty-view handling. They
        // differ only in the request object, which decides which search endpoint the keyword
        // reaches.
        if (fromtype.equals(APPROVE)){
            tvSearch.setHint("请输入关键字");
            mApproveAdapter = new ApproveListAdapter(this);
            mApproveAdapter.setOnClockListener(new ApproveListAdapter.OnClockListener() {
                @Override
                public void onClock(ApproveListBean mApproveListBean) {

                }
            });
            mPeopleListView.setAdapter(mApproveAdapter);
            mOAApproveSearchBiz = new OAApproveSearchBiz(new OAApproveSearchBiz.OnListener() {
                @Override
                public void onSuccess(List<ApproveListBean> list) {
                    // On an empty result the list is hidden and the empty view shown, but the
                    // adapter is not reset, so older rows stay in it unseen until the next
                    // non-empty result.
                    if (list.size() == 0) {
                            mPeopleListView.setVisibility(View.GONE);
                            mEmptyView.setVisible(true).setFirstText("好遗憾，暂无内容~");
                            mEmptyView.setVisible(true).setImageVisible(true).setImage(R.drawable.hr_empty_icon);
                    } else {
                            mEmptyView.setVisible(false);
                            mPeopleListView.setVisibility(View.VISIBLE);
                            mApproveAdapter.setDataSource(list);
                    }
                }

                @Override
                public void onFail(String error, int errno) {
                    ToastUtil.show(SearchNewRosterActivity.this, error);
                }
            });
        }
        else if (fromtype.equals(APPROVEOTHER)){
            tvSearch.setHint("请输入关键字");
            mApproveAdapter = new ApproveListAdapter(this);
            mApproveAdapter.setOnClockListener(new ApproveListAdapter.OnClockListener() {
                @Override
                public void onClock(ApproveListBean mApproveListBean) {

                }
            });
            mPeopleListView.setAdapter(mApproveAdapter);
            mOAApproveSearchOtherBiz=new OAApproveSearchOtherBiz(new OAApproveSearchOtherBiz.OnListener() {
                @Override
                public void onSuccess(List<ApproveListBean> list) {
                    if (list.size() == 0) {
                        mPeopleListView.setVisibility(View.GONE);
                        mEmptyView.setVisible(true).setFirstText("好遗憾，暂无内容~");
                        mEmptyView.setVisible(true).setImageVisible(true).setImage(R.drawable.hr_empty_icon);
                    } else {
                        mEmptyView.setVisible(false);
                        mPeopleListView.setVisibility(View.VISIBLE);
                        mApproveAdapter.setDataSource(list);
                    }
                }

                @Override
                public void onFail(String error, int errno) {
                    ToastUtil.show(SearchNewRosterActivity.this, error);
                }
            });

        }
        else {
            tvSearch.setHint("输入人名、部门、职位进行搜索");
            mList = new ArrayList<>();
            mAdapter = new NewSearchRosterPeopleSortAdapter(SearchNewRosterActivity.this, mList);
            mAdapter.setAuthVisibleAuth(true);
            mPeopleListView.setAdapter(mAdapter);

            mAdapter.setmOnitemonclicklisener(new NewSearchRosterPeopleSortAdapter.onitemonclicklisener() {
                @Override
                public void onitemclickforpeople(NewRosterPeopleSortModel p) {
                    if (mPermission){
                        showDialog(p);
                    }else {
                        shownormalDialog(p);
                    }

                }
            });
            mMemberListBiz = new OASearchMemberListBiz();
            mMemberListBiz.setOnCallbackListener(new OASearchMemberListBiz.OnCallbackListener() {
                @Override
                public void onSuccess(List<OAMemberListBean> list) {
                    if (list.size() == 0) {
                        mPeopleListView.setVisibility(View.GONE);
                        mEmptyView.setVisible(true).setFirstText("好遗憾，暂无内容~");
                        mEmptyView.setVisible(true).setImageVisible(true).setImage(R.drawable.hr_empty_icon);
                    } else {
                        mEmptyView.setVisible(false);
                        mPeopleListView.setVisibility(View.VISIBLE);
                        // Each OAMemberListBean is copied into a NewRosterPeopleSortModel before
                        // the shared list is refilled. Integer.valueOf requires l.id to be a
                        // numeric string, or a NumberFormatException ends the callback.
                        mList.clear();
                        ArrayList<NewRosterPeopleSortModel> list2 = new ArrayList<>();
                        for (OAMemberListBean l : list) {
                            NewRosterPeopleSortModel p = new NewRosterPeopleSortModel();
                            p.name = l.name;
                            p.nickname = l.nickname;
                            p.auth = l.auth;
                            p.tag = l.tag;
                            p.avatar = l.avatar;
                            p.phone = l.phone;
                            p.id = Integer.valueOf(l.id);
                            p.friend = l.friend;
                            p.department_id = l.department_id;
                            p.department_name = l.department_name;
                            p.myjobclass = l.myjobclass;
                            p.sup_name = l.sup_name;
                            p.charger_name = l.charger_name;
                            // levels is turned into a string by concatenation, so a numeric 3
                            // becomes "3".
                            p.levels = "" + l.levels;
                            list2.add(p);
                        }
                        mList.addAll(list2);
                        mAdapter.updateListView(mList);
                    }
                    // This check runs after both the empty and the non-empty case, so group
                    // creation can start even when the search found no members.
                    if (isNeedReCreate && mGroupStatus == 1) {//创建群组
                        isNeedReCreate = false;
                        creatNewGroup(list);
                    }
                }

                @Override
                public void onFailure(String error, int errno) {
                    ToastUtil.show(SearchNewRosterActivity.this, error);
                }
            });
            // After the chat group is created, its id and name are kept and then written back
            // through upGroupdata.
            mCommAddGroupChatBiz = new CommAddGroupChatBiz(new CommAddGroupChatBiz.OnAddGroupListener() {
                @Override
                public void onAddGroupSuccess(String group_id, String group_name) {
                    mGroupId = group_id;
                    mGroupName = group_name;

                    upGroupdata(mGroupId, mGroupName);
                }

                @Override
                public void onAddGroupFail(String error_msg, int error_type) {
                    ToastUtil.show(SearchNewRosterActivity.this, error_msg);
                }
            });

        }
    }

    /**
     * Saves the new group's id and name through OAEditMemberBiz. On success it reloads members
     * with an empty keyword, and that result comes back through the same member listener, which
     * refills the list.
     */
    private void upGroupdata(String groupId, String mGroupName) {
        OAEditMemberBiz mOAEditMemberBiz = new OAEditMemberBiz(new OAEditMemberBiz.OnEditListener() {
            @Override
            public void onEditSuccess() {
                ToastUtil.show(SearchNewRosterActivity.this, "创建成功");
                //刷新列表
                mMemberListBiz.requestCompanyMember("300", 1, "");
            }

            @Override
            public void onEditFailure(String errorMessage, int error) {
                ToastUtil.show(SearchNewRosterActivity.this, errorMessage);
            }
        });
        mOAEditMemberBiz.updataGroupid(groupId,mGroupName);
    }

    /**
     * Sends the converted members to the group request, using the company name kept in
     * DaoSharedPreferences as the group name.
     */
    private void creatNewGroup(List<OAMemberListBean> mMemberList) {
        List<CommunicationUser> users = fixuser(mMemberList);
        mCommAddGroupChatBiz.requestCustomname(users, DaoSharedPreferences.getInstance().getCompanyName());
    }

    /**
     * Converts members into CommunicationUser objects in order. friend becomes true only when the
     * member's friend field equals "1", so that field must not be null.
     */
    private List<CommunicationUser> fixuser(List<OAMemberListBean> mMemberList) {
        List<CommunicationUser> users = new ArrayList<>();
        for (OAMemberListBean o : mMemberList) {
            CommunicationUser u = new CommunicationUser();
            u.setMember_id(o.id);
            u.setTelephone(o.phone);
            u.setAvatar(o.avatar);
            u.setName(o.name);
            u.setFriend(o.friend.equals("1"));
            users.add(u);
        }
        return users;
    }

    @Override
    public void onClick(View v) {
        // The delete button clears the text and the member list. In approval modes mAdapter is
        // null, so approval rows already shown stay on screen.
        switch (v.getId()) {
            case R.id.left_img_btn:
                finish();
                break;
            case R.id.iv_delete:
                tvSearch.setText("");
                mList.clear();
                if (mAdapter != null) mAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // In both approval modes the tapped record opens ApproveDetailsActivity with request code
        // 256. The title is added only when approve_type is non-empty. In member mode the row
        // opens the same dialog as the adapter callback.
        if (parent == mPeopleListView){
            if (fromtype.equals(APPROVE)){
                Bundle bundle=new Bundle();
                ApproveListBean listBean= (ApproveListBean) parent.getItemAtPosition(position);
                bundle.putString("extra:id",listBean.id);
                if (!TextUtils.isEmpty(listBean.approve_type)){
                    bundle.putString("extra:title",listBean.approve_type);
                }
                bundle.putInt("extra:type_id",OAApproveNewListActivity.institutiontype);
                startActivityForResult(ApproveDetailsActivity.class,bundle,256);
            }else if (fromtype.equals(APPROVEOTHER)){
                Bundle bundle=new Bundle();
                ApproveListBean listBean= (ApproveListBean) parent.getItemAtPosition(position);
                bundle.putString("extra:id",listBean.id);
                if (!TextUtils.isEmpty(listBean.approve_type)){
                    bundle.putString("extra:title",listBean.approve_type);
                }
                bundle.putInt("extra:type_id",OAApproveNewListActivity.institutiontype);
                startActivityForResult(ApproveDetailsActivity.class,bundle,256);
            }
            else {
                NewRosterPeopleSortModel p;
                p = mAdapter.getItem(position);
                if (mPermission){
                    showDialog(p);
                }else {
                    shownormalDialog(p);
                }
            }
        }
    }

    /**
     * Reduced dialog for users without permission: the third option is hidden, leaving profile,
     * call and cancel.
     */
    private void shownormalDialog(final NewRosterPeopleSortModel p) {

        final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.roster_show_dialog, null);

        TextView second_tv = (TextView) dialogView.findViewById(R.id.second_tv);
        View third_tv = dialogView.findViewById(R.id.third_tv);
        third_tv.setVisibility(View.GONE);
        // Dialog label includes the member's name, e.g. a member named Li shows the call text
        // followed by "(Li)".
        second_tv.setText("拨打电话(" + p.name + ")");
        dialogView.findViewById(R.id.first_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, PersonalMainPageAcivity.class);
                intent.putExtra(IntentConfig.MEMBER_ID, "" + p.id);
                mContext.startActivity(intent);
                dialog.dismiss();
            }
        });
        dialogView.findViewById(R.id.second_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPhoneNumber = p.phone;
                // Dials at once when allowed. Otherwise the number stays in mPhoneNumber and the
                // dialog still closes; the call is then made from onRequestPermissionsResult.
                if (checkCallPhonePermission()) {
                    callPhone();
                }
                dialog.dismiss();
            }
        });
        dialogView.findViewById(R.id.roster_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(dialogView);
        dialog.show();
    }

    /**
     * Full dialog for users with permission: profile, department change, call, office selection
     * and cancel. Both screens that can edit the member use request code 313, so a change made
     * there refreshes the search on return.
     */
    private void showDialog(final NewRosterPeopleSortModel p) {
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.roster_show_dialog, null);

        TextView second_tv = (TextView) dialogView.findViewById(R.id.second_tv);
        second_tv.setText("拨打电话(" + p.name + ")");
        dialogView.findViewById(R.id.first_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, PersonalMainPageAcivity.class);
                intent.putExtra(IntentConfig.MEMBER_ID, "" + p.id);
                mContext.startActivity(intent);
                dialog.dismiss();
            }
        });
        dialogView.findViewById(R.id.forth_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SearchNewRosterActivity.this, RosterChangeDepartmentActivity.class);
                // The whole model is passed as "people", together with the current mode, to the
                // department change screen.
                intent.putExtra("people", p);
                intent.putExtra("extra:from_where",fromtype);
                startActivityForResult(intent, 313);
                dialog.dismiss();
            }
        });
        dialogView.findViewById(R.id.second_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPhoneNumber = p.phone;
                if (checkCallPhonePermission()) {
                    callPhone();
                }
                dialog.dismiss();
            }
        });
        dialogView.findViewById(R.id.third_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SearchNewRosterActivity.this, OARosterSelectOfficeListActivity.class);
                // The raw ArrayList cast requires p.myjobclass to be an ArrayList of Parcelable
                // items at runtime; the member id travels as a string.
                intent.putParcelableArrayListExtra("extra:info", (ArrayList) p.myjobclass);
                intent.putExtra("extra:member_id", "" + p.id);
                startActivityForResult(intent, 313);
                dialog.dismiss();
            }
        });
        dialogView.findViewById(R.id.roster_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(dialogView);
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Results other than RESULT_OK are ignored. Codes 313 (member edits) and 256 (approval
        // details) both rerun search with the last submitted keyword rather than the current text.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 313:
                search(keyWord);
                break;
        }
        switch (requestCode){
            case 256:
                search(keyWord);
        }
    }

    /**
     * 拨打电话
     */
    private void callPhone() {
        // ACTION_CALL starts the call directly without a dialer step, so it depends on the
        // CALL_PHONE permission checked beforehand.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + mPhoneNumber));
        startActivity(intent);
    }

    /**
     * 检查拨打电话权限
     */
    private boolean checkCallPhonePermission() {
        // Below Android M, permission is granted at install, so this always returns true there. On
        // M and above it returns false when PermissionUtils reports CALL_PHONE as missing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !PermissionUtils.checkPermission(this, Manifest.permission.CALL_PHONE, 0)) {
            return false;
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any request code is accepted here; only a grant in the first result entry dials the
        // number kept in mPhoneNumber.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            callPhone();
        }
    }
}

/*
 * Shows a company's staff in a pull-to-refresh list, loading 20 members per page through
 * OAMemberListBiz and merging each page into mList while collecting member ids into mMemberIds.
 * The title's right image opens a popup whose entry sends those ids, plus the current group id and
 * name, to ContactsListActivity; tapping a row opens EditMemberActivity. Both screens return with
 * request code 263, and an OK result reloads from page 1 and marks the list as changed. When
 * loaded members carry no group id, a group chat is created through CommAddGroupChatBiz, saved
 * through OAEditMemberBiz, and the list is reloaded.
 */
package com.app.zsha.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.zsha.R;
import com.app.zsha.bean.CommunicationUser;
import com.app.zsha.biz.CommAddGroupChatBiz;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.oa.adapter.MemberListAdapter;
import com.app.zsha.oa.bean.OAMemberListBean;
import com.app.zsha.oa.biz.OAEditMemberBiz;
import com.app.zsha.oa.biz.OAMemberListBiz;
import com.app.zsha.utils.TitleBuilder;
import com.app.zsha.widget.BelowView;

import java.util.ArrayList;
import java.util.List;

/**
 * 职员管理
 */
public class MemberListActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener<ListView>, PullToRefreshBase.OnLastItemVisibleListener {
    /**
     * Group chat id and name, taken from the first member of a loaded page or from a newly created
     * chat, and passed on to ContactsListActivity.
     */
    private String mGroupId, mGroupName;
    private PullToRefreshListView mListView;
    private ListView mPopupList;
    private OAMemberListBiz mMemberListBiz;
    private MemberListAdapter mAdapter;
    private ArrayList<OAMemberListBean> mList;
    /**
     * Ids of loaded members with a non-empty id; cleared together with mList when page 1 comes
     * back, so it mirrors the current list.
     */
    private ArrayList<String> mMemberIds;
    private BelowView mBelowView;
    /**
     * Next page to request: reset to 1 for a full reload and advanced only after a non-empty page
     * arrives.
     */
    private int mPage = 1;
    /**
     * Set once a child screen returns OK, so that leaving through the back text reports RESULT_OK
     * to the caller.
     */
    private boolean mChange = false;
    private CommAddGroupChatBiz mCommAddGroupChatBiz;
    /*
    补建成员表示
     */
    private boolean isNeedReCreate = false;
    /**
     * Read from the "extra:orginze_company_group" extra with a default of 1; group chat creation
     * runs only while it is 1.
     */
    private int mGroupStatus=1;
    @Override
    protected void onCreate(Bundle savedInstanceState, String title) {
        setContentView(R.layout.oa_member_list_activity);
        new TitleBuilder(this).setLeftText(R.string.back).setLeftOnClickListener(this).setTitleText(R.string.management_staff).setRightImage(R.drawable.oa_icon_more).setRightOnClickListener(this).build();
    }




    @Override
    protected void findView() {
        mListView = (PullToRefreshListView) findViewById(R.id.list);
        mListView.getRefreshableView().setOnItemClickListener(this);
        mListView.setOnRefreshListener(this);
        mListView.setOnLastItemVisibleListener(this);
    }

    @Override
    protected void initialize() {
        Bundle bundle=getIntent().getExtras();
        if(bundle!=null){
            mGroupStatus=bundle.getInt("extra:orginze_company_group",1);
        }
        setBelowView();
        mList = new ArrayList<>();
        mMemberIds=new ArrayList<>();
        mMemberListBiz = new OAMemberListBiz(mOAMemberListOnCallback);
        request(mPage);
        mAdapter = new MemberListAdapter(this);
        mListView.setAdapter(mAdapter);
        // The adapter gets the same list instance that the load callback fills and clears.
        mAdapter.setDataSource(mList);

        mCommAddGroupChatBiz = new CommAddGroupChatBiz(new CommAddGroupChatBiz.OnAddGroupListener() {
            @Override
            public void onAddGroupSuccess(String groupid, String groupname) {
                // Storing the new group here makes mGroupId non-empty, so later page loads skip
                // the creation branch in onSuccess.
                mGroupId = groupid;
                mGroupName = groupname;
                upGroupdata(mGroupId, mGroupName);
            }

            @Override
            public void onAddGroupFail(String message, int status) {

                ToastUtil.show(MemberListActivity.this, message);

            }
        });

    }


    /**
     * Saves the created group's id and name for the company's members; on success it reloads from
     * page 1 so the list reflects the new group.
     */
    private void upGroupdata(String group_id, String groupname) {

        OAEditMemberBiz mOAEditMemberBiz = new OAEditMemberBiz(new OAEditMemberBiz.OnEditListener() {
            @Override
            public void onEditSuccess() {
                ToastUtil.show(MemberListActivity.this, "创建成功");
                mPage = 1;
                request(mPage);
            }

            @Override
            public void onEditFailure(String message, int code) {
                ToastUtil.show(MemberListActivity.this, message);

            }
        });
     mOAEditMemberBiz.updataGroupid(group_id,groupname);
    }

    /**
     * The page size of 20 must match the 20 used in onLastItemVisible to detect the last page.
     */
    private void request(int page) {
        mMemberListBiz.requestCompanyMember("20", page);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.left_tv:
                if (mChange) {
                    setResult(RESULT_OK);
                }
                onBackPressed();
                break;
            case R.id.iv_right:
                mBelowView.showBelowView(v,true,0,0);
                break;
        }
    }

    /**
     * The popup list and the member list share this listener, so the parent tells them apart; the
     * popup holds a single entry, so any position there opens the contact picker.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (parent==mPopupList){

            mBelowView.dismissBelowView();
            Bundle bundle = new Bundle();
            bundle.putStringArrayList("extra:list",mMemberIds);
            bundle.putString("extra:group_id",mGroupId);
            bundle.putString("extra:title",mGroupName);
            startActivityForResult(ContactsListActivity.class, bundle, 263);

        }
       if (parent==mListView.getRefreshableView()){

           OAMemberListBean bean = (OAMemberListBean) parent.getItemAtPosition(position);
           Bundle bundle = new Bundle();
           bundle.putParcelable("extra:bean", bean);
           startActivityForResult(EditMemberActivity.class, bundle, 263);
       }
    }

    /**
     * Builds the full-screen popup; a touch anywhere on it dismisses it, and returning false lets
     * the touch still reach the popup's list.
     */
    private void setBelowView(){
        View below = LayoutInflater.from(this).inflate(R.layout.popup_roster, null);
        mBelowView=new BelowView(this,below);
        mBelowView.setHeight(FrameLayout.LayoutParams.MATCH_PARENT);
        mBelowView.setWidth(FrameLayout.LayoutParams.MATCH_PARENT);
        mPopupList=(ListView)below.findViewById(R.id.popup_list);
        mPopupList.setOnItemClickListener(this);
        below.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                mBelowView.dismissBelowView();
                return false;
            }
        });
        String[] strings = {"添加职员"};
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.oa_item_text2, R.id.text, strings);
        mPopupList.setAdapter(adapter);
    }


    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        mPage = 1;
        request(mPage);
    }

    /**
     * Stops paging once the list holds fewer than (mPage - 1) * 20 members, meaning the last page
     * came back short. Example: pages of 20 and 15 leave mPage at 3 and size 35, and 35 < 40
     * stops; two full pages give size 40, so page 3 is requested.
     */
    @Override
    public void onLastItemVisible() {
        int size = mList.size();
        if (size < (mPage - 1) * 20) {
            return;
        }
        request(mPage);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 263 covers both the add-member and the edit-member screens.
        if (resultCode==RESULT_OK){
            if (requestCode == 263) {
                if (!mChange) {
                    mChange = true;
                }
                mPage = 1;
                request(mPage);
            }
        }
    }

    private OAMemberListBiz.OnCallbackListener mOAMemberListOnCallback = new OAMemberListBiz.OnCallbackListener() {
        @Override
        public void onSuccess(List<OAMemberListBean> list) {
            // On page 1 the old contents are replaced; an empty result leaves mPage unchanged, so
            // the same page is asked for next time.
            mListView.onRefreshComplete();
            if (mPage == 1) {

                if (mList.size()>0) {
                    mList.clear();
                    mMemberIds.clear();
                }

            }


            if (list == null || list.size() < 1) {
                mAdapter.setDataSource(mList);
            } else {
                for(OAMemberListBean bean:list){
                    if(!TextUtils.isEmpty(bean.id)){
                        mMemberIds.add(bean.id);
                    }
                }
                // The group is taken from the first member only. If that member has none, a group
                // chat is created only when mGroupStatus is 1, this page holds at least 3
                // members and no rebuild is pending.
                if (TextUtils.isEmpty(mGroupId)){

                    if (!TextUtils.isEmpty(list.get(0).group_id)){
                        mGroupId =list.get(0).group_id;
                        mGroupName = list.get(0).group_name;
                    }else {
                        if (mGroupStatus == 1&&list.size()>=3&&!isNeedReCreate) {
                            creatNewGroup(list);
                        }
                    }
                }
                // mPage advances only here, after a non-empty page has been appended.
                mList.addAll(list);
                mPage++;
                mAdapter.setDataSource(mList);
                // A rebuild flagged by broadcast 81 creates a new group from all members held by
                // the adapter, whether or not mGroupId is already set; the flag also kept the
                // branch above from creating one during this reload.
                if(isNeedReCreate&& mGroupStatus == 1){
                    isNeedReCreate = false;
                    creatNewGroup( mAdapter.getDataSource());
                }
            }
        }

        @Override
        public void onFailure(String message, int code) {
            mListView.onRefreshComplete();
            ToastUtil.show(MemberListActivity.this, message);
        }
    };

    /**
     * The chat is named after the company name kept in DaoSharedPreferences.
     */
    private void creatNewGroup(List<OAMemberListBean> list) {
        List<CommunicationUser> userlist = fixuser(list);
        mCommAddGroupChatBiz.requestCustomname(userlist, DaoSharedPreferences.getInstance().getCompanyName());

    }

    /**
     * Converts members to chat users, copying id, phone, avatar and name; friend is true only when
     * the member's friend field equals "1".
     */
    private List<CommunicationUser> fixuser(List<OAMemberListBean> meberlist) {

        List<CommunicationUser> userlist = new ArrayList<>();

        for (OAMemberListBean bean : meberlist) {
            CommunicationUser user = new CommunicationUser();
            user.setMember_id(bean.id);
            user.setTelephone(bean.phone);
            user.setAvatar(bean.avatar);
            user.setName(bean.name);
            user.setFriend(bean.friend.equals("1") ? true : false);
            userlist.add(user);
        }
        return userlist;

    }

    @Override
    protected void onReceiveBroadcast(int type) {
        super.onReceiveBroadcast(type);
        // Broadcast type 81 flags a rebuild and reloads from page 1; the group itself is created
        // in onSuccess once that page arrives.
        if(type== 81){
            isNeedReCreate=true;
            mPage=1;
            request(mPage);
        }
    }


}

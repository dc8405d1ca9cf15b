/*
 * Lets the user view and edit which members hold write and read permission on one warehouse, shown
 * as two grids. initialize reads the group ids, the caller's member list and the warehouse id from
 * the intent extras. It seeds both grids with two placeholder items and requests the current
 * members, and its onSuccess rewrites mDatas and mReadDatas from the reply. Tapping the
 * second-to-last item opens a member picker and the last opens a permission list screen; both
 * answer through onActivityResult with request codes 256 and 257, and isSelecttype records which
 * grid started the request. Saving sends the full member id list of each grid with unsaved picks,
 * and the screen closes once all of those requests succeed.
 */
package com.app.zsha.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.activity.PersonalMainPageAcivity;
import com.app.zsha.oa.adapter.OAWareHousePermissionGridAdapter;
import com.app.zsha.oa.bean.OAMemberListBean;
import com.app.zsha.oa.bean.OAPermissionUserListBean;
import com.app.zsha.oa.bean.OAWareHouseDetailInfoBean;
import com.app.zsha.oa.biz.OAWareHousePermissionSetBiz;
import com.app.zsha.oa.biz.OAWareHousePermissionUserListBiz;
import com.app.zsha.utils.IntentConfig;
import com.app.zsha.utils.TitleBuilder;
import com.app.zsha.widget.UnScrollGridView;

import java.util.ArrayList;
import java.util.List;

public class OAWareHousePermissionManageActivity extends BaseFragmentActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private UnScrollGridView mWriteGridView;
    private UnScrollGridView mReadGridView;

    /**
     * Both grids use the same adapter type, and each list keeps its members in front and the two
     * placeholders at the end, so the code finds the placeholders by counting back from
     * getCount().
     */
    private OAWareHousePermissionGridAdapter mWriteAdapter;
    private OAWareHousePermissionGridAdapter mReadAdapter;
    /**
     * Write-grid items: real members first, then the two placeholder entries with an empty member
     * id and name. Every rebuild removes or clears the pair and re-adds it at the end.
     */
    private ArrayList<OAWareHouseDetailInfoBean.PerMemberArrayBean> mDatas;
    private ArrayList<OAWareHouseDetailInfoBean.PerMemberArrayBean> mReadDatas;
    /**
     * Prefixed to a numeric resource id to form the image string of each placeholder entry.
     */
    private String DRAWABLE = "drawable://";
    /**
     * Members passed in by the caller under "mManageDatas"; their ids are appended to the local
     * mid list when a picker is opened.
     */
    private ArrayList<OAPermissionUserListBean> mManageDatas;
    private String mWareHouseID;//仓库id
    /**
     * Set once any picker or permission list returns RESULT_OK; leaving by the back button or by a
     * successful save then reports RESULT_OK to the caller.
     */
    private boolean mChange = false;
    /**
     * Sent as "extra:id" when the write grid opens the permission list; mReadGroupID plays the
     * same role for the read grid.
     */
    private String mGroupId;
    private String mReadGroupID;
    /**
     * Both grids start their screens with the same request codes, so onActivityResult reads this
     * flag to know which list to update; it is set on every tap before any activity starts.
     */
    private boolean isSelecttype = true;//true 是写权限的用户；false 是解读权限的用户
    /**
     * Ids from the latest picker result for the write grid that are not saved yet. While this list
     * is non-empty, the last two grid items refuse to open and saving includes the write list. It
     * is emptied when a pick adds nobody new.
     */
    private ArrayList<String> mMemberIds;
    private ArrayList<String> mReadMemberIds;
    private OAWareHousePermissionSetBiz mOaWareHousePermissionSetBiz;
    /**
     * Number of save requests sent by the last save that have not succeeded yet.
     */
    private int mPendingSaves;
    private OAWareHousePermissionUserListBiz mUserListBiz;

    @Override
    protected void onCreate(Bundle savedInstanceState, String path) {
        // The title bar's right text is labelled save and routes its click to this activity's
        // onClick.
        setContentView(R.layout.oa_activity_warehouse_permission_manage);
        new TitleBuilder(this).setTitleText(R.string.permission_settings).setRightText(R.string.save)
                .setRightOnClickListener(this).build();

    }

    @Override
    protected void findView() {
        mWriteGridView = (UnScrollGridView) findViewById(R.id.permission_grid);
        mWriteGridView.setOnItemClickListener(this);
        mReadGridView = (UnScrollGridView) findViewById(R.id.permission_read_grid);
        mReadGridView.setOnItemClickListener(this);

        // The left image button acts as back; onClick handles it so the result flag can be set
        // before finishing.
        findViewById(R.id.left_img_btn).setVisibility(View.VISIBLE);
        findViewById(R.id.left_img_btn).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        // Relies on findView having already assigned both grids, since setAdapter is called on
        // them below.
        Bundle extras = getIntent().getExtras();
        mGroupId = extras.getString("extra:id");
        mReadGroupID = extras.getString("extra:actionItem");
        mManageDatas = extras.getParcelableArrayList("mManageDatas");
        mWareHouseID = extras.getString("extra:warehouse_id");//获取仓库id

        mMemberIds = new ArrayList<>();
        mReadMemberIds = new ArrayList<>();
        mDatas = new ArrayList<>();
        mReadDatas = new ArrayList<>();
        mWriteAdapter = new OAWareHousePermissionGridAdapter(this);
        // the last two grid items are the add and remove buttons
        if (mDatas != null && mDatas.size() == 0) {
            mDatas.add(new OAWareHouseDetailInfoBean.PerMemberArrayBean("", "", DRAWABLE + "2131233384"));
            mDatas.add(new OAWareHouseDetailInfoBean.PerMemberArrayBean("", "", DRAWABLE + "2131233370"));
        }
        // Until the member request returns, each list holds only the two placeholders, so
        // getCount()-2 and getCount()-1 already point at them.
        mWriteGridView.setAdapter(mWriteAdapter);
        mWriteAdapter.setDataSource(mDatas);
        mReadAdapter = new OAWareHousePermissionGridAdapter(this);
        if (mReadDatas != null && mReadDatas.size() == 0) {
            mReadDatas.add(new OAWareHouseDetailInfoBean.PerMemberArrayBean("", "", DRAWABLE + "2131233384"));
            mReadDatas.add(new OAWareHouseDetailInfoBean.PerMemberArrayBean("", "", DRAWABLE + "2131233370"));
        }
        mReadGridView.setAdapter(mReadAdapter);
        mReadAdapter.setDataSource(mReadDatas);


        // On success both lists are emptied and refilled, the write list from per_member_array and
        // the read list from view_member_array, each followed by the placeholder pair. A missing
        // or empty array leaves that grid with only the placeholders. On failure nothing changes,
        // so the grids keep the placeholders set above.
        mUserListBiz = new OAWareHousePermissionUserListBiz(new OAWareHousePermissionUserListBiz.OnCallbackListener() {
            @Override
            public void onSuccess(OAWareHouseDetailInfoBean result) {
                if (mDatas != null && mDatas.size() > 0) {
                    mDatas.clear();
                }
                if (result.getPer_member_array() != null && result.getPer_member_array().size() > 0) {
                    mDatas.addAll(result.getPer_member_array());
                }
                mDatas.add(new OAWareHouseDetailInfoBean.PerMemberArrayBean("", "", DRAWABLE + "2131233384"));
                mDatas.add(new OAWareHouseDetailInfoBean.PerMemberArrayBean("", "", DRAWABLE + "2131233370"));
                mWriteAdapter.setDataSource(mDatas);
                if (mReadDatas != null && mReadDatas.size() > 0) {
                    mReadDatas.clear();
                }
                if (result.getView_member_array() != null && result.getView_member_array().size() > 0) {
                    mReadDatas.addAll(result.getView_member_array());
                }
                mReadDatas.add(new OAWareHouseDetailInfoBean.PerMemberArrayBean("", "", DRAWABLE + "2131233384"));
                mReadDatas.add(new OAWareHouseDetailInfoBean.PerMemberArrayBean("", "", DRAWABLE + "2131233370"));
                mReadAdapter.setDataSource(mReadDatas);
            }

            @Override
            public void onFailure(String message, int status) {

            }
        });


        // The grids fill only when onSuccess runs for this request.
        mUserListBiz.request(mWareHouseID);//列举用户

        mOaWareHousePermissionSetBiz = new OAWareHousePermissionSetBiz(new OAWareHousePermissionSetBiz.OnCallbackListener() {
            @Override
            public void onSuccess() {
                // Each successful request decrements the count set in onClick. With both lists
                // pending it starts at 2: the first success leaves 1 and returns, and the second
                // reaches 0 and goes on to the toast.
                if (--mPendingSaves > 0) {
                    return;
                }
                ToastUtil.show(OAWareHousePermissionManageActivity.this, "保存成功");
                if (mChange) {
                    setResult(RESULT_OK);
                }
                // Both save requests share this listener, so the screen closes only once every
                // request sent by the last save has succeeded.
                finish();
            }

            @Override
            public void onFailure(String message, int status) {
                // A failure only shows the server message and keeps the screen open. mPendingSaves
                // is recomputed on the next save tap, so a leftover count does not carry over.
                ToastUtil.show(OAWareHousePermissionManageActivity.this, "" + message);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_img_btn:
                // Reports RESULT_OK when any list changed, so the caller can reload.
                if (mChange) {
                    setResult(RESULT_OK);
                }
                finish();
                break;
            case R.id.tv_right:
                // Saving is allowed only when at least one grid has unsaved picks; otherwise the
                // user is asked to add members and nothing is sent.
                if ((mMemberIds == null || mMemberIds.size() < 1) && (mReadMemberIds == null || mReadMemberIds.size() < 1)) {
                    ToastUtil.show(OAWareHousePermissionManageActivity.this, "请添加成员");
                    return;
                }
                // Counts the requests sent below, one per grid with pending picks, before any of
                // them goes out, so onSuccess cannot finish early.
                mPendingSaves = (mMemberIds != null && mMemberIds.size() > 0 ? 1 : 0)
                        + (mReadMemberIds != null && mReadMemberIds.size() > 0 ? 1 : 0);
                if (mMemberIds != null && mMemberIds.size() > 0) {
                    // Sends every member id in the grid, not only the new picks: items before the
                    // last two adapter positions are joined with commas.
                    StringBuilder builder = new StringBuilder();
                    if (mWriteAdapter.getDataSource() != null && mWriteAdapter.getDataSource().size() > 2) {
                        for (int i = 0; i < mWriteAdapter.getDataSource().size(); i++) {
                            if (i < mWriteAdapter.getCount() - 2) {
                                builder.append(mWriteAdapter.getDataSource().get(i).getMember_id()).append(",");
                            } else {
                                continue;
                            }
                        }
                    }
                    // Cuts the trailing comma by keeping all but the last character; members A and
                    // B build "A,B," and send "A,B".
                    String s = builder.toString().trim().substring(0, builder.length() - 1);
                    mOaWareHousePermissionSetBiz.request(s, mWareHouseID);//仓库授权 写权限
                }
                // The read grid follows the same steps but sends through requestRead.
                if (mReadMemberIds != null && mReadMemberIds.size() > 0) {
                    StringBuilder builder = new StringBuilder();
                    if (mReadAdapter.getDataSource() != null && mReadAdapter.getDataSource().size() > 2) {
                        for (int i = 0; i < mReadAdapter.getDataSource().size(); i++) {
                            if (i < mReadAdapter.getCount() - 2) {
                                builder.append(mReadAdapter.getDataSource().get(i).getMember_id()).append(",");
                            } else {
                                continue;
                            }
                        }
                    }
                    String s = builder.toString().trim().substring(0, builder.length() - 1);
                    mOaWareHousePermissionSetBiz.requestRead(s, mWareHouseID);//仓库授权 读权
                }
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Both grids share this listener and parent tells them apart. The flag is set first so
        // onActivityResult updates the grid that was tapped.
        if (parent == mWriteGridView) {
            isSelecttype = true;
            // The second-to-last position opens the member picker. It is blocked while earlier
            // picks are unsaved, so only one picker result is pending per grid.
            if (position == mWriteAdapter.getCount() - 2) {
                if (mMemberIds != null && mMemberIds.size() > 0) {
                    ToastUtil.show(OAWareHousePermissionManageActivity.this, "请先保存添加的");
                    return;
                }
                ArrayList<String> mid = new ArrayList<>();//取出已存在的
                if (mDatas != null && mDatas.size() > 0) {
                    for (OAWareHouseDetailInfoBean.PerMemberArrayBean bean : mDatas) {
                        if (TextUtils.isEmpty(bean.getMember_id())) {
                            continue;
                        }
                        mid.add(bean.getMember_id());
                    }
                }
                if (mManageDatas != null) {
                    for (int i = 0; i < mManageDatas.size(); i++) {
                        mid.add(mManageDatas.get(i).member_id);
                    }
                }
                // Current member ids, with placeholders skipped by their empty member id, go to
                // the picker as otherMemberList.
                List<String> mids = new ArrayList<>();
                if (mDatas != null && mDatas.size() > 0) {
                    for (OAWareHouseDetailInfoBean.PerMemberArrayBean bean : mDatas) {
                        if (TextUtils.isEmpty(bean.getMember_id())) {
                            continue;
                        }
                        mids.add(bean.getMember_id());
                    }
                }
                Intent intent = new Intent(this, SelectOAMembersActivity.class);
                intent.putExtra("isAdd", true);
                intent.putExtra("extra:is_self", false);
                intent.putStringArrayListExtra("otherMemberList", (ArrayList<String>) mids);
                // Request code 256 is shared with the read grid; isSelecttype decides which list
                // the result goes to.
                startActivityForResult(intent, 256);
            } else if (position == mWriteAdapter.getCount() - 1) {
                if (mDatas != null && mDatas.size() >= 2) {
                    if (mMemberIds != null && mMemberIds.size() > 0) {
                        ToastUtil.show(OAWareHousePermissionManageActivity.this, "请先保存添加的");
                        return;
                    }
                    // Converts the current members to OAPermissionUserListBean. deleteRead false
                    // marks this as the write list, and mGroupId is sent as its id.
                    ArrayList<OAPermissionUserListBean> list = new ArrayList<>();
                    if (mDatas != null && mDatas.size() > 0) {
                        for (OAWareHouseDetailInfoBean.PerMemberArrayBean bean : mDatas) {
                            if (TextUtils.isEmpty(bean.getMember_id())) {
                                continue;
                            }
                            list.add(new OAPermissionUserListBean(bean.getMember_id(), bean.getName(), bean.getAvatar()));
                        }
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("extra:id", mGroupId);
                    bundle.putParcelableArrayList("extra:list", list);
                    bundle.putString("extra:from_where", "1");
                    bundle.putBoolean("deleteRead", false);
                    if (!TextUtils.isEmpty(mWareHouseID)) {
                        bundle.putString("extra:warehouse_id", mWareHouseID);
                    }
                    // Request code 257: the list that comes back replaces the whole write grid.
                    startActivityForResult(OAPermissionListActivity.class, bundle, 257);
                } else {
                    OAWareHouseDetailInfoBean.PerMemberArrayBean item = (OAWareHouseDetailInfoBean.PerMemberArrayBean) parent.getItemAtPosition(position);
                    Intent intent = new Intent(mContext, PersonalMainPageAcivity.class);
                    intent.putExtra(IntentConfig.MEMBER_ID, item.getMember_id());
                    mContext.startActivity(intent);
                }
            } else {
                // Any other position is a member, and tapping it opens that member's profile page
                // with its id.
                OAWareHouseDetailInfoBean.PerMemberArrayBean item = (OAWareHouseDetailInfoBean.PerMemberArrayBean) parent.getItemAtPosition(position);
                Intent intent = new Intent(mContext, PersonalMainPageAcivity.class);
                intent.putExtra(IntentConfig.MEMBER_ID, item.getMember_id());
                mContext.startActivity(intent);

            }
        } else if (parent == mReadGridView) {
            // The read grid mirrors the write grid but uses the read lists and pending ids, sends
            // mReadGroupID and sets deleteRead true.
            isSelecttype = false;
            if (position == mReadAdapter.getCount() - 2) {
                if (mReadMemberIds != null && mReadMemberIds.size() > 0) {
                    ToastUtil.show(OAWareHousePermissionManageActivity.this, "请先保存添加的");
                    return;
                }
                ArrayList<String> mid = new ArrayList<>();//取出已存在的
                if (mReadDatas != null && mReadDatas.size() > 0) {
                    for (OAWareHouseDetailInfoBean.PerMemberArrayBean bean : mDatas) {
                        if (TextUtils.isEmpty(bean.getMember_id())) {
                            continue;
                        }
                        mid.add(bean.getMember_id());
                    }
                }
                if (mManageDatas != null) {
                    for (int i = 0; i < mManageDatas.size(); i++) {
                        mid.add(mManageDatas.get(i).member_id);
                    }
                }
                // Ids of the current read members are given to the picker.
                List<String> mids = new ArrayList<>();
                if (mReadDatas != null && mReadDatas.size() > 0) {
                    for (OAWareHouseDetailInfoBean.PerMemberArrayBean bean : mReadDatas) {
                        if (TextUtils.isEmpty(bean.getMember_id())) {
                            continue;
                        }
                        mids.add(bean.getMember_id());
                    }
                }
                Intent intent = new Intent(this, SelectOAMembersActivity.class);
                intent.putExtra("isAdd", true);
                intent.putExtra("extra:is_self", false);
                intent.putStringArrayListExtra("otherMemberList", (ArrayList<String>) mids);
                startActivityForResult(intent, 256);
            } else if (position == mReadAdapter.getCount() - 1) {
                if (mDatas != null && mDatas.size() >= 2) {
                    if (mReadMemberIds != null && mReadMemberIds.size() > 0) {
                        ToastUtil.show(OAWareHousePermissionManageActivity.this, "请先保存添加的");
                        return;
                    }
                    ArrayList<OAPermissionUserListBean> list = new ArrayList<>();
                    if (mReadDatas != null && mReadDatas.size() > 0) {
                        for (OAWareHouseDetailInfoBean.PerMemberArrayBean bean : mReadDatas) {
                            if (TextUtils.isEmpty(bean.getMember_id())) {
                                continue;
                            }
                            list.add(new OAPermissionUserListBean(bean.getMember_id(), bean.getName(), bean.getAvatar()));
                        }
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("extra:id", mReadGroupID);
                    bundle.putParcelableArrayList("extra:list", list);
                    bundle.putString("extra:from_where", "1");
                    bundle.putBoolean("deleteRead", true);
                    if (!TextUtils.isEmpty(mWareHouseID)) {
                        bundle.putString("extra:warehouse_id", mWareHouseID);
                    }
                    startActivityForResult(OAPermissionListActivity.class, bundle, 257);
                } else {
                    OAWareHouseDetailInfoBean.PerMemberArrayBean item = (OAWareHouseDetailInfoBean.PerMemberArrayBean) parent.getItemAtPosition(position);
                    Intent intent = new Intent(mContext, PersonalMainPageAcivity.class);
                    intent.putExtra(IntentConfig.MEMBER_ID, item.getMember_id());
                    mContext.startActivity(intent);

                }
            } else {
                OAWareHouseDetailInfoBean.PerMemberArrayBean item = (OAWareHouseDetailInfoBean.PerMemberArrayBean) parent.getItemAtPosition(position);
                Intent intent = new Intent(mContext, PersonalMainPageAcivity.class);
                intent.putExtra(IntentConfig.MEMBER_ID, item.getMember_id());
                mContext.startActivity(intent);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed result changes nothing, not even mChange.
        if (RESULT_OK != resultCode) {
            return;
        }
        mChange = true;
        switch (requestCode) {
            case 256:
                if (isSelecttype) {
                    // Each picked member becomes a grid item and its id is recorded as pending;
                    // the pending ids are replaced only when the picker returns at least one
                    // member.
                    ArrayList<OAMemberListBean> ids = data.getParcelableArrayListExtra("extra:list");
                    ArrayList<OAWareHouseDetailInfoBean.PerMemberArrayBean> list = new ArrayList<>();
                    if (ids != null && ids.size() > 0) {
                        list.clear();
                        mMemberIds.clear();
                        for (int i = 0; i < ids.size(); i++) {
                            OAMemberListBean bean = ids.get(i);
                            OAWareHouseDetailInfoBean.PerMemberArrayBean perMemberArrayBean = new OAWareHouseDetailInfoBean.PerMemberArrayBean(bean.id, bean.name, bean.avatar);
                            list.add(perMemberArrayBean);
                            mMemberIds.add(bean.id);
                        }
                    }
                    // The placeholders are removed first, so size counts only members and the
                    // picks are appended before the pair is restored.
                    mDatas.remove(mDatas.size() - 1);
                    mDatas.remove(mDatas.size() - 1);
                    int size = mDatas.size();
                    mDatas.addAll(list);
                    list.clear();

                    // Removes later duplicates of each id and keeps the first. Members [A,B] plus
                    // picks [B,C] give [A,B,B,C], and at i=1 the copy of B at index 2 is removed,
                    // leaving [A,B,C].
                    for (int i = 0; i < mDatas.size() - 1; i++) {
                        for (int j = mDatas.size() - 1; j > i; j--) {
                            if (mDatas.get(j).getMember_id().equals(mDatas.get(i).getMember_id())) {
                                mDatas.remove(j);
                            }
                        }
                    }

                    // If no new member survived the deduplication, the list did not grow and the
                    // pending ids are cleared. For example, [A,B] plus a pick of [A] dedups back
                    // to size 2, so save will not send this grid.
                    if (size >= mDatas.size()) {
                        mMemberIds.clear();
                    }
                    // The pair is restored at the end so positions getCount()-2 and getCount()-1
                    // keep opening the picker and the permission list.
                    mDatas.add(new OAWareHouseDetailInfoBean.PerMemberArrayBean("", "", DRAWABLE + "2131233384"));
                    mDatas.add(new OAWareHouseDetailInfoBean.PerMemberArrayBean("", "", DRAWABLE + "2131233370"));
                    mWriteAdapter.setDataSource(mDatas);
                } else {
                    // Same steps for the read grid with mReadDatas and mReadMemberIds.
                    ArrayList<OAMemberListBean> ids = data.getParcelableArrayListExtra("extra:list");
                    ArrayList<OAWareHouseDetailInfoBean.PerMemberArrayBean> list = new ArrayList<>();
                    if (ids != null && ids.size() > 0) {
                        list.clear();
                        mReadMemberIds.clear();
                        for (int i = 0; i < ids.size(); i++) {
                            OAMemberListBean bean = ids.get(i);
                            OAWareHouseDetailInfoBean.PerMemberArrayBean perMemberArrayBean = new OAWareHouseDetailInfoBean.PerMemberArrayBean(bean.id, bean.name, bean.avatar);
                            list.add(perMemberArrayBean);
                            mReadMemberIds.add(bean.id);
                        }
                    }
                    mReadDatas.remove(mReadDatas.size() - 1);
                    mReadDatas.remove(mReadDatas.size() - 1);
                    int size = mReadDatas.size();
                    mReadDatas.addAll(list);
                    list.clear();
                    for (int i = 0; i < mReadDatas.size() - 1; i++) {
                        for (int j = mReadDatas.size() - 1; j > i; j--) {
                            if (mReadDatas.get(j).getMember_id().equals(mReadDatas.get(i).getMember_id())) {
                                mReadDatas.remove(j);
                            }
                        }
                    }
                    if (size >= mReadDatas.size()) {
                        mReadMemberIds.clear();
                    }

                    mReadDatas.add(new OAWareHouseDetailInfoBean.PerMemberArrayBean("", "", DRAWABLE + "2131233384"));
                    mReadDatas.add(new OAWareHouseDetailInfoBean.PerMemberArrayBean("", "", DRAWABLE + "2131233370"));
                    mReadAdapter.setDataSource(mReadDatas);
                }
                break;
            case 257:
                // The permission list returns the complete new member list, so the grid is rebuilt
                // from it alone. Pending picker ids are left as they were.
                if (isSelecttype) {
                    Bundle bundle = data.getExtras();
                    ArrayList<OAPermissionUserListBean> datas = bundle.getParcelableArrayList("extra:list");

                    ArrayList<OAWareHouseDetailInfoBean.PerMemberArrayBean> list = new ArrayList<>();
                    if (datas != null && datas.size() > 0) {
                        for (int i = 0; i < datas.size(); i++) {
                            OAWareHouseDetailInfoBean.PerMemberArrayBean bean = new OAWareHouseDetailInfoBean.PerMemberArrayBean(datas.get(i).member_id, datas.get(i).member_name, datas.get(i).avatar);
                            list.add(bean);
                        }
                    }
                    // Clearing drops the old members and the placeholders alike, and the pair is
                    // re-added after the returned members.
                    mDatas.clear();
                    mDatas.addAll(list);
                    mDatas.add(new OAWareHouseDetailInfoBean.PerMemberArrayBean("", "", DRAWABLE + "2131233384"));
                    mDatas.add(new OAWareHouseDetailInfoBean.PerMemberArrayBean("", "", DRAWABLE + "2131233370"));
                    mWriteAdapter.setDataSource(mDatas);
                } else {
                    // Same rebuild for the read grid from the returned list.
                    Bundle bundle = data.getExtras();
                    ArrayList<OAPermissionUserListBean> datas = bundle.getParcelableArrayList("extra:list");

                    ArrayList<OAWareHouseDetailInfoBean.PerMemberArrayBean> list = new ArrayList<>();
                    if (datas != null && datas.size() > 0) {
                        for (int i = 0; i < datas.size(); i++) {
                            OAWareHouseDetailInfoBean.PerMemberArrayBean bean = new OAWareHouseDetailInfoBean.PerMemberArrayBean(datas.get(i).member_id, datas.get(i).member_name, datas.get(i).avatar);
                            list.add(bean);
                        }
                    }
                    mReadDatas.clear();
                    mReadDatas.addAll(list);
                    mReadDatas.add(new OAWareHouseDetailInfoBean.PerMemberArrayBean("", "", DRAWABLE + "2131233384"));
                    mReadDatas.add(new OAWareHouseDetailInfoBean.PerMemberArrayBean("", "", DRAWABLE + "2131233370"));
                    mReadAdapter.setDataSource(mReadDatas);
                }
                break;
        }
    }
}

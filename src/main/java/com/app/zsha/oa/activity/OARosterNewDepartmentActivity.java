/*
 * Shows one department of the company roster: its sub-departments as a tappable list and its
 * members sorted by pinyin initial, with a letter side bar for jumping through them. The
 * department bean arrives in the launch intent. initialize turns its members into sort models and
 * fills both adapters, and updataView refreshes the title count and the sub-department list.
 * Tapping a sub-department opens another copy of this screen for result, so a deletion made deeper
 * down travels back up through onActivityResult, checkDeleteview and the back button. The
 * permission flag chosen by the caller decides whether a member tap offers editing actions (job
 * and department change) or only profile and call.
 */
package com.app.zsha.oa.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.zsha.R;
import com.app.zsha.activity.PersonalMainPageAcivity;
import com.app.zsha.group.widget.SideBar;
import com.app.zsha.oa.adapter.NewRosterPeopleSortAdapter;
import com.app.zsha.oa.adapter.OARosterDepAdapter;
import com.app.zsha.oa.bean.DepartmentAndMemberBean;
import com.app.zsha.oa.bean.NewRosterPeopleSortModel;
import com.app.zsha.oa.widget.RosterPeoplePinyinComparator;
import com.app.zsha.oa.widget.tree.DepartmentListBean;
import com.app.zsha.utils.IntentConfig;
import com.app.zsha.utils.PermissionUtils;
import com.app.zsha.utils.TitleBuilder;
import com.app.zsha.utils.ToastUtil;
import com.app.zsha.widget.PingYinUtil;
import com.app.zsha.widget.UnScrollListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Serves as its own click, side-bar letter and list item listener. onClick tells sources apart by
 * view id, and onItemClick by which list is the parent.
 */
public class OARosterNewDepartmentActivity extends BaseActivity implements View.OnClickListener, SideBar.OnLetterChangedListener, AdapterView.OnItemClickListener {
    private SideBar mSideBar;
    private LinearLayout mSubDepartLL;
    private UnScrollListView mDepartListView;
    private UnScrollListView mPeopleListView;
    private TextView mDialog;
    private OARosterDepAdapter mSubAdapter;
    private NewRosterPeopleSortAdapter mAdapter;
    /**
     * Number picked in a member dialog, kept in a field so that onRequestPermissionsResult can
     * dial it after the call permission is granted.
     */
    private String mPhoneNumber;

    /**
     * 按拼音排序的比较器
     */
    private RosterPeoplePinyinComparator mPinyinComparator;
    private DepartmentAndMemberBean mDepartmentAndMemberBean;
    private ArrayList<DepartmentAndMemberBean> mSubDepartList;
    private ArrayList<NewRosterPeopleSortModel> mList;
    private TitleBuilder mTitleBuilder;
    /**
     * Read from the launch intent and passed on unchanged to child department screens, search and
     * the contact picker. It gates the settings and add-member buttons and selects which member
     * dialog appears.
     */
    private boolean mPermission = false;
    private String fromtype;
    /**
     * Id of a sub-department reported deleted by a nested screen (request 256). When it is above
     * zero, the back button returns it to this screen's own caller as "deletepart".
     */
    private int deleteid;
    /**
     * Picks which count the title shows. Child screens opened from onItemClick don't pass this
     * extra, so they read false and show count.
     */
    private boolean fromMain = false;
    /**
     * @param context
     * @param permission 是否有权限
     */
    public static void launch(Activity context, boolean permission, String fromwhere,boolean fromMain, DepartmentAndMemberBean bean) {
        Intent intent = new Intent(context, OARosterNewDepartmentActivity.class);
        intent.putExtra("departmentbean", bean);
        intent.putExtra("extra:permission", permission);
        intent.putExtra("extra:from_where", fromwhere);
        intent.putExtra("extra:entry_from_home",fromMain);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState, String uniqueKey) {
        setContentView(R.layout.oa_activity_roster_new_department);
    }

    @Override
    protected void findView() {
        mSubDepartLL = (LinearLayout) findViewById(R.id.sub_department_ll);
        mSideBar = (SideBar)findViewById(R.id.side_bar);
        mDialog = (TextView) findViewById(R.id.dialog);
        mSideBar.setOnLetterChangedListener(this);
        mDepartListView = (UnScrollListView) findViewById(R.id.sub_department_list);
        mPeopleListView = (UnScrollListView) findViewById(R.id.department_people_list);
        mDepartListView.setOnItemClickListener(this);
        mPeopleListView.setOnItemClickListener(this);
        findViewById(R.id.ivDepSearch).setOnClickListener(this);
        findViewById(R.id.llDepSetting).setOnClickListener(this);
        findViewById(R.id.llAddMember).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        fromtype = getIntent().getStringExtra("extra:from_where");
        mTitleBuilder = new TitleBuilder(this);
        mTitleBuilder.setLeftText(R.string.back)
                .setLeftOnClickListener(this)
                .build();
        mPermission = getIntent().getBooleanExtra("extra:permission", false);
        mDepartmentAndMemberBean = getIntent().getParcelableExtra("departmentbean");
        fromMain = getIntent().getBooleanExtra("extra:entry_from_home",false);
        if (mDepartmentAndMemberBean != null) {
            mTitleBuilder.setTitleText(mDepartmentAndMemberBean.title);
            // An id of zero or less hides the view with id ll.
            if (mDepartmentAndMemberBean.id <= 0) {
                findViewById(R.id.ll).setVisibility(View.GONE);
            }
        }
        mSideBar.setTextView(mDialog);
        mPinyinComparator = new RosterPeoplePinyinComparator();
        mList = new ArrayList<>();
        mAdapter = new NewRosterPeopleSortAdapter(this, mList);
        mAdapter.setAuthVisibleAuth(true);
        mPeopleListView.setAdapter(mAdapter);
        ArrayList<DepartmentAndMemberBean> list1 = new ArrayList<>();
        list1.add(mDepartmentAndMemberBean);
        // Members become sort models and are sorted with the pinyin comparator, so members sharing
        // an initial sit together before the adapter gets the list.
        mList.addAll(filledData(mDepartmentAndMemberBean.members));
        Collections.sort(mList, mPinyinComparator);
        mAdapter.updateListView(mList);
        // The adapter's own item callback shows the full dialog with permission and the reduced
        // one without. onItemClick below handles list taps and goes straight to the profile when
        // there is no permission.
        mAdapter.setmOnitemonclicklisener(new NewRosterPeopleSortAdapter.onitemonclicklisener() {
            @Override
            public void onitemclickforpeople(NewRosterPeopleSortModel bean) {
                if (mPermission) {
                    showDialog(bean);
                } else {
                    shownormalDialog(bean);
                }
            }
        });
        mSubAdapter = new OARosterDepAdapter(this);
        mSubAdapter.setChild(true);
        mDepartListView.setAdapter(mSubAdapter);
        mSubDepartList = new ArrayList<>();
        // Replaces the plain title set above with one that carries a member count.
        updataView(mDepartmentAndMemberBean);
    }

    /**
     * Builds the title with a count in full-width brackets and copies bean.sub into the field list
     * the adapter shows. For example, title Sales with member_count 12 and fromMain true gives
     * Sales（12）; with fromMain false, count is used instead. It runs again after checkDeleteview
     * prunes the sub list.
     */
    private void updataView(DepartmentAndMemberBean bean) {
        if(fromMain){
            mTitleBuilder.setTitleText(bean.title+"（"+bean.member_count+"）");
        }else{
            mTitleBuilder.setTitleText(bean.title+"（"+bean.count+"）");
        }

        // Clearing first keeps the list from doubling on a second call. A null sub leaves the list
        // empty, which hides the section.
        mSubDepartList.clear();
        if (bean.sub != null) mSubDepartList.addAll(bean.sub);
        if (mSubDepartList != null && mSubDepartList.size() > 0) {
            mSubDepartLL.setVisibility(View.VISIBLE);
        } else {
            mSubDepartLL.setVisibility(View.GONE);
        }
        mSubAdapter.setDataSource(mSubDepartList);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_tv:
                // Hands the remembered deleted id to this screen's caller, so that the caller's
                // onActivityResult (code 256) drops the department from its own list too.
                if(deleteid>0){
                    Intent intent=new Intent();
                    intent.putExtra("deletepart",deleteid);
                    setResult(RESULT_OK,intent);
                }
                finish();
                break;
            case R.id.ivDepSearch:
                Intent intent = new Intent(mContext, SearchNewRosterActivity.class);
                intent.putExtra("extra:from_where", fromtype);
                intent.putExtra("extra:permission", mPermission);
                startActivity(intent);
                break;
            case R.id.llDepSetting:
                if (!mPermission) {
                    ToastUtil.show(mContext, "您的权限不足");
                    return;
                }
                // Opened for result with code 262, so a deletion made on the settings screen
                // returns through onActivityResult.
                DepartmentListBean bean = createDepartment(mDepartmentAndMemberBean);
                Bundle b=new Bundle();
                b.putParcelable("extra:bean",bean);
                startActivityForResult(DepartmentSetActivity.class,b, 262);
                break;
            case R.id.llAddMember:
                if (!mPermission) {
                    ToastUtil.show(mContext, "您的权限不足");
                    return;
                }
                // The contact picker gets from_where, permission and a company_id flag set to
                // true, under request code 263.
                Bundle bundle = new Bundle();
                bundle.putString("extra:from_where", fromtype);
                bundle.putBoolean("extra:company_id", true);
                bundle.putBoolean("extra:permission", mPermission);
                startActivityForResult(ContactsListActivity.class, bundle, 263);
                break;
        }
    }

    /**
     * Copies only these fields into the settings bean. A department without a leader keeps a
     * null charger_id, so the edit request leaves it out.
     */
    private DepartmentListBean createDepartment(DepartmentAndMemberBean mDepartmentAndMemberBean) {
        DepartmentListBean bean=new DepartmentListBean();
        bean.id=mDepartmentAndMemberBean.id;
        bean.charger=mDepartmentAndMemberBean.charger;
        bean.charger_id=mDepartmentAndMemberBean.charger_id;
        bean.parent_id=mDepartmentAndMemberBean.parent_id;
        bean.parent_name=mDepartmentAndMemberBean.parent_name;
        bean.title=mDepartmentAndMemberBean.title;
        return bean;
    }


    /**
     * A sub-department tap opens a nested copy of this screen with request code 256 and without
     * the entry_from_home flag. A member tap shows the full action dialog with permission;
     * otherwise it opens the profile page directly, with the id passed as a string.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (parent == mDepartListView) {
            DepartmentAndMemberBean bean = mSubAdapter.getItem(position);
            Intent intent = new Intent(this, OARosterNewDepartmentActivity.class);
            intent.putExtra("departmentbean", bean);
            intent.putExtra("extra:permission", mPermission);
            intent.putExtra("extra:from_where", fromtype);
            startActivityForResult(intent,256);
        } else if (parent == mPeopleListView) {
            final NewRosterPeopleSortModel bean = mAdapter.getItem(position);
            if (mPermission) {
                showDialog(bean);
            } else {
                Intent intent = new Intent(mContext, PersonalMainPageAcivity.class);
                intent.putExtra(IntentConfig.MEMBER_ID, "" + bean.id);
                mContext.startActivity(intent);
            }
        }
    }

    /**
     * Reduced member dialog. It uses the same roster_show_dialog layout but hides the third and
     * fourth options, leaving profile, call and cancel. Each action dismisses the dialog after
     * acting.
     */
    private void shownormalDialog(final NewRosterPeopleSortModel bean) {
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.roster_show_dialog, null);
        TextView second_tv = (TextView) view.findViewById(R.id.second_tv);
        final View third_tv = view.findViewById(R.id.third_tv);
        third_tv.setVisibility(View.GONE);
        final View forth_tv = view.findViewById(R.id.forth_tv);
        forth_tv.setVisibility(View.GONE);
        second_tv.setText("拨打电话(" + bean.name + ")");
        view.findViewById(R.id.first_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, PersonalMainPageAcivity.class);
                intent.putExtra(IntentConfig.MEMBER_ID, "" + bean.id);
                mContext.startActivity(intent);
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.second_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The number is stored before the permission check. If checkCallPhonePermission
                // returns false, no call is placed here, and callPhone only runs later from
                // onRequestPermissionsResult. The dialog closes either way.
                mPhoneNumber = bean.phone;
                if (checkCallPhonePermission()) {
                    callPhone();
                }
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
     * Full member dialog for users with permission. It offers profile, call, job edit (third_tv)
     * and department change (forth_tv) on the same layout as shownormalDialog, with every option
     * visible.
     */
    private void showDialog(final NewRosterPeopleSortModel bean) {
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.roster_show_dialog, null);
        TextView second_tv = (TextView) view.findViewById(R.id.second_tv);
        second_tv.setText("拨打电话(" + bean.name + ")");
        view.findViewById(R.id.first_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, PersonalMainPageAcivity.class);
                intent.putExtra(IntentConfig.MEMBER_ID, "" + bean.id);
                mContext.startActivity(intent);
                dialog.dismiss();
            }
        });
        View forth_tv = view.findViewById(R.id.forth_tv);
        forth_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the whole model as "people" plus from_where. It starts without a request
                // code, so nothing from that screen reaches onActivityResult.
                Intent intent = new Intent(OARosterNewDepartmentActivity.this, RosterChangeDepartmentActivity.class);
                intent.putExtra("people", bean);
                intent.putExtra("extra:from_where",fromtype);
                startActivity(intent);
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.second_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPhoneNumber = bean.phone;
                if (checkCallPhonePermission()) {
                    callPhone();
                }
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.third_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the member's current job list and the id as a string. The job screen
                // presets selections by matching these entries on both id and name.
                Intent intent = new Intent(OARosterNewDepartmentActivity.this, OARosterSelectOfficeListActivity.class);
                intent.putParcelableArrayListExtra("extra:info", (ArrayList<? extends Parcelable>) bean.myjobclass);
                intent.putExtra("extra:member_id", "" + bean.id);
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
     * Jumps the member list to the first row whose initial matches the first character of s. A
     * result of -1 means no member has that initial, so the list stays where it is.
     */
    @Override
    public void onLetterChanged(String s) {
        //该字母首次出现的位置
        int position = mAdapter.getPositionForSection(s.charAt(0));
        if (position != -1) {
            mPeopleListView.setSelection(position);
        }
    }

    /**
     * 为ListView填充数据
     */
    private ArrayList<NewRosterPeopleSortModel> filledData(List<DepartmentAndMemberBean.Members> lists) {
        ArrayList<NewRosterPeopleSortModel> sortList = new ArrayList<>();

        for (DepartmentAndMemberBean.Members admin : lists) {
            NewRosterPeopleSortModel bean = new NewRosterPeopleSortModel();
            bean.name = admin.name;
            bean.nickname = admin.nickname;
            bean.auth = admin.auth;
            bean.tag = admin.tag;
            bean.avatar = admin.avatar;
            bean.phone = admin.phone;
            bean.id = Integer.valueOf(admin.id);
            bean.friend = admin.friend;
            bean.department_id = admin.department_id;
            bean.myjobclass = admin.myjobclass;
            bean.levels = admin.levels;
            bean.charger_name = admin.charger_name;
            bean.sup_name = admin.sup_name;
            // 汉字转拼音取得首字母（做声母排序用）
            String pinyin = PingYinUtil.converterToFirstSpell(bean.name.substring(0, 1));
            //正则表达式，判断首字母是否是英文字母
            if (!TextUtils.isEmpty(pinyin) && pinyin.matches("[A-Za-z]")) {
                // matches requires the whole string to be exactly one ASCII letter, so a longer
                // result such as "zh" also falls to "#".
                String sortString = pinyin.substring(0, 1).toUpperCase();
                bean.letter = sortString.toUpperCase();
            } else {
                bean.letter = "#";
            }
            sortList.add(bean);
        }
        return sortList;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 262:
                if (data != null) {
                    int deleteid=data.getIntExtra("deletepart", 0);
                    if(deleteid!=0){
                        checkDeleteview(deleteid);
                    }
                }
                break;
            case 256:
                if (data != null) {
                    deleteid=data.getIntExtra("deletepart", 0);
                    if(deleteid!=0){
                        checkDeleteview(deleteid);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * If the deleted id is this screen's own department, it returns the id as deletepart and
     * finishes, so the parent prunes it in turn. Otherwise it filters the id out of bean.sub and
     * refreshes. For example, sub ids 5, 7, 9 with deleteid 7 leave 5, 9. When sub is null or
     * empty, nothing changes.
     */
    private void checkDeleteview(int deleteid) {
        if(mDepartmentAndMemberBean.id==deleteid){
            Intent intent=new Intent();
            intent.putExtra("deletepart",deleteid);
            setResult(RESULT_OK,intent);
            finish();
        }else{
            if(mDepartmentAndMemberBean.sub!=null&&mDepartmentAndMemberBean.sub.size()>0){
                ArrayList<DepartmentAndMemberBean> mSubDepartList=new ArrayList<>();
                for (DepartmentAndMemberBean bean:mDepartmentAndMemberBean.sub){
                    if(deleteid==bean.id){
                        continue;
                    }
                    mSubDepartList.add(bean);
                }
                // Refilling the bean's own sub list, rather than replacing it, keeps the bean in
                // step, since updataView reads from bean.sub.
                mDepartmentAndMemberBean.sub.clear();
                mDepartmentAndMemberBean.sub.addAll(mSubDepartList);
                updataView(mDepartmentAndMemberBean);
            }
        }

    }

    /**
     * ACTION_CALL dials at once using a tel: URI built from mPhoneNumber, which needs the
     * CALL_PHONE permission.
     */
    private void callPhone() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + mPhoneNumber));
        startActivity(intent);
    }

    /**
     * Below Android 6.0 (M), permissions are granted at install, so this returns true. From M on,
     * the result comes from PermissionUtils with request code 0.
     */
    private boolean checkCallPhonePermission() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        return PermissionUtils.checkPermission(this, Manifest.permission.CALL_PHONE, 0);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Whatever the request code, a first grant result of GRANTED dials the stored
        // mPhoneNumber.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) { //同意
            callPhone();
        }
    }
}

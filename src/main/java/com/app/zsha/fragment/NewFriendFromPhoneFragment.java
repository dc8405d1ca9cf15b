/*
 * Shows the friend applications of request type "2", which come from phone contacts. When App
 * reports a new device, it first shows a prompt offering to upload the contact book instead of the
 * list. The upload path runs from the import button through the agreement checkbox and the
 * READ_CONTACTS permission to openReadContacts. That method may start ContacterSyncService and
 * wait one second before getContact reads Dfine.contacts and upPhone sends them as JSON through
 * PhoneToNetBiz; a successful upload marks a preference and reloads the list. isshowcontackdialog
 * decides whether an empty result shows the empty text or the prompt, and
 * App.isNeedCheckNewDevices stops setRefresh from bringing the prompt back.
 */
package com.app.zsha.fragment;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseFragment;
import com.app.library.utils.CollectionUtil;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.activity.PersonalMainPageAcivity;
import com.app.zsha.activity.ShopServiceAgreementActivity;
import com.app.zsha.adapter.NewFriendsAdapter;
import com.app.zsha.app.App;
import com.app.zsha.bean.ApplyFriend;
import com.app.zsha.bean.Contact;
import com.app.zsha.bean.Dfine;
import com.app.zsha.biz.ApplyFriendListBiz;
import com.app.zsha.biz.DeleteApplyFriendBiz;
import com.app.zsha.biz.PhoneToNetBiz;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.service.ContacterSyncService;
import com.app.zsha.utils.ContactUtil;
import com.app.zsha.utils.CustomDialog;
import com.app.zsha.utils.IntentConfig;
import com.app.zsha.utils.StringUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Name：NewFriendFromPhoneFragment</br>
 * Description：手机通讯录好友列表</br>
 */
public class NewFriendFromPhoneFragment extends BaseFragment implements AdapterView.OnItemLongClickListener,
        AdapterView.OnItemClickListener {

    private ListView mlistview;
    private NewFriendsAdapter mAdapter;
    private Dialog mCustomDialog;
    private ApplyFriendListBiz mBiz;
    private DeleteApplyFriendBiz mDeleteBiz;
    private PhoneToNetBiz mPhoneBiz;
    /**
     * Sent with every list request here; the HuPa fragment uses "1" with the same list biz.
     */
    private String requesttype="2";
    /**
     * Holds the import prompt; the code always toggles it opposite the list, so only one of them
     * is visible.
     */
    private LinearLayout mDevicesContactsUpll;
    private TextView newdevicestiptv;
    private TextView noupcontactstv;
    //是否已点击过导入或暂不导入
    private boolean isshowcontackdialog=false;
    private TextView toServerUrlTv;
    /**
     * Agreement checkbox; every import handler stops with a toast while it is unchecked.
     */
    private CheckBox agreeRb;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceStat, String alias) {
        return inflater.inflate(R.layout.fragment_friend_from_phone, container, false);
    }

    @Override
    protected void findView() {
        mlistview = (ListView) findViewById(R.id.listview);
        //设置长按监听
        mlistview.setOnItemLongClickListener(this);
        mlistview.setOnItemClickListener(this);
        mDevicesContactsUpll= (LinearLayout) findViewById(R.id.contacts_up_tips_ll);
        mDevicesContactsUpll.setVisibility(View.GONE);
        newdevicestiptv=(TextView) findViewById(R.id.btn_upcontacts_tv);
        noupcontactstv=(TextView) findViewById(R.id.btn_noup_tv);
        mAdapter = new NewFriendsAdapter(getContext());
        mlistview.setAdapter(mAdapter);
        toServerUrlTv = (TextView) findViewById(R.id.toServerUrlTv);
        agreeRb = (CheckBox) findViewById(R.id.agreeRb);
        // This fragment is handed to setViewOnClickListener for the agreement link and both prompt
        // buttons. When initialize or setRefresh later call setOnClickListener on the two buttons,
        // those listeners take their place, since a View keeps a single click listener.
        setViewOnClickListener(this,toServerUrlTv,newdevicestiptv,noupcontactstv);
    }

    @Override
    protected void initialize() {
        //申请好友列表
        mBiz = new ApplyFriendListBiz(new ApplyFriendListBiz.OnApplyListListener() {
            @Override
            public void onApplySuccess(List<ApplyFriend> result) {
                // Any exception while updating the views is printed, and the rest of the update is
                // abandoned.
                try {
                    mlistview.setVisibility(View.VISIBLE);
                    mDevicesContactsUpll.setVisibility(View.GONE);
                    mAdapter.setData(result);
                    if (result.size()>0){
                        findViewById(R.id.emptyTxt).setVisibility(View.GONE);
                    }else {
                        // On an empty result the prompt replaces the list until a prompt handler
                        // has set isshowcontackdialog; after that, emptyTxt is shown instead.
                        if (isshowcontackdialog){
                            findViewById(R.id.emptyTxt).setVisibility(View.VISIBLE);
                        }else {
                            mlistview.setVisibility(View.GONE);
                            mDevicesContactsUpll.setVisibility(View.VISIBLE);
                        }
                    }


                }catch (Exception e){
                    e.printStackTrace();
                }

            }

            @Override
            public void onApplyFail(String error, int errorType) {

                ToastUtil.show(getContext(), error);
            }
        });
        //删除申请好友
        mDeleteBiz = new DeleteApplyFriendBiz(new DeleteApplyFriendBiz.OnDeleteListListener() {
            @Override
            public void onDeleteSuccess(String result) {
                mBiz.request(requesttype);
            }

            @Override
            public void onDeleteFail(String error, int errorType) {
                ToastUtil.show(getContext(), error);
            }
        });
        //申请通讯录添加
        mPhoneBiz = new PhoneToNetBiz(new PhoneToNetBiz.OnListener() {
            @Override
            public void onApplySuccess() {
                // A successful upload stores "1" as the has-contact-to-net preference and then
                // reloads the list.
                ToastUtil.show(getContext(), "数据导入成功");
                //通讯录保存成功
                DaoSharedPreferences.getInstance().setHasContactToNet("1");
                //再次去请求通讯录列表
                mBiz.request(requesttype);
            }

            @Override
            public void onApplyFail(String error, int errorType) {
            }
        });
        //检查新设备
        if (App.getInstance().isnewdevices()){
            mlistview.setVisibility(View.GONE);
            mDevicesContactsUpll.setVisibility(View.VISIBLE);
            newdevicestiptv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This handler does not check READ_CONTACTS and uses whatever Dfine.contacts
                    // already holds; if that is empty, it only reloads the list.
                    if (!agreeRb.isChecked()){
                        ToastUtil.show(getActivity(),"请阅读并同意协议后导入通讯录！");
                        return;
                    }
                    isshowcontackdialog=true;
                    if (!CollectionUtil.isEmpty(Dfine.contacts)){
                        upPhone(Dfine.contacts);
                    }else {
                        mBiz.request(requesttype);
                    }
                    //导入过一次 之后再进来就不用显示了
                    App.isNeedCheckNewDevices=false;
                    mlistview.setVisibility(View.VISIBLE);
                    mDevicesContactsUpll.setVisibility(View.GONE);
                }
            });
            noupcontactstv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isshowcontackdialog=true;
                    App.isNeedCheckNewDevices=false;
                    mlistview.setVisibility(View.VISIBLE);
                    mDevicesContactsUpll.setVisibility(View.GONE);
                    mBiz.request(requesttype);
                }
            });
        }else {
            mlistview.setVisibility(View.VISIBLE);
            mDevicesContactsUpll.setVisibility(View.GONE);
            //申请好友列表
            mBiz.request(requesttype);
        }
    }
    /**
     * Does nothing before initialize. The prompt returns only while the device is new and
     * App.isNeedCheckNewDevices is still set; once a handler clears that flag, a refresh just
     * reloads the list.
     */
    public void setRefresh(){
        if (mBiz!=null){
            if (App.getInstance().isnewdevices()&&App.isNeedCheckNewDevices){
                mlistview.setVisibility(View.GONE);
                mDevicesContactsUpll.setVisibility(View.VISIBLE);
                newdevicestiptv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!agreeRb.isChecked()){
                            ToastUtil.show(getActivity(),"请阅读并同意协议后导入通讯录！");
                            return;
                        }
                        // Unlike the initialize version, this handler leaves isshowcontackdialog
                        // unchanged, so a later empty result can still bring the prompt back.
                        if (!CollectionUtil.isEmpty(Dfine.contacts)){
                            upPhone(Dfine.contacts);
                        }else {
                            mBiz.request(requesttype);
                        }
                        //导入过一次 之后再进来就不用显示了
                        App.isNeedCheckNewDevices=false;
                        mlistview.setVisibility(View.VISIBLE);
                        mDevicesContactsUpll.setVisibility(View.GONE);
                    }
                });
                noupcontactstv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //之后再进来就不用显示了
                        isshowcontackdialog=true;
                        App.isNeedCheckNewDevices=false;
                        mlistview.setVisibility(View.VISIBLE);
                        mDevicesContactsUpll.setVisibility(View.GONE);
                        mBiz.request(requesttype);
                    }
                });
            }else {
                mlistview.setVisibility(View.VISIBLE);
                mDevicesContactsUpll.setVisibility(View.GONE);
                //申请好友列表
                mBiz.request(requesttype);
            }
        }
    }
    /**
     * Each contact becomes an object with "phone" set to its number and "phone_name" set to its
     * name, and all of them go out in one PhoneToNetBiz request; two contacts give a two-element
     * array. An empty list sends nothing, and a JSONException skips the request entirely.
     */
    public void upPhone(List<Contact> contaclist) {
        if (!CollectionUtil.isEmpty(contaclist)) {
            JSONArray array = new JSONArray();
            try {
                for (int i = 0; i < contaclist.size(); i++) {
                    JSONObject object = new JSONObject();
                    object.put("phone", contaclist.get(i).getPhoneNum());
                    object.put("phone_name", contaclist.get(i).getName());
                    array.put(object);

                }
                mPhoneBiz.request(array);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        final ApplyFriend item = ((NewFriendsAdapter) mlistview.getAdapter()).getItem(position);
        // Only entries with apply_status 1 or -1 get the delete dialog; the long press is consumed
        // either way, so onItemClick does not fire for it.
        if (item.apply_status==1||item.apply_status==-1){
            mCustomDialog = new CustomDialog.Builder(getContext())
                    .setMessage(
                            getResources().getString(
                                    R.string.de_dialog_item_message_delete))
                    .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // A successful delete reloads the list through mDeleteBiz's listener.
                            mDeleteBiz.request(item.id);
                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton(R.string.cancel,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).create();
            mCustomDialog.show();
        }

        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        final ApplyFriend item = ((NewFriendsAdapter) mlistview.getAdapter()).getItem(position);
        DaoSharedPreferences.getInstance().getUserId();
        if (item!=null){
            Intent intent = new Intent(getContext(),PersonalMainPageAcivity.class);
            // member_id is preferred, and friend_id is used when member_id is empty.
            intent.putExtra(IntentConfig.MEMBER_ID, StringUtils.isEmpty(item.member_id)?item.friend_id:item.member_id);
            startActivity(intent);
        }
    }

    @Override
    protected void onReceiveBroadcast(int action) {
        switch (action) {
            // Actions 71 and 73 both reload the list; other actions are ignored.
            case 71:
                mBiz.request(requesttype);
                break;
            case 73:
                mBiz.request(requesttype);
                break;

            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            //再说
            case R.id.btn_noup_tv:
                // Skip choice: marks the prompt as answered, clears the device flag and loads the
                // list without uploading.
                isshowcontackdialog=true;
                App.isNeedCheckNewDevices=false;
                mlistview.setVisibility(View.VISIBLE);
                mDevicesContactsUpll.setVisibility(View.GONE);
                mBiz.request(requesttype);
                break;
            //按一次导入
            case R.id.btn_upcontacts_tv:
                // The flag is set before the agreement check, so even a refused import makes a
                // later empty result show emptyTxt instead of the prompt.
                isshowcontackdialog=true;
                if (!agreeRb.isChecked()){
                        ToastUtil.show(getActivity(),"请阅读并同意协议后导入通讯录！");
                        return;
                    }
                // Without READ_CONTACTS, this handler only requests the permission, with request
                // code 328; when the permission is already granted, openReadContacts runs at once.
                if (ContextCompat.checkSelfPermission(getContext(),Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                    //申请权限
                    ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.READ_CONTACTS}, 328);
                }else {
                    openReadContacts();

                }
                break;
            case R.id.toServerUrlTv:
                // Opens the agreement page, passing the title and a relative path as extras.
                Intent intent=new Intent(getActivity(), ShopServiceAgreementActivity.class);
                intent.putExtra("extra:title","示例应用隐私服务协议");
                intent.putExtra("extra:url", "Home/Paper/AboutPrivacy_new");
                startActivity(intent);
                break;

            default:
                break;
        }
    }
    /**
     * If ContacterSyncService is not running, it is started, contacts are read once through
     * ContactUtil, and a background thread waits 1000 ms before posting message 1000 so that
     * getContact runs on the handler's thread. If the service is already running, getContact runs
     * at once.
     */
    public void openReadContacts(){
        boolean isrun = isServiceRunning("com.app.zsha.service.ContacterSyncService",  getContext());
        if (!isrun){
            getActivity().startService(new Intent(getActivity(), ContacterSyncService.class));
            ContactUtil.getContacts(getActivity());
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(1000);
                        handler.sendEmptyMessage(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }).start();

        }else {
            getContact();
        }

    }
    /**
     * Created without a Looper argument, so it is bound to the thread that constructs the
     * fragment; message 1000 from openReadContacts leads to getContact there.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage( Message msg) {
            super.handleMessage(msg);
            if (msg.what==1000){

                getContact();
            }
        }
    };

    /**
     * Reads the contacts again if Dfine.contacts is still empty, then uploads them, or only
     * reloads the list if none were found. Either way, the prompt is hidden and
     * App.isNeedCheckNewDevices is cleared.
     */
    private void getContact(){
        if (CollectionUtil.isEmpty(Dfine.contacts)){
            ContactUtil.getContacts(getActivity());
        }
        if (!CollectionUtil.isEmpty(Dfine.contacts)){
            upPhone(Dfine.contacts);
        }else {
            mBiz.request(requesttype);
        }
        //导入过一次 之后再进来就不用显示了
        App.isNeedCheckNewDevices=false;
        mlistview.setVisibility(View.VISIBLE);
        mDevicesContactsUpll.setVisibility(View.GONE);
    }
    /**
     * Compares each running service's class name with serviceName, so a fully qualified name is
     * needed. getRunningServices(100) returns at most 100 entries, so a service outside them
     * counts as not running, and an empty list returns false.
     */
    public static boolean isServiceRunning(String serviceName , Context context) {
        boolean isWork = false;
        ActivityManager myAM = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> myList = myAM.getRunningServices(100) ;
        if (myList.size() <= 0) {
            return false ;
        }
        for (int i = 0; i < myList.size(); i++) {
            String mName = myList.get(i).service.getClassName().toString();
            if (mName.equals(serviceName)) {
                isWork = true;
                break;
            }
        }
        return isWork;
    }
}

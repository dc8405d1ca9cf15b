/*
 * Shows the details of one call-log entry from intent extras: picture, name, number, time,
 * duration and direction. A date matching today, yesterday or the day before is replaced by a
 * label. Tapping the number checks runtime permissions, places the call and then writes an
 * outgoing entry to the system call log. Tapping the message icon opens an SMS compose screen.
 * When permissions were not yet granted, onRequestPermissionsResult places the call once every
 * requested permission comes back granted.
 */
package com.app.zsha.activity;

import android.Manifest;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.CallLog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.zsha.R;
import com.app.zsha.bean.CallPhoneBean;
import com.app.zsha.shop.activity.MemberOpenActivity;
import com.app.zsha.utils.CustomDialog;
import com.app.zsha.utils.PermissionUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class PhoneCallLogDetailActivity extends BaseActivity implements View.OnClickListener {


    private ImageView mHeadIv;
    private TextView mTimeTv;
    private TextView mNameTv;
    private TextView mNumTv;
    private ImageView mMsgIv;
    /**
     * Cut to at most 11 characters in initialize. It is used for the tel: and smsto: URIs and for
     * the call-log entry.
     */
    private String mPhoneNum;
    private String mNameString;
    /**
     * All four must be granted before a call is placed, the last one for the call-log entry written after it.
     */
    public final static String[] REQUEST_PERMSSION = {
            Manifest.permission.WRITE_CONTACTS,
            Manifest.permission.CALL_PHONE,
            Manifest.permission.READ_CONTACTS,
            Manifest.permission.WRITE_CALL_LOG
    };
    @Override
    protected void onCreate(Bundle savedInstanceState, String action) {
        setContentView(R.layout.phone_calllog_detail_activity);
    }

    @Override
    protected void findView() {
        mHeadIv = (ImageView) findViewById(R.id.head_iv);
        mNameTv = (TextView) findViewById(R.id.name_tv);
        mTimeTv = (TextView) findViewById(R.id.call_time_tv);
        mNumTv = (TextView) findViewById(R.id.num_tv);
        mMsgIv = (ImageView) findViewById(R.id.msg_iv);
    }

    @Override
    protected void initialize() {
        Intent intent = getIntent();


        mNameString = intent.getStringExtra("extra:phone_name");
        mPhoneNum = intent.getStringExtra("extra:phone_num");
        // Requires the extra to be set. A longer value is cut to its first 11 characters, so
        // "123456789012345" becomes "12345678901".
        if(!mPhoneNum.isEmpty()){
            if(mPhoneNum.length()>11){
                mPhoneNum = mPhoneNum.substring(0,11);
            }
        }
        Bitmap head = intent.getParcelableExtra("extra:phone_head");
        String time = intent.getStringExtra("extra:phone_time");


        String todayStr;
        String yesterdayStr;
        String beforeStr;
        Date todaDate = new Date();
        // The pattern has only month and day, so the same day in another year also matches.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd");

        long currentTime = Calendar.getInstance().getTimeInMillis();
        // Subtracts whole days from now in int arithmetic. 2*24*60*60*1000 = 172,800,000 still
        // fits in an int before it is widened to long.
        Date yesterdayDate = new Date(currentTime-24*60*60*1000);
        Date beforeDate = new Date(currentTime-2*24*60*60*1000);
        // The time extra is expected to hold lines separated by "\n", with an MM-dd date on the
        // first line. When that date matches, line index 2 must exist. For example,
        // "03-05\n\n14:20" on that day becomes the today label plus "\n\n14:20".
        String s = time.split("\n")[0];


        // If none of the three days matches, the time text is shown unchanged.
        if(s.equals(simpleDateFormat.format(todaDate))){
            todayStr = getResources().getString(R.string.phone_calllog_today);
            s = todayStr + "\n\n"+time.split("\n")[2];
            time = s;
        }else if(s.equals(simpleDateFormat.format(yesterdayDate))){
            yesterdayStr = getResources().getString(R.string.phone_calllog_yesterday);
            s = yesterdayStr + "\n\n"+time.split("\n")[2];
            time = s;
        }else if(s.equals(simpleDateFormat.format(beforeDate))){
            beforeStr = getResources().getString(R.string.phone_calllog_before);
            s = beforeStr + "\n\n"+time.split("\n")[2];
            time = s;
        }

        String during = intent.getStringExtra("extra:phone_during");
        // Defaults to 1. A type other than incoming, outgoing or missed leaves the time view with
        // its text from the layout.
        int type = intent.getIntExtra("extra:phone_type", 1);
        mHeadIv.setImageBitmap(head);

        mNameTv.setText(mNameString);


            switch (type) {
                case CallLog.Calls.INCOMING_TYPE:
                    mTimeTv.setText(time + "\t\t\t\t\t\t\t" + during + "\t\t\t\t\t\t\t" + getResources().getString(R.string.phone_calllog_income));
                    break;
                case CallLog.Calls.OUTGOING_TYPE:
                    mTimeTv.setText(time + "\t\t\t\t\t\t\t" + during + "\t\t\t\t\t\t\t" + getResources().getString(R.string.phone_calllog_outgoing));
                    break;
                case CallLog.Calls.MISSED_TYPE:
                    mTimeTv.setText(time + "\t\t\t\t\t\t\t" + during + "\t\t\t\t\t\t\t" + getResources().getString(R.string.phone_calllog_missed));
                    break;
            }




        mNumTv.setText(mPhoneNum);
        mNumTv.setOnClickListener(this);
        mMsgIv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.num_tv:
                // When checkCallPhonePermission returns false nothing happens here. The call is
                // then placed from onRequestPermissionsResult.
                if(checkCallPhonePermission()){
                    callPhone();
                }
                break;
            case R.id.msg_iv:
                // The smsto: URI with an empty body opens a compose screen addressed to the
                // trimmed number.
                Uri uri = Uri.parse("smsto:"+mPhoneNum);
                Intent intent = new Intent(Intent.ACTION_SENDTO,uri);
                intent.putExtra("sms_body","");
                startActivity(intent);
        }
    }

    /**
     * Starts the call, then immediately records an entry with the fixed duration string "3" and
     * type 2, which is CallLog.Calls.OUTGOING_TYPE, dated 1 ms after now.
     */
    private void callPhone(){
        Intent permIntent = new Intent();
        permIntent.setAction(Intent.ACTION_CALL);
        permIntent.setData(Uri.parse("tel:" + mPhoneNum));
        startActivity(permIntent);
        insertCallLog(mPhoneNum,3+"",2,1,mNameString);
    }

    private void showdialog(final CallPhoneBean callPhoneBean) {
        new CustomDialog.Builder(this).setTitle(callPhoneBean.title).setMessage(
                callPhoneBean.content).setPositiveButton(
                "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = null;
                if(callPhoneBean.type.equals("1")||callPhoneBean.type.equals("2")){
                    intent = new Intent(PhoneCallLogDetailActivity.this,MyPersonIdentifyActivity.class);
                }else if(callPhoneBean.type.equals("3")){
                    intent = new Intent(PhoneCallLogDetailActivity.this,MemberOpenActivity.class);
                }
                startActivity(intent);
                dialog.dismiss();
            }
        }).setNegativeButton(
                "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create().show();
    }

    /**
     *
     * @param num 电话号码
     * @param duration 通话时长
     * @param type 通话类型
     * @param offset 对应date时间偏移
     * @param name 呼叫名称
     */
    private void insertCallLog(String num,String duration,int type,long offset, String name){
        // The date is the current time plus offset. NEW set to 0 marks the entry as already seen.
        // The name column is filled only for a non-empty name. Inserting requires WRITE_CALL_LOG,
        // which is part of REQUEST_PERMSSION.
        ContentValues values = new ContentValues();

        values.put(CallLog.Calls.NUMBER, num);            //number字段为电话号码
        values.put(CallLog.Calls.DATE, System.currentTimeMillis()+offset); //date字段为拨打时间
        values.put(CallLog.Calls.DURATION, duration);            //duration字段为拨打时长
        values.put(CallLog.Calls.TYPE, type);            //type字段为拨打类型
        values.put(CallLog.Calls.NEW, 0);               //new字段为是否已查看
        if(!TextUtils.isEmpty(name)){
            values.put(CallLog.Calls.CACHED_NAME, name);    //cachedname字段为呼叫名称
        }
        getContentResolver().insert(CallLog.Calls.CONTENT_URI, values);

    }


    private boolean checkCallPhonePermission() {
        // Below API 23 permissions are granted at install time, so no runtime check is needed.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        // Request code 0 is not checked in onRequestPermissionsResult, which treats any result the
        // same way.
        return PermissionUtils.checkPermission(this, REQUEST_PERMSSION, 0);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array, as when the request is interrupted, counts as not granted. Any
        // single denial also stops the call from being placed.
        boolean isPermissioned = grantResults.length > 0;
        for(int i=0;i<grantResults.length;i++){
            if(grantResults[i] == PackageManager.PERMISSION_DENIED){
                isPermissioned = false;
                break;
            }
        }
        if(isPermissioned){
            callPhone();
        }
    }
}

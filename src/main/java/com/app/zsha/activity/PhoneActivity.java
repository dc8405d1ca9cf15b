/*
 * Implements a phone dialer screen with its own on-screen keypad. The keys write into an EditText
 * whose system soft keyboard is suppressed, and each text change moves the list between a
 * call-history adapter and a contact-search adapter filtered by the typed number. The
 * R.string.call text in the field acts as the empty state: key handlers clear it before inserting,
 * and the delete key puts it back when the field empties. The call key requires login, builds the
 * dial string in mStringBuffer and dials through ACTION_CALL, either at once or from
 * onRequestPermissionsResult after CALL_PHONE is granted. While a preference flag stays set,
 * onCreate also starts a background thread that adds two raw contacts, built from an asset file
 * and two drawables, to the device contacts.
 */
package com.app.zsha.activity;

import android.Manifest;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.OperationApplicationException;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.adapter.HistoryListAdapter;
import com.app.zsha.adapter.SearchListAdapter;
import com.app.zsha.app.App;
import com.app.zsha.bean.CallPhoneBean;
import com.app.zsha.bean.Contact;
import com.app.zsha.bean.Mdl_CallLog;
import com.app.zsha.city.activity.LoginActivity;
import com.app.zsha.constants.Config;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.fragment.CallActivity;
import com.app.zsha.shop.activity.MemberOpenActivity;
import com.app.zsha.utils.CustomDialog;
import com.app.zsha.utils.PermissionUtils;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * 微聊--仿系统拨打电话
 */
public class PhoneActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Assigned to mNotification.vibrate in initValues, so every onClick that posts the
     * notification gives one 10 ms buzz.
     */
    private final long[] mVib = { 0, 10 }; // 0毫秒后开始震动，震动10毫秒
    /**
     * Holds either the typed number, capped at 15 characters by the key handlers and the
     * TextWatcher, or exactly the R.string.call text, which every handler treats as an empty
     * field.
     */
    private EditText mNumTv;
    private Button mNum0Btn, mNum1Btn, mNum2Btn, mNum3Btn, mNum4Btn, mNum5Btn, mNum6Btn, mNum7Btn, mNum8Btn, mNum9Btn, mNumsBtn, mNumjBtn;

    private ImageView mCallIv, mDelIv;
    private ImageView mKeyBoardIv, mKeyboardDownIv;

    private ListView mContentTv;
    private View emptyLay;

    private LinearLayout lp, mCallBottomLayout;
    private SearchListAdapter mSearchListAdapter;
    private HistoryListAdapter mHistoryListAdapter;
    private Animation mAnimation;
    private static Toast mToast;

    /**
     * True while the keypad layout lp is meant to be shown. Both iv_keyboard_down and call_down_iv
     * read and flip this one flag.
     */
    private boolean mIsShowKeybboard = true;
    /**
     * Cleared on the first network-call tap in showChoiceCall and not set back to true anywhere in
     * this class, so makeCall runs from that dialog at most once per instance.
     */
    private boolean isCanCall = true;// 防止双击
    /**
     * The name and avatar of the contact matched to the number. They are set by a search-list
     * click or by the call key's lookup, and then read by showCallActivity and insertCallLog.
     */
    private String mNameStr;
    private Bitmap mHeadBitmap;
    private Contact mContact;
    /**
     * The number most recently passed to makeCall.
     */
    private String mPhoneStr;
    /**
     * The string callPhone dials. The call key, a search-list click and the over-15 branch of the
     * delete key each rebuild it, so it always reflects the last of those actions.
     */
    private StringBuffer mStringBuffer = new StringBuffer();

    private NotificationManager mNotificationManager;
    /**
     * One reusable notification, posted under a fixed id on every click. Because the id is the
     * same each time, each post replaces the previous one rather than adding another.
     */
    private Notification mNotification;

    /**
     * Variant of onCreate defined by BaseActivity. It sets the layout, then starts contact seeding
     * only while the preference flag is still set. That flag is cleared only at the end of a
     * successful seeding thread.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState, String argv0) {

        setContentView(R.layout.phone_keyboard_fragment);
        try {
            if (DaoSharedPreferences.getInstance().isFirstNewCreate()) {
                copyAll2Phone();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initialize() {
    }

    /**
     * Call order matters here. initValues creates the adapters and the notification, initView then
     * attaches mHistoryListAdapter to the list, and initListener registers handlers that use all
     * of them.
     */
    @Override
    protected void findView() {
        initValues();
        initView();
        initListener();
    }

    /**
     * 初始化联系人信息--专线 ---请勿删除
     */
    public void copyAll2Phone() {
        // Runs on its own thread because reading the asset, compressing the bitmaps and applying
        // the contact-provider batches all block. Nothing in it touches views.
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    // Only the first line of private_lines.txt is read, and it is treated as a
                    // comma-separated list of numbers. An empty asset makes readLine return null,
                    // and the toString call then throws a NullPointerException that none of the
                    // catch clauses below handle.
                    InputStream in = getResources().getAssets().open("private_lines.txt");
                    InputStreamReader inputStreamReader = null;
                    inputStreamReader = new InputStreamReader(in, "UTF-8");
                    BufferedReader reader = new BufferedReader(inputStreamReader);
                    String line;
                    try {
                        line = reader.readLine().toString();
                    } finally {
                        reader.close();
                    }
                    // For example, a first line of "a,b,c" produces three entries, and each
                    // becomes a separate phone row on the first contact.
                    String[] lines = line.split(",");
                    //图片转化为字节
                    Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.tunahome_imageview_bottom);
                    // Both drawables are encoded as PNG byte arrays for the data15 photo column.
                    // The quality argument of 100 has no effect on PNG, which is lossless.
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                    byte[] p1 = stream.toByteArray();
                    //图片转化为字节
                    Bitmap vpBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
                    ByteArrayOutputStream stream1 = new ByteArrayOutputStream();
                    vpBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream1);
                    byte[] p2 = stream1.toByteArray();

                    ContentResolver resolver = PhoneActivity.this.getContentResolver();
                    // Each batch starts with a RawContacts insert at index 0. The Data inserts
                    // that follow use withValueBackReference("raw_contact_id", 0) to take the id
                    // generated by that first operation. A null account type and name create a
                    // local contact, and withYieldAllowed lets the provider yield between
                    // operations.
                    ArrayList<ContentProviderOperation> operations = new ArrayList<>();
                    //创建专线记录
                    operations.add(ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)
                            .withValue("account_type", null)
                            .withValue("account_name", null)
                            .withYieldAllowed(true)
                            .build());
                    // A row with the name mimetype and data1 set becomes the structured display
                    // name of the new raw contact.
                    operations.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                            .withValueBackReference("raw_contact_id", 0)
                            .withValue("mimetype", "vnd.android.cursor.item/name")
                            .withValue("data1", "免费专线")
                            .withYieldAllowed(true)
                            .build());
                    for (int i = 0; i < lines.length; i++) {
                        // The one number that the second contact will own is skipped here, so it
                        // is never also attached to the first contact.
                        if (!lines[i].equals("055500000000")) {
                            // data2 = 2 is Phone.TYPE_MOBILE, so every number is stored as a
                            // mobile number.
                            operations.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                                    .withValueBackReference("raw_contact_id", 0)
                                    .withValue("mimetype", "vnd.android.cursor.item/phone_v2")
                                    .withValue("data1", lines[i])
                                    .withValue("data2", 2)
                                    .withYieldAllowed(true)
                                    .build());
                        }
                    }


                    // A row with the photo mimetype stores the PNG bytes in data15, the photo blob
                    // column.
                    operations.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                            .withValueBackReference("raw_contact_id", 0)
                            .withValue("mimetype", "vnd.android.cursor.item/photo")
                            .withValue("data15", p1)
                            .withYieldAllowed(true)
                            .build());
                    // "com.android.contacts" is the ContactsContract authority. Each of the two
                    // batches is sent separately.
                    resolver.applyBatch("com.android.contacts", operations);
                    // The list must be emptied here. Otherwise index 0 in the second batch would
                    // still refer to the first contact's RawContacts insert, and its rows would be
                    // attached to the wrong contact.
                    operations.clear();
                    //VIP专线
                    operations.add(ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)
                            .withValue("account_type", null)
                            .withValue("account_name", null)
                            .withYieldAllowed(true)
                            .build());
                    operations.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                            .withValueBackReference("raw_contact_id", 0)
                            .withValue("mimetype", "vnd.android.cursor.item/name")
                            .withValue("data1", "VIP专线")
                            .withYieldAllowed(true)
                            .build());
                    // This contact gets a single mobile number: the same value that the loop above
                    // excluded.
                    operations.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                            .withValueBackReference("raw_contact_id", 0)
                            .withValue("mimetype", "vnd.android.cursor.item/phone_v2")
                            .withValue("data1", "055500000000")
                            .withValue("data2", 2)
                            .withYieldAllowed(true)
                            .build());
                    // The second contact uses the launcher icon bytes, p2, as its photo.
                    operations.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                            .withValueBackReference("raw_contact_id", 0)
                            .withValue("mimetype", "vnd.android.cursor.item/photo")
                            .withValue("data15", p2)
                            .withYieldAllowed(true)
                            .build());
                    resolver.applyBatch("com.android.contacts", operations);
                    // The flag is cleared only after both batches have been applied. Any caught
                    // exception leaves it set, so the next onCreate runs the whole seeding again.
                    DaoSharedPreferences.getInstance().setIsFirstNewCreate(false);
                } catch (RemoteException e) {
                    e.printStackTrace();
                } catch (OperationApplicationException e) {
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 初始化数据适配器
     */
    private void initValues()
    {
        // Both adapters are built before initView, which attaches the history adapter, and before
        // the TextWatcher, which filters the search adapter.
        mSearchListAdapter = new SearchListAdapter(this, getWindow().getDecorView());
        mHistoryListAdapter = new HistoryListAdapter(this);

        // The notification manager is used in onClick to post mNotification on every button press.
        mNotificationManager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
        // This notification carries only the vibration pattern used for key feedback in onClick,
        // and the app icon, without which Android refuses it.
        mNotification = new Notification();
        mNotification.vibrate = mVib;
        mNotification.icon = R.drawable.ic_launcher;
    }

    /**
     * 初始化控件
     */
    private void initView()
    {
        lp = (LinearLayout) findViewById(R.id.lay_keyboard);
        mKeyboardDownIv = (ImageView) findViewById(R.id.iv_keyboard_down);
        mCallBottomLayout = (LinearLayout) findViewById(R.id.phone_call_bottom);
        mCallIv = (ImageView) findViewById(R.id.iv_key_call);
        mDelIv = (ImageView) findViewById(R.id.iv_key_del);
        // The number field is refocused or hidden as needed by later handlers. Focus is cleared
        // here so the field does not take focus when the screen starts.
        mNumTv = (EditText) findViewById(R.id.tv_num);
        mNumTv.clearFocus();
        // API 10 and below block the system keyboard with TYPE_NULL. Newer versions hide the IME
        // for the window and call setShowSoftInputOnFocus(false) by reflection. This keeps a
        // cursor and selection in the field, which onClick needs for inserting and deleting at the
        // cursor, without the system keyboard appearing.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
            mNumTv.setInputType(InputType.TYPE_NULL);
        } else {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            try {
                Class<EditText> cls = EditText.class;
                Method setShowSoftInputOnFocus;
                setShowSoftInputOnFocus = cls.getMethod("setShowSoftInputOnFocus", boolean.class);
                setShowSoftInputOnFocus.setAccessible(true);
                setShowSoftInputOnFocus.invoke(mNumTv, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        mKeyBoardIv = (ImageView) findViewById(R.id.call_down_iv);
        mNum0Btn = (Button) findViewById(R.id.btn_keyboard_0);
        mNum1Btn = (Button) findViewById(R.id.btn_keyboard_1);
        mNum2Btn = (Button) findViewById(R.id.btn_keyboard_2);
        mNum3Btn = (Button) findViewById(R.id.btn_keyboard_3);
        mNum4Btn = (Button) findViewById(R.id.btn_keyboard_4);
        mNum5Btn = (Button) findViewById(R.id.btn_keyboard_5);
        mNum6Btn = (Button) findViewById(R.id.btn_keyboard_6);
        mNum7Btn = (Button) findViewById(R.id.btn_keyboard_7);
        mNum8Btn = (Button) findViewById(R.id.btn_keyboard_8);
        mNum9Btn = (Button) findViewById(R.id.btn_keyboard_9);
        mNumsBtn = (Button) findViewById(R.id.btn_keyboard_star);
        mNumjBtn = (Button) findViewById(R.id.btn_keyboard_j);
        mContentTv = (ListView) findViewById(R.id.lv_frgCall_Content);
        emptyLay = findViewById(R.id.emptyLay);
        // The screen opens in history mode: the history adapter is set, the keypad is visible and
        // the bottom call bar is hidden.
        mContentTv.setAdapter(mHistoryListAdapter);
        showEmptyView();// 默认显示
        lp.setVisibility(View.VISIBLE);
        mCallBottomLayout.setVisibility(View.GONE);
        findViewById(R.id.phone_back_btn).setOnClickListener(this);
    }

    /**
     * Sets emptyLay to GONE. Every caller invokes it when the list switches back to the history
     * adapter.
     */
    private void showEmptyView() {
        emptyLay.setVisibility(View.GONE);
    }

    /**
     * 监听
     */
    private void initListener()
    {
        // 为lv_frgCall_Content控件添加OnScrollListener监听器，只要手指滑动屏幕，就会回调该方法,隐藏拨号面板
        mContentTv.setOnScrollListener(new OnScrollListener()
        {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState)
            {
                // Only a finger-drag scroll hides the keypad, with the out animation. Flings do
                // not hide it, and scrolling never brings the keypad back.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL)
                {
                    if (lp.getVisibility() == View.VISIBLE) {
                        mAnimation = AnimationUtils.loadAnimation(PhoneActivity.this, R.anim.photo_dialog_out_anim);
                        lp.setAnimation(mAnimation);
                        lp.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
            {
            }
        });
        //历史拨打列表点击监听
        mContentTv.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // When the field holds typed text, the list is showing the search adapter, so the
                // clicked position indexes mSearchListAdapter. When the field holds the
                // placeholder, the list is showing history, so the position indexes
                // mHistoryListAdapter instead.
                if (!mNumTv.getText().toString().equals(getString(R.string.call))) {
                    mContact = mSearchListAdapter.getItem(position);
                    // setText fires the TextWatcher, which filters the search list again by the
                    // picked number.
                    mNumTv.setText(mContact.getPhoneNum());
                    String phoneNum = mContact.getPhoneNum();
                    // The picked contact's number is copied into the dial buffer, and its name and
                    // avatar are kept for the call log and the call screen.
                    mStringBuffer = new StringBuffer(phoneNum);
                    mNameStr = mContact.getName();
                    mHeadBitmap = mContact.getHead();
                    if (lp.getVisibility() == View.GONE) {
                        mAnimation = AnimationUtils.loadAnimation(PhoneActivity.this, R.anim.photo_dialog_in_anim);
                        lp.setAnimation(mAnimation);
                        lp.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Opens the history detail screen. Each field of the clicked call-log entry is
                    // passed under its own "extra:phone_*" key.
                    Mdl_CallLog mCallLog = mHistoryListAdapter.getItem(position);
                    Intent intent = new Intent(PhoneActivity.this, PhoneCallLogDetailActivity.class);
                    intent.putExtra("extra:phone_name", mCallLog.getUserName());
                    intent.putExtra("extra:phone_num", mCallLog.getPhoneNum());
                    System.out.println("------>getPhoneNum") ;
                    intent.putExtra("extra:phone_head", mCallLog.getHead());
                    System.out.println("------>getHead") ;
                    intent.putExtra("extra:phone_time", mCallLog.getCallDate());
                    intent.putExtra("extra:phone_during", mCallLog.getDuring());
                    System.out.println("------>getDuring") ;
                    intent.putExtra("extra:phone_type", mCallLog.getCallType());
                    startActivity(intent);
                }
            }
        });
        mKeyboardDownIv.setOnClickListener(this);
        mCallIv.setOnClickListener(this);
        mNum0Btn.setOnClickListener(this);
        mNum1Btn.setOnClickListener(this);
        mNum2Btn.setOnClickListener(this);
        mNum3Btn.setOnClickListener(this);
        mNum4Btn.setOnClickListener(this);
        mNum5Btn.setOnClickListener(this);
        mNum6Btn.setOnClickListener(this);
        mNum7Btn.setOnClickListener(this);
        mNum8Btn.setOnClickListener(this);
        mNum9Btn.setOnClickListener(this);
        mNumsBtn.setOnClickListener(this);
        mNumjBtn.setOnClickListener(this);
        mDelIv.setOnClickListener(this);
        findViewById(R.id.contact_iv).setOnClickListener(this);
        mKeyBoardIv.setOnClickListener(this);

        // The list mode is chosen in onTextChanged. Any text other than the placeholder selects
        // search mode, and the placeholder selects history mode.
        mNumTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                if (charSequence.length() >= 0 && !charSequence.toString().equals(getString(R.string.call))) {
                    // Input over 15 characters is cut to its first 15 and a toast is shown. The
                    // setText call fires this watcher again with 15 characters, which then takes
                    // the filtering branch. For example, pasting 16 digits keeps the first 15.
                    if (charSequence.length() > 15) {
                        charSequence = charSequence.subSequence(0, 15);
                        ToastUtil.show(PhoneActivity.this, "位数过长，请检查号码是否正确");
                        mNumTv.setText(charSequence);
                    } else {
                        // Filtering runs through the adapter's Filter. Meanwhile the bottom call
                        // bar replaces the bottom menu, and the list switches to search results.
                        mSearchListAdapter.getFilter().filter(charSequence);
                        mCallBottomLayout.setVisibility(View.VISIBLE);
                        findViewById(R.id.phone_bottom_menu).setVisibility(View.GONE);
                        mContentTv.setAdapter(mSearchListAdapter);
                    }
                } else {
                    // The old search results are cleared and the adapter is notified before the
                    // list goes back to history, so stale matches do not reappear on the next
                    // switch.
                    mSearchListAdapter.clear();
                    mSearchListAdapter.notifyDataSetChanged();
                    mContentTv.setAdapter(mHistoryListAdapter);
                    showEmptyView();
                    mCallBottomLayout.setVisibility(View.GONE);
                    findViewById(R.id.phone_bottom_menu).setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }



    @Override
    public void onResume() {

        // Applies the same placeholder rule as the TextWatcher, so that on return from another
        // screen the list mode and bottom bars match the field's contents.
        if (mNumTv.getText().length() >= 0 && !mNumTv.getText().toString().equals(getString(R.string.call))) {
            mCallBottomLayout.setVisibility(View.VISIBLE);
            findViewById(R.id.phone_bottom_menu).setVisibility(View.GONE);
            mContentTv.setAdapter(mSearchListAdapter);
        } else {
            mContentTv.setAdapter(mHistoryListAdapter);
            showEmptyView();
        }
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        // Every click, including back, posts the same notification id with the vibration pattern.
        // This gives haptic feedback for each key.
        mNotificationManager.notify(123, mNotification);
        // The cursor position is read before the switch. Digit keys insert at this index, and the
        // delete key removes the character just before it.
        int index = mNumTv.getSelectionStart();
        Editable editable = mNumTv.getText();

        switch (v.getId()) {
            case R.id.iv_key_del:
                // A field holding the placeholder has nothing to delete.
                if (editable.toString().equals(getString(R.string.call))) {
                    break;
                }
                if (editable.length() > 0) {
                    if (editable.length() > 15) {
                        editable.delete(15, editable.length());
                        mStringBuffer = new StringBuffer(editable.toString());
                        mStringBuffer.deleteCharAt(mStringBuffer.length() - 1);
                        mNumTv.setText(mStringBuffer);
                        mNumTv.clearFocus();
                    }
                    // With the cursor after position 0, the character before the cursor is
                    // removed. With the cursor at 0, the last character is removed. For example,
                    // "1234" with the cursor at 2 becomes "134", and with the cursor at 0 it
                    // becomes "123".
                    if (mNumTv.getSelectionStart() > 0) {
                        editable.delete(index - 1, index);
                    } else {
                        editable.delete(editable.length() - 1, editable.length());
                    }
                }
                // An emptied field gets the placeholder back. Through the TextWatcher, this
                // returns the list to history mode.
                if (editable.length() == 0) {
                    mNumTv.setText(R.string.call);
                }
                break;
            case R.id.iv_key_call:
                mNumTv.clearFocus();
                mNumTv.setCursorVisible(false);

                // Without a login, the call key only opens LoginActivity and passes an int
                // "extra:comefrom" value.
                if (!App.getInstance().isLogined()) {
                    Intent intent = new Intent(this, LoginActivity.class);
                    intent.putExtra("extra:comefrom", 35);
                    startActivity(intent);
                } else {
                    // The dial string starts as the field text and is then adjusted by the rules
                    // below.
                    mStringBuffer = new StringBuffer(mNumTv.getText().toString());
                    // A number under 11 characters is treated as local. If the cached local code
                    // is empty, a toast is shown and the method returns without dialling.
                    // Otherwise the code is put in front. For example, code "021" and "12345678"
                    // give "02112345678".
                    if (mNumTv.length() < 11) {
                        if ("".equals(Config.getCaCheLocalCode(this))) {
                            showToast(this, "打固话请加区号，打短号请用本机", Toast.LENGTH_LONG);
                            return;
                        } else if (mNumTv.length() < 7) {
                            showToast(this, "请输入正确号码,打短号,请用本机", Toast.LENGTH_LONG);
                        }
                        mStringBuffer.insert(0, Config.getCaCheLocalCode(this));
                    }
                    // Scans the current search results for a contact whose number equals the field
                    // text exactly. The comparison uses the field text, not the prefixed dial
                    // string, and if several contacts match, the last match sets the name and
                    // avatar.
                    for (int i = 0; i < mSearchListAdapter.getCount(); i++) {
                        Contact contact = mSearchListAdapter.getItem(i);
                        if (mNumTv.getText().toString().equals(contact.getPhoneNum())) {
                            mNameStr = contact.getName();
                            mHeadBitmap = contact.getHead();
                        }
                    }
                    // With the permission already granted, dialling happens here. Otherwise
                    // dialling waits for onRequestPermissionsResult.
                    if (checkCallPhonePermission()) {
                        callPhone();
                    }
                }
                break;
            case R.id.iv_keyboard_down:
                if (!App.getInstance().isLogined()) {
                    Intent intent = new Intent(this, LoginActivity.class);
                    intent.putExtra("extra:comefrom", 35);
                    startActivity(intent);
                } else {
                    // Toggles the keypad with the in or out animation and swaps this button's up
                    // and down icon. The shared flag is then flipped.
                    if (!mIsShowKeybboard) {
                        mAnimation = AnimationUtils.loadAnimation(this, R.anim.photo_dialog_in_anim);
                        lp.setAnimation(mAnimation);
                        lp.setVisibility(View.VISIBLE);
                        mKeyboardDownIv.setImageResource(R.drawable.call_down_btn);
                    } else {
                        mNumTv.clearFocus();
                        mNumTv.setCursorVisible(false);
                        mAnimation = AnimationUtils.loadAnimation(this, R.anim.photo_dialog_out_anim);
                        lp.setAnimation(mAnimation);
                        lp.setVisibility(View.GONE);
                        mKeyboardDownIv.setImageResource(R.drawable.call_up_btn);
                    }
                    mIsShowKeybboard = !(mIsShowKeybboard);
                }
                break;
            // Every digit, star and hash key follows the same pattern. The placeholder is cleared
            // first, and the cursor index is read again because clearing moves it to 0. The
            // character is inserted at the cursor only while the field is under 15 characters. For
            // example, "123" with the cursor at 1 and key 7 pressed becomes "1723".
            case R.id.btn_keyboard_7:
                if (editable.toString().equals(getResources().getString(R.string.call))) {
                    editable.clear();
                    index = mNumTv.getSelectionStart();
                }
                if (editable.length() < 15) {
                    editable.insert(index, "7");
                }
                break;
            case R.id.btn_keyboard_8:
                if (editable.toString().equals(getResources().getString(R.string.call))) {
                    editable.clear();
                    index = mNumTv.getSelectionStart();
                }
                if (editable.length() < 15) {
                    editable.insert(index, "8");
                }
                break;
            case R.id.btn_keyboard_9:
                if (editable.toString().equals(getResources().getString(R.string.call))) {
                    editable.clear();
                    index = mNumTv.getSelectionStart();
                }
                if (editable.length() < 15) {
                    editable.insert(index, "9");
                }
                break;
            case R.id.btn_keyboard_star:
                if (editable.toString().equals(getResources().getString(R.string.call))) {
                    editable.clear();
                    index = mNumTv.getSelectionStart();
                }
                if (editable.length() < 15) {
                    editable.insert(index, "*");
                }
                break;
            case R.id.btn_keyboard_1:
                if (editable.toString().equals(getResources().getString(R.string.call))) {
                    editable.clear();
                    index = mNumTv.getSelectionStart();
                }
                if (editable.length() < 15) {
                    editable.insert(index, "1");
                }
                break;
            case R.id.btn_keyboard_2:
                if (editable.toString().equals(getResources().getString(R.string.call))) {
                    editable.clear();
                    index = mNumTv.getSelectionStart();
                }
                if (editable.length() < 15) {
                    editable.insert(index, "2");
                }
                break;
            case R.id.btn_keyboard_3:
                if (editable.toString().equals(getResources().getString(R.string.call))) {
                    editable.clear();
                    index = mNumTv.getSelectionStart();
                }
                if (editable.length() < 15) {
                    editable.insert(index, "3");
                }
                break;
            case R.id.btn_keyboard_4:
                if (editable.toString().equals(getResources().getString(R.string.call))) {
                    editable.clear();
                    index = mNumTv.getSelectionStart();
                }
                if (editable.length() < 15) {
                    editable.insert(index, "4");
                }
                break;
            case R.id.btn_keyboard_5:
                if (editable.toString().equals(getResources().getString(R.string.call))) {
                    editable.clear();
                    index = mNumTv.getSelectionStart();
                }
                if (editable.length() < 15) {
                    editable.insert(index, "5");
                }
                break;
            case R.id.btn_keyboard_6:
                if (editable.toString().equals(getResources().getString(R.string.call))) {
                    editable.clear();
                    index = mNumTv.getSelectionStart();
                }
                if (editable.length() < 15) {
                    editable.insert(index, "6");
                }
                break;
            case R.id.btn_keyboard_j:
                if (editable.toString().equals(getResources().getString(R.string.call))) {
                    editable.clear();
                    index = mNumTv.getSelectionStart();
                }
                if (editable.length() < 15) {
                    editable.insert(index, "#");
                }
                break;
            case R.id.btn_keyboard_0:
                if (editable.toString().equals(getResources().getString(R.string.call))) {
                    editable.clear();
                    index = mNumTv.getSelectionStart();
                }
                if (editable.length() < 15) {
                    editable.insert(index, "0");
                }
                break;
            // This second toggle also switches the keypad and flips the shared flag, but it swaps
            // its own icon and always hides the bottom call bar.
            case R.id.call_down_iv:
                if (!App.getInstance().isLogined()) {
                    Intent intent = new Intent(this, LoginActivity.class);
                    intent.putExtra("extra:comefrom", 35);
                    startActivity(intent);
                } else {
                    if (mIsShowKeybboard) {
                        mAnimation = AnimationUtils.loadAnimation(this, R.anim.photo_dialog_out_anim);
                        lp.setAnimation(mAnimation);
                        lp.setVisibility(View.GONE);
                        mKeyBoardIv.setImageResource(R.drawable.call_up_btn);
                    } else {
                        mAnimation = AnimationUtils.loadAnimation(this, R.anim.photo_dialog_in_anim);
                        lp.setAnimation(mAnimation);
                        lp.setVisibility(View.VISIBLE);
                        mKeyBoardIv.setImageResource(R.drawable.call_down_btn);
                    }
                    mCallBottomLayout.setVisibility(View.GONE);
                    mIsShowKeybboard = !(mIsShowKeybboard);
                }
                break;

            // The contact list screen also requires login.
            case R.id.contact_iv:
                if (!App.getInstance().isLogined()) {
                    Intent intent = new Intent(this, LoginActivity.class);
                    intent.putExtra("extra:comefrom", 35);
                    startActivity(intent);
                } else {
                    startActivity(new Intent(this, PhoneContactActivity.class));
                }
                break;
            case R.id.phone_back_btn:
                finish();
                break;
            default:
                break;
        }
    }
    // 拨打电话
    private void callPhone() {
        // ACTION_CALL places the call directly rather than opening the system dialer, which is why
        // CALL_PHONE is checked first. The number is read from mStringBuffer when this method
        // runs, so a call made after the permission prompt uses the buffer built at the call key.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_CALL);
        // The number built on the call key is dialled as it stands, including any * or # keys.
        intent.setData(Uri.parse("tel:" + mStringBuffer.toString()));
        startActivity(intent);
    }

    /**
     * Shows a translucent, full-screen choice dialog for the given number. One option records the
     * call through makeCall, guarded by isCanCall. The other dials the raw number with
     * ACTION_CALL. Cancel only dismisses the dialog, and every option dismisses it.
     */
    private void showChoiceCall(final String phone)
    {

        final Dialog dialog = new Dialog(PhoneActivity.this, android.R.style.Theme_Translucent_NoTitleBar);
        // The dialog's title layout is hidden, and its two option labels are set in code rather
        // than taken from the layout.
        View root = LayoutInflater.from(this).inflate(R.layout.person_photo_dialog, null);
        ((TextView) root.findViewById(R.id.local_phone)).setText("手机");
        ((TextView) root.findViewById(R.id.take_phone)).setText("互啪免费电话");
        ((LinearLayout) root.findViewById(R.id.title_layout)).setVisibility(View.GONE);

        root.findViewById(R.id.take_phone).setOnClickListener(new OnClickListener()
        {// 网络拨打
            @Override
            public void onClick(View v)
            {
                // The flag is cleared before makeCall, so a second tap on this option does not
                // record the call again.
                if(isCanCall) {
                    isCanCall = false;
                    makeCall(phone);
                }
                dialog.dismiss();
            }
        });

        root.findViewById(R.id.local_phone).setOnClickListener(new OnClickListener()
        {// 本地拨打
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_CALL);
                intent.setData(Uri.parse("tel:" + phone));

                startActivity(intent);
                dialog.dismiss();
            }
        });

        root.findViewById(R.id.take_phone_cancel).setOnClickListener(new OnClickListener()
        {// 取消
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
            }
        });

        dialog.setContentView(root);
        dialog.show();
    }
    /**
     * 拨打电话
     */
    public void makeCall(String mPhoneStr)
    {
        // Stores the number and writes an outgoing entry to the system call log. Type 2 is
        // CallLog.Calls.OUTGOING_TYPE, and the duration value is "3" and the delay 1. The method
        // does not itself start a call.
        this.mPhoneStr = mPhoneStr;
        // 记录呼叫记录
        insertCallLog(mPhoneStr, "3", 2, 1, mNameStr);
    }

    /**
     * Groups five int message codes, numbered 1 to 5, as compile-time constants.
     */
    public class MSG_TYPE {
        public final static int INCOMING_CALL = 1;
        public final static int CALL_STATE = 2;
        public final static int REG_STATE = 3;
        public final static int BUDDY_STATE = 4;
        public final static int CALL_MEDIA_STATE = 5;
    }

    /**
     * Shows a confirm dialog built from the bean's title and content. On confirm, type "1" or "2"
     * opens MyPersonIdentifyActivity and type "3" opens MemberOpenActivity.
     */
    private void showdialog(final CallPhoneBean callPhoneBean)
    {
        new CustomDialog.Builder(PhoneActivity.this).setTitle(callPhoneBean.title).setMessage(callPhoneBean.content).setPositiveButton("确定", new DialogInterface.OnClickListener()
        {

            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                Intent intent = null;
                if(callPhoneBean.type.equals("1")|| callPhoneBean.type.equals("2")){
                    intent = new Intent(PhoneActivity.this,MyPersonIdentifyActivity.class);
                }
                else if(callPhoneBean.type.equals("3")){
                    intent = new Intent(PhoneActivity.this,MemberOpenActivity.class);
                }
                startActivity(intent);
                dialog.dismiss();
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                dialog.dismiss();
            }
        }).create().show();
    }


    /**
     * One static Toast is reused, so a new message replaces the one on screen instead of queuing
     * behind it. It is built from the application context so that the static field does not hold
     * this activity.
     */
    public static void showToast(Context context, String text, int duration)
    {
        if (mToast == null)
        {
            mToast = Toast.makeText(context.getApplicationContext(), text, duration);
        } else
        {
            mToast.setText(text);
            mToast.setDuration(duration);
        }
        mToast.show();
    }

    /**
     * 显示通话页面
     */
    private void showCallActivity() {
        //发起一个通话，显示通话页面
        Intent newIntent = new Intent(PhoneActivity.this, CallActivity.class);
        // Passes the matched name and avatar, the avatar as a Parcelable Bitmap extra.
        // FLAG_ACTIVITY_CLEAR_TOP reuses an existing CallActivity in the task and finishes the
        // activities above it.
        newIntent.putExtra("extra:phone_name", mNameStr);
        newIntent.putExtra("extra:phone_head", mHeadBitmap);
        newIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PhoneActivity.this.startActivity(newIntent);
    }



    /**
     * 方法介绍 ：插入记录
     */
    private void insertCallLog(String number, String duration, int type, final long delay, String name) {
        // Builds one call-log row. DATE is the current time plus delay milliseconds, and NEW = 0
        // marks the row as already seen. CACHED_NAME is set only when a non-empty name is given.
        // Writing the row needs the WRITE_CALL_LOG permission.
        ContentValues values = new ContentValues();
        values.put(CallLog.Calls.NUMBER, number);
        values.put(CallLog.Calls.DATE, System.currentTimeMillis() + delay);
        values.put(CallLog.Calls.DURATION, duration);
        values.put(CallLog.Calls.TYPE, type);
        values.put(CallLog.Calls.NEW, 0);
        if (!TextUtils.isEmpty(name)) {
            values.put(CallLog.Calls.CACHED_NAME, name);
        }
        this.getContentResolver().insert(CallLog.Calls.CONTENT_URI, values);

        // Afterwards mNameStr holds the name just logged, including null or empty.
        mNameStr = name;
    }


    /**
     * Below Android M, permissions are granted at install, so true is returned without a check. On
     * M and above, the result and any request are delegated to PermissionUtils with request code
     * 0.
     */
    private boolean checkCallPhonePermission() {
        boolean isAllGranted = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            isAllGranted = PermissionUtils.checkPermission(this, Manifest.permission.CALL_PHONE, 0);
        }
        return isAllGranted;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first grant result is checked, because CALL_PHONE is the only permission
        // requested from this screen. A grant dials the current mStringBuffer, and a denial does
        // nothing.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // the result array is empty when the permission request was cancelled
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            callPhone();
        }
    }

}

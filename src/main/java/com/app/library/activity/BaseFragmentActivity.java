/*
 * Adds a white status bar with dark icons and a receiver for the package's own broadcast that,
 * unlike the fragment base, also closes the screen on the exit key. It also wires in MobclickAgent
 * session and visit tracking, EventBus and RxJava cleanup, and explicit-intent launch helpers.
 * Subclasses set their layout inside the abstract onCreate(Bundle, String), and that
 * setContentView call triggers init. getResources forces a default configuration every time it is
 * called.
 */
package com.app.library.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.utils.DialogUtil;
import com.app.library.utils.ToastUtil;
import com.app.library.utils.event_utils.EventBusUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Subscription;

/**
 * Base activity whose setContentView overloads run init(), which registers the package broadcast
 * receiver and calls findView then initialize. It adds this instance to BaseApplication on create
 * and removes it in finish and on destroy.
 */
public abstract class BaseFragmentActivity extends FragmentActivity implements View.OnClickListener {
    public static final String BASE_TAG = "BaseActivity";
    private Intent mIntent = null;
    private Dialog mDialog;
    private List<Subscription> subscription;
    private View mProgressBar;
    private ImageView mProgressImage;
    /**
     * Set to this in init, so it stays null until a setContentView overload has run init.
     */
    public FragmentActivity mContext;

    /**
     * Created only after the subclass's onCreate(Bundle, String) returns, holding one empty list
     * under "pay"; while that hook runs, getList returns null.
     */
    public HashMap<String,List<Activity>> activityList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate on API 23+. The light status bar flag gives dark icons on the
        // white bar, and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for setStatusBarColor to take
        // effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window w = this.getWindow();
            w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            w.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            w.setStatusBarColor(Color.WHITE);
        }
        super.onCreate(savedInstanceState);
        Log.e("zhy",getClass().getName()+"---"+getClass().getSimpleName()+"");

        ((BaseApplication) getApplication()).pushActivity(this);
        // Subclass hook; its setContentView call is what triggers init.
        onCreate(savedInstanceState, BASE_TAG);
        activityList=new HashMap<>();
        activityList.put("pay",new ArrayList<Activity>());
    }
    public HashMap<String,List<Activity > > getList() {
        return activityList;
    }



    protected abstract void onCreate(Bundle savedInstanceState, String tag);

    protected abstract void findView();

    protected abstract void initialize();
    @Override
    public void onClick(View v) {
        // A title bar's back that a screen hands on without handling it (TitleBuilder's left text,
        // R.id.left_tv, or left image, R.id.left_iv) closes the screen.
        if (v.getId() == com.app.library.R.id.left_tv || v.getId() == com.app.library.R.id.left_iv) onLeftTVBack(v);
    }
    public void setViewsOnClick(View.OnClickListener onClickListener, View... views) {
        for (View view: views){
            view.setOnClickListener(onClickListener);
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        init();
    }

    public void onLeftTVBack(View v){
        this.finish();
    }


    /**
     * Same as setContentView(int), but init runs only when isInitView is true. Passing false sets
     * the layout without registering the receiver or calling findView and initialize.
     */
    public void setViewOnClickListener(int layoutResID, boolean isInitView) {
        super.setContentView(layoutResID);
        if (isInitView)
            init();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        init();
    }

    public void setViewOnClickListener(View view, boolean isInitView) {
        super.setContentView(view);
        if (isInitView)
            init();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        init();
    }
    protected void setTitle(String str){
        // A layout without titleTv only logs an error instead of throwing.
        if(findViewById(com.app.library.R.id.titleTv)!=null)
        ((TextView)findViewById(com.app.library.R.id.titleTv)).setText(str);
        else Log.e("setTitle","标题设置失败 findViewById(R.id.titleTv) == null");

    }
    /**
     * Runs again on every setContentView call. The progress views come from the library's ids and
     * are null when the layout lacks them. The order is EventBus, then receiver, then findView
     * before initialize, with the visit event last.
     */
    private void init() {
        mContext=this;
        mProgressBar = findViewById(com.app.library.R.id.base_progress_bar);
        mProgressImage = (ImageView) findViewById(com.app.library.R.id.base_progress_iv);
        if (useEventBus())
            EventBusUtils.register(this);
        registerReceiver();
        findView();
        initialize();
        MobclickAgent.onEvent(this,"visit");
    }

    /**
     * 注册广播
     */
    protected void registerReceiver() {
        try {
            PackageManager pm = getPackageManager();
            PackageInfo pak = pm.getPackageInfo(this.getPackageName(), 0);
            IntentFilter filter = new IntentFilter(pak.packageName + ".broadcast");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // Same registration as the fragment base: not exported on API 33+,
                // permission-guarded below that, and any failure only logged.
                registerReceiver(broadcastReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                registerReceiver(broadcastReceiver, filter, pak.packageName + BaseUtils.RECEIVER_PERMISSION, null);
            }
        } catch (Exception e) {
            Log.e(BASE_TAG, e.getMessage());
        }
    }

    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                PackageInfo pak = getPackageManager().getPackageInfo(getPackageName(), 0);
                // An absent "intent" extra reads as 0. LOADING toggles the indicators using
                // "state", EXIT closes the screen, and any other key goes to onReceiveBroadcast.
                if (intent.getAction().equals(pak.packageName + ".broadcast") && intent.getExtras() != null) {
                    Bundle bundle = intent.getExtras();
                    Integer key = bundle.getInt("intent");
                    // 36864: 显示/隐藏加载进度；36866: 关闭页面
                    if (key == BaseUtils.LOADING) {
                        boolean state = bundle.getBoolean("state");
                        if (state)
                            showLoadingProgressDialog();
                        else
                            dismissProgressDialog();
                    } else if (key == BaseUtils.EXIT) {
                        // Goes through the overridden finish, so this activity is also removed
                        // from BaseApplication.
                        finish();
                    } else {
                        key = bundle.getInt("intent");
                        if (key != null)
                            onReceiveBroadcast(key);
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                Log.e(BASE_TAG, e.getMessage());
            }
        }
    };

    /**
     * 处理广播
     *
     * @param state
     */
    protected void onReceiveBroadcast(int state) {

    }

    public void showNotTouchDialog() {
        // Built once with this activity as context and shown only if not already visible.
        if (mDialog == null)
            mDialog = DialogUtil.createCannotTouchDialog(this, "正在上传，请稍后...");
        if (!mDialog.isShowing())
            mDialog.show();
    }

    public void dismissNotTouchDialog() {
        if (mDialog != null && mDialog.isShowing())
            mDialog.dismiss();
    }

    /**
     * show loading dialog
     */
    protected void showLoadingProgressDialog() {
        showLoadingProgressDialog(mProgressBar);
        showLoadingProgressDialog(mProgressImage);
    }

    /**
     * show loading dialog
     *
     * @param progressBar
     */
    protected void showLoadingProgressDialog(View progressBar) {
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * show loading dialog
     *
     * @param progressImage
     */
    protected void showLoadingProgressDialog(ImageView progressImage) {
        BaseUtils.showProgressAnimation(this, progressImage);
    }

    protected void dismissProgressDialog() {
        dismissProgressDialog(mProgressBar);
        dismissProgressDialog(mProgressImage);
    }

    protected void dismissProgressDialog(View progressBar) {
        if (progressBar != null) {
            progressBar.setVisibility(View.INVISIBLE);
        }
    }

    protected void dismissProgressDialog(ImageView progressImage) {
        BaseUtils.dismissProgressAnimation(progressImage);
    }

    protected void requestExit() {
        BaseUtils.requestExit(this);
    }

    protected void sendBroadcast(int intent) {
        BaseUtils.sendBroadcast(this, intent);
    }

    public void addProgressAnimation(ImageView addProgressAnimation) {
        this.mProgressImage = addProgressAnimation;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // MobclickAgent needs onResume and onPause paired in every activity; subclasses that
        // override these must call super to keep the pair.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void finish() {
        ((BaseApplication) this.getApplication()).removeActivity(this);
        super.finish();
    }

    protected void addSubscription(Subscription s) {
        if (this.subscription == null) {
            subscription = new ArrayList<Subscription>();
        }
        this.subscription.add(s);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the dialog, leaves the activity list, drops EventBus, unsubscribes each
        // recorded subscription, then unregisters the receiver.
        dismissNotTouchDialog();
        ((BaseApplication) getApplication()).removeActivity(this);
        if (useEventBus())
            EventBusUtils.unRegister(this);
        if (subscription != null) {
            for (Subscription s : subscription) {
                s.unsubscribe();
            }
        }
        // Setting the field to null in finally makes unregistering happen at most once; a failure,
        // such as never having been registered, is only logged.
        if (broadcastReceiver != null) {
            try {
                unregisterReceiver(broadcastReceiver);
            } catch (Exception e) {
                Log.e(BASE_TAG, e.getMessage());
            } finally {
                broadcastReceiver = null;
            }
        }
    }

    /**
     * 是否使用EventBus
     * @return
     */
    protected boolean useEventBus(){
        return false;
    }

    public void startIntent(Class<?> cls){
        startIntent(this,cls);
    }
    public void startIntent(Class<?> cls,Bundle bundle){
        startIntent(this,cls,bundle);
    }
    public void startIntent(Context context, Class<?> cls) {
        startIntent(context,cls,null);
    }

    public void startIntent(Context context, Class<?> cls, Bundle bundle) {
        mIntent = new Intent(context, cls);
        if (bundle != null) {
            mIntent.putExtras(bundle);
        }
        context.startActivity(mIntent);
    }

    public void startActivityForResult(Class<?> cls, int requestCode) {
        // Uses Activity.startActivityForResult, so the result arrives in this activity's
        // onActivityResult.
        mIntent = new Intent(this, cls);
        startActivityForResult(mIntent, requestCode);
    }

    public void startActivityForResult(Class<?> cls, Bundle bundle, int requestCode) {
        mIntent = new Intent(this, cls);
        mIntent.putExtras(bundle);
        startActivityForResult(mIntent, requestCode);
    }

    public void actionFinish(View v) {
        finish();
    }

    /**
     * 请求进行中时点击的提示
     *
     * @param v
     */
    public void clickLoading(View v) {
        ToastUtil.show(this, "正在请求中，请稍后再操作");
    }

    @Override
    public Resources getResources() {
        // On each call, Configuration.setToDefaults sets fontScale to 1 and the resources are
        // updated with it, so text sizes ignore the system font-size setting.
        Resources res = super.getResources();
        Configuration config=new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config,res.getDisplayMetrics() );
        return res;
    }
}

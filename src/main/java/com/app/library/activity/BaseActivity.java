/*
 * Gives every screen a shared lifecycle. onCreate adds the activity to BaseApplication's list and
 * then calls the subclass's onCreate(Bundle, String). init runs only when a subclass calls a
 * setContentView overload: it binds the loading views, registers with the event bus if asked,
 * registers the app's broadcast receiver once, and then calls findView and initialize. The
 * receiver turns broadcast codes into loading-view changes, a finish, or a call to
 * onReceiveBroadcast. onDestroy undoes the registrations, unsubscribes the collected Rx
 * subscriptions and closes the blocking dialog.
 */
package com.app.library.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.app.library.utils.DialogUtil;
import com.app.library.utils.ToastUtil;
import com.app.library.utils.event_utils.EventBusUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

/**
 * Base of the app's activities (a FragmentActivity, so the dialogs shown through its fragment
 * manager show on them too). Every setContentView overload runs init(): the loading
 * views are looked up, the "<package>.broadcast" receiver is registered, then findView and
 * initialize run. The activity is pushed on BaseApplication's stack on create and removed in
 * finish.
 */
public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener {
    /**
     * Passed as the tag to the subclass's onCreate, and used as the log tag when unregistering the
     * receiver fails.
     */
    public static final String BASE_TAG = "BaseActivity";
    /**
     * The one blocking dialog this screen tracks. Each showNotTouchDialog call replaces it, and
     * onDestroy dismisses it.
     */
    private Dialog mDialog;
    /**
     * Created on the first addSubscription call, so null means there is nothing to unsubscribe in
     * onDestroy.
     */
    private List<Subscription> subscription;
    private View mProgressBar;
    private ImageView mProgressImage;
    /**
     * Stops a second registration when setContentView is called more than once, and tells
     * onDestroy whether there is a receiver to unregister.
     */
    private boolean receiverRegistered;
    /**
     * Set in onCreate before the subclass's onCreate runs, so subclasses can use it from their
     * first line.
     */
    public BaseActivity mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        ((BaseApplication) getApplication()).pushActivity(this);
        onCreate(savedInstanceState, BASE_TAG);
    }

    protected abstract void onCreate(Bundle savedInstanceState, String tag);

    protected abstract void findView();

    protected abstract void initialize();

    @Override
    public void onClick(View v) {
    }

    /**
     * Gives every view in the array the same listener. A null entry throws NullPointerException.
     */
    public void setViewsOnClick(View.OnClickListener onClickListener, View... views) {
        for (View view : views) {
            view.setOnClickListener(onClickListener);
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Runs after super, so findViewById in init and findView sees the new layout.
        init();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        init();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        init();
    }

    private void init() {
        // A layout may leave out these ids, and then both fields are null. The show and dismiss
        // methods check the bar for null, and BaseUtils returns early on a null image.
        mProgressBar = findViewById(com.app.library.R.id.base_progress_bar);
        mProgressImage = (ImageView) findViewById(com.app.library.R.id.base_progress_iv);
        // useEventBus returns false unless a subclass overrides it. When it returns true, the
        // activity registers here and unregisters in onDestroy.
        if (useEventBus())
            EventBusUtils.register(this);
        registerReceiver();
        findView();
        initialize();
    }

    private void registerReceiver() {
        // Every call after the first returns here, so one receiver serves all setContentView
        // calls.
        if (receiverRegistered) {
            return;
        }
        IntentFilter filter = new IntentFilter(getPackageName() + ".broadcast");
        // On API 33 and later the receiver is registered as not exported, so only this app's
        // broadcasts reach it. Below that, a sender must hold the package name plus
        // RECEIVER_PERMISSION.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(broadcastReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(broadcastReceiver, filter, getPackageName() + BaseUtils.RECEIVER_PERMISSION, null);
        }
        receiverRegistered = true;
    }

    private final BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The action is checked again, and intents without extras are dropped, so the getInt
            // below never runs on a null bundle.
            if (!(getPackageName() + ".broadcast").equals(intent.getAction()) || intent.getExtras() == null) {
                return;
            }
            Bundle bundle = intent.getExtras();
            // A missing "intent" extra reads as 0, which matches neither LOADING nor EXIT, so it
            // goes to onReceiveBroadcast(0). BaseUtils.sendBroadcast adds no "state" extra, so a
            // LOADING sent that way reads false and dismisses the loading view.
            int key = bundle.getInt("intent");
            if (key == BaseUtils.LOADING) {
                if (bundle.getBoolean("state"))
                    showLoadingProgressDialog();
                else
                    dismissProgressDialog();
            } else if (key == BaseUtils.EXIT) {
                // Every base activity with a registered receiver gets the same broadcast, so each
                // one finishes.
                finish();
            } else {
                onReceiveBroadcast(key);
            }
        }
    };

    /**
     * 处理广播
     */
    protected void onReceiveBroadcast(int state) {
    }

    public void showNotTouchDialog() {
        showNotTouchDialog("正在上传，请稍后...", false);
    }

    public void showNotTouchDialog(String message, boolean cancelable) {
        // The old dialog is closed before its reference is overwritten, so no earlier dialog stays
        // on screen untracked.
        if (mDialog != null && mDialog.isShowing())
            mDialog.dismiss();
        mDialog = DialogUtil.createCannotTouchDialog(this, message);
        mDialog.setCancelable(cancelable);
        // The dialog was just created and not yet shown, so show() runs here.
        if (!mDialog.isShowing())
            mDialog.show();
    }

    public void dismissNotTouchDialog() {
        if (mDialog != null && mDialog.isShowing())
            mDialog.dismiss();
    }

    protected void showLoadingProgressDialog() {
        if (mProgressBar != null)
            mProgressBar.setVisibility(View.VISIBLE);
        BaseUtils.showProgressAnimation(this, mProgressImage);
    }

    protected void dismissProgressDialog() {
        // INVISIBLE keeps the bar's layout space, while dismissProgressAnimation sets the image to
        // GONE.
        if (mProgressBar != null)
            mProgressBar.setVisibility(View.INVISIBLE);
        BaseUtils.dismissProgressAnimation(mProgressImage);
    }

    /**
     * The context argument is ignored. Both overloads act on this activity's own views.
     */
    protected void showLoadingProgressDialog(Context context) {
        showLoadingProgressDialog();
    }

    protected void dismissProgressDialog(Context context) {
        dismissProgressDialog();
    }

    /**
     * Replaces the image that init looked up. A later setContentView resets it to the layout's
     * base_progress_iv.
     */
    public void addProgressAnimation(ImageView progressImage) {
        this.mProgressImage = progressImage;
    }

    /**
     * Sends EXIT, which this activity's own receiver also handles, so the caller finishes as well.
     */
    protected void requestExit() {
        BaseUtils.requestExit(this);
    }

    public void sendBroadcast(int intent) {
        BaseUtils.sendBroadcast(this, intent);
    }

    protected boolean useEventBus() {
        return false;
    }

    /**
     * Kept until onDestroy. A subscription added twice is unsubscribed twice.
     */
    protected void addSubscription(Subscription s) {
        if (subscription == null) {
            subscription = new ArrayList<>();
        }
        subscription.add(s);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Umeng's onResume and onPause calls come in pairs, one per visible period of the screen.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void finish() {
        ((BaseApplication) getApplication()).removeActivity(this);
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The blocking dialog is closed, since it belongs to this activity's window.
        dismissNotTouchDialog();
        ((BaseApplication) getApplication()).removeActivity(this);
        if (useEventBus())
            EventBusUtils.unRegister(this);
        if (subscription != null) {
            for (Subscription s : subscription) {
                s.unsubscribe();
            }
        }
        if (receiverRegistered) {
            try {
                // If the receiver is not registered, unregisterReceiver throws. The exception is
                // logged rather than rethrown, and the flag is cleared either way.
                unregisterReceiver(broadcastReceiver);
            } catch (Exception e) {
                // String.valueOf makes a null exception message log as the text "null".
                Log.e(BASE_TAG, String.valueOf(e.getMessage()));
            }
            receiverRegistered = false;
        }
    }

    public void startIntent(Class<?> cls) {
        startIntent(this, cls);
    }

    public void startIntent(Class<?> cls, Bundle bundle) {
        startIntent(this, cls, bundle);
    }

    public void startIntent(Context context, Class<?> cls) {
        startIntent(context, cls, null);
    }

    /**
     * The bundle is optional. The activity starts from whichever context is passed in.
     */
    public void startIntent(Context context, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(context, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    public void startActivityForResult(Class<?> cls, int requestCode) {
        startActivityForResult(new Intent(this, cls), requestCode);
    }

    public void startActivityForResult(Class<?> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    public void toast(String message) {
        ToastUtil.show(this, message);
    }

    /**
     * The text is set only if the id resolves to a TextView. A missing id or any other view type
     * leaves the screen unchanged.
     */
    protected void setTitle(int textViewId, String title) {
        View view = findViewById(textViewId);
        if (view instanceof android.widget.TextView) {
            ((android.widget.TextView) view).setText(title);
        }
    }

    /**
     * Both this method and onLeftTVBack have the public (View) signature, so a layout's
     * android:onClick can call them.
     */
    public void actionFinish(View v) {
        finish();
    }

    public void onLeftTVBack(View v) {
        finish();
    }

    /**
     * 请求进行中时点击的提示
     */
    public void clickLoading(View v) {
        ToastUtil.show(this, "正在请求中，请稍后再操作");
    }
}

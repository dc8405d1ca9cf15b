/*
 * Abstract base for fragments that splits view creation into a tagged onCreateView hook, then
 * registers a receiver and runs findView and initialize once the host activity exists. The
 * receiver listens for the package's own broadcast action and either toggles the loading
 * indicators or forwards the key to onReceiveBroadcast. onDestroy undoes the receiver and any
 * EventBus registration, dismisses the blocking dialog and unsubscribes every recorded RxJava
 * subscription. Pager visibility hints drive isVisible and the lazy-load hook. A scroll helper
 * swaps two image views by scroll direction, and every listener it installs shares the isShowing
 * flag.
 */
package com.app.library.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.app.library.interfase.ScrollViewListener;
import com.app.library.utils.DialogUtil;
import com.app.library.utils.ToastUtil;
import com.app.library.utils.event_utils.EventBusUtils;
import com.app.library.widget.MyNestedScrollView;
import com.app.library.widget.ReboundScrollView;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public abstract class BaseFragment extends Fragment implements View.OnClickListener {
    private static final String BASE_TAG = "BaseFragment";
    /**
     * Holds the last intent built by the startIntent and startActivityForResult helpers; each call
     * overwrites it.
     */
    private Intent mIntent = null;
    /**
     * Created on the first showNotTouchDialog call and reused after that; onDestroy dismisses it.
     */
    private Dialog mDialog;
    /*RxJava中用于防止内存泄漏的订阅者。*/
    private List<Subscription> subscriptions;

    /**
     * Loading indicators that the LOADING broadcast toggles; the bar is null-checked before use,
     * and the image is only set through addProgressAnimation.
     */
    private View mProgressBar;
    private ImageView mProgressImage;
    public boolean isFirst = true;  //第一次显示
    public boolean isCreateView = false; //是否视图创建好
    /**
     * Kept in step with getUserVisibleHint by setUserVisibleHint, which a pager can call before
     * onCreate, so this may change before any view exists.
     */
    public boolean isVisible;   //是否为可见状态
    /**
     * Tracks which of the two scroll images is shown: true means showImgView, and the starting
     * false means the hideImgView side. All listeners installed by
     * setOnScrollAndScrollChangeListener share this one field.
     */
    boolean isShowing;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("zhy",getClass().getName()+"---"+getClass().getSimpleName()+"");
        // Opt-in through useEventBus; onDestroy asks again to decide whether to unregister, so an
        // override must return the same value for the fragment's whole life.
        if (useEventBus())
            EventBusUtils.register(this);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Set before delegating, so the flag is already true while the subclass inflates its view.
        isCreateView = true;
        // Subclasses inflate in the four-argument overload and receive BASE_TAG as the tag.
        return onCreateView(inflater, container, savedInstanceState, BASE_TAG);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs here rather than in onCreateView so that both getActivity and getView are
        // available. The receiver is registered first so broadcasts sent during initialize arrive,
        // and findView runs before initialize so initialize can use the found views.
        registerReceiver();
        findView();
        initialize();
    }

    protected abstract void initialize();

    protected abstract void findView();
    protected abstract View onCreateView(LayoutInflater inflater,
                                         ViewGroup container, Bundle savedInstanceState, String tag);
    /**
     * Gives every passed view the same listener; no views means nothing happens, and a null
     * element throws NullPointerException.
     */
    public void setViewOnClickListener(View.OnClickListener onClickListener, View... views) {
        for (View view: views){
            view.setOnClickListener(onClickListener);
        }
    }
    public  View.OnClickListener getViewOnClick(){
        // Returns the fragment itself, so clicks land in onClick, which does nothing here until a
        // subclass overrides it.
        return this;
    }
    @Override
    public void onClick(View v) {

    }

    /**
     * 注册广播
     */
    private void registerReceiver() {
        try {
            // The action is the package name plus ".broadcast", so only this app's own broadcasts
            // match. On API 33+ RECEIVER_NOT_EXPORTED keeps other apps out; below that, senders
            // must hold the package-prefixed permission. Any exception here is only logged, and
            // the fragment then runs without the receiver.
            PackageManager pm = getActivity().getPackageManager();
            PackageInfo pak = pm.getPackageInfo(getActivity().getPackageName(), 0);
            IntentFilter filter = new IntentFilter(pak.packageName + ".broadcast");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                getActivity().registerReceiver(broadcastReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                getActivity().registerReceiver(broadcastReceiver, filter, pak.packageName + BaseUtils.RECEIVER_PERMISSION, null);
            }
        } catch (Exception e) {
            Log.e("BaseFragment", e.getMessage());
        }
    }
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // Rebuilds the expected action from the package name on every broadcast and
                // ignores intents with another action or with no extras.
                PackageInfo pak = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);

                if (intent.getAction().equals(pak.packageName + ".broadcast") && intent.getExtras() != null) {
                    Bundle bundle = intent.getExtras();
                    // Bundle.getInt returns 0 when "intent" is absent, so a broadcast without the
                    // key still takes one of the branches below with the value 0.
                    Integer key = bundle.getInt("intent");
                    // 36864: 显示/隐藏加载进度
                    if (key == BaseUtils.LOADING) {
                        // true shows both indicators; false or a missing "state" (getBoolean
                        // defaults to false) hides them.
                        boolean state = bundle.getBoolean("state");
                        if (state)
                            showLoadingProgressDialog();
                        else
                            dismissProgressDialog();
                    } else {
                        // Every key other than LOADING reaches onReceiveBroadcast here, including
                        // the exit key that the activity base handles by itself.
                        key = bundle.getInt("intent");
                        if (key != null)
                            onReceiveBroadcast(key);
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                Log.e("BaseFragment", e.getMessage());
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
    /**
     * show loading dialog
     */
    protected void showLoadingProgressDialog() {
        // The bar is switched by its visibility, while the image is started through BaseUtils'
        // animation.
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
        // Uses the host activity as the context.
        BaseUtils.showProgressAnimation(getActivity(), progressImage);
    }

    public void toast(String toast) {
        ToastUtil.show(getContext(), toast);
    }

    protected void dismissProgressDialog() {
        dismissProgressDialog(mProgressBar);
        dismissProgressDialog(mProgressImage);
    }

    protected void dismissProgressDialog(View progressBar) {
        if (progressBar != null) {
            // INVISIBLE rather than GONE, so the bar keeps its layout space and the views around
            // it don't shift.
            progressBar.setVisibility(View.INVISIBLE);
        }
    }

    protected void dismissProgressDialog(ImageView progressImage) {
        BaseUtils.dismissProgressAnimation(progressImage);
    }
    protected void requestExit() {
        BaseUtils.requestExit(getActivity());
    }

    protected void sendBroadcast(int intent) {
        BaseUtils.sendBroadcast(getActivity(), intent);
    }
    public void addProgressAnimation(ImageView addProgressAnimation) {
        // Until this is called mProgressImage is null, and that null is what gets passed to
        // BaseUtils' animation calls.
        this.mProgressImage = addProgressAnimation;
    }
    protected final View findViewById(int id) {
        // Works only between onCreateView and onDestroyView; outside that span getView is null and
        // this throws NullPointerException.
        return getView().findViewById(id);
    }

    /**
     * The fragment's view, which exists from onCreateView until onDestroyView.
     */
    public final View requireView() {
        // Fails with an IllegalStateException that names the fragment, instead of returning null.
        View view = getView();
        if (view == null) {
            throw new IllegalStateException("Fragment " + this + " has no view now");
        }
        return view;
    }



    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
    @Override
    public void onStart() {
        super.onStart();
    }
    @Override
    public void onStop() {
        super.onStop();
    }
    /**
     * 是否使用EventBus
     * @return
     */
    protected boolean useEventBus(){
        // Defaults to false; return true to be registered in onCreate and unregistered in
        // onDestroy.
        return false;
    }

    /**
     * 记录订阅，在onDestroy中统一取消订阅
     *
     * @param subscription
     */
    protected void addSubscription(Subscription subscription) {
        // The list is created on the first add. Duplicates are kept, and onDestroy unsubscribes
        // every entry.
        if (subscriptions == null) {
            subscriptions = new ArrayList<>();
        }
        subscriptions.add(subscription);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (useEventBus())
            EventBusUtils.unRegister(this);
        // Dismissing here keeps the blocking dialog from staying attached to the activity window
        // after the fragment is gone.
        dismissNotTouchDialog();
        if (subscriptions != null) {
            for (Subscription subscription : subscriptions) {
                // Stops pending RxJava callbacks from reaching a destroyed fragment.
                subscription.unsubscribe();
            }
        }
        // The null check, together with the null assignment in finally, makes unregistering happen
        // at most once. If registration had failed, unregisterReceiver throws
        // IllegalArgumentException, which is only logged.
        if (broadcastReceiver != null) {
            try {
                getActivity().unregisterReceiver(broadcastReceiver);
            } catch (Exception e) {
                Log.e("BaseFragment", e.getMessage());
            } finally {
                broadcastReceiver = null;
            }
        }


    }
    public void startIntent(Class<?> cls){
        startIntent(getActivity(),cls);
    }
    public void startIntent(Class<?> cls,Bundle bundle){
        startIntent(getActivity(),cls,bundle);
    }
    public void startIntent(Context context, Class<?> cls) {
        startIntent(context,cls,null);
    }

    public void startIntent(Context context, Class<?> cls, Bundle bundle) {
        // Builds an explicit intent for cls, attaches the bundle only when it is non-null, and
        // starts it from the given context; the shorter overloads all end up here.
        mIntent = new Intent(context, cls);
        if (bundle != null) {
            mIntent.putExtras(bundle);
        }
        context.startActivity(mIntent);
    }

    public void startActivityForResult(Class<?> cls, int requestCode) {
        mIntent = new Intent(getActivity(), cls);
        // Goes through Fragment.startActivityForResult, so the result comes back to this
        // fragment's onActivityResult.
        startActivityForResult(mIntent, requestCode);
    }

    public void startActivityForResult(Class<?> cls, Bundle bundle, int requestCode) {
        mIntent = new Intent(getActivity(), cls);
        mIntent.putExtras(bundle);
        startActivityForResult(mIntent, requestCode);
    }

    public void actionFinish(View v) {
        getActivity().finish();
    }

    /**
     * 请求进行中时点击的提示
     *
     * @param v
     */
    public void clickLoading(View v) {
        ToastUtil.show(getActivity(), "正在请求中，请稍后再操作");
    }

    /**
     * 显示样式一致的不能点击的层
     */
    public void showNotTouchDialog() {
        // The dialog is built once; show is skipped when it is already visible, so repeated calls
        // don't stack windows.
        if (mDialog == null)
            mDialog = DialogUtil.createCannotTouchDialog(getActivity(), "正在上传，请稍后...");
        if (!mDialog.isShowing())
            mDialog.show();
    }

    /**
     * 关掉不能点击的层
     */
    public void dismissNotTouchDialog() {
        if (mDialog != null && mDialog.isShowing())
            mDialog.dismiss();
    }

    public void setUserVisibleHint(boolean isVisibleToUser) {
        // After super, getUserVisibleHint returns the value just passed, so the branch follows the
        // argument.
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            isVisible = true;
            onVisible();
        } else {
            isVisible = false;
            onInvisible();
        }
    }
    protected void setlazyLoad() {
    }
    protected void onVisible() {
        // Runs the lazy-load hook every time the fragment becomes visible, not only the first
        // time; isFirst is not changed here.
        setlazyLoad();
    }
    protected void onInvisible() {
    }

    /*设置滚动事件和滚回调*/
    public void setOnScrollAndScrollChangeListener(View view, final ImageView showImgView, final ImageView hideImgView) {
        // A null view, showImgView or hideImgView is logged, and the method returns without
        // installing any listener.
        if (view==null){
            Log.e("setOnScrollAndScrollChangeListener errey","view==null");
            return;
        }
        if (showImgView==null){
            Log.e("setOnScrollAndScrollChangeListener errey","showImgView==null");
            return;
        }
        if (hideImgView==null){
            Log.e("setOnScrollAndScrollChangeListener errey","hideImgView==null");
            return;
        }
        // Dispatches on view type. The custom scroll views are matched before the plain
        // NestedScrollView branch, so even if they subclass it they get their own listener.
        if (view instanceof RecyclerView) {
            Log.i("BaseFragment","view instanceof RecyclerView");
            RecyclerView.OnScrollListener onScrollListener=new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // dy above 15 shows showImgView, dy below -5 shows hideImgView, and anything
                    // in between does nothing. For example, dy 20 flips isShowing to true, a
                    // following 30 is ignored because it is already true, and -8 swaps back.
                    // translationY(0) clears any offset on hideImgView.
                    if(dy>15){
                        if (!isShowing) {
                            isShowing=true;
                            hideImgView.animate().translationY(0);
                            showImgView.setVisibility(View.VISIBLE);
                            hideImgView.setVisibility(View.GONE);
                            Log.i("BaseFragment","view instanceof RecyclerView dy>15");
                        }
                    }else if(dy<-5){
                        if (isShowing) {
                            isShowing=false;
                            hideImgView.animate().translationY(0);
                            showImgView.setVisibility(View.GONE);
                            hideImgView.setVisibility(View.VISIBLE);
                            Log.i("BaseFragment","view instanceof RecyclerView dy<-5");
                        }
                    }
                    Log.i("BaseFragment","view instanceof RecyclerView");
                }
            };
            ((RecyclerView)view).addOnScrollListener(onScrollListener);
            return;
        }
        // Same thresholds as the RecyclerView branch, applied to the difference scrollY -
        // oldScrollY.
        if(view instanceof MyNestedScrollView||view instanceof ReboundScrollView){
            ScrollViewListener scrollViewListener= new ScrollViewListener() {
                @Override
                public void onScrollChanged(NestedScrollView scrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    if(scrollY-oldScrollY>15){
                        if (!isShowing) {
                            isShowing=true;
                            hideImgView.animate().translationY(0);
                            showImgView.setVisibility(View.VISIBLE);
                            hideImgView.setVisibility(View.GONE);
                            Log.e("BaseFragment","view instanceof NestedScrollView scrollY-oldScrollY>15");
                        }
                    }else if(scrollY-oldScrollY<-5){
                        if (isShowing) {
                            isShowing=false;
                            hideImgView.animate().translationY(0);
                            showImgView.setVisibility(View.GONE);
                            hideImgView.setVisibility(View.VISIBLE);
                            Log.e("BaseFragment","view instanceof NestedScrollView scrollY-oldScrollY<-5");
                        }
                    }
                }
            };
            if(view instanceof MyNestedScrollView){
                ((MyNestedScrollView)view).setScrollViewListener(scrollViewListener);
            }else if(view instanceof ReboundScrollView){
                ((ReboundScrollView)view).setScrollViewListener(scrollViewListener);
            }
            return;
        }
        if (view instanceof NestedScrollView) {
            // View.setOnScrollChangeListener exists only from API 23, so older devices only log a
            // message and get no listener.
            if(android.os.Build.VERSION.SDK_INT>=android.os.Build.VERSION_CODES.M){
                view.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                    @Override
                    public void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                        if(scrollY-oldScrollY>15){
                            if (!isShowing) {
                                isShowing=true;
                                hideImgView.animate().translationY(0);
                                showImgView.setVisibility(View.VISIBLE);
                                hideImgView.setVisibility(View.GONE);
                                Log.e("BaseFragment","view instanceof NestedScrollView scrollY-oldScrollY>15");
                            }
                        }else if(scrollY-oldScrollY<-5){
                            if (isShowing) {
                                isShowing=false;
                                hideImgView.animate().translationY(0);
                                showImgView.setVisibility(View.GONE);
                                hideImgView.setVisibility(View.VISIBLE);
                                Log.e("BaseFragment","view instanceof NestedScrollView scrollY-oldScrollY<-5");
                            }
                        }
                    }
                });
            }else{
                Log.e("BaseFragment","view instanceof NestedScrollView 版本号低于23");
            }

        }
    }

}

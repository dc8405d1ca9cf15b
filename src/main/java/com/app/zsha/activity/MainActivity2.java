package com.app.zsha.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.FileProvider;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.utils.event_utils.EventBusConfig;
import com.app.library.utils.event_utils.EventBusMessage;
import com.app.zsha.R;
import com.app.zsha.app.App;
import com.app.zsha.bean.Version;
import com.app.zsha.biz.VersionBiz;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.db.SPUtils;
import com.app.zsha.dialog.AppUpTipDialog;
import com.app.zsha.fragment.CommunicationFragment;
import com.app.zsha.fragment.CommunicationMomentsFragment;
import com.app.zsha.fragment.ExploreDetailsFragment;
import com.app.zsha.fragment.HPHPageFragment;
import com.app.zsha.fragment.ExplorePeopleFragment;
import com.app.zsha.interfase.OnTabLayoutSelectClick;
import com.app.zsha.jpush.JpushUtil;
import com.app.zsha.oa.fragment.MyMasterIndexFragment;
import com.app.zsha.utils.UpdateManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;

/**
 * The main screen: one fragment per tab, shown by replaceView. Tabs: 0 company home, 1 people
 * nearby, 2 communication, 3 discover, 4 work (the default), 6 moments. A push that opened it
 * carries its code and company in the "extra:jpush_*" extras. The discover pages go back to the
 * work tab through setOnTabLayoutSelectClick.
 */
public class MainActivity2 extends BaseFragmentActivity implements OnTabLayoutSelectClick {
    private static final int TAB_DISCOVER = 3;
    private static final int TAB_WORK = 4;

    private final SparseArray<Fragment> mFragments = new SparseArray<>();
    private final SparseIntArray mTabViews = new SparseIntArray();
    private int mIndex = -1;
    private MyMasterIndexFragment mFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.activity_main2);
    }

    @Override
    protected void findView() {
        mTabViews.put(0, R.id.tab_company);
        mTabViews.put(1, R.id.tab_people);
        mTabViews.put(2, R.id.tab_communication);
        mTabViews.put(TAB_DISCOVER, R.id.tab_discover);
        mTabViews.put(TAB_WORK, R.id.tab_work);
        mTabViews.put(6, R.id.tab_moments);
        for (int i = 0; i < mTabViews.size(); i++) {
            findViewById(mTabViews.valueAt(i)).setOnClickListener(this);
        }
    }

    @Override
    protected void initialize() {
        replaceView(TAB_WORK);
        if (App.getInstance().isLogined()) {
            JpushUtil.setAlias(this, DaoSharedPreferences.getInstance().getUserId());
        }
        new VersionBiz(new VersionBiz.OnHttpVersionListListener() {
            @Override
            public void onResponse(Version version) {
                if (version == null) {
                    return;
                }
                App.getInstance().setNewDevices(version.isnewdevices == 1);
                if (version.lastVersion > UpdateManager.getVersionCode(MainActivity2.this)) {
                    new AppUpTipDialog(MainActivity2.this, version);
                }
            }

            @Override
            public void onFailure(String error) {
            }
        }).request(this);
    }

    /** The push that opened this screen is shown once the work tab's view is made (at onStart). */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        onPush(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        onPush(intent);
    }

    /**
     * Shows the tab of the push code: moments, communication with the contacts over it (a friend
     * request), the posts, the work tab with the pushed company switched to and the push's
     * screen opened from it, or the message box of another code.
     */
    private void onPush(Intent intent) {
        int code = intent.getIntExtra("extra:jpush_code", -1);
        if (code == 700) {
            replaceView(6);
            ((CommunicationMomentsFragment) mFragments.get(6)).refreshFragment();
        } else if (code == 800) {
            replaceView(2);
            startActivity(new Intent(this, CommunicationContactsActivity.class));
        } else if (code == 2000) {
            replaceView(1);
        } else if (code == 900 || code == 901 || code == 910) {
            replaceView(TAB_WORK);
            mFragment.setrefresh();
        } else if (intent.hasExtra("extra:jpush_companyid")) {
            replaceView(TAB_WORK);
            int type = intent.getIntExtra("extra:jpush_companytype", 0);
            String companyId = intent.getStringExtra("extra:jpush_companyid");
            // A salary push hands on its year and month, as OAJPushActivity does with this screen in front.
            if (code == 921 || code == 920 || code == 924) {
                mFragment.notifydata(intent.getStringExtra("extra:jpush_memberid"), type, companyId, code,
                        intent.getStringExtra("extra:year"), intent.getStringExtra("extra:month"));
            } else if (code == 1500) {
                // A complaint push opens its complaint through the form the work tab gives it.
                mFragment.notifydata(type, companyId, intent.getStringExtra("extra:jpush_id"), code);
            } else {
                mFragment.notifydata(intent.getStringExtra("extra:jpush_memberid"), type, companyId, code,
                        intent.hasExtra("extra:jpush_source_id") ? intent.getStringExtra("extra:jpush_source_id")
                                : intent.getStringExtra("extra:jpush_id"));
            }
        } else {
            // Any other code that started the app (the order, shop, news and user message boxes) is routed
            // as JpushUtil routes it with the app running.
            JpushUtil.jumpByJpushCode(this, code);
        }
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    /**
     * A company switch posted elsewhere (a push or message of another company, a company just
     * created, also before this screen opened): the work tab is shown, switched to that company.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void upDate(EventBusMessage message) {
        if (message.type.equals(EventBusConfig.CHANGE_COMPANY)) {
            EventBus.getDefault().removeStickyEvent(message);
            replaceView(TAB_WORK);
            mFragment.notifydata(3, message.obj + "");
        }
    }

    @Override
    public void onClick(View v) {
        int index = mTabViews.indexOfValue(v.getId());
        if (index >= 0) {
            replaceView(mTabViews.keyAt(index));
        }
    }

    public void replaceView(int index) {
        Fragment fragment = mFragments.get(index);
        if (fragment == null) {
            fragment = newTab(index);
            mFragments.put(index, fragment);
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (mIndex != -1 && mIndex != index) {
            transaction.hide(mFragments.get(mIndex));
        }
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(R.id.main_content, fragment);
        }
        transaction.commitAllowingStateLoss();
        getSupportFragmentManager().executePendingTransactions();
        mIndex = index;
        for (int i = 0; i < mTabViews.size(); i++) {
            findViewById(mTabViews.valueAt(i)).setSelected(mTabViews.keyAt(i) == index);
        }
    }

    private Fragment newTab(int index) {
        switch (index) {
            case 0:
                return new HPHPageFragment();
            case 1:
                return new ExplorePeopleFragment(this);
            case 2:
                return new CommunicationFragment();
            case TAB_DISCOVER:
                return new ExploreDetailsFragment(this);
            case 6:
                return new CommunicationMomentsFragment();
            default:
                return getmFragment();
        }
    }

    @Override
    public void setOnTabLayoutSelectClick() {
        replaceView(TAB_WORK);
    }

    public void replace2Discover() {
        replaceView(TAB_DISCOVER);
    }

    public void toreplacemaster() {
        replaceView(TAB_WORK);
    }

    /**
     * The work tab's fragment.
     */
    public Fragment getmFragment() {
        if (mFragment == null) {
            mFragment = new MyMasterIndexFragment();
        }
        return mFragment;
    }

    /**
     * Hands the downloaded update to the system installer and leaves the app.
     */
    public void installApk(String path) {
        SPUtils.put(this, SPUtils.APP_DOWN_ADDRESS, path);
        File apk = new File(path);
        Intent intent = new Intent(Intent.ACTION_INSTALL_PACKAGE);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } else {
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(FileProvider.getUriForFile(this, "com.app.zsha.FileProvider", apk),
                    "application/vnd.android.package-archive");
        }
        startActivity(intent);
        App.getInstance().exitApp();
    }
}

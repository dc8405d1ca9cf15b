/*
 * Shows one member's task library as three pages built from the same fragment class, told apart by
 * target_id 1, 2 and 3 and all given the member id from the intent. SlidePagerCommon binds the
 * radio buttons, the sliding cursor and the ViewPager to those three fragments. When a page is
 * selected, its label is coloured as selected and its fragment is asked to refresh. onResume
 * refreshes the current page again, so the data reloads when the user comes back to this screen.
 */
package com.app.zsha.oa.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.common.SlidePagerCommon;
import com.app.zsha.R;
import com.app.zsha.oa.fragment.OATaskLibraryFragment;
import com.app.zsha.utils.TitleBuilder;

public class OATaskLibMemberActivity extends BaseFragmentActivity
        implements ViewPager.OnPageChangeListener, View.OnClickListener {
    private SlidePagerCommon mSlidePagerCommon;
    private ViewPager mViewPage;
    private TextView tv_online, tv_offline, tv_month;
    /**
     * Page indices 0, 1 and 2 map to fragment1, fragment2 and fragment3, and so to target ids 1, 2
     * and 3.
     */
    private OATaskLibraryFragment fragment1, fragment2, fragment3;
    /**
     * Selected page index; it starts at 0, is updated by onPageSelected and is read by onResume to
     * pick the fragment to refresh.
     */
    private int currentTab;
    private int selCl, unselCl;

    @Override
    protected void onCreate(Bundle savedInstanceState,String extraStr) {
        setContentView(R.layout.oa_activity_task_lib_member);
    }

    @Override
    protected void findView() {
        tv_online = (TextView) findViewById(R.id.tv_online);
        tv_offline = (TextView) findViewById(R.id.tv_offline);
        tv_month = (TextView) findViewById(R.id.tv_month);
    }

    @Override
    protected void initialize() {
        String member_id=getIntent().getStringExtra("extra:member_id");
        String name=getIntent().getStringExtra("extra:name");

        TitleBuilder builder = new TitleBuilder(this);
        builder.setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this)
                .setTitleText(TextUtils.isEmpty(name)?"工单库":name);
        builder.build();

        // Both colours are resolved once here and reused by every page change.
        selCl= ContextCompat.getColor(mContext,R.color.blue_txt);
        unselCl= ContextCompat.getColor(mContext,R.color.commo_text_color);

        // Each fragment gets its own Bundle with the same member_id and a different target_id;
        // member_id is null if the launching intent omitted it.
        fragment1=new OATaskLibraryFragment();
        Bundle b1=new Bundle();
        b1.putInt("extra:target_id",1);
        b1.putString("extra:member_id",member_id);
        fragment1.setArguments(b1);
        fragment2=new OATaskLibraryFragment();
        Bundle b2=new Bundle();
        b2.putInt("extra:target_id",2);
        b2.putString("extra:member_id",member_id);
        fragment2.setArguments(b2);
        fragment3=new OATaskLibraryFragment();
        Bundle b3=new Bundle();
        b3.putInt("extra:target_id",3);
        b3.putString("extra:member_id",member_id);
        fragment3.setArguments(b3);

        mSlidePagerCommon = new SlidePagerCommon(mContext);
        mSlidePagerCommon.addSlideRadioId((RadioGroup) findViewById(R.id.radio_group), R.id.daily_rb, R.id.week_rb, R.id.month_rb);
        mSlidePagerCommon.addCursor((ImageView) findViewById(R.id.cursor_iv), findViewById(R.id.daily_rl), findViewById(R.id.week_rl), findViewById(R.id.month_rl));
        mViewPage = (ViewPager) findViewById(R.id.viewpager);
        // The order of the fragments passed here fixes which page index each one gets, and
        // onPageSelected relies on that order.
        mSlidePagerCommon.buildViewPager(getSupportFragmentManager(), mViewPage, fragment1, fragment2, fragment3);
        mSlidePagerCommon.setOnPageChangeListener(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        currentTab=position;
        // Page 0 highlights tv_online and page 1 tv_offline; any other position falls to the last
        // branch and highlights tv_month.
        if(position==0){
            tv_online.setTextColor(selCl);
            tv_offline.setTextColor(unselCl);
            tv_month.setTextColor(unselCl);
            fragment1.onRefresh();
        }else if(position==1){
            tv_online.setTextColor(unselCl);
            tv_offline.setTextColor(selCl);
            tv_month.setTextColor(unselCl);
            fragment2.onRefresh();
        }else{
            tv_online.setTextColor(unselCl);
            tv_offline.setTextColor(unselCl);
            tv_month.setTextColor(selCl);
            fragment3.onRefresh();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // This relies on the three fragments already existing from initialize; before any page
        // change currentTab is 0, so fragment1 is refreshed.
        if(currentTab==0){
            fragment1.onRefresh();
        }else if(currentTab==1){
            fragment2.onRefresh();
        }else{
            fragment3.onRefresh();
        }
    }

    @Override
    public void onClick(View v) {
        // Only the title bar's left image closes the screen; clicks on any other view are ignored.
        if(v.getId()==R.id.left_iv){
            finish();
        }
    }
}

/*
 * Drives a home's dashboard screen: a tool grid that opens feature screens, a three-page pager of
 * weather, calendar and star-sign fragments with clickable titles, and a header filled from a
 * home-index request. The selected home reaches it in two ways: as a parcel in the arguments,
 * which only decides the admin flag, or through setmMyShopsBean, which copies the home's id, name
 * and company id into fields and into DaoSharedPreferences, where the weather page later reads the
 * id. findView must run before initialize, since the request callback writes into header views
 * that findView binds.
 */
package com.app.zsha.oa.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.app.library.activity.BaseFragment;
import com.app.library.common.SlidePagerCommon;
import com.app.zsha.R;
import com.app.zsha.activity.CommentNotOpenActivity;
import com.app.zsha.adapter.MyDiscoverAdapter;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.ezopen.activity.EZCameraListActivity;
import com.app.zsha.myhome.activity.MineHomeInitActivity;
import com.app.zsha.myhome.activity.MineHomePeopleActivity;
import com.app.zsha.myhome.activity.MineHomeReplyActivity;
import com.app.zsha.oa.activity.OAFinanceActivity;
import com.app.zsha.oa.bean.HomeIndexBean;
import com.app.zsha.oa.biz.GetHomeIndexBiz;
import com.app.zsha.oa.biz.GetRecordListBiz;
import com.app.zsha.shop.bean.MyShopsBean;
import com.app.zsha.utils.GlideRoundTransform;
import com.app.zsha.widget.CommunicationGridView;
import com.bumptech.glide.Glide;

public  class HomeIndexFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener, ViewPager.OnPageChangeListener{
    /**
     * Starts true and is cleared in onCreateView only when the shop parcel's memberId is non-empty
     * and differs from the logged-in member id; it goes out as the permission extra to the camera
     * and roster screens.
     */
    private boolean mIsAdmin = true;
    private TextView mweathertv,mcalendartv,mstartstv;
    /**
     * Labels and icons are matched by index and both arrays hold eight entries; the tapped grid
     * position indexes them and the branches in onItemClick, so all three must be kept in the same
     * order.
     */
    public String[] mToolsNames = {"视野","记账","智能门禁","名册","留言","详情","空白","空白"};
    public int[] mToolsRes = {R.drawable.home_shiye_icon,R.drawable.home_jizhang_icon,R.drawable.home_menjin_icon,R.drawable.home_mingce_icon,R.drawable.home_liuyanban_icon,R.drawable.home_xiangqing_icon,R.drawable.home_xiangqing_icon,R.drawable.home_xiangqing_icon};

    private   CommunicationGridView mToolGridView;
    private   MyDiscoverAdapter mToolsAdapter;
    private   ViewPager mViewPage;
    private HomeWeatherFragment mWeatherFragment;
    private HomeCalendarFragment mCalendarFragment;
    private HomeStartsFragment mStartsFragment;
    private SlidePagerCommon mSlidePagerCommon;
    private MyShopsBean mMyShopsBean;
    private  HomeGalleryFragment mGalleryFragment;

    /**
     * Copies the home fields from the bean and persists them, storing the home name as both home
     * name and company name. The index request is re-sent only when initialize has already built
     * mGetHomeIndexBiz; if this runs earlier, initialize's own request uses the new homeid. A null
     * bean only clears the field.
     */
    public void setmMyShopsBean(MyShopsBean mMyShopsBean) {
        this.mMyShopsBean = mMyShopsBean;
        if(this.mMyShopsBean!=null){
            homename=mMyShopsBean.name;
            homeid=mMyShopsBean.id;
            homecompanyid=mMyShopsBean.companyId;
            // The unread count becomes a string by concatenation, so 3 becomes "3".
            unreadnum=mMyShopsBean.unread+"";
            DaoSharedPreferences.getInstance().setHomeId(homeid);
            DaoSharedPreferences.getInstance().setHomeName(homename);
            DaoSharedPreferences.getInstance().setCompanyId(homecompanyid);
            DaoSharedPreferences.getInstance().setCompanyName(homename);
            if(mGetHomeIndexBiz!=null){
                mGetHomeIndexBiz.request(homeid,"1");
            }
        }
    }

    private   GetRecordListBiz  mGetRecordListBiz;//获取流水预览
    private GetHomeIndexBiz mGetHomeIndexBiz;
    private TextView homenametv,homepeopletv;//家名字，成员数
    private ImageView homelogiv;//家头像
    private String homeid,homename,homecompanyid,unreadnum;
    private HomeIndexBean mHomeIndexBean;

    public static HomeIndexFragment newInstance() {
        return  new HomeIndexFragment();
    }
    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String tag) {
        // The parcel under extra:shop_item only sets the admin flag here; homeid stays as
        // setmMyShopsBean left it. With no arguments, no parcel or an empty memberId, the flag
        // keeps its default of true.
        Bundle arguments = getArguments();
        if (arguments != null) {
            mMyShopsBean = arguments.getParcelable(  "extra:shop_item");
            if (mMyShopsBean != null && !TextUtils.isEmpty(mMyShopsBean.memberId)) {
                if (mMyShopsBean.memberId.equals(DaoSharedPreferences.getInstance().getUserInfo().member_id)) {
                    mIsAdmin = true;
                } else {
                    mIsAdmin = false;
                }
            }
        }
        return inflater.inflate(R.layout.activity_mine_home_detail, container, false);

    }

    @Override
    protected void findView() {
        homenametv=(TextView)findViewById(R.id.home_name_tv);
        homepeopletv=(TextView)findViewById(R.id.current_people_num_tv);
        homelogiv=(ImageView) findViewById(R.id.logo_iv);
        mToolGridView=(CommunicationGridView)findViewById(R.id.tools_grid_view);
        mToolsAdapter=new MyDiscoverAdapter(getContext(),mToolsNames,mToolsRes);
        mToolGridView.setAdapter(mToolsAdapter);
        mToolGridView.setOnItemClickListener(this);

        //调用天气，时历，星星页面
        mViewPage = (ViewPager) findViewById(R.id.view_page);
        mWeatherFragment = HomeWeatherFragment.newInstance();
        mCalendarFragment = HomeCalendarFragment.newInstance();
        mStartsFragment = HomeStartsFragment.newInstance();
        mweathertv=(TextView)findViewById(R.id.weather_title_tv);
        mcalendartv=(TextView)findViewById(R.id.calendar_title_tv);
        mstartstv=(TextView)findViewById(R.id.stars_title_tv);
        mweathertv.setOnClickListener(this);
        mcalendartv.setOnClickListener(this);
        mstartstv.setOnClickListener(this);

        // Registers the radio group and builds the pager with the fragments in the order weather,
        // calendar, stars, so pager positions 0, 1 and 2 match onClick and changetabview; page
        // changes come back to onPageSelected below, and page 0 is marked selected at start.
        mSlidePagerCommon = new SlidePagerCommon(getActivity());
        mViewPage = (ViewPager) findViewById(R.id.view_page);
        mSlidePagerCommon.addSlideRadioId((RadioGroup) findViewById(R.id.radio_group), R.id.weather_rb, R.id.calendar_rb, R.id.stars_rb);
        mSlidePagerCommon.buildViewPager(this.getChildFragmentManager(), mViewPage, mWeatherFragment, mCalendarFragment, mStartsFragment);
        mSlidePagerCommon.setOnPageChangeListener(this);
        mSlidePagerCommon.onPageSelected(0);

    }

    @Override
    protected void initialize() {
        // On success keeps the bean for the details tool at position 5, then sets the name, member
        // count and round-cropped logo, with the default head image shown while loading and on
        // error. A failure is ignored and the header stays as laid out.
        mGetHomeIndexBiz=new GetHomeIndexBiz(new GetHomeIndexBiz.OnListener() {
            @Override
            public void onSuccess(HomeIndexBean bean) {
                mHomeIndexBean = bean;
                homenametv.setText(bean.getHome_name());
                Glide.with(getContext()).load(bean.getPic_url()).
                        placeholder(R.drawable.com_default_head_ic).
                        transform(new GlideRoundTransform(getContext())).
                        error(R.drawable.com_default_head_ic).into(homelogiv);
                homepeopletv.setText(bean.getMember_num());
            }

            @Override
            public void onFail(String errMsg, int errorCode) {

            }
        });
        // homeid is whatever setmMyShopsBean stored, or null if it has not been called yet.
        mGetHomeIndexBiz.request(homeid,"1");

    }

    @Override
    public void onClick(View v) {
        // Title indexes follow the order the fragments were passed to buildViewPager: 0 weather, 1
        // calendar, 2 stars.
        switch (v.getId()) {
            case R.id.weather_title_tv:
                mViewPage.setCurrentItem(0);
                break;
            case R.id.calendar_title_tv:
                mViewPage.setCurrentItem(1);
                break;
            case R.id.stars_title_tv:
                mViewPage.setCurrentItem(2);
                break;

            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = null;
        // Only positions 0 to 5 build an intent; positions 6 and 7, the blank tiles, leave it
        // null, so nothing starts. The camera list receives from_where as a String and the finance
        // screen receives it as an int.
        if(parent==mToolGridView){
            if(position==0){//视野
                intent=new Intent(getContext(),EZCameraListActivity.class);
                intent.putExtra("extra:from_where","6");
                intent.putExtra("home_id", homeid);
                intent.putExtra("extra:permission", mIsAdmin);
            }else if(position==1){//记账
                intent=new Intent(getContext(),OAFinanceActivity.class);
                intent.putExtra("extra:from_where",6);
            }else if(position==2){
                intent=new Intent(getContext(),CommentNotOpenActivity.class);
                intent.putExtra("extra:title","智能门禁");
            }else if(position==3){
                intent = new Intent(getContext(), MineHomePeopleActivity.class);
                intent.putExtra("home_id", homeid);
                intent.putExtra("extra:permission", mIsAdmin);
            } else if(position==4){
                intent = new Intent(getContext(), MineHomeReplyActivity.class);
                intent.putExtra("home_id",homeid);
            }else if(position==5){
                intent = new Intent(getContext(), MineHomeInitActivity.class);
                // mHomeIndexBean is null until the index request succeeds, so a tap before then
                // sends a null extra.
                intent.putExtra("extra:info", mHomeIndexBean);
            }
            if (intent!=null){
                startActivity(intent);
            }

        }

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the title colours in step with swipes as well as with title taps.
        changetabview(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
   /**
    * Colours the selected page's title blue and resets the other two; select 3 resets all three,
    * and any other value changes nothing. Since the pager holds three pages, swiping yields only 0
    * to 2.
    */
   private void changetabview(int select){
      if(select==0){
          mweathertv.setTextColor(getResources().getColor(R.color.blue_txt));
          mcalendartv.setTextColor(getResources().getColor(R.color.commo_text_color));
          mstartstv.setTextColor(getResources().getColor(R.color.commo_text_color));
      }else if(select==1){
          mcalendartv.setTextColor(getResources().getColor(R.color.blue_txt));
          mweathertv.setTextColor(getResources().getColor(R.color.commo_text_color));
          mstartstv.setTextColor(getResources().getColor(R.color.commo_text_color));
      }else if(select==2){
          mstartstv.setTextColor(getResources().getColor(R.color.blue_txt));
          mcalendartv.setTextColor(getResources().getColor(R.color.commo_text_color));
          mweathertv.setTextColor(getResources().getColor(R.color.commo_text_color));
      }else if(select==3){
          mstartstv.setTextColor(getResources().getColor(R.color.commo_text_color));
          mcalendartv.setTextColor(getResources().getColor(R.color.commo_text_color));
          mweathertv.setTextColor(getResources().getColor(R.color.commo_text_color));
      }

   }

}

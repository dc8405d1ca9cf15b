/*
 * Shows today's star-sign reading: initialize fetches it through GetHomeStarBiz, and updataview
 * fills in the icon, date range, lucky colour, number, matching sign and love percentage. Tapping
 * the detail row opens a detail screen with the last fetched bean, and tapping the other row opens
 * a picker for a result. A sign id the picker returns is sent through SetConstellationBiz, and its
 * success triggers a fresh star request, so the view refreshes in that order.
 */
package com.app.zsha.oa.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.library.activity.BaseFragment;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.oa.activity.HomeOtherStarsListActivity;
import com.app.zsha.oa.activity.HomeStarDetailActivity;
import com.app.zsha.oa.bean.HomeStarBean;
import com.app.zsha.oa.biz.GetHomeStarBiz;
import com.app.zsha.oa.biz.SetConstellationBiz;

public class HomeStartsFragment extends BaseFragment implements View.OnClickListener{
    private ImageView mstarsiv;
    private TextView mstartsnametv,timestv,colorstv,numstv,fitstarstv,lovetv,mlovenumtv;
    private ProgressBar mlovepb;
    private RelativeLayout openrl,otherrl;
    private GetHomeStarBiz mGetHomeStarBiz;
    private SetConstellationBiz mSetConstellationBiz;
    private HomeStarBean mcurrentStarBean;
    /**
     * Indexed by the sign id minus one in updataview, so ids must run from 1 to 12; id 1 picks the
     * first drawable.
     */
    public int[] imgres = {R.drawable.home_yang_1,R.drawable.home_niu_3,R.drawable.home_zi_9,R.drawable.home_ju_4,R.drawable.home_shi_7,R.drawable.home_chu_2,R.drawable.home_ping_11,R.drawable.home_xie_12,R.drawable.home_she_6,R.drawable.home_mo_5,R.drawable.home_shui_10,R.drawable.home_shuang_8};

    public static HomeStartsFragment newInstance() {
        return new HomeStartsFragment();
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String tag) {
        return inflater.inflate(R.layout.fragment_home_stars, container, false);
    }

    @Override
    protected void findView() {
        mstarsiv=(ImageView) findViewById(R.id.stars_icon);
        mstartsnametv=(TextView)findViewById(R.id.stars_name_tv);
        timestv=(TextView)findViewById(R.id.stars_time_tv);
        colorstv=(TextView)findViewById(R.id.color_tv);
        numstv=(TextView)findViewById(R.id.num_tv);
        fitstarstv=(TextView)findViewById(R.id.stars_tv);
        lovetv=(TextView)findViewById(R.id.love_tv);
        mlovenumtv=(TextView)findViewById(R.id.love_nums_tv);
        mlovepb=(ProgressBar) findViewById(R.id.love_progress);
        findViewById(R.id.star_open_detail_ll).setOnClickListener(this);
        findViewById(R.id.star_other_ll).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        mGetHomeStarBiz=new GetHomeStarBiz(new GetHomeStarBiz.OnListener() {
            @Override
            public void onSuccess(HomeStarBean bean) {
                // A null bean is ignored, and the previous reading stays on screen along with its
                // stored bean.
                if (bean!=null){
                    mcurrentStarBean=bean;
                    updataview(bean);
                }

            }

            @Override
            public void onFail(String errMsg, int errorCode) {
                ToastUtil.show(getContext(),errMsg);

            }
        });
        mGetHomeStarBiz.request();

        // Success re-requests the star data instead of using the returned message, so the screen
        // shows the server's reading for the newly set sign.
        mSetConstellationBiz=new SetConstellationBiz(new SetConstellationBiz.OnListener() {
            @Override
            public void onSuccess(String message) {
                mGetHomeStarBiz.request();

            }

            @Override
            public void onFail(String errMsg, int errorCode) {
                ToastUtil.show(getContext(),errMsg);

            }
        });
    }

    private void updataview(HomeStarBean bean) {
        mstarsiv.setImageResource(imgres[bean.getCons_info().getId()-1]);
        mstartsnametv.setText(bean.getCons_info().getName());
        timestv.setText(bean.getCons_info().getDate());
        colorstv.setText("幸运颜色:   "+bean.getToday().getColor());
        numstv.setText("幸运数字:   "+bean.getToday().getNumber());
        fitstarstv.setText("契合星座:   "+bean.getToday().getQFriend());
        lovetv.setText("爱情运势");
        mlovenumtv.setText(bean.getToday().getLove());
        // The love value is shown as text and also fed to the progress bar with its percent signs
        // removed, so "85%" becomes 85; what remains must be a plain integer string, or
        // Integer.valueOf throws.
        String temp=bean.getToday().getLove().replace("%","");
        mlovepb.setProgress(Integer.valueOf(temp));

    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.star_open_detail_ll:
                Intent intent=new Intent(getContext(), HomeStarDetailActivity.class);
                // mcurrentStarBean is null until the first successful fetch.
                intent.putExtra("extra:info",mcurrentStarBean);
                startActivity(intent);
                break;
            case R.id.star_other_ll:
                Intent otherintent=new Intent(getContext(), HomeOtherStarsListActivity.class);
                startActivityForResult(otherintent,256);

                break;

            default:
                break;
        }

    }

    /**
     * Any returned intent with a positive extra:id sets the sign, whatever the request code; id 5,
     * for example, leads to request(5) and then a reload. A missing id reads as 0 and is skipped,
     * and so is a null data intent.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(data!=null){
            int temp=data.getIntExtra("extra:id",0);
            if(temp>0){
                mSetConstellationBiz.request(temp);
            }

        }

    }
}

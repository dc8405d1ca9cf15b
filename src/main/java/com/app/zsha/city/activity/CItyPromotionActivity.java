/*
 * Shows a three-tab promotion screen: a QR-code tab, a record tab and an income tab in a
 * ViewPager, switched by a radio group with a sliding cursor that SlidePagerCommon wires together.
 * findView creates the three fragments from the bean in the launching intent, and initialize hands
 * them to the pager, so findView has to run first. The QR fragment reports its image URL back
 * through mQrcBitmapListener. That call turns on the share icon, which then opens
 * ShareGoodsDetailActivity with a fixed link, title and text plus that image URL.
 */
package com.app.zsha.city.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.common.SlidePagerCommon;
import com.app.zsha.R;
import com.app.zsha.bean.MyIndexBean;
import com.app.zsha.city.fragment.CityPromotionIncomeRecordFragment;
import com.app.zsha.city.fragment.CityPromotionQRCodeFragment;
import com.app.zsha.city.fragment.CityPromotionRecordFragment;
import com.app.zsha.shop.activity.ShareGoodsDetailActivity;

public class CItyPromotionActivity extends BaseFragmentActivity implements ViewPager.OnPageChangeListener {
    private SlidePagerCommon mSlidePagerCommon;
    private ViewPager mViewPage;
    private CityPromotionQRCodeFragment mQRFragment;
    private CityPromotionRecordFragment mRecordFragment;
    private CityPromotionIncomeRecordFragment mMyIncomeFragment;
    /**
     * Stays null until the QR fragment reports an image URL; it is passed on as the share image.
     */
    private String mQRCImageUrl = null;
    /**
     * Set to true only by a non-null URL arriving in mQrcBitmapListener. While false, taps on the
     * share icon do nothing.
     */
    private boolean mCanShare = false;
    private MyIndexBean index;

    @Override
    protected void onCreate(Bundle savedInstanceState, String extraName) {
        setContentView(R.layout.my_promotion_activity);
    }


    @Override
    public void onClick(View v) {

    }

    @Override
    protected void findView() {
        // The bean is read once here and given only to the QR fragment.
        index  = getIntent().getParcelableExtra("extra:bean");
        // initialize passes these instances to the pager, so they must exist before it runs.
        mQRFragment = CityPromotionQRCodeFragment.newsInstance(index,mQrcBitmapListener);
        mRecordFragment = new CityPromotionRecordFragment();
        mMyIncomeFragment = new CityPromotionIncomeRecordFragment();
        findViewById(R.id.share_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps made before the QR image URL has arrived are dropped without any message.
                if(mCanShare){
                    Intent intent = new Intent(CItyPromotionActivity.this,ShareGoodsDetailActivity.class);

                    intent.putExtra("extra:is_share_app",true);
                    intent.putExtra("extra:share_url","http://app.example/Home/Paper/AppDownload");
                    intent.putExtra("extra:share_image_url",mQRCImageUrl);
                    intent.putExtra("extra:share_title","钻石海岸");
                    intent.putExtra("extra:share_content","即刻扫描二维码，加入钻石海岸世界~\n");
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void initialize() {
        mSlidePagerCommon = new SlidePagerCommon(this);
        mSlidePagerCommon.addSlideRadioId((RadioGroup) findViewById(R.id.radio_group), R.id.QR_rb, R.id.record_rb, R.id.my_income_rb);
        mSlidePagerCommon.addCursor((ImageView) this.findViewById(R.id.cursor_iv), findViewById(R.id.QR_rl), findViewById(R.id.record_rl), findViewById(R.id.my_income_rl));
        mViewPage = (ViewPager) findViewById(R.id.viewPager);
        mSlidePagerCommon.buildViewPager(getSupportFragmentManager(), mViewPage, mQRFragment, mRecordFragment, mMyIncomeFragment);
        // The page callbacks below are empty, so tab switching relies on SlidePagerCommon alone.
        mSlidePagerCommon.setOnPageChangeListener(this);

    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
    /**
     * Handed to the QR fragment at creation. A null URL is stored, but it leaves mCanShare at
     * whatever value it already had.
     */
    private QRCBitmapListener mQrcBitmapListener = new QRCBitmapListener(){

        @Override
        public void onLoadSucess(String qrcImageUrl) {
            mQRCImageUrl = qrcImageUrl;
            if(mQRCImageUrl != null){
                mCanShare = true;
            }
        }
    };

    /**
     * Callback the QR fragment uses to report the URL of its loaded QR image to this activity.
     */
    public interface QRCBitmapListener{
        void onLoadSucess(String qrcImageUrl);
    }
}

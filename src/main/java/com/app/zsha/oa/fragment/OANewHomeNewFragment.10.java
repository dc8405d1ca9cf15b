package com.app.zsha.oa.fragment;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.app.library.activity.BaseFragment;
import com.app.library.utils.LogUtil;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.bean.MyIndexBean;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.mine.energy.event.RefreshEnergyPoint;
import com.app.zsha.oa.bean.EmployeesLocationBean;
import com.app.zsha.utils.GlideLoadUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OANewHomeNewFragment extends BaseFragment implements View.OnClickListener, AMap.OnInfoWindowClickListener, AMap.OnMarkerClickListener, AMapLocationListener, GeocodeSearch.OnGeocodeSearchListener {
    private TextView tv_visitor_check_msg_tag;
    private int joinType;
    private int isBuildMember;

    private MyIndexBean mUserInfo = null;
    private TextView energyTv;

    private LatLng latLng;

    private AMap mAMap;

    /**
     * Draws one marker per location entry. Does nothing until the map exists.
     */
    private void upmapmarker(final List<EmployeesLocationBean> list) {
        if (null == mAMap) {
            return;
        }

        // Clearing first makes each call replace the previous set of markers instead of adding to
        // it.
        mAMap.clear();

        for (int i = 0; i < list.size(); i++) {
            final EmployeesLocationBean employeebean = list.get(i);
            if (TextUtils.isEmpty(employeebean.getLatitude()) || TextUtils.isEmpty(employeebean.getLongitude())) {
                return;
            }

            Glide.with(getActivity())
                    .load(employeebean.getImage())
                    .transform(new BitmapTransformation[]{new GlideLoadUtils.GlideCircleTransformUtil(getActivity(), 5, getActivity().getResources().getColor(R.color.circle_shape))})
                    .placeholder(R.drawable.com_default_head_mark_ic)
                    .error(R.drawable.com_default_head_mark_ic)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(new SimpleTarget<GlideDrawable>() {
                        @Override
                        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                            // Runs only when an image load succeeds, so markers appear in load
                            // order rather than list order. The latLng field ends up holding the
                            // position of the last marker added. Coordinates that are not numeric
                            // throw here.
                            latLng = new LatLng(Double.parseDouble(employeebean.getLatitude()), Double.parseDouble(employeebean.getLongitude()));
                            mAMap.addMarker(new MarkerOptions().position(latLng).icon(BitmapDescriptorFactory.fromView(getMyView(resource, "大本营\n人数：" + employeebean.getMember_count(), employeebean.getType()))));
                        }

                    });
        }

        mAMap.setOnMarkerClickListener(this);
    }

    /**
     * Builds the view rendered into a marker icon, showing the loaded image and an optional title.
     */
    protected View getMyView(GlideDrawable img, String title, String type) {
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        View view = layoutInflater.inflate(R.layout.oa_my_mark, null);
        TextView marker_tv_val = (TextView) view.findViewById(R.id.marker_tv_val);
        TextView marker_tv_top = (TextView) view.findViewById(R.id.marker_tv_top);
        ImageView marker_tv_bootom = (ImageView) view.findViewById(R.id.imageView1);

        marker_tv_bootom.setImageDrawable(img);
        // The value label is always hidden on these markers.
        marker_tv_val.setVisibility(View.GONE);
        // Only type "1" shows the title. For other types the text is still set but hidden. A null
        // type throws.
        if (type.equals("1")) {
            marker_tv_top.setVisibility(View.VISIBLE);
            marker_tv_top.setText(title);
        } else {
            marker_tv_top.setVisibility(View.GONE);
            marker_tv_top.setText(title);
        }
        return view;
    }


    /**
     * Delivered on the main thread because the handler updates views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(RefreshEnergyPoint refresh) {
        LogUtil.info(getClass(), "getPointsAmount=" + refresh.getPointsAmount() + ",mUserInfo=" + mUserInfo);
        // Updates are ignored until the user info has loaded, or when the event carries no amount.
        if (mUserInfo != null && refresh.getPointsAmount() != null) {
            mUserInfo.pointsAmount = refresh.getPointsAmount();
            refreshEnergyUI();
        }
    }

    private void refreshEnergyUI() {
        if (mUserInfo.visitorsUnArriveCount > 0) {
            tv_visitor_check_msg_tag.setText("" + mUserInfo.visitorsUnArriveCount);
            tv_visitor_check_msg_tag.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the badge's layout space, so neighbouring views do not shift.
            tv_visitor_check_msg_tag.setVisibility(View.INVISIBLE);
        }
        energyTv.setText("能量：" + mUserInfo.pointsAmount);
        if (mUserInfo.iconsPointWarn == 1) {
            Drawable drawable = getResources().getDrawable(R.drawable.icon_energy_weak);
            energyTv.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        } else {
            energyTv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
        //判断积分不足是否弹出提示
        if (mUserInfo.isPointPop == 1) {
            // The stored preference decides from the current amount whether the dialog should
            // appear.
            if (DaoSharedPreferences.getInstance().isShowEnergyDialog(mUserInfo.pointsAmount)) {
                showEnergyMessageNoticeDialog();
            }
        }
    }


    private boolean hasAccessPermission2() {
        // Access is granted for joinType 5, or for joinType 1 when isBuildMember is 1. Anyone else
        // gets a toast and false.
        if (!(joinType == 5 || (isBuildMember == 1 && joinType == 1))) {
            ToastUtil.showCenter(getContext(), "您非本大楼的职工或业主，\n无法使用该模块");
            return false;
        }
        return true;
    }
}

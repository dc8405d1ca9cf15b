package com.app.zsha.oa.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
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
import com.app.zsha.R;
import com.app.zsha.oa.activity.ChangeCompanyActivity;
import com.app.zsha.oa.bean.EmployeesLocationBean;
import com.app.zsha.shop.bean.MyShopsBean;
import com.app.zsha.utils.GlideLoadUtils;
import com.app.zsha.utils.IntentConfig;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.io.IOException;
import java.util.List;

/**
 * Des:办公首页
 */
public class OANewHomeFragment extends BaseFragment implements View.OnClickListener, AMap.OnInfoWindowClickListener, AMap.OnMarkerClickListener, AMapLocationListener, GeocodeSearch.OnGeocodeSearchListener {


    private AMap mAMap;
    private MyShopsBean mMyShopsBean;
    private LatLng latLng;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled, and data is read as non-null.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // cropped picture returned
                case 3:
                    // The cropped image arrives as a Uri under this extra key and is decoded to a
                    // bitmap before being passed to the listener.
                    Uri crop_nav = data.getParcelableExtra("com.kevin.crop.InputUri");
                    Bitmap bitmap = null;
                    try {
                        bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), crop_nav);
                        mPhotoListener.onPictureSelected(crop_nav, bitmap);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    break;
                case 205:
                    //刷新未读
                    if (data.getBooleanExtra(IntentConfig.REPORT_UNREAD_REFRESH, false)) {
                        getNotificationMessage();
                    }
                    break;
            }

        }
    }

    private void upmapmarker(List<EmployeesLocationBean> listBean) {
        if (mAMap == null) {
            return;
        }
        // Existing markers are removed first. The new ones are added asynchronously as each avatar
        // loads, so they appear in load order, not list order.
        mAMap.clear();

        for (int i = 0; i < listBean.size(); i++) {
            final EmployeesLocationBean employeeBean = listBean.get(i);
            // An entry without latitude exits the whole method, so later entries get no marker and
            // the marker click listener below is not set.
            if (TextUtils.isEmpty(employeeBean.getLatitude())) return;
            if (TextUtils.isEmpty(employeeBean.getLongitude())) return;

            Glide.with(getActivity())
                    .load(employeeBean.getImage())
                    .transform(new GlideLoadUtils.GlideCircleTransformUtil(getActivity(), 5, getActivity().getResources().getColor(R.color.circle_shape)))
                    .placeholder(R.drawable.com_default_head_mark_ic)
                    .error(R.drawable.com_default_head_mark_ic)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(new SimpleTarget<GlideDrawable>() {
                        @Override
                        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                            // Coordinates are parsed only once the image has loaded, so a
                            // non-numeric string fails inside the Glide callback rather than in
                            // the loop.
                            latLng = new LatLng(Double.parseDouble(employeeBean.getLatitude()), Double.parseDouble(employeeBean.getLongitude()));
                            // The marker icon is a snapshot of the inflated view, with the label
                            // reading "大本营", then on a new line "人数：" and the member count.
                            mAMap.addMarker(new MarkerOptions().position(latLng).icon(BitmapDescriptorFactory.fromView(getMyView(resource, "大本营" + "\n" + "人数：" + employeeBean.getMember_count(), employeeBean.getType()))));

                        }
                    });

        }
        // This is only reached when every entry had both coordinates.
        mAMap.setOnMarkerClickListener(this);

    }

    protected View getMyView(GlideDrawable glideDrawable, String name, String type) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View mMarkerView = inflater.inflate(R.layout.oa_my_mark, null);
        TextView nearBy_line = (TextView) mMarkerView.findViewById(R.id.marker_tv_val);
        TextView marker_line = (TextView) mMarkerView.findViewById(R.id.marker_tv_top);
        ImageView head = (ImageView) mMarkerView.findViewById(R.id.imageView1);
        head.setImageDrawable(glideDrawable);

        nearBy_line.setVisibility(View.GONE);
        // Only type "1" shows the label. The text is set either way. A null type throws here.
        if (type.equals("1")) {
            marker_line.setVisibility(View.VISIBLE);
            marker_line.setText(name);
        } else {
            marker_line.setVisibility(View.GONE);
            marker_line.setText(name);
        }


        return mMarkerView;
    }

    private void selectMaster() {
        // Nothing opens until the shop bean has been set.
        if (mMyShopsBean != null) {
            Intent intent = new Intent(getActivity(), ChangeCompanyActivity.class);
            intent.putExtra("extra:shop_item", mMyShopsBean);
            startActivity(intent);
        }
    }
}

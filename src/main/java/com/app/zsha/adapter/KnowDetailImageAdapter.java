/*
 * Binds one moment image at the full row width, with its height scaled by the image's own aspect
 * ratio. It then loads the image through Glide and rounds its corners.
 */
package com.app.zsha.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.app.library.utils.ScreenUtil;
import com.app.zsha.R;
import com.app.zsha.adapter.baseadapter.RecyclerViewAdapter;
import com.app.zsha.bean.MomentImagesBean;
import com.app.zsha.utils.GlideUtil;
import com.app.zsha.utils.LogHupa;
import com.app.zsha.utils.SizeUtils;
import com.yuyh.easyadapter.recyclerview.EasyRVHolder;

/**
 * @Describe 了解详情--动态图片--adapter
 */

public class KnowDetailImageAdapter extends RecyclerViewAdapter<MomentImagesBean> {

    public KnowDetailImageAdapter(Context context) {
        super(context, R.layout.litem_know_detail_image);
    }

    @Override
    protected void onBindData(EasyRVHolder holder, int position, MomentImagesBean item) {
        // The width is the screen width minus 30dp of side margins.
        int screenWidth= ScreenUtil.getInstance().getScreenWidth()- SizeUtils.dp2px(mContext,30.0F);//总共左右各留15dp的间隙


        int width;
        int height;
            width=screenWidth;
            // Height is width * imgY / imgX in double math, truncated to an int. For example,
            // width 1000 with an 800x600 image gives 750.
            height=(int) ((double) width*item.imgY/item.imgX);//按图片比例设置高度

        //设置图片的宽高
        LogHupa.eLogHupa("适配器的高度：宽度"+width+"高度"+height);
        ImageView imageView = (ImageView) holder.getView(R.id.imageView);
        GlideUtil.loadWidthHeight(mContext, item.img, imageView, width,null);

       // Layout params are set on the ImageView so the view takes the computed width and height.
       LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
        imageView.setLayoutParams(layoutParams);
        setImageViewRound(imageView, item.img, 5);
    }
}

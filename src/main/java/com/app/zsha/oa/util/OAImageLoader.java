/*
 * Shows remote images through the shared Universal Image Loader singleton, with a fallback
 * drawable when an image is loading, missing or fails. initImageLoader builds the one global
 * configuration: thread pool, memory and disk caches, and download timeouts. It must run before
 * any display or getBitmap call, because all of them go through ImageLoader.getInstance(). The
 * display and getBitmap overloads differ only in where their options come from: either the
 * caller's own options or getSimpleOptions, which uses one placeholder resource for loading, empty
 * URI and failure.
 */
package com.app.zsha.oa.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.widget.ImageView;

import com.app.zsha.R;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.L;

import java.io.File;

public class OAImageLoader {

    /**
     * Uses the default head drawable as the placeholder for loading, empty URI and failure.
     */
    public static void displayImage(String uri, ImageView imageView) {
        ImageLoader.getInstance().displayImage(uri, imageView, getSimpleOptions(R.drawable.com_default_head_ic));
    }

    public static void displayImage(String url, ImageView imageView, int defaultResId) {
        int resId = 0;
        // Any negative id selects the default head drawable, while zero and positive ids pass
        // through unchanged; for example -1 gives the default head, but 0 is handed to the options
        // as is.
        if (defaultResId < 0) {
            resId = R.drawable.com_default_head_ic;
        } else {
            resId = defaultResId;
        }
        ImageLoader.getInstance().displayImage(url, imageView, getSimpleOptions(resId));
    }

    /**
     * loadImageSync blocks the calling thread until the image is downloaded or read from cache and
     * decoded, and it uses the configuration's default options.
     */
    public static Bitmap getBitmap(String url) {
        return ImageLoader.getInstance().loadImageSync(url);
    }

    public static Bitmap getBitmap(String url, int defaultResId) {
        int resId = 0;
        if (defaultResId < 0) {
            resId = R.drawable.com_default_head_ic;
        } else {
            resId = defaultResId;
        }
        return ImageLoader.getInstance().loadImageSync(url, getSimpleOptions(resId));
    }

    public static void displayImage(String uri, ImageView imageView, DisplayImageOptions options) {
        ImageLoader.getInstance().displayImage(uri, imageView, options);
    }

    /**
     * IN_SAMPLE_INT subsamples the decoded image by whole-number factors to fit the target.
     * RGB_565 stores 2 bytes per pixel instead of 4, halving memory for opaque images.
     */
    public static DisplayImageOptions getSimpleOptions(int defaultResId) {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(defaultResId)
                .showImageForEmptyUri(defaultResId)
                .showImageOnFail(defaultResId)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    /**
     * Same as getSimpleOptions, plus EXIF orientation handling and no delay before loading. It
     * also clears the view before each load, so a reused view does not keep showing its previous
     * image.
     */
    public static DisplayImageOptions getWholeOptions(int defaultResId) {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(defaultResId)
                .showImageForEmptyUri(defaultResId)
                .showImageOnFail(defaultResId)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .delayBeforeLoading(0)
                .resetViewBeforeLoading(true)
                .build();
    }


    /**
     * Call once, before any other method here, so the singleton has a configuration.
     */
    public static void initImageLoader(Context context) {
        //配置缓存的目录
        File cacheDir = new File(Environment.getExternalStorageDirectory() + "/dpw/img/");
        // Three download threads run at NORM_PRIORITY - 2, which is 3, below the UI thread. LIFO
        // ordering serves the newest queued request first. Disk-cached files are named by the MD5
        // hash of their URI and live in cacheDir under the external storage root.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPoolSize(3)//线程池线程的数量
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()//解码图像的大尺寸将在内存中缓存先前解码图像的小尺寸
                .memoryCache(new UsingFreqLimitedMemoryCache(2 * 1024 * 1024))//内存缓存
                .memoryCacheSize(2 * 1024 * 1024)//内存缓存的大小
                .discCacheSize(50 * 1024 * 1024)//磁盘缓存大小
                .discCacheFileNameGenerator(new Md5FileNameGenerator())//磁盘缓存文件名称生成器
                .tasksProcessingOrder(QueueProcessingType.LIFO)//设置图片下载和显示的工作队列排序
                .discCacheFileCount(100)//缓存的文件数量
                .discCache(new UnlimitedDiscCache(cacheDir))//自定义缓存路径
                .defaultDisplayImageOptions(DisplayImageOptions.createSimple())
                .imageDownloader(new BaseImageDownloader(context, 5 * 1000, 30 * 1000)) // 连接与读取超时时间
                .writeDebugLogs()
                .build();//开始构建
        // Every later getInstance() call shares this configuration.
        ImageLoader.getInstance().init(config);
        // Turns the library's logging off right after init, so the writeDebugLogs setting above
        // stops producing output for later work.
        L.disableLogging();
    }
}

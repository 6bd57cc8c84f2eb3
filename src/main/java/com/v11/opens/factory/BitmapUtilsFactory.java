/*
 * Builds xUtils BitmapUtils loaders that all share one setup and differ only in their placeholder
 * image, and draws a caption onto a copy of a bitmap. The shared setup is a disk cache under the
 * app's SD path plus "/V11Nail/BitmapCache", three loader threads, a 5000 ms connect timeout, and
 * both memory and disk caching.
 */
package com.v11.opens.factory;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.lidroid.xutils.BitmapUtils;
import com.v11.opens.R;

public class BitmapUtilsFactory {
	/**
	 * Each call returns a new BitmapUtils. The launcher icon is shown both while an image loads
	 * and when loading fails.
	 */
	public static BitmapUtils getBitmapUtils(Context context) {
		// 第一个参数：上下文，第二个参数：缓存图片的路径
		BitmapUtils bitmapUtils = new BitmapUtils(context,
				FileMassege.getSDPath(context) + "/V11Nail/BitmapCache");
		// 配置线程池大小
		bitmapUtils.configThreadPoolSize(3);
		// 配置默认连接超时
		bitmapUtils.configDefaultConnectTimeout(5000);
		// 配置运行内存缓存
		bitmapUtils.configMemoryCacheEnabled(true);
		// 配置SD卡缓存
		bitmapUtils.configDiskCacheEnabled(true);
		bitmapUtils.configDefaultLoadingImage(R.mipmap.ic_launcher);
		bitmapUtils.configDefaultLoadFailedImage(R.mipmap.ic_launcher);
		return bitmapUtils;
	}

	/**
	 * resId is used both as the loading placeholder and as the placeholder on failure.
	 */
	public static BitmapUtils getBitmapUtils(Context context, int resId) {
		// 第一个参数：上下文，第二个参数：缓存图片的路径
		BitmapUtils bitmapUtils = new BitmapUtils(context,
				FileMassege.getSDPath(context) + "/V11Nail/BitmapCache");
		// 配置线程池大小
		bitmapUtils.configThreadPoolSize(3);
		// 配置默认连接超时
		bitmapUtils.configDefaultConnectTimeout(5000);
		// 配置运行内存缓存
		bitmapUtils.configMemoryCacheEnabled(true);
		// 配置SD卡缓存
		bitmapUtils.configDiskCacheEnabled(true);
		bitmapUtils.configDefaultLoadingImage(resId);
		bitmapUtils.configDefaultLoadFailedImage(resId);
		return bitmapUtils;
	}

	/**
	 * 加水印
	 * @param text  加要加入的文字
	 * @param src  Bitmap 
	 * @return 加了文字的图片副本，失败时返回 null
	 */
    public static Bitmap drawText2Bitmap(String text, Bitmap src) {
        try {
            Bitmap.Config config = null;
            // A bitmap whose config is null gets ARGB_8888, so that copy() always receives a
            // concrete config.
            if (src.getConfig() == null){
                config = Bitmap.Config.ARGB_8888;
            }else{
                config = src.getConfig();
            }
            // The copy is made mutable, which a Canvas needs in order to draw on it. The caller's
            // bitmap is left untouched, and the copy is what gets returned.
            src = src.copy(config,true);
			// Text size is one tenth of the image height, and the left offset is one fifth of
			// that. For a 500 px tall image: size 50, x = 10, baseline y = 50, and a blur radius
			// of 5.
			int height = src.getHeight()/10;
			int leftHight = height/5;
            Canvas canvas = new Canvas(src);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.WHITE); // 白色
            paint.setTextSize(height); // 大小
			paint.setMaskFilter(new BlurMaskFilter(height/10, BlurMaskFilter.Blur.SOLID));  //模糊外描边
            Paint paint1 = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint1.setColor(Color.BLACK); // 黑色
            paint1.setTextSize(height);// 大小
			// 绘制 str文字
			canvas.drawText(text, leftHight, height, paint);   //白色阴影
			canvas.drawText(text, leftHight, height, paint1);   //黑色文字
            return src;
        } catch (Exception e) {
			return null;
        }

    }

}

package com.v11.gettingstarted.interfases;

import android.graphics.Bitmap;

/**
 * Callback that receives an animation frame bitmap along with its start time.
 */
public interface UpdateViewInterface {
	/** 返回Animatio动图并对其刷新画布
	 * @param bitmap
	 * @param startTime
	 */
	void onStartAnimation(Bitmap bitmap,int startTime);
}

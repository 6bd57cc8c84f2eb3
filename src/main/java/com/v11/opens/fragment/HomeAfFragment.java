/*
 * Shows a swipeable ad banner with one ImageView per ad detail. Each view is filled asynchronously
 * with the ad thumbnail, scaled to the size passed to the constructor and merged with a full-size
 * background made from the same bitmap. onCreateView calls initView, initData and initAction in
 * that order: initData needs the list and adapter that initView creates, and initAction reads the
 * indicator bars that initData adds. The adapter and the timer share mlist, while the page
 * listener moves a highlight across the indicator bars using pointIndex.
 */
package com.v11.opens.fragment;

import android.app.Fragment;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.v11.opens.R;
import com.v11.opens.bean.AdDetailVO;
import com.v11.opens.bean.AdVO;
import com.v11.opens.factory.BitmapUtilsFactory;
import com.v11.opens.factory.ImageUtil;
import com.v11.opens.factory.StartActivityClass;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class HomeAfFragment extends Fragment {
	private BannerListener bannerListener;
	/**
	 * Index of the indicator bar that currently has the highlight; onPageSelected resets that bar
	 * and then stores the new index.
	 */
	private int pointIndex = 0;

	private ViewPager mViewPager;
	private LinearLayout mLinearLayout;
	private List<ImageView> mlist;
	private BannerAdapter mAdapter;
	private MyCount countT;
	private AdVO bean;
	private Context context;
	/**
	 * Target size in pixels for the composed bitmap; when either is zero, the load callback
	 * returns without setting an image.
	 */
	private int ScreenWidth;
	private int ScreenHeight;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view;
		context = getActivity();
		view = inflater.inflate(R.layout.fragment_home_af, container, false);
		initView(view);
		// Screen width also sizes the indicator bars.
		initData(ScreenWidth, ScreenHeight);
		initAction();
		if (bean != null && bean.getDetailList().size() > 1) {
			// Auto-advance runs only with more than one ad: a 3 s tick over 30 min gives at most
			// 600 page turns, and then the banner stays on its current page. A timer left from an
			// earlier view of this fragment is cancelled first.
			if (countT != null)
				countT.cancel();
			countT = new MyCount(30 * 60 * 1000, 3 * 1000);
			countT.start();
		}

		return view;
	}

	/**
	 * 设置监听
	 */
	private void initAction() {
		// Indicator bars exist only with more than one ad, so a single ad gets no page listener
		// and no enabled bar.
		if (mLinearLayout.getChildCount() > 0) {
			bannerListener = new BannerListener();
			mViewPager.setOnPageChangeListener(bannerListener);
			mViewPager.setCurrentItem(0);
			// Sets only the enabled state of the first bar; the highlight background is set by
			// BannerListener.
			mLinearLayout.getChildAt(pointIndex).setEnabled(true);
		}
	}

	private void initData(int w, int h) {
		mlist.clear();

		for (int i = 0; i < bean.getDetailList().size(); i++) {
			// ImageView 初始化
			ImageView imageView = new ImageView(getActivity());
			imageView.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

			String url = bean.getDetailList().get(i).getThumb();
			Log.d("获取控件宽高", "onLoadCompleted:start1=" + new Date().getTime());
			BitmapUtilsFactory.getBitmapUtils(getActivity()).display(imageView,
					url, new BitmapLoadCallBack<View>() {
						@Override
						public void onLoadCompleted(View arg0, String arg1,
								Bitmap bitmap, BitmapDisplayConfig arg3,
								BitmapLoadFrom arg4) {
							// The no-argument constructor passes zero sizes, so its views keep
							// only their background colour.
							if (ScreenWidth == 0 || ScreenHeight == 0)
								return;
							Log.d("获取控件宽高",
									"onLoadCompleted:start2="
											+ new Date().getTime());
							Bitmap bmp_src;
							// Width-to-height ratios decide which side fits. A 1000x500 bitmap on
							// 1080x1920 gives 2.0 > 0.5625, so it is scaled to 1080x540. A
							// 500x1000 bitmap on 1080x1080 gives 0.5 < 1.0, so it becomes
							// 540x1080.
							float bi_thub = ((float) (bitmap.getWidth())) 
									/ ((float) (bitmap.getHeight()));
							float bi_load = ((float) (ScreenWidth)) 
									/ ((float) (ScreenHeight));
							if (bi_thub > bi_load){
								bmp_src = ImageUtil.zoomBitmap(bitmap, ScreenWidth,
										(int) ((float) bitmap.getHeight() * ScreenWidth / bitmap
												.getWidth()));
							} else {
								bmp_src = ImageUtil.zoomBitmap(bitmap,
										(int) ((float) bitmap.getWidth() * ScreenHeight / bitmap
												.getHeight()), ScreenHeight );
							}
			
					
							Log.d("获取控件宽高",
									"onLoadCompleted:start3="
											+ new Date().getTime());
							// The background is made from a copy at a third of the target size,
							// with fastblur applied at 20, then stretched back to the full size
							// before mergeBitmapC combines it with the scaled image.
							Bitmap bmp_back = ImageUtil.fastblur(ImageUtil.zoomBitmap(
									bitmap, ScreenWidth / 3,
									ScreenHeight / 3), 20);
							bmp_back = ImageUtil.zoomBitmap(
									bmp_back, ScreenWidth, ScreenHeight);
							imageView.setImageBitmap(ImageUtil
									.mergeBitmapC(bmp_back, bmp_src));
							Log.d("获取控件宽高",
									"onLoadCompleted:end="
											+ new Date().getTime());
						}

						@Override
						public void onLoadFailed(View arg0, String arg1,
								Drawable arg2) {
						}
					});

			imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			imageView.setBackgroundColor(getResources().getColor(
					R.color.red_dark));
			// The id is the ad's index, which lets the shared click handler find its AdDetailVO.
			imageView.setId(i);
			imageView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					AdDetailVO bean_detail = bean.getDetailList().get(v.getId());
					new StartActivityClass(getActivity())
							.StartActivity(bean_detail);
				}
			});
			mlist.add(imageView);

			// 设置指示点
			if (bean.getDetailList().size() > 1) {
				View view = new View(getActivity());
				// Together the bars span half the width. With w = 1080 and 4 ads, each bar is 540
				// / 4 = 135 px wide and 1080 / 100 = 10 px high.
				int w_dit = w / 2;
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(w_dit
						/ bean.getDetailList().size(), w / 100);
				view.setBackgroundResource(R.drawable.xianbaitouming);

				params.leftMargin = 0;
				view.setLayoutParams(params);
				view.setEnabled(false);
				mLinearLayout.addView(view);
			}
		}

		// Tells the pager that mlist now holds every page.
		mAdapter.notifyDataSetChanged();
	}

	private void initView(View v) {
		mViewPager = v.findViewById(R.id.viewpager);
		mLinearLayout = v.findViewById(R.id.points);

		mlist = new ArrayList<ImageView>();
		mAdapter = new BannerAdapter(mlist);
		mViewPager.setAdapter(mAdapter);
	}

	/**
	 * 构造函数
	 * 
	 * @param adVO
	 * @param w
	 * @param h
	 */
	public HomeAfFragment(AdVO adVO, int w,int h) {
		this.bean = adVO;
		this.ScreenWidth = w;
		this.ScreenHeight=h;
		Log.d("获取控件宽高", "onLoadCompleted HomeAfFragment:"+ w + "," + h);
	}

	/**
	 * Used when the system re-creates the fragment: it shows no ad until the activity replaces it.
	 */
	public HomeAfFragment() {
		this(new AdVO(), 0, 0);
		// onCreateView and initData call getDetailList().size(), so the list must not be null;
		// with zero entries, no pages, bars or timer are created.
		bean.setDetailList(new ArrayList<AdDetailVO>());
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops ticks from calling setCurrentItem after the fragment is gone.
		if (countT != null)
			countT.cancel();
	}

	public class BannerAdapter extends PagerAdapter {
		private List<ImageView> mList;

		// 构造函数初始化数据
		public BannerAdapter(List<ImageView> list) {
			this.mList = list;
		}
		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		// 类似于BaseAdapter中的getView()
		// 将当前position的view从容器中取出，加载在View容器中，并将当前View返回
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			try {
				// A view can have only one parent, so any parent still holding this ImageView is
				// emptied before the view is added here.
				ViewGroup parent = (ViewGroup) mList.get(position % mList.size())
						.getParent();
				if (parent != null) {
					parent.removeAllViews();
				}

				container.addView(mList.get(position % mList.size()));
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Returns the view itself as the page key, which is what isViewFromObject compares by
			// identity.
			return mList.get(position % mList.size());
		}

		// 从ViewPager容器中移出此View.position为多余的item position
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removes the same list entry that instantiateItem added for this position.
			container.removeView(mList.get(position % mList.size()));
		}

	}

	/**
	 * 轮播监听
	 * 
	 */
	class BannerListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int position) {
			// getCount equals the ad count, so the modulo keeps the index within the indicator
			// bars.
			int newPosition = position % bean.getDetailList().size();
			mLinearLayout.getChildAt(newPosition).setBackgroundResource(
					R.drawable.xianhongtouming);
			mLinearLayout.getChildAt(pointIndex).setBackgroundResource(
					R.drawable.xianbaitouming);
			pointIndex = newPosition;

		}
	}

	class MyCount extends CountDownTimer {
		/**
		 * @param millisInFuture
		 *            表示以毫秒为单位 倒计时的总数
		 *            <p>
		 *            例如 millisInFuture=1000 表示1秒
		 *            </p>
		 * @param countDownInterval
		 *            表示 间隔 多少毫秒 调用一次 onTick 方法
		 *            <p>
		 *            例如: countDownInterval =1000 ; 表示每1000毫秒调用一次onTick()
		 *            </p>
		 * 
		 */
		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {

		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Advances one page per tick and wraps from the last page back to the first; with 3
			// ads the pages go 0, 1, 2, 0.
			if (mViewPager.getCurrentItem() < mlist.size() - 1) {
				mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
			} else {
				mViewPager.setCurrentItem(0);
			}
		}
	}
}

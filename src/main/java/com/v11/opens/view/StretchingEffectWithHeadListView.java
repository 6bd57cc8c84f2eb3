/*
 * Lays a ListView over a background (child 0) and a header (child 1) and moves both as the list
 * scrolls, so they trail the rows. The list is built once in onMeasure, when child sizes are
 * known, and takes the adapter stored by setAdapters, so that call has to come before the first
 * measure. Its scroll listener turns the first visible row's top into a distance, and
 * dynamicEffect maps that distance to translations of the two children.
 */
package com.v11.opens.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

public class StretchingEffectWithHeadListView extends RelativeLayout {

    //第0个子控件为背景，第1个子控件为头部，Listview在此之后加入
    private Context mContext;
    private ListView listView;
    private BaseAdapter baseAdapter;

    //存储控件的初始化位置
    private int headViewInitialPosition = 0,backgroundViewInitialPosition = 0,
            listFirstControlInitialPosition = 0;

    public StretchingEffectWithHeadListView(Context context) {
        super(context);
        init(context);
    }

    public StretchingEffectWithHeadListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public StretchingEffectWithHeadListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context){
        mContext = context;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //子控件的大小在测量后才确定，所以在onMeasure()中进行布局初始化
        if( getChildCount() > 1 && listView == null ){
            // Runs once, since listView stays non-null afterwards, and only when the background
            // and header children are both present.
            listView = new ListView(mContext);
            LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
            // The top margin keeps the list below the header.
            layoutParams.setMargins(0,getChildAt(1).getMeasuredHeight(),0,0);
            listView.setLayoutParams(layoutParams);
            // A background 600 tall and a header 100 tall give margin 100 and padding 500, so the
            // first row rests at the background's bottom and distance is 0 there.
            listFirstControlInitialPosition = getChildAt(0).getMeasuredHeight()-getChildAt(1).getMeasuredHeight();
            listView.setPadding(0,listFirstControlInitialPosition,0,0);
            // Lets rows draw in the top padding, so they scroll up over the background instead of
            // being clipped.
            listView.setClipToPadding(false);
            //背景设置透明
            listView.setBackgroundColor(Color.parseColor("#00FFFFFF"));
            // The adapter is read only here; a later setAdapters call does not reach the list.
            listView.setAdapter(baseAdapter);
            listView.setOverScrollMode(ListView.OVER_SCROLL_NEVER);
            addView(listView);
            eventProcessing();
            // The header rests halfway down the gap between the background and header heights: 250
            // for 600 and 100.
            headViewInitialPosition = (getChildAt(0).getMeasuredHeight() - getChildAt(1).getMeasuredHeight())/2;
            // Applies the resting positions before any scroll event arrives.
            dynamicEffect(0);
        }
    }

    //事件处理
    private void eventProcessing(){
        if( listView != null ){
            listView.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {}
                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    if (view.getChildCount() > 0){
                        Log.d("setOnScrollListener","onScroll:view:"+listView.getChildAt(0).getTop());
                        int firstTop = listView.getChildAt(0).getTop();//得到可视区域内第一个子控件相对于控件的y 如果相对于屏幕或者绝对坐标用getY()
                        //改变headView 位置
                        int distance = firstTop-listFirstControlInitialPosition;
                        dynamicEffect(distance);
                    }
                }
            });
        }
    }

    private void dynamicEffect(int distance) {
        // Once the list has scrolled up by twice the header offset, both children are clamped:
        // with an offset of 250, a distance of -500 or less gives a header at 0 and a background
        // at -250.
        if( -distance >= headViewInitialPosition * 2 ){
            getChildAt(1).setTranslationY(0);
            getChildAt(0).setTranslationY(-headViewInitialPosition);
        } else if( -distance < headViewInitialPosition * 2 ){
            // Otherwise both children move at half the scroll speed: a distance of -100 puts the
            // header at 200 and the background at -50.
            getChildAt(1).setTranslationY(headViewInitialPosition + distance/2);
            getChildAt(0).setTranslationY(backgroundViewInitialPosition + distance/2);
        } else if( distance == 0 ){
            getChildAt(1).setTranslationY(headViewInitialPosition);
            getChildAt(0).setTranslationY(backgroundViewInitialPosition);
        }
    }

    public void setAdapters(BaseAdapter adapter){
        baseAdapter = adapter;
    }
}

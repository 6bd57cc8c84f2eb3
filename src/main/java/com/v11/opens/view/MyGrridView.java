/*
 * Wraps a GridView with a full-size overlay view so the grid can be dragged sideways as a picture,
 * then slid off or sprung back. Most public methods just forward to the inner grid.
 * onInterceptTouchEvent watches each gesture. Once a move is mostly horizontal, it draws the grid
 * into a bitmap, shows it on the overlay and takes over the gesture. onTouchEvent then moves that
 * bitmap with the finger and starts the release animation on lift. The outer isAnim flag is shared
 * with the overlay's timer and keeps touches from the grid while an animation runs.
 */
package com.v11.opens.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;

public class MyGrridView extends RelativeLayout {
    GridView gv = null;
    MyImageView iv = null;

    /**
     * Listener told 1 when a horizontal drag starts and 0 when a release falls short of half the
     * width and the bitmap springs back; may be null.
     */
    private updataList iterface;


    /**
     * True from the creation of a MyCountDownTimer until its onFinish; while set,
     * onInterceptTouchEvent claims every event and setAnimation does nothing.
     */
    private boolean isAnim = false;
    public interface updataList {
        /*
        方向
        0.停止
        1.横向移动
         */
        void onUpdata(int direction);
    }
    public void setIterface(updataList iterface) {
        this.iterface = iterface;
    }

    /**
     * Overlay drawn above the grid: it paints bmp at (left, top) and draws nothing when bmp is
     * null, so the live grid shows through.
     */
    class MyImageView extends View {
        private Bitmap bmp;
        MyCountDownTimer timer = null;
        int left = 0;
        int top = 0;
        public MyImageView(Context context) {
            super(context);
        }

        public MyImageView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public MyImageView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
        }

        public MyImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
            super(context, attrs, defStyleAttr, defStyleRes);
        }

        @Override
        protected void onDetachedFromWindow() {
            super.onDetachedFromWindow();
            if(timer!=null) {
                timer.cancel();
                // A cancelled timer never calls onFinish, so its reset is done here.
                timer.onFinish();
            }
        }

        /**
         * Chooses where the bitmap goes on release from its horizontal offset against half the
         * view width: with width 1000, left 600 gives 1 (off to the right), -600 gives -1 (off to
         * the left), and 300 or -300 gives 0 (back to the origin). Only the spring-back case
         * notifies the listener, with 0, and any running timer is cancelled before the new 800 ms
         * timer starts.
         */
        public void setAnimation(){
            if(!isAnim) {
                int direction = 0;
                if (left > 0) {
                    if (left > this.getWidth() / 2) {
                        direction = 1;
                    }
                } else if (left < -this.getWidth() / 2) {
                    direction = -1;
                }
                if ((iterface != null) && direction == 0)
                    iterface.onUpdata(0);
                if (timer != null)
                    timer.cancel();
                timer = new MyCountDownTimer(800, 5, direction);
                timer.start();
            }
        }
        /**
         * Runs the release animation with 5 ms ticks; constructing it sets isAnim, and onFinish
         * clears the bitmap, which resets the offset, and then clears isAnim.
         */
        public class MyCountDownTimer extends CountDownTimer {
            private int LeftOrRight;
            private long millisInFuture;
            public MyCountDownTimer(long millisInFuture, long countDownInterval, int direction) {
                super(millisInFuture, countDownInterval);
                this.millisInFuture=millisInFuture;
                LeftOrRight=direction;
                isAnim = true;
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // p falls from 1 to 0 as time runs out and p1 rises from 0 to 1. Because setMove
                // writes back into left and top, each tick applies its factor to the already-moved
                // offset, not to the start value: with left 100 and p near 0.99 on two ticks, left
                // goes to 99 and then 98.
                double p = millisUntilFinished / (double) this.millisInFuture;
                double p1 = (millisInFuture-millisUntilFinished)/(double) this.millisInFuture;
                // Direction 0 shrinks both offsets toward zero; 1 and -1 move left toward plus or
                // minus the view width while top still shrinks.
                if(LeftOrRight==0)
                    setMove((int) (left * p),(int) (top*p));
                else if(LeftOrRight>0)
                    setMove((int)(left  + (getWidth() - left)*p1),(int) (top*p));
                else
                    setMove((int)(left + (-getWidth() - left)*p1),(int) (top*p));
            }

            @Override
            public void onFinish() {
                setImageBitmap(null);
                isAnim = false;
            }
        }
        public void setMove(int x,int y){
            left=x;
            top=y;
            invalidate();
        }
        /**
         * A null bitmap also resets the offset to zero, which is how onFinish returns the overlay
         * to rest.
         */
        public void setImageBitmap(Bitmap b) {
            if(b==null){
                top=0;left=0;
            }
            bmp=b;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if(bmp!=null)
                canvas.drawBitmap(bmp,left,top,null);
        }
    }

    /**
     * The grid is added first and the overlay second, so the overlay is drawn on top.
     */
    private void init(Context context) {
        gv = new GridView(context);
        iv = new MyImageView(context);
        addView(gv);
        addView(iv);
    }
    public MyGrridView(Context context) {
        super(context);
        init(context);
    }

    public MyGrridView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }

    public MyGrridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public MyGrridView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }
    public void setAdapter(ListAdapter adapter) {
        gv.setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        gv.setOnItemClickListener(listener);
    }

    /**
     * Takes an item long-click listener for the grid; by its parameter type it overloads
     * View.setOnLongClickListener rather than replacing it.
     */
    public void setOnLongClickListener(AdapterView.OnItemLongClickListener l){
        gv.setOnItemLongClickListener(l);
    }

    public ListAdapter getAdapter() {
        return gv.getAdapter();
    }

    public void setRemoteViewsAdapter(Intent intent) {
        gv.setRemoteViewsAdapter(intent);
    }
    public void smoothScrollToPosition(int position) {
        gv.smoothScrollToPosition(position);
    }
    public void smoothScrollByOffset(int offset) {
        gv.smoothScrollByOffset(offset);
    }
    public void setSelection(int position) {
        gv.setSelection(position);
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return gv.onKeyDown(keyCode, event);
    }

    public boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event) {
        return gv.onKeyMultiple(keyCode, repeatCount, event);
    }

    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return gv.onKeyUp(keyCode, event);
    }

    public void setGravity(int gravity) {
        gv.setGravity(gravity);
    }

    public int getGravity() {
        return gv.getGravity();
    }

    public void setHorizontalSpacing(int horizontalSpacing) {
        gv.setHorizontalSpacing(horizontalSpacing);
    }

    public int getHorizontalSpacing() {
        return gv.getHorizontalSpacing();
    }
    public int getRequestedHorizontalSpacing() {
        return gv.getRequestedHorizontalSpacing();
    }

    public void setVerticalSpacing(int verticalSpacing) {
        gv.setVerticalSpacing(verticalSpacing);
    }

    public int getVerticalSpacing() {
        return gv.getVerticalSpacing();
    }

    public void setStretchMode(int stretchMode) {
        gv.setStretchMode(stretchMode);
    }

    public int getStretchMode() {
        return gv.getStretchMode();
    }

    public void setColumnWidth(int columnWidth) {
        gv.setColumnWidth(columnWidth);
    }

    public int getColumnWidth() {
        return gv.getColumnWidth();
    }

    public int getRequestedColumnWidth() {
        return gv.getRequestedColumnWidth();
    }

    public void setNumColumns(int numColumns) {
        gv.setNumColumns(numColumns);
    }

    public int getNumColumns() {
        return gv.getNumColumns();
    }

    public CharSequence getAccessibilityClassName() {
        return gv.getAccessibilityClassName();
    }

    public void onInitializeAccessibilityNodeInfoForItem(View view, int position, AccessibilityNodeInfo info) {
        gv.onInitializeAccessibilityNodeInfoForItem(view, position, info);
    }
    /**
     * Renders the grid's current contents into a new bitmap of the grid's size; the grid must
     * already be laid out, since Bitmap.createBitmap rejects a zero width or height.
     */
    public Bitmap getBmp(){
        Bitmap bm = Bitmap.createBitmap(gv.getWidth(), gv.getHeight(),Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bm);

        // 把view中的内容绘制在画布上
        gv.draw(canvas);
        return bm;
    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return super.dispatchTouchEvent(event);
    }

    /**
     * isH marks the current gesture as judged horizontal. ev_x and ev_y hold the down point for
     * that judgement, with 0 meaning no point. Touch_ev_x and Touch_ev_y hold the start point for
     * drag offsets and are reset to 0 on each lift.
     */
    boolean isH;
    float Touch_ev_x;
    float Touch_ev_y;
    float ev_x;
    float ev_y;
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if(isAnim)
            return true;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
                if (isH) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_DOWN:
                iv.left=0;
                iv.top=0;
                ev_x = ev.getX();
                ev_y = ev.getY();
                isH = false;
                break;

            case MotionEvent.ACTION_MOVE:
                // Both coordinates set means the direction is still undecided; a down at an x or y
                // of exactly 0 skips the check.
                if (ev_x != 0 && ev_y != 0) {
                    float x1 = ev.getX();
                    float y1 = ev.getY();
                    double horizontal, vertical;
                    // The horizontal squared distance is weighted by 1.2 before the comparison: a
                    // move of 10 right and 10 down (120 vs 100) counts as horizontal, but 10 right
                    // and 11 down (120 vs 121) does not.
                    horizontal = 1.2f * Math.pow(x1 - ev_x, 2);
                    vertical = Math.pow(y1 - ev_y, 2);
                    if (horizontal > vertical) {
                        if (!isH) {
                            // Only the first horizontal move of a gesture snapshots the grid and
                            // notifies the listener; returning true takes the rest of the gesture
                            // from the grid.
                            iv.setImageBitmap(getBmp());
                            if(iterface!=null)
                                iterface.onUpdata(1);
                            isH=true;
                        }
                        return true;
                    }
                    // The first move with any displacement that is not horizontal clears the down
                    // point, so the rest of the gesture stays with the grid even if it later turns
                    // sideways.
                    if (Math.pow(x1 - ev_x, 2) != 0 || Math.pow(y1 - ev_y, 2) != 0) {
                        ev_x = 0;
                        ev_y = 0;
                    }
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int offset_x=0;
        switch (ev.getAction()){
            case MotionEvent.ACTION_UP:
                Touch_ev_x=0;
                Touch_ev_y=0;
                iv.setAnimation();
                break;
            case MotionEvent.ACTION_DOWN:
                Touch_ev_x=ev.getX();
                Touch_ev_y=ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float ev_ox=ev.getX();
                float ev_oy=ev.getY();
                // With no start point recorded the move records one. Later moves shift the bitmap
                // by 1.2 times the horizontal and 0.8 times the vertical distance, so 50 right and
                // 20 down gives (60, 16).
                if(Touch_ev_y!=0&&Touch_ev_x!=0){
                    offset_x=(int)((ev_ox-Touch_ev_x)*1.2f);
                    int offset_y=(int)((ev_oy-Touch_ev_y)*0.8f);
                    // A zero horizontal offset leaves the bitmap where it is, even if the vertical
                    // offset changed.
                    if(offset_x!=0) {
                        iv.setMove(offset_x, offset_y);
                    }
                }else{
                    Touch_ev_x=ev.getX();
                    Touch_ev_y=ev.getY();
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

}

/*
 * Reports each scroll of the view to one listener as the new vertical offset plus the furthest
 * offset it can reach, so a listener can tell when the bottom is reached. The listener is set
 * through setScanScrollChangedListener; until then, scroll changes run only the base behaviour.
 */
package com.v11.opens.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView that reports every scroll change to a listener.
 */
public class SmartScrollView extends ScrollView {

    private ISmartScrollChangedListener listener;

    public SmartScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScanScrollChangedListener(ISmartScrollChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (listener != null) {
            // y = current scroll position, maxY = furthest position the content can scroll to
            int maxY = getChildCount() > 0 ? Math.max(0, getChildAt(0).getHeight() - getHeight()) : 0;
            listener.onScrollChanged(t, maxY);
        }
    }

    public interface ISmartScrollChangedListener {
        void onScrollChanged(int y, int maxY);
    }
}

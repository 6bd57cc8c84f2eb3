/*
 * Draws a row of pen columns, one for each of five bean amounts that is above zero, each with a
 * nozzle below it, a white number label and ink-drop icons showing the amount. A caller hands in
 * data through invalidate(bean, Multiple), which stores both and requests a redraw. onMeasure
 * records the spec sizes that onDraw later uses to scale and center the whole row. onDraw picks
 * the drawables and amounts, then calls setPenColor once per column with that column's left
 * offset.
 */
package com.v11.opens.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.v11.opens.R;
import com.v11.opens.bean.NailsDateBean;

import java.util.ArrayList;
import java.util.List;

public class OpenView_c extends View {

    /**
     * Nothing is drawn while this is null; only invalidate(bean, Multiple) sets it.
     */
    NailsDateBean bean;
    /**
     * Scales each amount in onDraw: a negative value draws the raw amount, a positive value draws
     * amount times Multiple times 2, and zero draws no columns at all.
     */
    int Multiple=1;
    Resources res;

    /**
     * Filled by onMeasure and read by onDraw; both stay 0 until the first measure pass.
     */
    int width;
    int height;

    public OpenView_c(Context context){
        super(context);
        init(context);
    }
    public OpenView_c(Context context, AttributeSet attrs){
        super(context, attrs);
        init(context);
    }
    public OpenView_c(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        res = context.getResources();
    }

    @Override
    protected void onDraw(Canvas canvas) {

        super.onDraw(canvas);
        if (bean != null){
            List<Integer> drawable_s = new ArrayList<>();
            List<Integer> Proportion_s = new ArrayList<>();
            List<Integer> Ink_drop_s = new ArrayList<>();

            if (bean.getPen_Bint() > 0) {
                drawable_s.add(R.drawable.img_huang);
                Ink_drop_s.add(R.drawable.icon_dishu_huang);
                Proportion_s.add(bean.getPen_Bint());
            }
            if (bean.getPen_Dint() > 0) {
                drawable_s.add(R.drawable.img_lan);
                Ink_drop_s.add(R.drawable.icon_dishu_lan);
                Proportion_s.add(bean.getPen_Dint());
            }
            if (bean.getPen_Fint() > 0) {
                drawable_s.add(R.drawable.img_hong);
                Ink_drop_s.add(R.drawable.icon_dishu_hong);
                Proportion_s.add(bean.getPen_Fint());
            }
            if (bean.getPen_Hint() > 0) {
                drawable_s.add(R.drawable.img_hei);
                Ink_drop_s.add(R.drawable.icon_dishu_hei);
                Proportion_s.add(bean.getPen_Hint());
            }
            if (bean.getPen_Iint() > 0) {
                drawable_s.add(R.drawable.img_bai);
                Ink_drop_s.add(R.drawable.icon_dishu_bai);
                Proportion_s.add(bean.getPen_Iint());
            }

            // img_bai is the size reference for every column, and the nozzle height is added to it
            // to get the full column height.
            Bitmap bmp = BitmapFactory.decodeResource(res, R.drawable.img_bai);
            Bitmap bmp_penzui = BitmapFactory.decodeResource(res, R.drawable.img_penzui);
            // Compares the view's aspect with the row's aspect and fits the tighter side: a
            // 1000x400 view with 100x300 pens, a nozzle 50 tall and 3 columns gives 2.5 > 300/350,
            // so scale = 400/350 ≈ 1.14 by height.
            float scale = (float)width/height > ((float)bmp.getWidth()*drawable_s.size()/(bmp.getHeight()+bmp_penzui.getHeight())) ? (float)height/(bmp.getHeight()+bmp_penzui.getHeight()) : (float)width/(bmp.getWidth()* drawable_s.size());
            // Left margin that centers the scaled row; with the numbers above, (1000 - 300*1.14)/2
            // ≈ 328.
            int x = (int) ((width-bmp.getWidth()*drawable_s.size()*scale)/2);

            // Column i starts i scaled reference widths to the right of x.
            for (int i = 0; i < drawable_s.size(); i++) {
                if (Multiple<0){
                    setPenColor(canvas, drawable_s.get(i), Proportion_s.get(i) * 1,scale,bmp_penzui,x+(int)(bmp.getWidth()*i*scale),Ink_drop_s.get(i));
                }else if (Multiple>0){
                    setPenColor(canvas,drawable_s.get(i),Proportion_s.get(i)*Multiple*2,scale,bmp_penzui,x+(int) (bmp.getWidth()*i*scale),Ink_drop_s.get(i));
                }
            }
        }
    }
    /**
     * Draws one column: the pen image at x, the nozzle centered below it, a label on the pen and
     * drop icons under the nozzle. One matrix keeps adding offsets for all of these, so the order
     * of the postTranslate calls matters.
     */
    private void setPenColor(Canvas canvas, int drawable, int num, float scale, Bitmap bmp_penzui, int x, int ink_drop){
        Bitmap bmp = BitmapFactory.decodeResource(res, drawable);
        Matrix matrix = new Matrix();
        matrix.postScale(scale,scale);
        matrix.postTranslate(x,0);
        canvas.drawBitmap(bmp, matrix, null);
        // Moves from the pen's top-left corner so the nozzle sits centered under it; the width
        // difference is halved in integers before scaling.
        matrix.postTranslate((bmp.getWidth()-bmp_penzui.getWidth())/2*scale,scale*bmp.getHeight());
        canvas.drawBitmap(bmp_penzui, matrix, null);
        // The label is a fifth of the scaled pen height.
        int textSize = (int) (scale*bmp.getHeight()/5);
        Paint textPaint = new Paint();
        textPaint.setColor(Color.WHITE);//设置文字颜色
        textPaint.setStyle(Paint.Style.FILL);//实心模式
        textPaint.setTextSize(textSize);
        String str;
        int divisor = 1;
        // 取能整除num的最大偶数（10到2），都不能整除时为1
        for (int i = 10; i >= 2; i -= 2) {
            if (num%i==0 && divisor == 1){
                divisor = i;
            }
        }
        // For num 12 the divisor is 6, so the label reads 3 and 2 drops follow; for num 7 no even
        // divisor fits, so the label reads 1/2 and 7 drops follow.
        str = divisor==1?"1/2":""+divisor/2;
        // Centers the label on the column and puts its baseline a fifth of the text size above the
        // pen's scaled bottom.
        canvas.drawText(str,(int)(x+bmp.getWidth()*scale/2-OpenView.getTextWidth(textPaint,str)/2),scale*bmp.getHeight()-textSize/5,textPaint);
        int drop_num = num/divisor;
        Bitmap bmp_drop = BitmapFactory.decodeResource(res, ink_drop);
        // Above five drops, a single icon plus an X count replaces the row of icons.
        if (drop_num>5){
            textPaint.setColor(Color.BLACK);//设置文字颜色
            textPaint.setTextSize(scale*bmp_drop.getHeight());
            str = "X"+drop_num;
            // Offset that centers the icon and its text together under the nozzle, measured from
            // the nozzle's left edge; the drop then sits 3/5 of the way down the nozzle.
            int mar_x = (int)(scale*(bmp_penzui.getWidth()-bmp_drop.getWidth())-OpenView.getTextWidth(textPaint,str))/ 2;
            matrix.postTranslate(mar_x,scale*bmp_penzui.getHeight()*3f/5);
            canvas.drawBitmap(bmp_drop, matrix, null);
            // The count starts one scaled icon width right of where the icon-plus-text group
            // begins, with its baseline at the bottom of the icon.
            canvas.drawText(str,
                    (int)(x+bmp.getWidth()*scale/2-(bmp_drop.getWidth()*scale+OpenView.getTextWidth(textPaint,str))/2)+bmp_drop.getWidth()*scale,
                    (bmp.getHeight()+bmp_penzui.getHeight()*3/5+bmp_drop.getHeight())*scale,
                    textPaint);

        }else {
            // Centers drop_num icons under the nozzle; each icon after the first shifts one scaled
            // icon width to the right.
            int mar_x = (int)(scale*(bmp_penzui.getWidth()-bmp_drop.getWidth()*drop_num)/2);
            matrix.postTranslate(mar_x,scale*bmp_penzui.getHeight()*3f/5);
            for (int i = 0; i < drop_num; i++) {
                if (i!=0)matrix.postTranslate(bmp_drop.getWidth()*scale,0);
                canvas.drawBitmap(bmp_drop, matrix, null);
            }
        }

    }

    /**
     *更新绘图内容
     * @param bean
     * @param Multiple
     */
    public void invalidate(NailsDateBean bean,int Multiple) {
        this.bean = bean;
        this.Multiple = Multiple;
        // This call is the no-argument View.invalidate(), which schedules onDraw with the new
        // values.
        this.invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure sets the measured size; the lines after it only record spec sizes for
        // drawing, with 100 when the parent leaves a side unconstrained.
        super.onMeasure(widthMeasureSpec,heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        if(widthMode== MeasureSpec.UNSPECIFIED){
            widthSize = 100;
        }
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        if(heightMode== MeasureSpec.UNSPECIFIED){
            heightSize = 100;
        }
        width = widthSize;
        height = heightSize;
        Log.d("mCanvas", "onDraw:"+widthSize+"x"+heightSize);
    }
}

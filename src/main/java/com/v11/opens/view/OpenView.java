/*
 * Draws a centred title block and an animated row of colour bars on a SurfaceView, and reports the
 * view's changing height to a Handler. The public InitView, Draw and retractDraw set Type and call
 * onAnimationAction, whose worker thread runs SeleMethod. The private InitView and Draw(int) step
 * the height, sending message 1001 (width in arg1, height in arg2) at each step, and then call
 * SeleMethod again. onMeasure must run first, because width sets every layout size.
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
import android.graphics.Paint.Style;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.v11.opens.R;

import java.util.ArrayList;
import java.util.List;

public class OpenView extends SurfaceView {
	
	private SurfaceHolder mHolder;
	private int width;
	/**
	 * Current height, used for layout and reported in each 1001 message; init sets it to 100
	 * before any drawing.
	 */
	private int height = 200;
	private Canvas mCanvas;
	private Handler interfaces;
	private static Handler handler = new Handler();
	
    private Matrix matrix;
    
    Resources res;
    
    /**
     * Both targets come from width in onMeasure; for width 600, retractHeight is 100+75+30 = 205
     * and OpenHeight is 200+100+30 = 330.
     */
    private int retractHeight;
    private int OpenHeight;
    
	/**
	 * Four parallel lists indexed by bar, rebuilt by the public Draw; retractDraw and
	 * UseHighMapping act only when their sizes agree.
	 */
	private List<String> Proportion_s;
	private List<Bitmap> bmp_s;
	private List<Bitmap> Amount_BMP_s;
	private List<Integer> Amount_s;
	private Bitmap bmp_shiyi;
	
	/**
	 * Parallel arrays: the index of a component code in mix_part picks its bar image in
	 * mix_tiaosebi and its icon in mix_icon.
	 */
	private String[] mix_part = {"H",  "I",  "B",  "D",  "F"  };
	private Integer[] mix_tiaosebi = {R.drawable.img_tiaosebi_hei,R.drawable.img_tiaosebi_bai,R.drawable.img_tiaosebi_huang,R.drawable.img_tiaosebi_lan,R.drawable.img_tiaosebi_hong};
	private Integer[] mix_icon ={R.drawable.icon_hei,R.drawable.icon_bai,R.drawable.icon_huang,R.drawable.icon_lan,R.drawable.icon_hong};
	
	
	
	/**
	 * Layout cursor and animation target: text layout leaves the baseline of its last line here,
	 * and Draw(int) stores the height to reach here.
	 */
	int botton = 0;
	/**
	 * Written by the worker thread and read through IsRun from other threads, hence volatile.
	 */
	private volatile boolean isRun = false;
	/**
	 * Pending job read by SeleMethod: 1 lays out the title, 2 opens, 3 retracts, and 0 means none.
	 */
	private int Type = 0;
	private Bitmap title_img;
	private Bitmap title_tips_img;
	private String  title;
	private String  title_tips;
	
    public OpenView(Context context) {
        super(context);
        init(context);
    }

    public OpenView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public OpenView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

	private void init(Context context) {
		mHolder = this.getHolder();
		height = 100;
		res = context.getResources();
		bmp_shiyi = BitmapFactory.decodeResource(res, R.drawable.img_shiyi);
		
	}
	
	public void setInterfaces(Handler myHandler) {
		this.interfaces = myHandler;
	}
	
	/**
	 * Runs the current Type on a worker thread and sends 1003 to the handler when it ends. The flag
	 * is set before the thread starts, so a second call meanwhile starts no second worker.
	 */
	private void onAnimationAction(){
			if(!isRun){
				isRun = true;
				new Thread(new Runnable() {
					
					@Override
					public void run() {
						SeleMethod(Type);
						// Cleared before 1003 is sent to the handler.
						isRun = false;
						if(interfaces!=null){
							interfaces.sendEmptyMessage(1003);
						}
					}
				}).start();
			}
	}
	/**
	 * Runs from the worker and again at the end of each job, so a Type set while a job runs can be
	 * picked up on the same thread; Type 3 does nothing when the view is already retracted.
	 */
	private void SeleMethod(int Type) {
		if(Type == 1){
			InitView();
		}else if(Type == 2){
			Draw(OpenHeight);
		}else if(Type == 3){
			if(height!=retractHeight){
				Draw(retractHeight);
			}
		}
	}
	
	public boolean IsRun(){
		return isRun;
	}
	
	/**
	 * Schedules a retract only after the public Draw has filled matching bar lists and while the
	 * view is not already at retractHeight.
	 */
	public void retractDraw(){
		if(height!=retractHeight){
			if (bmp_s != null
					&&Amount_BMP_s != null
					&&Amount_s != null
					&&Proportion_s != null
					&& bmp_s.size() == Amount_BMP_s.size()
					&& Amount_s.size() == Proportion_s.size()
					&& bmp_s.size() == Proportion_s.size()
					) {
				this.Type = 3;
				onAnimationAction();
			}
		}
	}
	
	
	public void Draw(List<String> Color_Component, List<String> Color_Proportion, List<Integer> Color_Amount){
		if (Color_Component != null
				&&Color_Component.size()>0
				&&Color_Proportion != null
				&& Color_Component.size() == Color_Proportion.size()
				&& Color_Amount != null
				&& Color_Component.size() == Color_Amount.size()
				) {
			 bmp_s = new ArrayList<Bitmap>();
			 Proportion_s = new ArrayList<String>();
			 Amount_s = new ArrayList<Integer>();
			 Amount_BMP_s = new ArrayList<Bitmap>();
			 // Codes missing from mix_part are dropped together with their proportion and amount,
			 // which keeps the lists aligned; for components B, Z, H only two bars are kept, from
			 // indexes 2 and 0.
			 for(int j = 0;j<Color_Component.size();j++){
				 int index = -1;
				 for(int i = 0;i<mix_part.length;i++){
					 if(mix_part[i].equals(Color_Component.get(j))){
						 index = i;
					 }
				 }
				 if(index!=-1){
					 bmp_s.add(BitmapFactory.decodeResource(res, mix_tiaosebi[index]));
					 Amount_BMP_s.add(BitmapFactory.decodeResource(res, mix_icon[index]));
					 Amount_s.add(Color_Amount.get(j));
					 Proportion_s.add(Color_Proportion.get(j));
				 }
			 }
			this.Type = 2;
			onAnimationAction();
		}
		
	}
	/**
	 * Steps the height toward setbotton by 80 px, drawing a frame and sleeping 25 ms per step,
	 * then draws once at the exact target; going from 205 to 330 gives frames at 205, 285 and 330.
	 * Without a handler the height is left unchanged.
	 */
	private void Draw(int setbotton) {
			this.Type =0;
			this.botton = setbotton;
			if(interfaces!=null){
				if(height<botton){
					while(height<botton){
						SendMessage(25);
						UseHighMapping(bmp_s, Proportion_s, Amount_BMP_s, Amount_s, bmp_shiyi);
						height= height +80;
					}
				}else if(height>botton){
					while(height>botton){
						SendMessage(25);
						UseHighMapping(bmp_s, Proportion_s, Amount_BMP_s, Amount_s, bmp_shiyi);
						height= height - 80;
					}
				}
				height = botton;
				SendMessage(25);
				UseHighMapping(bmp_s, Proportion_s, Amount_BMP_s, Amount_s, bmp_shiyi);
			}
			SeleMethod(Type);
	}
	/**
	 * Splits the usable width into equal columns, one per bar, and draws in each the scaled bar
	 * image, the base image under it, an optional connecting line, the proportion text, and the
	 * amount icon with its count.
	 */
	public void UseHighMapping(List<Bitmap> bmp_s,List<String> Proportion_s,List<Bitmap> Amount_bmp_s,List<Integer> Amount_s,Bitmap bottomBmp){
		mCanvas = mHolder.lockCanvas(); // 锁定画布
		// No surface yet (or any more): this frame is skipped.
		if (mCanvas == null)
			return;
	    mCanvas.drawColor(Color.WHITE);
		// With width 600 and height 330: padding is 30, UseHeight 300 and UseWidth 570, so with
		// three bars each column is 190 wide and bar 1 is centred at Dx 285.
		int padding = width/20;
		int UseHeight = height - padding;
		int UseWidth = width - padding;
		if (bmp_s != null
				&&bmp_s.size()>0
				&&Proportion_s != null
				&& Proportion_s.size() == bmp_s.size()
				&& Amount_bmp_s != null
				&& Amount_bmp_s.size() == bmp_s.size()
				&& Amount_s != null
				&& Amount_s.size() == bmp_s.size()) {
			for(int i = 0; i < bmp_s.size(); i ++){
				Bitmap bmp = bmp_s.get(i);
				int Dx = UseWidth/bmp_s.size()*i + UseWidth/bmp_s.size()/2;	
	        	if(bmp!=null&&bottomBmp!=null){		
	        		// The bar height leaves room for the base image and the gap but never drops
	        		// below half the usable height; in the example it is 300-95-28 = 177.
	        		int maxSize = UseHeight - UseWidth/6 - UseWidth/20;
	        		if(maxSize <= UseHeight/2){
	        			maxSize =  UseHeight/2;
	        		}
	        		float r = maxSize/(float)bmp.getHeight();
			        matrix = new Matrix();
			        // scale 长和宽  translate x轴和y轴   
		            matrix.postScale(r,r);    
		            matrix.postTranslate( Dx-(bmp.getWidth()*r)/2+padding/2 ,  padding/2);   
		            mCanvas.drawBitmap(bmp, matrix, null);  	            
		            maxSize = UseWidth/6;
		            int line_h = 0;
	        		// If the base image's size, UseWidth/6, reaches half the usable height, it is
	        		// capped there and gets no gap or line; otherwise the gap is UseWidth/20,
	        		// which is 28 in the example.
	        		if(maxSize >= UseHeight/2){
	        			maxSize =  UseHeight/2;
	        		}else{
	        			line_h = UseWidth/20;
	        		}
	 		        float bottom_r = maxSize/(float)bottomBmp.getHeight();
			        matrix = new Matrix();
			        // scale 长和宽  translate x轴和y轴   
		            matrix.postScale(bottom_r,bottom_r);    
		            matrix.postTranslate(Dx-(bottomBmp.getWidth()*bottom_r)/2+padding/2 , bmp.getHeight()*r + line_h + padding/2);   
		            mCanvas.drawBitmap(bottomBmp, matrix, null);  	      
		            int line_x = Dx + padding/2;
		            if(line_h>0){
			            Paint p = new Paint();
			            p.setColor(Color.BLACK);
			            p.setStrokeWidth(2);    
			            mCanvas.drawLine(line_x, bmp.getHeight()*r+ padding/2 +padding/4, line_x, bmp.getHeight()*r+line_h+padding/2-padding/4, p);
		            }
		            int textSize = height/16;
				    Paint textPaint = new Paint();
				    textPaint.setColor(Color.WHITE);  //颜色 
				    textPaint.setStyle(Style.FILL);
				    textPaint.setTextSize(textSize);//文字大小 
				    Paint.FontMetrics f= textPaint.getFontMetrics(); 
					// The proportion text is white, sized height/16, and raised by the font's
					// bottom so that it sits inside the bar's lower edge.
					mCanvas.drawText(Proportion_s.get(i),line_x-getTextWidth(textPaint, Proportion_s.get(i))/2, padding/2 +bmp.getHeight()*r-f.bottom, textPaint);
					textSize = height/18;
				    Paint textPaint1 = new Paint();
				    textPaint1.setColor(Color.BLACK);  //颜色 
				    textPaint1.setStyle(Style.FILL);
				    textPaint1.setTextSize(textSize);//文字大小 
					// Amount text starts textSize to the right of Amount_X, leaving room for the
					// icon scaled to textSize height; both are measured as drawn, with textPaint1.
					int Amount_X = line_x-(getTextWidth(textPaint1, "X"+String.valueOf(Amount_s.get(i)))+textSize)/2;
				    f= textPaint1.getFontMetrics(); 
					mCanvas.drawText("X"+String.valueOf(Amount_s.get(i)),Amount_X+textSize,height-padding-f.bottom, textPaint1);
			        float Amount_bmp_r = textSize/(float)Amount_bmp_s.get(i).getHeight();
			        matrix = new Matrix();
			        // scale 长和宽  translate x轴和y轴   
		            matrix.postScale(Amount_bmp_r,Amount_bmp_r);    
		            // The icon is scaled to textSize height, and its bottom lies f.bottom/2 below
		            // the amount text's baseline.
		            matrix.postTranslate( Amount_X,height-padding-Amount_bmp_s.get(i).getHeight()*Amount_bmp_r-f.bottom / 2);   
		            mCanvas.drawBitmap(Amount_bmp_s.get(i), matrix, null); 
	        	}	
			}
		}	
		if (mCanvas != null) {
			mHolder.unlockCanvasAndPost(mCanvas);
		}
	}
	public void InitView(Bitmap title_img,String title,String title_tips,Bitmap title_tips_img){
		this.title_img = title_img;
		this.title_tips_img = title_tips_img;
		this.title = title;
		this.title_tips = title_tips;
		this.Type = 1;
		onAnimationAction();
	}
	private void InitView() {
		Type =0;
		mCanvas = mHolder.lockCanvas(); // 锁定画布
		// No surface yet: nothing is drawn or resized, and a Type set meanwhile still runs.
		if (mCanvas == null) {
			SeleMethod(Type);
			return;
		}
	    mCanvas.drawColor(Color.WHITE);  
		float padding =  SetFirstLineText(title_img,title);
		float textSize = width/24;
		Paint textPaint = new Paint();
	    textPaint.setColor(Color.BLACK);   
	    textPaint.setStyle(Style.FILL);    
	    textPaint.setTextSize(textSize); 
		if(title_tips!=null&&!title_tips.equals("")){
			ChangeLine(title_tips,textSize,textPaint,2,botton);
		}
		if(title_tips_img!=null){
			// The tips image is scaled to width/28 high and centred, with its top 1.5 scaled
			// heights below botton; botton then moves to the image's lower edge.
			float r = width/28.0f/title_tips_img.getHeight();
	        matrix = new Matrix();
            matrix.postScale(r,r);   
            botton = (int) (title_tips_img.getHeight()*r*3/2+botton);
            matrix.postTranslate((width-(title_tips_img.getWidth()*r))/2,botton);
            mCanvas.drawBitmap(title_tips_img, matrix, null);  
            botton = (int) (title_tips_img.getHeight()*r+botton);
		}
		
		if (mCanvas != null) {
			mHolder.unlockCanvasAndPost(mCanvas);
		}
		botton = (int) (botton+padding);
		if(interfaces!=null){
			if(height<botton){
				// The last step can pass the target by up to 4 px before height is set exactly;
				// going from 100 to 163, the reports are 105 through 165, then 163.
				while(height<botton){
					height= height +5;
					SendMessage(2);
				}
			}else if(height>botton){
				while(height>botton){
					height= height -5;
					SendMessage(2);
				}
			}
			height = botton;
			SendMessage(2);
		}
		SeleMethod(Type);
	}
	
	/**
	 * Reports the current width and height as message 1001 and then sleeps, which paces the
	 * animation; callers check that interfaces is set.
	 */
	private void SendMessage(int time) {
		try {
			Message msg = new Message();
			msg.what = 1001;
			msg.arg1 = width;
			msg.arg2 = height;
			interfaces.sendMessage(msg);
			Thread.sleep(time);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		
	}

	/**
	 * Draws the title at text size width/18 on baseline 2*textSize, leaves that baseline in botton
	 * and returns the size. For width 720 the size is 40, and the title stays on one line when its
	 * width plus the icon, scaled to 40 high, is at most 640.
	 */
	private float  SetFirstLineText(Bitmap bmp,String text) {
		float textSize =  0;
		for(int i = 18;i<20;i++){
			 textSize = width/i;
			 Paint textPaint = new Paint();
			 textPaint.setColor(Color.BLACK);   
			 textPaint.setStyle(Style.FILL);    
			 textPaint.setTextSize(textSize);  
			 Paint.FontMetrics f= textPaint.getFontMetrics(); 
			 float bottom = f.bottom;
			 int w = getTextWidth(textPaint,text);
			 float r = 0;
			 if(bmp!=null){
				 r = textSize/bmp.getHeight();
				 w = w+(int)(bmp.getWidth()*r);
			 }
			 if(width-w >= textSize*2){
				if(r>0){
			        /*
			         * 创建Matix对象并同时缩放和移动
			         * 其中postScale（）为缩放；
			         * postTranslate()为移动
			         * 
			         */
			        matrix = new Matrix();
			        // scale 长和宽  translate x轴和y轴   
		            matrix.postScale(r,r);    
		            matrix.postTranslate( (width - w)/2 ,  bottom/2+textSize);   
		            mCanvas.drawBitmap(bmp, matrix, null);  
		            mCanvas.drawText(text,  (width - w)/2 + (int)(bmp.getWidth()*r) , 2*textSize, textPaint);
		            botton = (int) (2 * textSize); 
		            return (int)textSize;
				}else{
					mCanvas.drawText(text, (width - w) / 2, (int)(2 * textSize), textPaint);
					botton = (int) (2 * textSize);
					return (int) textSize;
				}
			 }else{
				 if(i==18){
					 if(r>0){
						 //若缩放后的图片宽度不小于可用宽度减去两个字高，则图片单独放置，文字另起一行
						 if(bmp.getWidth()*r>=width-2*textSize){
					        matrix = new Matrix();
					        // scale 长和宽  translate x轴和y轴   
				            matrix.postScale(r,r);    
				            matrix.postTranslate(0, bottom/2+textSize);   
				            mCanvas.drawBitmap(bmp, matrix, null); 
				            
				            ChangeLine(text,textSize,textPaint,3,0);
				            return (int)textSize;
						 }else{
							 //否则用特殊的切割方式
							 String line_text = "";
							 w = 0;
							 // A character at index j is appended while the text before index j-1,
							 // plus the icon, leaves more than 4*textSize of width.
							 for(int j = 0; j < text.length(); j++){
				        		 if(width-w>4*textSize){
				        			 w = getTextWidth(textPaint, text.substring(0,j));
				        			 w = w+(int)(bmp.getWidth()*r);
				        			 line_text = line_text+text.charAt(j);
				        		 }
							 }
				        	 w = getTextWidth(textPaint, line_text);
				        	 w = w+(int)(bmp.getWidth()*r);
					        /*
					         * 创建Matix对象并同时缩放和移动
					         * 其中postScale（）为缩放；
					         * postTranslate()为移动
					         * 
					         */
					        matrix = new Matrix();
					        // scale 长和宽  translate x轴和y轴   
				            matrix.postScale(r,r);    
				            matrix.postTranslate((width - w)/2, bottom/2+textSize);   
				            mCanvas.drawBitmap(bmp, matrix, null);  
				            mCanvas.drawText(line_text, (width - w)/2 + (int)(bmp.getWidth()*r), 2*textSize, textPaint);
						    text = text.substring(line_text.length());
						    ChangeLine(text,textSize,textPaint,3,0);
						    return (int)textSize;
						 }
					 }else{
						 ChangeLine(text,textSize,textPaint,2,0);
						 return (int)textSize;
					 }		
				 }
			 }
		}
		return 0;
	}

	/**
	 * 将文本按宽度分行居中绘制
	 * @param str  文本
	 * @param textSize  字体大小
	 * @param textPaint  画笔
	 * @param line  起始行号
	 * @param top  顶部偏移
	 */
	public void ChangeLine(String str,float textSize, Paint textPaint,int line,int top){
		String line_text = "";
    	int w = 0;
    	// Character j is kept while the text before index j-1 leaves more than 4*textSize of
    	// width. The first character is always kept, so each call shortens str and the recursion
    	// ends.
    	for(int j = 0; j < str.length(); j++){
    		if(width-w>4*textSize){
    			w = getTextWidth(textPaint, str.substring(0,j));
    			 line_text = line_text+str.charAt(j);
    		 }
    	}
    	w = getTextWidth(textPaint, line_text);
    	mCanvas.drawText(line_text, (width - w)/2, line * textSize+top, textPaint);
    	botton = (int) (line * textSize+top); 
    	str = str.substring(line_text.length());
    	if(!str.equals("")){
    		ChangeLine(str,textSize,textPaint,line+1,top);
    	}
	}
	/**
	 * Sums each character's width rounded up, so the result is at least the measured width; widths
	 * 10.2 and 7.0 give 11 + 7 = 18, and null or empty text gives 0.
	 */
	public static int  getTextWidth(Paint paint, String str) {  
	     int iRet = 0;  
	     if (str != null && str.length() > 0) {  
	         int len = str.length();  
	         float[] widths = new float[len];  
	         paint.getTextWidths(str, widths);  
	         for (int j = 0; j < len; j++) {  
	           iRet += (int) Math.ceil(widths[j]);  
	         }  
	     }  
	     return iRet;  
	}  
	public int getViewHeight() {
		return height;
	}
    /**
     * Takes width from the spec, or 100 when the mode is unspecified, and derives both target
     * heights from it; the measured size itself is left to the superclass.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int specWidth = MeasureSpec.getSize(widthMeasureSpec);
        int viewWidth = 100;
        if(widthMode != MeasureSpec.UNSPECIFIED) {
            viewWidth = specWidth;
        }
        
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int specHeight = MeasureSpec.getSize(heightMeasureSpec);
        
        this.width = viewWidth;
        this.OpenHeight = width/3 + width/6 + width/20;
        this.retractHeight = width/6 + width/8 + width/20;
    }
	
}

package lansafen.kutai.com.lansafen.gcu4k.Activity.BTB;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

import lansafen.kutai.com.lansafen.R;
import lansafen.kutai.com.lansafen.gcu4k.SystemConfig.SystemMemAMF10;
import lansafen.kutai.com.lansafen.gcu4k.SystemConfig.SystemMemATSPLC;
import lansafen.kutai.com.lansafen.gcu4k.function.Gauge;
import lansafen.kutai.com.lansafen.login.gcuuserpanel.UserPanel;

// This file shows one part of a larger class that draws the power meter surface of the BTB screen.
// This part prepares the static background layers and draws the per-frame overlays and labels.
// Members used here but declared elsewhere in the class:
//   void drawInfo(Canvas canvas)
//   void drawTransferBTB(Canvas canvas)
//   void drawTimeMsg(Canvas canvas)
//   private void setProcessBound(int i, int i1)
//   void drawGaugeType(Gauge.GaugeType type, Canvas canvas, float f, float f1, int i)
//   private void drawAlarmMsg(Canvas canvas, String s, int i)
//   public void drawInitTimer(Canvas canvas, int i, int i1, int i2, int i3, int i4)
//   private void drawInitBattery(Canvas canvas, int i, int i1, int i2, int i3)
public class BTBPowerMeterSurface {
	private Context mContext;
	private int h_allView;
	private int w_allView;
	private Bitmap bitmapSurface;
	private int leftDeviceName,topDeviceName;
	private int h_DeviceName;
	private int leftTitleImage,topTitleImage,side_image;
	private float pad_w_titleImage;
	private int countAuto;
	private Drawable[] drawablesDownLoad;
	private int countDown;
	private int leftGauge,topGauge;
	private int w_Gauge;
	private int pad_w_Gauge;
	private int side_Gauge;
	private int pad_h_Gauge;
	private int cent_X_Gauge,cent_X_1_Gauge;
	private int cent_Y_Gauge;
	private Drawable drawableNormal,drawableGenset2;
	private int h_btn,w_btn;
	private int leftBtn,topBtn,pad_w_btn;
	private Drawable drawableAutoD,drawableAutoE;
	private Drawable drawableTestD,drawableTestE;
	private Drawable drawableOffD,drawableOffE;
	private Drawable drawableVoice;
	private int w_battery,h_battery;
	private int left_battery,top_battery;
	private int w_running,h_running;
	private int left_running,top_running;
	private int leftDate,topDate;
	private int w_alarm,h_alarm;
	Paint mPaintTimerTextColor;
	private int leftTmp;
	Paint paintBackGround;
	private int leftAuto,leftOFF,leftManu;
	private Drawable[] drawablesProcess;
	InfoClassBTB infoClass;
	public Gauge mGauge;
	char[] textValue;
	private int countBtnProcess;
	private int countXX;
	private int countWarning;
	Paint paintInfoTextColor;
	public int update;

	/**
	 * Paints the static layer once into bitmapSurface so that draw() can copy it each frame and
	 * only add the parts that change. It needs bitmapSurface, paintBackGround, infoClass, mGauge
	 * and the drawables set first. Calling it again repaints the whole layer.
	 */
	public void Init_Surface(Context context, SystemMemAMF10 mSystemMemAMF10) {
		update=0;        
        Canvas canvasThis= new Canvas(bitmapSurface);  
        paintBackGround.setColor(Color.GRAY);
        canvasThis.drawRect(0, 0, w_allView, h_allView, paintBackGround);
        paintBackGround.setColor(Color.GRAY);
        //---------title start---------
        Paint paint= new Paint();
        paint.setAntiAlias(true);
    	paint.setColor(Color.WHITE);
    	paint.setTextSize(h_DeviceName);
    	// The y value is the text baseline, so the text is placed 85% of its height below the top.
    	// For example, top 10 and height 40 give a baseline at 44.
    	canvasThis.drawText(InfoClassBTB.deviceInfo.deviceName, leftDeviceName,topDeviceName+h_DeviceName*0.85f, paint);
    	     
        Drawable drawable = context.getResources().getDrawable(R.mipmap.gauge_back);
        int left = leftGauge + pad_w_Gauge;
        int top = topGauge + pad_h_Gauge;
        int x = side_Gauge;
        int y = side_Gauge;
        int right = left+x;
        int bottom = top+y;
        drawable.setBounds(left, top, right, bottom);
        drawable.draw(canvasThis);
        
        left+=w_Gauge;
        right+=w_Gauge;
        drawable.setBounds(left, top, right, bottom);
        drawable.draw(canvasThis);
        
        // The right pair of gauges is measured from the right edge, mirroring the left pair. For
        // example, width 1000, pad 20 and side 200 give left = 780, and the inner gauge then sits
        // at 780 - w_Gauge.
        left =  w_allView-pad_w_Gauge- side_Gauge;
        right = left+x;
        drawable.setBounds(left, top, right, bottom);
        drawable.draw(canvasThis);
        
        left-=w_Gauge;
        right-=w_Gauge;
        drawable.setBounds(left, top, right, bottom);
        drawable.draw(canvasThis);
        
         if(infoClass.ctm_25){
	        // The centred fifth gauge exists only when ctm_25 is set. For example, (1000 - 200) /
	        // 2 = 400.
	        left=(w_allView-side_Gauge)/2;
	        right=left+x;
	        drawable.setBounds(left, top, right, bottom);
	        drawable.draw(canvasThis);
	        // These scale centres must stay the same as the ones draw() passes to drawGaugeType.
	        // Otherwise the needles will not line up with their printed scales.
	        mGauge.drawScale(canvasThis,cent_X_1_Gauge,cent_Y_Gauge,Gauge.GaugeType.GAUGE_AMP_AVER,infoClass,mSystemMemAMF10,3);
         	mGauge.drawScale(canvasThis,cent_X_Gauge,cent_Y_Gauge,Gauge.GaugeType.GAUGE_VOLT_PHASE_AVER,infoClass,mSystemMemAMF10,0);
         }else
         	 mGauge.drawScale(canvasThis,cent_X_Gauge,cent_Y_Gauge,Gauge.GaugeType.GAUGE_VOLT_PHASE_AVER,infoClass,mSystemMemAMF10,0);
        
        mGauge.drawScale(canvasThis,cent_X_Gauge+w_Gauge,cent_Y_Gauge,Gauge.GaugeType.GAUGE_HZ,infoClass,mSystemMemAMF10,0);
        mGauge.drawScale(canvasThis,w_allView-cent_X_Gauge,cent_Y_Gauge,Gauge.GaugeType.GAUGE_HZ,infoClass,mSystemMemAMF10,1);
        mGauge.drawScale(canvasThis,w_allView-cent_X_Gauge-w_Gauge,cent_Y_Gauge,Gauge.GaugeType.GAUGE_VOLT_PHASE_AVER,infoClass,mSystemMemAMF10,1);
   
         
        drawableNormal.draw(canvasThis);
        drawableGenset2.draw(canvasThis); 
        
        Drawable drawableSetting = context.getDrawable(R.mipmap.setting_function);
        // The settings icon takes button slot 4, counting from 0. For example, leftBtn 10, pad 5
        // and width 60 give 10 + 4 * 65 = 270.
        left=leftBtn+4*(pad_w_btn+w_btn);
        x=left+ w_btn;
        y=topBtn+ h_btn;
        drawableSetting.setBounds(left, topBtn, x,y);
        drawableSetting.draw(canvasThis);

        drawInitBattery(canvasThis,left_battery,top_battery,w_battery,h_battery);
        drawInitTimer(canvasThis,left_running,top_running,w_running,h_running,1);

        left=leftTitleImage;
        Drawable drawableTitle = context.getDrawable(R.mipmap.close_app);
        drawableTitle.setBounds(left, topTitleImage, left+side_image,topTitleImage+ side_image);
        drawableTitle.draw(canvasThis);
        // The help icon goes one icon width plus the padding to the left of the close icon.
        left-=(side_image+(int)pad_w_titleImage);
        Drawable drawableHelp = context.getDrawable(R.mipmap.help_button);
        drawableHelp.setBounds(left, topTitleImage, left+side_image,topTitleImage+ side_image);
        drawableHelp.draw(canvasThis);
	}
	
	
	/**
	 * This does the same as the AMF10 version, with two differences. It adds the white time and
	 * date box, and it does not draw the battery or the timer.
	 */
	public void Init_Surface(Context context, SystemMemATSPLC mSystemMemATSPLC) {
		update=0;        
        Canvas canvasThis= new Canvas(bitmapSurface);  
        paintBackGround.setColor(Color.GRAY);
        canvasThis.drawRect(0, 0, w_allView, h_allView, paintBackGround);
        
        paintBackGround.setColor(Color.WHITE);
        // draw() writes the time and date into this white box on every frame.
        canvasThis.drawRect(leftDate,topDate, leftDate+w_alarm, topDate+h_alarm, paintBackGround);
         paintBackGround.setColor(Color.GRAY);
        //---------title start---------
        Paint paint= new Paint();
        paint.setAntiAlias(true);
    	paint.setColor(Color.WHITE);
    	paint.setTextSize(h_DeviceName);
    	canvasThis.drawText(InfoClassBTB.deviceInfo.deviceName, leftDeviceName,topDeviceName+h_DeviceName*0.85f, paint);
    	     
        Drawable drawable = context.getResources().getDrawable(R.mipmap.gauge_back);
        int left = leftGauge + pad_w_Gauge;
        int top = topGauge + pad_h_Gauge;
        int x = side_Gauge;
        int y = side_Gauge;
        int right = left+x;
        int bottom = top+y;
        drawable.setBounds(left, top, right, bottom);
        drawable.draw(canvasThis);
        
        left+=w_Gauge;
        right+=w_Gauge;
        drawable.setBounds(left, top, right, bottom);
        drawable.draw(canvasThis);
        
        left =  w_allView-pad_w_Gauge- side_Gauge;
        right = left+x;
        drawable.setBounds(left, top, right, bottom);
        drawable.draw(canvasThis);
        
        left-=w_Gauge;
        right-=w_Gauge;
        drawable.setBounds(left, top, right, bottom);
        drawable.draw(canvasThis);
        
         if(infoClass.ctm_25){
	        left=(w_allView-side_Gauge)/2;
	        right=left+x;
	        drawable.setBounds(left, top, right, bottom);
	        drawable.draw(canvasThis);
	        mGauge.drawScale(canvasThis,cent_X_1_Gauge,cent_Y_Gauge,Gauge.GaugeType.GAUGE_AMP_AVER,infoClass,mSystemMemATSPLC,3);
         	mGauge.drawScale(canvasThis,cent_X_Gauge,cent_Y_Gauge,Gauge.GaugeType.GAUGE_VOLT_PHASE_AVER,infoClass,mSystemMemATSPLC,0);
         }else
         	 mGauge.drawScale(canvasThis,cent_X_Gauge,cent_Y_Gauge,Gauge.GaugeType.GAUGE_VOLT_PHASE_AVER,infoClass,mSystemMemATSPLC,0);
        
        mGauge.drawScale(canvasThis,cent_X_Gauge+w_Gauge,cent_Y_Gauge,Gauge.GaugeType.GAUGE_HZ,infoClass,mSystemMemATSPLC,0);
        mGauge.drawScale(canvasThis,w_allView-cent_X_Gauge,cent_Y_Gauge,Gauge.GaugeType.GAUGE_HZ,infoClass,mSystemMemATSPLC,1);
        mGauge.drawScale(canvasThis,w_allView-cent_X_Gauge-w_Gauge,cent_Y_Gauge,Gauge.GaugeType.GAUGE_VOLT_PHASE_AVER,infoClass,mSystemMemATSPLC,1);
   
         
        drawableNormal.draw(canvasThis);
        drawableGenset2.draw(canvasThis);
        
        Drawable drawableSetting = context.getDrawable(R.mipmap.setting_function);
        left=leftBtn+4*(pad_w_btn+w_btn);
        x=left+ w_btn;
        y=topBtn+ h_btn;
        drawableSetting.setBounds(left, topBtn, x,y);
        drawableSetting.draw(canvasThis);

        left=leftTitleImage;
        Drawable drawableTitle = context.getDrawable(R.mipmap.close_app);
        drawableTitle.setBounds(left, topTitleImage, left+side_image,topTitleImage+ side_image);
        drawableTitle.draw(canvasThis);
        left-=(side_image+(int)pad_w_titleImage);
        Drawable drawableHelp = context.getDrawable(R.mipmap.help_button);
        drawableHelp.setBounds(left, topTitleImage, left+side_image,topTitleImage+ side_image);
        drawableHelp.draw(canvasThis);
	}    
	
	public void draw(Canvas canvas) {
		// The static layer must be drawn first, because everything drawn after it covers it.
		canvas.drawBitmap(bitmapSurface,  0, 0, null);
		if(infoClass.bBuzz)drawableVoice.draw(canvas);
		if(infoClass.ctm_25){
			drawGaugeType(Gauge.GaugeType.GAUGE_AMP_AVER,canvas,cent_X_1_Gauge,cent_Y_Gauge,3);
			drawGaugeType(Gauge.GaugeType.GAUGE_VOLT_PHASE_AVER,canvas,cent_X_Gauge,cent_Y_Gauge,0);
			
		}else{
			drawGaugeType(Gauge.GaugeType.GAUGE_VOLT_PHASE_AVER,canvas,cent_X_Gauge,cent_Y_Gauge,0);
		}
		
		drawGaugeType(Gauge.GaugeType.GAUGE_HZ,canvas,cent_X_Gauge+w_Gauge,cent_Y_Gauge,0);
		drawGaugeType(Gauge.GaugeType.GAUGE_HZ,canvas,w_allView-cent_X_Gauge,cent_Y_Gauge,1);
		drawGaugeType(Gauge.GaugeType.GAUGE_VOLT_PHASE_AVER,canvas,w_allView-cent_X_Gauge-w_Gauge,cent_Y_Gauge,1);
		if(infoClass.download && InfoClassBTB.deviceInfo.isAdmin){
	        // The download animation advances one frame every 10 calls and wraps at the array
	        // length. drawablesDownLoad must not be empty, or indexing entry 0 throws.
	        if(++countDown%10==0){
	        	countDown=0;
	    		if(++infoClass.downlaod_count>=drawablesDownLoad.length)infoClass.downlaod_count=0;
	    	}
			drawablesDownLoad[infoClass.downlaod_count].draw(canvas);
		}
		drawInfo(canvas);
		drawTransferBTB(canvas);
		drawTimeMsg(canvas);
		if(infoClass.CheckAlarm(mContext)){
			// The alarm message advances once every 25 calls, starting on the first call, and
			// wraps at alarm_msg.size(). Each time it advances, countXX flips between 0 and 1.
			if(countWarning++%25==0){	
				if(++infoClass.alarm_count>=infoClass.alarm_msg.size())infoClass.alarm_count=0;
				countWarning=1;
				countXX=++countXX%2;
			}
			infoClass.alarm_index.get(infoClass.alarm_count).intValue();
			drawAlarmMsg(canvas,infoClass.alarm_msg.get(infoClass.alarm_count),countXX);
		}	
		if(infoClass.bRemoteControl && InfoClassBTB.deviceInfo.isAdmin){
			// Mode 1, 2 or 4 lights Auto, Off or Test. Any other value draws none of these
			// buttons.
			switch(infoClass.intSwitchMode){
				case 1:
					 drawableAutoE.draw(canvas);
					 drawableOffD.draw(canvas);
					 drawableTestD.draw(canvas);
					 break;
				case 2:
					 drawableAutoD.draw(canvas);
					 drawableOffE.draw(canvas);
					 drawableTestD.draw(canvas);
					 break;
				case 4:
					 drawableAutoD.draw(canvas);
					 drawableOffD.draw(canvas);
					 drawableTestE.draw(canvas);
					 break;
			}
		}else{
			int left = leftBtn + (w_btn+pad_w_btn);
			// The baseline sits 30% of the button height above the button's bottom. For example,
			// top 100 and height 60 give 160 - 18 = 142.
			int top = (topBtn + h_btn)-(int)(h_btn*0.3f);
			paintInfoTextColor.setColor(Color.GREEN);
			switch(infoClass.intSwitchMode){
				case 1:
					 if(infoClass.bRemoteStart){
						 canvas.drawText("AUTO",left+w_btn/2, top,paintInfoTextColor);
					 }else{
						 // Without a remote start, AUTO blinks, showing on 30 of every 40 frames.
						 if(countAuto++%40<30)
							 canvas.drawText("AUTO",left+w_btn/2, top,paintInfoTextColor);
					 }
					 break;
				case 2:
					 canvas.drawText("OFF",left+w_btn/2, top,paintInfoTextColor);
					 break;
				case 4:
					 canvas.drawText("TEST",left+w_btn/2, top,paintInfoTextColor);
					 break;	
				default:
					canvas.drawText("NULL",left+w_btn/2, top,paintInfoTextColor);
					break;
			}
			 // This paint is shared, so its colour is put back after the green text.
			 paintInfoTextColor.setColor(0xFFEEEEEE);
		}
		// The value 255 means no process animation is running.
		if(infoClass.intSwitchProcess!=255){
			switch(infoClass.intSwitchProcess){
				case 1:	
					// The bounds are moved and the counter is reset only when the target button
					// changes, so repeated frames keep the animation going.
					if(leftTmp!=leftAuto){
						leftTmp=leftAuto;
						countBtnProcess=0;
						setProcessBound(leftAuto,topBtn);
					}
					break;
				case 2:
					if(leftTmp!=leftOFF){
						leftTmp=leftOFF;
						countBtnProcess=0;
						setProcessBound(leftOFF,topBtn);
					}
					break;
				case 4:
					if(leftTmp!=leftManu){
						leftTmp=leftManu;
						countBtnProcess=0;
						setProcessBound(leftManu,topBtn);
					}
					break;
			}
			// The process animation advances once every 2 calls. Once the counter passes 200, the
			// mode is set back to 255, but this call still draws one more frame.
			if(++countBtnProcess%2==0){
				if(countBtnProcess>200){
					countBtnProcess=0;
					infoClass.intSwitchProcess=255;
				}
				if(++infoClass.btnProcess_count>=drawablesProcess.length)infoClass.btnProcess_count=0;
			}
			drawablesProcess[infoClass.btnProcess_count].draw(canvas);
		}
		// textValue is a shared buffer, and the returned index is the number of characters written
		// to it.
		int index = mGauge.BTBShowTimeType(textValue,infoClass.tWeek,infoClass.tHour,infoClass.tMin);
		// The time is drawn at about 45% of the box height. h_alarm / 2 is integer division, so
		// 101 gives 50 * 0.9 = 45. The date below it is drawn at 90%.
		canvas.drawText(textValue, 0, index, leftDate+w_alarm/2, topDate+h_alarm/2*0.9f, mPaintTimerTextColor);
		index = mGauge.BTBShowDateType(textValue,UserPanel.mAppConfig.ReadInteger("language"),infoClass.tYear,infoClass.tMon,infoClass.tDay);
		canvas.drawText(textValue, 0, index, leftDate+w_alarm/2, topDate+h_alarm*0.9f, mPaintTimerTextColor);
	}

}

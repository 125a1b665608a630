package lansafen.kutai.com.lansafen.gcu4k.Activity.GC4K;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import lansafen.kutai.com.lansafen.gcu4k.function.Gauge;

public class MainPowerMeterSurface {

	public Gauge mGauge;

	Paint mPaintCountProcessTextColor;
	Paint mPaintCountPorcessBackground;

	Paint mPaintBatteryTextColor;
	Paint mPaintTimerTextColor;
	Paint mPaintAlarmTextColor;

	private int x_battery_text;
	private int y_battery_text;

	//ゲージ設定ファイル
	SharedPreferences gaugeConfig;

	private int leftTitleImage;
	private int topTitleImage;
	private int side_image;
	private float pad_w_titleImage;
	private int leftGauge;
	private int topGauge;
	private int pad_w_Gauge;
	private int side_Gauge;
	private int pad_h_Gauge;
	private int leftSensor;
	private int topSensor;
	private int h_Sensor;
	private int pad_w_Sensor;
	private int w_Sensor;
	private int w_Alarm;
	private int h_Alarm;
	private Bitmap bitmapAlarm;
	private Bitmap bitmapShutdown;
	private Bitmap bitmapCounter;
	private Bitmap bitmapStartVoice;
	private int leftAlarm;
	private int topAlarm;
	private int leftCounter;
	private int topCounter;
	private int w_Counter_Process;
	private int leftCounterProcess;
	private int topCounterMsg;
	private int leftCounterMsg;
	private int topCounterNum;
	private int leftCounterNum;
	private int h_Counter_Process;
	private int topCounterProcess;
	private int h_Alarm_Image;
	private int h_Alarm_Msg;
	private int leftBtn;
	private int w_btn;
	private int h_btn;
	private int topBtn;
	private int pad_w_btn;
	private Drawable[] drawablesProcess;

	//ボタンクリックイベント
	public int ClickEvent(int top, int left){

		// top is tested against horizontal bounds and left against vertical ones. The five bottom
		// buttons sit in one row w_btn + pad_w_btn apart and return 0 to 4. All edges are
		// exclusive, so a touch on a border or in a gap returns -1.
		int x_left_start = leftBtn;
		int y_top_start = topBtn;
		int x_left_end   = x_left_start + w_btn;
		int y_top_end   = y_top_start + h_btn;

		if (top > x_left_start && top < x_left_end) {
			if (left > y_top_start && left < y_top_end) {
				return 0;
			}
		}

		x_left_start += w_btn + pad_w_btn;
		x_left_end   += w_btn + pad_w_btn;
		if (top > x_left_start && top < x_left_end) {
			if (left > y_top_start && left < y_top_end) {
				return 1;
			}
		}

		x_left_start += w_btn + pad_w_btn;
		x_left_end   += w_btn + pad_w_btn;
		if (top > x_left_start && top < x_left_end) {
			if (left > y_top_start && left < y_top_end) {
				return 2;
			}
		}

		x_left_start += w_btn + pad_w_btn;
		x_left_end   += w_btn + pad_w_btn;
		if (top > x_left_start && top < x_left_end) {
			if (left > y_top_start && left < y_top_end) {
				return 3;
			}
		}

		x_left_start += w_btn + pad_w_btn;
		x_left_end   += w_btn + pad_w_btn;
		if (top > x_left_start && top < x_left_end) {
			if (left > y_top_start && left < y_top_end) {
				return 4;
			}
		}

		//タイトルアイコン
		int pad_title = (int)pad_w_titleImage;
		// Title icons share one row. Each slot is side_image + pad_title wide, counted from
		// leftTitleImage: slot -2 and slot +1 both return 5, -1 returns 6, 0 returns 7 and +3
		// returns 8. For example, with leftTitleImage 200, side 40 and pad 10, slot +1 covers
		// 250..290 and slot +3 covers 350..390.
		y_top_start     =   topTitleImage;
		y_top_end       = y_top_start + side_image;

		// pad_w_titleImage is cut to an int, so any fraction of the gap is dropped from every slot
		// offset.
		x_left_start    = leftTitleImage + side_image + pad_title;
		x_left_end      = x_left_start + side_image;
		if ((top > x_left_start && top < x_left_end) && (left > y_top_start && left < y_top_end)){
			return 5;
		}
		x_left_start    = leftTitleImage + (side_image + pad_title)*3;
		x_left_end      = x_left_start + side_image;
		if ((top > x_left_start && top < x_left_end) && (left > y_top_start && left < y_top_end)){
			return 8;
		}
		x_left_start    = leftTitleImage - (side_image + pad_title);
		x_left_end      = x_left_start + side_image;
		if ((top > x_left_start && top < x_left_end) && (left > y_top_start && left < y_top_end)){
			return 6;
		}
		x_left_start    = leftTitleImage;
		x_left_end      = x_left_start + side_image;
		if ((top > x_left_start && top < x_left_end) && (left > y_top_start && left < y_top_end)){
			return 7;
		}
		x_left_start    = leftTitleImage - (side_image + pad_title)*2;
		x_left_end      = x_left_start + side_image;
		if ((top > x_left_start && top < x_left_end) && (left > y_top_start && left < y_top_end)){
			return 5;
		}
		return -1;
	}

	//ロングタッチイベント
	public int longClickEvent(int top, int left){

		//ゲージ枠
		int x_left_start = leftGauge + pad_w_Gauge;
		// The three gauge frames return 0 to 2, and the first one starts pad_w_Gauge in from
		// leftGauge. Touches outside every frame return -1.
		int y_top_start = topGauge + pad_h_Gauge;
		int x_left_end   = x_left_start + side_Gauge;
		int y_top_end   = y_top_start + side_Gauge;

		if (top > x_left_start && top < x_left_end) {
			if (left > y_top_start && left < y_top_end) {
				return 0;
			}
		}

		x_left_start += side_Gauge + pad_w_Gauge;
		x_left_end   += side_Gauge + pad_w_Gauge;
		if (top > x_left_start && top < x_left_end) {
			if (left > y_top_start && left < y_top_end) {
				return 1;
			}
		}

		x_left_start += side_Gauge + pad_w_Gauge;
		x_left_end   += side_Gauge + pad_w_Gauge;
		if (top > x_left_start && top < x_left_end) {
			if (left > y_top_start && left < y_top_end) {
				return 2;
			}
		}

		//センサー枠
		x_left_start = leftSensor + pad_w_Sensor;
		// The sensor frames return 7 to 9. Their vertical offset uses pad_h_Gauge, so they share
		// the gauge padding.
		y_top_start = topSensor + pad_h_Gauge;
		x_left_end   = x_left_start + w_Sensor;
		y_top_end   = y_top_start + h_Sensor;

		if (top > x_left_start && top < x_left_end) {
			if (left > y_top_start && left < y_top_end) {
				return 7;
			}
		}
		
		x_left_start += w_Sensor + pad_w_Sensor;
		x_left_end   += w_Sensor + pad_w_Sensor;
		if (top > x_left_start && top < x_left_end) {
			if (left > y_top_start && left < y_top_end) {
				return 8;
			}
		}

		x_left_start += w_Sensor + pad_w_Sensor;
		x_left_end   += w_Sensor + pad_w_Sensor;
		if (top > x_left_start && top < x_left_end) {
			if (left > y_top_start && left < y_top_end) {
				return 9;
			}
		}

		return -1;
	}

	//XMLファイルから値を取得する。
	public Gauge.GaugeType getValue(Gauge.GaugeName name){
		// Saved values greater than the number of GaugeType entries map to the entry at index 3.
		int result =0;
		result = gaugeConfig.getInt(name.name(), 0);
		return Gauge.GaugeType.values()[result>Gauge.GaugeType.values().length?3:result];
	}

	//XMLファイルから値を取得する。(ダイアログの選択位置用）
	public int getDialogSelectIndex(Gauge.GaugeName name,int[] array){
		// Returns 0 when no entry of array equals the saved value, so the first choice is
		// selected.
		int result = getInt(name);
		//保存値と一致する選択肢の位置を探す
		for(int i=0;i<array.length;i++){
			if(array[i]==result){
				return i;
			}
		}
		return 0;
	}
	
	//XMLファイルから値を取得する。(ダイアログの選択位置用）
	public int getInt(Gauge.GaugeName name){
		int result =0;
		result = gaugeConfig.getInt(name.name(), 0);
		return Gauge.GaugeType.values()[result>Gauge.GaugeType.values().length?3:result].ordinal();
	}
	
	//XMLファイルに値を保存する
	public void setValue(Gauge.GaugeName name, int value){
		// commit writes synchronously, so the value is stored before this method returns.
		SharedPreferences.Editor edit = gaugeConfig.edit();
		edit.putInt(name.name(), value);
		edit.commit();
	}

	
	/**
	 * Long messages wrap at whole words. size is the average glyph width (an integer) times 1.1.
	 * For example, width 600 over 30 chars gives 20, then 22, and w_Alarm 300 allows 300/22 - 1 =
	 * 12 chars per line.
	 */
	private void drawStartMsg(Canvas canvas,String msg){
		//アイコン
		canvas.drawBitmap(bitmapStartVoice, leftAlarm, topAlarm, null);
		Rect bounds = new Rect();
		//サイズを確認
		mPaintAlarmTextColor.getTextBounds(msg, 0, msg.length(), bounds);
		//メッセージが横幅を超えている
		if(bounds.width()>w_Alarm){
			//1文字辺りの横幅計算
			int size = (int)((bounds.width()/msg.length())*1.1f);
			
			int left = leftAlarm+w_Alarm/2;
			int top = topAlarm+h_Alarm_Msg+(int)mPaintAlarmTextColor.getTextSize();
			
			int pos=0;
			int end =w_Alarm/size-1;
			while(pos+end<msg.length()){
				//1行分を切り出す
				String tmp = msg.substring(pos,pos + end);
				
				// This counts back from the end of the chunk to the last space, which stays at the
				// end of the line. A chunk with no space is drawn at full length.
				int pos_adjust=0;
				//単語の途中で改行しないよう、直前のスペースまで戻す
				while(pos_adjust<tmp.length()?!tmp.substring(tmp.length()-1-pos_adjust,tmp.length()-pos_adjust).equals(" "):false){
					pos_adjust++;
				}
				//スペースが無い場合は幅いっぱいで改行する
				if(pos_adjust>=tmp.length()){
					pos_adjust=0;
				}
				end -=pos_adjust;
				tmp = msg.substring(pos,pos + end);
				canvas.drawText(tmp, left, top, mPaintAlarmTextColor);
				pos+= tmp.length();
				top+=h_Alarm_Msg;
				// The line length is reset after each line, because the word-break step shortens
				// it.
				end = w_Alarm/size-1;
			}
			//最終行を描写
			canvas.drawText(msg.substring(pos,msg.length()), left, top, mPaintAlarmTextColor);
		}else{
			canvas.drawText(msg, leftAlarm + w_Alarm/2, topAlarm + h_Alarm/2, mPaintAlarmTextColor);
		}
	}
	
	/**
	 * Unlike drawStartMsg, this method cuts lines at a fixed character count, so a word can be
	 * split. Text starts below the icon height h_Alarm_Image.
	 */
	private void drawAlarmMsg(Canvas canvas,String msg,boolean shutdown){
		//アイコン
		if(shutdown){
			canvas.drawBitmap(bitmapShutdown, leftAlarm, topAlarm, null);
		}else{
			canvas.drawBitmap(bitmapAlarm, leftAlarm, topAlarm, null);
		}
		Rect bounds = new Rect();
		//サイズを確認
		mPaintAlarmTextColor.getTextBounds(msg, 0, msg.length(), bounds);
		//メッセージが横幅を超えている
		if(bounds.width()>w_Alarm){
			//1文字辺りの横幅計算
			int size = (int)((bounds.width()/msg.length())*1.1f);
			
			int left = leftAlarm+w_Alarm/2;
			int top = topAlarm+h_Alarm_Image+h_Alarm_Msg+(int)mPaintAlarmTextColor.getTextSize();
			
			int pos=0;
			int end =w_Alarm/size-1;
			while(pos+end<msg.length()){
				String tmp = msg.substring(pos,pos + end);
				canvas.drawText(tmp, left, top, mPaintAlarmTextColor);
				pos+= end;
				end = w_Alarm/size-1;
				top+=h_Alarm_Msg;
			}
			//最終行を描写
			canvas.drawText(msg.substring(pos,msg.length()), left, top, mPaintAlarmTextColor);
		}else{
			canvas.drawText(msg, leftAlarm + w_Alarm/2, topAlarm + h_Alarm_Image+h_Alarm_Msg*2, mPaintAlarmTextColor);
		}
	}
	
	private void drawCounter(Canvas canvas,String str_count,int cnt,int max){
		//アイコン
		canvas.drawBitmap(bitmapCounter, leftCounter, topCounter, null);
		//プロセスバー
		int milage = 0; 
		if(max != 0){
			// The multiplication comes before the division to keep integer precision. For example,
			// width 200, cnt 30 and max 60 give 100. When max is 0 the bar has zero length.
			milage=(w_Counter_Process*cnt)/max;
		}

		// Using the bar height as the corner radius rounds both ends fully.
		canvas.drawRoundRect(leftCounter+leftCounterProcess
							,topCounter+topCounterProcess
							,leftCounter+leftCounterProcess + milage
							,topCounter +topCounterProcess + h_Counter_Process
							,h_Counter_Process
							,h_Counter_Process
							,mPaintCountPorcessBackground);

	    // メッセージ
	    canvas.drawText(str_count, leftCounterMsg, topCounterMsg +
						mPaintCountProcessTextColor.getTextSize(), mPaintCountProcessTextColor);
	    // 数値
	    canvas.drawText(cnt + "Sec", leftCounterNum, topCounterNum +
						mPaintCountProcessTextColor.getTextSize(), mPaintCountProcessTextColor);
	}
	
	//初期電池描画
	private void drawInitBattery(Canvas canvas,int x_positon,int y_position,int width ,int height)
	{
		// All sizes are ratios of a 98 x 68 design. At 98 x 68 the stroke is 3 and the frame
		// starts 13 down and is 55 tall. The inner black fill is inset by two strokes, and the
		// terminals span x 12..27 and 71..86 above the frame.
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(Color.WHITE);
		Paint paint_frame = new Paint();
		paint_frame.setAntiAlias(true);
		paint_frame.setColor(Color.BLACK);
		paint_frame.setStyle(Paint.Style.STROKE);
		int stroke_width = width*3/98;
		paint_frame.setStrokeWidth(stroke_width);
		int frame_top = y_position+height*13/68;
		int frame_height = height*55/68;
		//バッテリー枠
		canvas.drawRect(x_positon,frame_top
				,x_positon + width
				,frame_top + frame_height
				,paint_frame);
		paint.setColor(Color.BLACK);
		canvas.drawRect(x_positon+stroke_width*2
				,frame_top+stroke_width*2
				,x_positon+stroke_width*2+(width-stroke_width*4)
				,frame_top+stroke_width*2+(frame_height-stroke_width*4)
				,paint);
		
		//突起部
		canvas.drawRect(x_positon+width*12/98
				,y_position
				,x_positon+width*12/98 + width*15/98
				,frame_top
				,paint_frame);
		canvas.drawRect(x_positon+width-width*12/98 - width*15/98
				,y_position
				,x_positon+width-width*12/98
				,frame_top
				,paint_frame);
		mPaintBatteryTextColor.setTextSize((float)(mGauge.shrink_rate*20.0*1.5));
		// The stored text position is used later to draw the battery value. It is only valid after
		// this method has run.
		this.x_battery_text = x_positon+width/2;
		this.y_battery_text = y_position + height*3/4;
	}

	// タイマー描画
	public void drawInitTimer(Canvas canvas, int x_position, int y_position
							 ,int width, int height, int timer_mode)
	{
		// Mode 0 lays out 3 digit boxes on a 108-unit width, and any other mode lays out 6 boxes
		// on 189 units. Box 17 + 3*20 + 2*7 = 91 fits in 108, and 17 + 6*20 + 5*7 = 172 fits in
		// 189. These ratios must match the ones in drawTimer, or the digits will not line up with
		// their boxes.
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(Color.BLACK);
		paint.setStyle(Paint.Style.STROKE);
		Paint paint_txt = new Paint();
		paint_txt.setAntiAlias(true);
		paint_txt.setColor(Color.WHITE);
		paint_txt.setTextAlign(Paint.Align.CENTER);

		int h_time_high  = height*22/68;
		int h_time_low   = height*46/68;
		//数字背景の高さ
		int width_green  = h_time_low*290/460;
		int width_time;
		int padding_left;
		int padding_top;
		int pad_number_w;
		int pad_number_h;
		int pad_br_l;
		int pad_number_top;
		int pad_number_gap;
		int number_count;

		paint_txt.setTextSize(15.0F*h_time_low/46.0F*1.5F);
		mPaintTimerTextColor.setTextSize(h_time_low*18.0F/46.0F*1.5F);
		if(timer_mode == 0){
			width_time   = width*3/108;
			padding_left = width*9/108;
			padding_top  = h_time_low*85/460;
			pad_number_w = width*20/108;
			pad_number_h = width_green*25/29;
			pad_br_l	 = width*17/108;
			pad_number_top = width_green*2/29;
			pad_number_gap = width*7/108;
			canvas.drawText("Maintain", x_position + width/2, y_position + h_time_high * 0.7f, paint_txt);
			number_count = 3;

		}else{ // Timer_mode
			width_time   = width*3/189;
			padding_left = width*9/189;
			padding_top  = h_time_low*85/460;
			pad_number_w = width*20/189;
			pad_number_h = width_green*25/29;
			pad_br_l	 = width*17/189;
			pad_number_top = width_green*2/29;
			pad_number_gap = width*7/189;
			//Timer
			canvas.drawText("Running", x_position + width/2, y_position + h_time_high * 0.7f, paint_txt);
			number_count = 6;
		}

		//枠線の太さ
		paint.setStrokeWidth(width_time);

		//時間
		canvas.drawRoundRect(x_position, y_position + h_time_high
							,x_position + width, y_position + h_time_high + h_time_low, 5, 5, paint);
		//塗りつぶし
		paint.setStyle(Paint.Style.FILL);
		//背景
		canvas.drawRect(x_position + padding_left, y_position + h_time_high + padding_top
						,x_position + padding_left + (width - padding_left*2), y_position + h_time_high + padding_top + width_green
						,paint);

		paint.setColor(Color.WHITE);

		//数字の枠
		int number_top = y_position + h_time_high + pad_number_top + padding_top;
		int number_left = x_position + pad_br_l;
		for(int i = 0 ;i < number_count ;i++){
			canvas.drawRect(number_left
				,number_top
				, number_left + pad_number_w
				, number_top + pad_number_h
				, paint);
			number_left += pad_number_w + pad_number_gap;
		}
	}

	// タイマー描画
	private void drawTimer(Canvas canvas,int x_position
						  ,int y_position,int width,int height,int timer_mode,int time)
	{

		// Digits are drawn most significant first, one per box. For example, time 42 in mode 0
		// gives 0, 4, 2.
		int number_count; //桁数
		int target_pos;  //最上位の桁の位
		int h_time_high = height*22/68; //時間枠の縦幅(上）
		int h_time_low = height*46/68; //時間枠の縦幅(下）
		int width_green = h_time_low*290/460; //数字背景の高さ
		int padding_top;
		int pad_number_w;
		int pad_number_h;
		int pad_br_l;
		int pad_number_top;
		int pad_number_gap;

		if(timer_mode == 0){
			number_count = 3;
			target_pos = 100;
			padding_top = h_time_low*85/460;
			pad_number_w = width*20/108;
			pad_number_h = width_green*25/29;
			pad_br_l = width*17/108;
			pad_number_top = width_green*2/29;
			pad_number_gap = width*7/108;
		}else{
			number_count = 6;
			target_pos = 100000;
			padding_top = h_time_low*85/460;
			pad_number_w = width*20/189;
			pad_number_h = width_green*25/29;
			pad_br_l = width*17/189;
			pad_number_top = width_green*2/29;
			pad_number_gap = width*7/189;
		}

		int number_left = x_position + pad_br_l;
		int number_top = y_position + h_time_high + pad_number_top + padding_top;
		//タイマー番号は常に最大値と同じ桁数に変換する
		for(int i = 0 ;i < number_count ;i++){
			int eff_number = time/target_pos;
			canvas.drawText(eff_number+""	, pad_number_w/2 + number_left
				, number_top + pad_number_h*0.9f, mPaintTimerTextColor);
			// This removes the drawn digit so the next, smaller place value reads the remainder.
			time -= eff_number*target_pos;
			target_pos = target_pos/10;
			number_left += pad_number_w + pad_number_gap;
		}
	}

	//位置指定(Bitmap)
	private void setProcessBound(int x,int y){
		// All twelve drawables get the same square of side h_btn at (x, y), so drawablesProcess
		// must hold at least 12 entries.
		drawablesProcess[0].setBounds(x, y, h_btn+x, h_btn+y);
		drawablesProcess[1].setBounds(x, y, h_btn+x, h_btn+y);
		drawablesProcess[2].setBounds(x, y, h_btn+x, h_btn+y);
		drawablesProcess[3].setBounds(x, y, h_btn+x, h_btn+y);
		drawablesProcess[4].setBounds(x, y, h_btn+x, h_btn+y);
		drawablesProcess[5].setBounds(x, y, h_btn+x, h_btn+y);
		drawablesProcess[6].setBounds(x, y, h_btn+x, h_btn+y);
		drawablesProcess[7].setBounds(x, y, h_btn+x, h_btn+y);
		drawablesProcess[8].setBounds(x, y, h_btn+x, h_btn+y);
		drawablesProcess[9].setBounds(x, y, h_btn+x, h_btn+y);
		drawablesProcess[10].setBounds(x, y, h_btn+x, h_btn+y);
		drawablesProcess[11].setBounds(x, y, h_btn+x, h_btn+y);
	}
}

package lansafen.kutai.com.lansafen.gcu4k.SystemConfigLayout;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import lansafen.kutai.com.lansafen.R;
import lansafen.kutai.com.lansafen.gcu4k.Activity.GC4K.SystemFunction;

/**
 * Builders for the engine parameter screens. Every size is scaled from a 613 x 444 reference grid
 * to the current size of layout. Each method fills frame and then adds frame to layout.
 */
public final class VoltageSettingLayout {
	//ENGINE START　パラメータ設定画面
	public static void  LayoutEngineStartParameter(Context context, FrameLayout layout, FrameLayout frame,
												   TextView txtView212,TextView txtView213,TextView txtView214,
												   TextView txtView215,TextView txtView216,TextView txtView217,
												   TextView txtView218,TextView txtView219,
												   Switch switch3,String[] language)
	{
		// Rows 1 and 2 are always built, so txtView212 to txtView215 must be non-null and language
		// needs at least indices 0 to 4. Index 0 is the title, odd indices are row labels and even
		// indices are the headings under rows. Each passed view becomes a child here and must not
		// already have a parent, or addView throws IllegalStateException. The layout must already
		// be measured. Below 18 px of height the help icon size rounds to 0 and
		// Bitmap.createScaledBitmap throws.
		int frame_width = layout.getWidth();
		int frame_height = layout.getHeight();
		//FrameLayout用レイアウト作成
		FrameLayout.LayoutParams frmParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT);
		FrameLayout.LayoutParams frmMatchParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT);
		frame.setLayoutParams(frmParams);

		int height22 = frame_height*50/444;		//タイトルの高さ
		// The integer division runs before the float scale, so sizes move in whole steps. At 444
		// px this gives 15 * 1.3 = 19.5; at 600 px, 9000 / 444 = 20, so 26.0.
		float txtSize = (frame_height*15/444)*1.3f;		//文字サイズ
		float subTxtSize = (frame_height*15/444)*1.2f;	//見出し文字サイズ
		//画面タイトル枠作成
		TextView TitleText = new TextView(context);
		setTextView(TitleText, 0, 0, frame_width, height22, Gravity.CENTER|Gravity.CENTER_VERTICAL, Color.WHITE, Color.BLACK, Typeface.BOLD, txtSize);
		TitleText.setText(language[0]);
		frame.addView(TitleText,frmMatchParams);
		//help画像取得
		int HelpWidthS = height22*33/50;									//help1ボタンサイズ
		// Centres the square help icon in the title bar. At 444 px the bar is 50, the icon is 33
		// and y = (50 - 33) / 2 = 8.
		int Yaxis23 = (int)((height22 - HelpWidthS) / 2);						//helpボタンy座標位置１
		int Xaxis23 = frame_width - frame_width*16/613 - HelpWidthS;				//helpボタンX座標位置２
		//help画像取得
		BitmapDrawable bmpDrawableS = (BitmapDrawable)context.getDrawable(R.mipmap.help_button);
		Bitmap bmpSizeS = bmpDrawableS.getBitmap();
		bmpSizeS = Bitmap.createScaledBitmap(bmpSizeS, HelpWidthS, HelpWidthS, true);
		BitmapDrawable bmpDrawS = new BitmapDrawable(context.getResources(),bmpSizeS);
		ImageButton ImageButS = new ImageButton(context);
		ImageButS.setX(Xaxis23);
		ImageButS.setY(Yaxis23);
		ImageButS.setBackground(bmpDrawS);
		frame.addView(ImageButS,frmMatchParams);

		int height25 = frame_height*394/444;	//フレームの高さ
		int width22 = frame_width*549/613;		//枠の幅
		int height23 = frame_height*51/444;		//枠の高さ
		int height24 = frame_height*2/444;		//枠間の高さ
		int height26 = frame_height*38/444;		//見出しの高さ
		int width23 = frame_width*32/613;		//枠の横位置
		// At 444 px: 50 + 394 * 25 / 394 = 75. Each later row adds rowPitch plus height26 (53 + 38
		// = 91), so row 2 starts at 166.
		int top = height22 + height25*25/394;	//最初の枠のy座標
		int rowPitch = height23 + height24;		//枠と枠間の高さ
		//枠作成
		LinearLayout btnconfig12 = new LinearLayout(context);
		setLinear(btnconfig12
				, (width23)
				, top
				, width22
				, height23
				, Color.WHITE
		);
		LinearLayout btnconfig13 = new LinearLayout(context);
		setLinear(btnconfig13
				, (width23)
				, top + rowPitch*1 + height26*1
				, width22
				, height23
				, Color.WHITE
		);
		LinearLayout btnconfig19 = new LinearLayout(context);
		setLinear(btnconfig19
				, (width23)
				, top + rowPitch*2 + height26*2
				, width22
				, height23
				, Color.WHITE
		);
		// Children of a FrameLayout draw in the order they are added. The white boxes must go in
		// before their texts, or they would cover them.
		frame.addView(btnconfig12,frmMatchParams);
		frame.addView(btnconfig13,frmMatchParams);
		// Row 3 appears only when txtView216 is given and row 4 only when txtView218 is given.
		// Only then are language[5], [6], [7] and [8] read.
		if(txtView216 != null) {
			frame.addView(btnconfig19, frmMatchParams);
		}
		LinearLayout btnconfig20 = new LinearLayout(context);
		setLinear(btnconfig20
				, (width23)
				, top + rowPitch*3 + height26*3
				, width22
				, height23
				, Color.WHITE
		);
		if(txtView218 != null) {
			frame.addView(btnconfig20, frmMatchParams);
		}
		int width24 = width22*20/549;		//テキストの横位置
		int width25 = width22*298/549;		//テキスト幅
		setTextView( txtView212
				, width23+width24
				, top
				, width25
				, height23
				, Gravity.CENTER_VERTICAL|Gravity.LEFT
				, Color.TRANSPARENT
				, Color.BLACK
				, Typeface.NORMAL
				, txtSize
		);
		txtView212.setText(language[1]);
		frame.addView(txtView212,frmMatchParams);
		setTextView( txtView214
				, width23+width24
				, top + rowPitch + height26
				, width25
				, height23
				, Gravity.CENTER_VERTICAL|Gravity.LEFT
				, Color.TRANSPARENT
				, Color.BLACK
				, Typeface.NORMAL
				, txtSize
		);
		txtView214.setText(language[3]);
		frame.addView(txtView214,frmMatchParams);
		if(txtView216 != null) {
			setTextView(txtView216
					, width23 + width24
					, top + rowPitch*2 + height26*2
					, width25
					, height23
					, Gravity.CENTER_VERTICAL | Gravity.LEFT
					, Color.TRANSPARENT
					, Color.BLACK
					, Typeface.NORMAL
					, txtSize
			);
			txtView216.setText(language[5]);
			frame.addView(txtView216, frmMatchParams);
		}
		if(txtView218 != null) {
			setTextView(txtView218
					, width23 + width24
					, top + rowPitch*3 + height26*3
					, width25
					, height23
					, Gravity.CENTER_VERTICAL | Gravity.LEFT
					, Color.TRANSPARENT
					, Color.BLACK
					, Typeface.NORMAL
					, txtSize
			);
			txtView218.setText(language[7]);
			frame.addView(txtView218, frmMatchParams);
		}
		//見出し
		TextView txtView103 = new TextView(context);
		TextView txtView104 = new TextView(context);
		int width;
		// Headings sit in the height26 gap below a row and take two thirds of it: 25 px at 444 px.
		width = height26*2/3;
		setTextView(txtView103
				, width23+width24
				, top + rowPitch
				, width22
				, width
				, Gravity.CENTER_VERTICAL
				, Color.TRANSPARENT
				, 0xFFA0A0A0
				, Typeface.NORMAL
				, subTxtSize
		);
		setTextView(txtView104
				, width23+width24
				, top + rowPitch*2 + height26
				, width22
				, width
				, Gravity.CENTER_VERTICAL
				, Color.TRANSPARENT
				, 0xFFA0A0A0
				, Typeface.NORMAL
				, subTxtSize
		);
		frame.addView(txtView103,frmMatchParams);
		frame.addView(txtView104,frmMatchParams);
		// The row 3 heading depends on txtView216, not txtView217, so it appears together with the
		// row 3 label.
		if(txtView216 != null) {
			TextView txtView225 = new TextView(context);
			setTextView(txtView225
					, width23+width24
					, top + rowPitch*3 + height26*2
					, width22
					, width
					, Gravity.CENTER_VERTICAL
					, Color.TRANSPARENT
					, 0xFFA0A0A0
					, Typeface.NORMAL
					, subTxtSize
			);
			txtView225.setText(language[6]);
			frame.addView(txtView225,frmMatchParams);
		}
		if(txtView218 != null) {
			TextView txtView226 = new TextView(context);
			setTextView(txtView226
					, width23+width24
					, top + rowPitch*4 + height26*3
					, width22
					, width
					, Gravity.CENTER_VERTICAL
					, Color.TRANSPARENT
					, 0xFFA0A0A0
					, Typeface.NORMAL
					, subTxtSize
			);
			txtView226.setText(language[8]);
			frame.addView(txtView226,frmMatchParams);
		}
		//見出しにテキストを設定
		txtView103.setText(language[2]);
		txtView104.setText(language[4]);
		//テキストの値
		int valueX = (width23+width24)+width25;		//値テキストのx座標
		// A 6/51 offset with a 39/51 height centres the value box in the row: 6 + 39 + 6 = 51.
		int valueY = top + height23*6/51;			//値テキストのy座標
		int width26 = width22*122/549;				//値テキストの幅
		int valueHeight = height23*39/51;			//値テキストの高さ
		setTextView( txtView213
				, valueX
				, valueY
				, width26
				, valueHeight
				, Gravity.CENTER
				, 0xFFA0A0A0
				, Color.BLACK
				, Typeface.NORMAL
				, txtSize
		);
		setTextView( txtView215
				, valueX
				, valueY + rowPitch + height26
				, width26
				, valueHeight
				, Gravity.CENTER
				, 0xFFA0A0A0
				, Color.BLACK
				, Typeface.NORMAL
				, txtSize
		);
		frame.addView(txtView213,frmMatchParams);
		frame.addView(txtView215,frmMatchParams);

		// The value views are checked apart from their labels, so a value can be laid out in a row
		// whose box and label were skipped.
		if (txtView217 != null) {
			setTextView(txtView217
					, valueX
					, valueY + rowPitch*2 + height26*2
					, width26
					, valueHeight
					, Gravity.CENTER
					, 0xFFA0A0A0
					, Color.BLACK
					, Typeface.NORMAL
					, txtSize
			);
			frame.addView(txtView217, frmMatchParams);
		}
		if (txtView219 != null) {
			setTextView(txtView219
					, valueX
					, valueY + rowPitch*3 + height26*3
					, width26
					, valueHeight
					, Gravity.CENTER
					, 0xFFA0A0A0
					, Color.BLACK
					, Typeface.NORMAL
					, txtSize
			);
			frame.addView(txtView219, frmMatchParams);
		}
		//スイッチ
		if (switch3 != null) {
			// The switch column is the last 109/549 of the box, and the switch takes 90 % of it.
			// At 613 px it sits at 350 + 122 = 472 and is 98 wide, the same x as the switches in
			// LayoutOilPressureConfirmsStarted.
			int widthK1 = width22 - width22 * 440 / 549;						//スイッチの幅
			int Multiplying = (int) (widthK1 * 0.9f);
			int heightK1 = height23 * 33 / 51;
			switch3.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
			switch3.setX(valueX + width26);                                        //スイッチx軸位置
			// The switch shares row 4 with txtView218 and txtView219 but is added whether or not
			// that row's box is shown.
			switch3.setY(top + rowPitch*3 + height26*3);                             //スイッチy軸位置
			switch3.setWidth(Multiplying);
			switch3.setHeight(height23);
			frame.addView(switch3, frmMatchParams);
		}
		//画面追加
		layout.addView(frame);
	}
	//ENGINE START　パラメータ設定画面　ＧＣＵ
	public static void  LayoutEngineStartParameterGCU3000(Context context, FrameLayout layout, FrameLayout frame,
																								TextView txtView212,TextView txtView213,TextView txtView214,
																								TextView txtView215,TextView txtView216,TextView txtView217,
																								TextView txtView218,TextView txtView219,
																								String[] language)
	{
		// Unlike LayoutEngineStartParameter, all four rows are always built. Every TextView
		// argument must be non-null and language needs indices 0 to 8. The same parent and
		// minimum-height rules apply.
		int frame_width = layout.getWidth();
		int frame_height = layout.getHeight();
		//FrameLayout用レイアウト作成
		FrameLayout.LayoutParams frmParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT);
		FrameLayout.LayoutParams frmMatchParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT);
		frame.setLayoutParams(frmParams);

		int height22 = frame_height*50/444;		//タイトルの高さ
		float txtSize = (frame_height*15/444)*1.3f;		//文字サイズ
		float subTxtSize = (frame_height*15/444)*1.2f;	//見出し文字サイズ
		//画面タイトル枠作成
		TextView TitleText = new TextView(context);
		setTextView(TitleText, 0, 0, frame_width, height22, Gravity.CENTER|Gravity.CENTER_VERTICAL, Color.WHITE, Color.BLACK, Typeface.BOLD, txtSize);
		TitleText.setText(language[0]);
		frame.addView(TitleText,frmMatchParams);
		//help画像取得
		int HelpWidthS = height22*33/50;									//help1ボタンサイズ
		int Yaxis23 = (int)((height22 - HelpWidthS) / 2);						//helpボタンy座標位置１
		int Xaxis23 = frame_width - frame_width*16/613 - HelpWidthS;				//helpボタンX座標位置２
		//help画像取得
		BitmapDrawable bmpDrawableS = (BitmapDrawable)context.getDrawable(R.mipmap.help_button);
		Bitmap bmpSizeS = bmpDrawableS.getBitmap();
		bmpSizeS = Bitmap.createScaledBitmap(bmpSizeS, HelpWidthS, HelpWidthS, true);
		BitmapDrawable bmpDrawS = new BitmapDrawable(context.getResources(),bmpSizeS);
		ImageButton ImageButS = new ImageButton(context);
		ImageButS.setX(Xaxis23);
		ImageButS.setY(Yaxis23);
		ImageButS.setBackground(bmpDrawS);
		frame.addView(ImageButS,frmMatchParams);

		int height25 = frame_height*394/444;	//フレームの高さ
		int width22 = frame_width*549/613;		//枠の幅
		int height23 = frame_height*51/444;		//枠の高さ
		int height24 = frame_height*2/444;		//枠間の高さ
		int height26 = frame_height*38/444;		//見出しの高さ
		int width23 = frame_width*32/613;		//枠の横位置
		int top = height22 + height25*25/394;	//最初の枠のy座標
		//枠作成
		LinearLayout btnconfig12 = new LinearLayout(context);
		setLinerLayoutWithTextView(width23
				, top
				, frame_width
				, width22
				, height23
				, txtSize
				, btnconfig12
				, txtView212
				, txtView213
		);
		txtView212.setText(language[1]);
		frame.addView(btnconfig12,frmMatchParams);
		frame.addView(txtView212,frmMatchParams);
		frame.addView(txtView213,frmMatchParams);

		int rowPitch = height23 + height24;		//枠と枠間の高さ
		// At 444 px: 53 + 38 = 91, the same row spacing as the other engine-start screens.
		int rowStep = rowPitch*1 + height26*1;	//枠ごとのy座標の間隔
		LinearLayout btnconfig13 = new LinearLayout(context);
		setLinerLayoutWithTextView(width23
				, top + rowStep
				, frame_width
				, width22
				, height23
				, txtSize
				, btnconfig13
				, txtView214
				, txtView215
		);
		txtView214.setText(language[3]);
		frame.addView(btnconfig13,frmMatchParams);
		frame.addView(txtView214,frmMatchParams);
		frame.addView(txtView215,frmMatchParams);

		LinearLayout btnconfig19 = new LinearLayout(context);
		setLinerLayoutWithTextView(width23
				, top + rowStep*2
				, frame_width
				, width22
				, height23
				, txtSize
				, btnconfig19
				, txtView216
				, txtView217
		);
		txtView216.setText(language[5]);
		frame.addView(btnconfig19,frmMatchParams);
		frame.addView(txtView216,frmMatchParams);
		frame.addView(txtView217,frmMatchParams);

		LinearLayout btnconfig20 = new LinearLayout(context);
		setLinerLayoutWithTextView(width23
				, top + rowStep*3
				, frame_width
				, width22
				, height23
				, txtSize
				, btnconfig20
				, txtView218
				, txtView219
		);
		txtView218.setText(language[7]);
		frame.addView(btnconfig20,frmMatchParams);
		frame.addView(txtView218,frmMatchParams);
		frame.addView(txtView219,frmMatchParams);
		//見出し
		TextView txtView3003 = new TextView(context);
		TextView txtView3002 = new TextView(context);
		TextView txtView3005 = new TextView(context);
		// Unlike the row labels, the heading x includes the 20/549 inset.
		int width24 = width23 + width22*20/549;		//見出しのx座標
		int width;
		width = height26*2/3;
		// Heading n sits at top + rowPitch * n + height26 * (n - 1), right under row n.
		setTextView(txtView3003
				, width24
				, top + rowPitch
				, width22
				, width
				, Gravity.CENTER_VERTICAL
				, Color.TRANSPARENT
				, 0xFFA0A0A0
				, Typeface.NORMAL
				, subTxtSize
		);
		setTextView(txtView3002
				, width24
				, top + rowPitch*2 + height26
				, width22
				, width
				, Gravity.CENTER_VERTICAL
				, Color.TRANSPARENT
				, 0xFFA0A0A0
				, Typeface.NORMAL
				, subTxtSize
		);
		setTextView(txtView3005
				, width24
				, top + rowPitch*3 + height26*2
				, width22
				, width
				, Gravity.CENTER_VERTICAL
				, Color.TRANSPARENT
				, 0xFFA0A0A0
				, Typeface.NORMAL
				, subTxtSize
		);
		TextView txtView3006 = new TextView(context);
		setTextView(txtView3006
				, width24
				, top + rowPitch*4 + height26*3
				, width22
				, width
				, Gravity.CENTER_VERTICAL
				, Color.TRANSPARENT
				, 0xFFA0A0A0
				, Typeface.NORMAL
				, subTxtSize
		);
		txtView3006.setText(language[8]);
		frame.addView(txtView3006,frmMatchParams);
		//見出しにテキストを設定
		txtView3003.setText(language[2]);
		txtView3002.setText(language[4]);
		txtView3005.setText(language[6]);
		frame.addView(txtView3003,frmMatchParams);
		frame.addView(txtView3002,frmMatchParams);
		frame.addView(txtView3005,frmMatchParams);
		//画面追加
		layout.addView(frame);
	}
	//ENGINE START　パラメータ設定画面　ＧＣＵ
	public static void  LayoutEngineStartParameterGCU100(Context context, FrameLayout layout, FrameLayout frame,
																								TextView txtView212,TextView txtView213,TextView txtView214,
																								TextView txtView215,
																								String[] language)
	{
		// Two-row form of LayoutEngineStartParameter. All four TextViews are required and language
		// needs indices 0 to 4.
		int frame_width = layout.getWidth();
		int frame_height = layout.getHeight();
		//FrameLayout用レイアウト作成
		FrameLayout.LayoutParams frmParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT);
		FrameLayout.LayoutParams frmMatchParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT);
		frame.setLayoutParams(frmParams);

		int height22 = frame_height*50/444;		//タイトルの高さ
		float txtSize = (frame_height*15/444)*1.3f;		//文字サイズ
		float subTxtSize = (frame_height*15/444)*1.2f;	//見出し文字サイズ
		//画面タイトル枠作成
		TextView TitleText = new TextView(context);
		setTextView(TitleText, 0, 0, frame_width, height22, Gravity.CENTER|Gravity.CENTER_VERTICAL, Color.WHITE, Color.BLACK, Typeface.BOLD, txtSize);
		TitleText.setText(language[0]);
		frame.addView(TitleText,frmMatchParams);
		//help画像取得
		int HelpWidthS = height22*33/50;									//help1ボタンサイズ
		int Yaxis23 = (int)((height22 - HelpWidthS) / 2);						//helpボタンy座標位置１
		int Xaxis23 = frame_width - frame_width*16/613 - HelpWidthS;				//helpボタンX座標位置２
		//help画像取得
		BitmapDrawable bmpDrawableS = (BitmapDrawable)context.getDrawable(R.mipmap.help_button);
		Bitmap bmpSizeS = bmpDrawableS.getBitmap();
		bmpSizeS = Bitmap.createScaledBitmap(bmpSizeS, HelpWidthS, HelpWidthS, true);
		BitmapDrawable bmpDrawS = new BitmapDrawable(context.getResources(),bmpSizeS);
		ImageButton ImageButS = new ImageButton(context);
		ImageButS.setX(Xaxis23);
		ImageButS.setY(Yaxis23);
		ImageButS.setBackground(bmpDrawS);
		frame.addView(ImageButS,frmMatchParams);

		int height25 = frame_height*394/444;	//フレームの高さ
		int width22 = frame_width*549/613;		//枠の幅
		int height23 = frame_height*51/444;		//枠の高さ
		int height24 = frame_height*2/444;		//枠間の高さ
		int height26 = frame_height*38/444;		//見出しの高さ
		int width23 = frame_width*32/613;		//枠の横位置
		int top = height22 + height25*25/394;	//最初の枠のy座標
		int rowPitch = height23 + height24;		//枠と枠間の高さ
		//枠作成
		LinearLayout btnconfig12 = new LinearLayout(context);
		setLinear(btnconfig12
				, (width23)
				, top
				, width22
				, height23
				, Color.WHITE
		);
		LinearLayout btnconfig13 = new LinearLayout(context);
		setLinear(btnconfig13
				, (width23)
				, top + rowPitch*1 + height26*1
				, width22
				, height23
				, Color.WHITE
		);
		frame.addView(btnconfig12,frmMatchParams);
		frame.addView(btnconfig13,frmMatchParams);
		int width24 = width23 + width22*20/549;		//テキストのx座標
		int width25 = width22*298/549;				//テキスト幅
		setTextView( txtView212
				, width24
				, top
				, width25
				, height23
				, Gravity.CENTER_VERTICAL|Gravity.LEFT
				, Color.TRANSPARENT
				, Color.BLACK
				, Typeface.NORMAL
				, txtSize
		);
		txtView212.setText(language[1]);
		frame.addView(txtView212,frmMatchParams);
		setTextView( txtView214
				, width24
				, top + rowPitch + height26
				, width25
				, height23
				, Gravity.CENTER_VERTICAL|Gravity.LEFT
				, Color.TRANSPARENT
				, Color.BLACK
				, Typeface.NORMAL
				, txtSize
		);
		txtView214.setText(language[3]);
		frame.addView(txtView214,frmMatchParams);
		//見出し
		TextView txtView103 = new TextView(context);
		TextView txtView104 = new TextView(context);
		int width;
		width = height26*2/3;
		setTextView(txtView103
				, width24
				, top + rowPitch
				, width22
				, width
				, Gravity.CENTER_VERTICAL
				, Color.TRANSPARENT
				, 0xFFA0A0A0
				, Typeface.NORMAL
				, subTxtSize
		);
		setTextView(txtView104
				, width24
				, top + rowPitch*2 + height26
				, width22
				, width
				, Gravity.CENTER_VERTICAL
				, Color.TRANSPARENT
				, 0xFFA0A0A0
				, Typeface.NORMAL
				, subTxtSize
		);
		//見出しにテキストを設定
		txtView103.setText(language[2]);
		txtView104.setText(language[4]);
		frame.addView(txtView103,frmMatchParams);
		frame.addView(txtView104,frmMatchParams);
		//テキストの値
		int valueY = top + height23*6/51;			//値テキストのy座標
		int width26 = width22*122/549;				//値テキストの幅
		int valueHeight = height23*39/51;			//値テキストの高さ
		// Same as 350 at 613 px, which keeps values in line with the four-row screens.
		int valueX = width24 + width25;				//値テキストのx座標
		setTextView( txtView213
				, valueX
				, valueY
				, width26
				, valueHeight
				, Gravity.CENTER
				, 0xFFA0A0A0
				, Color.BLACK
				, Typeface.NORMAL
				, txtSize
		);
		setTextView( txtView215
				, valueX
				, valueY + rowPitch + height26
				, width26
				, valueHeight
				, Gravity.CENTER
				, 0xFFA0A0A0
				, Color.BLACK
				, Typeface.NORMAL
				, txtSize
		);
		frame.addView(txtView213,frmMatchParams);
		frame.addView(txtView215,frmMatchParams);
		//画面追加
		layout.addView(frame);
	}
	//ENGINE STOP　パラメータ設定画面
	public static void  LayoutEngineStopParameter(Context context, FrameLayout layout, FrameLayout frame,
												   ListView lvList, TextView txtView300,TextView txtView302,
												   TextView txtView320, String[] language)
	{
		// lvList, txtView300 and txtView302 must be non-null and unparented. language is read at
		// indices 0, 1, 2 and 4, so it needs at least 5 entries.
		int frame_width = layout.getWidth();
		int frame_height = layout.getHeight();
		//FrameLayout用レイアウト作成
		FrameLayout.LayoutParams frmParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT);
		FrameLayout.LayoutParams frmMatchParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT);
		frame.setLayoutParams(frmParams);

		int height22 = frame_height*50/444;		//タイトルの高さ
		//画面タイトル枠作成
		TextView TitleText = new TextView(context);
		// The title size is computed in float here. At 600 px it is 26.35, where the integer form
		// on the other screens gives 26.0.
		setTextView(TitleText, 0, 0, frame_width, height22, Gravity.CENTER|Gravity.CENTER_VERTICAL, Color.WHITE, Color.BLACK, Typeface.BOLD, (frame_height*15.0f/444.0f)*1.3f);
		TitleText.setText(language[0]);
		frame.addView(TitleText,frmMatchParams);
		//値テキストの文字サイズ
		float ListTxtSize=(frame_height*15/444)*1.4f;
		//見出しの文字サイズ
		float txt200S=(frame_height*13/444)*1.3f;
		//help画像取得
		int HelpWidthS = height22*33/50;									//help1ボタンサイズ
		int Yaxis23 = (int)((height22 - HelpWidthS) / 2);						//helpボタンy座標位置１
		int Xaxis23 = frame_width - frame_width*16/613 - HelpWidthS;				//helpボタンX座標位置２
		//help画像取得
		BitmapDrawable bmpDrawableS = (BitmapDrawable)context.getDrawable(R.mipmap.help_button);
		Bitmap bmpSizeS = bmpDrawableS.getBitmap();
		bmpSizeS = Bitmap.createScaledBitmap(bmpSizeS, HelpWidthS, HelpWidthS, true);
		BitmapDrawable bmpDrawS = new BitmapDrawable(context.getResources(),bmpSizeS);
		ImageButton ImageButS = new ImageButton(context);
		ImageButS.setX(Xaxis23);
		ImageButS.setY(Yaxis23);
		ImageButS.setBackground(bmpDrawS);
		frame.addView(ImageButS,frmMatchParams);

		int height25 = frame_height*394/444;	//フレームの高さ
		int width22 = frame_width*549/613;		//フレームの幅
		int height24 = frame_height*2/444;		//枠間の高さ
		int height26 = height25*32/394;			//見出しの高さ
		int width23 = frame_width*32/613;		//フレームの横幅位置
		int width28 = width22*14/549;			//テキストの左余白
		int width24 = width23 + width28;		//テキストのx座標
		//見出しテキスト
		TextView txtViewHead = new TextView(context);
		setTextView( txtViewHead
				, width24
				, height22
				, width22
				, height26
				, Gravity.CENTER_VERTICAL
				, Color.TRANSPARENT
				, 0xFFA0A0A0
				, Typeface.NORMAL
				, txt200S
		);
		txtViewHead.setText(language[1]);
		frame.addView(txtViewHead,frmMatchParams);
		//listview枠設定する
		int listY = height26 + height22;			//listviewのy座標
		// At 444 px: the heading is 32 px, so the list starts at 50 + 32 = 82 and is 50 * 2 + 2 =
		// 102 tall.
		int height28 = height22*2+height24;		//listviewの高さ
		lvList.setX(width23);
		lvList.setY(listY);
		frame.addView(lvList, width22 , height28);
		//枠作成
		int rowY = listY + (height28 + height22 + height24);	//枠のy座標
		LinearLayout btnconfig13 = new LinearLayout(context);
		setLinear(btnconfig13
				, (width23)
				, rowY
				, width22
				, height22
				, Color.WHITE
		);
		frame.addView(btnconfig13,frmMatchParams);
		setTextView( txtView300
				, width24
				, rowY
				, width22*298/549
				, height22
				, Gravity.CENTER_VERTICAL
				, Color.TRANSPARENT
				, Color.BLACK
				, Typeface.NORMAL
				, ListTxtSize
		);
		txtView300.setText(language[2]);
		frame.addView(txtView300,frmMatchParams);

		int valueY = rowY + height22*6/51;		//値テキストのy座標
		int width26 = width22*122/549;			//値テキストの幅
		// Right-aligns the value so it ends width28 inside the box. At 613 px: 32 + 549 - 122 - 14
		// = 445, which ends at 567 against a box edge of 581.
		setTextView( txtView302
				, width23 + width22 - width26 - width28
				, valueY
				, width26
				, height22*39/51
				, Gravity.CENTER
				, 0xFFA0A0A0
				, Color.BLACK
				, Typeface.NORMAL
				, ListTxtSize
		);
		frame.addView(txtView302,frmMatchParams);
		int noteX = width23 + frame_width*20/549;	//説明テキストのx座標
		TextView txtView104 = new TextView(context);
		setTextView(txtView104
				, noteX
				, rowY + (height22 + height24)
				, width22
				, height22
				, Gravity.LEFT
				, Color.TRANSPARENT
				, 0xFFA0A0A0
				, Typeface.NORMAL
				, txt200S
		);
		txtView104.setText(language[4]);
		frame.addView(txtView104,frmMatchParams);
		//画面追加
		layout.addView(frame);
	}
	//ENGINE IDLE TIMER　パラメータ設定画面
	public static void  LayoutEngineIdleTimer(Context context, FrameLayout layout, FrameLayout frame,
											 TextView txtView352,TextView txtView354, String[] language)
	{
		// The frame and both passed TextViews get their ids from SystemFunction.GeneratedId before
		// any view is attached.
		frame.setId(SystemFunction.GeneratedId(frame.getId()));
		txtView352.setId(SystemFunction.GeneratedId(txtView352.getId()));
		txtView354.setId(SystemFunction.GeneratedId(txtView354.getId()));
		// language needs indices 0 to 2. This screen has no help button, so the bitmap size rule
		// of the other screens does not apply.
		int frame_width = layout.getWidth();
		int frame_height = layout.getHeight();
		//FrameLayout用レイアウト作成
		FrameLayout.LayoutParams frmParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT);
		FrameLayout.LayoutParams frmMatchParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT);
		frame.setLayoutParams(frmParams);

		int height22 = frame_height*50/444;		//タイトルの高さ
		float txtSize = (frame_height*15/444)*1.3f;		//文字サイズ
		float subTxtSize = (frame_height*15/444)*1.2f;	//説明文字サイズ
		//画面タイトル枠作成
		TextView TitleText = new TextView(context);
		setTextView(TitleText, 0, 0, frame_width, height22, Gravity.CENTER|Gravity.CENTER_VERTICAL, Color.WHITE, Color.BLACK, Typeface.BOLD, txtSize);
		TitleText.setText(language[0]);

		int height25 = frame_height*394/444;	//フレームの高さ
		int width22 = frame_width*549/613;		//フレームの幅
		int height23 = frame_height*51/444;		//枠の高さ
		int height24 = frame_height*2/444;		//枠間の高さ
		int width23 = frame_width*32/613;		//フレームの横幅位置
		int top = height22 + height25*25/394;	//枠のy座標
		//枠作成
		LinearLayout btnconfigS13 = new LinearLayout(context);
		setLinear(btnconfigS13
				, (width23)
				, top
				, width22
				, height23
				, Color.WHITE
		);
		int width24 = width23 + frame_width*20/549;	//テキストのx座標
		setTextView(txtView352
				, width24
				, top
				, width22*298/549
				, height23
				, Gravity.CENTER_VERTICAL|Gravity.LEFT
				, Color.TRANSPARENT
				, Color.BLACK
				, Typeface.NORMAL
				, txtSize
		);
		txtView352.setText(language[1]);
		//値テキスト
		int valueY = top + height23*6/51;		//値テキストのy座標
		int width26 = width22*122/549;			//値テキストの幅
		int valueHeight = height23*39/51;		//値テキストの高さ
		// Same right-aligned value position as on the engine stop screen, with a 14/549 inset from
		// the box's right edge.
		setTextView( txtView354
				, width23 + width22 - width26 - width22*14/549
				, valueY
				, width26
				, valueHeight
				, Gravity.CENTER
				, 0xFFA0A0A0
				, Color.BLACK
				, Typeface.NORMAL
				, txtSize
		);
		//説明テキスト
		TextView txtView18 = new TextView(context);
		setTextView( txtView18
				, width24
				, top + (height23 + height24)
				, width22
				, height23
				, Gravity.LEFT
				, Color.TRANSPARENT
				, 0xFFA0A0A0
				, Typeface.NORMAL
				, subTxtSize
		);
		txtView18.setText(language[2]);
		// Everything is attached here in one block. The title comes first and the white box before
		// its texts, so the box is drawn underneath them.
		frame.addView(TitleText,frmMatchParams);		//タイトル
		frame.addView(btnconfigS13,frmMatchParams);		//枠１
		frame.addView(txtView352,frmMatchParams);		//枠1
		frame.addView(txtView354,frmMatchParams);		//枠1
		frame.addView(txtView18,frmMatchParams);
		//画面追加
		layout.addView(frame);
	}
	//油圧確認 パラメータ設定画面
	public static void  LayoutOilPressureConfirmsStarted(Context context, FrameLayout layout, FrameLayout frame,
														  TextView txtView372,Switch switch4,
														  TextView txtView374,Switch switch5,
														  String[] language)
	{
		// Both switches and both TextViews must be non-null and unparented, and language needs
		// indices 0 to 3. null is passed as the value view, since these rows use switches instead.
		int frame_width = layout.getWidth();
		int frame_height = layout.getHeight();
		//FrameLayout用レイアウト作成
		FrameLayout.LayoutParams frmParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT);
		FrameLayout.LayoutParams frmMatchParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT);
		frame.setLayoutParams(frmParams);

		int height22 = frame_height*50/444;		//タイトルの高さ
		float txtSize = (frame_height*15/444)*1.3f;		//文字サイズ
		//画面タイトル枠作成
		TextView TitleText = new TextView(context);
		setTextView(TitleText, 0, 0, frame_width, height22, Gravity.CENTER|Gravity.CENTER_VERTICAL, Color.WHITE, Color.BLACK, Typeface.BOLD, txtSize);
		TitleText.setText(language[0]);
		frame.addView(TitleText,frmMatchParams);

		int height25 = frame_height*394/444;	//フレームの高さ
		int width22 = frame_width*549/613;		//枠の幅
		int height23 = frame_height*51/444;		//枠の高さ
		int height24 = frame_height*2/444;		//枠間の高さ
		int width23 = frame_width*32/613;		//枠の横位置
		int top = height22 + height25*25/394;	//最初の枠のy座標
		//枠作成
		LinearLayout btnconfig12 = new LinearLayout(context);
		setLinerLayoutWithTextView(width23
				, top
				, frame_width
				, width22
				, height23
				, txtSize
				, btnconfig12
				, txtView372
				, null
		);
		txtView372.setText(language[1]);
		frame.addView(btnconfig12,frmMatchParams);
		frame.addView(txtView372,frmMatchParams);
		//スイッチ設定
		int width25 = width22*440/549;					//スイッチの左位置
		int Multiplying = (int)((width22 - width25) * 0.9f);	//スイッチの幅
		switch4.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
		float switchX = width23 + width25;
		switch4.setX(switchX);											//スイッチx軸位置
		switch4.setY(top);												//スイッチy軸位置
		switch4.setWidth(Multiplying);
		switch4.setHeight(height23);
		frame.addView(switch4,frmMatchParams);

		TextView txtView13001 =new TextView(context);
		int rowPitch = height23 + height24;		//枠と枠間の高さ
		// The note takes half a row height in the pitch left between the two boxes.
		setTextView( txtView13001
				, width23 + frame_width*14/549
				, top + rowPitch
				, width22
				, height23/2
				, Gravity.LEFT
				, Color.TRANSPARENT
				, Color.BLACK
				, Typeface.NORMAL
				, txtSize
		);
		txtView13001.setText(language[2]);
		frame.addView(txtView13001,frmMatchParams);

		// Skips one full row pitch so the note under row 1 has room. At 444 px: 75 + 106 = 181.
		int secondY = top + rowPitch*2;			//2つ目の枠のy座標
		LinearLayout btnconfig13 = new LinearLayout(context);
		setLinerLayoutWithTextView(width23
				, secondY
				, frame_width
				, width22
				, height23
				, txtSize
				, btnconfig13
				, txtView374
				, null
		);
		txtView374.setText(language[3]);
		frame.addView(btnconfig13,frmMatchParams);
		frame.addView(txtView374,frmMatchParams);
		switch5.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		switch5.setX(switchX);                                            //スイッチx軸位置
		switch5.setY(secondY);                                            //スイッチy軸位置
		switch5.setWidth(Multiplying);
		switch5.setHeight(height23);
		frame.addView(switch5,frmMatchParams);
		//画面追加
		layout.addView(frame);
	}
}

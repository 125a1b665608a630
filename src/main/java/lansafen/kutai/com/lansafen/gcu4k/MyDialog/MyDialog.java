/*
 * Dialog that shows the illustrate1_dialog layout with animated entry and exit. show starts a
 * translate animation on the inflated root view. dismiss plays a downward slide and closes the
 * window only when that animation ends, and the Menu key triggers that same animated dismiss.
 */
package lansafen.kutai.com.lansafen.gcu4k.MyDialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import lansafen.kutai.com.lansafen.R;

/**
*自定义Dialog动画
*/
public class MyDialog extends Dialog {
 
	private View mMainLayout;
	
	private Animation mShowAnim;
	
	private Animation mHideAnim;
	
	public MyDialog(Context context) {
		super(context);
		
		createShowAnim();
		createHideAnim();
		
		// Inflated up front so that onCreate and both animations work on the same view.
		mMainLayout = View.inflate(context, R.layout.illustrate1_dialog, null);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(mMainLayout);
	}
	
	/**
	 * 创建Dialog进入动画
	 */
	private void createShowAnim()
	{
		// Absolute pixel offsets: the content moves from its place to 100 px right and 100 px down
		// over 5 seconds.
		mShowAnim = new TranslateAnimation(0 ,100 , 0, 100);
		mShowAnim.setDuration(5000);
	}
	
	/**
	 * 创建隐藏动画
	 */
	private void createHideAnim()
	{
		// Relative to the view's own size, Y goes from 0 to 1, so the content slides down by its
		// full height in half a second.
		mHideAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF ,0 , Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1);
		mHideAnim.setDuration(500);
	}
	
	/**
	 * 对话框显示方法，这里Show动画效果；
	 */
	public void show()
	{
		super.show();
		mMainLayout.startAnimation(mShowAnim);
	}
	
	private void dismissDialog()
	{
		// Calls Dialog's own dismiss; the overriding dismiss below would start the hide animation
		// again instead of closing.
		super.dismiss();
	}
	
	@Override
	public void dismiss()
	{
		mHideAnim.setAnimationListener(new Animation.AnimationListener()
		{
			@Override
			public void onAnimationStart(Animation animation) {}
			
			@Override
			public void onAnimationRepeat(Animation animation) {}
			
			@Override
			public void onAnimationEnd(Animation animation)
			{
				dismissDialog();
			}
		});
		
		mMainLayout.startAnimation(mHideAnim);
	}
	
	@Override
	public boolean onKeyDown (int keyCode, KeyEvent event)
	{
		switch (keyCode)
		{
		case KeyEvent.KEYCODE_MENU:
			dismiss();
			break;
		}
		
		// Every key, including Menu after the animated dismiss starts, still goes to the default
		// handling.
		return super.onKeyDown(keyCode, event);
	}
}

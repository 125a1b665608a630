/*
 * Turns touch events into four-way swipe callbacks by passing each event to a GestureDetector,
 * whose listener classifies every fling. The larger of the horizontal and vertical distances picks
 * the axis. Distance and speed along that axis must both exceed 100 before one subclass hook runs;
 * otherwise the fling is ignored.
 */
package lansafen.kutai.com.lansafen.login.gcuuserpanel.tabs.interfaces;

import android.content.Context;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public abstract class OnSwipeTouchListener implements View.OnTouchListener {

    private final GestureDetector gestureDetector;

    public OnSwipeTouchListener (Context ctx){
        gestureDetector = new GestureDetector(ctx, new GestureListener());
    }

    private final class GestureListener extends GestureDetector.SimpleOnGestureListener {

        private static final int SWIPE_THRESHOLD = 100;
        private static final int SWIPE_VELOCITY_THRESHOLD = 100;
        @Override
        public boolean onDown(MotionEvent e){
            return true;
        };

        @Override
        public boolean onFling(MotionEvent e1,MotionEvent e2,float velocityX,float velocityY){
            Log.e("Motion", "OnMotion");
            try{
                float diffY=e2.getY()-e1.getY();
                float diffX=e2.getX()-e1.getX();
                // Ties go to the vertical branch: when |dx| equals |dy| the Y thresholds are
                // checked. Example: dx 150 at 300 px/s calls onSwipeRight, while dx 150 at 80 px/s
                // calls nothing.
                if(Math.abs(diffX)>Math.abs(diffY)){
                    if(Math.abs(diffX)>SWIPE_THRESHOLD&&Math.abs(velocityX)>SWIPE_VELOCITY_THRESHOLD){
                        if(diffX>0){
                            onSwipeRight();
                        }else{
                            onSwipeLeft();
                        }
                    }
                }else if(Math.abs(diffY)>SWIPE_THRESHOLD&&Math.abs(velocityY)>SWIPE_VELOCITY_THRESHOLD){
                    if(diffY>0){
                        onSwipeDown();
                    }else{
                        onSwipeUp();
                    }
                }
            }catch(Exception e){
                e.printStackTrace();
            }
            // The fling is always reported as unconsumed, whether or not a hook ran.
            return false;
        }
    }

    @Override
    public  boolean onTouch(View v,MotionEvent event){
        // The view's consumption follows the detector, so down events count as consumed through
        // onDown.
        return gestureDetector.onTouchEvent(event);
    }
    public abstract void onSwipeRight();

    public abstract void onSwipeLeft();

    public abstract void onSwipeUp();

    public abstract void onSwipeDown();


}

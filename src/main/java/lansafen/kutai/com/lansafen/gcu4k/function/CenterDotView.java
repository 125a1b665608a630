/*
 * Draws a filled dot centred in the view, gray until setDotColor changes it; reset and setDotColor
 * both redraw.
 */
package lansafen.kutai.com.lansafen.gcu4k.function;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class CenterDotView extends View {
    Paint _paint = new Paint();
    private float left;
    private float top;
    private float cx;
    private float cy;
    private int drawEdge;
    private boolean initFlag = false;
    public CenterDotView(Context context) {
        super(context);
    }

    public CenterDotView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CenterDotView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    /**
     * Geometry is computed once, on the first draw, so later size changes leave the dot where it
     * was. For a 400x300 view, drawEdge is 150, left 125, top 75 and the centre (200, 150); the
     * divisions are integer, so odd sizes truncate.
     */
    private void init(Canvas canvas) {
        if(!initFlag) {
            _paint.setColor(Color.GRAY);
            initFlag = true;
            if(getWidth()>getHeight()){
                this.drawEdge = getHeight();
            }else {
                this.drawEdge = getWidth();
            }
            this.drawEdge = this.drawEdge/2;
            left = (getWidth() - this.drawEdge) / 2;
            top = (getHeight() - this.drawEdge) / 2;
            cx = left + this.drawEdge / 2;
            cy = top + this.drawEdge / 2;
        }
    }

    public void reset() {
        _paint.setColor(Color.GRAY);
        invalidate();
    }

    public void setDotColor(int color) {
        _paint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        init(canvas);
        // The radius is half of drawEdge, a quarter of the shorter side, which is 75 in the
        // example above.
        canvas.drawCircle(cx, cy, drawEdge / 2, _paint);
    }

}

/*
 * Loads seven status icons from app resources once and lays out those marked shown in a row
 * extending left from a fixed x position. Callers toggle an icon through getDrawable, which
 * repositions every shown icon whenever that icon's shown state changes, then returns it for
 * drawing.
 */
package lansafen.kutai.com.lansafen.gcu4k.function;

import android.content.Context;
import android.graphics.drawable.Drawable;

import lansafen.kutai.com.lansafen.R;

import java.util.Arrays;

public class state_icon {
    int leftImage;
    int topImage;
    int sideImage;
    float padImage;
    public Drawable[] drawables;
    /**
     * Parallel to drawables: whether each icon takes a slot in the row; all start hidden.
     */
    boolean[] bShown;

    public static final int INDEX_SERVICE = 0;
    public static final int INDEX_LOCATION = 1;
    public static final int INDEX_ADMIN = 2;
    public static final int INDEX_USER = 3;
    public static final int INDEX_SETTING = 4;
    public static final int INDEX_BLOCACK_HEAT = 5;
    public static final int INDEX_PROGRAM_OUT = 6;

    public state_icon(Context Acontext, int left, int width, float padding, int top){
        leftImage = left;
        topImage = top;
        sideImage = width;
        padImage = padding;

        drawables = new Drawable[7];
        bShown = new boolean[drawables.length];
        Arrays.fill(bShown, false);
        drawables[INDEX_LOCATION] = Acontext.getDrawable(R.mipmap.location_arrow);
        drawables[INDEX_SERVICE] = Acontext.getDrawable(R.mipmap.connect_service);
        drawables[INDEX_USER] = Acontext.getDrawable(R.mipmap.view);
        drawables[INDEX_ADMIN] = Acontext.getDrawable(R.mipmap.admin);
        drawables[INDEX_SETTING] = Acontext.getDrawable(R.mipmap.setting_icon);
        drawables[INDEX_BLOCACK_HEAT] = Acontext.getDrawable(R.mipmap.bloack_heat);
        drawables[INDEX_PROGRAM_OUT] = Acontext.getDrawable(R.mipmap.program_out);
    }

    public Drawable getDrawable(int idx, boolean bUseIt){
        int pos=0;
        // Layout runs only when the flag changes; requesting the current state returns the
        // drawable with bounds untouched, and an idx outside 0 to 6 throws.
        if(bShown[idx] == false && bUseIt == true){
            bShown[idx] = bUseIt;
            for(int index=0; index < drawables.length; index++){
                if(bShown[index] == false){
                    continue;
                }
                // The float sum is truncated to int each step: with side 40 and padding 5.5, pos
                // goes 45 then 90, so the lowest-index shown icon spans leftImage-45 to
                // leftImage-5.
                pos += sideImage+padImage;
                drawables[index].setBounds(leftImage - pos, topImage, leftImage - pos + sideImage, topImage + sideImage);
            }
        }else if(bShown[idx] == true && bUseIt == false){
            bShown[idx] = bUseIt;
            for(int index=0; index < drawables.length; index++){
                if(bShown[index] == false){
                    continue;
                }
                pos += sideImage+padImage;
                drawables[index].setBounds(leftImage - pos, topImage, leftImage - pos + sideImage, topImage + sideImage);
            }
        }
        return drawables[idx];
    }
}

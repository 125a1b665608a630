/*
 * Shared colour constants in ARGB form, each with a fully opaque alpha byte, used by the keypad
 * for its background, display and key colours.
 */
package lansafen.kutai.com.lansafen.gcu4k.SystemConfigLayout;

public class MyColor {
	public static final int colorAccent = 0xff2196f3;
	public static final int YELLOW = 0xff9f9f00;
	public static final int GRAY = 0xffa0a0a0;
	public static final int GREEN = 0xff4bd865;
	public static final int BLUE = 0xff0080ff;//蓝色
	public static final int DEEPBLUE = 0xff0000ff;//深蓝色
	public static final int WHITE = 0xffffffff;
	public static final int CONFIG_BACKGROUND = 0xfff0eff5;
	public static final int BLACK = 0xff000000;
}

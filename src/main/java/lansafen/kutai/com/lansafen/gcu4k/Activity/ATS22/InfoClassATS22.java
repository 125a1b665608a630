package lansafen.kutai.com.lansafen.gcu4k.Activity.ATS22;

import android.content.Context;

import lansafen.kutai.com.lansafen.gcu4k.communication.DeviceInfo;

/**
 * 類別：Object of device message class
 * 繼承：Object
 */

public class InfoClassATS22 {
	/*-----------------------------Information of ATS22----------------------------*/
	public static DeviceInfo deviceInfo;
	//Genset
	public float v31Genset;
	public float v23Genset;
	public float v12Genset;
	public float hzGenset;
	//Normal
	public float v31Normal;
	public float v23Normal;
	public float v12Normal;
	public float hzNormal;

	public int intSwitchMode;
	/**
	 * The temporary switch mode starts at 0, while intSwitchMode keeps the default int value.
	 */
	public int intSwitchModeTmp=0;

	/**
	 * deviceInfo is static, so each new instance replaces the device information seen through
	 * every instance.
	 */
	public InfoClassATS22(Context context) {
		/*Create device information object*/
		deviceInfo=new DeviceInfo();
		//region <Variable Initialization>
		v31Genset=0;
		v23Genset=0;
		v12Genset=0;
		hzGenset=0;
		v31Normal=0;
		v23Normal=0;
		v12Normal=0;
		hzNormal=0;
		//endregion
	}
}

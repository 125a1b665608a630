/*
 * Carries three string maps plus a device type and a command code between Android components as a
 * Parcelable. writeToParcel and createFromParcel must keep the same order: map, map1, map2,
 * deviceType, cmd. setMap and setMap1 store the caller's map itself rather than a copy, so later
 * changes made by the caller show through, while map2 has no setter and is filled directly.
 */
package lansafen.kutai.com.lansafen.gcu4k.function;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

public class ParcelMap implements Parcelable
{
    public HashMap<String, String> map;
    public HashMap<String, String> map1;
    public HashMap<String, String> map2;
    public int deviceType;
    public int cmd;

    public ParcelMap()
    {
        map = new HashMap<>();
        map1 = new HashMap<>();
        map2 = new HashMap<>();
    }

    public void setMap(HashMap<String, String> hashmap)
    {
        map = hashmap;
    }

    public void setMap1(HashMap<String, String> hashmap)
    {
        map1 = hashmap;
    }

    public void writeToParcel(Parcel parcel, int i)
    {
        parcel.writeMap(map);
        parcel.writeMap(map1);
        parcel.writeMap(map2);
        parcel.writeInt(deviceType);
        parcel.writeInt(cmd);
    }

    public int describeContents()
    {
        return 0;
    }

    public static final Parcelable.Creator<ParcelMap> CREATOR = new Parcelable.Creator<ParcelMap>()
    {
        public ParcelMap createFromParcel(Parcel parcel)
        {
            ParcelMap parcelmap = new ParcelMap();
            // Each read must match the matching write in writeToParcel; swapping two lines would
            // put the maps in the wrong fields.
            parcelmap.map = parcel.readHashMap(java.util.HashMap.class.getClassLoader());
            parcelmap.map1 = parcel.readHashMap(java.util.HashMap.class.getClassLoader());
            parcelmap.map2 = parcel.readHashMap(java.util.HashMap.class.getClassLoader());
            parcelmap.deviceType = parcel.readInt();
            parcelmap.cmd = parcel.readInt();
            return parcelmap;
        }

        public ParcelMap[] newArray(int i)
        {
            return new ParcelMap[i];
        }

    };

    public void getMap(HashMap<String, String> hashmap)
    {
    }

}

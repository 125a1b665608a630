/*
 * Holds one outgoing packet: a fixed 1024-int buffer whose first length entries, set by
 * moveArrays, are valid.
 */
package lansafen.kutai.com.lansafen.gcu4k.SystemConfig;

public class PacketInfo {
    public int length = 0;
    public int[] arrays = new int[1024];

    public void moveArrays(int[] arrays){
        this.length = arrays.length;
        System.arraycopy(arrays, 0, this.arrays, 0, this.length);
    }
}

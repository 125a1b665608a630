/*
 * Sixteen-entry int tables kept as public static, non-final arrays, with no methods. Each table
 * holds nonzero values at some positions and zero at the rest. Because nothing is final, any code
 * can replace a table or overwrite its entries.
 */
package lansafen.kutai.com.lansafen.gcu4k.Activity.BTB;

public class AlarmClassBTB {

    /**
     * The two ATS33 tables below hold the same values as these two, position for position. Each is
     * a separate array, so changing one does not change its twin.
     */
    public static int[] ATS34_ITEM_110 = {0, 0, 0, 0, 0, 0, 0, 0, 0, 170, 171, 172, 173, 178, 174, 0};
    public static int[] ATS34_ITEM_111 = {0, 0, 0, 0, 0, 0, 0, 0, 0, 165, 166, 167, 168, 177, 169, 0};
    public static int[] ATS33_ITEM_110 = {0, 0, 0, 0, 0, 0, 0, 0, 0, 170, 171, 172, 173, 178, 174, 0};
    public static int[] ATS33_ITEM_111 = {0, 0, 0, 0, 0, 0, 0, 0, 0, 165, 166, 167, 168, 177, 169, 0};

    //PLC IO 事件(1)
    public static int[] ATSPLC_ITEM_123 = {0, 132, 133, 134, 135, 136, 137, 0, 0, 0, 0, 0, 0, 0, 0, 0};

    /**
     * Positions 0 to 10 are nonzero here and 11 to 15 are zero, while AMF10_ITEM_138 below has a
     * nonzero value in all 16 positions.
     */
    public static int[] AMF10_ITEM_136 = {3, 4, 36, 21, 22, 13, 18, 5, 51, 130, 136, 0, 0, 0, 0, 0};

    public static int[] AMF10_ITEM_138 = {1, 2, 35, 19, 20, 11, 12, 29, 46, 16, 14, 17, 126, 127, 139, 140};

    public static int[] ATSPLC_ITEM_124 = {0, 126, 127, 128, 129, 130, 131, 0, 0, 0, 0, 0, 0, 0, 0, 0};

    //ATS_IO 事件
    public static int[] ATS22_ITEM_109 = {0, 0, 0, 0, 0, 0, 0, 0, 0, 126, 127, 128, 129, 130, 0, 0};
    public static int[] ATS22_ITEM_110 = {0, 0, 0, 0, 0, 0, 0, 0, 0, 132, 133, 134, 135, 136, 0, 0};

    //ATSPLC_ITEM_123 相同
    public static int[] BTB_ITEM_0x120 = {0, 132, 133, 134, 135, 136, 137, 0, 0, 0, 0, 0, 0, 0, 0, 0};

    //ATSPLC_ITEM_124 相同
    public static int[] BTB_ITEM_0x121 = {0, 126, 127, 128, 129, 130, 131, 0, 0, 0, 0, 0, 0, 0, 0, 0};

    /**
     * Only position 12 is nonzero in this table.
     */
    public static int[] BTB_ITEM_0x11d = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 154, 0, 0, 0};
}

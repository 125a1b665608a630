/*
 * Stand-in for the vendor's controllers (generator and transfer-switch controllers) that sit behind
 * the device-link relay, used because the real ones can't be had here. RelayStandIn serves them.
 *
 * One Device per serial. Its register memory (mem: register -> value) starts from a small table per
 * device type and is rendered into the frames the app's parsers read; the app's config writes change
 * mem, so the next frames show the new values. Three frame families:
 *  SECTIONS  GCU4K 16/17, BTB 19/24/28/40: 'S' (0x53) frames as SystemMemGCU4K/SystemMemBTB.setSystemAll
 *            read them. Keys are item numbers; an item longer than 4 bytes keeps its bytes 4..7 under
 *            item|0x10000 and 8..11 under item|0x20000 (as the parsers' slot+2 and slot+3).
 *  REGISTERS GCU3000 1, AMF10 2, ATSPLC 3, GCU100 4, ATS33 8, ATS34 9, ATS22 10: 0x31 (info, addresses
 *            from 100) and 0x32 (config, from 1) frames of tag/high/low records as the SystemMem*
 *            GetCmd_0x31/0x32_rxData read them. Keys are addresses; values are plain numbers (TENTHS
 *            registers in tenths), the wire's BCD and byte order are applied here. GCU100/GCU3000 and
 *            the ATS types raise (and log) or clear their volt alarm bits as a reading crosses a
 *            limit of their settings; an ATS's switch position follows its mode (see limitsAndSwitch).
 *  NANYA     29: 'c' (0x63) frames as NanYaItemStructs.setAllMemory reads them. Keys are item ids
 *            (config below 0x100, information from 0x100) of items up to 4 bytes; longer items are
 *            byte blocks in blobs.
 * BTB and AMF10 raise their alarm registers while a live reading is past a limit of their settings
 * (and log the alarm), close the breaker their mode asks for, show generator readings only while
 * their engine runs, take the AMF10's engine keys and the BTB's factory restore as commands, and
 * offer a firmware update when their web record says so.
 * Readings are in the units and scale the app's parsers and screens read (GCU4K: tenths of V, A, Hz,
 * °C, psi, %; W, var, VA; the C01's J1939 block as raw SPN values). GCU4K 16/17 (gcu4kAlarms) raise
 * and clear their shutdown/warning registers when a reading crosses a limit in their settings, and
 * log the event; a factory restore (0x53) puts the table's settings back; 'W' clears the current
 * reading calibration. NanYa (nanyaItems) computes its difference item and its warning/fault flags
 * from the readings and the items' limits.
 */
package stub.relay;

import lansafen.kutai.com.lansafen.gcu4k.Activity.BTB.AlarmClassBTB;
import lansafen.kutai.com.lansafen.gcu4k.Activity.NanYa.struct.NanYaItemStructs;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

class Device {
    static final int SECTIONS = 0, REGISTERS = 1, NANYA = 2;
    /** Kinds of REGISTERS info register: raw 16 bits, tenths sent as BCD (tag FE), whole number sent as BCD. */
    static final int RAW = 0, TENTHS = 1, WHOLE = 2;

    /** What one device type looks like to the app. */
    static final class Model {
        int family, num;
        String version = "V1.00";
        int[][] sections = {}; // SECTIONS: {count offset, first item, last item, bytes per entry}
        int[] longItems = {};  // SECTIONS: item, bytes, for entries longer than their section's
        int[] config = {};     // pairs: register, initial value
        int[] info = {};       // quads: register, nominal value, jitter, kind
        boolean bcdConfig;     // REGISTERS: config values travel as BCD
        boolean plc;           // ATSPLC: tags 0x80/0x90, info values low byte first
        int[] swapped = {};    // ATSPLC config registers whose value the 0x32 frame sends low byte first
        int[] modeRule = {};   // command register, target, shift, kept target bits, keep command?, then code/mode pairs
        String[] names = {};   // NANYA item names
        boolean recordNum;     // the device number is the web record's (GCU4K: 5 and 6 are 400 Hz models)
        /**
         * GCU100/GCU3000/ATS volt limits, rows of 10: first of three volt registers (tenths), limit register
         * (tens of volts), 1 over / 0 under, action register (1 = shutdown; 0: none), warning register and
         * bit, shutdown register and bit, warning event, shutdown event.
         */
        int[] limits = {};
        /**
         * ATS switch: status register, normal and generator closed bits, first normal and generator volt
         * registers, to-generator register and bit, to-normal register and bit, mode register and shift,
         * AUTO code, two TEST/MANU codes.
         */
        int[] transfer = {};
    }

    static Model model(int type) {
        Model m = new Model();
        switch (type) {
            case 16: case 17: // GCU4K C01 / C02 (SystemMemGCU4K, EveryDeviceParam)
                m.family = SECTIONS; m.num = 1; m.version = "V3.05"; m.recordNum = true;
                m.sections = type == 16
                        ? new int[][]{{7, 1, 0x68, 2}, {8, 263, 0x13C, 4}, {9, 0x200, 0x247, 4}, {10, 0x300, 0x304, 2}}
                        : new int[][]{{7, 1, 0x68, 2}, {8, 263, 0x13C, 4}, {10, 0x300, 0x304, 2}};
                m.longItems = new int[]{0x139, 10}; // INF_KWH: count, then the reset date (Reset_kw_hour)
                m.config = new int[]{1, 1, 3, 5, 4, 5, 7, 400, 8, 400, // switch command (auto), audio, voice, rated volts
                        9, 0x8000 | 110, 10, 0x8000 | 120, 11, 5, 12, 0x8000 | 90, 13, 0x8000 | 80, 14, 5, // volt limits %, bit 15 = on
                        0x0F, 500, 0x10, 5, 0x12, 0x8000 | 90, 0x13, 0x8000 | 100, 0x14, 10, // CT 500/5 A, current limits
                        0x15, 1, 0x16, 0x8000 | 110, 0x17, 0x8000 | 115, 0x18, 5, 0x19, 0x8000 | 90, 0x1A, 0x8000 | 85, 0x1B, 5, // 50 Hz
                        0x1C, 1, 0x1E, 120, 0x1F, 1, 0x20, 5, 0x23, 0x8000 | 95, 0x24, 0x8000 | 100, 0x25, 5,
                        0x2A, 0x8000 | 20, 0x2B, 0x8000 | 15, 0x2C, 5, 0x41, 3, 0x42, 5, 0x43, 8, 0x45, 15, 0x46, 10, 0x4A, 5,
                        0x51, 250, 0x55, 0x04, 0x56, 10, 0x57, 0x8000 | 1, 0x59, 3, // 0x55 bit 2: settings enabled; Modbus on, address 1
                        0x65, 1650, 0x66, 1700, 0x67, 1350, 0x68, 1300, // rpm limits
                        0x30, 2, 0x34, 0x8000 | 20, 0x35, 0x8000 | 10, 0x36, 5, // fuel level from the sender, low fuel %
                        0x39, 1, 0x3B, 5, 0x3E, 5, 0x47, 0x8001, 0x48, 0x8001, 0x4B, 0x8000, // input A: generator alarm (NO); sensors in
                        0x4C, 0x8000 | 22, 0x4D, 0x8000 | 32, 0x4E, 20, 0x4F, 18, 0x50, 5, // battery V, charge V (off), delay s
                        0x11, 1, 0x26, 5, 0x2D, 15, 0x2E, 5, 0x5A, 25, 0x5B, 0x2814, // off, each inside its keypad's range
                        0x64, 0x8000, 0x300, 5}; // GPS on; theft sensitivity
                m.info = new int[]{0x107, 4000, 15, 0, 0x108, 4000, 15, 0, 0x109, 4000, 15, 0, // L-L volts, tenths
                        0x10A, 2310, 10, 0, 0x10B, 2310, 10, 0, 0x10C, 2310, 10, 0, 0x10D, 500, 2, 0, // L-N volts, Hz
                        0x10E, 1, 0, 0, 0x10F, 1200, 30, 0, 0x110, 1180, 30, 0, 0x111, 1210, 30, 0, // mode auto, amps
                        0x112, 272, 1, 0, 0x113, 750, 2, 0, 0x114, 450, 5, 0, 0x115, 820, 5, 0, 0x116, 3000, 5, 0, // V, %, psi, °C: tenths
                        0x11A, 0x0001, 0, 0, 0x126, 0x000F, 0, 0, // status 1 bit 0: remote control; power factors +
                        0x127, 95, 1, 0, 0x128, 95, 1, 0, 0x129, 95, 1, 0, // power factor, hundredths; powers in W, var, VA
                        0x12A, 26300, 200, 0, 0x12B, 25900, 200, 0, 0x12C, 26500, 200, 0, 0x12D, 8600, 100, 0, 0x12E, 8500, 100, 0,
                        0x12F, 8700, 100, 0, 0x130, 27700, 200, 0, 0x131, 27300, 200, 0, 0x132, 27900, 200, 0,
                        0x133, 78700, 300, 0, 0x134, 25800, 200, 0, 0x135, 21600000, 0, 0, 0x136, 74040, 0, 0, // 120 h to service, 1234 h run
                        0x139, 12345, 0, 0, 0x13B, 95, 1, 0, 0x13C, 1500, 5, 0};
                if (type == 16) m.info = concat(m.info, j1939());
                m.modeRule = new int[]{1, 0x10E, 0, 0, 1, 1, 1, 2, 2, 3, 4}; // command 1/2/3 -> mode auto/off/manual
                return m;
            case 19: case 24: case 28: case 40: // BTB (SystemMemBTB)
                m.family = SECTIONS; m.num = 0x102; m.version = "V2.01"; // 380 V model
                m.sections = new int[][]{{7, 1, 41, 2}, {8, 256, 314, 4}};
                m.longItems = new int[]{314, 8}; // INF_BTB_DATE: date word, time word
                m.config = new int[]{1, 1, 5, 10, 6, 5, 7, 3, 8, 180, 9, 3, // mode auto, transfer delays s
                        10, 420, 11, 340, 12, 5, 13, 55, 14, 45, 15, 5, 16, 420, 17, 340, 18, 5, 19, 55, 20, 45, 21, 5,
                        25, 1, 26, 10, 27, 1, 28, 30, 34, 1, 35, 1, 37, 3}; // 27: every week (1-based); 34 bit 0: remote switching enabled
                m.info = new int[]{256, 3800, 15, 0, 257, 3800, 15, 0, 258, 3800, 15, 0, 259, 2190, 10, 0, 260, 2190, 10, 0,
                        261, 2190, 10, 0, 262, 500, 2, 0, 263, 3790, 15, 0, 264, 3790, 15, 0, 265, 3790, 15, 0,
                        266, 2188, 10, 0, 267, 2188, 10, 0, 268, 2188, 10, 0, 269, 499, 2, 0, 270, 1, 0, 0,
                        271, 850, 20, 0, 272, 840, 20, 0, 273, 860, 20, 0, 274, 272, 1, 0, 275, 80, 0, 0, 282, 1, 0, 0};
                return m;
            case 10: // ATS22 (SystemMemATS22): config raw, volt limits in tens of volts
                m.family = REGISTERS; m.num = 19; m.version = "V2.10"; // model 19: ATS-22A
                m.config = new int[]{2, 1, 4, 10, 5, 5, 6, 3, 7, 240, 8, 3, 9, 25, 10, 19, 11, 5, 12, 55, 13, 45, 14, 5,
                        15, 25, 16, 19, 17, 5, 18, 55, 19, 45, 20, 5, 24, 1, 25, 10, 26, 1, 27, 30, 32, 3, 33, 1, 34, 1, 35, 3};
                m.info = ats(100, 0x8100);
                m.modeRule = new int[]{114, 114, 13, 0x1FFF, 0, 2, 1, 4, 2, 8, 4}; // code 2/4/8 -> mode bits 13-15
                m.limits = new int[]{100, 9, 1, 0, 109, 9, 109, 9, 126, 126, 100, 10, 0, 0, 109, 10, 109, 10, 127, 127,
                        103, 15, 1, 0, 110, 9, 110, 9, 132, 132, 103, 16, 0, 0, 110, 10, 110, 10, 133, 133};
                m.transfer = new int[]{108, 0x40, 0x80, 100, 103, 111, 0x1000, 112, 0x2, 114, 13, 4, 1, 1};
                return m;
            case 8: // ATS33 (SystemMemATS33)
                m.family = REGISTERS; m.num = 1; m.version = "V1.30";
                m.config = new int[]{3, 1, 5, 10, 6, 10, 7, 5, 8, 5, 9, 240, 10, 3, 11, 25, 12, 19, 13, 5, 14, 55, 15, 45,
                        16, 5, 17, 25, 18, 19, 19, 5, 20, 55, 21, 45, 22, 5, 24, 1, 25, 1, 26, 3};
                m.info = ats(101, 0x8100);
                m.modeRule = new int[]{114, 114, 13, 0x1FFF, 0, 2, 1, 4, 2, 8, 4};
                m.limits = g1g2(11, 17);
                m.transfer = new int[]{109, 0x40, 0x80, 101, 104, 113, 0x1000, 113, 0x10, 114, 13, 4, 1, 1};
                return m;
            case 9: // ATS34 (SystemMemATS34)
                m.family = REGISTERS; m.num = 1; m.version = "V1.40";
                m.config = new int[]{2, 1, 4, 1, 5, 0x010A, 6, 5, // 5: duty 10 h, 1 start (bits 8-11)
                        7, 240, 8, 3, 9, 25, 10, 19, 11, 5, 12, 55, 13, 45, 14, 5,
                        15, 25, 16, 19, 17, 5, 18, 55, 19, 45, 20, 5, 22, 1, 23, 1, 24, 3};
                m.info = ats(101, 0x8100);
                m.modeRule = new int[]{114, 114, 13, 0x1FFF, 0, 2, 1, 4, 2, 8, 4};
                m.limits = g1g2(9, 15);
                m.transfer = new int[]{109, 0x40, 0x80, 101, 104, 113, 0x1000, 113, 0x10, 114, 13, 4, 1, 1};
                return m;
            case 1: // GCU3000 (SystemMemGCU3000): config BCD
                m.family = REGISTERS; m.num = 1; m.version = "V3.00"; m.bcdConfig = true;
                m.config = new int[]{1, 1, 2, 1, 5, 5, 6, 19, 8, 25, 12, 10, 13, 10, 14, 3, 16, 5, 17, 1, 19, 55, 20, 45, 21, 1,
                        24, 10, 25, 1, 26, 20, 27, 15, 29, 1, 32, 5, 33, 1, 34, 10, 35, 11, 37, 40, 39, 11, 40, 15,
                        41, 5, 42, 3, 43, 8, 44, 1, 45, 1, 47, 15, 49, 60, 50, 10, 51, 10, 52, 1, 54, 5, 57, 5, 58, 1,
                        60, 5, 61, 1, 62, 250, 69, 1, 70, 1, 71, 4};
                m.info = new int[]{0x64, 2300, 15, TENTHS, 0x65, 2300, 15, TENTHS, 0x66, 2300, 15, TENTHS, // 230 V 3P3W
                        0x6A, 1205, 30, TENTHS, 0x6B, 1190, 30, TENTHS, 0x6C, 1210, 30, TENTHS, 0x6D, 500, 2, TENTHS,
                        0x6E, 45, 0, WHOLE, 0x6F, 82, 0, WHOLE, 0x70, 1234, 0, WHOLE, 0x71, 272, 1, TENTHS, // oil psi, temp °C
                        0x72, 5678, 0, WHOLE, 0x7D, 120, 0, WHOLE, 0x7E, 30, 0, WHOLE, 0x83, 1, 0, RAW, 0x89, 0, 0, RAW};
                m.limits = new int[]{0x64, 8, 1, 9, 0x89, 2, 0x88, 6, 3, 1, 0x64, 6, 0, 7, 0x89, 3, 0x88, 7, 4, 2}; // 0x89 warnings, 0x88 shutdowns
                return m;
            case 4: // GCU100 (SystemMemGCU100): config BCD
                m.family = REGISTERS; m.num = 1; m.version = "V1.10"; m.bcdConfig = true;
                m.config = new int[]{1, 0, 2, 1, 5, 5, 6, 19, 8, 25, 12, 8, 13, 10, 14, 90, 16, 55, 17, 5, 18, 45, 19, 5,
                        21, 1, 25, 10, 27, 10, 28, 5, 29, 3, 30, 8, 31, 1, 32, 1, 33, 10, 34, 15, 36, 60, 37, 11,
                        38, 15, 39, 10, 40, 50, 43, 10, 46, 5, 49, 5, 51, 250, 54, 1, 55, 1, 56, 3};
                m.info = new int[]{100, 2300, 15, TENTHS, 101, 2300, 15, TENTHS, 102, 2300, 15, TENTHS, // 230 V 3P3W
                        106, 1205, 30, TENTHS, 107, 1190, 30, TENTHS, 108, 1210, 30, TENTHS, 109, 500, 2, TENTHS,
                        111, 30, 0, WHOLE, 112, 1234, 0, WHOLE, 113, 272, 1, TENTHS, 125, 120, 0, WHOLE,
                        131, 0, 0, RAW, 138, 0, 0, RAW}; // 131: mode auto
                m.limits = new int[]{100, 8, 1, 9, 136, 0, 138, 0, 3, 1, 100, 6, 0, 7, 136, 1, 138, 1, 4, 2}; // 136 warnings, 138 shutdowns
                return m;
            case 2: // AMF10 (SystemMemAMF10): config BCD, tag FC only
                m.family = REGISTERS; m.num = 1; m.version = "V1.20"; m.bcdConfig = true;
                m.config = new int[]{1, 1, 2, 10, 3, 5, 4, 60, 5, 10, 8, 25, 9, 19, 10, 5, 13, 25, 14, 19, 15, 5,
                        17, 55, 18, 5, 19, 45, 20, 5, 25, 6, 26, 3, 27, 10, 30, 5, 32, 5, 34, 5, 36, 11, 37, 15, // 26: 150 A (x 50 A)
                        38, 5, 39, 3, 40, 8, 41, 1, 42, 15, 45, 5, 48, 5, 54, 1, 55, 1, 56, 3};
                m.info = new int[]{0x64, 2200, 10, TENTHS, 0x65, 2200, 10, TENTHS, 0x66, 2200, 10, TENTHS, 0x6D, 500, 2, TENTHS,
                        0x6F, 30, 0, WHOLE, 0x70, 321, 0, WHOLE, 0x71, 126, 1, TENTHS,
                        0x73, 2300, 10, TENTHS, 0x74, 2300, 10, TENTHS, 0x75, 2300, 10, TENTHS,
                        0x79, 455, 10, TENTHS, 0x7A, 450, 10, TENTHS, 0x7B, 460, 10, TENTHS, 0x7C, 500, 2, TENTHS,
                        0x7D, 100, 0, RAW, 0x83, 0, 0, RAW, 0x8A, 0, 0, RAW}; // 0x83: mode auto
                return m;
            case 3: // ATSPLC (SystemMemATSPLC): binary values, tags 0x80/0x90
                m.family = REGISTERS; m.num = 1; m.version = "V1.00"; m.plc = true;
                m.swapped = new int[]{7, 8, 10};
                m.config = new int[]{1, 0, 5, 1, 6, 5, 7, 10, 8, 5, 9, 3, 10, 300, 11, 3,
                        13, 1, 15, 1, 16, 1, 17, 10, 19, 30, // exercise on, every week, Sunday 10:00, 30 min
                        20, 25, 21, 24, 22, 19, 23, 20, 24, 5, 25, 55, 26, 54, 27, 45, 28, 46, 29, 5,
                        30, 25, 31, 24, 32, 19, 33, 20, 34, 5, 35, 55, 36, 54, 37, 45, 38, 46, 39, 5, 51, 1, 52, 1, 53, 3};
                m.info = new int[]{100, 4000, 15, TENTHS, 101, 4000, 15, TENTHS, 102, 4000, 15, TENTHS,
                        103, 2310, 10, TENTHS, 104, 2310, 10, TENTHS, 105, 2310, 10, TENTHS, 106, 500, 2, TENTHS,
                        107, 1200, 30, TENTHS, 108, 1180, 30, TENTHS, 109, 1210, 30, TENTHS,
                        110, 3990, 15, TENTHS, 111, 3990, 15, TENTHS, 112, 3990, 15, TENTHS,
                        113, 2305, 10, TENTHS, 114, 2305, 10, TENTHS, 115, 2305, 10, TENTHS, 116, 499, 2, TENTHS,
                        125, 1, 0, RAW, 132, 0, 0, RAW}; // 130-132: clock, set by tick()
                m.modeRule = new int[]{125, 1, 0, 0, 0, 0x10, 0, 0x08, 1, 0x04, 2, 0x02, 3}; // -> CON_SWITCH_MODE
                m.limits = new int[]{103, 20, 1, 0, 124, 1, 124, 1, 126, 126, 103, 22, 0, 0, 124, 2, 124, 2, 127, 127, // L-N
                        113, 30, 1, 0, 123, 1, 123, 1, 132, 132, 113, 32, 0, 0, 123, 2, 123, 2, 133, 133};
                m.transfer = new int[]{122, 0x1000, 0x100, 100, 110, 119, 0x80, 119, 0x40, 1, 0, 0, 2, 3}; // mode 0 auto, 2 manu, 3 test
                return m;
            case 29: // NanYa (NanYaItemStructs)
                m.family = NANYA; m.num = 1; m.version = "V1.02";
                m.config = new int[]{0x03, 0x8005, 0x07, 0, 0x08, 220, 0x09, 220, // alarm sound on, level 5; 3P4W 220 V
                        0x0A, 0x8000 | 110, 0x0B, 0x8000 | 115, 0x0C, 5, 0x0D, 0x8000 | 90, 0x0E, 0x8000 | 85, 0x0F, 5, // %, bit 15 = on
                        0x10, 0x8000 | 100, 0x11, 0x8000 | 110, 0x12, 10, 0x13, 0x8000 | 100, 0x14, 0x8000 | 120, 0x15, 10,
                        0x16, 0, 0x17, 0x8000 | 105, 0x18, 0x8000 | 110, 0x19, 5, 0x1A, 0x8000 | 95, 0x1B, 0x8000 | 90, 0x1C, 5, // 50 Hz
                        0x1D, 0x8000 | 290, 0x1E, 0x8000 | 300, 0x1F, 5, 0x20, 0x8000 | 230, 0x21, 0x8000 | 220, // DC supply, 0.1 V
                        0x34, 100, 0x35, 200, 0x36, 0x0505}; // CT1 100/5 A, CT2 200/5 A
                m.info = new int[]{0x100, 0x0105, 0, 0, 0x102, 950, 5, 0, 0x103, 850, 5, 0, 0x104, 450, 5, 0, 0x105, 750, 0, 0, // tenths
                        0x106, 2200, 5, 0, 0x107, 1, 0, 0, 0x108, 1, 0, 0, 0x10A, 64, 0, 0, // items 5..9 (8: nanyaItems)
                        0x13E, 1234, 0, 0, 0x13F, 0x0102, 0, 0, 0x148, 245, 1, 0};
                m.names = new String[]{"Oil temperature", "Coolant temperature", "Oil pressure", "Fuel level",
                        "Generator voltage", "Emergency stop", "Fan relay", "Temperature difference", "Tank pressure"};
                return m;
            default:
                return null;
        }
    }

    /** ATS22/33/34 info: volts of both sources, Hz, status registers, switch-mode register 114. */
    private static int[] ats(int first, int mode) {
        return new int[]{first, 2205, 10, TENTHS, first + 1, 2205, 10, TENTHS, first + 2, 2205, 10, TENTHS,
                first + 3, 2198, 10, TENTHS, first + 4, 2198, 10, TENTHS, first + 5, 2198, 10, TENTHS,
                first + 6, 500, 2, TENTHS, first + 7, 499, 2, TENTHS, 114, mode, 0, RAW}; // 0x8100: auto, remote
    }

    /** ATS33/34 volt limits: generator 1 (normal, alarms in 111) and generator 2 (in 110) over/under registers. */
    private static int[] g1g2(int g1, int g2) {
        return new int[]{101, g1, 1, 0, 111, 9, 111, 9, 165, 165, 101, g1 + 1, 0, 0, 111, 10, 111, 10, 166, 166,
                104, g2, 1, 0, 110, 9, 110, 9, 170, 170, 104, g2 + 1, 0, 0, 110, 10, 110, 10, 171, 171};
    }

    /**
     * GCU4K C01 J1939 block 0x200-0x230 (SystemMemGCU4K.TABLE_J1939_C01: one-byte SPN pairs low/high,
     * then two- and four-byte SPNs), raw as the SPN scales of R.array.j1939_byte read them, for an
     * engine at 1500 rpm and about 60 % load; 0xFF/0xFFFF (not available) for what a generator has
     * not (transmission, vehicle). Coolant, oil pressure, fuel level and speed follow the live
     * readings (gcu4kAlarms).
     */
    private static int[] j1939() {
        int[] v = {0x200, 0xFFFF, 0x201, 60 | 185 << 8, 0x202, 183 | 0xFF << 8, 0x203, 0xFFFF, // load 60 %, torque 60/58 %
                0x204, 0xFF | 0 << 8, 0x205, 0 | 125 << 8, 0x206, 0xFF | 122 << 8, 0x207, 85 | 90 << 8, // no leakage, fan 50 %, 82 °C
                0x208, 100 | 225 << 8, 0x209, 78 | 50 << 8, 0x20A, 238 | 150 << 8, 0x20B, 202 | 70 << 8, // 400 kPa, oil 90 %, 312 kPa
                0x20C, 60 | 85 << 8, 0x20D, 50 | 50 << 8, 0x20E, 127 | 15 << 8, 0x20F, 0xFFFF, 0x210, 188, 0x211, 10,
                0x212, 0xFFFF, 0x213, 0xFFFF, 0x214, 12000, 0x215, 23136, 0x216, 23296, 0x217, 10496, // rpm x8; exhaust 450/455 °C
                0x218, 0xFFFF, 0x219, 40960, 0x21A, 0xFFFF, 0x21B, 15000, 0x21C, 12000, 0x21D, 0xFFFF, // rail 160 MPa, turbo 60000 rpm
                0x21E, 11776, 0x21F, 11936, 0x220, 400, 0x221, 23136, 0x222, 552, 0x223, 544, 0x224, 540, // oil 95 °C, 20 L/h, 27.6 V
                0x225, 0xFFFF, 0x226, 9696, 0x227, 0xFFFF, 0x228, 0xFFFF, 0x229, 0xFFFF,
                0x22A, 0, 0x22B, 0, 0x22C, 24680, 0x22D, 300, 0x22E, 49360, 0x22F, 0, 0x230, 0}; // 1234 h, 150 L, 24680 L
        int[] q = new int[v.length * 2];
        for (int i = 0; i < v.length; i += 2) {
            q[i * 2] = v[i];
            q[i * 2 + 1] = v[i + 1];
        }
        return q;
    }

    private static int[] concat(int[] a, int[] b) {
        int[] c = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, c, a.length, b.length);
        return c;
    }

    final String serial;
    final int type;
    final Model m;
    /** The register memory; see the top comment for the keys. */
    final Map<Integer, Integer> mem = new ConcurrentHashMap<Integer, Integer>();
    final Map<Integer, byte[]> blobs = new ConcurrentHashMap<Integer, byte[]>();
    String name, defineA = "Output A", defineB = "Output B";
    double lat, lng;
    private final List<int[]> log = new ArrayList<int[]>();     // SECTIONS events, 9 bytes each, newest first
    private final List<String> notes = new ArrayList<String>(); // NANYA events, "date time text"
    private int sn = 1, cfgLast, infLast;
    private boolean written; // REGISTERS: a config write since the last 0x32 push
    private boolean[] crossed = new boolean[8]; // limits: a row's reading beyond its limit at the last tick
    private int switched = -1;                   // transfer: the closed bit the switch moves to (-1: not yet)
    private long transferEnd;                    // transfer: when the moving switch closes (0: not moving)
    private final Random random = new Random();

    Device(String serial, int type, String name, double lat, double lng, Map<Integer, Integer> readings) {
        this.serial = serial;
        this.type = type;
        this.name = name == null ? serial : name;
        this.lat = lat;
        this.lng = lng;
        Model model = model(type);
        m = model == null ? new Model() : model;
        for (int i = 0; i < m.info.length; i += 4) // the web record's starting readings replace their nominal values (tick() varies those)
            if (readings.containsKey(m.info[i])) m.info[i + 1] = readings.get(m.info[i]);
        for (int i = 0; i < m.config.length; i += 2) {
            mem.put(m.config[i], m.config[i + 1]);
            cfgLast = Math.max(cfgLast, m.config[i]);
        }
        for (int i = 0; i < m.info.length; i += 4) {
            mem.put(m.info[i], m.info[i + 1]);
            infLast = Math.max(infLast, m.info[i]);
        }
        mem.putAll(readings);
        long now = System.currentTimeMillis();
        if (m.family == NANYA) {
            byte[] order = new byte[60]; // CON_DISPLAY_ITEM: slots shown in order 1..60
            for (int i = 0; i < 60; i++) order[i] = (byte) (i + 1);
            blobs.put(0x45, order);
            blobs.put(0x46, sensor(1500, 0, 1100, 0, 1200, 1)); // CON_ITEM_01..04, analog sensors, limits in tenths as the values
            blobs.put(0x47, sensor(1500, 0, 950, 0, 1050, 1));
            blobs.put(0x48, sensor(1000, 200, 0, 150, 0, 2));
            blobs.put(0x49, sensor(1000, 200, 0, 100, 0, 2));
            blobs.put(0x4A, block(0x8002, 0, 0x30)); // CON_ITEM_05: power meter, V1N
            blobs.put(0x4B, block(0x8003, 5, 25, 0, 0, 0x0100)); // digital input 1, switch, normally open
            blobs.put(0x4C, block(0x8004, 0, 35, 0, 0, 0, 0, 1)); // digital output 1, control, normally open
            blobs.put(0x4D, block(0x8005, 5, 0x0201, 0, 0, 0, 0, 0, 0, 500, 0, 200, 0, 300, 0, 0, 0x0101)); // item 1 - item 2
            blobs.put(0x4E, block(0x8001, 5, 0, 100, 0x0100, 0, 0, 0, 0, 1000)); // Modbus device 1, register 100
            SimpleDateFormat f = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
            for (int k = 0; k < 12; k++)
                notes.add(f.format(new Date(now - k * 7 * 3600000L)) + " " + m.names[k % 4] + (k % 2 == 0 ? " warning" : " normal"));
        } else if (model != null) {
            Calendar c = Calendar.getInstance();
            for (int k = 0; k < 24; k++) {
                c.setTimeInMillis(now - k * 7 * 3600000L);
                log.add(new int[]{c.get(Calendar.YEAR) % 100, c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH),
                        c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), 1 + k % 12, 0, 0, 0});
            }
        }
        btbFirmware();
        tick();
    }

    /** A 36-byte CON_ITEM block of 16-bit words, low byte first (layout from NanYaItemStructs.setAllItems). */
    private static byte[] block(int... words) {
        byte[] s = new byte[36];
        for (int i = 0; i < words.length; i++) {
            s[i * 2] = (byte) words[i];
            s[i * 2 + 1] = (byte) (words[i] >> 8);
        }
        return s;
    }

    /** A 36-byte CON_ITEM block of an analog sensor (layout from NanYaItemStructs.setAllItems). */
    private static byte[] sensor(int scaleMax, int warnLo, int warnHi, int faultLo, int faultHi, int bits) {
        byte[] s = new byte[36];
        int[] words = {0x8000, 5, 0, 0, 0, 0, 0, 1000, 0, scaleMax, warnLo, warnHi, faultLo, faultHi}; // source analog, delay 5 s
        for (int i = 0; i < words.length; i++) {
            s[i * 2] = (byte) words[i];
            s[i * 2 + 1] = (byte) (words[i] >> 8);
        }
        s[32] = (byte) bits; // warning hi (1) / lo (2)
        s[33] = (byte) bits; // fault hi / lo
        return s;
    }

    private int mem(int key) {
        Integer v = mem.get(key);
        return v == null ? 0 : v;
    }

    /** Moves the live values a little around their nominal values and sets the device clocks. */
    synchronized void tick() {
        for (int i = 0; i < m.info.length; i += 4)
            if (m.info[i + 2] > 0) mem.put(m.info[i], m.info[i + 1] + random.nextInt(2 * m.info[i + 2] + 1) - m.info[i + 2]);
        Calendar c = Calendar.getInstance();
        if (type == 3) { // ATSPLC clock, BCD byte pairs: year/month, day/weekday, hour/minute
            mem.put(130, bcd(c.get(Calendar.YEAR) % 100) | bcd(c.get(Calendar.MONTH) + 1) << 8);
            mem.put(131, bcd(c.get(Calendar.DAY_OF_MONTH)) | bcd(c.get(Calendar.DAY_OF_WEEK) - 1) << 8);
            mem.put(132, bcd(c.get(Calendar.HOUR_OF_DAY)) | bcd(c.get(Calendar.MINUTE)) << 8);
        } else if (m.family == SECTIONS && type != 16 && type != 17) { // BTB clock, INF_BTB_DATE
            mem.put(314, c.get(Calendar.YEAR) % 100 | (c.get(Calendar.MONTH) + 1) << 8
                    | c.get(Calendar.DAY_OF_MONTH) << 16 | c.get(Calendar.DAY_OF_WEEK) << 24); // weekday 1 = Sunday
            mem.put(314 | 0x10000, c.get(Calendar.HOUR_OF_DAY) | c.get(Calendar.MINUTE) << 8);
        }
        limitsAndSwitch(c);
        btbAmf10();
        if (type == 16 || type == 17) gcu4kAlarms(c);
        if (m.family == NANYA) nanyaItems();
    }

    /**
     * GCU100/GCU3000/ATS: a volt limit crossed raises its warning (or, with the row's action set to 1,
     * shutdown) bit and logs the event; back inside, the bit clears. ATS: the switch follows the mode:
     * normal closed in AUTO with it live (else the generator), generator closed in TEST/MANU with it
     * live, both open otherwise; it moves after 3 s with its to-generator/to-normal bit set meanwhile.
     */
    private void limitsAndSwitch(Calendar c) {
        for (int i = 0; i < m.limits.length; i += 10) {
            int[] r = Arrays.copyOfRange(m.limits, i, i + 10);
            int a = mem(r[0]), b = mem(r[0] + 1), d = mem(r[0] + 2), limit = (mem(r[1]) & 0xff) * 100;
            boolean on = r[2] == 1 ? Math.max(a, Math.max(b, d)) > limit : Math.min(a, Math.min(b, d)) < limit;
            if (on == crossed[i / 10]) continue;
            crossed[i / 10] = on;
            boolean shut = r[3] > 0 && mem(r[3]) == 1;
            if (on) {
                mem.put(shut ? r[6] : r[4], mem(shut ? r[6] : r[4]) | 1 << (shut ? r[7] : r[5]));
                logEvent(c, shut ? r[9] : r[8]);
            } else {
                mem.put(r[4], mem(r[4]) & ~(1 << r[5]));
                mem.put(r[6], mem(r[6]) & ~(1 << r[7]));
            }
        }
        int[] t = m.transfer;
        if (t.length == 0) return;
        int mode = mem(t[9]) >> t[10] & 7;
        boolean normal = mem(t[3]) > 500, gen = mem(t[4]) > 500; // above 50 V, as the diagram counts a live source
        int want = mode == t[11] ? (normal ? t[1] : gen ? t[2] : 0) : (mode == t[12] || mode == t[13]) && gen ? t[2] : 0;
        if (want != switched) {
            mem.put(t[0], mem(t[0]) & ~(t[1] | t[2]));
            transferEnd = switched < 0 || want == 0 ? 1 : c.getTimeInMillis() + 3000;
            if (transferEnd > 1) mem.put(want == t[2] ? t[5] : t[7], mem(want == t[2] ? t[5] : t[7]) | (want == t[2] ? t[6] : t[8]));
            switched = want;
        }
        if (transferEnd > 0 && c.getTimeInMillis() >= transferEnd) {
            mem.put(t[0], mem(t[0]) | switched);
            mem.put(t[5], mem(t[5]) & ~t[6]);
            mem.put(t[7], mem(t[7]) & ~t[8]);
            transferEnd = 0;
        }
    }

    /**
     * NanYa: a difference item (source 0x8005) is item (display mode 0) - item (display mode 1), sign in
     * bit 31; each analog, Modbus or difference item against the warning/fault limits of its CON_ITEM
     * block (as NanYaItemStructs.setAllItems reads it; Modbus values x10) sets or clears its bit (bit n
     * = item n+1) of INF_STATUS_OVER/UNDER_WARNING/FAULT (0x142-0x145); a change adds an event note.
     */
    private void nanyaItems() {
        long[] flags = new long[4]; // over warning, under warning, over fault, under fault
        for (int j = 0; j < 60; j++) {
            byte[] b = blobs.get(0x46 + j);
            int source = b == null ? 0 : word(b, 0);
            if (source == 0x8005) {
                int d = signed(mem(0x101 + (b[4] & 0xff))) - signed(mem(0x101 + (b[5] & 0xff)));
                mem.put(0x102 + j, d < 0 ? 0x80000000 | -d : d);
            }
            if (source != 0x8000 && source != 0x8001 && source != 0x8005) continue;
            int v = source == 0x8001 ? mem(0x102 + j) * 10 : signed(mem(0x102 + j));
            boolean[] crossed = {(b[32] & 1) != 0 && v > limit(b, 22), (b[32] & 2) != 0 && v < limit(b, 20),
                    (b[33] & 1) != 0 && v > limit(b, 26), (b[33] & 2) != 0 && v < limit(b, 24)};
            for (int k = 0; k < 4; k++) if (crossed[k]) flags[k] |= 1L << j;
        }
        for (int k = 0; k < 4; k++) {
            byte[] was = blobs.get(0x142 + k), now = new byte[8];
            for (int i = 0; i < 8; i++) now[i] = (byte) (flags[k] >> 8 * i);
            for (int j = 0; j < 60 && was != null; j++) {
                boolean on = (now[j / 8] >> j % 8 & 1) != 0;
                if (on != ((was[j / 8] >> j % 8 & 1) != 0))
                    notes.add(0, new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date()) + " "
                            + (j < m.names.length ? m.names[j] : "Item " + (j + 1)) + (on ? k < 2 ? " warning" : " fault" : " normal"));
            }
            blobs.put(0x142 + k, now);
        }
    }

    private static int word(byte[] b, int at) {
        return (b[at] & 0xff) | (b[at + 1] & 0xff) << 8;
    }

    /** A CON_ITEM limit word: 16-bit sign-magnitude. */
    private static int limit(byte[] b, int at) {
        int w = word(b, at);
        return (w & 0x8000) != 0 ? -(w & 0x7FFF) : w;
    }

    /** An item value: sign in bit 31. */
    private static int signed(int v) {
        return v < 0 ? -(v & 0x7FFFFFFF) : v;
    }

    /**
     * GCU4K C01/C02 protection: each live reading against its limit in the settings (bit 15 = on;
     * volts and amps in % of rated and CT primary, speed in rpm, the rest in the screens' units) sets
     * or clears its bit in the shutdown (0x120/0x121) and warning (0x123/0x124) registers as
     * InfoClass.ALARM_ITEMS / AlarmClass.GC4K_ITEM_* read them, and the C01 the same for its engine
     * ECU readings in 0x243-0x247 / 0x23E-0x242. A bit that comes on adds its event to the log.
     */
    private void gcu4kAlarms(Calendar c) {
        int volts = (mem(0x107) + mem(0x108) + mem(0x109)) / 3, amps = Math.max(mem(0x10F), Math.max(mem(0x110), mem(0x111)));
        int rpm = mem(0x13C), temp = mem(0x115), oil = mem(0x114), fuel = mem(0x113), battery = mem(0x112);
        boolean hot = above(temp, 0x24, 10), hotWarn = above(temp, 0x23, 10), oilLow = below(oil, 0x2B, 10), oilWarn = below(oil, 0x2A, 10);
        boolean fuelLow = below(fuel, 0x35, 10), fuelWarn = below(fuel, 0x34, 10);
        int[] bits = { // register, bit, event code, crossed
                0x120, 0, 0x01, above(volts * 10, 0x0A, mem(7)) ? 1 : 0, 0x123, 0, 0x03, above(volts * 10, 0x09, mem(7)) ? 1 : 0,
                0x120, 1, 0x02, below(volts * 10, 0x0D, mem(7)) ? 1 : 0, 0x123, 1, 0x04, below(volts * 10, 0x0C, mem(7)) ? 1 : 0,
                0x120, 2, 0x11, above(amps * 10, 0x13, mem(0x0F)) ? 1 : 0, 0x123, 2, 0x12, above(amps * 10, 0x12, mem(0x0F)) ? 1 : 0,
                0x120, 3, 0x0C, rpm > mem(0x66) ? 1 : 0, 0x123, 3, 0x0F, rpm > mem(0x65) ? 1 : 0,
                0x120, 4, 0x0B, rpm < mem(0x68) ? 1 : 0, 0x123, 4, 0x0D, rpm < mem(0x67) ? 1 : 0,
                0x120, 8, 0x2B, hot ? 1 : 0, 0x123, 8, 0x2C, hotWarn ? 1 : 0,
                0x120, 12, 0x1E, oilLow ? 1 : 0, 0x123, 12, 0x20, oilWarn ? 1 : 0,
                0x121, 1, 0x21, fuelLow ? 1 : 0, 0x124, 1, 0x22, fuelWarn ? 1 : 0,
                0x124, 8, 0x05, below(battery, 0x4C, 10) ? 1 : 0, 0x124, 9, 0x06, above(battery, 0x4D, 10) ? 1 : 0};
        if (type == 16) {
            mem.put(0x206, 0xFF | (temp / 10 + 40) << 8); // the ECU's own readings of the same engine
            mem.put(0x209, oil * 6895 / 40000 | 50 << 8);
            mem.put(0x210, fuel / 4);
            mem.put(0x214, rpm * 8);
            bits = concat(bits, new int[]{0x243, 13, 0x4F, hot ? 1 : 0, 0x23E, 13, 0x4F, hotWarn ? 1 : 0, // coolant temperature
                    0x244, 2, 0x54, oilLow ? 1 : 0, 0x23F, 2, 0x54, oilWarn ? 1 : 0, // oil pressure
                    0x245, 0, 0x62, fuelLow ? 1 : 0, 0x240, 0, 0x62, fuelWarn ? 1 : 0, // fuel level
                    0x245, 6, 0x65, rpm > mem(0x66) ? 1 : 0, 0x240, 6, 0x65, rpm > mem(0x65) ? 1 : 0}); // engine speed
        }
        for (int i = 0; i < bits.length; i += 4) {
            int reg = bits[i], bit = 1 << bits[i + 1], was = mem(reg);
            mem.put(reg, bits[i + 3] == 1 ? was | bit : was & ~bit);
            if (bits[i + 3] == 1 && (was & bit) == 0)
                logEvent(c, bits[i + 2]);
        }
    }

    /** Whether a reading is above (below) an enabled limit: reading > (limit & 0x7FFF) * scale. */
    private boolean above(int reading, int limit, int scale) {
        return (mem(limit) & 0x8000) != 0 && reading > (mem(limit) & 0x7FFF) * scale;
    }

    private boolean below(int reading, int limit, int scale) {
        return (mem(limit) & 0x8000) != 0 && reading < (mem(limit) & 0x7FFF) * scale;
    }

    /** The frames the device pushes now (cmd 0x06); round counts the pushes of this link. */
    synchronized List<Pkt> live(int round) {
        List<Pkt> out = new ArrayList<Pkt>();
        tick();
        if (m.family == SECTIONS && m.sections.length > 0) out.add(sections());
        if (m.family == REGISTERS && infLast > 0) {
            if (round % 5 == 0 || written) out.add(registers(0x06, 0x32)); // a write shows at once
            written = false;
            out.add(registers(0x06, 0x31));
        }
        if (m.family == NANYA && round % 2 == 0) out.add(nanya());
        return out;
    }

    private Pkt sections() {
        Pkt p = new Pkt(0x06).add(0x53).add(0).str5("Acmex").to(17);
        for (int[] s : m.sections) {
            int count = 0;
            for (int item = s[1]; item <= s[2]; item++, count++) {
                int bytes = s[3];
                for (int i = 0; i < m.longItems.length; i += 2) if (m.longItems[i] == item) bytes = m.longItems[i + 1];
                p.add(0x80 | bytes << 2).le(mem(item), Math.min(bytes, 4)); // 0x88: 2 bytes, 0x90: 4 bytes
                if (bytes > 4) p.le(mem(item | 0x10000), Math.min(bytes - 4, 4));
                if (bytes > 8) p.le(mem(item | 0x20000), bytes - 8);
            }
            p.b[4 + s[0]] = (char) count;
        }
        return p;
    }

    /** A 0x31 (info) or 0x32 (config) frame, pushed as cmd 0x06 or answered as KCU30 cmd 0x04. */
    synchronized Pkt registers(int relayCmd, int kcu) {
        boolean info = kcu == 0x31;
        int first = info ? 100 : 1, last = info ? infLast : cfgLast;
        Pkt p = new Pkt(relayCmd).add(kcu).add(0).to(11).add(last - first + 1).to(16);
        for (int a = first; a <= last; a++) {
            int v = mem(a), kind = RAW;
            for (int i = 0; info && i < m.info.length; i += 4) if (m.info[i] == a) kind = m.info[i + 3];
            if (m.plc) {
                p.add(kind == TENTHS ? 0x90 : 0x80);
                if (info || contains(m.swapped, a)) p.le(v, 2); else p.add(v >> 8).add(v);
            } else {
                if (!info && m.bcdConfig) kind = WHOLE;
                p.add(kind == TENTHS ? 0xFE : 0xFC);
                v = kind == RAW ? v : bcd(v);
                p.add(v >> 8).add(v);
            }
        }
        return p;
    }

    private Pkt nanya() {
        Pkt p = new Pkt(0x06).add(0x63).add(0).str5("Acmex")
                .add(NanYaItemStructs.CON_BYTES.length / 2).add(NanYaItemStructs.INF_BYTES.length / 2).to(16).add(sn);
        records(p, NanYaItemStructs.CON_BYTES, 0x80);
        records(p, NanYaItemStructs.INF_BYTES, 0x81);
        return p;
    }

    private void records(Pkt p, int[] table, int flag) {
        for (int i = 0; i < table.length; i += 2) {
            int id = table[i], len = table[i + 1];
            byte[] blob = blobs.get(id);
            p.add(len << 1 | flag).add(id);
            for (int k = 0; k < len; k++) p.add(len > 4 ? (blob == null ? 0 : blob[k]) : mem(id) >> 8 * k);
        }
    }

    /**
     * Applies the config entries b[from..to) of a '7' (or KCU30 0x36) write and says whether any
     * entry was understood. Entry formats: SystemMemGCU4K/BTB setSystemConfigGCU4KFormat*,
     * SystemMem*.setSystemConfig*Format (4 bytes: tag, address, high, low; ATSPLC's swapped
     * registers too, its screen and format swapping them twice) and NanYaItemStructs.setSystemConfigFormat.
     */
    synchronized boolean write(char[] b, int from, int to) {
        boolean any = false;
        for (int i = from; i + 1 < to; ) {
            int reg, len;
            if (m.family == SECTIONS) {
                reg = (b[i] & 3) << 8 | b[i + 1];
                len = (b[i] & 0x7C) >> 2;
            } else if (m.family == NANYA) {
                reg = (b[i] & 1) << 8 | b[i + 1];
                len = nanyaLength(reg);
            } else {
                reg = b[i + 1];
                len = 2;
            }
            int at = i + 2;
            if (len < 1 || at + len > to) break;
            if (m.family == REGISTERS) {
                int v = b[at] << 8 | b[at + 1];
                set(reg, m.bcdConfig && reg < 100 ? fromBcd(v) : v);
            } else if (m.family == NANYA && len > 4) {
                byte[] blob = new byte[len];
                for (int k = 0; k < len; k++) blob[k] = (byte) b[at + k];
                blobs.put(reg, blob);
            } else {
                set(reg, (int) le(b, at, Math.min(len, 4)));
                if (len > 4) mem.put(reg | 0x10000, (int) le(b, at + 4, Math.min(len - 4, 4)));
                if (len > 8) mem.put(reg | 0x20000, (int) le(b, at + 8, len - 8));
            }
            i = at + len;
            any = true;
        }
        if (any && m.family == NANYA) sn = (sn + 1) & 0xff; // a new serial makes the app reload its items
        written |= any;
        return any;
    }

    /** Stores a written value; a write to the switch-mode command register moves the mode instead, and a BTB/AMF10 command is carried out. */
    private void set(int reg, int v) {
        if (btbAmf10Command(reg, v)) return;
        if ((type == 16 || type == 17) && reg == 0x53 && v != 0) { restoreGcu4k(); return; }
        int[] r = m.modeRule;
        if (r.length > 0 && reg == r[0]) {
            for (int i = 5; i + 1 < r.length; i += 2) {
                if (r[i] == v) {
                    mem.put(r[1], (mem(r[1]) & r[3]) | r[i + 1] << r[2]);
                    if (r[4] == 1) mem.put(reg, v);
                    return;
                }
            }
        }
        mem.put(reg, v);
    }

    // ---- BTB (19, 24, 28, 40) and AMF10 (2): alarms from their own limits, breakers by mode, commands ----

    private boolean running; // the generator's engine runs
    private int side = -1;   // the breaker closed: 0 none, 1 mains, 2 generator (-1 before the first tick)
    private int transfer;    // BTB: pushes left that show the transfer to side

    private boolean btb() {
        return m.family == SECTIONS && type != 16 && type != 17;
    }

    /** BTB: status register 1 bit 14 (a firmware download waiting) from the web record's firmware_update. */
    private void btbFirmware() {
        stub.web.DeviceRecord r = RelayStandIn.record(serial);
        if (btb() && r != null && r.firmwareUpdate) mem.put(282, mem(282) | 0x4000);
    }

    /**
     * Raises the alarm registers the app's InfoClassBTB/AlarmClassBTB tables read while a live
     * reading is past a limit of the settings (cleared when it no longer is; a new alarm goes into
     * the event log), runs the engine and closes the breaker the mode asks for: mains in AUTO while
     * the mains is good, the generator in TEST, in MANU while the engine runs (START) and in AUTO
     * when the mains fails, none in OFF. While the engine stands, the generator reads no volts and
     * no Hz and its protections are off.
     */
    private void btbAmf10() {
        int mode, util, warn = 0, shut = 0;
        if (btb()) { // volts and Hz in tenths; limits in V and Hz; a protection is on while its delay is set
            util = limits(256, 10, 12) << 1;
            int gen = running ? limits(263, 16, 18) << 1 : 0; // a stopped engine's generator is not watched
            if (mem(15) != 0) util |= (mem(262) > mem(13) * 10 ? 8 : 0) | (mem(262) < mem(14) * 10 ? 16 : 0);
            if (running && mem(21) != 0) gen |= (mem(269) > mem(19) * 10 ? 8 : 0) | (mem(269) < mem(20) * 10 ? 16 : 0);
            alarms(288, gen, AlarmClassBTB.BTB_ITEM_0x120);
            alarms(289, util, AlarmClassBTB.BTB_ITEM_0x121);
            int btbMode = mem(1) & 15; // 1 AUTO, 2 OFF, 4 TEST
            mode = btbMode == 2 ? 1 : btbMode == 4 ? 3 : 0; // as the AMF10's: 0 AUTO, 1 OFF, 3 TEST
        } else if (type == 2) { // volt limits in tens of volts, Hz in Hz, current in 50 A, battery in V
            int gen = running ? limits(0x64, 13, 15) : 0; // a stopped engine's generator is not watched
            if (mem(16) == 1) shut |= gen; else warn |= gen; // alarm mode: 0 warning, 1 shutdown
            util = limits(0x73, 8, 0);
            shut |= util << 12; // utility over/under voltage
            if (running && mem(0x6D) > mem(17) * 10) shut |= 0x40; // engine over speed
            if (running && mem(0x6D) < mem(19) * 10) { // engine under speed
                if (mem(21) == 1) shut |= 0x20; else warn |= 0x20;
            }
            if (Math.max(mem(0x79), Math.max(mem(0x7A), mem(0x7B))) > mem(26) * 500) { // overload
                if (mem(28) == 1) shut |= 0x800; else warn |= 0x40;
            }
            if (mem(0x71) < mem(36) * 10) warn |= 0x80; // battery under voltage
            alarms(0x88, warn, AlarmClassBTB.AMF10_ITEM_136);
            alarms(0x8A, shut, AlarmClassBTB.AMF10_ITEM_138);
            mode = mem(0x83) & 7; // 0 AUTO, 1 OFF, 2 MANU, 3 TEST
        } else {
            return;
        }
        if (mode != 2) running = mode == 3 || mode == 0 && util != 0; // MANU: START and STOP decide
        if (!running) // a stopped engine: the generator reads no volts and no Hz
            for (int a : type == 2 ? new int[]{0x64, 0x65, 0x66, 0x6D} : new int[]{263, 264, 265, 266, 267, 268, 269}) mem.put(a, 0);
        int now = mode == 1 ? 0 : running ? 2 : util == 0 ? 1 : 0;
        if (type == 2) {
            mem.put(0x86, mem(0x86) & ~0x1800 | (now == 1 ? 0x1000 : now == 2 ? 0x800 : 0));
        } else {
            if (side >= 0 && now != side && now != 0) transfer = 3;
            int bits = now == 1 ? 0x40 : now == 2 ? 0x80 : 0;
            if (transfer > 0) { // transferring to the utility / generator
                transfer--;
                bits = now == 1 ? 0x01 : 0x02;
            }
            mem.put(283, mem(283) & ~0xC3 | bits);
        }
        side = now;
    }

    /**
     * Over (bit 0) and under (bit 1) voltage of the three line voltages from register volts on
     * (tenths) against the limits in registers over and over + 1 (BTB in V, AMF10 in tens of V),
     * while the delay register (none: 0) holds a value.
     */
    private int limits(int volts, int over, int delay) {
        if (delay != 0 && mem(delay) == 0) return 0;
        int unit = btb() ? 10 : 100, hi = 0, lo = Integer.MAX_VALUE;
        for (int a = volts; a < volts + 3; a++) {
            hi = Math.max(hi, mem(a));
            lo = Math.min(lo, mem(a));
        }
        return (hi > mem(over) * unit ? 1 : 0) | (lo < mem(over + 1) * unit ? 2 : 0);
    }

    /** Puts an alarm register; each newly set bit goes into the event log with its table's code. */
    private void alarms(int reg, int v, int[] codes) {
        int raised = v & ~mem(reg);
        mem.put(reg, v);
        for (int b = 0; b < 16; b++)
            if ((raised >> b & 1) == 1 && codes[b] != 0) logEvent(Calendar.getInstance(), codes[b]);
    }

    /** Adds an event with its code at the top of the event log (9 bytes: date, time, code). */
    private void logEvent(Calendar c, int code) {
        log.add(0, new int[]{c.get(Calendar.YEAR) % 100, c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH),
                c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), code, 0, 0, 0});
    }

    /**
     * A write the controller takes as a command: the AMF10's keys on 0x8A (START 0x2000 and STOP
     * 0x1000 run and stop the engine in MANU; STBY 0x4000 and MAINS 0x8000 change nothing here) and
     * the BTB's factory restore (register 33): the settings but the mode go back to their defaults
     * and the request is cleared.
     */
    private boolean btbAmf10Command(int reg, int v) {
        if (type == 2 && reg == 0x8A) {
            if ((mem(0x83) & 7) == 2 && (v == 0x2000 || v == 0x1000)) running = v == 0x2000;
            return true;
        }
        if (!btb() || reg != 33) return false;
        for (int i = 0; i < m.config.length; i += 2) if (m.config[i] != 1) mem.put(m.config[i], m.config[i + 1]);
        mem.put(33, 0);
        return true;
    }

    /** GCU4K factory restore (CON_FACTORY_RESET 0x53): the settings go back to the table's, the request is cleared. */
    private void restoreGcu4k() {
        for (Integer k : mem.keySet()) if ((k & 0xFFFF) < 0x100 || (k & 0xFFFF) >= 0x300) mem.remove(k);
        for (int i = 0; i < m.config.length; i += 2) mem.put(m.config[i], m.config[i + 1]);
    }

    /**
     * 'W' 'C' (ECU_WriteCurrentReset): the current reading calibration (CON_VOLT_CALIBRATION_L1/L2) back
     * to 0: GCU4K 0x62/0x63, NanYa the offset byte (high byte) of 0x32/0x33.
     */
    synchronized void currentReset() {
        if (type == 16 || type == 17) {
            mem.remove(0x62);
            mem.remove(0x63);
        } else if (m.family == NANYA) {
            mem.put(0x32, mem(0x32) & 0xFF);
            mem.put(0x33, mem(0x33) & 0xFF);
            sn = (sn + 1) & 0xff; // the app reloads its items
        }
    }

    private static int nanyaLength(int id) {
        int[] t = id < 0x100 ? NanYaItemStructs.CON_BYTES : NanYaItemStructs.INF_BYTES;
        for (int i = 0; i < t.length; i += 2) if (t[i] == id) return t[i + 1];
        return 0;
    }

    // ---- answers to the app's client commands (relay cmd 0x0B, or 0x06 for 'Q') ----

    /** Reply to '/' (0x2F: type, number, MCU versions) or '0' (0x30: type, number, 5-char version). */
    synchronized Pkt ident(int sub) {
        stub.web.DeviceRecord r = m.recordNum ? RelayStandIn.record(serial) : null;
        Pkt p = Pkt.reply(sub, 0).to(11).le(type, 2).le(r != null ? Integer.parseInt(r.number) : m.num, 2).to(16);
        if (sub == 0x2F) return p.add(1).add(0).add(0x01).add(0x23).add(1).add(0).add(0x02).add(0x05).to(32); // 01.23, 02.05
        for (int i = 0; i < 5; i++) p.add(m.version.charAt(i));
        return p.add(0);
    }

    /** Reply to '9' ':': serial, name and the two output labels. */
    synchronized Pkt names() {
        return Pkt.reply(0x39, 0).add(':').add(0).str(serial).str(name).str(defineA).str(defineB);
    }

    /** Reply to the NanYa '9' ';' 0xF7: the 60 item names. */
    synchronized Pkt itemNames() {
        Pkt p = Pkt.reply(0x39, 0).add(';').add(0xF7);
        for (int i = 0; i < 60; i++) p.str(i < m.names.length ? m.names[i] : "");
        return p;
    }

    /** WriteName: index 1 device name, 2 output A, 3 output B. */
    synchronized void rename(int index, String text) {
        if (index == 1) name = text;
        else if (index == 2) defineA = text;
        else if (index == 3) defineB = text;
    }

    /** Reply to 'B': 0x51 with 22 position bytes (lat, lng x 1e6 LE; the app keeps but never reads them). */
    synchronized Pkt gps() {
        return Pkt.reply(0x51, 0).to(11).le(Math.round(lat * 1e6), 4).le(Math.round(lng * 1e6), 4).to(33);
    }

    /** Reply to 'T': 0x54 with display panel, panel app version, panel serial, Android SDK. */
    synchronized Pkt panel() {
        return Pkt.reply(0x54, 0).to(12).str("Panel-7").str("1.90").str("P" + serial).str("28");
    }

    /** 'Q' answer: cmd 0x06 frame 0x51 with records start.. (1-based), 9 bytes each. */
    synchronized Pkt events(int start, int count) {
        int from = Math.max(start, 1) - 1, n = Math.max(0, Math.min(count, log.size() - from));
        Pkt p = new Pkt(0x06).add(0x51).add(0).str5("Acmex").to(10).le(start, 2).le(n, 2).add(0).add(9);
        for (int k = from; k < from + n; k++) for (int x : log.get(k)) p.add(x);
        return p;
    }

    /** 'X' answer (NanYa): 0x58 with "date time text" records, NUL-terminated. */
    synchronized Pkt notes(int start, int count) {
        int from = Math.max(start, 1) - 1, n = Math.max(0, Math.min(count, notes.size() - from));
        Pkt p = Pkt.reply(0x58, 0).to(10).le(start, 2).le(n, 2).add(0);
        for (int k = from; k < from + n; k++) p.str(notes.get(k));
        return p;
    }

    synchronized void clearEvents() {
        log.clear();
        notes.clear();
    }

    /** KCU30 answer to 0x30: module type/number, device type/number, name, version. */
    synchronized Pkt identKcu() {
        return new Pkt(0x04).add(0x30).add(0).to(11).add(1).add(1).to(16).add(type).add(m.num).str(name).str(m.version);
    }

    // ---- helpers ----

    static int bcd(int v) {
        return (v / 1000 % 10) << 12 | (v / 100 % 10) << 8 | (v / 10 % 10) << 4 | v % 10;
    }

    static int fromBcd(int v) {
        return (v >> 12 & 15) * 1000 + (v >> 8 & 15) * 100 + (v >> 4 & 15) * 10 + (v & 15);
    }

    private static long le(char[] b, int at, int n) {
        long v = 0;
        for (int k = 0; k < n; k++) v |= (long) (b[at + k] & 0xff) << 8 * k;
        return v;
    }

    private static boolean contains(int[] a, int v) {
        for (int x : a) if (x == v) return true;
        return false;
    }

    /** A plain relay packet being built: [0..1] length LE, [2..3] command LE, body from [4]. */
    static final class Pkt {
        final char[] b = new char[4096];
        int n = 4;

        Pkt(int cmd) {
            b[2] = (char) (cmd & 0xff);
            b[3] = (char) (cmd >> 8 & 0xff);
        }

        /** A 0x0B answer: sub-command echo, status, cookie; packetData offsets start at body [0]. */
        static Pkt reply(int sub, int status) {
            return new Pkt(0x0B).add(sub).add(status).str5("Acmex");
        }

        Pkt add(int v) {
            b[n++] = (char) (v & 0xff);
            return this;
        }

        Pkt le(long v, int bytes) {
            for (int i = 0; i < bytes; i++) add((int) (v >> 8 * i));
            return this;
        }

        /** Pads with zeros up to body offset i. */
        Pkt to(int i) {
            while (n < 4 + i) add(0);
            return this;
        }

        Pkt str(String s) {
            for (byte x : s.getBytes(StandardCharsets.UTF_8)) add(x);
            return add(0);
        }

        private Pkt str5(String s) {
            for (int i = 0; i < 5; i++) add(s.charAt(i));
            return this;
        }

        char[] done() {
            b[0] = (char) (n & 0xff);
            b[1] = (char) (n >> 8 & 0xff);
            return Arrays.copyOf(b, n);
        }
    }
}

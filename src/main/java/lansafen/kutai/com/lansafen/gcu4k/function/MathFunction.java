/*
 * Static helpers that decode raw controller data and format it for display. Most take a char array
 * whose elements are combined as bytes, and decode BCD digits, 16-bit values in either byte order,
 * or a 24-bit fixed-point value from fixed positions into text. WorkTimer and WorkTimerATSPLC
 * write their results into a caller's HashMap under keys built from a location number.
 * getSettingRang splits colon-separated setting strings into a list, ArraySerch finds the first
 * match in an index range, dataDiff copies changed values between key/value tables, and
 * updateLanguage switches the resource locale. No state is kept between calls.
 */
package lansafen.kutai.com.lansafen.gcu4k.function;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.Log;

import java.text.NumberFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public final class MathFunction
{
    public MathFunction()
    {
    }

    // Parses a setting string into the list and returns its type:
    // 1 -> "1:name:a,b,c"        list = { name, a, b, c }
    // 2 -> "2:name:split:a~b~c"  list = { name, split (default "1"), a, b, c }
    // Returns -1 on a format error.
    private static final String TAG = "MathFunction";
    /**
     * The input must have at least two characters, because the first two are read with substring
     * before any check. Parts are appended to Vlist, so anything already in it stays in front.
     * Example: "1:temp:5,10,15" yields {temp, 5, 10, 15}, while "1::a" leaves the name empty
     * because the colon is found at index 2.
     */
    static public int getSettingRang(List<String> Vlist, String IPsettings)
    {
        if (IPsettings.substring(0, 1).equals("1"))
        {
            if (IPsettings.substring(1, 2).equals(":"))
            {
                // name between the first two colons, then comma-separated values
                int i = 2;
                String name = "";
                while (i < IPsettings.length())
                {
                    if (IPsettings.substring(i, i + 1).equals(":"))
                    {
                        if (i != 2)
                        {
                            name = IPsettings.substring(2, i);
                        }
                        break;
                    }
                    i++;
                }
                Vlist.add(name);
                int tmpi = i + 1;
                // Scanning restarts on the name's closing colon, which is not a comma. Each comma
                // ends a value that starts at tmpi, and the text after the last comma is added
                // once the loop ends.
                for (; i != IPsettings.length(); i++)
                {
                    if (IPsettings.substring(i, i + 1).equals(","))
                    {
                        Vlist.add(IPsettings.substring(tmpi, i));
                        tmpi = i + 1;
                    }
                }
                Vlist.add(IPsettings.substring(tmpi, i));
            } else
            {
                Log.e(TAG, "Error:getSettingRang_格式錯誤");
                return -1;
            }
            return 1;
        } else
        {
            if (IPsettings.substring(0, 1).equals("2"))
            {
                if (IPsettings.substring(1, 2).equals(":"))
                {
                    // name, then split value, then '~'-separated values
                    int i = 2;
                    String name = "";
                    while (i < IPsettings.length())
                    {
                        if (IPsettings.substring(i, i + 1).equals(":"))
                        {
                            if (i != 2)
                            {
                                name = IPsettings.substring(2, i);
                            }
                            break;
                        }
                        i++;
                    }
                    Vlist.add(name);
                    String split = "1";
                    int tmpi = i + 1;
                    int start = tmpi;
                    // Looks for a second colon after the name; if none is found, split keeps "1".
                    // Example: "2:pump:3:a~b" gives split "3".
                    while (tmpi < IPsettings.length())
                    {
                        if (IPsettings.substring(tmpi, tmpi + 1).equals(":"))
                        {
                            split = IPsettings.substring(start, tmpi);
                            break;
                        }
                        tmpi++;
                    }
                    Vlist.add(split);
                    // With no second colon, rewinding to the name's colon makes the '~' values
                    // start right after the name, so "2:pump:a~b" yields {pump, 1, a, b}.
                    if (tmpi >= IPsettings.length())
                        tmpi = start - 1;
                    int from = tmpi + 1;
                    // When a split was found, tmpi sits on its colon, which is not '~', so the
                    // first value starts just after it: "2:pump:3:a~b" yields {pump, 3, a, b}.
                    for (; tmpi != IPsettings.length(); tmpi++)
                    {
                        if (IPsettings.substring(tmpi, tmpi + 1).equals("~"))
                        {
                            Vlist.add(IPsettings.substring(from, tmpi));
                            from = tmpi + 1;
                        }
                    }
                    Vlist.add(IPsettings.substring(from, tmpi));
                    return 2;
                } else
                {
                    Log.e(TAG, "Error:getSettingRang_格式錯誤");
                    return -1;
                }
            } else
            {
                Log.e(TAG, "Error:getSettingRang");
                return -1;
            }
        }
    }

    //　二進位陣列中尋找特定字元
    //回傳值為找到字元的陣列編號,找不到回傳-1
    static public int ArraySerch(byte bbyte[], int start, int end, byte data)
    {
        int find = -1;
        // An empty or reversed range (end <= start) returns -1 without reading the array. end is
        // exclusive, and only the first match counts.
        if (end > start)
        {
            for (int i = start; i < end; i++)
            {
                if (bbyte[i] != data)
                {
                    continue;
                }
                find = i;
                break;
            }

        }
        return find;
    }

    /**
     * Same contract as the byte version: the first index in [start, end) holding data, else -1.
     * tmpi goes back to -1 on every pass and is set only on a match.
     */
    static public int ArraySerch(int ibyte[], int start, int end, int data)
    {
        int i;
        int tmpi;
        int find;
        i = start;
        find = -1;
        tmpi = find;
        if (end <= start)
        {
        } else
        {
            do
            {
                tmpi = find;
                if (i >= end)
                {
                    break;
                }
                if (ibyte[i] == data)
                {
                    tmpi = i;
                    break;
                }
                tmpi = find;
                i++;
            } while (true);
        }
        return tmpi;
    }

    /**
     * Char form of the same search; searching {'a','b','a'} from 1 to 3 for 'a' returns 2.
     */
    static public int ArraySerch(char cbyte[], int start, int end, char data)
    {
        int i;
        int tmpi;
        int find;
        i = start;
        find = -1;
        tmpi = find;
        if (end <= start)
        {
        } else
        {
            do
            {
                tmpi = find;
                if (i >= end)
                {
                    break;
                }
                if (cbyte[i] == data)
                {
                    tmpi = i;
                    break;
                }
                tmpi = find;
                i++;
            } while (true);
        }
        return tmpi;
    }

    // Combines byte 1 (low) and byte 2 (high) into an int
    static public int char2int(char cbyte[])
    {
        // Element 0 is not read. Example: {x, 0x34, 0x12} gives 0x1234 = 4660.
        return cbyte[1] | cbyte[2] << 8;
    }

    //轉換BCD碼
    //BCD碼：每四個位元表示一個十進位數字0到9。
    //例如：42 表示成 0100 0010。
    static public String BCD2String(char datar)
    {
        String retValue;
        // High nibble times ten plus low nibble: 0x42 gives 42, and 0x07 gives 7, which the branch
        // below pads to "07".
        int value = ((datar & 0xF0) >> 4 & 0x0F) * 10 + (datar & 0x0F);
        if (value <= 9)
            retValue = new String("0") + value;
        else
            retValue = new String() + value;
        return retValue;
    }

    // Decodes BCD bytes 1 and 2 into a four-digit hour count
    static public String HR2String(char BCD[])
    {
        String retValue;
        // Byte 1 gives the thousands (high nibble) and hundreds, byte 2 the tens and units, and
        // element 0 is ignored. Example: {x, 0x12, 0x34} gives 1234. Only values below 10 get a
        // leading zero, so 5 becomes "05" but 123 stays "123".
        int tmpValue = (BCD[1] & 0x0F) * 100 + ((BCD[1] >> 4) & 0x0F) * 1000 + (BCD[2] & 0x0F) + ((BCD[2] >> 4) & 0x0F) * 10;

        if (tmpValue < 10)
            retValue = String.format("0%d", tmpValue);
        else
            retValue = String.format("%d", tmpValue);
        return retValue;
    }

    static public String HRM2String(char BCD[])
    {
        String retValue;
        // Only byte 1 is used: its high nibble times 6, plus its low nibble times 72 divided by 60
        // with integer truncation. Example: 0x25 gives 2*6 + 360/60 = 18.
        int tmpValue = ((BCD[1] >> 4) & 0x0F) * 6 + (BCD[1] & 0x0F) * 72 / 60;

        if (tmpValue < 10)
            retValue = String.format("0%d", tmpValue);
        else
            retValue = String.format("%d", tmpValue);
        return retValue;
    }

    //6-byte BCD record:
    //Byte0:Record, Byte1:Year, Byte2:Month, Byte3:Day, Byte4:Hour, Byte5:Minute
    static public void WorkTimerATSPLC(HashMap<String, String> hash, char BCD[], int location,
                                       String[] str)
    {
        // Builds "20YY/MM/DD/ HH:MM" from bytes 1 to 5, with a slash and a space between the day
        // and the hour.
        String retValue = "20" + BCD2String(BCD[1]) + "/";
        retValue += BCD2String(BCD[2]) + "/";
        retValue += BCD2String(BCD[3]) + "/";
        retValue += " " + BCD2String(BCD[4]) + ":";
        retValue += BCD2String(BCD[5]);

        hash.put(location + ".timer", retValue);

        // Byte 0 is used directly as an index into str, so str needs an entry for every record
        // code; an out-of-range code throws ArrayIndexOutOfBoundsException.
        hash.put(location + ".record", str[BCD[0]]);
    }

    static public void WorkTimer(HashMap<String, String> hash, char BCD[], int location)
    {
        String retValue;

        // HR2String and HRM2String read elements 1 and 2, so each input pair is copied to
        // positions 1 and 2 of a three-element scratch array, and position 0 stays zero.
        char tmparray[] = new char[3];
        System.arraycopy(BCD, 0, tmparray, 1, 2);  //Hour;
        retValue = HR2String(tmparray);

        // The same scratch array is reused. HRM2String reads only element 1, so only BCD[2]
        // affects the text after the colon.
        System.arraycopy(BCD, 2, tmparray, 1, 2);  //Minute;
        retValue += ":" + HRM2String(tmparray);

        hash.put(location + ".timer", retValue);
        // Every set flag overwrites the same ".record" key, so when several bits are set, the last
        // one checked wins and any flag in BCD[5] beats those in BCD[4]. With no flag set, the key
        // is not written and any earlier value in the map stays.
        if ((BCD[4] & 0x01) == 0x01)
            hash.put(location + ".record", "OverSpeedStop");

        if ((BCD[4] & 0x02) == 0x02)
            hash.put(location + ".record", "UnderSpeedStop");

        if ((BCD[4] & 0x04) == 0x04)
            hash.put(location + ".record", "MPUStop");

        if ((BCD[4] & 0x08) == 0x08)
            hash.put(location + ".record", "TemperatureSensorStop");

        if ((BCD[4] & 0x10) == 0x10)
            hash.put(location + ".record", "OilPreSensorStop");

        if ((BCD[4] & 0x20) == 0x20)
            hash.put(location + ".record", "HighTemperatureStop");

        if ((BCD[4] & 0x40) == 0x40)
            hash.put(location + ".record", "VoltHiStop");

        if ((BCD[4] & 0x80) == 0x80)
            hash.put(location + ".record", "VoltLoStop");

        if ((BCD[5] & 0x01) == 0x01)
            hash.put(location + ".record", "CurrentOverloadStop");

        if ((BCD[5] & 0x02) == 0x02)
            hash.put(location + ".record", "Alarm1Stop");

        if ((BCD[5] & 0x04) == 0x04)
            hash.put(location + ".record", "Alarm2Stop");

        if ((BCD[5] & 0x08) == 0x08)
            hash.put(location + ".record", "StartFailStop");

        if ((BCD[5] & 0x10) == 0x10)
            hash.put(location + ".record", "LowOilStop");

        if ((BCD[5] & 0x20) == 0x20)
            hash.put(location + ".record", "ExterStop");

        if ((BCD[5] & 0x40) == 0x40)
            hash.put(location + ".record", "LowFuelStop");
    }

    //    Float to String.
    static public String flaotRange(float data, int range)
    {
        String str;

        // NumberFormat.getInstance() follows the default locale for its grouping and decimal marks
        // and rounds half-even. In an English locale, 1234.5f with range 0 gives "1,234", and
        // 3.14159f with range 2 gives "3.14".
        NumberFormat nf = NumberFormat.getInstance();
        nf.setMaximumFractionDigits(range);//取到小數第range位
        str = nf.format(data);
        return str;
    }

    // Decodes a 24-bit two's-complement fixed-point value with `bit` fractional bits
    static public float Ieee754(char[] icbyte, int bit)
    {
        int value = 0;
        // Byte 0 is the top byte, byte 2 the middle and byte 1 the lowest, which forms a 24-bit
        // pattern.
        value = icbyte[0] << 16 | icbyte[1] | icbyte[2] << 8;
        int nbit = bit;
        float retfloat = 0.0f;
        // The lowest `bit` bits are the fraction: the first bit read weighs 2^-bit and the last
        // weighs 2^-1.
        while (nbit > 0)
        {
            if ((value & 0x1) == 0x1)
                retfloat += ((float) Math.pow(2, -nbit));
            value = value >> 1;
            nbit--;
        }
        nbit = 23 - bit;
        if (nbit != 0)
        {
            nbit = 23 - bit;
            int nbit2 = 0;
            // The next 23 - bit bits are the integer part, weighted from 2^0 upward.
            while (nbit2 < nbit)
            {
                if ((value & 0x1) == 0x1)
                    retfloat += ((float) Math.pow(2, nbit2));
                value = value >> 1;
                nbit2++;
            }
        }
        // After the shifts, bit 23 is in place and, as the sign, subtracts 2^(23 - bit). Example
        // with bit = 8: {0x00, 0x80, 0x01} is 0x000180, a fraction of 0x80 = 0.5 plus an integer
        // of 1, so 1.5, while {0x80, 0x00, 0x00} gives -32768.
        if ((value & 0x1) == 0x1)  //最高位為1
            retfloat = retfloat - ((float) Math.pow(2, nbit));

        return retfloat;
    }

    static public String val2String(char[] data)
    {
        float tmpf = 0.0f;
        // Byte 1 is the low byte and byte 2 the high byte, and byte 0 selects the scale.
        tmpf = (float) (data[1] | data[2] << 8); //實際型態處理
        String retStr;
        // 0xff means hundredths, 0xfe tenths and 0xfc whole numbers, and any other code prints
        // "0.0" whatever the value. Example: {0xfe, 0x34, 0x12} is 4660 and prints "466.0".
        // String.format uses the default locale for the decimal mark.
        switch (data[0]) //單位處理
        {
            case 0xff:
                tmpf *= 0.01f;
                retStr = String.format("%1$.2f", tmpf);
                break;
            case 0xfe:
                tmpf *= 0.1f;
                retStr = String.format("%1$.1f", tmpf);
                break;
            case 0xfc:
                tmpf *= 1;
                retStr = String.format("%d", (int) tmpf);
                break;
            default:
                retStr = String.format("%1$.1f", 0.0f);
                break;
        }
        return retStr;
    }

    static public String hex2String(char data[])
    {
        String retStr;
        // Unlike val2String, byte 1 is the high byte here, so {0xff, 0x12, 0x34} is 4660 and
        // prints "46.60".
        float tmpf = (float) (data[1] * 0x100 + data[2]);
        switch (data[0]) //單位處理
        {
            case 0xff:
                tmpf *= 0.01f;
                retStr = String.format("%1$.2f", tmpf);
                break;
            case 0xfe:
                tmpf *= 0.1f;
                retStr = String.format("%1$.1f", tmpf);
                break;
            case 0xfc:
                tmpf *= 1;
                retStr = String.format("%d", (int) tmpf);
                break;
            default:
                retStr = String.format("%1$.1f", 0.0f);
                break;
        }
        return retStr;
    }

    static public String ATSPLC_hex2_LSB_MSB_String(char data[])
    {
        String retStr;
        // Low byte first, as in val2String, but with other codes: 0xf0 prints dashes, 0x90 whole
        // numbers and 0x80 tenths, and anything else prints "0.0". Example: {0x80, 0x10, 0x27} is
        // 10000 and prints "1000.0".
        float tmpf = (float) data[1] + data[2] * 0x100;
        switch (data[0]) //單位處理
        {
            case (char) 0xf0:
                retStr = String.format("------");
                break;
            case (char) 0x90:
                retStr = String.format("%d", (int) tmpf);
                break;
            case (char) 0x80:
                tmpf *= 0.1f;
                retStr = String.format("%1$.1f", tmpf);
                break;
            default:
                retStr = String.format("0.0");
                break;
        }
        return retStr;
    }

    // Always returns null.
    static public String bin2Float2String(char data[])
    {
        return null;
    }

    /**
     * Both tables hold {key, value} rows. For each row of D, the first row of S with the same key
     * supplies the value, which is copied into D when it differs. Unmatched rows on either side
     * are left alone, and true is returned if any D value changed. Example: S = {{1,5}} and D =
     * {{1,4},{2,9}} set D[0][1] to 5 and return true.
     */
    static public boolean dataDiff(int S[][], int D[][])
    {
        boolean retStatu = false;
        for (int i = 0; i < D.length; i++)
        {
            for (int i1 = 0; i1 < S.length; i1++)
            {
                if (D[i][0] == S[i1][0])
                {
                    if (D[i][1] != S[i1][1])
                    {
                        D[i][1] = S[i1][1];
                        retStatu = true;
                    }
                    break;
                }
            }
        }
        return retStatu;
    }

    // 語系設定
    public static void updateLanguage(Context context, int type)
    {
        Resources resources = context.getResources();
        Configuration config = resources.getConfiguration();
        DisplayMetrics dm = resources.getDisplayMetrics();
        // 0 selects English, 1 Chinese (Taiwan) and 2 Spanish (US), and any other value falls back
        // to English. The change is applied to this context's resources through
        // updateConfiguration.
        switch (type)
        {
            case 0:
                config.setLocale(Locale.ENGLISH);
                break;
            case 1:
                config.setLocale(Locale.TAIWAN);
                break;
            case 2:
                config.setLocale(new Locale("es", "US"));
                break;
            default:
                config.setLocale(Locale.ENGLISH);
                break;
        }
        resources.updateConfiguration(config, dm);
    }

    /**
     * Writes data as a number of tenths with one decimal place into showFormat from index 0, and
     * returns how many chars it wrote. Example: for 1234, the digits 1, 2 and 3 are emitted while
     * data shrinks to 234, 34 and 4 and divValue to 100, 10 and 1; then ".4" follows, giving
     * "123.4" and a return of 5. For 7 it gives "0.7" and returns 3. Inputs up to 9999 need room
     * for five chars.
     */
    public static int ValuePoint1ToCharText(int data, char showFormat[])
    {
        int i = 0, divValue = 0, nclass = 0;
        if (data > 999)
        {
            nclass = 3;
            divValue = 1000;
        } else if (data > 99)
        {
            nclass = 2;
            divValue = 100;
        } else if (data > 9)
        {
            nclass = 1;
            divValue = 10;
        }
        if (nclass != 0)
        {
            while (i < nclass)
            {
                showFormat[i++] = (char) ((data / divValue) + 0x30);
                data %= divValue;
                divValue /= 10;
            }
            int right = data / divValue;   // last digit becomes the single decimal place
            showFormat[i++] = '.';
            showFormat[i++] = (char) (right + 0x30);
        } else
        {
            showFormat[i++] = '0';
            showFormat[i++] = '.';
            showFormat[i++] = (char) ((data % 10) + 0x30);
        }
        return i;
    }
}

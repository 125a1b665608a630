/*
 * Reads and writes whole text files as strings, either in the app's private storage through a
 * Context or at a given File. Reads collect the stream in 512-byte chunks into a growing buffer
 * and decode it at the end. The write methods replace a file's content, except setTxt, which
 * writes the old text followed by the new. I/O failures are printed, not thrown.
 */
package lansafen.kutai.com.lansafen.gcu4k.function;

import android.content.Context;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.http.util.ByteArrayBuffer;

public final class MyJSON
{
    public static String getJSON(Context context, String pFilePath)
    {
        String empty = "{}";
        String result;
        byte buffer[];

        result = "{}";
        buffer = new byte[512];
        ByteArrayBuffer bab = new ByteArrayBuffer(0);
        FileInputStream fi = null;
        BufferedInputStream bi = null;
        try
        {
            fi = context.openFileInput(pFilePath);
            bi = new BufferedInputStream(fi);
            int r;
            while ((r = bi.read(buffer)) != -1)
                bab.append(buffer, 0, r);
            // Decoding only after all chunks are joined keeps a multibyte UTF-8 character that is
            // split across two 512-byte reads intact.
            String content = new String(bab.toByteArray(), "UTF-8");
            bi.close();
            fi.close();
            return content;
        } catch (FileNotFoundException e)
        {
            // A missing file is created holding "{}", so the next read finds it, and a read error
            // also overwrites the file with "{}"; in both cases "{}" is returned.
            setJSON(context, pFilePath, empty);
            e.printStackTrace();
        } catch (IOException e)
        {
            setJSON(context, pFilePath, empty);
            e.printStackTrace();
        }
        return result;
    }

    public static void setJSON(Context context, String pFilePath, String pValue)
    {
        try
        {
            FileOutputStream fo = null;
            // MODE_PRIVATE replaces any existing content of the file.
            fo = context.openFileOutput(pFilePath, context.MODE_PRIVATE);

            fo.write(pValue.getBytes("UTF-8"));
            fo.close();
        } catch (FileNotFoundException e)
        {
            e.printStackTrace();
        } catch (IOException e)
        {
            e.printStackTrace();
        }
    }

    public static String getText(File file)
    {
        String empty = "";
        byte buffer[];
        buffer = new byte[512];

        FileInputStream fi = null;
        BufferedInputStream bi = null;
        String rtnStr = "";
        String str = "";
        try
        {
            fi = new FileInputStream(file);
            bi = new BufferedInputStream(fi);
            ByteArrayBuffer bab = new ByteArrayBuffer(0);
            int r;
            while ((r = bi.read(buffer)) != -1)
            {
                bab.append(buffer, 0, r);
            }
            // Decoded with the platform default charset, unlike the UTF-8 used by getJSON.
            rtnStr = new String(bab.toByteArray());
            bi.close();
            fi.close();
            return rtnStr;
        } catch (FileNotFoundException e)
        {
            e.printStackTrace();
        } catch (IOException e)
        {
            e.printStackTrace();
        }
        return empty;
    }

    public static void setTxt(Context context, File file, String pValue)
    {
        // Appending works by reading the whole file and rewriting it. If the file can't be read,
        // getText returns "" and only pValue is written. The context is not used.
        pValue = getText(file) + pValue;
        try
        {

            FileOutputStream fo = null;
            fo = new FileOutputStream(file);
            fo.write(pValue.getBytes());
            fo.close();
        } catch (FileNotFoundException e)
        {
        } catch (IOException e)
        {
            e.printStackTrace();
        }

    }

    public static String loadString(Context pContext, String pName)
    {
        String empty = "";
        String content;
        String str;
        byte buffer[];

        content = "";
        str = "";
        buffer = new byte[512];
        FileInputStream fi = null;
        BufferedInputStream bi = null;

        try
        {
            fi = pContext.openFileInput(pName);
            bi = new BufferedInputStream(fi);
            ByteArrayBuffer bab = new ByteArrayBuffer(0);
            int r;

            while ((r = bi.read(buffer)) != -1)
            {
                bab.append(buffer, 0, r);
            }
            // Like getJSON, but with the default charset; a missing file is not created, and "" is
            // returned on failure.
            content = new String(bab.toByteArray());
            fi.close();
            return content;
        } catch (FileNotFoundException e)
        {
            e.printStackTrace();
        } catch (IOException e)
        {
            e.printStackTrace();
        }
        return empty;
    }

    public static void saveString(Context pContext, String pName, String pJSON)
    {
        try
        {
            FileOutputStream fo = null;
            // The write counterpart of loadString, also using the default charset.
            fo = pContext.openFileOutput(pName, pContext.MODE_PRIVATE);

            fo.write(pJSON.getBytes());
            fo.close();
        } catch (FileNotFoundException e)
        {
            e.printStackTrace();
        } catch (IOException e)
        {
            e.printStackTrace();
        }
    }
}

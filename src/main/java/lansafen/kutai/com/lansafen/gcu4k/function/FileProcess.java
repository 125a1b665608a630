/*
 * Writes a byte array as the entire content of a named file in the app's private storage, through
 * Context.openFileOutput.
 */
package lansafen.kutai.com.lansafen.gcu4k.function;

import android.content.Context;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves bytes to a private app file, read back with openFileInput(name).
 */
public class FileProcess {
    /**
     * MODE_PRIVATE replaces any existing contents. As in MyJSON.setJSON, errors are only printed.
     */
    public static void SaveFile(Context context, String name, byte[] data) {
        try {
            // openFileOutput takes a plain file name. A name that contains a path separator is
            // rejected with an exception that this catch does not handle.
            FileOutputStream fo = context.openFileOutput(name, Context.MODE_PRIVATE);
            fo.write(data);
            fo.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}

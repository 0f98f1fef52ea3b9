package it.ixrafen.annuncilibrary.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Static helpers for the photo capture flow: device and intent checks, the output file of the
 * camera and a toast.
 */
public class ToolBox {

    private ToolBox() {
    }

    /**
     * True if the device declares the given PackageManager feature (e.g. FEATURE_CAMERA).
     */
    public static boolean device_isHardwareFeatureAvailable(Context context, String feature) {
        return context.getPackageManager().hasSystemFeature(feature);
    }

    /**
     * True if at least one activity can handle an intent with the given action.
     */
    public static boolean system_isIntentAvailable(Context context, String action) {
        Intent intent = new Intent(action);
        return !context.getPackageManager()
                .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty();
    }

    /**
     * The sub-folder "folder" of the public external directory of the given type (e.g.
     * Environment.DIRECTORY_PICTURES), created when create is true and it does not exist yet.
     */
    public static File storage_getExternalPublicFolder(String type, String folder, boolean create) {
        File dir = new File(Environment.getExternalStoragePublicDirectory(type), folder);
        if (create && !dir.exists())
            dir.mkdirs();
        return dir;
    }

    /**
     * Creates a new empty file in dir named prefix + timestamp + a unique part + suffix, and
     * returns it. Throws if dir cannot be created or written.
     */
    public static File storage_createUniqueFileName(String prefix, String suffix, File dir) throws IOException {
        if (dir == null)
            throw new IOException("Cartella di destinazione mancante");
        if (!dir.exists() && !dir.mkdirs())
            throw new IOException("Impossibile creare la cartella " + dir.getAbsolutePath());
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        return File.createTempFile(prefix + "_" + timeStamp + "_", suffix, dir);
    }

    /**
     * Shows msg in a toast, long when lungo is true.
     */
    public static void dialog_showToastAlert(Context context, String msg, boolean lungo) {
        Toast.makeText(context, msg, lungo ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }
}

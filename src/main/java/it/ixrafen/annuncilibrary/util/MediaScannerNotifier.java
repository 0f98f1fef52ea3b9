package it.ixrafen.annuncilibrary.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

/**
 * Asks the media scanner to index one file (for example a photo just taken), so it shows up in the
 * gallery. The scan starts as soon as the object is created; the connection is closed when the
 * scan completes.
 */
public class MediaScannerNotifier implements MediaScannerConnection.MediaScannerConnectionClient {

    private final Context context;
    private final MediaScannerConnection connection;
    private final String path;
    private final String mimeType;
    private final boolean apriDopoScansione;

    /**
     * @param apriDopoScansione when true the scanned file is opened in a viewer once indexed
     */
    public MediaScannerNotifier(Context context, String path, String mimeType, boolean apriDopoScansione) {
        this.context = context.getApplicationContext();
        this.path = path;
        this.mimeType = mimeType;
        this.apriDopoScansione = apriDopoScansione;
        connection = new MediaScannerConnection(this.context, this);
        connection.connect();
    }

    @Override
    public void onMediaScannerConnected() {
        connection.scanFile(path, mimeType);
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        try {
            if (apriDopoScansione && uri != null) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(uri, mimeType);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                context.startActivity(intent);
            }
        } catch (ActivityNotFoundException e) {
            Log.w("MediaScannerNotifier", "Nessuna app per aprire " + path);
        } finally {
            connection.disconnect();
        }
    }
}

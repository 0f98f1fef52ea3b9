package it.ixrafen.silibrary.util;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/**
 * Message dialog that survives a configuration change. The title and message come from the
 * arguments "YesNoDialog.Title" and "YesNoDialog.Message". With an OKListener it shows one "OK"
 * button, with a YesNoListener "Si" and "No". The fragment instance, and so its listener, is
 * retained across recreation of the activity.
 */
public class PersistentDialogFragment extends DialogFragment {

    public static final String TITLE = "YesNoDialog.Title";
    public static final String MESSAGE = "YesNoDialog.Message";

    public interface OKListener {
        void onOKClick();
    }

    public interface YesNoListener {
        void onYesClick();

        void onNoClick();
    }

    private OKListener okListener;
    private YesNoListener yesNoListener;

    public PersistentDialogFragment() {
    }

    public void setOnClickListener(OKListener listener) {
        okListener = listener;
        yesNoListener = null;
    }

    public void setOnClickListener(YesNoListener listener) {
        yesNoListener = listener;
        okListener = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance, with its listener, when the activity is recreated.
        setRetainInstance(true);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        String title = args != null ? args.getString(TITLE) : null;
        String message = args != null ? args.getString(MESSAGE) : null;

        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity())
                .setTitle(title)
                .setMessage(message);
        if (yesNoListener != null) {
            builder.setPositiveButton("Si", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    yesNoListener.onYesClick();
                }
            });
            builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    yesNoListener.onNoClick();
                }
            });
        } else {
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (okListener != null)
                        okListener.onOKClick();
                }
            });
        }
        return builder.create();
    }

    @Override
    public void onDestroyView() {
        // Without this a retained dialog is dismissed when its view is destroyed on rotation.
        Dialog dialog = getDialog();
        if (dialog != null && getRetainInstance())
            dialog.setDismissMessage(null);
        super.onDestroyView();
    }
}

/*
 * Produces a standard Toast whose view is replaced by the custom_toast layout, which shows the
 * message.
 */
package it.ixrafen.annuncilibrary.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import it.ixrafen.annuncilibrary.R;

public class CustomToast extends Toast
{
    public CustomToast(Context context)
    {
        super(context);
    }

    public static Toast makeText(Context context, CharSequence message, int duration)
    {
        // The platform toast supplies the duration; the inflated view, whose text element receives
        // the message, then replaces its default look. Inflating with a null root works here
        // because the view is handed to the toast rather than attached to a parent.
        Toast t = Toast.makeText(context, message, duration);
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.custom_toast, null);
        TextView tv = view.findViewById(R.id.text);
        tv.setText(message);
        t.setView(view);
        return t;
    }
}

/*
 * Builds a green toast with white text for success, optionally with a check icon beside the text.
 */
package com.alredex.android.toastutils;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Toasts styled by their meaning; the caller shows them.
 */
public class Toasty {
    private static final int SUCCESS_COLOR = Color.parseColor("#388E3C");

    public static Toast success(Context context, CharSequence message, int duration, boolean withIcon) {
        Toast toast = Toast.makeText(context, message, duration);
        View view = toast.getView();
        // getView can return null for a text toast on newer Android versions, and the toast is
        // then returned unstyled.
        if (view != null) {
            view.setBackgroundColor(SUCCESS_COLOR);
            TextView text = view.findViewById(android.R.id.message);
            if (text != null) {
                text.setTextColor(Color.WHITE);
                if (withIcon) {
                    // The icon sits at the left of the text at its intrinsic size.
                    text.setCompoundDrawablesWithIntrinsicBounds(android.R.drawable.checkbox_on_background, 0, 0, 0);
                }
            }
        }
        return toast;
    }
}

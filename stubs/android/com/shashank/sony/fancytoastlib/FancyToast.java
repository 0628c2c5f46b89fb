// Stand-in for the FancyToast library: no package registry serves it. It makes a plain Toast
// (so Robolectric's ShadowToast reads its text) and tints the toast's view, where it has one, per type.
package com.shashank.sony.fancytoastlib;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

public class FancyToast {
    public static final int LENGTH_SHORT = Toast.LENGTH_SHORT;
    public static final int LENGTH_LONG = Toast.LENGTH_LONG;
    public static final int SUCCESS = 1;
    public static final int WARNING = 2;
    public static final int ERROR = 3;
    public static final int INFO = 4;
    public static final int DEFAULT = 5;
    public static final int CONFUSING = 6;

    /** Dark backgrounds, one per type, that keep white text readable. */
    private static final int[] COLOURS = {
            0xFF424242, // DEFAULT and unknown types: dark grey
            0xFF2E7D32, // SUCCESS: green
            0xFFB35900, // WARNING: dark orange
            0xFFC62828, // ERROR: red
            0xFF1565C0, // INFO: blue
            0xFF424242, // DEFAULT: dark grey
            0xFF6A1B9A  // CONFUSING: purple
    };

    /** The icon flag is accepted; the stand-in draws no icons. */
    public static Toast makeText(Context context, CharSequence message, int duration, int type, boolean icon) {
        Toast toast = Toast.makeText(context, message, duration);
        View view = toast.getView();
        if (view != null) {
            view.setBackgroundTintList(ColorStateList.valueOf(
                    COLOURS[type > 0 && type < COLOURS.length ? type : 0]));
            View text = view.findViewById(android.R.id.message);
            if (text instanceof TextView) {
                ((TextView) text).setTextColor(Color.WHITE);
            }
        }
        return toast;
    }
}

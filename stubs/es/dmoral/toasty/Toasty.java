/*
 * Stand-in for Toasty (es.dmoral.toasty), which no registry here serves: each toast is a plain
 * Toast with the given message and duration, without the icon or colours; Config's calls are taken
 * and change nothing.
 */
package es.dmoral.toasty;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.Toast;

public class Toasty {
    public static Toast warning(Context context, CharSequence message, int duration, boolean withIcon) {
        return Toast.makeText(context, message, duration);
    }

    public static Toast custom(Context context, CharSequence message, Drawable icon, int tintColor,
                               int duration, boolean withIcon, boolean shouldTint) {
        return Toast.makeText(context, message, duration);
    }

    public static class Config {
        public static Config getInstance() {
            return new Config();
        }

        public static void reset() {
        }

        public Config setTextColor(int textColor) {
            return this;
        }

        public void apply() {
        }
    }
}

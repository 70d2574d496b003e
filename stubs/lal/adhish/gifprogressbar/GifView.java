/*
 * Stand-in for GifView (lal.adhish.gifprogressbar), which no registry here serves: a view that
 * shows the image resource it is given, still rather than animated.
 */
package lal.adhish.gifprogressbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GifView extends ImageView {
    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

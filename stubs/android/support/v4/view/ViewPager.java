// Stand-in for the Android support library's android.support.v4.view.ViewPager: extends com.android.internal.widget.ViewPager.
package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;

/** A layout that shows the pages of its adapter one at a time and lets the user flip between them. */
public class ViewPager extends com.android.internal.widget.ViewPager {

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

// Stand-in for the Android support library's android.support.v7.widget.LinearLayoutManager: extends com.android.internal.widget.LinearLayoutManager.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;

/** Lays out a RecyclerView's items in a vertical or horizontal list. */
public class LinearLayoutManager extends com.android.internal.widget.LinearLayoutManager {

    public LinearLayoutManager(Context context) {
        super(context);
    }

    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public LinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}

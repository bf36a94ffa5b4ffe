// Stand-in for the Android support library's android.support.v7.widget.GridLayoutManager: extends com.android.internal.widget.GridLayoutManager.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Lays out a RecyclerView's items in a grid of {@code spanCount} columns (or rows). It is a
 * framework LinearLayoutManager, not a support {@link LinearLayoutManager}.
 */
public class GridLayoutManager extends com.android.internal.widget.GridLayoutManager {

    public GridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public GridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    public GridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}

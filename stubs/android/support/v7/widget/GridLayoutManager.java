// Stand-in for the Android support library's android.support.v7.widget.GridLayoutManager: extends com.android.internal.widget.GridLayoutManager.
package android.support.v7.widget;

import android.content.Context;

/**
 * Lays out a RecyclerView's items in a grid of {@code spanCount} columns. It is a framework
 * LinearLayoutManager, not a support {@link LinearLayoutManager}.
 */
public class GridLayoutManager extends com.android.internal.widget.GridLayoutManager {

    public GridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }
}

// Stand-in for the Android support library's android.support.v7.widget.LinearLayoutManager: extends com.android.internal.widget.LinearLayoutManager.
package android.support.v7.widget;

import android.content.Context;

/** Lays out a RecyclerView's items in a vertical list. */
public class LinearLayoutManager extends com.android.internal.widget.LinearLayoutManager {

    public LinearLayoutManager(Context context) {
        super(context);
    }
}

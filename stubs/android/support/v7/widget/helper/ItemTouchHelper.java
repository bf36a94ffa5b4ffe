// Stand-in for the Android support library's android.support.v7.widget.helper.ItemTouchHelper: extends com.android.internal.widget.helper.ItemTouchHelper.
package android.support.v7.widget.helper;

import android.support.v7.widget.RecyclerView;

/**
 * Lets the user drag and swipe the items of a RecyclerView, as its {@link Callback} allows.
 * Attach it with {@code attachToRecyclerView}; start a drag with {@code startDrag}.
 */
public class ItemTouchHelper extends com.android.internal.widget.helper.ItemTouchHelper {

    public ItemTouchHelper(Callback callback) {
        super(callback);
    }

    /**
     * Says which moves are allowed and hears about them. The methods that take a RecyclerView
     * take this library's; the framework helper's calls hand on to them.
     */
    public abstract static class Callback extends com.android.internal.widget.helper.ItemTouchHelper.Callback {

        public abstract int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder);

        public abstract boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                RecyclerView.ViewHolder target);

        public void onMoved(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, int fromPos,
                RecyclerView.ViewHolder target, int toPos, int x, int y) {
            super.onMoved(recyclerView, viewHolder, fromPos, target, toPos, x, y);
        }

        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            super.clearView(recyclerView, viewHolder);
        }

        @Override
        public int getMovementFlags(com.android.internal.widget.RecyclerView recyclerView,
                RecyclerView.ViewHolder viewHolder) {
            return getMovementFlags((RecyclerView) recyclerView, viewHolder);
        }

        @Override
        public boolean onMove(com.android.internal.widget.RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                RecyclerView.ViewHolder target) {
            return onMove((RecyclerView) recyclerView, viewHolder, target);
        }

        @Override
        public void onMoved(com.android.internal.widget.RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                int fromPos, RecyclerView.ViewHolder target, int toPos, int x, int y) {
            onMoved((RecyclerView) recyclerView, viewHolder, fromPos, target, toPos, x, y);
        }

        @Override
        public void clearView(com.android.internal.widget.RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            clearView((RecyclerView) recyclerView, viewHolder);
        }
    }
}

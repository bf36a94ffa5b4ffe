// Stand-in for BaseRecyclerViewAdapterHelper 1.x com.chad.library.adapter.base.BaseQuickAdapter (members the app calls).
package com.chad.library.adapter.base;

import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A RecyclerView adapter over a list: each item is the layout {@code layoutResId}, filled in by
 * {@link #convert}. Offers an item click listener, drag of items by a handle view, and load-more.
 */
public abstract class BaseQuickAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    private final int mLayoutResId;
    protected List<T> mData;

    private OnRecyclerViewItemClickListener onRecyclerViewItemClickListener;

    private ItemTouchHelper itemTouchHelper;
    private int dragToggleViewId;
    private boolean dragOnLongPress;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private RequestLoadMoreListener requestLoadMoreListener;
    private boolean loadMoreEnabled;
    private boolean loadingMore;
    private int pageSize;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.mLayoutResId = layoutResId;
        this.mData = data == null ? new ArrayList<T>() : data;
    }

    /** Fills the item's views from the item. */
    protected abstract void convert(BaseViewHolder helper, T item);

    public List<T> getData() {
        return mData;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final BaseViewHolder holder = new BaseViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(mLayoutResId, parent, false));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getLayoutPosition();
                if (onRecyclerViewItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    onRecyclerViewItemClickListener.onItemClick(v, position);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        convert(holder, mData.get(position));
        bindDragToggle(holder);
        if (position == mData.size() - 1) {
            requestLoadMore();
        }
    }

    // ---- item click ----

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnRecyclerViewItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.onRecyclerViewItemClickListener = listener;
    }

    // ---- drag ----

    /**
     * Lets the user drag items with {@code itemTouchHelper}: the drag starts when the view
     * {@code toggleViewId} of an item is touched (or long-pressed, if {@code dragOnLongPress});
     * with toggleViewId 0 the whole item is the handle.
     */
    public void enableDragItem(ItemTouchHelper itemTouchHelper, int toggleViewId, boolean dragOnLongPress) {
        this.itemTouchHelper = itemTouchHelper;
        this.dragToggleViewId = toggleViewId;
        this.dragOnLongPress = dragOnLongPress;
        notifyDataSetChanged();
    }

    /** Moves the dragged item in the data from one position to the other (called while dragging). */
    public void onItemDragMoving(int from, int to) {
        if (from < 0 || to < 0 || from >= mData.size() || to >= mData.size() || from == to) {
            return;
        }
        int step = from < to ? 1 : -1;
        for (int i = from; i != to; i += step) {
            Collections.swap(mData, i, i + step);
        }
        notifyItemMoved(from, to);
    }

    private void bindDragToggle(final BaseViewHolder holder) {
        if (itemTouchHelper == null) {
            return;
        }
        View handle = dragToggleViewId == 0 ? holder.itemView : holder.getView(dragToggleViewId);
        if (handle == null) {
            return;
        }
        if (dragOnLongPress || handle == holder.itemView) {
            handle.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    itemTouchHelper.startDrag(holder);
                    return true;
                }
            });
        } else {
            handle.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                        itemTouchHelper.startDrag(holder);
                    }
                    return false;
                }
            });
        }
    }

    // ---- load more ----

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener listener) {
        this.requestLoadMoreListener = listener;
    }

    /**
     * Asks the listener for the next page when the last item is shown, once the data holds at
     * least {@code pageSize} items.
     */
    public void openLoadMore(int pageSize, boolean enable) {
        this.pageSize = pageSize;
        this.loadMoreEnabled = enable;
        this.loadingMore = false;
    }

    /** Ends a load-more round: the new items are shown; {@code isNextLoad} says whether more pages follow. */
    public void notifyDataChangedAfterLoadMore(boolean isNextLoad) {
        loadingMore = false;
        loadMoreEnabled = isNextLoad;
        notifyDataSetChanged();
    }

    private void requestLoadMore() {
        if (!loadMoreEnabled || loadingMore || requestLoadMoreListener == null || mData.size() < pageSize) {
            return;
        }
        loadingMore = true;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                requestLoadMoreListener.onLoadMoreRequested();
            }
        });
    }
}

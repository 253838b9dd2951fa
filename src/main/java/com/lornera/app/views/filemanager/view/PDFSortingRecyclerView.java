/*
 * A RecyclerView that turns on drag-to-reorder once an adapter is set. setAdapter casts and stores
 * the adapter as a PDFSortingAdapter, then runs init, which attaches one ItemTouchHelper driven by
 * the inner callback and adds a scroll listener. The callback forwards three drag events to that
 * adapter: selection, each move step and the end of a drag. The scroll listener forwards
 * scroll-state changes to the same adapter. Long-press dragging follows a flag that can be
 * switched at any time.
 */
package com.lornera.app.views.filemanager.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.lornera.app.views.filemanager.adapter.PDFSortingAdapter;

public class PDFSortingRecyclerView extends RecyclerView {
    private ItemTouchHelper itemTouchHelper;
    private PDFSortingAdapter dragAdapter;

    private float ALPHA_FULL = 1.0f;
    private boolean mLongDragEnable = true;

    public PDFSortingRecyclerView(Context context) {
        super(context);
    }

    public PDFSortingRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PDFSortingRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Runs on every setAdapter call. The null check keeps a single ItemTouchHelper attached, but
     * each call adds one more RvScrollListener, so after n calls a scroll-state change reaches the
     * adapter n times.
     */
    private void init() {
        getItemAnimator().setChangeDuration(0);
        setHasFixedSize(true);
        //初始化IItemTouchHelperCallback
        if (itemTouchHelper == null) {
            ItemTouchHelper.Callback callback = new ItemTouchHelperCallback();
            itemTouchHelper = new ItemTouchHelper(callback);
            //将ItemTouchHelper和RecyclerView绑定
            itemTouchHelper.attachToRecyclerView(this);

        }
        this.addOnScrollListener(new RvScrollListener());
    }

    public class RvScrollListener extends OnScrollListener {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            dragAdapter.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }
    }

    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(adapter);
        // The cast throws ClassCastException for any other adapter class. A null adapter passes
        // the cast and leaves dragAdapter null.
        this.dragAdapter = (PDFSortingAdapter) adapter;
        init();
    }

    /**
     * Read through isLongPressDragEnabled when a long press happens, so a change applies to the
     * next gesture without re-attaching anything.
     */
    public void setLongDragEnable(boolean longDragEnable) {
        mLongDragEnable = longDragEnable;
    }

    public interface ScrollListener {
        void onScrollStateChanged(RecyclerView recyclerView, int newState);
    }
    /**
     * Drag hooks: onItemMoveSelect marks the start of a drag, onItemMove reports each step and
     * returns whether it was applied, and onItemMoveEnd marks the end.
     */
    public interface ItemTouchHelperAdapter {
        //当Item被移动的时候被调用
        boolean onItemMove(int fromPosition, int toPosition);

        void onItemMoveEnd(RecyclerView.ViewHolder viewHolder);

        void onItemMoveSelect(RecyclerView.ViewHolder viewHolder);
    }

    /**
     * startPosition and endPosition hold only the positions of the latest onMove step; each step
     * overwrites them.
     */
    public class ItemTouchHelperCallback extends ItemTouchHelper.Callback {
        int startPosition;
        int endPosition;
        @Override
        public boolean canDropOver(@NonNull RecyclerView recyclerView, @NonNull ViewHolder current, @NonNull ViewHolder target) {
            return true;
        }

        /**
         * ItemTouchHelper calls this once the released view has settled, so the adapter's end hook
         * runs once per gesture.
         */
        @Override
        public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
            super.clearView(recyclerView, viewHolder);
            if (dragAdapter != null) {
                dragAdapter.onItemMoveEnd(viewHolder);
            }
        }


        @Override
        public boolean isLongPressDragEnabled() {
            return mLongDragEnable;
        }


        /**
         * Drag is allowed in all four directions so items can move across grid rows as well as
         * columns. Swipe flags are 0, so no swipe gesture starts.
         */
        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            return makeMovementFlags(dragFlags, 0);
        }

        /**
         * Moves between holders of different view types are refused, so items reorder only among
         * their own type. Positions are read fresh at each step: dragging from 2 over 3 passes
         * (2,3), then over 4 passes (3,4). The adapter's result decides whether ItemTouchHelper
         * treats the step as done.
         */
        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
            //得到当拖拽的viewHolder的Position
            if (source.getItemViewType() != target.getItemViewType()) {
                return false;
            }

            startPosition = source.getAdapterPosition();
            endPosition = target.getAdapterPosition();

            //交换位置
            return dragAdapter.onItemMove(startPosition, endPosition);
        }

        @Override
        public void onSwiped(ViewHolder viewHolder, int direction) {

        }

        /**
         * Only non-idle states are forwarded, which marks the start of a drag. The return to idle
         * is reported through clearView instead.
         */
        @Override
        public void onSelectedChanged(@Nullable RecyclerView.ViewHolder viewHolder, int actionState) {
            super.onSelectedChanged(viewHolder, actionState);
            //不为空闲状态
            if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                dragAdapter.onItemMoveSelect(viewHolder);
            }
        }

        @Override
        public void onChildDraw(Canvas c, RecyclerView recyclerView,
                                RecyclerView.ViewHolder viewHolder,
                                float dX, float dY, int actionState,
                                boolean isCurrentlyActive) {
            //滑动时改变Item的透明度
            if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
                float alpha = ALPHA_FULL - Math.abs(dX) / (float) viewHolder.itemView.getWidth();
                viewHolder.itemView.setAlpha(alpha);
                viewHolder.itemView.setTranslationX(dX);
            } else {
                // Drags use the default drawing, which offsets the view by dX and dY.
                super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
            }
        }
    }
}

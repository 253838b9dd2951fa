/*
 * RecyclerView that lets the user drag OptionalToolAdapter items to reorder them, using an
 * ItemTouchHelper it attaches to itself when an adapter is set. The inner callback forwards the
 * drag start, each move and the drag end to the adapter. It refuses moves across view types or
 * involving position 0. Long-press dragging is off, so a drag starts only when code calls
 * startDrag on the public itemTouchHelper. Swiping is disabled by the movement flags.
 */
package com.lornera.app.views.home.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.lornera.app.views.home.adapter.OptionalToolAdapter;

public class OptionalToolRecyclerView extends RecyclerView {
    ///滑动透明度恢复控制
    private float ALPHA_FULL = 1.0f;
    /**
     * Public so item holders can start drags themselves; init creates it once and reuses it on
     * later setAdapter calls.
     */
    public ItemTouchHelper itemTouchHelper;
    /**
     * The adapter cast in setAdapter; it receives every drag event from the callback.
     */
    private OptionalToolAdapter dragAdapter;

    //init 主要是给ItemTouchHelper设置此接口的实现类
    private void init() {

        // Change animations get zero duration, so item updates during dragging are redrawn at
        // once.
        getItemAnimator().setChangeDuration(0);
        // The null check stops a second setAdapter call from attaching another helper.
        if (itemTouchHelper == null) {
            itemTouchHelper = new ItemTouchHelper(new ItemTouchHelperCallback());
            itemTouchHelper.attachToRecyclerView(OptionalToolRecyclerView.this);
        }
    }

    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(adapter);
        // Any adapter passed in must be an OptionalToolAdapter, or this cast throws
        // ClassCastException.
        dragAdapter = (OptionalToolAdapter) adapter;
        init();
    }

    /**
     * Bridges ItemTouchHelper events to dragAdapter; startPosition and endPosition keep the
     * positions from the last onMove call.
     */
    public class ItemTouchHelperCallback extends ItemTouchHelper.Callback {
        int  startPosition;//item的起始脚标。
        int endPosition;//item 移动后最终的坐标。

        @Override
        public boolean canDropOver(RecyclerView recyclerView, RecyclerView.ViewHolder current, RecyclerView.ViewHolder target) {
            return true;
        }

        //此处setMovementFlags的设置，使用makeFlag的构成设置标置位。
        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            //设置可上下左右拖动
            int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            // Swipe flags are 0, so items can only be dragged, in all four directions.
            return makeMovementFlags(dragFlags, 0);
        }

        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            super.onSelectedChanged(viewHolder, actionState);
            // Only a real drag selection is forwarded. The idle call with a null holder at release
            // is skipped, and clearView reports the end instead.
            if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                //选中状态改变时
                dragAdapter.onItemMoveSelect(viewHolder);
            }

        }

        /**
         * With long-press dragging off, ItemTouchHelper never starts a drag on its own.
         */
        public boolean isLongPressDragEnabled() {
            return false;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

        }

        //结束拖动时通知适配器
        @Override
        public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
            super.clearView(recyclerView, viewHolder);
            // After setAdapter(null), dragAdapter is null while the helper stays attached, so the
            // end event is dropped.
            if (dragAdapter != null) {
                dragAdapter.onItemMoveEnd(viewHolder);
            }
        }

        //只允许同类型且不在第0位的item之间移动
        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
            if (source.getItemViewType() != target.getItemViewType()) {
                return false;
            }
            startPosition = source.getAdapterPosition();
            endPosition = target.getAdapterPosition();
            // Example: dragging item 3 over item 0 returns false, so the first item never moves
            // and nothing displaces it. Dragging item 2 over item 4 goes to the adapter.
            if (startPosition == 0 || endPosition == 0) {
                return false;
            }
            // The adapter's return tells ItemTouchHelper whether the move happened; true makes it
            // treat the target as passed.
            return dragAdapter.onItemMove(startPosition, endPosition);
        }

        @Override
        public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX,//back draw and swipe visual control.
                                float dY, int actionState, boolean isCurrentlyActive) {
            if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {  //滑动时按位移改变透明度
                // Example: with a width of 400 and dX of 100, alpha is 0.75; at dX 400 the item is
                // fully transparent.
                float alpha = ALPHA_FULL - Math.abs(dX) / (float) viewHolder.itemView.getWidth();
                viewHolder.itemView.setAlpha(alpha);
                viewHolder.itemView.setTranslationX(dX);
            } else {
                // Drags use the default drawing, which translates the view by dX and dY.
                super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
            }
        }
    }


    /**
     * 将状态告诉给Adapter.并执行完成后的处理。
     */
    public interface ItemTouchHelperAdapter {
        //返回onMove的结果
        boolean onItemMove(int fromPosition, int toPosition);

        //选中状态改变时
        void onItemMoveSelect(RecyclerView.ViewHolder holder);

        //结束移动时
        void onItemMoveEnd(RecyclerView.ViewHolder holder);
    }


    public OptionalToolRecyclerView(Context context) {
        super(context);
    }

    public OptionalToolRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public OptionalToolRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

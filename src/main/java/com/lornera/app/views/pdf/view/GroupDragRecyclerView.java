/*
 * RecyclerView that lets the user reorder items by long-press dragging in any direction. Setting
 * an adapter stores it as an ItemTouchHelperAdapter and attaches an ItemTouchHelper. The helper's
 * callback passes drag start, each move and drag end to that adapter. The movement flags turn
 * swiping off, and long-press dragging can be switched on or off at run time.
 */
package com.lornera.app.views.pdf.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class GroupDragRecyclerView extends RecyclerView {
    ////// 拖拽项滑动和拖拽longpress相关逻辑 /////////
    private float ALPHA_FULL = 1.0f;
    /**
     * The same object as the adapter given to setAdapter, seen through the drag interface; it is
     * null if a null adapter was set.
     */
    private ItemTouchHelperAdapter dragAdapter;
    private ItemTouchHelper itemTouchHelper;
    private boolean mLongDragEnable = true;

    /**
     * isLongPressDragEnabled reads this flag when a long press starts, so a change affects the
     * next gesture. It defaults to true.
     */
    public void setLongDragEnable(boolean enable) {
        mLongDragEnable = enable;
    }

    public GroupDragRecyclerView(Context context) {
        super(context);
    }

    public GroupDragRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public GroupDragRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(adapter);
        // The adapter must implement ItemTouchHelperAdapter, or this cast throws
        // ClassCastException.
        dragAdapter = (ItemTouchHelperAdapter) adapter;
        init();
    }

    /**
     * 抽取初始化一些declare的变量
     */
    private void init() {
        // Change animations run for zero milliseconds.
        getItemAnimator().setChangeDuration(0);
        setHasFixedSize(true);
        // The touch helper is created and attached only on the first call. The scroll listener
        // below is added on every call.
        if (itemTouchHelper == null) {
            itemTouchHelper = new ItemTouchHelper(new ItemTouchHelperCallback());
            itemTouchHelper.attachToRecyclerView(this);
        }
        //滚动监听器
        addOnScrollListener(new RvScrollListener());
    }

    public interface ItemTouchHelperAdapter {
        //拖动时回调
        boolean onItemMove(int fromPosition, int toPosition);
        //拖动选中
        void onItemMoveSelect(ViewHolder viewHolder);
        //拖动结束
        void onItemMoveEnd(ViewHolder viewHolder);
    }

    public class ItemTouchHelperCallback extends ItemTouchHelper.Callback {

        int startPosition;
        int endPosition;

        @Override
        public int getMovementFlags(RecyclerView recyclerView,
                                    ViewHolder viewHolder) {
            // 上下左右拖动
            final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT |ItemTouchHelper.RIGHT;
            // 不支持滑动
            int swipeFlags = 0;
            return makeMovementFlags(dragFlags, swipeFlags);
        }

        /**
         * 当对RecyclerView操作的范围可以跨RecyclerView的时候,
         * 可以用这个方法来控制是否允许继续操作
         */
        @Override
        public boolean canDropOver(RecyclerView recyclerView, ViewHolder current, ViewHolder target) {
            return true;
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, ViewHolder source,
                              ViewHolder target) {
            // Items of different view types can't swap; returning false means no move happens for
            // this pair.
            if (source.getItemViewType() != target.getItemViewType()) {
                return false;
            }
            startPosition = source.getAdapterPosition();
            endPosition = target.getAdapterPosition();
            // The adapter's answer goes back to ItemTouchHelper, which treats true as the item
            // having moved to the target position.
            return dragAdapter.onItemMove(startPosition, endPosition);
        }
        @Override
        public void onSwiped(ViewHolder viewHodler, int direction) {
        }

        @Override
        public void onSelectedChanged(ViewHolder viewHolder, int actionState) {
            super.onSelectedChanged(viewHolder, actionState);
            // ItemTouchHelper also calls this with ACTION_STATE_IDLE and a null holder when a drag
            // ends, so the idle state is filtered out here.
            if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {//选中时
                dragAdapter.onItemMoveSelect(viewHolder);
            }
        }

        @Override
        public void clearView(@NonNull RecyclerView recyclerView, @NonNull ViewHolder viewHolder) {
            super.clearView(recyclerView,viewHolder);
            // Runs after the dragged item is released and settles. The null check covers the case
            // where a null adapter was set.
            if(dragAdapter!=null)
                dragAdapter.onItemMoveEnd(viewHolder);
        }

        /**
         * 绘制子项
         */
        @Override
        public void onChildDraw(Canvas c, RecyclerView recyclerView,
                                ViewHolder viewHolder, float dX, float dY, int actionState,
                                boolean isCurrentlyActive) {
            if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {//滑动
                // The item fades with distance: for a 400px-wide item with dX = 100, alpha is 1 -
                // 100/400 = 0.75.
                float alphaValue = ALPHA_FULL - Math.abs(dX) / viewHolder.itemView.getWidth();
                viewHolder.itemView.setAlpha(alphaValue);
                viewHolder.itemView.setTranslationX(dX);
            } else {
                // Drag states use the default drawing, which moves the item by dX and dY.
                super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState,
                        isCurrentlyActive);
            }
        }

        @Override
        public boolean isLongPressDragEnabled() {
            //可进行拖动
            return mLongDragEnable;
        }

    }

    /**
     * RecyclerView滚动监听
     */
    public class RvScrollListener extends OnScrollListener {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // Both scroll callbacks only pass the call on to the base class.
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }
    }

}

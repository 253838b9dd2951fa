/*
 * Shows a list of HomeBean.HomeChild tools as reorderable icon cells and implements the drag hooks
 * of OptionalToolRecyclerView.ItemTouchHelperAdapter. Binding sets each cell's icon from the
 * child's url through ToolEnum, a bold title, and a delete button when the child is operable. A
 * long press on any cell but the first hands its holder to ItemCompileToolOnItemClick. During a
 * drag, onItemMoveSelect disables delete and onItemMove shifts items in the list and notifies each
 * move. onItemMoveEnd then passes the reordered list to the callback and rebinds everything.
 */
package com.lornera.app.views.home.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lornera.app.R;
import com.lornera.app.views.home.bean.HomeBean;
import com.lornera.app.views.home.interfaces.ItemCompileToolOnItemClick;
import com.lornera.app.views.home.tool.ToolEnum;
import com.lornera.app.views.home.view.OptionalToolRecyclerView;

import java.util.Collections;
import java.util.List;

import soup.neumorphism.NeumorphImageView;

public class OptionalToolAdapter extends RecyclerView.Adapter<OptionalToolAdapter.ViewHolderOptional>  implements OptionalToolRecyclerView.ItemTouchHelperAdapter {
    private Context mContext;
    private Activity mActivity;
    private List<HomeBean.HomeChild> mOptionalBeans;
    private RecyclerView mRecyclerView;
    private GridLayoutManager gridLayoutManager;
    private int TYPE_OPTIONAL = 1003;
    /**
     * False from the start of a drag until it ends, so a tap on a delete button during a drag is
     * ignored.
     */
    private boolean isDel = true;
    private ItemCompileToolOnItemClick onItemClick;

    public OptionalToolAdapter(Context mContext, Activity mActivity, List<HomeBean.HomeChild> mOptionalBeans, ItemCompileToolOnItemClick onItemClick) {
        this.mContext = mContext;
        this.mActivity = mActivity;
        this.mOptionalBeans = mOptionalBeans;
        this.onItemClick = onItemClick;
    }

    private void changeDataIndex(int oldPosition, int newPosition) {
        if (oldPosition == newPosition) {
            return;
        } else if (oldPosition > newPosition) {
            positionDesc(oldPosition, newPosition);
        } else {
            positionAsc(oldPosition, newPosition);
        }
    }

    /**
     * Inflating against the parent with attachToRoot false keeps the root's layout_ attributes
     * while leaving the adding of the view to RecyclerView.
     */
    private View getLayout(int type, ViewGroup parent) {
        return LayoutInflater.from(mContext).inflate(type, parent, false);
    }

    private void positionAsc(int current, int target) {
        if (current == target) return;
        if (current > target) return;
        //保存当前移动的元素
        HomeBean.HomeChild currentData = mOptionalBeans.get(current);
        //其他元素往前挪动一位：5 - 3 = 2，需要移动两个元素
        for (int i = current; i < target; i++) {
            mOptionalBeans.set(i, mOptionalBeans.get(i + 1));
        }
        //移动后的位置赋值为当前的元素
        mOptionalBeans.set(target, currentData);
    }

    private void positionDesc(int current, int target) {
        if (current == target) return;
        if (current < target) return;
        //保存当前移动的元素
        HomeBean.HomeChild currentData = mOptionalBeans.get(current);
        //其他元素往后挪动一位：5 - 3 = 2，需要移动两个元素
        for (int i = current; i > target; i--) {
            mOptionalBeans.set(i, mOptionalBeans.get(i - 1));
        }
        //移动后的位置赋值为当前的元素
        mOptionalBeans.set(target, currentData);
    }

    /**
     * Both listeners capture the bind-time position. The delete callback gets the child's url and
     * that index, and the full rebind after each drag brings captured indices back in line with
     * the list.
     */
    private void setOptional(ViewHolderOptional holder, int position) {
        HomeBean.HomeChild homeChild = mOptionalBeans.get(position);
        // The icon resource is looked up from the child's url, not its title.
        holder.tool_img.setImageResource(ToolEnum.Companion.getResId(homeChild.getUrl()));
        holder.tool_tv.setText(homeChild.getTitle());
        holder.tool_tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        if (homeChild.isOperate()) {
            holder.operation.setVisibility(View.VISIBLE);
            holder.operation.setImageResource(R.drawable.icon_compile_tool_delete);
            holder.operation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checked at click time, so the drag state at the moment of the tap decides.
                    if (isDel) {
                        onItemClick.onDelete(homeChild.getUrl(), position);
                    }
                }
            });
        } else {
            holder.operation.setVisibility(View.GONE);
        }
        // Returning true consumes the long press even on position 0, where no drag is started.
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                //第一个item不能拖拽
                if( position!= 0){
                    onItemClick.onItemLongClick(holder);
                }
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return mOptionalBeans.size();
    }

    /**
     * Returns the default 0 for every position, so one holder type serves all cells.
     */
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }
    /**
     * Returns the live list; reorders done by onItemMove are visible through it.
     */
    public List<HomeBean.HomeChild> getList() {
        return mOptionalBeans;
    }

    /**
     * Rejects positions at or past the end and any move to or from position 0, which keeps the
     * first tool in place. Adjacent swaps carry the item along step by step: moving from 1 to 3
     * swaps (1,2) then (2,3), so [A,B,C,D] becomes [A,C,D,B]. Returning true tells ItemTouchHelper
     * the step was applied.
     */
    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {

        if (fromPosition >= getItemCount() || toPosition >= getItemCount()) {
            return false;
        }
        if( fromPosition == 0 || toPosition == 0){
            return false;
        }
        if (fromPosition < toPosition) {
            //分别把中间所有的item的位置重新交换
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(mOptionalBeans, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(mOptionalBeans, i, i - 1);
            }
        }
        // Animates only this move; captured positions stay stale until the full rebind in
        // onItemMoveEnd.
        notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    /**
     * Restores the scale set by onItemMoveSelect and hands the reordered list to the callback. It
     * then re-enables delete and rebinds every item so each cell's captured position matches its
     * new index.
     */
    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onItemMoveEnd(RecyclerView.ViewHolder dragViewHolder) {
        ViewCompat.animate(dragViewHolder.itemView).setDuration(200)
                .scaleX(1.0f).scaleY(1.0f).start();
        onItemClick.onItemMoveEnd(mOptionalBeans);
        isDel = true;
        notifyDataSetChanged();
    }

    /**
     * Called at drag start: blocks delete and enlarges the dragged cell to 1.2 times over 200 ms.
     */
    @Override
    public void onItemMoveSelect(RecyclerView.ViewHolder dragViewHolder) {
        isDel = false;
        ViewCompat.animate(dragViewHolder.itemView).setDuration(200)
                .scaleX(1.2f).scaleY(1.2f).start();
    }

    /**
     * Swaps the list reference without notifying, so the view does not change until a later notify
     * call.
     */
    public void setList(List<HomeBean.HomeChild> mOptionalBeans) {
        this.mOptionalBeans = mOptionalBeans;
    }

    public class ViewHolderOptional extends RecyclerView.ViewHolder {
        ImageView operation;
        NeumorphImageView tool_img;
        TextView tool_tv;
        ConstraintLayout tool_ly;

        public ViewHolderOptional(View view) {
            super(view);
            tool_ly = view.findViewById(R.id.tool_ly);
            tool_img = view.findViewById(R.id.tool_img);
            tool_tv = view.findViewById(R.id.tool_tv);
            operation = view.findViewById(R.id.operation);
        }
    }

    @NonNull
    @Override
    public ViewHolderOptional onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolderOptional(getLayout(R.layout.item_home12, parent));
    }

    /**
     * A non-recyclable holder keeps its bound views and captured position tied to one item instead
     * of being reused for another.
     */
    @Override
    public void onBindViewHolder(ViewHolderOptional holder, @SuppressLint("RecyclerView") int position) {
        holder.setIsRecyclable(false);
        setOptional(holder, position);
    }

    /**
     * Both branches end in setOptional, so a non-empty payload still leads to a full rebind of the
     * cell.
     */
    @Override
    public void onBindViewHolder(@NonNull ViewHolderOptional holder, @SuppressLint("RecyclerView") int position, @NonNull List<Object> payloads) {
        holder.setIsRecyclable(false);
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            setOptional(holder, position);
        }
    }
}

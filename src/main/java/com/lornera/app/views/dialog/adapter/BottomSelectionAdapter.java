/*
 * Feeds a RecyclerView with one row per string, optionally framed by a single header view and a
 * single footer view, and reports row clicks by data index through OnItemClick. Whenever a header
 * is present, adapter positions and data indices differ by one. To keep them in step,
 * getItemCount, getItemViewType and onBindViewHolder all read the same header and footer fields.
 * When the attached layout manager is a GridLayoutManager, the header and footer span the whole
 * row and each string row takes one column.
 */
package com.lornera.app.views.dialog.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lornera.app.R;
import com.lornera.app.views.dialog.interfaces.OnItemClick;

import java.util.List;

public class BottomSelectionAdapter extends RecyclerView.Adapter<BottomSelectionAdapter.ViewHolder> {

    private List<String> list;
    /**
     * Data index drawn in the highlight colour, but only while selecter is true; every other row
     * uses the normal text colour.
     */
    private int index;
    private Context context;
    private OnItemClick onItemClick;
    private View VIEW_HEADER;
    private View VIEW_FOOTER;
    private RecyclerView mRecyclerView;
    /**
     * Distinct view-type codes let onCreateViewHolder hand back the stored header or footer view
     * instead of inflating a string row.
     */
    private int TYPE_NORMAL = 1000;
    private int TYPE_HEADER = 1001;
    private int TYPE_FOOTER = 1002;
    private boolean selecter;
    /**
     * Optional second column of text, shown only when it has exactly as many entries as list.
     */
    private List<String> listRight;

    public BottomSelectionAdapter(Context context, List<String> list, List<String> listRight, int index, boolean selecter, OnItemClick onItemClick) {
        this.context = context;
        this.list = list;
        this.listRight = listRight;
        this.index = index;
        this.onItemClick = onItemClick;
        this.selecter = selecter;
    }


    @SuppressLint("NotifyDataSetChanged")
    public void setList(List<String> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Inflates against the attached RecyclerView without attaching to it, so the row root gets
     * layout params built for that parent.
     */
    private View getLayout(int layout) {
        return LayoutInflater.from(context).inflate(layout, mRecyclerView, false);
    }


    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // 头部和尾部不绑定数据
        if (isHeaderView(position) || isFooterView(position)) {
            return;
        }
        // Turns the adapter position into a data index; for example, with a header present,
        // position 3 reads list element 2.
        if (haveHeaderView()) {
            position--;
        }
        String label = list.get(position);
        if (index == position) {
            if (selecter) {
                holder.current.setTextColor(ContextCompat.getColor(context, R.color.color_3F66F2));
            } else {
                holder.current.setTextColor(ContextCompat.getColor(context, R.color.color_333));
            }

        } else {
            holder.current.setTextColor(ContextCompat.getColor(context, R.color.color_333));
        }
        holder.current.setText(label);
        if (null!=listRight&&listRight.size()==list.size()){
            holder.currentRight.setText(listRight.get(position));
        }
        // Copied into a final local so the click lambda captures the data index, not the adapter
        // position.
        int finalPosition = position;
        // Hides the row's divider under the final data row only.
        if (position == list.size()-1) {
            holder.v.setVisibility(View.INVISIBLE);
        } else {
            holder.v.setVisibility(View.VISIBLE);
        }
        holder.body.setOnClickListener(view -> {
            if (onItemClick != null) {
                onItemClick.OnItemClick(finalPosition);
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Header and footer views are returned as given, one instance each, which is why only one
        // of each may exist.
        if (viewType == TYPE_FOOTER) {
            return new ViewHolder(VIEW_FOOTER);
        }
        if (viewType == TYPE_HEADER) {
            return new ViewHolder(VIEW_HEADER);
        }
        return new ViewHolder(getLayout(R.layout.item_bottom_selection));
    }

    @Override
    public int getItemCount() {
        // With 5 strings, a header and a footer, the count is 7: header at 0, strings at 1 to 5,
        // footer at 6.
        int itemCount = list.size();
        if (VIEW_FOOTER != null) {
            itemCount += 1;
        }
        if (VIEW_HEADER != null) {
            itemCount += 1;
        }
        return itemCount;
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeaderView(position)) {//头部索引
            return TYPE_HEADER;
        }
        if (isFooterView(position)) {//尾部索引
            return TYPE_FOOTER;
        }
        return TYPE_NORMAL;
    }

    /**
     * 添加HeaderView
     */
    public void addHeaderView(View view) {
        // A second header is rejected because every position calculation assumes at most one.
        if (haveHeaderView()) {
            throw new IllegalStateException("hearview has already exists!");
        } else {
            //避免出现宽度自适应
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            VIEW_HEADER = view;
            //如果是GridLayoutManager则重新设置HeaderSpan
            ifGridLayoutManager();
            // Reports the header at position 0, which shifts every string row down by one.
            notifyItemInserted(0);
        }
    }

    /**
     * 添加FooterView
     */
    public void addFooterView(View view) {
        // Same single-footer rule as for the header.
        if (haveFooterView()) {
            throw new IllegalStateException("footerView has already exists!");
        } else {
            //避免出现宽度自适应
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Set before notifying so getItemCount already includes the footer and getItemCount()
            // - 1 is its position.
            VIEW_FOOTER = view;
            //如果是GridLayoutManager则重新设置FooterSpan
            ifGridLayoutManager();
            //通知插入了最后一条
            notifyItemInserted(getItemCount() - 1);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        try {
            // Only the first RecyclerView this adapter attaches to is recorded; later attachments
            // keep the earlier one.
            if (mRecyclerView == null && mRecyclerView != recyclerView) {
                mRecyclerView = recyclerView;
            }
            //处理GridLayoutManager
            ifGridLayoutManager();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the grid's span lookup. It does nothing until a RecyclerView is recorded, or when
     * the layout manager is not a grid.
     */
    private void ifGridLayoutManager() {
        if (mRecyclerView == null) return;
        RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            gridLayoutManager.getSpanSizeLookup();
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    //如果是头部或尾部，则独占一行
                    return (isHeaderView(position) || isFooterView(position)) ? gridLayoutManager.getSpanCount() : 1;
                }
            });
        }
    }

    private boolean isHeaderView(int position) {
        return haveHeaderView() && position == 0;
    }

    private boolean isFooterView(int position) {
        // The footer is always the last adapter position, so this check depends on getItemCount.
        return haveFooterView() && (position == (getItemCount() - 1));
    }

    private boolean haveHeaderView() {
        return VIEW_HEADER != null;
    }

    public boolean haveFooterView() {
        return VIEW_FOOTER != null;
    }

    /**
     * Clears the footer and rebinds everything rather than reporting a single removal; exceptions
     * thrown by the refresh are ignored.
     */
    public void removeFooterView() {
        VIEW_FOOTER = null;
        try {
            notifyDataSetChanged();
        } catch (Exception e) {

        }

    }

    /**
     * 给ViewHolder中的View赋值
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView current;
        TextView currentRight;
        /**
         * Divider under the row, hidden on the last data row.
         */
        View v;
        LinearLayout body;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            body = itemView.findViewById(R.id.body);
            current = itemView.findViewById(R.id.current);
            currentRight = itemView.findViewById(R.id.currentRight);
            v = itemView.findViewById(R.id.view);
        }
    }
}

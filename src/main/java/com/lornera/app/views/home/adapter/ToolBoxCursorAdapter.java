/*
 * Shows a row of tool titles in a RecyclerView and marks one of them as selected. The selected
 * title is kept as a string in select, which starts as the first entry's title and changes when a
 * row is clicked. On each bind, a row's title value is compared with select to choose between
 * showing the cursor image with the highlight color and hiding it with the normal color. A click
 * first updates select and redraws all rows, then passes the clicked entry to the
 * ItemBoxCursorOnItemClick callback.
 */
package com.lornera.app.views.home.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ColorUtils;
import com.lornera.app.R;
import com.lornera.app.views.home.bean.ToolEntry;
import com.lornera.app.views.home.interfaces.ItemBoxCursorOnItemClick;
import com.lornera.app.views.home.tool.ToolTitle;

import java.util.ArrayList;
import java.util.List;

public class ToolBoxCursorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Entries are shown in list order. setList replaces the whole list and keeps the current
     * select, even if no new entry matches it.
     */
    private List<ToolEntry> mTitles = new ArrayList<>();
    public class ViewHolderTitle extends RecyclerView.ViewHolder {
        public RelativeLayout ly;
        public TextView tv_title;
        public ImageView cursor;

        public ViewHolderTitle(View v) {
            super(v);
            this.ly = (RelativeLayout) v.findViewById(R.id.ly);
            this.tv_title = (TextView) v.findViewById(R.id.tv_title);
            this.cursor = (ImageView) v.findViewById(R.id.cursor);
        }
    }
    private ItemBoxCursorOnItemClick onItemClick;
    private int TYPE_TITLE = 1001;
    private Activity mActivity;
    private Context mContext;
    private RecyclerView mRecyclerView;
    /**
     * The SCAN title value is used only when the constructor receives an empty list.
     */
    private String select = ToolTitle.SCAN.getValue();

    public ToolBoxCursorAdapter(Context context, Activity activity, List<ToolEntry> list, ItemBoxCursorOnItemClick onItemClick) {
        mContext = context;
        mActivity = activity;
        this.onItemClick = onItemClick;
        mTitles = list;
        // The list must be non-null here. With entries such as [A, B], title A starts as the
        // selected one.
        if (!mTitles.isEmpty()) {
            select = mTitles.get(0).getTitle().getValue();
        }
    }

    private View getLayout(int i) {
        return LayoutInflater.from(this.mContext).inflate(i, null);
    }

    /**
     * For a grid layout, every position gets a span of 1, so each title takes one cell. Other
     * layout managers are left unchanged.
     */
    private void ifGridLayoutManager() {
        if (this.mRecyclerView == null) return;
        RecyclerView.LayoutManager layoutManager = this.mRecyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            ((GridLayoutManager) layoutManager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                public int getSpanSize(int i) {
                    return 1;
                }
            });
        }
    }

    private void setTitle(final RecyclerView.ViewHolder viewHolder, final int i) {
        ViewHolderTitle holder = (ViewHolderTitle) viewHolder;
        holder.ly.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // select is set before the callback runs, so by then it already holds the clicked
                // title and a full redraw has been requested.
                setIndex(mTitles.get(i).getTitle().getValue());
                onItemClick.onCheck(mTitles.get(i));
            }
        });
        holder.tv_title.setText(mTitles.get(i).getTitle().getValue());
        // Matching is by title string, so two entries with the same title value are highlighted
        // together.
        if (mTitles.get(i).getTitle().getValue().equals(select)) {
            holder.cursor.setVisibility(View.VISIBLE);
            holder.tv_title.setTextColor(ColorUtils.getColor(R.color.color_3F66F2));
        } else {
            holder.cursor.setVisibility(View.GONE);
            holder.tv_title.setTextColor(ColorUtils.getColor(R.color.color_333));
        }
    }

    public int getItemCount() {
        return this.mTitles.size();
    }

    public int getItemViewType(int i) {
        // Every row uses this single title type, which is why onCreateViewHolder ignores the view
        // type it is given.
        return this.TYPE_TITLE;
    }

    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        try {
            // Only the first RecyclerView the adapter is attached to is stored. Later attachments
            // still reapply the grid span lookup, but to that first stored view.
            if (this.mRecyclerView == null && this.mRecyclerView != recyclerView) {
                this.mRecyclerView = recyclerView;
            }
            ifGridLayoutManager();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, @SuppressLint("RecyclerView") int i) {
        if (viewHolder instanceof ViewHolderTitle) {
            setTitle(viewHolder, i);
        }
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolderTitle(getLayout(R.layout.item_home8));
    }

    /**
     * This triggers a full rebind, so every visible row rechecks its title against the new value
     * and the old highlight is cleared.
     */
    public void setIndex(String selected) {
        select = selected;
        notifyDataSetChanged();
    }

    public void setList(List<ToolEntry> list) {
        this.mTitles = list;
        notifyDataSetChanged();
    }

    /**
     * Without payloads the plain bind runs. With payloads the row is still fully rebound, because
     * setTitle has no partial update.
     */
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, @SuppressLint("RecyclerView") int i, @NonNull List<Object> list) {
        if (list.isEmpty()) {
            onBindViewHolder(viewHolder, i);
        } else if (viewHolder instanceof ViewHolderTitle) {
            setTitle(viewHolder, i);
        }
    }
}

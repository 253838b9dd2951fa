/*
 * Base RecyclerView adapter that adds at most one header and one footer around a subclass's items.
 * The header is recognised only at position 0 and the footer only at the last position reported by
 * getItemCount, so the subclass's item count must include them. Adding either view sets full-width
 * layout params, stores it, refreshes the grid span lookup and notifies one insertion; removing
 * clears the field and signals a full data-set change. As a RecognitionScrollListener, every
 * subclass must also handle scroll events that RecognitionRecyclerView forwards along with its
 * current zoom scale.
 */
package com.lornera.common.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RVBaseAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH>
        implements RecognitionRecyclerView.RecognitionScrollListener {

    /**
     * A null field means that view is absent; haveHeaderView, haveFooterView, the position checks
     * and the span lookup all read these two fields.
     */
    public View VIEW_FOOTER,VIEW_HEADER;
    public RecyclerView mRecyclerView;

    /**
     * Replaces the grid's span lookup so that the header and footer fill a whole row. With a span
     * count of 3, position 0 returns 3 when a header is set, and ordinary items return 1. Does
     * nothing until onAttachedToRecyclerView has stored a RecyclerView.
     */
    private void ifGridLayoutManager() {

        RecyclerView mRecyclerView = this.mRecyclerView;
        if (mRecyclerView == null) {
            return;
        }
        final RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            GridLayoutManager.SpanSizeLookup defaultSpanSizeLookup = gridLayoutManager.getSpanSizeLookup();


            // header 和 footer 占满整行
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return isHeaderView(position) || isFooterView(position)
                            ? ((GridLayoutManager) layoutManager).getSpanCount() : 1;
                }
            });
        }

    }

    /**
     * Throws if a footer is already set. Position getItemCount() - 1 is announced as inserted,
     * which assumes the subclass count already includes the new footer; with 10 items counted,
     * that is position 9.
     */
    public void addFooterView(View footerView) {
        if (haveFooterView()) {
            throw new IllegalStateException("footerView has already exists!");
        } else {
            footerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
            VIEW_FOOTER = footerView;
            ifGridLayoutManager();
            notifyItemInserted(getItemCount() - 1);
        }
    }

    /**
     * Throws if a header already exists; otherwise the header becomes position 0 and that
     * insertion is notified.
     */
    public void addHeaderView(View headerView) {
        if (haveHeaderView()) {
            throw new IllegalStateException("hearview has already exists!");
        } else {
            headerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
            VIEW_HEADER = headerView;
            ifGridLayoutManager();
            notifyItemInserted(0);
        }
    }

    public View getLayout(Context context, int layout) {
        return LayoutInflater.from(context).inflate(layout, null, false);
    }

    public View getLayout(Context context, int layout, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(layout, parent, false);
    }
    public boolean haveFooterView() {
        return VIEW_FOOTER != null;
    }

    public boolean haveHeaderView() {
        return VIEW_HEADER != null;
    }

    /**
     * With 10 items counted and a footer set, only position 9 returns true.
     */
    public boolean isFooterView(int position) {
        return haveFooterView() && (position == getItemCount() - 1);
    }

    public boolean isHeaderView(int position) {
        return haveHeaderView() && (position == 0);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        try {
            // Only the first RecyclerView is stored; once the field is set, later attachments keep
            // the earlier reference.
            if (mRecyclerView == null && mRecyclerView != recyclerView) {
                mRecyclerView = recyclerView;
            }
            // The span lookup is installed here as well, so a header or footer added before
            // attachment still spans a full row.
            ifGridLayoutManager();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clearing the field shifts positions, so a full data-set change is signalled. Exceptions from
     * the notify call, such as RecyclerView rejecting changes during layout, are swallowed.
     */
    public void removeFooterView() {
        VIEW_FOOTER = null;
        try {
            notifyDataSetChanged();
        } catch (Exception ignored) {
        }
    }

    public void removeHeaderView() {
        VIEW_HEADER = null;
        try {
            notifyDataSetChanged();
        } catch (Exception ignored) {
        }
    }
}

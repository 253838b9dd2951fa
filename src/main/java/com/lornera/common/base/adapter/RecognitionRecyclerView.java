/*
 * A zoomable RecyclerView that requires an RVBaseAdapter and passes every scroll event to it
 * together with the zoom scale at that moment. setAdapter casts and stores the adapter, then
 * registers an inner scroll listener. On each callback that listener reads the stored adapter and
 * the inherited currentScale, and calls the matching RecognitionScrollListener method, which
 * RVBaseAdapter declares.
 */
package com.lornera.common.base.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.lornera.common.views.ZoomRecyclerView;

@SuppressLint("ClickableViewAccessibility")
public class RecognitionRecyclerView extends ZoomRecyclerView {

    /**
     * Holds the same adapter passed to setAdapter, typed as RVBaseAdapter; the scroll listener
     * reaches it through adapterOf.
     */
    public RVBaseAdapter adapter;

    public RecognitionRecyclerView(Context context) {
        super(context);
    }

    public RecognitionRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RecognitionRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        super.setAdapter(adapter);
        // The cast throws ClassCastException for any adapter that is not an RVBaseAdapter; a null
        // adapter passes the cast.
        this.adapter = (RVBaseAdapter) adapter;
        addOnScrollListener(new RvScrollListener());
    }

    public static RVBaseAdapter adapterOf(RecognitionRecyclerView rv){return rv.adapter;}

    // 将滚动事件连同当前缩放比例转发给 adapter
    public class RvScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            adapterOf(RecognitionRecyclerView.this).onScrollStateChanged(
                    recyclerView, newState,RecognitionRecyclerView.this.currentScale);
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            adapterOf(RecognitionRecyclerView.this).onScrolled(
                    recyclerView, dx, dy,RecognitionRecyclerView.this.currentScale);
        }
    }

    /**
     * Each callback matches RecyclerView.OnScrollListener and adds the scale value, so adapters
     * can react differently when the list is zoomed.
     */
    public interface RecognitionScrollListener{
        void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState,float currentScale);
        void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy,float currentScale);
    }
}

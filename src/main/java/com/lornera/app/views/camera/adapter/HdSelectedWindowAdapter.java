/*
 * Shows camera resolutions as a selectable list. When there are more than four, the list folds to
 * four rows plus an expand/collapse row. Two flags are shared by every method: isOpen decides the
 * row count, the view types and the toggle row's label, and checkIndex decides which row shows the
 * selected icon. Picking a resolution above 8,000,000 pixels goes through VipManager with the
 * hd_scan function, and the selection is applied only when VipManager invokes the passed callback.
 * Smaller resolutions are selected at once. Both paths end in setIndex and then
 * onItemClick.onCheck.
 */
package com.lornera.app.views.camera.adapter;

import android.annotation.SuppressLint;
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

import com.blankj.utilcode.util.StringUtils;
import com.lornera.app.R;
import com.lornera.app.vip.VipManager;
import com.lornera.app.vip.bean.ClickParams;
import com.lornera.app.vip.bean.FunctionInfo;
import com.lornera.app.vip.bean.FunctionName;
import com.lornera.app.vip.widget.VipTagConstraintLayout;
import com.lornera.common.utils.bean.Resolution;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * @Description : 相机页高清窗口 选择 适配器
 */
public class HdSelectedWindowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<Resolution> mResolutions = new ArrayList<>();
    private ItemBoxCursorOnItemClick onItemClick;
    private RecyclerView mRecyclerView;
    /**
     * Any two distinct ints work here, because onCreateViewHolder only tests for TYPE_MORE and
     * builds an item row for every other type.
     */
    private int TYPE_ITEM = 1000;
    private int TYPE_MORE = 1001;
    /**
     * Whether all resolutions are shown. It only has an effect when there are more than four.
     */
    private boolean isOpen = false;
    /**
     * Adapter position of the selected row. Item rows come before the toggle row, so this is also
     * the index into mResolutions. The default of 0 marks the first resolution.
     */
    private int checkIndex = 0;

    /**
     * The caller's list is held by reference, so later changes to it appear after a notify call.
     */
    public HdSelectedWindowAdapter(Context mContext, List<Resolution> resolutions, ItemBoxCursorOnItemClick onItemClick) {
        this.mContext = mContext;
        this.mResolutions = resolutions;
        this.onItemClick = onItemClick;
    }

    /**
     * With a null parent, the root's layout_* attributes from XML are not applied, because no
     * parent supplies LayoutParams.
     */
    private View getLayout(int layout) {
        return LayoutInflater.from(mContext).inflate(layout, null);
    }

    /**
     * Up to four resolutions, each gets a row and there is no toggle. Above four, the count is
     * four rows plus the toggle (5) when folded, or size plus the toggle when open. With six
     * resolutions this gives 5 folded and 7 open.
     */
    @Override
    public int getItemCount() {
        if (mResolutions.size() > 4) {
            if (isOpen) {
                return mResolutions.size() + 1;
            } else {
                return 5;
            }
        } else {
            return mResolutions.size();
        }
    }

    /**
     * The toggle row is always last: position 4 when folded, position size when open. With six
     * resolutions open, positions 0–5 are items and 6 is the toggle.
     */
    @Override
    public int getItemViewType(int position) {
        if (mResolutions.size() > 4) {
            if (isOpen) {
                if (position == mResolutions.size()) {
                    return TYPE_MORE;
                } else {
                    return TYPE_ITEM;
                }
            } else {
                if (position == 4) {
                    return TYPE_MORE;
                } else {
                    return TYPE_ITEM;
                }
            }
        } else {
            return TYPE_ITEM;
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        try {
            // The condition reduces to mRecyclerView being null, so only the first RecyclerView
            // attached is stored.
            if (mRecyclerView == null && mRecyclerView != recyclerView) {
                mRecyclerView = recyclerView;
            }
            ifGridLayoutManager();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On a grid, every position, the toggle row included, is given a span of one column.
     */
    private void ifGridLayoutManager() {
        if (mRecyclerView == null) return;
        RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) layoutManager);
            final GridLayoutManager.SpanSizeLookup spanSizeLookup = gridManager.getSpanSizeLookup();
            ((GridLayoutManager) layoutManager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return 1;
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // Dispatch goes by holder class rather than by view type.
        if (holder instanceof ViewHolder) {
            setTitle(holder, position);
        } else if (holder instanceof ViewHolderMore) {
            setMore(holder, position);
        }
    }

    /**
     * The label and arrow follow the current isOpen value, so they flip on each rebind.
     */
    private void setMore(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (isOpen) {
            ((ViewHolderMore) holder).tv.setText(StringUtils.getString(R.string.camera_hd_put_away));
            ((ViewHolderMore) holder).icon_camera_hd_arrow.setImageResource(R.drawable.icon_camera_hd_arrow);
        } else {
            ((ViewHolderMore) holder).tv.setText(StringUtils.getString(R.string.camera_hd_unfolding));
            ((ViewHolderMore) holder).icon_camera_hd_arrow.setImageResource(R.drawable.icon_camera_hd_arrow_down);
        }
        // 展开/收起切换
        ((ViewHolderMore) holder).ly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flipping isOpen and redrawing everything makes getItemCount and getItemViewType
                // re-run. With six resolutions, the toggle moves from position 4 to 6 and two rows
                // appear.
                isOpen = !isOpen;
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every type other than TYPE_MORE gets the resolution row layout.
        if (viewType == TYPE_MORE) {
            return new ViewHolderMore(getLayout(R.layout.item_window_hd_arrow));
        } else {
            return new ViewHolder(getLayout(R.layout.item_window_hd_selected));
        }
    }

    @SuppressLint("SetTextI18n")
    private void setTitle(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // The listener captures the position at bind time. Every selection and toggle calls
        // notifyDataSetChanged, so rows are rebound and their positions stay current.
        viewHolder.ly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Worked threshold: 4000*3000 = 12,000,000 goes through VipManager, while
                // 3264*2448 = 7,990,272 is selected directly.
                if (mResolutions.get(position).getW() * mResolutions.get(position).getH() > 8000000) {
                    VipManager.INSTANCE.onFunctionClick(mContext,
                            VipManager.INSTANCE.getFunctionInfo(
                                    FunctionName.hd_scan),
                            new ClickParams(), new Function0<Unit>() {
                                @Override
                                public Unit invoke() {

                                    // The highlight is moved first, then the listener gets the
                                    // list index.
                                    setIndex(position);
                                    onItemClick.onCheck(position);
                                    return null;
                                }
                            });
                } else {
                    setIndex(position);
                    onItemClick.onCheck(position);
                }
            }
        });
        // Shown as width*height, for example "1920*1080".
        viewHolder.hd.setText(mResolutions.get(position).getW() + "*" + mResolutions.get(position).getH());
        if (position == checkIndex) {
            viewHolder.selected.setImageResource(R.drawable.ic_single_hd_selected);
        } else {
            viewHolder.selected.setImageResource(R.drawable.ic_single_hd_unselected);
        }
        // The same 8,000,000-pixel threshold as the click picks which function info the tag layout
        // shows.
        if (mResolutions.get(position).getW() * mResolutions.get(position).getH() > 8000000) {
            FunctionInfo functionInfo = VipManager.INSTANCE.getFunctionInfo(FunctionName.hd_scan);
            viewHolder.ver_body.bindFunctionInfo(functionInfo);
        } else {
            FunctionInfo functionInfo = VipManager.INSTANCE.getFunctionInfo(FunctionName.no_care);
            viewHolder.ver_body.bindFunctionInfo(functionInfo);
        }

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position, @NonNull List<Object> payloads) {
        // A non-empty payload list is not read. Both branches rebind the whole row the same way.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            if (holder instanceof ViewHolder) {
                setTitle(holder, position);
            } else if (holder instanceof ViewHolderMore) {
                setMore(holder, position);
            }
        }
    }


    /**
     * Sets the selection and redraws all rows, and callers can use it to preselect. There is no
     * range check: an index past the last row highlights nothing. While folded, an index of 4 or
     * more selects a hidden row.
     */
    public void setIndex(int index) {
        this.checkIndex = index;
        notifyDataSetChanged();
    }

    /**
     * Resolution row: ly takes clicks, hd shows the size, selected shows the check icon, and
     * ver_body shows the function tag.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout ly;
        TextView hd;
        ImageView selected;
        VipTagConstraintLayout ver_body;

        public ViewHolder(View view) {
            super(view);
            ly = view.findViewById(R.id.ly);
            hd = view.findViewById(R.id.hd);
            ver_body = view.findViewById(R.id.ver_body);
            selected = view.findViewById(R.id.selected);
        }
    }

    /**
     * Toggle row: ly takes clicks, while tv and the arrow show the expand or collapse state.
     */
    public class ViewHolderMore extends RecyclerView.ViewHolder {
        RelativeLayout ly;
        TextView tv;
        ImageView icon_camera_hd_arrow;

        public ViewHolderMore(View view) {
            super(view);
            ly = view.findViewById(R.id.ly);
            tv = view.findViewById(R.id.tv);
            icon_camera_hd_arrow = view.findViewById(R.id.icon_camera_hd_arrow);
        }
    }

    public interface ItemBoxCursorOnItemClick {
        /**
         * Receives the index into the resolution list of the picked row.
         */
        void onCheck(int index);
    }
}

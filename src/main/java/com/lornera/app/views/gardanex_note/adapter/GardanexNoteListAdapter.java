/*
 * Shows a list of bound OcrDevice entries followed by one extra trailing item. The last position
 * uses the add layout and reports openScan. Every other position shows the device id and bound
 * name, and reports rename or relieve with its list index through the BindingListItemOnClick
 * passed in. When attached to a RecyclerView with a GridLayoutManager, every item gets a span size
 * of one.
 */
package com.lornera.app.views.gardanex_note.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lornera.app.R;
import com.lornera.app.views.gardanex_note.interfaces.BindingListItemOnClick;
import com.lornera.lib_database.doc.entity.OcrDevice;

import java.util.List;

public class GardanexNoteListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<OcrDevice> mList;
    private RecyclerView mRecyclerView;
    private BindingListItemOnClick onItemClick;

    /**
     * View-type codes returned by getItemViewType and tested in onCreateViewHolder; only their
     * being distinct matters.
     */
    private int TYPE_NORMAL = 1000;
    private int TYPE_ADD = 1001;

    public GardanexNoteListAdapter(Context mContext, List<OcrDevice> mList, BindingListItemOnClick onItemClick) {
        this.mContext = mContext;
        this.mList = mList;
        this.onItemClick = onItemClick;
    }

    /**
     * With a null root, the inflated root's layout_ attributes are not turned into layout params,
     * so the RecyclerView supplies default ones.
     */
    private View getLayout(int type) {
        return LayoutInflater.from(mContext).inflate(type, null);
    }
    /**
     * Does nothing until onAttachedToRecyclerView has stored a RecyclerView. The getSpanSizeLookup
     * result is discarded, and the new lookup gives every position, the add item included, a span
     * of one.
     */
    private void ifGridLayoutManager() {
        if (mRecyclerView == null) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            gridLayoutManager.getSpanSizeLookup();
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return 1;
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // The extra 1 is the add item at index mList.size(). With two devices, positions 0 and 1
        // are devices and position 2 is the add item; an empty list still shows the add item
        // alone.
        return mList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == mList.size()) {
            return TYPE_ADD;
        } else {
            return TYPE_NORMAL;
        }
    }

    public class ViewHolderAdd extends RecyclerView.ViewHolder {
        LinearLayout body;
        TextView tv_name;
        public ViewHolderAdd(View view) {
            super(view);
            body = view.findViewById(R.id.body);
            tv_name = view.findViewById(R.id.tv_name);
        }
    }


    public class ViewHolderTool extends RecyclerView.ViewHolder {
        LinearLayout layout_name;
        TextView tv_name;
        TextView tv_id;
        TextView tv_relieve;
        public ViewHolderTool(View view) {
            super(view);
            layout_name = view.findViewById(R.id.layout_name);
            tv_name = view.findViewById(R.id.tv_name);
            tv_id = view.findViewById(R.id.tv_id);
            tv_relieve = view.findViewById(R.id.tv_relieve);
        }
    }


    /**
     * Keeps the passed list reference and redraws every item, because the add item's position
     * moves with the list size.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void setList(List<OcrDevice> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }

    /**
     * mRecyclerView is set only on the first attach, because the condition needs it to still be
     * null. The span lookup is reapplied on every attach, and any exception is printed and
     * dropped.
     */
    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        try {if (mRecyclerView == null && mRecyclerView != recyclerView) {mRecyclerView = recyclerView;}ifGridLayoutManager();} catch (Exception e) {e.printStackTrace();}
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_ADD) {
            return new ViewHolderAdd(getLayout(R.layout.item_bindinglist2));
        } else {
            return new ViewHolderTool(getLayout(R.layout.item_bindinglist1));
        }
    }

    //列表点击事件
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // Listeners are replaced on each bind and capture the position at bind time, which
        // setList's full redraw refreshes.
        if (holder instanceof ViewHolderAdd) {
            ((ViewHolderAdd) holder).body.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // For the add item, the position passed equals mList.size().
                    onItemClick.openScan(position);
                }
            });
        } else if (holder instanceof ViewHolderTool) {
            ((ViewHolderTool) holder).tv_id.setText(mList.get(position).getDeviceId());
            ((ViewHolderTool) holder).tv_name.setText(mList.get(position).getBindName());
            ((ViewHolderTool) holder).layout_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The index given to rename and relieve is the one used with mList.get above,
                    // so the callback can find the device by it.
                    onItemClick.rename(position);
                }
            });
            ((ViewHolderTool) holder).tv_relieve.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClick.relieve(position);
                }
            });
        }
    }
}

/*
 * Lists OcrDevice entries as tappable rows that show the bound name and a fixed icon. The icon's
 * outline marks each entry's isLast flag. Tapping a row flips that flag on the item itself,
 * redraws the whole list and then passes the row position to BindingListItemOnClick.openScan. The
 * listener therefore sees the state after the toggle. Every row uses one layout and one view type,
 * and under a GridLayoutManager each row takes a single column.
 */
package com.lornera.app.views.dialog.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lornera.app.R;
import com.lornera.app.views.gardanex_note.interfaces.BindingListItemOnClick;
import com.lornera.lib_database.doc.entity.OcrDevice;

import java.util.List;

import soup.neumorphism.NeumorphImageView;

public class SharePeripheralAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<OcrDevice> mList;
    private Context mContext;
    private int index = 0;
    private BindingListItemOnClick onItemClick;
    private RecyclerView mRecyclerView;
    private int TYPE_NORMAL = 1000;
    private int TYPE_ADD = 1001;

    public SharePeripheralAdapter(Context context, List<OcrDevice> mList, BindingListItemOnClick onItemClick) {
        this.mContext = context;
        this.mList = mList;
        this.onItemClick = onItemClick;
    }


    /**
     * Replaces the backing list wholesale and rebinds every row.
     */
    public void setList(List<OcrDevice> list) {
        this.mList = list;
        notifyDataSetChanged();

    }

    private View getLayout(int layout) {
        // Inflated with no parent, so layout attributes on the item's root element are dropped and
        // the RecyclerView supplies default layout params.
        return LayoutInflater.from(mContext).inflate(layout, null);
    }


    @SuppressLint("RecyclerView")
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Only ViewHolderTool holders are bound, and onCreateViewHolder creates no other kind.
        if (!(holder instanceof SharePeripheralAdapter.ViewHolderTool)) {
            return;
        }
        SharePeripheralAdapter.ViewHolderTool holderTool = ((SharePeripheralAdapter.ViewHolderTool) holder);
        holderTool.tv_name.setText(mList.get(position).getBindName());
        holderTool.img_icon.setImageResource(R.drawable.ebook_icon);

        // Highlight-colour outline for items flagged last, white outline otherwise.
        if (mList.get(position).isLast()) {
            holderTool.img_icon.setStrokeColor(ColorStateList.valueOf(mContext.getColor(R.color.color_3F66F2)));
        } else {
            holderTool.img_icon.setStrokeColor(ColorStateList.valueOf(mContext.getColor(R.color.white)));
        }
        holderTool.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured at bind time. The flag is flipped and the list
                // refreshed before the listener runs. The listener is called without a null check,
                // so the constructor must receive one.
                mList.get(position).setLast(!mList.get(position).isLast());
                notifyDataSetChanged();
                onItemClick.openScan(position);
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SharePeripheralAdapter.ViewHolderTool(getLayout(R.layout.item_share_peripheral));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_NORMAL;
    }


    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        try {
            // Keeps the first RecyclerView only.
            if (mRecyclerView == null && mRecyclerView != recyclerView) {
                mRecyclerView = recyclerView;
            }
            //处理GridLayoutManager
            ifGridLayoutManager();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void ifGridLayoutManager() {
        if (mRecyclerView == null) return;
        RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            gridLayoutManager.getSpanSizeLookup();
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Every row occupies exactly one span, so each grid cell holds one device.
                    return 1;
                }
            });
        }
    }

    /**
     * 给ViewHolder中的View赋值
     */
    public class ViewHolderTool extends RecyclerView.ViewHolder {
        TextView tv_name;
        NeumorphImageView img_icon;
        LinearLayout layout;

        public ViewHolderTool(@NonNull View itemView) {
            super(itemView);

            // Ids resolve against item_share_peripheral, the only layout this adapter inflates.
            layout = itemView.findViewById(R.id.layout);
            img_icon = itemView.findViewById(R.id.img_icon);
            tv_name = itemView.findViewById(R.id.tv_name);
        }
    }
}

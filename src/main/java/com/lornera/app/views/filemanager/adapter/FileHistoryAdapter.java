/*
 * Lists file history entries, with one optional header view before them and one optional footer
 * view after them. The header and footer take the first and last positions, so binding subtracts
 * one when a header exists before indexing mData, and in a grid both span the full row. Each row
 * shows an icon chosen by extension, the file name and its formatted time. Selection is kept as a
 * list of file paths. Tapping a row calls IFileHistory.openFile, while a long press or a tap on
 * the checkbox area toggles the path and reports the new selected count through
 * IFileHistory.check.
 */
package com.lornera.app.views.filemanager.adapter;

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

import com.blankj.utilcode.util.TimeUtils;
import com.lornera.app.R;
import com.lornera.app.views.filemanager.bean.FileHistoryBean;
import com.lornera.app.views.filemanager.interfaces.IFileHistory;

import java.util.ArrayList;
import java.util.List;

public class FileHistoryAdapter extends RecyclerView.Adapter<FileHistoryAdapter.ViewHolder> {

    //定义接口
    private IFileHistory mIFileHistory;


    /**
     * Held by reference, not copied; setList swaps in a new list.
     */
    private List<FileHistoryBean> mData;                          //数据
    private Context mContext;
    private RecyclerView mRecyclerView;
    /**
     * Selected entries are identified by path, so entries that share a path share selection state.
     * getSelecteds returns this same list.
     */
    private List<String> mSelectedData = new ArrayList<>();
    /**
     * Single header and footer views. onCreateViewHolder wraps the same instance each time its
     * type is requested.
     */
    private View VIEW_FOOTER;
    private View VIEW_HEADER;
    private int TYPE_NORMAL = 1000;
    private int TYPE_HEADER = 1001;
    private int TYPE_FOOTER = 1002;

    public FileHistoryAdapter(Context context, List<FileHistoryBean> data, IFileHistory iFileHistory) {
        mContext = context;
        mData = data;
        mIFileHistory = iFileHistory;
    }

    private View getLayout(int layoutId) {
        return LayoutInflater.from(mContext).inflate(layoutId, null);
    }

    private boolean haveHeaderView() {
        return VIEW_HEADER != null;
    }

    public boolean haveFooterView() {
        return VIEW_FOOTER != null;
    }

    private boolean isHeaderView(int position) {
        return haveHeaderView() && position == 0;
    }

    private boolean isFooterView(int position) {
        // The footer is the last position. With a header, 5 entries and a footer, getItemCount is
        // 7 and position 6 is the footer.
        return haveFooterView() && (position == getItemCount() - 1);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        //针对可能出现多次绑定 RecyclerView 的情况，初始化 mRecyclerView
        try {
            // Keeps only the first RecyclerView attached. Exceptions are printed and ignored.
            if (mRecyclerView == null && mRecyclerView != recyclerView) {
                mRecyclerView = recyclerView;
            }
            ifGridLayoutManager();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void ifGridLayoutManager() {
        if(mRecyclerView == null) return;
        RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) layoutManager);
            gridManager.getSpanSizeLookup();
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // The header and footer take the full span count so they fill a row, and data
                    // rows take one span.
                    return (isHeaderView(position) || isFooterView(position)) ? gridManager.getSpanCount() : 1;
                }
            });
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        if (viewType == TYPE_FOOTER) {
            return new ViewHolder(VIEW_FOOTER);
        } else if (viewType == TYPE_HEADER) {
            return new ViewHolder(VIEW_HEADER);
        }
        return new ViewHolder(getLayout(R.layout.item_file_history));
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout item_file_import;
        RelativeLayout layout_checkbox;
        ImageView file_thumb;
        TextView file_name;
        TextView file_time;
        ImageView item_checkbox;

        public ViewHolder(View view) {
            super(view);
            item_file_import = view.findViewById(R.id.item_file_import);
            layout_checkbox = view.findViewById(R.id.layout_checkbox);
            file_thumb = view.findViewById(R.id.file_thumb);
            file_name = view.findViewById(R.id.file_name);
            file_time = view.findViewById(R.id.file_time);
            item_checkbox = view.findViewById(R.id.item_checkbox);
        }
    }

    public List<String> getSelecteds() {
        return mSelectedData;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The header and footer need no binding because their content belongs to the views passed
        // in.
        if (isHeaderView(position)) {
            return;
        }
        if (isFooterView(position)) {
            return;
        }
        // Converts the adapter position to an mData index. In the example of a header, 5 entries
        // and a footer, position 3 reads mData index 2.
        if (haveHeaderView()) {
            position--;
        }
        FileHistoryBean fileHistoryBean = mData.get(position);

        // The callbacks receive this data index, not the adapter position.
        final int finalPosition = position;

        // Extensions are matched exactly, including the dot. Any other value sets no icon here.
        if (fileHistoryBean.getType().equals(".docx")) {
            holder.file_thumb.setBackgroundResource(R.drawable.ic_word);
        } else if (fileHistoryBean.getType().equals(".txt")) {
            holder.file_thumb.setBackgroundResource(R.drawable.ic_txt);
        } else if (fileHistoryBean.getType().equals(".doc")) {
            holder.file_thumb.setBackgroundResource(R.drawable.ic_word);
        } else if (fileHistoryBean.getType().equals(".pdf")) {
            holder.file_thumb.setBackgroundResource(R.drawable.ic_pdf);
        } else if (fileHistoryBean.getType().equals(".xlsx")) {
            holder.file_thumb.setBackgroundResource(R.drawable.ic_excel);
        } else if (fileHistoryBean.getType().equals(".pptx")) {
            holder.file_thumb.setBackgroundResource(R.drawable.ic_pptx);
        }
        holder.file_name.setText(fileHistoryBean.getFilename());
        // getTime is passed to TimeUtils.millis2String, so it is read as epoch milliseconds.
        holder.file_time.setText(TimeUtils.millis2String(fileHistoryBean.getTime()));


        // The checkbox image shows whether this entry's path is in the selection list.
        if (mSelectedData.contains(fileHistoryBean.getPath())) {
            holder.item_checkbox.setBackgroundResource(R.drawable.icon_blue_select);
        } else {
            holder.item_checkbox.setBackgroundResource(R.drawable.icon_blue_select_false);
        }

        holder.item_file_import.setOnClickListener((view) -> {
            mIFileHistory.openFile(finalPosition, fileHistoryBean.getType(), fileHistoryBean.getPath());

        });

        // Returning true consumes the long press, so the row's tap handler does not also run for
        // it.
        holder.item_file_import.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (mSelectedData.contains(fileHistoryBean.getPath())) {
                    mSelectedData.remove(fileHistoryBean.getPath());
                    holder.item_checkbox.setBackgroundResource(R.drawable.icon_blue_select_false);
                    // The last argument says whether any selection remains after this removal.
                    // Adding always passes true.
                    mIFileHistory.check(finalPosition, mSelectedData.size(),mSelectedData.size()!=0 );
                } else {
                    mSelectedData.add(fileHistoryBean.getPath());
                    holder.item_checkbox.setBackgroundResource(R.drawable.icon_blue_select);
                    mIFileHistory.check(finalPosition, mSelectedData.size(),true );
                }
                return true;
            }
        });

        // Same toggle as the long press, for taps on the checkbox area.
        holder.layout_checkbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mSelectedData.contains(fileHistoryBean.getPath())) {
                    mSelectedData.remove(fileHistoryBean.getPath());
                    holder.item_checkbox.setBackgroundResource(R.drawable.icon_blue_select_false);
                    mIFileHistory.check(finalPosition, mSelectedData.size(),mSelectedData.size()==0 ?false :true );
                } else {
                    mSelectedData.add(fileHistoryBean.getPath());
                    holder.item_checkbox.setBackgroundResource(R.drawable.icon_blue_select);
                    mIFileHistory.check(finalPosition, mSelectedData.size(),true );
                }

            }
        });
    }


    @Override
    public int getItemViewType(int position) {
        // The header is checked first, so when only a header exists and mData is empty, position 0
        // is the header. With both views and no data, position 0 is the header and position 1 is
        // the footer.
        if (isHeaderView(position)) {
            return TYPE_HEADER;
        }
        if (isFooterView(position)) {
            return TYPE_FOOTER;
        }
        return TYPE_NORMAL;
    }

    @Override
    public int getItemCount() {
        // begin counts the header. For example, a header, 5 entries and a footer give 5 + 2 = 7.
        int begin = VIEW_HEADER == null ? 0 : 1;
        return mData.size() + (VIEW_FOOTER == null ? begin : begin + 1);
    }

    /**
     * Replaces the selection with the given entries' paths, or empties it on null, then redraws
     * all rows.
     */
    public void setSelected(List<FileHistoryBean> selected) {
        if (selected == null) {
            mSelectedData.clear();
        } else {
            mSelectedData.clear();
            for (FileHistoryBean path : selected) {
                mSelectedData.add(path.getPath());
            }
        }
        notifyDataSetChanged();
    }

    public void setList(List<FileHistoryBean> data) {
        mData = data;
        notifyDataSetChanged();
    }


    /**
     * Only one footer is allowed, and a second call throws before any state changes. The footer's
     * layout params are forced to full width and content height, the span lookup is reinstalled,
     * and the insert is announced at the new last position.
     */
    public void addFooterView(View footerView) {
        if (haveFooterView()) {
            throw new IllegalStateException("footerView has already exists!");
        }

        //设置FooterView的布局大小，防止不出现意外
        footerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        VIEW_FOOTER = footerView;
        ifGridLayoutManager();
        notifyItemInserted(getItemCount() - 1);
    }

    /**
     * Clears the footer and redraws. Any exception from the refresh is ignored.
     */
    public void removeFooterView() {
        VIEW_FOOTER = null;
        try {
            notifyDataSetChanged();
        } catch (Exception e) {

        }
    }


    /**
     * Only one header is allowed. Announcing an insert at 0 shifts the existing rows down by one,
     * which matches the index offset applied in binding.
     */
    public void addHeaderView(View headerView) {
        if (haveHeaderView()) {
            throw new IllegalStateException("hearview has already exists!");
        }
        //设置HeaderView的布局大小，防止出现不意外
        headerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        VIEW_HEADER = headerView;
        ifGridLayoutManager();
        notifyItemInserted(0);
    }

}

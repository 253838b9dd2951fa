/*
 * Shows a list of page-size choices as selectable cards, highlighting the entry whose name matches
 * the current selection and passing taps to a callback. Entries that carry a size use one card
 * layout with the name and a dimension line, and entries without a size use a second layout with
 * only the name. setIndex and setList swap the selection or the data and then redraw every row.
 * Binds that carry payloads are ignored.
 */
package com.lornera.app.views.pdf.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lornera.app.R;
import com.lornera.app.views.pdf.bean.PageSizeDisplay;

import java.util.List;

public class PdfSettingAdapter extends RecyclerView.Adapter<PdfSettingAdapter.DemoViewHolder> {

    private Context context;
    private List<PageSizeDisplay> mPageSizeDisplays;
    /**
     * The highlighted entry is matched by name, so select must be non-null, and every list entry
     * with the same name is highlighted, duplicates included.
     */
    private PageSizeDisplay select;
    private PdfSettingOnItemClick mPdfSettingOnItemClick;

    public PdfSettingAdapter(Context context, List<PageSizeDisplay> pageSizeDisplays, PageSizeDisplay select, PdfSettingOnItemClick pdfSettingOnItemClick) {
        this.context = context;
        this.mPageSizeDisplays = pageSizeDisplays;
        mPdfSettingOnItemClick = pdfSettingOnItemClick;
        this.select = select;
    }

    private View getLayout(int layoutId, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(layoutId, parent, false);
    }

    @Override
    public int getItemCount() {
        return mPageSizeDisplays.size();
    }

    /**
     * Redraws all rows, so the old highlight is cleared and the new one is drawn in the same pass.
     */
    public void setIndex(PageSizeDisplay select) {
        this.select = select;
        notifyDataSetChanged();
    }

    /**
     * Keeps the passed list itself, so later changes to it only show up after a notify call.
     */
    public void setList(List<PageSizeDisplay> list) {
        this.mPageSizeDisplays = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public DemoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = getLayout(R.layout.item_pdf_setting, parent);
        return new DemoViewHolder(view);
    }

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(@NonNull DemoViewHolder vh, int position) {
        vh.setIsRecyclable(false);
        // A null size picks the name-only layout (body1). Otherwise body shows the name plus
        // "x*y"; for example, x 100 and y 200 give "100*200".
        if (mPageSizeDisplays.get(position).getSize() != null) {
            vh.name.setText(mPageSizeDisplays.get(position).getName());
            vh.body.setVisibility(View.VISIBLE);
            vh.body1.setVisibility(View.GONE);
            vh.description.setText(mPageSizeDisplays.get(position).getSize().getX() + "*" + mPageSizeDisplays.get(position).getSize().getY());
        } else {
            vh.body.setVisibility(View.GONE);
            vh.body1.setVisibility(View.VISIBLE);
            vh.name1.setText(mPageSizeDisplays.get(position).getName());
        }
        // Both layouts get a background on every bind because the hidden one must not keep a stale
        // highlight. Both the item's name and select's name must be non-null here.
        if (mPageSizeDisplays.get(position).getName().equals(select.getName())) {
            vh.body.setBackgroundResource(R.drawable.bg_corner_white_ff66f2_stroke_10);
            vh.body1.setBackgroundResource(R.drawable.bg_corner_white_ff66f2_stroke_10);
        } else {
            vh.body.setBackgroundResource(R.drawable.bg_corner_white_10);
            vh.body1.setBackgroundResource(R.drawable.bg_corner_white_10);
        }

        // The listener captures the position at bind time, and a click reports the entry at that
        // index in the list held when the click happens.
        vh.bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPdfSettingOnItemClick.onSetting(mPageSizeDisplays.get(position));
            }
        });
    }

    /**
     * Partial updates are dropped; only a full bind, with an empty payload list, redraws the row.
     */
    @Override
    public void onBindViewHolder(@NonNull DemoViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        }
    }

    /**
     * Holds the two alternative layouts: body with name and description, and body1 with name1. bg
     * is the tap target for both.
     */
    public class DemoViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout bg;
        private LinearLayout body;
        private TextView name;
        private TextView description;

        private RelativeLayout body1;
        private TextView name1;

        public DemoViewHolder(View itemView) {
            super(itemView);
            bg = itemView.findViewById(R.id.bg);
            body = itemView.findViewById(R.id.body);
            name = itemView.findViewById(R.id.name);
            description = itemView.findViewById(R.id.description);

            body1 = itemView.findViewById(R.id.body1);
            name1 = itemView.findViewById(R.id.name1);
        }
    }

    /**
     * Receives the tapped entry. The adapter does not move the highlight itself, so the caller
     * must call setIndex for that.
     */
    public interface PdfSettingOnItemClick {

        void onSetting(PageSizeDisplay pageSizeDisplay);

    }
}

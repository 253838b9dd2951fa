/*
 * Shows OcrDirectory entries as rows with a name and a child count, and forwards row taps to an
 * optional callback. The backing list is swapped whole by setData, and each click looks up the
 * holder's current position in whichever list is held at that moment.
 */
package com.lornera.app.views.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lornera.app.R;
import com.lornera.lib_database.doc.entity.OcrDirectory;

import java.util.ArrayList;
import java.util.List;

public class DocPathAdapter extends RecyclerView.Adapter<DocPathAdapter.DocPathHolder> {
    private AdapterCallback mAdapterCallback;
    /**
     * Never null, since the constructor and setData ignore null, so getItemCount and get stay
     * safe; the list is held by reference.
     */
    private List<OcrDirectory> mListOcrPage = new ArrayList<>();

    public interface AdapterCallback {
        void onItemClick(int position, OcrDirectory ocrDirectory);
    }

    public static class DocPathHolder extends RecyclerView.ViewHolder {
        public TextView childCount;
        public TextView folderName;

        public DocPathHolder(@NonNull View itemView) {
            super(itemView);
            this.folderName = (TextView) itemView.findViewById(R.id.folder_name);
            this.childCount = (TextView) itemView.findViewById(R.id.folder_count_txt);
        }
    }

    public DocPathAdapter(List<OcrDirectory> mListOcrPage) {
        if (mListOcrPage != null) {
            this.mListOcrPage = mListOcrPage;
        }
    }

    @Override
    public int getItemCount() {
        return this.mListOcrPage.size();
    }

    public void setCallback(AdapterCallback adapterCallback) {
        this.mAdapterCallback = adapterCallback;
    }

    public void setData(List<OcrDirectory> list) {
        if (list != null) {
            this.mListOcrPage = list;
            // Signals a full refresh, because the whole list is replaced rather than individual
            // items changed.
            notifyDataSetChanged();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull DocPathHolder holder, int position) {
        OcrDirectory ocrDirectory = this.mListOcrPage.get(position);
        holder.folderName.setText(ocrDirectory.getName());
        // String.valueOf is needed because setText with an int would treat the count as a string
        // resource id.
        holder.childCount.setText(String.valueOf(ocrDirectory.getChildCount()));
    }

    @Override
    @NonNull
    public DocPathHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with a null parent drops the layout root's XML params, so the next line sets
        // full width and wrapped height explicitly.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_doc_path, null);
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        final DocPathHolder holder = new DocPathHolder(view);
        // The listener is attached once per holder, not in onBindViewHolder, so the position must
        // be read at click time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (DocPathAdapter.this.mAdapterCallback != null) {
                    int position = holder.getAdapterPosition();
                    // NO_POSITION occurs when the holder has been removed or the adapter has
                    // pending changes, and indexing with it would throw.
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    DocPathAdapter.this.mAdapterCallback.onItemClick(position, DocPathAdapter.this.mListOcrPage.get(position));
                }
            }
        });
        return holder;
    }
}

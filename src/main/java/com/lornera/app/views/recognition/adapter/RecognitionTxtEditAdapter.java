/*
 * RecyclerView adapter that shows each RecognitionTxtEdit as an EditText row. Binding writes the
 * item's text, tags the field with the item id and attaches a fresh TextWatcher. When the user
 * empties a row, the watcher removes that item from the list and refreshes the whole adapter. Rows
 * are marked non-recyclable on every bind.
 */
package com.lornera.app.views.recognition.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lornera.app.R;
import com.lornera.app.views.recognition.bean.RecognitionTxtEdit;

import java.util.List;

public class RecognitionTxtEditAdapter extends RecyclerView.Adapter<RecognitionTxtEditAdapter.DemoViewHolder> {
    private Context context;
    /**
     * Null until setList is called, so setList must come before the RecyclerView asks for a count.
     */
    private List<RecognitionTxtEdit> mRecognitionTxtEdits;

    public RecognitionTxtEditAdapter(Context context) {
        this.context = context;
    }

    private View getLayout(int id, ViewGroup viewGroup) {
        return LayoutInflater.from(context).inflate(id, viewGroup, false);
    }

    @Override
    public int getItemCount() {
        return mRecognitionTxtEdits.size();
    }

    /**
     * 更新集合
     *
     * @param list
     */
    public void setList(List<RecognitionTxtEdit> list, int type) {
        // The list is shared, not copied, so rows removed by the watcher also disappear from the
        // caller's list.
        mRecognitionTxtEdits = list;
        notifyDataSetChanged();
    }

    /**
     * 创建 VIewHolder
     */
    @NonNull
    @Override
    public DemoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DemoViewHolder(getLayout(R.layout.item_recognition_txt_edit, parent));
    }

    @Override
    public void onBindViewHolder(@NonNull DemoViewHolder holder, int position) {
        // Keeps the holder out of the recycle pool, so a row's EditText is not handed to another
        // position when it scrolls away.
        holder.setIsRecyclable(false);
        setView(holder, position);
    }

    @Override
    public void onBindViewHolder(@NonNull DemoViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Payload binds do the same work as full binds; only the empty-payload path goes through
        // the two-argument method.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            holder.setIsRecyclable(false);
            setView(holder, position);
        }
    }

    /**
     * 内部ViewHolder
     */
    public class DemoViewHolder extends RecyclerView.ViewHolder {

        private EditText edit;
        /**
         * The watcher last attached to edit, kept so the next bind can detach it.
         */
        private TextWatcher watcher;

        public DemoViewHolder(View itemView) {
            super(itemView);
            edit = itemView.findViewById(R.id.edit);
        }
    }

    private void setView(DemoViewHolder holder, int position) {
        holder.edit.setTag(mRecognitionTxtEdits.get(position).getId());
        if (holder.watcher != null) {
            holder.edit.removeTextChangedListener(holder.watcher);
        }
        // The text is set before the new watcher is attached, so this setText reaches no watcher
        // and can't trigger a removal.
        holder.edit.setText(mRecognitionTxtEdits.get(position).getText());
        // A new watcher is added on every bind, and the earlier one is removed above.
        holder.edit.addTextChangedListener(holder.watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the text removes the row. For example, deleting the only character
                // leaves length 0 and count 0. The position is read from the holder when the
                // text changes, so it matches the list after earlier removals.
                int currentPosition = holder.getAdapterPosition();
                if (s.length() == 0 && count == 0 && currentPosition != RecyclerView.NO_POSITION) {
                    mRecognitionTxtEdits.remove(currentPosition);
                    // This rebinds every visible row, which also gives each row a new watcher for
                    // its new position.
                    notifyDataSetChanged();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

}

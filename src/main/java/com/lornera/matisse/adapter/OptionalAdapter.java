/*
 * Shows a list of option strings in a RecyclerView and marks the row equal to the current
 * selection with a highlight color and a visible icon. Tapping a row stores its string as the new
 * selection, rebinds every row so the marking follows it, then reports the string through the
 * callback interface. The selection string is the only state shared between binding and click
 * handling.
 */
package com.lornera.matisse.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lornera.matisse.R;

import java.util.List;

public class OptionalAdapter extends RecyclerView.Adapter<OptionalAdapter.OptionalHolder> {
    private Context mContext;

    /**
     * Current selection; if no entry equals it, no row is marked, and every entry equal to it is
     * marked.
     */
    private String mOptionalStr;
    private List<String> mOptionalArray;

    private IOptionalAdapter mIOptionalAdapter;

    /**
     * Receives the tapped option after the adapter has already updated its own selection.
     */
    public interface IOptionalAdapter {
        void select(String optional);
    }

    public OptionalAdapter(Context context, List<String> optionalArray, String optional, IOptionalAdapter IOptionalAdapter) {
        mContext = context;
        mOptionalArray = optionalArray;
        mOptionalStr = optional;

        mIOptionalAdapter = IOptionalAdapter;
    }

    @NonNull
    @Override
    public OptionalHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = getLayout(R.layout.item_optional, parent);

        return new OptionalHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull OptionalHolder holder, @SuppressLint("RecyclerView") int pos) {

        // Keeps each holder out of the recycled pool, so RecyclerView does not reuse it for
        // another position.
        holder.setIsRecyclable(false);

        holder.optionalTv.setText(mOptionalArray.get(pos));

        // Both branches set the color and the icon visibility, so a rebound view never keeps the
        // other state's look.
        if (mOptionalArray.get(pos).equals(mOptionalStr)) {

            holder.optionalTv.setTextColor(mContext.getResources().getColor(R.color.color_3F66F2));

            holder.optionalImg.setVisibility(View.VISIBLE);

        } else {

            holder.optionalTv.setTextColor(mContext.getResources().getColor(R.color.color_333));

            holder.optionalImg.setVisibility(View.GONE);
        }

        holder.optionalLy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The listener captures pos from this bind. Setting the selection before
                // notifyDataSetChanged makes the redraw show the new mark before the callback
                // runs.
                mOptionalStr = mOptionalArray.get(pos);

                notifyDataSetChanged();

                mIOptionalAdapter.select(mOptionalArray.get(pos));
            }
        });

    }

    @Override
    public int getItemCount() {
        return mOptionalArray.size();
    }

    private View getLayout(int layoutId, ViewGroup parent) {
        // Passing parent with attach false gives the row its layout params while leaving attaching
        // to RecyclerView.
        return LayoutInflater.from(mContext).inflate(layoutId, parent, false);
    }

    public class OptionalHolder extends RecyclerView.ViewHolder {

        private RelativeLayout optionalLy;
        private TextView optionalTv;
        private ImageView optionalImg;

        public OptionalHolder(View view) {
            super(view);

            optionalLy = view.findViewById(R.id.optionalLy);
            optionalTv = view.findViewById(R.id.optionalTv);
            optionalImg = view.findViewById(R.id.optionalImg);

        }
    }
}

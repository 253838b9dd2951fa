/*
 * Shows a list of page images loaded from file paths and scaled to a fixed width, as a
 * long-picture preview. An item that already has a bitmap is drawn at once. Otherwise a
 * placeholder is shown while an ImageTask decodes and scales the file off the main thread. When
 * the task finishes, the row root is resized to the bitmap and the bitmap is cached on the item.
 * Path tags on the holder's views decide whether a finished result still belongs to that holder.
 */
package com.lornera.app.views.pdf.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ImageUtils;
import com.lornera.app.R;
import com.lornera.app.views.pdf.bean.PdfToLong;
import com.lornera.common.utils.BitmapEngine;

import java.util.List;

public class PdfToLongPicAdapter extends RecyclerView.Adapter<PdfToLongPicAdapter.DemoViewHolder> {

    private Context context;
    private Activity mActivity;
    private List<PdfToLong> images;

    private int mH = 0;
    /**
     * Target width for scaling. It is static so that the static getBitmap can read it, which means
     * all instances share it and each constructor call overwrites it.
     */
    private static int mW = 0;

    public PdfToLongPicAdapter(Context context, Activity activity, List<PdfToLong> images, int w) {
        this.context = context;
        this.mActivity = activity;
        this.images = images;
        mW = w;
    }

    /**
     * Inflated with no parent, so the root's layout_ attributes are not resolved against the
     * RecyclerView.
     */
    private View getLayout(int layoutId) {
        return LayoutInflater.from(context).inflate(layoutId, null);
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    public void setData(List<PdfToLong> list) {
        this.images = list;
        notifyDataSetChanged();
    }

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(@NonNull DemoViewHolder vh, int position) {
        // A null entry leaves the holder showing whatever it was last bound to.
        PdfToLong ptl = images.get(position);
        if (ptl != null) {
            // Both views are tagged with the item's path string. The task callback compares tags
            // by reference, so a result applies only while the holder still carries that same path
            // object.
            vh.root.setTag(ptl.path);
            vh.img.setTag(ptl.path);
            if (ptl.bitmap != null) {
                vh.img.setImageBitmap(ptl.bitmap);
            } else {
                vh.img.setImageResource(R.drawable.bg_corner_3f66f2_3);
                final PdfToLong boundItem = ptl;
                // Each bind of an item without a bitmap starts a new task, so a quickly rebound
                // item can have several loads in flight.
                new ImageTask(new ImageTask.Listener() {
                    @Override
                    public void onSuccess(PdfToLong ptl) {
                        // Apply the result only if the holder still shows this item
                        if (ptl != null && ptl.path == vh.root.getTag()) {
                            // Resizes the row root to the scaled bitmap's pixel width and height.
                            vh.root.setLayoutParams(new RelativeLayout.LayoutParams(ptl.bitmap.getWidth(), ptl.bitmap.getHeight()));
                        }
                        if (ptl != null && ptl.path == vh.img.getTag()) {
                            vh.img.setImageBitmap(ptl.bitmap);
                            // Cached on the item captured at bind, not through its
                            // position.
                            boundItem.bitmap = ptl.bitmap;
                        }
                    }
                }).execute(ptl);
            }
        }
    }

    @NonNull
    @Override
    public DemoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = getLayout(R.layout.item_pdf_to_longpic);
        return new DemoViewHolder(view);
    }

    public class DemoViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout root;
        private ImageView img;

        public DemoViewHolder(View itemView) {
            super(itemView);
            root = itemView.findViewById(R.id.root);
            img = itemView.findViewById(R.id.img);
        }
    }

    /**
     * Runs getBitmap on a worker thread, then hands the same item, now holding its bitmap, to the
     * listener on the main thread.
     */
    public static final class ImageTask extends AsyncTask<PdfToLong, Void, PdfToLong> {
        private Listener mListener;

        public ImageTask(Listener listener) {
            mListener = listener;
        }

        @Override
        public PdfToLong doInBackground(PdfToLong... params) {
            return getBitmap(params[0]);
        }

        @Override
        public void onPostExecute(PdfToLong ptl) {
            mListener.onSuccess(ptl);
        }

        public interface Listener {
            void onSuccess(PdfToLong ptl);
        }

    }

    /**
     * Decodes the file at path and stores the result of scaling it to width mW on the item that
     * was passed in. It mutates and returns that same object, so the item's bitmap field is set
     * from the worker thread before onPostExecute runs.
     */
    private static PdfToLong getBitmap(PdfToLong ptl) {
        Bitmap bitmap = ImageUtils.getBitmap(ptl.path);
        ptl.bitmap = BitmapEngine.INSTANCE.zoomImgWithWidth(bitmap, mW);
        return ptl;
    }
}

/*
 * Hosts seal views: each addBitImage creates a StickerView child of mRootW by mRootH centred in
 * this layout, and the Seal overload then hands the seal and path to that child. Separately, bank
 * holds StickerItem objects that callers read through getBank and empty through clear. Every
 * constructor runs init, which keeps the context used to create children and starts in the idle
 * status.
 */
package com.lornera.app.views.seal.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.lornera.lib_database.doc.bean.Seal;

import java.util.LinkedList;

public class StickerLayout extends RelativeLayout {
    private static int STATUS_IDLE = 0;
    private static int STATUS_MOVE = 1;
    private static int STATUS_DELETE = 2;
    private static int STATUS_ROTATE = 3;
    /**
     * getBank returns this same list, so callers share it and their changes show here.
     */
    private LinkedList<StickerItem> bank = new LinkedList<>();
    private Context mContext;
    /**
     * 当前容器的状态
     */
    private int currentStatus;
    /**
     * 当前操作的贴图
     */
    private volatile StickerItem currentItem;

    public StickerLayout(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        currentStatus = STATUS_IDLE;
    }

    public void addBitImage(Seal seal, String path, int mRootW, int mRootH) {

        StickerView view = new StickerView(mContext);
        LayoutParams layoutParams = new LayoutParams(mRootW, mRootH);
        layoutParams.addRule( RelativeLayout.CENTER_IN_PARENT);
        this.addView(view, layoutParams);
        view.addBitImage(seal,path);
    }

    public void clear() {
        // Only the list is emptied before the redraw request; children added by addBitImage stay
        // in the layout.
        bank.clear();
        invalidate();
    }

    public LinkedList<StickerItem> getBank() {
        return bank;
    }

    public StickerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public StickerLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public void addBitImage(String path, Bitmap bpImg, String seal, int mRootW, int mRootH) {
        StickerView view = new StickerView(mContext);
        LayoutParams layoutParams = new LayoutParams(mRootW, mRootH);
        layoutParams.addRule( RelativeLayout.CENTER_IN_PARENT);
        this.addView(view, layoutParams);

    }

}

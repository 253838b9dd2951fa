/*
 * Supplies ViewPager2 with a page fragment for each recognition result. Each fragment is created
 * through RecognitionTxtDelegate with the result's page id, path and OCR path, together with the
 * adapter's text type, DB flag and page size. Each fragment is stored under its page id so later
 * requests for that id reuse it. setList and setRecognitionTxtType reset the type and list, clear
 * the store and notify the pager.
 */
package com.lornera.app.views.recognition.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.lornera.app.views.recognition.bean.LRUCacheLinkedHashMap;
import com.lornera.app.views.recognition.bean.RecognizeResult;
import com.lornera.app.views.recognition.enumeration.RecType;
import com.lornera.app.views.recognition.fragment.RecognitionTxtDelegate;

import java.util.ArrayList;
import java.util.List;

public class RecognitionTxtAdapter extends FragmentStateAdapter {
    private List<RecognizeResult> mItems = new ArrayList<>();
    private boolean mInitFromDB = true;
    private int mRecognitionTxtType = RecType.INSTANCE.getSPLIT_TEXT();

    private int mWidth = 0;
    private int mHeight = 0;

    public RecognitionTxtAdapter(@NonNull FragmentManager fragmentManager,
                                 @NonNull Lifecycle lifecycle, boolean initFromDB, int recognitionTxtType, int width, int height) {
        super(fragmentManager, lifecycle);
        mInitFromDB = initFromDB;
        mRecognitionTxtType = recognitionTxtType;
        mWidth = width;
        mHeight = height;
    }

    /**
     * Created fragments keyed by page detail id, built with the argument 16; results with equal
     * ids map to one fragment.
     */
    private LRUCacheLinkedHashMap<Long, RecognitionTxtDelegate> mLinkedHashMap = new LRUCacheLinkedHashMap<>(16);

    private float[] floatBuffer = new float[10];

    public void addAll(List<RecognizeResult> items) {
        // Swaps in the list without a notify call, so the pager reflects it only after something
        // else notifies.
        mItems = items;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        Fragment fragment;
        // The page id, not the position, decides reuse: a fragment found here keeps the settings
        // it was first created with.
        if (mLinkedHashMap.containsKey(mItems.get(position).getPageDetailId())) {
            fragment = mLinkedHashMap.get(mItems.get(position).getPageDetailId());
        } else {
            fragment = RecognitionTxtDelegate.Companion.create(mRecognitionTxtType, mInitFromDB,
                    mItems.get(position).getPageDetailId(), mItems.get(position).getPath(),
                    mItems.get(position).getOcrPath(), mWidth, mHeight);

            mLinkedHashMap.put(mItems.get(position).getPageDetailId(), (RecognitionTxtDelegate) fragment);
        }
        return fragment;
    }

    @Override
    public int getItemCount() {
        // A null list would fail here. The starting empty list gives 0 pages.
        return mItems.size();
    }

    /**
     * 更新集合
     *
     * @param list
     */
    public void setList(List<RecognizeResult> list, int type) {
        // The list is held by reference; later changes the caller makes to it show up here.
        mItems = list;
        mRecognitionTxtType = type;
        // The cache is cleared so that pages created from now on get the new type and list.
        mLinkedHashMap.clear();
        notifyDataSetChanged();
    }

    /**
     * 识别文字显示格式
     */
    public void setRecognitionTxtType(int type) {
        // The cache is cleared so that pages created from now on get the new type.
        mRecognitionTxtType = type;
        mLinkedHashMap.clear();
        notifyDataSetChanged();
    }

}

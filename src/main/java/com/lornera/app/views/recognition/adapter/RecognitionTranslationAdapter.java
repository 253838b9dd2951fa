/*
 * Supplies ViewPager2 with one page fragment per translation item. Each fragment is built by
 * RecognitionTxtDelegate from the item's page id, image path and OCR path, plus the adapter's text
 * type, DB flag, width and height. Fragments are cached by page id and handed back on later
 * createFragment calls. setList and setRecognitionTxtType swap in new state, clear the cache and
 * notify the pager.
 */
package com.lornera.app.views.recognition.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.lornera.app.views.recognition.bean.LRUCacheLinkedHashMap;
import com.lornera.app.views.recognition.bean.RecognizeTranslation;
import com.lornera.app.views.recognition.enumeration.RecType;
import com.lornera.app.views.recognition.fragment.RecognitionTxtDelegate;

import java.util.ArrayList;
import java.util.List;

public class RecognitionTranslationAdapter extends FragmentStateAdapter {
    private List<RecognizeTranslation> mItems = new ArrayList<>();
    private boolean mInitFromDB = true;
    private int mRecognitionTxtType = RecType.INSTANCE.getSPLIT_TEXT();

    private int mWidth = 0;
    private int mHeight = 0;

    public RecognitionTranslationAdapter(@NonNull FragmentManager fragmentManager,
                                          @NonNull Lifecycle lifecycle, boolean initFromDB, int recognitionTxtType, int width, int height) {
        super(fragmentManager, lifecycle);
        mInitFromDB = initFromDB;
        mRecognitionTxtType = recognitionTxtType;
        mWidth = width;
        mHeight = height;
    }

    /**
     * Cache of created fragments keyed by page detail id, built with the argument 16; two items
     * with the same id share one fragment.
     */
    private LRUCacheLinkedHashMap<Long, RecognitionTxtDelegate> mLinkedHashMap = new LRUCacheLinkedHashMap<>(16);

    private float[] floatBuffer = new float[10];

    public void addAll(List<RecognizeTranslation> items) {
        // Stores the list reference as is and doesn't notify, so the pager picks up the new items
        // only after a later notify call.
        mItems = items;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        Fragment fragment;
        // A hit returns the existing fragment with whatever type, flag and size it was created
        // with, even if those fields have changed since.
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
        // mItems must not be null; it starts as an empty list, giving a count of 0.
        return mItems.size();
    }

    /**
     * 更新集合
     *
     */
    public void setList(List<RecognizeTranslation> list, int type) {
        // The caller's list is kept by reference, not copied.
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

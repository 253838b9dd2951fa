/*
 * Feeds a ViewPager with one PreviewImagesDelegate fragment per PdfPageAdapterBean, built from
 * that page's image. It reports each position that becomes primary to a listener. addAll keeps the
 * caller's list by reference, so later changes to that list show through. Nothing here calls
 * notifyDataSetChanged.
 */
package com.lornera.app.views.image.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.lornera.app.views.image.child.PreviewImagesDelegate;
import com.lornera.app.views.pdf.bean.PdfPageAdapterBean;

import java.util.ArrayList;

/**
 * Pages preview images, building each page's fragment from its picture.
 */
public class PreviewImagesAdapter extends FragmentStatePagerAdapter {

    private OnPrimaryItemSetListener mListener;
    /**
     * Starts empty, so getCount returns 0 before addAll is called.
     */
    private ArrayList<PdfPageAdapterBean> mItems = new ArrayList<>();



    public PreviewImagesAdapter(FragmentManager fm, OnPrimaryItemSetListener listener) {
        super(fm);
        this.mListener = listener;
    }


    public void addAll(ArrayList<PdfPageAdapterBean> list) {

        // A null list here would make getCount throw.
        mItems = list;
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Fragments are created on demand; FragmentStatePagerAdapter destroys off-screen ones and
        // saves their state, so this can run again for the same position.
        return PreviewImagesDelegate.InStance.newInstance(mItems.get(position).getPageInfo().getImage());
    }


    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // ViewPager calls setPrimaryItem on every populate pass, not only on page changes, so the
        // listener can hear the same position repeatedly.
        if (mListener != null) {
            mListener.onPrimaryItemSet(position);
        }
    }


    public interface OnPrimaryItemSetListener {
        /**
         * Receives the position that just became primary.
         */
        void onPrimaryItemSet(int previous);
    }
}

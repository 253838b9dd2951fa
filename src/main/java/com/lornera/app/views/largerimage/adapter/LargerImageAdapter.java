/*
 * Pages a list of HandlePageId entries through a ViewPager. It creates one LargerImageItemDelegate
 * fragment per page from the page id, the position, and the height and width fixed at
 * construction. It notifies a listener whenever a position becomes primary. addAll swaps in the
 * caller's list without copying it.
 */
package com.lornera.app.views.largerimage.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.lornera.app.model.HandlePageId;
import com.lornera.app.views.largerimage.child.LargerImageItemDelegate;

import java.util.ArrayList;

public class LargerImageAdapter extends FragmentStatePagerAdapter {
    private LargerImageAdapter.OnPrimaryItemSetListener mListener;
    private ArrayList<HandlePageId> mItems = new ArrayList<>();
    /**
     * Height and width are passed unchanged to every page fragment and never change after
     * construction.
     */
    private int mHeight;
    private int mWidth;

    /**
     * Height comes before width, both here and in the newInstance call.
     */
    public LargerImageAdapter(FragmentManager fm, LargerImageAdapter.OnPrimaryItemSetListener listener, int height, int width) {
        super(fm);
        mListener = listener;
        mHeight = height;
        mWidth = width;
    }



    public void addAll(ArrayList<HandlePageId> items) {
        mItems = items;
    }

    @Override
    public int getCount() {
        // Throws if addAll was given null.
        return mItems.size();
    }

    @Override
    public Fragment getItem(int position) {
        // The position is passed along, so each fragment knows its own index.
        return LargerImageItemDelegate.InStance.newInstance(mItems.get(position).getPageId(), position, mHeight, mWidth);
    }


    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // ViewPager calls this on every populate pass, so the same position can be reported more
        // than once.
        if (mListener != null) {
            mListener.onPrimaryItemSet(position);
        }
    }


    public interface OnPrimaryItemSetListener {
        void onPrimaryItemSet(int previous);
    }
}

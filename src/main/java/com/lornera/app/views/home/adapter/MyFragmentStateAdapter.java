/*
 * Supplies four pages to a ViewPager2. Positions 1, 2 and 3 map to DocDelegate, ToolBoxFragment
 * and MyDelegate, and position 0 maps to HomeDelegate. Each fragment is created on the first
 * createFragment call for its page and kept in a field, so later calls for that position return
 * the same instance.
 */
package com.lornera.app.views.home.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.lornera.app.views.home.child.DocDelegate;
import com.lornera.app.views.home.child.HomeDelegate;
import com.lornera.app.views.home.child.MyDelegate;
import com.lornera.app.views.home.child.toolbox.ToolBoxFragment;

public class MyFragmentStateAdapter extends FragmentStateAdapter {
    private HomeDelegate homeFragment = null;
    private DocDelegate docFragment = null;
    private ToolBoxFragment toolBoxFragment = null;
    private MyDelegate myFragment = null;

    public MyFragmentStateAdapter(@NonNull FragmentManager fragmentManager, @NonNull Lifecycle lifecycle) {
        super(fragmentManager, lifecycle);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        Fragment fragment;
        // Position 0 falls to the default branch, as would any value outside 1 to 3.
        switch (position) {
            case 1:
                if (docFragment == null) {
                    docFragment = new DocDelegate();
                }
                fragment = docFragment;
                break;
            case 2:
                if (toolBoxFragment == null) {
                    toolBoxFragment = new ToolBoxFragment();
                }
                fragment = toolBoxFragment;
                break;
            case 3:
                if (myFragment == null) {
                    myFragment = new MyDelegate();
                }
                fragment = myFragment;
                break;
            default:
                if (homeFragment == null) {
                    homeFragment = new HomeDelegate();
                }
                fragment = homeFragment;
                break;
        }
        return fragment;
    }

    @Override
    public int getItemCount() {
        // Matches the four cases above, positions 0 to 3.
        return 4;
    }
}

/*
 * ViewPager2 adapter over a fixed array: the page count is the array length, and each position
 * returns the fragment at that index.
 */
package base;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

/**
 * One page a fragment of the array, in order.
 */
public class TabPagerAdapter extends FragmentStateAdapter {

    private final BaseFragment[] fragments;

    public TabPagerAdapter(@NonNull FragmentActivity activity, BaseFragment[] fragments) {
        super(activity);
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // A position outside the array throws ArrayIndexOutOfBoundsException.
        return fragments[position];
    }

    @Override
    public int getItemCount() {
        return fragments.length;
    }
}

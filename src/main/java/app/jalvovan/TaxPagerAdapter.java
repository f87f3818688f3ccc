/*
 * Supplies ViewPager2 with its pages from a caller-given list of fragments, one page per list
 * entry.
 */
package app.jalvovan;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;

public final class TaxPagerAdapter extends FragmentStateAdapter {
    private final ArrayList<? extends Fragment> fragments;

    public TaxPagerAdapter(FragmentActivity fa, ArrayList<? extends Fragment> listOfFragments) {
        super(fa);
        this.fragments = listOfFragments;
    }

    @Override
    public int getItemCount() {
        return this.fragments.size();
    }

    @Override
    public Fragment createFragment(int position) {
        // Returns the stored instance itself, so a position always maps to the same fragment
        // object in the list.
        Fragment fragment = this.fragments.get(position);
        return fragment;
    }
}

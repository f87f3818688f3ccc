/*
 * Feeds a ViewPager2 with five intro pages. Each page is created through SliderItemFragment's
 * factory with its page index as the slider position, so indexes 0 to 4 map onto the five slide
 * layouts.
 */
package com.bridaren.main.AppIntro;

import kotlin.jvm.internal.Intrinsics;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

public final class SliderPagerAdapter extends FragmentStateAdapter {
    /**
     * Drives both getItemCount and getSliderCount.
     */
    private final int sliderCount = 5;

    @Override
    public Fragment createFragment(int position) {
        return SliderItemFragment.factory.newInstance(position);
    }

    public final int getSliderCount() {
        return this.sliderCount;
    }

    @Override
    public int getItemCount() {
        return this.sliderCount;
    }

    public SliderPagerAdapter(FragmentActivity fa) {
        super(fa);
        Intrinsics.checkNotNullParameter(fa, "fa");
    }
}

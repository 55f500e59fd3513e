/*
 * Sets up a ViewPager with a FragmentPagerAdapter and links a TabLayout to it. The adapter's title
 * array sets the tab count and labels, and its switch picks the fragment for each position, so the
 * two must stay in step when tabs change.
 */
package com.evvevo.vimarshnews.rashifal;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.evvevo.vimarshnews.R;

/**
 * Rashifal in three tabs: daily, weekly and monthly.
 */
public class Horiscope_Activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.horiscope_activity);
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(new RashifalPagerAdapter(getSupportFragmentManager()));
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
        // setupWithViewPager makes one tab per page and labels it from getPageTitle, so it must
        // follow setAdapter.
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * An inner, non-static class, so getPageTitle can call the activity's getString.
     */
    private class RashifalPagerAdapter extends FragmentPagerAdapter {

        private final int[] titles = {R.string.tab_daily, R.string.tab_weekly, R.string.tab_monthly};

        RashifalPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * FragmentPagerAdapter calls getItem only when the fragment manager holds no fragment for
         * that position yet, not on every page change.
         */
        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return new Fragment_RashiFal_Dainik();
                case 1:
                    return new Fragment_Rashifal_Weekly();
                // Position 2, and any other index, yields the monthly fragment.
                default:
                    return new Fragment_Rashifal_Monthly();
            }
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return getString(titles[position]);
        }
    }
}

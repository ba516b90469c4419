/*
 * Shows an eight-page swipeable tutorial. The adapter builds one TutorialFragment for each page
 * and passes it its index as the "position" argument. A page-change listener keeps a row of eight
 * dots in step with the current page by highlighting one and dimming the rest. The skip button
 * closes the screen, which returns to whichever activity started it.
 */
package com.evlario.android.dommuss;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.evlario.android.dommuss.databinding.ActivityTutorialBinding;

public class TutorialActivity extends AppCompatActivity {

    /**
     * Used as the adapter's page count. It must equal the number of dot views and switch cases
     * below, because a page without a case leaves the dots as they were.
     */
    private static final int NUM_PAGES = 8;
    private ActivityTutorialBinding binding;

    /**
     * Provides the tutorial pages to the ViewPager.
     */
    private PagerAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityTutorialBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Instantiate the PagerAdapter and attach it to the ViewPager.
        pagerAdapter = new ScreenSlidePagerAdapter(getSupportFragmentManager());
        binding.pager.setAdapter(pagerAdapter);
        // Only onPageSelected does work; the scroll and state callbacks are deliberately empty.
        binding.pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The selected page's dot gets 1.0 and the other seven get 0.5. For example,
                // position 3 highlights dot4 only. A position outside 0–7 matches no case and
                // changes nothing.
                switch (position) {
                    case 0:
                        binding.dot1.setAlpha(1.0f);
                        binding.dot2.setAlpha(0.5f);
                        binding.dot3.setAlpha(0.5f);
                        binding.dot4.setAlpha(0.5f);
                        binding.dot5.setAlpha(0.5f);
                        binding.dot6.setAlpha(0.5f);
                        binding.dot7.setAlpha(0.5f);
                        binding.dot8.setAlpha(0.5f);
                        break;
                    case 1:
                        binding.dot1.setAlpha(0.5f);
                        binding.dot2.setAlpha(1.0f);
                        binding.dot3.setAlpha(0.5f);
                        binding.dot4.setAlpha(0.5f);
                        binding.dot5.setAlpha(0.5f);
                        binding.dot6.setAlpha(0.5f);
                        binding.dot7.setAlpha(0.5f);
                        binding.dot8.setAlpha(0.5f);
                        break;
                    case 2:
                        binding.dot1.setAlpha(0.5f);
                        binding.dot2.setAlpha(0.5f);
                        binding.dot3.setAlpha(1.0f);
                        binding.dot4.setAlpha(0.5f);
                        binding.dot5.setAlpha(0.5f);
                        binding.dot6.setAlpha(0.5f);
                        binding.dot7.setAlpha(0.5f);
                        binding.dot8.setAlpha(0.5f);
                        break;
                    case 3:
                        binding.dot1.setAlpha(0.5f);
                        binding.dot2.setAlpha(0.5f);
                        binding.dot3.setAlpha(0.5f);
                        binding.dot4.setAlpha(1.0f);
                        binding.dot5.setAlpha(0.5f);
                        binding.dot6.setAlpha(0.5f);
                        binding.dot7.setAlpha(0.5f);
                        binding.dot8.setAlpha(0.5f);
                        break;
                    case 4:
                        binding.dot1.setAlpha(0.5f);
                        binding.dot2.setAlpha(0.5f);
                        binding.dot3.setAlpha(0.5f);
                        binding.dot4.setAlpha(0.5f);
                        binding.dot5.setAlpha(1.0f);
                        binding.dot6.setAlpha(0.5f);
                        binding.dot7.setAlpha(0.5f);
                        binding.dot8.setAlpha(0.5f);
                        break;
                    case 5:
                        binding.dot1.setAlpha(0.5f);
                        binding.dot2.setAlpha(0.5f);
                        binding.dot3.setAlpha(0.5f);
                        binding.dot4.setAlpha(0.5f);
                        binding.dot5.setAlpha(0.5f);
                        binding.dot6.setAlpha(1.0f);
                        binding.dot7.setAlpha(0.5f);
                        binding.dot8.setAlpha(0.5f);
                        break;
                    case 6:
                        binding.dot1.setAlpha(0.5f);
                        binding.dot2.setAlpha(0.5f);
                        binding.dot3.setAlpha(0.5f);
                        binding.dot4.setAlpha(0.5f);
                        binding.dot5.setAlpha(0.5f);
                        binding.dot6.setAlpha(0.5f);
                        binding.dot7.setAlpha(1.0f);
                        binding.dot8.setAlpha(0.5f);
                        break;
                    case 7:
                        binding.dot1.setAlpha(0.5f);
                        binding.dot2.setAlpha(0.5f);
                        binding.dot3.setAlpha(0.5f);
                        binding.dot4.setAlpha(0.5f);
                        binding.dot5.setAlpha(0.5f);
                        binding.dot6.setAlpha(0.5f);
                        binding.dot7.setAlpha(0.5f);
                        binding.dot8.setAlpha(1.0f);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        binding.skipButton.setOnClickListener(v -> skip());
    }

    /**
     * Ending the tutorial only closes this screen; the shown flag was already written by
     * StartActivity before it opened the tutorial.
     */
    public void skip(){
        TutorialActivity.this.finish();
    }

    /**
     * FragmentStatePagerAdapter can destroy pages that are off screen and keep only their saved
     * state. It asks getItem again whenever it needs a new fragment, so getItem must build a fresh
     * instance every time rather than reuse one.
     */
    private class ScreenSlidePagerAdapter extends FragmentStatePagerAdapter {
        public ScreenSlidePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // The page index reaches the fragment only through its arguments Bundle. Arguments
            // survive the fragment being recreated, which a constructor parameter would not.
            TutorialFragment tutorialFragment = new TutorialFragment();
            Bundle arguments = new Bundle();
            arguments.putInt("position", position);
            tutorialFragment.setArguments(arguments);
            return tutorialFragment;
        }

        @Override
        public int getCount() {
            // Pages 0 through 7 exist, matching the eight dot cases in onPageSelected.
            return NUM_PAGES;
        }
    }
}

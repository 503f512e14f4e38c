/*
 * Shows a two-page swipeable intro and keeps two dot indicators in step with the visible page.
 * onCreate tints the status bar on Lollipop and later, then looks up the pager and the dots. It
 * fills the pager through setviewpager and installs a page listener that swaps the dot
 * backgrounds. setCurrentItem lets callers move the pager, and it needs onCreate to have run first
 * so that viewPager is set.
 */
package com.quameza.sebaghor.activities;

import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.quameza.sebaghor.R;
import com.quameza.sebaghor.adapter.ViewPagerAdapter;
import com.quameza.sebaghor.fragments.intro.IntroOne;
import com.quameza.sebaghor.fragments.intro.IntroTwo;

public class AppIntro extends AppCompatActivity {

    /**
     * These are the page indicators: the dot for the selected page gets the yellow background and
     * the other gets the white one.
     */
    TextView firstDot, secondDot;
    ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_intro);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        }
        viewPager = findViewById(R.id.view_pager);
        firstDot = findViewById(R.id.firstDot);
        secondDot = findViewById(R.id.secondDot);


        // The pager is filled before the listener exists, so the dots for the first page are not
        // set by onPageSelected.
        setviewpager(viewPager);
        //changing the color of the dots
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Only two pages exist, so any position other than 0 means the second page.
                // Selecting position 1 makes secondDot yellow and firstDot white.
                if (position == 0) {
                    firstDot.setBackgroundResource(R.drawable.circle_dot_yellow);
                    secondDot.setBackgroundResource(R.drawable.circle_dot_white);
                } else {
                    firstDot.setBackgroundResource(R.drawable.circle_dot_white);
                    secondDot.setBackgroundResource(R.drawable.circle_dot_yellow);
                }
            }


            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void setviewpager(ViewPager viewPager) {
        //adding fragments to the ViewPagerAdapter
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        // Page order follows the add order, with IntroOne at position 0 and IntroTwo at position
        // 1, each paired with a title string.
        adapter.addfragment(new IntroOne(), getResources().getString(R.string.prescription));
        adapter.addfragment(new IntroTwo(), getResources().getString(R.string.report));
        viewPager.setAdapter(adapter);
    }

    //to set the current item of the viewpager
    public void setCurrentItem(int item, boolean smoothScroll) {
        viewPager.setCurrentItem(item, smoothScroll);
    }
}

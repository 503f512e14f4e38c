/*
 * Only forwards the FragmentManager to ViewPagerAdapter; all paging behaviour comes from that
 * class.
 */
package app.core.impl.adapter;

import androidx.fragment.app.FragmentManager;

import com.quameza.sebaghor.adapter.ViewPagerAdapter;

/**
 * The tab screens' pager: the same pages-with-titles adapter as ViewPagerAdapter, filled through
 * its public fragmentList and titleList.
 */
public class TabPagerAdapter extends ViewPagerAdapter {

    public TabPagerAdapter(FragmentManager manager) {
        super(manager);
    }
}

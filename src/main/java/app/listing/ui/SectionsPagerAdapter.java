/*
 * Pager adapter that serves a fixed list of tab fragments and titles each page from the VodTab at
 * the same index.
 */
package app.listing.ui;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.model.data.VodTab;
import app.videos.tab.TabFragment;

import java.util.List;

public class SectionsPagerAdapter  extends FragmentPagerAdapter {

    public List<TabFragment> fragments;
    /**
     * Matched to fragments by index, so it needs at least as many entries as fragments; the page
     * count comes from fragments alone.
     */
    public List<VodTab> titles;
    public SectionsPagerAdapter(FragmentManager fm, List<TabFragment> fragments, List<VodTab> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public TabFragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position).getName();
    }
}

/*
 * Shows one video section as swipeable pages, one TabFragment per tab, chosen by the
 * "Key_SECTION_INDEX" extra as an index into AppState's vod options. A filter bar above the pages
 * holds only the FilterView of the current page and is swapped on each page change. The search box
 * reloads the current page with the submitted query and hides the filter bar while open. Back
 * first closes the search, then scrolls the page to the top while the shared "scroll" value is
 * above zero, and only then leaves. An event-bus exit message shows a notice and starts a
 * CloseTabTimer.
 */
package com.valvafen.orcatv.presentation.videos.activity;

import android.app.SearchManager;
import android.app.SearchableInfo;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.viewpager.widget.ViewPager;

import com.esp.technology.orca.vpn.R;
import com.google.android.material.tabs.TabLayout;
import com.valvafen.orcatv.presentation.base.BaseActivity;
import com.valvafen.orcatv.presentation.videos.views.FilterView;

import app.store.AppState;
import app.model.data.VodOption;
import app.model.data.VodTab;
import app.epg.model.Options;
import app.listing.ui.SectionsPagerAdapter;
import app.videos.tab.TabFragment;
import app.loading.callbacks.CloseTabTimer;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TabActivity extends BaseActivity {
    /**
     * Static, so one Bundle is shared by every instance of this screen. onBackPressed reads its
     * "scroll" int, and getInt gives 0 when it was never set, so back then leaves normally.
     */
    public static Bundle scrollArgs = new Bundle();
    public ViewPager viewPager;
    public View emptyView;
    public TabLayout tabLayout;
    public SearchView searchView;
    public RelativeLayout shutdownContainer;
    public TextView shutdownMessage;

    public SectionsPagerAdapter pagerAdapter;
    public FilterView filterFirst;
    public FilterView filterSecond;
    public FilterView filterThird;
    public FilterView filterFourth;
    public LinearLayout filterContainer;

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tab);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        tabLayout = (TabLayout) findViewById(R.id.titleList);
        searchView = (SearchView) findViewById(R.id.vod_search);
        emptyView = findViewById(R.id.emptyView);
        shutdownContainer = (RelativeLayout) findViewById(R.id.movies_shutdown_message_container);
        shutdownMessage = (TextView) findViewById(R.id.movies_shutdown_message);

        // Keeps up to three pages on each side alive, so with four tabs no fragment is dropped
        // while swiping.
        viewPager.setOffscreenPageLimit(3);


        int idx = getIntent().getIntExtra("Key_SECTION_INDEX", -1);
        // Without the extra, only the views are bound: no tabs, adapter, filters or search
        // listeners are set.
        if (idx == -1) {
            return;
        }

        VodOption vodOption = AppState.INSTANCE.getVodOptions().get(idx);
        if (vodOption != null) {

            // Fewer than four tabs wrap their width; with four or more, the layout is switched to
            // scrollable further down.
            if (vodOption.getTabs().size() < 4) {
                ViewGroup.LayoutParams params = tabLayout.getLayoutParams();
                params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            Log.d("TABS", "" + vodOption.getTabs().size());

            tabLayout.setupWithViewPager(viewPager);
            // fragments has one entry per tab in tab order, so fragments.size() equals the tab
            // count and every index below refers to the same tab in both lists.
            final List<TabFragment> fragments = buildTabs(vodOption);
            pagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager(), fragments, vodOption.getTabs());
            viewPager.setAdapter(pagerAdapter);
            filterContainer = (LinearLayout) findViewById(R.id.filter_container);
            if (vodOption.getTabs().size() > 0) {
                // Only the first page's filter is added to the container now; the others are
                // created here and added when their page is selected.
                filterFirst = new FilterView(TabActivity.this, vodOption.getTabs().get(0).getFilters());
                filterContainer.addView(filterFirst);
                fragments.get(0).setFilterView(filterFirst);
            }
            if (fragments.size() > 1) {
                filterSecond = new FilterView(TabActivity.this, vodOption.getTabs().get(1).getFilters());
            }
            if (fragments.size() > 2) {
                filterThird = new FilterView(TabActivity.this, vodOption.getTabs().get(2).getFilters());
            }
            if (fragments.size() > 3) {
                filterFourth = new FilterView(TabActivity.this, vodOption.getTabs().get(3).getFilters());
                tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
            }

            // Each case clears the container, then adds that page's filter and hands it to the
            // fragment again. Only positions 0 to 3 have a case, so only the first four tabs get a
            // filter.
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    switch (position) {
                        case 0:
                            filterContainer.removeAllViews();
                            if (filterFirst != null) {
                                filterContainer.addView(filterFirst);
                                fragments.get(0).setFilterView(filterFirst);
                            }
                            break;
                        case 1:
                            filterContainer.removeAllViews();
                            if (filterSecond != null) {
                                filterContainer.addView(filterSecond);
                                fragments.get(1).setFilterView(filterSecond);
                            }
                            break;
                        case 2:
                            filterContainer.removeAllViews();
                            if (filterThird != null) {
                                filterContainer.addView(filterThird);
                                fragments.get(2).setFilterView(filterThird);
                            }
                            break;
                        case 3:
                            filterContainer.removeAllViews();
                            if (filterFourth != null) {
                                filterContainer.addView(filterFourth);
                                fragments.get(3).setFilterView(filterFourth);
                            }
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

            SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
            SearchableInfo info = null;
            if (searchManager != null) {
                // Search configuration is looked up for this activity's own component; info stays
                // null if there is no SearchManager.
                info = searchManager.getSearchableInfo(getComponentName());
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                int options = searchView.getImeOptions();

                // IME_FLAG_NO_EXTRACT_UI stops the keyboard from taking the full screen with its
                // own edit field in landscape.
                searchView.setImeOptions(options | EditorInfo.IME_FLAG_NO_EXTRACT_UI);
            }
            searchView.setSearchableInfo(info);
            searchView.setOnSearchClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    filterContainer.setVisibility(View.GONE);
                    emptyView.setVisibility(View.GONE);
                }
            });
            searchView.setOnCloseListener(new SearchView.OnCloseListener() {
                @Override
                public boolean onClose() {
                    filterContainer.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.VISIBLE);
                    // Returning false lets SearchView run its default close, clearing the text and
                    // iconifying.
                    return false;
                }
            });
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String s) {
                    int item = viewPager.getCurrentItem();
                    // The query goes only to the page showing now, found through the same index
                    // used by the adapter.
                    fragments.get(item).reload(s);
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String s) {
                    // Returning true marks typing as handled, so the query is applied only on
                    // submit.
                    return true;
                }
            });


        }
    }

    /**
     * Adds one TabLayout tab and one TabFragment per VodTab, in order, and gives each fragment its
     * tab. The list it returns is both the pager's content and the index used by filters and
     * search.
     */
    public final List<TabFragment> buildTabs(VodOption option) {
        List<TabFragment> fragments = new ArrayList<>();
        for (VodTab tab : option.getTabs()) {
            TabLayout.Tab tabItem = tabLayout.newTab();
            tabItem.setText(tab.getName());
            tabLayout.addTab(tabItem);
            TabFragment fragment = new TabFragment();
            fragment.setCategory(tab);
            fragments.add(fragment);
        }
        return fragments;
    }

    /** A task of this screen; the exit countdown reaches the screen through it. */
    public abstract class ShutdownTask implements Runnable {
        /**
         * Lets the closing timer, which gets the task rather than the activity, reach this screen.
         */
        public final TabActivity activity = TabActivity.this;
    }

    /**
     * Returns the shutdown message view bound in onCreate.
     */
    public static TextView getShutdownMessage(TabActivity activity) {
        return activity.shutdownMessage;
    }

    @Override
    public void onBackPressed() {
        int scroll = TabActivity.scrollArgs.getInt("scroll");
        if(!searchView.isIconified()){
            // Collapsing this way is followed by a manual restore of the filter bar and empty
            // view, matching what the close listener does.
            searchView.onActionViewCollapsed();
            filterContainer.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.VISIBLE);
        }else if(scroll > 0){
            // getItem returns the fragment of the current page, whose scrollToTop moves its list
            // back to the start.
            TabFragment fragment = pagerAdapter.getItem(viewPager.getCurrentItem());
            if(fragment != null){
                fragment.scrollToTop();
            }
        } else super.onBackPressed();
    }

    @Subscribe
    public void getNotificationData(Options options){
        Map<String, String> values = options.getValues();
        for (String key: values.keySet()){
            // Any key containing "exit" set to "true" triggers this; the UI work is posted to the
            // main thread because the event can arrive on another thread.
            if(key.contains("exit") && values.get(key).equals("true")){
                // Show the shutdown notice and start the closing countdown
                runOnUiThread(new ShutdownTask() {
                    @Override
                    public void run() {
                        shutdownContainer.setVisibility(View.VISIBLE);
                        // Here this is the ShutdownTask, so the timer reaches the activity through
                        // its field.
                        new CloseTabTimer(this, 5000L, 1000L).start();
                    }
                });
            }
        }
    }
}

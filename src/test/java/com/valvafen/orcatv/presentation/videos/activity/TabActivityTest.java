/*
 * Exercises TabActivity for section 0 against the login fixture's HTTP server. It covers tab
 * titles, paged loading of the Movies tab, filters, search, Back handling, a pushed exit, and the
 * error view with Retry. Each test logs in first, opens the activity through open(), and polls
 * with Wait.until until the first tab's adapter holds the expected count. Server traffic is
 * checked by looking for exact request lines in the server's recorded list, so the path and the
 * order of the query parameters both matter.
 */
package com.valvafen.orcatv.presentation.videos.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.esp.technology.orca.vpn.R;
import com.valvafen.orcatv.presentation.OrcaTvApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import app.epg.model.Options;
import app.util.ApiEndpoints;
import app.videos.tab.PagingScrollListener;
import app.videos.tab.TabFragment;
import testsupport.Login;
import testsupport.Wait;

/** A section's tabs, their pages, filters, search, Back and the error with Retry. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land")
public class TabActivityTest {

    /**
     * Matches a whole recorded line. For example, requested("vod/movie/EN?page=2") looks for "GET
     * /api/v3.0/orcavpn/vod/movie/EN?page=2", so a reordered query would not match.
     */
    static boolean requested(String pathAndQuery) {
        return Login.server().requests().contains("GET /api/v3.0/orcavpn/" + pathAndQuery);
    }

    /**
     * Returns -1 while the fragment has no adapter yet, so a wait for a real count never passes on
     * an unbuilt tab.
     */
    static int shown(TabFragment tab) {
        return tab.adapter == null ? -1 : tab.adapter.getItemCount();
    }

    TabActivity activity;
    TabFragment movies;

    @Before
    public void login() {
        Login.afterLogin();
    }

    void open() {
        // Section index 0 gives the Movies and Series tabs; movies is the pager's first fragment.
        Intent intent = new Intent().putExtra("Key_SECTION_INDEX", 0);
        activity = Robolectric.buildActivity(TabActivity.class, intent).setup().get();
        movies = activity.pagerAdapter.getItem(0);
    }

    @Test
    public void tabsShowTheFirstPageAndScrollingLoadsTheNext() {
        open();
        assertEquals("Movies", activity.tabLayout.getTabAt(0).getText());
        assertEquals("Series", activity.tabLayout.getTabAt(1).getText());
        Wait.until(() -> shown(movies) == 10);

        // Scrolling to the last of the 10 shown items asks for page 2, which brings the count to
        // 20.
        movies.recyclerView.scrollToPosition(9);
        Wait.until(() -> shown(movies) == 20);
        assertTrue(requested("vod/movie/EN?page=2"));
    }

    @Test
    public void twoQuickScrollEventsLoadTheNextPageOnce() throws Exception {
        // Counted before opening because the recorded list may already hold earlier requests, so
        // only the increase is compared.
        String page2 = "GET /api/v3.0/orcavpn/vod/movie/EN?page=2";
        int before = Collections.frequency(Login.server().requests(), page2);
        open();
        Wait.until(() -> shown(movies) == 10);
        // The fragment's own listeners are removed so that only the two manual onScrolled calls
        // below can ask for page 2.
        movies.recyclerView.clearOnScrollListeners();
        movies.recyclerView.scrollToPosition(9);
        ShadowLooper.idleMainLooper();
        PagingScrollListener paging = new PagingScrollListener(movies);
        paging.onScrolled(movies.recyclerView, 0, 1);
        // The second call comes before the first load has finished; the loading state must make it
        // do nothing, giving exactly one extra page-2 request.
        paging.onScrolled(movies.recyclerView, 0, 1);
        Wait.until(() -> shown(movies) == 20 && !movies.isLoading());
        // Gives a late duplicate request time to reach the server before the count is taken.
        Thread.sleep(500);
        assertEquals(before + 1, Collections.frequency(Login.server().requests(), page2));
    }

    @Test
    public void aFilterReloadsFromPageOneWithTheFilter() {
        open();
        Wait.until(() -> shown(movies) == 10);
        // The second child of filterFirst is the genre spinner; index 1 is the genre sent as
        // genre=action.
        Spinner genre = (Spinner) activity.filterFirst.getChildAt(1);
        genre.setSelection(1);

        // The filter restarts at page 1 and replaces the list, so the count drops from 10 to the 6
        // filtered items.
        Wait.until(() -> shown(movies) == 6);
        assertTrue(requested("vod/movie/EN?page=1&genre=action"));
    }

    @Test
    public void searchShowsMatchesAndBackClosesItScrollsToTopThenLeaves() {
        open();
        Wait.until(() -> shown(movies) == 10);
        activity.searchView.setIconified(false);
        activity.searchView.setQuery("harbour", true);
        // Waits for both the query on the fragment and the list replaced by the two matches.
        Wait.until(() -> movies.query != null && shown(movies) == 2);
        assertEquals("Double Harbour", movies.adapter.items.get(1).getName());
        // paging goes on with the search
        movies.recyclerView.scrollToPosition(1);
        // The next page keeps the keyword, which is placed after the page number.
        Wait.until(() -> requested("vod/movie/EN?page=2&keyword=harbour"));

        // While the search is open, Back only closes it.
        activity.onBackPressed();
        assertTrue(activity.searchView.isIconified());

        // on a list scrolled to a later page, Back scrolls to the top and the next Back leaves
        open();
        Wait.until(() -> shown(movies) == 10);
        movies.recyclerView.scrollToPosition(9);
        Wait.until(() -> shown(movies) == 20);
        movies.recyclerView.scrollToPosition(19);
        // Page 3 adds only 5 items (25 in total), yet scrolling to its end still requests page 4.
        Wait.until(() -> shown(movies) == 25);
        movies.recyclerView.scrollToPosition(24);
        Wait.until(() -> requested("vod/movie/EN?page=4") && !movies.isLoading());
        // Back on a scrolled list scrolls to the top instead of leaving; idling 5 seconds lets the
        // scroll and any reload finish.
        activity.onBackPressed();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        Wait.until(() -> !movies.isLoading());
        assertEquals(0, movies.getLayoutManager().findFirstVisibleItemPosition());
        // The static scrollArgs bundle is reset to 0 as well.
        assertEquals(0, TabActivity.scrollArgs.getInt("scroll"));
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pushExitCountsDown() {
        open();
        // A pushed Options with exit=true starts the shutdown countdown. After 1 second of virtual
        // time, the message reads the close text, then 4, then the seconds text.
        OrcaTvApplication.eventBus.post(new Options(Collections.singletonMap("exit", "true")));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, activity.shutdownContainer.getVisibility());
        assertEquals(activity.getString(R.string.close) + "4" + activity.getString(R.string.sec),
                activity.shutdownMessage.getText().toString());
    }

    @Test
    public void anErrorShowsItsMessageAndRetryLoadsAgain() {
        // A base URL whose requests fail, so the first load ends in the error view showing "No
        // Data".
        ApiEndpoints.baseUrl = "http://127.0.0.1:1/api/v3.0/orcavpn/";
        open();
        TextView message = movies.getRootView().findViewById(R.id.error_message);
        Wait.until(() -> message.getVisibility() == View.VISIBLE);
        assertEquals("No Data", message.getText().toString());

        // The Retry succeeds once Login.server() has been called again, as the final wait for 10
        // items shows.
        Login.server();
        movies.retryButton.performClick();
        Wait.until(() -> shown(movies) == 10);
    }
}

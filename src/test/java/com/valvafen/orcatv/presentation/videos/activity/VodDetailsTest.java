/*
 * Follows a card from the tab list through LoadingActivity to the movie, series or error screen,
 * and on to the player or trailer. Activities are not chained automatically. next() builds one
 * activity, polls until it has started another, and returns that Intent. open() checks the target
 * class before building it, so each hop is asserted. Saved movie and series progress and the
 * watched-episode book are emptied before each test. The static MovieVodActivity.program is
 * cleared after each test so no item carries over.
 */
package com.valvafen.orcatv.presentation.videos.activity;

import static com.valvafen.orcatv.presentation.videos.activity.TabActivityTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.esp.technology.orca.vpn.R;
import com.valvafen.orcatv.presentation.movies.players.ExoMoviePlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.details.LanguageComparator;
import app.model.data.Link;

import app.model.data.Program;
import io.paperdb.Paper;
import app.util.ApiEndpoints;
import app.videos.progress.MovieProgress;
import app.videos.progress.SeriesProgress;
import app.videos.tab.TabFragment;
import testsupport.Login;
import testsupport.Wait;

/** A card opens the loading screen, then the movie or series screen, the player, the trailer, the error screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land")
public class VodDetailsTest {

    @Before
    public void login() {
        Login.afterLogin();
        MovieProgress.persist(new ArrayList<>());
        SeriesProgress.persist(new ArrayList<>());
        Paper.book().delete("WATCHED-EPISODES");
    }

    @After
    public void forgetTheItem() {
        MovieVodActivity.program = null;
        // The tests that point ApiEndpoints.baseUrl at a failing URL rely on this call to leave
        // the next test with working requests.
        Login.server();
    }

    /** The intent the first card of the tab starts. */
    static Intent clickFirstCard(int tabIndex) {
        // A fresh TabActivity on section 0; tabIndex 0 is Movies and 1 is Series.
        TabActivity tabs = Robolectric.buildActivity(TabActivity.class,
                new Intent().putExtra("Key_SECTION_INDEX", 0)).setup().get();
        TabFragment tab = tabs.pagerAdapter.getItem(tabIndex);
        Wait.until(() -> shown(tab) > 0);
        // Clicks the first card once the tab holds at least one item, then returns the Intent that
        // the click started.
        tab.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        return shadowOf(tabs).getNextStartedActivity();
    }

    /** Runs the activity until it starts the next one, which it returns. */
    static <T extends Activity> Intent next(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        // Uses peek inside the wait so the Intent stays queued for the get that returns it.
        Wait.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        // Fails early if the previous hop started a different activity than expected.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    MovieVodActivity openMovie() {
        Intent loading = clickFirstCard(0);
        // A movie card asks LoadingActivity for code 1 with the route movie/EN.
        assertEquals(1, loading.getIntExtra("LOADING_CODE", 0));
        assertEquals("movie/EN", loading.getStringExtra("route"));
        return open(MovieVodActivity.class, next(LoadingActivity.class, loading));
    }

    @Test
    public void aMovieShowsItsDetailsAndPlayStartsThePlayerWithTheChosenSubtitle() {
        MovieVodActivity movie = openMovie();
        assertEquals("Edge of the Harbour", text(movie, R.id.movie_title));
        assertEquals("2021", text(movie, R.id.movie_year));
        assertEquals("118 minutes", text(movie, R.id.movie_time));
        assertEquals("Action, Thriller", text(movie, R.id.movie_categories));
        Spinner subtitles = movie.findViewById(R.id.subtitle_spinner);
        // Three entries with English at index 1. Selecting it and idling lets the selection take
        // effect before Play.
        assertEquals(3, subtitles.getCount());
        assertEquals("English", subtitles.getItemAtPosition(1));
        subtitles.setSelection(1);
        ShadowLooper.idleMainLooper();

        movie.findViewById(R.id.btn_play).performClick();
        Intent play = shadowOf(movie).getNextStartedActivity();
        assertEquals(ExoMoviePlayer.class.getName(), play.getComponent().getClassName());
        // Link and subtitle are matched by suffix only, so the server's host and port do not
        // matter.
        assertTrue(play.getStringExtra("link").endsWith("/media/clip.mp4"));
        assertTrue(play.getStringExtra("subtitle").endsWith("/media/subs/en.srt"));
        assertEquals("m101", play.getStringExtra("movieId"));
    }

    @Test
    public void withSavedProgressPlayAsksAndResumeStartsThere() {
        // With 42000 ms saved for m101 before the screen opens, Play shows the resume/restart
        // choice instead of starting the player.
        MovieProgress.save(new MovieProgress.MovieEntry("m101", 42000L));
        MovieVodActivity movie = openMovie();
        movie.findViewById(R.id.btn_play).performClick();
        assertEquals(View.VISIBLE, movie.findViewById(R.id.resumeMovie_container).getVisibility());

        movie.findViewById(R.id.btn_resume).performClick();
        Intent play = shadowOf(movie).getNextStartedActivity();
        // Resume passes the saved 42000 ms in the movieProgress extra; Restart below passes 0.
        assertEquals(42000L, ((MovieProgress.MovieEntry) play.getSerializableExtra("movieProgress")).getPosition());
        // Play is pressed again to bring the choice back before Restart.
        movie.findViewById(R.id.btn_play).performClick();
        movie.findViewById(R.id.btn_restart).performClick();
        play = shadowOf(movie).getNextStartedActivity();
        assertEquals(0L, ((MovieProgress.MovieEntry) play.getSerializableExtra("movieProgress")).getPosition());
    }

    @Test
    public void theTrailerPlaysFromTheMovieScreen() {
        MovieVodActivity movie = openMovie();
        movie.findViewById(R.id.btn_trailer).performClick();
        Intent loading = shadowOf(movie).getNextStartedActivity();
        // The trailer also goes through LoadingActivity, with code 2, and ends in the same player
        // titled TRAILER.
        assertEquals(2, loading.getIntExtra("LOADING_CODE", 0));

        Intent play = next(LoadingActivity.class, loading);
        assertEquals(ExoMoviePlayer.class.getName(), play.getComponent().getClassName());
        assertEquals("TRAILER", play.getStringExtra("title"));
        assertTrue(play.getStringExtra("link").endsWith("/media/trailer.mp4"));
    }

    @Test
    public void aSeriesShowsSeasonsAndEpisodesAndPlaysTheClickedOneMarkingIt() {
        // tabIndex 1 opens the first card of the Series tab.
        SerieVodActivity serie = open(SerieVodActivity.class, next(LoadingActivity.class, clickFirstCard(1)));
        assertEquals("Harbour Lights", text(serie, R.id.serie_title));
        ListView seasons = serie.findViewById(R.id.serie_list_saisons);
        ListView episodes = serie.findViewById(R.id.serie_list_episodes);
        // Two seasons, with the first season's 3 episodes listed.
        assertEquals(2, seasons.getCount());
        assertEquals(3, episodes.getCount());
        serie.findViewById(R.id.serie_btn_play).performClick();
        // Play with no episode chosen only shows a toast.
        assertEquals(serie.getString(R.string.should_select_episode), ShadowToast.getTextOfLatestToast());

        // Position 1 is the second episode, High Tide.
        episodes.performItemClick(episodes.getChildAt(1), 1, 1);
        assertEquals("High Tide", text(serie, R.id.episode_title));
        serie.findViewById(R.id.serie_btn_play).performClick();
        Intent play = shadowOf(serie).getNextStartedActivity();
        assertEquals("High Tide", play.getStringExtra("title"));
        SeriesProgress.SeriesEntry episode = (SeriesProgress.SeriesEntry) play.getSerializableExtra("episode");
        // The entry keys an episode by season name and episode number as text, here Season 1 and
        // 2.
        assertEquals("Season 1/2", episode.getSeasonId() + "/" + episode.getEpisodeId());
        // After onResume and an idle, only the episode that was played shows its watched mark.
        serie.onResume();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, episodes.getChildAt(1).findViewById(R.id.watched).getVisibility());
        assertEquals(View.INVISIBLE, episodes.getChildAt(0).findViewById(R.id.watched).getVisibility());

        // another season: its episode must be picked before one plays
        seasons.performItemClick(seasons.getChildAt(1), 1, 1);
        serie.findViewById(R.id.serie_btn_play).performClick();
        // Nothing starts, because changing the season dropped the chosen episode.
        assertEquals(null, shadowOf(serie).getNextStartedActivity());

        // a saved episode asks resume or restart; another season puts that question away
        SeriesProgress.save(new SeriesProgress.SeriesEntry(episode.getSeriesId(), "Season 1", "2", 42000L));
        seasons.performItemClick(seasons.getChildAt(0), 0, 0);
        ShadowLooper.idleMainLooper();
        episodes.performItemClick(episodes.getChildAt(1), 1, 1);
        serie.findViewById(R.id.serie_btn_play).performClick();
        assertEquals(View.VISIBLE, serie.resumeContainer.getVisibility());
        seasons.performItemClick(seasons.getChildAt(1), 1, 1);
        // Changing the season hides the resume container again.
        assertEquals(View.GONE, serie.resumeContainer.getVisibility());
    }

    @Test
    public void subtitlesWithoutALanguageAreSortedToo() {
        List<Link> links = new ArrayList<>(Arrays.asList(new Link("French", "f"), new Link(null, "x"), new Link("English", "e")));
        // With null given to the comparator, the sort completes despite the null label, and
        // English ends up first among French, the unlabeled link and English.
        Collections.sort(links, new LanguageComparator(null));
        assertEquals("English", links.get(0).getLabel());
    }

    @Test
    public void aFailedLoadOpensTheErrorScreenWhoseRetryLoadsAgain() {
        // An item titled s999 on the serie/EN route makes loading fail with "Can not parse data".
        Program unknown = new Program();
        unknown.setTitle("s999");
        Intent loading = new Intent().putExtra("LOADING_CODE", 1).putExtra("route", "serie/EN").putExtra("item", unknown);
        ErrorVodActivity error = open(ErrorVodActivity.class, next(LoadingActivity.class, loading));
        assertEquals("Can not parse data", text(error, R.id.error_text));

        error.findViewById(R.id.retry).performClick();
        // Retry starts LoadingActivity again with the same item and finishes the error screen.
        Intent again = shadowOf(error).getNextStartedActivity();
        assertEquals(LoadingActivity.class.getName(), again.getComponent().getClassName());
        assertEquals("s999", ((Program) again.getSerializableExtra("item")).getTitle());
        assertTrue(error.isFinishing());
    }

    @Test
    public void aMovieThatCannotLoadKeepsItsItemForRetry() {
        Intent loading = clickFirstCard(0);
        // The URL is broken only after the card click, so the tab has loaded but the details
        // request fails.
        ApiEndpoints.baseUrl = "http://127.0.0.1:1/api/v3.0/orcavpn/";
        Intent error = next(LoadingActivity.class, loading);
        assertEquals("No Data", error.getStringExtra("error"));
        // The error Intent carries both the message and the original item, so a retry can load it
        // again.
        assertEquals("m101", ((Program) error.getSerializableExtra("item")).getTitle());
    }
}

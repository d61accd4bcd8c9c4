/*
 * Opens ExoMoviePlayer with the intent the movie screen's Play builds, waits for the loading
 * spinner to hide, then drives the player with key events and the Robolectric clock. Tests cover
 * pause and seek steps that grow with repeated presses, closing at the end, the error view, and
 * progress saved through MovieProgress and restored. They also cover subtitle timing and styling
 * taken from the config saved in Paper, and watermark placement read from the catalogue item.
 * MovieVodActivity.program is static and shared, so play() reads whatever it holds at call time
 * and each test clears it afterwards.
 */
package com.valvafen.orcatv.presentation.movies.players;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.valvafen.orcatv.presentation.videos.activity.MovieVodActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.HashMap;

import app.details.CatalogCallback;
import app.details.CatalogFetcher;
import app.model.data.Paginated;
import app.subtitles.config.SubtitlesConfig;
import app.videos.progress.MovieProgress;
import io.paperdb.Paper;
import testsupport.Login;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
public class ExoMoviePlayerTest {

    /** The intent the movie screen's Play gives the player. */
    private static Intent play(String media, String subtitle) {
        // The "item" extra is read when play() runs, so a test that needs an item must set
        // MovieVodActivity.program first; the others pass null.
        return new Intent(RuntimeEnvironment.getApplication(), ExoMoviePlayer.class)
                .putExtra("link", Login.server().link(media)).putExtra("movieId", "m101")
                .putExtra("item", MovieVodActivity.program).putExtra("subtitle", subtitle);
    }

    @After
    public void forgetTheItem() {
        MovieVodActivity.program = null;
    }

    private static ExoMoviePlayer started(ActivityController<ExoMoviePlayer> controller) {
        // A hidden spinner is the sign that the player has prepared the media.
        Wait.until(() -> controller.get().loadingProgress.getVisibility() == View.GONE);
        return controller.get();
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static void key(ExoMoviePlayer player, int action, int code) {
        player.dispatchKeyEvent(new KeyEvent(action, code));
    }

    @Test
    public void playsPausesSeeksInGrowingStepsAndClosesAtTheEnd() {
        ExoMoviePlayer player = started(Robolectric.buildActivity(ExoMoviePlayer.class,
                play("/media/movie.mp4", "")).setup());
        assertTrue(player.player.getPlayWhenReady());
        // The first test pauses before seeking so the position stays fixed and each step can be
        // compared exactly.
        key(player, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER);
        assertFalse(player.player.getPlayWhenReady());
        long at = player.player.getCurrentPosition();
        // Each of the nine presses seeks 6000 ms at speed X1: 9 × 6000 = 54000.
        for (int i = 0; i < 9; i++) {
            key(player, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT);
        }
        assertEquals(at + 54000, player.player.getCurrentPosition());
        assertEquals("X1 ", player.seekForwardView.getText().toString());
        // The tenth press seeks 12000 ms, from +54000 to +66000, and the label reads X2, so the
        // step doubles after nine presses.
        key(player, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(at + 66000, player.player.getCurrentPosition());
        assertEquals("X2 ", player.seekForwardView.getText().toString());
        // Releasing the key ends the burst and hides the forward label.
        key(player, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(View.GONE, player.seekForwardView.getVisibility());
        // The rewind step is still 12000 ms, from +66000 back to +54000, shown as " X2" on the
        // rewind side.
        key(player, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT);
        assertEquals(at + 54000, player.player.getCurrentPosition());
        assertEquals(" X2", player.seekRewindView.getText().toString());

        key(player, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER);
        assertTrue(player.player.getPlayWhenReady());
        // With play resumed, 66 s of clock run the clip to its end, and the player then finishes.
        idle(66000);
        assertTrue(player.isFinishing());
    }

    @Test
    public void aBadLinkShowsTheError() {
        ExoMoviePlayer player = Robolectric.buildActivity(ExoMoviePlayer.class,
                play("/media/movies/missing.mp4", "")).setup().get();
        // A link the server cannot serve ends in the error view, with both the player and the
        // spinner hidden.
        Wait.until(() -> player.errorView.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, player.playerView.getVisibility());
        assertEquals(View.GONE, player.loadingProgress.getVisibility());
    }

    @Test
    public void leavingSavesThePositionAndResumeStartsThere() {
        ActivityController<ExoMoviePlayer> first = Robolectric.buildActivity(ExoMoviePlayer.class,
                play("/media/movie.mp4", "")).setup();
        started(first);
        idle(9000);
        // A pause and resume inside the same screen stores nothing (the list stays empty) and
        // continues at about 9000 ms, within 100 ms.
        first.pause().resume();
        started(first);
        assertTrue(MovieProgress.load().isEmpty());
        assertEquals(9000, first.get().player.getCurrentPosition(), 100);
        idle(11000);
        // Leaving for good stores an entry under movieId m101 at about 9000 + 11000 = 20000 ms.
        first.pause().stop().destroy();
        MovieProgress.MovieEntry saved = MovieProgress.find("m101", MovieProgress.load());
        assertEquals(20000, saved.getPosition(), 100);

        // The movie screen's Resume
        ActivityController<ExoMoviePlayer> resumed = Robolectric.buildActivity(ExoMoviePlayer.class,
                new Intent(RuntimeEnvironment.getApplication(), ExoMoviePlayer.class)
                        .putExtra("link", Login.server().link("/media/movie.mp4")).putExtra("subtitle", "")
                        .putExtra("movieProgress", saved)).setup();
        assertEquals(saved.getPosition(), started(resumed).player.getCurrentPosition(), 100);
        idle(5000);
        long left = resumed.get().player.getCurrentPosition();
        // A stop and restart keeps the position to within 100 ms.
        resumed.pause().stop().restart().resume();
        assertEquals(left, started(resumed).player.getCurrentPosition(), 100);
    }

    @Test
    public void showsTheChosenSubtitleInItsTimeSizeColourAndPosition() {
        // As Settings › Subtitles saves it: size 20, Yellow (5th of the sorted colours), Top
        Paper.book().write("subtitles_config", new SubtitlesConfig(20, 5, 0, 5, "Top", 1));
        ExoMoviePlayer player = started(Robolectric.buildActivity(ExoMoviePlayer.class,
                play("/media/movie.mp4", Login.server().link("/media/subs/en.srt"))).setup());
        // The subtitle loop runs once the download thread has handed it to the screen
        Wait.until(() -> player.handler.hasCallbacks(player.subtitleSyncRunnable)
                && player.subtitleView.getCurrentTextColor() == Color.YELLOW);
        assertEquals(20, player.subtitleView.getTextSize(), 0);
        assertEquals(RelativeLayout.TRUE, ((RelativeLayout.LayoutParams) player.subtitleView.getLayoutParams())
                .getRule(RelativeLayout.ALIGN_PARENT_TOP));
        // At 2 s the first cue shows; at 4.6 s, after 2600 ms more, it has ended; at 6.0 s, after
        // 1400 ms more, the two-line cue shows.
        idle(2000);
        assertEquals(View.VISIBLE, player.subtitleView.getVisibility());
        assertEquals("Hello, and welcome.", player.subtitleView.getText().toString());
        idle(2600);
        assertEquals(View.GONE, player.subtitleView.getVisibility());
        idle(1400);
        assertEquals("This is a placeholder clip\nwith two lines.", player.subtitleView.getText().toString());
    }

    @Test
    public void theWatermarkBoxSitsWhereTheItemSays() {
        // The movie screen's item, as the catalogue reader makes it from the server's page
        Login.server();
        // The assertion right after fetchPage shows that onCatalog had already run by the time the
        // call returned.
        new CatalogFetcher(new CatalogCallback() {
            @Override
            public void onError(String error) {
            }

            @Override
            public void onCatalog(Paginated paginated) {
                MovieVodActivity.program = paginated.getItems().get(0);
            }
        }).fetchPage("movie/EN", 1, new HashMap<String, String>());
        assertEquals("m101", MovieVodActivity.program.getTitle());

        ExoMoviePlayer player = started(Robolectric.buildActivity(ExoMoviePlayer.class,
                play("/media/movie.mp4", "")).setup());
        assertEquals(View.VISIBLE, player.watermarkContainer.getVisibility());
        FrameLayout.LayoutParams box = (FrameLayout.LayoutParams) player.watermarkContainer.getLayoutParams();
        assertEquals(Gravity.TOP | Gravity.RIGHT, box.gravity);
        // A positive top margin and a box wider than tall, with no exact sizes checked.
        assertTrue(box.topMargin > 0 && box.width > box.height);
    }
}

/*
 * Tests NativePlayer, which plays through a VideoView. Robolectric's MediaPlayer is given a 120000
 * ms clip, and the VideoView's prepared listener is called by hand to mark the link as opened.
 * Keys reach the player through its media controller. Tests check play, pause and 6000 ms seeks,
 * subtitle display, the position saved under m102 on pause, playback carrying on in the same view
 * after a pause, completion finishing the screen, and the error shown when no link is given.
 */
package com.valvafen.orcatv.presentation.movies.players.nativeplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.view.KeyEvent;
import android.view.View;

import com.esp.technology.orca.vpn.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;

import app.videos.progress.MovieProgress;
import testsupport.Login;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
public class NativePlayerTest {
    /** The movie screen's Play on an amlogic device, once the device has opened the link. */
    private static ActivityController<NativePlayer> play() throws Exception {
        ActivityController<NativePlayer> controller = Robolectric.buildActivity(NativePlayer.class,
                new Intent(RuntimeEnvironment.getApplication(), NativePlayer.class)
                        .putExtra("link", Login.server().link("/media/movie.mp4")).putExtra("movieId", "m102")
                        .putExtra("subtitle", Login.server().link("/media/subs/en.srt"))).setup();
        NativePlayer player = controller.get();
        // Checked before preparing: the VideoView must already hold the link while the loading bar
        // still shows.
        assertEquals(Login.server().link("/media/movie.mp4"), shadowOf(player.videoView).getVideoURIString());
        assertEquals(View.VISIBLE, player.loadingBar.getVisibility());
        MediaPlayer media = new MediaPlayer();
        // MediaInfo(120000, 0) registers a 120000 ms clip for this source; registering it before
        // setDataSource lets the shadow player prepare it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(Login.server().link("/media/movie.mp4")),
                new ShadowMediaPlayer.MediaInfo(120000, 0));
        media.setDataSource(Login.server().link("/media/movie.mp4"));
        media.prepare();
        // Calling the listener directly makes the player treat the clip as prepared, which hides
        // the loading bar.
        shadowOf(player.videoView).getOnPreparedListener().onPrepared(media);
        assertEquals(View.GONE, player.loadingBar.getVisibility());
        return controller;
    }

    private static void press(NativePlayer player, int code) {
        // Each press is a down then an up, as a remote sends them.
        player.mediaController.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        player.mediaController.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
    }

    @Test
    public void playsPausesSeeksShowsSubtitlesAndSavesOnLeave() throws Exception {
        ActivityController<NativePlayer> controller = play();
        NativePlayer player = controller.get();
        press(player, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(ShadowVideoView.START, shadowOf(player.videoView).getCurrentVideoState());
        press(player, KeyEvent.KEYCODE_DPAD_RIGHT);
        press(player, KeyEvent.KEYCODE_DPAD_RIGHT);
        // Two right presses at 6000 ms each: 0 + 12000 = 12000.
        assertEquals(12000, player.videoView.getCurrentPosition());
        // At 12 s into the clip, the subtitle file's cue reads "The end is near."
        Wait.until(() -> player.subtitleView.getVisibility() == View.VISIBLE);
        assertEquals("The end is near.", player.subtitleView.getText().toString());
        press(player, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(ShadowVideoView.PAUSE, shadowOf(player.videoView).getCurrentVideoState());

        controller.pause();
        // Pausing the activity alone is enough to store the position under m102.
        assertEquals(12000, MovieProgress.find("m102", MovieProgress.load()).getPosition());
    }

    @Test
    public void goesOnInItsOwnViewAfterAPauseAndTheEndClosesIt() throws Exception {
        ActivityController<NativePlayer> controller = play();
        NativePlayer player = controller.get();
        press(player, KeyEvent.KEYCODE_DPAD_RIGHT);
        controller.pause().resume();
        // After pause and resume, the view in the layout is still the same VideoView instance, and
        // it keeps the 6000 ms from the one seek.
        assertSame(player.findViewById(R.id.native_vod_player), player.videoView);
        assertEquals(6000, player.videoView.getCurrentPosition());

        // Completion finishes the screen.
        shadowOf(player.videoView).getOnCompletionListener().onCompletion(new MediaPlayer());
        assertTrue(player.isFinishing());
        controller.pause().stop().destroy();
    }

    @Test
    public void withoutALinkTheErrorShowsAndBackLeaves() {
        // Built with no intent extras, so there is no link.
        NativePlayer player = Robolectric.buildActivity(NativePlayer.class).setup().get();
        assertEquals(View.VISIBLE, player.errorText.getVisibility());
        player.onBackPressed();
        assertTrue(player.isFinishing());
    }
}

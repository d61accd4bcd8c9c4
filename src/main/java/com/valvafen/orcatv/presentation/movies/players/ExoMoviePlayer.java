/*
 * Full-screen video player for a single link from the launching intent. It builds an ExoPlayer
 * over a cache-backed progressive source, and can download and parse an SRT subtitle file that a
 * 100 ms polling loop draws over the video. The activity lifecycle drives the player: onStart and
 * onResume build it, while onPause saves watch progress and onPause and onStop release it. The
 * shared fields player, playWhenReady and resumePosition carry the playback state across a release
 * and rebuild. D-pad keys toggle pause and seek in steps that grow with repeated presses, and an
 * event-bus message whose key holds "exit" shows a shutdown notice and starts a close timer.
 */
package com.valvafen.orcatv.presentation.movies.players;

import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.esp.technology.orca.vpn.R;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.TransferListener;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.valvafen.orcatv.presentation.OrcaTvApplication;
import com.valvafen.orcatv.presentation.base.BaseActivity;
import com.valvafen.orcatv.presentation.videos.activity.MovieVodActivity;

import app.util.ScreenUtils;
import app.epg.model.Options;
import app.player.exo.ExoCloseTimer;
import app.player.exo.ExoPlayerPoster;
import app.player.exo.ExoSubtitleStyler;
import app.player.nativeplayer.NativePlayerListener;
import app.player.subtitle.SubtitleCue;
import app.player.subtitle.SubtitleFile;
import com.valvafen.orcatv.presentation.movies.players.nativeplayer.subtitle.SubtitleParser;
import app.subtitles.config.SubtitlesConfig;
import app.videos.progress.MovieProgress;
import app.videos.progress.SeriesProgress;
import app.model.data.Program;

import org.greenrobot.eventbus.Subscribe;

import io.paperdb.Paper;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Collection;
import java.util.Map;

/**
 * Registered as its own player listener in initPlayer, so playback state and errors arriving
 * through the listener callbacks decide which of the loading, error and hider views are visible.
 */
public class ExoMoviePlayer extends BaseActivity implements Player.EventListener {

    public View hiderView;
    public ProgressBar loadingProgress;
    public TextView errorView;


    /**
     * Both come from the "link" and "subtitle" intent extras in onCreate; a null subtitleLink
     * means no subtitle download is started.
     */
    public String videoLink, subtitleLink;
    /**
     * The default is replaced in onCreate by the "movieId" extra, which can be null; onPause saves
     * nothing under a null id.
     */
    public String movieId = "empty";
    public MovieProgress.MovieEntry movieProgress;
    public SeriesProgress.SeriesEntry episode;
    /**
     * Set in onCreate when an "episode" extra is present; it picks series progress over movie
     * progress in onStart and onPause.
     */
    public boolean isEpisode = false;
    public TextView seekForwardView;
    public TextView seekRewindView;
    /**
     * pressCount counts D-pad seek presses in the current run and sets the seek step;
     * lastKeyPressTime holds the time of the run's first press, cut to int. The subtraction in
     * onKeyUp still gives the right small difference after the cut.
     */
    public int pressCount = 0;
    public int lastKeyPressTime = 0;
    /**
     * Public Downloads path; downloadSubtitles writes subtitle.srt into the same directory and
     * reads it back through this path.
     */
    public String downloadDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath();
    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, the main
     * thread, so posted runnables can touch views.
     */
    public Handler handler = new Handler();
    public TextView subtitleView;
    public SubtitlesConfig subtitlesConfig;
    /**
     * Written by the download thread and read by subtitleSyncRunnable; it stays null until a parse
     * succeeds.
     */
    public SubtitleFile subtitles;

    // Shows the cue matching the current playback position, polled every 100 ms.
    public Runnable subtitleSyncRunnable = new Runnable() {
        @Override
        public void run() {
            // Cues are only matched while playback is set to play, so a paused video keeps its
            // last subtitle on screen.
            if (player != null && player.getPlayWhenReady()) {
                int currentPosition = (int) player.getCurrentPosition();
                Collection<SubtitleCue> subtitleCues = subtitles.cues.values();
                subtitleCues.size();
                // The first cue whose span contains the position is shown and ends the scan. A cue
                // that ended earlier hides the text. Example: at 5000 ms, a cue spanning 1000–2000
                // hides it, then a cue spanning 4500–6000 shows.
                for (SubtitleCue subtitleCue : subtitleCues) {
                    if (currentPosition >= subtitleCue.start.millis && currentPosition <= subtitleCue.end.millis) {
                        showSubtitle(subtitleCue);
                        break;
                    } else if (currentPosition > subtitleCue.end.millis) {
                        showSubtitle(null);
                    }
                }
            }
            // The repost sits outside the check, so the loop keeps running while paused; only
            // removeCallbacks in releasePlayer ends it.
            handler.postDelayed(this, 100);
        }
    };

    public FrameLayout watermarkContainer;
    public RelativeLayout shutdownMessageContainer;
    public TextView shutdownMessage;
    public SimpleExoPlayer player;
    public NativePlayerListener subtitleLoader;
    /**
     * Saved by releasePlayer from the released player and given back to the next one, by
     * initPlayer for playWhenReady and by onStart or onResume for resumePosition.
     */
    public boolean playWhenReady;
    public long resumePosition;
    public SimpleExoPlayerView playerView;

    public BandwidthMeter bandwidthMeter;

    /** The player's own tasks as the helpers they start hold them: player is this screen. */
    public abstract class ExoPlayerHost implements Runnable {
        public final ExoMoviePlayer player = ExoMoviePlayer.this;
    }

    /**
     * Empty subtypes that give each task its own type: ExoSubtitleStyler is built from an
     * ExoSubtitleHost and ExoCloseTimer from an ExoCloseHost.
     */
    public abstract class ExoSubtitleHost extends ExoPlayerHost {
    }

    public abstract class ExoCloseHost extends ExoPlayerHost {
    }

    /**
     * Static accessors that read fields of a given player instance, for code that holds only the
     * instance.
     */
    public static TextView getShutdownMessage(ExoMoviePlayer player) {
        return player.shutdownMessage;
    }

    public static Handler getHandler(ExoMoviePlayer player) {
        return player.handler;
    }

    public static Runnable getSubtitleSyncRunnable(ExoMoviePlayer player) {
        return player.subtitleSyncRunnable;
    }

    public static SubtitlesConfig getSubtitlesConfig(ExoMoviePlayer player) {
        return player.subtitlesConfig;
    }

    public static TextView getSubtitleView(ExoMoviePlayer player) {
        return player.subtitleView;
    }

    /**
     * Runs on a new thread. It opens a connection to read the content length, streams the URL into
     * Downloads/subtitle.srt, reopens that file and parses it into subtitles, then posts an
     * ExoPlayerPoster for this task to the UI thread. Any exception is printed and ends the
     * download early.
     */
    public final void downloadSubtitles(String str) {
        new Thread(new ExoPlayerHost() {
            @Override
            public void run() {
                try {
                    URL url = new URL(str);
                    URLConnection connection = url.openConnection();
                    connection.connect();
                    // The length only feeds the progress value in the copy loop; nothing else
                    // reads it.
                    int fileLength = connection.getContentLength();

                    InputStream input = null;
                    FileOutputStream fos = null;

                    input = url.openStream();
                    DataInputStream dis = new DataInputStream(input);

                    byte[] buffer = new byte[1024];
                    int length;
                    long total = 0;

                    // The fixed file name means each download overwrites the previous subtitle
                    // file.
                    fos = new FileOutputStream(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "subtitle.srt"));
                    try {
                        // read returns -1 at end of stream, which stops the loop; each chunk of up
                        // to 1024 bytes is written as read.
                        while ((length = dis.read(buffer)) > 0) {
                            total += length;
                            long progress = (total * 100) / fileLength;
                            fos.write(buffer, 0, length);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    File internalUserDirectoryPathFile = new File(downloadDirectory, "subtitle.srt");
                    InputStream inputStream = new FileInputStream(internalUserDirectoryPathFile);

                    SubtitleParser parser = new SubtitleParser();
                    subtitles = parser.parse("subtitle.srt", inputStream);
                    fos.flush();
                    fos.close();
                    dis.close();
                    inputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();

                }
                // This check runs even after an exception, so the UI post happens whenever
                // subtitles holds a parsed file.
                if (subtitles != null) {
                    runOnUiThread(new ExoPlayerPoster(this));
                }
            }
        }).start();
    }

    /**
     * True only when the static watermark settings exist and report enabled as 1; when the
     * settings object is absent, the NullPointerException makes it false.
     */
    public final boolean isMovieVod() {
        boolean isVod;
        try {
            isVod = MovieVodActivity.watermarkSettings.getWatermarkEnabled() == 1;
        } catch (NullPointerException nullPointerException) {
            isVod = false;
        }
        return isVod;
    }

    /**
     * Each call builds a fresh player. Callers keep at most one alive: onStart runs after onStop
     * released the last one, and onResume only calls this when player is null. Subtitle styling
     * and the subtitle download start from here in the background.
     */
    public final void initPlayer() {
        playerView = findViewById(R.id.player_view);
        playerView.requestFocus();
        subtitleView = findViewById(R.id.exo_subtitle);
        loadSubtitlesConfig();

        player = new SimpleExoPlayer.Builder(this).build();
        playerView.setPlayer(player);
        player.setPlayWhenReady(playWhenReady);

        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(this, Util.getUserAgent(this, "orca-android-vod"));
        // The application-wide cache sits in front of the network source; with
        // FLAG_IGNORE_CACHE_ON_ERROR, a cache read error makes the source skip the cache and read
        // upstream.
        CacheDataSourceFactory cacheDataSourceFactory = new CacheDataSourceFactory(((OrcaTvApplication) getApplication()).getCache(), dataSourceFactory, CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR);
        ProgressiveMediaSource mediaSource = new ProgressiveMediaSource.Factory(cacheDataSourceFactory).createMediaSource(Uri.parse(videoLink));

        // The listener is added before prepare so buffering, ready and error events from
        // preparation reach this activity.
        player.addListener(this);
        player.prepare(mediaSource);

        if (subtitleLink != null) {
            downloadSubtitles(subtitleLink);
        }
    }

    /**
     * Null or empty text hides the view. Otherwise the cue text is parsed as HTML, so inline tags
     * such as italics render as styling.
     */
    public void showSubtitle(SubtitleCue subtitle) {
        if (subtitle != null && !subtitle.text.equals("")) {
            subtitleView.setVisibility(View.VISIBLE);
            subtitleView.setText(Html.fromHtml(subtitle.text));
        } else {
            subtitleView.setVisibility(View.GONE);
        }
    }

    /**
     * Stops the subtitle loop, then stores the play flag and position for the next player before
     * releasing it. Nulling player is what lets onResume rebuild it. The subtitle loader is
     * released only when a player existed.
     */
    public final void releasePlayer() {
        if (handler != null) {
            handler.removeCallbacks(subtitleSyncRunnable);
        }
        if (player != null) {
            playWhenReady = player.getPlayWhenReady();
            resumePosition = player.getCurrentPosition();
            player.release();
            player = null;

            if (subtitleLoader != null) {
                subtitleLoader.release();
                subtitleLoader = null;
            }
        }
    }

    /**
     * Reads the stored subtitles configuration from Paper storage off the main thread, then posts
     * an ExoSubtitleStyler for this task to the UI thread.
     */
    public final void loadSubtitlesConfig() {
        new Thread(new ExoSubtitleHost() {
            @Override
            public void run() {
                SubtitlesConfig config = (SubtitlesConfig) Paper.book().read("subtitles_config");
                subtitlesConfig = config;
                runOnUiThread(new ExoSubtitleStyler(this));
            }
        }).start();
    }

    /**
     * Swaps the video surface for the error and hider views and stops the spinner; only a later
     * buffering or ready state hides the error again.
     */
    public final void showPlaybackError() {
        loadingProgress.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
        hiderView.setVisibility(View.VISIBLE);
        playerView.setVisibility(View.GONE);
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        showPlaybackError();
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // Buffering shows the spinner and ready hides it. Ended finishes the activity, which runs
        // onPause and saves the final position.
        switch (playbackState) {
            // Other states leave the views unchanged.
            case Player.STATE_BUFFERING:
                errorView.setVisibility(View.GONE);
                hiderView.setVisibility(View.GONE);
                loadingProgress.setVisibility(View.VISIBLE);
                break;
            case Player.STATE_READY:
                errorView.setVisibility(View.GONE);
                hiderView.setVisibility(View.GONE);
                loadingProgress.setVisibility(View.GONE);
                // The watermark overlay is only revealed once playback is ready, and only when the
                // watermark is enabled.
                if (isMovieVod()) {
                    watermarkContainer.setVisibility(View.VISIBLE);
                }
                break;
            case Player.STATE_ENDED:
                finish();
                break;
        }
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        videoLink = getIntent().getStringExtra("link");
        String title = getIntent().getStringExtra("title");
        subtitleLink = getIntent().getStringExtra("subtitle");
        movieProgress = (MovieProgress.MovieEntry) getIntent().getSerializableExtra("movieProgress");
        movieId = getIntent().getStringExtra("movieId");
        episode = (SeriesProgress.SeriesEntry) getIntent().getSerializableExtra("episode");
        Program playList = (Program) getIntent().getSerializableExtra("item");

        if (episode != null) {
            isEpisode = true;
        }

        setContentView(R.layout.exo_movie_player);
        loadingProgress = findViewById(R.id.player_loading);
        errorView = findViewById(R.id.player_error);
        hiderView = findViewById(R.id.exo_hider);
        seekForwardView = findViewById(R.id.exo_seek_forward);
        seekRewindView = findViewById(R.id.exo_seek_rewind);
        shutdownMessageContainer = findViewById(R.id.exo_shutdown_message_container);
        shutdownMessage = findViewById(R.id.exo_shutdown_message);

        // Starts true so the first player begins playing as soon as it is prepared.
        playWhenReady = true;
        bandwidthMeter = new DefaultBandwidthMeter();
        new DefaultDataSourceFactory(this, Util.getUserAgent(this, "mediaPlayerSample"), (TransferListener) bandwidthMeter);
        watermarkContainer = findViewById(R.id.view_hide_water_mark);
        View blurredView = findViewById(R.id.mBlurredView);
        // Positions the watermark box from the stored settings; isMovieVod has already confirmed
        // that the settings object exists.
        if (isMovieVod()) {
            ScreenUtils.setViewPosition(getApplicationContext(), watermarkContainer, MovieVodActivity.watermarkSettings.getPositionX(), MovieVodActivity.watermarkSettings.getPositionY(), MovieVodActivity.watermarkSettings.getWidth(), MovieVodActivity.watermarkSettings.getHeight());

        }
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

    }

    @Override
    public void onLoadingChanged(boolean isLoading) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
                if (!player.getPlayWhenReady()) {
                    player.setPlayWhenReady(true);
                } else {
                    player.setPlayWhenReady(false);
                }
                return true;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                playerView.showController();
                // Rewind acts only while the position is past 24 s, so even the largest step stays
                // above zero. Example: at 20 000 ms nothing seeks and the press is not counted.
                if (player.getCurrentPosition() - 1000 * 24 > 0) {
                    if (pressCount == 0) {
                        lastKeyPressTime = (int) System.currentTimeMillis();
                    }
                    // Presses 1–9 of a run step 6 s, presses 10–39 step 12 s, and later presses
                    // step 24 s. A held key repeats onKeyDown, so holding it climbs through the
                    // steps.
                    pressCount = pressCount + 1;
                    // Repeated presses seek in growing steps: 6 s, then 12 s, then 24 s.
                    if (pressCount < 10) {
                        seekRewindView.setText(" X1");
                        seekRewindView.setVisibility(View.VISIBLE);
                        player.seekTo(player.getCurrentPosition() - 1000 * 6);
                        return true;
                    } else if (pressCount >= 10 && pressCount < 40) {
                        player.seekTo(player.getCurrentPosition() - 1000 * 12);
                        seekRewindView.setText(" X2");
                        seekRewindView.setVisibility(View.VISIBLE);
                    } else {
                        player.seekTo(player.getCurrentPosition() - 1000 * 24);
                        seekRewindView.setText(" X4");
                        seekRewindView.setVisibility(View.VISIBLE);
                    }
                }
                return true;

            case KeyEvent.KEYCODE_DPAD_RIGHT:
                playerView.showController();
                // Unlike rewind, forward counts the press even when no seek follows.
                if (pressCount == 0) {
                    lastKeyPressTime = (int) System.currentTimeMillis();
                }
                pressCount = pressCount + 1;
                // Forward acts only while more than 24 s remain before the duration, so no step
                // seeks past the end.
                if (player.getCurrentPosition() < player.getDuration() - 1000 * 24) {
                    if (pressCount < 10) {
                        seekForwardView.setText("X1 ");
                        seekForwardView.setVisibility(View.VISIBLE);
                        player.seekTo(player.getCurrentPosition() + 1000 * 6);
                        return true;
                    } else if (pressCount >= 10 && pressCount < 40) {
                        player.seekTo(player.getCurrentPosition() + 1000 * 12);
                        seekForwardView.setText("X2 ");
                        seekForwardView.setVisibility(View.VISIBLE);
                    } else {
                        player.seekTo(player.getCurrentPosition() + 1000 * 24);
                        seekForwardView.setText("X4 ");
                        seekForwardView.setVisibility(View.VISIBLE);
                    }
                }
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {

        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
                int currentTime = (int) System.currentTimeMillis();
                seekForwardView.setVisibility(View.GONE);
                seekRewindView.setVisibility(View.GONE);
                if (currentTime - lastKeyPressTime > 3000) {
                    pressCount = 0;
                }
                return true;

            case KeyEvent.KEYCODE_DPAD_RIGHT:
                currentTime = (int) System.currentTimeMillis();
                seekForwardView.setVisibility(View.GONE);
                seekRewindView.setVisibility(View.GONE);
                if (currentTime - lastKeyPressTime > 3000) {
                    pressCount = 0;
                }
                return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        long currentPosition = player.getCurrentPosition();
        if (currentPosition > 9751) {
            if (!isEpisode) {
                if (movieProgress == null) {
                    if (movieId != null) {
                        MovieProgress.MovieEntry entry = new MovieProgress.MovieEntry(movieId, currentPosition);
                        MovieProgress.save(entry);
                    }
                } else {
                    MovieProgress.MovieEntry entry = new MovieProgress.MovieEntry(movieProgress.getMovieId(), currentPosition);
                    MovieProgress.save(entry);
                }
            } else {
                SeriesProgress.SeriesEntry entry = new SeriesProgress.SeriesEntry(episode.getSeriesId(), episode.getSeasonId(), episode.getEpisodeId(), currentPosition);
                SeriesProgress.save(entry);
            }
        }
        releasePlayer();
    }

    @Override
    public void onResume() {
        super.onResume();

        // onStart always builds a player, and onResume runs right after it, so this check avoids a
        // second player. After onPause releases the player, this rebuilds it where it was.
        if (player == null) {
            initPlayer();
            // resumePosition was stored by the releasePlayer call in onPause, so playback
            // continues where it paused.
            player.seekTo(resumePosition);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        initPlayer();
        if (resumePosition > 0) {
            // Back from a stop: on where the released player was.
            player.seekTo(resumePosition);
        } else if (!isEpisode) {
            if (movieProgress != null) {
                player.seekTo(movieProgress.getPosition());
            }
        } else {
            if (episode != null) {
                player.seekTo(episode.getPosition());
            }
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        releasePlayer();
    }

    @Subscribe
    public void getNotificationData(Options options) {
        Map<String, String> data = options.getValues();
        for (String key : data.keySet()) {
            if (key.contains("exit")) {
                if (data.get(key).equals("true")) {
                    runOnUiThread(new ExoCloseHost() {
                        @Override
                        public void run() {
                            shutdownMessageContainer.setVisibility(View.VISIBLE);
                            ExoCloseTimer timer = new ExoCloseTimer(this, 5000, 1000);
                            timer.start();
                        }
                    });
                }
            }
        }
    }
}

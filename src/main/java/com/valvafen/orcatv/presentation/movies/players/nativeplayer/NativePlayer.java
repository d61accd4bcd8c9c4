/*
 * Plays one video link from the launching intent in a VideoView with a remote-key MediaController,
 * with optional subtitles and a watermark for subscribed users. onCreate reads the intent extras
 * and binds the views, onStart builds the player and seeks to saved progress, and onPrepared hides
 * the overlays, starts the subtitle download and begins playback. A background thread downloads
 * and parses an .srt into subtitles, and positionChecker, once posted, shows the cue for the
 * current position every 100 ms. onPause saves movie or episode progress, and onPause, onStop and
 * onCompletion each release the player, keeping resumePosition for the next setupPlayer.
 */
package com.valvafen.orcatv.presentation.movies.players.nativeplayer;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.esp.technology.orca.vpn.R;
import com.valvafen.orcatv.presentation.base.BaseActivity;
import com.valvafen.orcatv.presentation.videos.activity.MovieVodActivity;

import org.greenrobot.eventbus.Subscribe;
import app.epg.model.Options;
import app.player.nativeplayer.NativeCloseTimer;
import app.player.nativeplayer.NativePlayerPoster;
import app.player.nativeplayer.NativeSubtitleStyler;
import app.player.subtitle.SubtitleCue;
import app.player.subtitle.SubtitleFile;
import com.valvafen.orcatv.presentation.movies.players.nativeplayer.subtitle.SubtitleParser;
import app.subtitles.config.SubtitlesConfig;
import app.videos.progress.MovieProgress;
import app.videos.progress.SeriesProgress;
import app.util.ScreenUtils;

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

public class NativePlayer extends BaseActivity
        implements MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener {

    public VideoView videoView;
    public TextView subtitleView;
    public MediaController mediaController;
    public ProgressBar loadingBar;
    public TextView errorText;
    public RelativeLayout shutdownContainer;
    public TextView shutdownMessage;
    public SubtitleFile subtitles;
    public FrameLayout waterMarkView;
    public View hider;
    public String videoLink;
    public String subtitleUrl;
    public MovieProgress.MovieEntry movieProgress;
    public SeriesProgress.SeriesEntry episode;
    /**
     * Overwritten in onCreate by the "movieId" extra, which can be null; onPause checks for null
     * before saving with it.
     */
    public String movieId = "empty";
    public boolean isEpisode = false;
    /**
     * Set only by releasePlayer; 0 means no earlier release, which is the case in which onStart
     * seeks to the saved progress instead.
     */
    public int resumePosition;
    /**
     * The folder downloadSubtitle writes to, where the parse reads the file back.
     */
    public String downloadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath();
    /**
     * Created with the activity on the main thread, so runnables posted to it, such as
     * positionChecker, run on the UI thread.
     */
    public Handler handler = new Handler();

    /**
     * Filled on a background thread by loadSubtitleConfig from the Paper key "subtitles_config".
     */
    public SubtitlesConfig subtitleConfig;

    /** The player's own tasks as the helpers they start hold them: player is this screen. */
    public abstract class NativePlayerHost implements Runnable {
        public final NativePlayer player = NativePlayer.this;
    }

    /**
     * Marker subclass for the subtitle-styling task; it adds nothing to NativePlayerHost.
     */
    public abstract class NativeSubtitleHost extends NativePlayerHost {
    }

    /**
     * Marker subclass for the close-on-exit task; it adds nothing to NativePlayerHost.
     */
    public abstract class NativeCloseHost extends NativePlayerHost {
    }

    /**
     * Static getters expose private state to code that holds a NativePlayer, such as a host's
     * player field.
     */
    public static TextView getShutdownMessage(NativePlayer player) {
        return player.shutdownMessage;
    }

    public static Handler getHandler(NativePlayer player) {
        return player.handler;
    }

    public static Runnable getPositionChecker(NativePlayer player) {
        return player.positionChecker;
    }

    public static SubtitlesConfig getSubtitleConfig(NativePlayer player) {
        return player.subtitleConfig;
    }

    public static TextView getSubtitleView(NativePlayer player) {
        return player.subtitleView;
    }

    /**
     * True only when the status is exactly 1; a null userInfo throws inside the try and reads as
     * not subscribed.
     */
    public final boolean isSubscribed(){
        boolean subscribed = false;
        try{
            if(MovieVodActivity.userInfo.getSubscriptionStatus() == 1){
                subscribed = true;
            }
        }catch (NullPointerException e){
        }
        return subscribed;
    }

    // Shows the subtitle cue matching the current playback position, every 100 ms.
    public Runnable positionChecker = new Runnable() {
        @Override
        public void run() {
            // While paused or released nothing is shown or cleared, but the task still reposts, so
            // it keeps ticking until releasePlayer removes it.
            if (videoView != null && videoView.isPlaying()) {
                int currentPos = videoView.getCurrentPosition();
                Collection<SubtitleCue> cues = subtitles.cues.values();
                cues.size();

                // Cues are walked in the order the collection yields them, with inclusive bounds;
                // each ended cue passed clears the view and the first cue containing the position
                // is shown, e.g. at 5000 ms with cues 0–2000 and 4000–6000 the view is cleared,
                // then the second cue shown.
                for (SubtitleCue cue : cues) {
                    if (currentPos >= cue.start.millis && currentPos <= cue.end.millis) {
                        showSubtitle(cue);
                        break;
                    } else if (currentPos > cue.end.millis) {
                        showSubtitle(null);
                    }
                }
            }
            handler.postDelayed(this, 100);
        }
    };

    /**
     * Copies the link on a new thread to subtitle.srt in the public Downloads folder, then parses
     * that file back from downloadDir into subtitles; any exception is printed and leaves
     * subtitles as it was.
     */
    public final void downloadSubtitle(String subtitleLink) {
        new Thread(new NativePlayerHost() {
            @Override
            public void run() {
                int count;
                try {
                    URL url = new URL(subtitleLink);
                    URLConnection conexion = url.openConnection();
                    conexion.connect();
                    int lenghtOfFile = conexion.getContentLength();
                    // download the file
                    InputStream is = url.openStream();
                    DataInputStream dis = new DataInputStream(is);
                    byte[] buffer = new byte[1024];
                    int length;
                    long total = 0;
                    FileOutputStream fos = new FileOutputStream(new File(Environment.
                            getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "subtitle.srt"));
                    try {
                        // A read error ends the copy, but the parse below still runs on whatever
                        // bytes were written.
                        while ((length = dis.read(buffer)) > 0) {

                            total += length;
                            count = (int) ((total * 100) / lenghtOfFile);
                            fos.write(buffer, 0, length);
                        }
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                    File subtitleFile = new File(downloadDir, "subtitle.srt");
                    InputStream inputStream = new FileInputStream(subtitleFile);
                    SubtitleParser parser = new SubtitleParser();
                    subtitles = parser.parse("subtitle.srt", inputStream);
                    fos.flush();
                    fos.close();
                    dis.close();
                    inputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The UI-thread post depends only on subtitles being non-null, which includes a
                // value kept from an earlier call.
                if (subtitles != null) {
                    runOnUiThread(new NativePlayerPoster(this));
                }
            }
        }).start();
    }

    /**
     * Called from onPrepared once the media is ready.
     */
    public final void hideOverlays() {
        errorText.setVisibility(View.GONE);
        hider.setVisibility(View.GONE);
        loadingBar.setVisibility(View.GONE);
    }

    /**
     * After releasePlayer nulled videoView the view is looked up again; each call makes a new
     * controller, and a null or empty link shows the error overlay instead.
     */
    public final void setupPlayer(String videoLink, Context context) {
        if (videoLink != null && !videoLink.equals("")) {
            if (videoView == null) {
                videoView = findViewById(R.id.native_vod_player);
            }
            mediaController = new MediaController(NativePlayer.this) {
                @Override
                public boolean dispatchKeyEvent(KeyEvent event) {
                    // The keys act on key down; their key up is consumed, so the controller's own
                    // focused pause button does not act on it a second time.
                    if (event.getAction() != KeyEvent.ACTION_DOWN) {
                        return true;
                    }
                    // Each handled key acts on videoView and then still goes to the controller,
                    // which keeps it shown and its progress current.
                    switch (event.getKeyCode()) {
                        case KeyEvent.KEYCODE_DPAD_CENTER:

                            if (!videoView.isPlaying()) {
                                videoView.start();
                            } else {
                                videoView.pause();
                            }
                            return super.dispatchKeyEvent(event);

                        case KeyEvent.KEYCODE_DPAD_LEFT:
                            // Seeks 6 s back or forward, e.g. from 30000 ms to 24000 ms or 36000
                            // ms.
                            videoView.seekTo(videoView.getCurrentPosition() - 6000);
                            return super.dispatchKeyEvent(event);

                        case KeyEvent.KEYCODE_DPAD_RIGHT:
                            videoView.seekTo(videoView.getCurrentPosition() + 6000);
                            return super.dispatchKeyEvent(event);

                        // When the controller is hidden, Enter only shows it; a press while it is
                        // showing toggles play and pause.
                        case KeyEvent.KEYCODE_ENTER:
                            if (mediaController.isShowing()) {
                                if (!videoView.isPlaying()) {
                                    videoView.start();
                                } else {
                                    videoView.pause();
                                }
                            } else {
                                mediaController.show();
                            }
                            return super.dispatchKeyEvent(event);
                        default:
                            return super.dispatchKeyEvent(event);
                    }
                }

            };
            mediaController.setAnchorView(videoView);
            mediaController.setMediaPlayer(videoView);
            mediaController.setEnabled(true);
            mediaController.setFocusable(false);
            videoView.setMediaController(mediaController);
            videoView.setVideoURI(Uri.parse(videoLink));
            // After a release, go on where the released player was.
            videoView.seekTo(resumePosition);
            // The activity itself handles error, prepare and completion.
            videoView.setOnErrorListener(this);
            videoView.setOnPreparedListener(this);
            videoView.setOnCompletionListener(this);
        } else {
            showError();
        }
    }

    /**
     * A null cue or empty text hides the view; cue text goes through Html.fromHtml, so markup such
     * as italics renders.
     */
    public void showSubtitle(SubtitleCue item) {
        if (item != null && !item.text.equals("")) {
            subtitleView.setVisibility(View.VISIBLE);
            subtitleView.setText(Html.fromHtml(item.text));
        } else {
            subtitleView.setVisibility(View.GONE);
        }
    }

    /**
     * The position is read before stopPlayback and nulling, the last point at which it can be
     * read. Called from onPause, onStop and onCompletion, so a pause then stop runs it twice, and
     * the second call finds videoView null and keeps the saved resumePosition.
     */
    public final void releasePlayer() {
        if (handler != null) {
            handler.removeCallbacks(positionChecker);
        }
        if (videoView != null) {
            resumePosition = videoView.getCurrentPosition();
            videoView.stopPlayback();
            videoView = null;
        }
    }

    /**
     * The Paper read runs off the UI thread; styling is then posted back to the UI thread with
     * this host.
     */
    public final void loadSubtitleConfig() {
        new Thread(new NativeSubtitleHost() {
            @Override
            public void run() {
                subtitleConfig = Paper.book().read("subtitles_config");
                runOnUiThread(new NativeSubtitleStyler(this));
            }
        }).start();
    }

    /**
     * Reached from onError and from setupPlayer when the link is empty.
     */
    public final void showError() {
        errorText.setVisibility(View.VISIBLE);
        hider.setVisibility(View.VISIBLE);
        loadingBar.setVisibility(View.GONE);
    }

    /**
     * Each key containing "exit" with the value "true" shows the shutdown container and starts a
     * NativeCloseTimer built with 5000 and 1000; the UI work is posted with runOnUiThread so it
     * runs on the UI thread whatever thread the event arrives on.
     */
    @Subscribe
    public void getNotificationData(final Options options) {
        Map<String, String> opt = options.getValues();
        for (String key : opt.keySet()) {
            if (key.contains("exit") && opt.get(key).equals("true")) {
                runOnUiThread(new NativeCloseHost() {
                    @Override
                    public void run() {
                        shutdownContainer.setVisibility(View.VISIBLE);
                        new NativeCloseTimer(this, 5000, 1000).start();
                    }
                });
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (videoView != null && mediaController != null && mediaController.isShowing()) {
            mediaController.hide();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        releasePlayer();
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        videoLink = getIntent().getStringExtra("link");
        getIntent().getStringExtra("title");
        subtitleUrl = getIntent().getStringExtra("subtitle");
        movieProgress = (MovieProgress.MovieEntry) getIntent().getSerializableExtra("movieProgress");
        movieId = getIntent().getStringExtra("movieId");
        // A present "episode" extra sets isEpisode, which makes onStart and onPause use series
        // progress instead of movie progress.
        if ((episode = (SeriesProgress.SeriesEntry) getIntent().getSerializableExtra("episode")) != null) {
            isEpisode = true;
        }
        setContentView(R.layout.activity_native_player);
        videoView = findViewById(R.id.native_vod_player);
        errorText = findViewById(R.id.native_vod_error);
        hider = findViewById(R.id.native_vod_hider);
        loadingBar = findViewById(R.id.native_vod_loading);
        shutdownContainer = findViewById(R.id.native_shutdown_message_container);
        shutdownMessage = findViewById(R.id.native_shutdown_message);
        subtitleView = findViewById(R.id.native_subtitle);
        // Offsets the black shadow 4 px up and left of the subtitle text.
        subtitleView.setShadowLayer(1, -4.0f, -4.0f, Color.BLACK);
        loadSubtitleConfig();
        waterMarkView = findViewById(R.id.view_hide_water_mark);
        findViewById(R.id.mBlurredView);
        // For subscribed users the watermark view is placed and sized from userInfo's coordinates
        // and shown.
        if(isSubscribed()){
            ScreenUtils.setViewPosition(getApplicationContext(), waterMarkView, MovieVodActivity.userInfo.getWatermarkX(),
                    MovieVodActivity.userInfo.getWatermarkY(), MovieVodActivity.userInfo.getWatermarkWidth(),
                    MovieVodActivity.userInfo.getWatermarkHeight());
            waterMarkView.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        showError();
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // videoView is nulled by releasePlayer, so after onCompletion there is no position to save.
        long currentPosition = videoView != null ? videoView.getCurrentPosition() : 0;
        // Positions up to 9751 ms are not saved, e.g. stopping at 9000 ms keeps the old progress,
        // while 12000 ms is saved.
        if (currentPosition > 9751) {
            if (!isEpisode) {
                // The id from the movieProgress extra is preferred; the movieId extra is used only
                // when no progress entry came in.
                if (movieProgress == null) {
                    if (movieId != null) {
                        MovieProgress.save(new MovieProgress.MovieEntry(movieId, currentPosition));
                    }
                } else {
                    MovieProgress.save(new MovieProgress.MovieEntry(movieProgress.getMovieId(), currentPosition));
                }
            } else {
                SeriesProgress.save(new SeriesProgress.SeriesEntry(episode.getSeriesId(),
                        episode.getSeasonId(), episode.getEpisodeId(), currentPosition));
            }
        }
        // Released only after saving, because releasing nulls videoView and the position could no
        // longer be read.
        releasePlayer();


    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        hideOverlays();
        if (subtitleUrl != null) {
            downloadSubtitle(subtitleUrl);
        }
        mp.start();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (videoView == null) {
            setupPlayer(videoLink, this);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        setupPlayer(videoLink, this);
        if (!isEpisode) {
            if (movieProgress != null && resumePosition == 0) {
                videoView.seekTo((int) movieProgress.getPosition());
            }
        } else {
            if (episode != null && resumePosition == 0) {
                videoView.seekTo((int) episode.getPosition());
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        releasePlayer();
    }
}

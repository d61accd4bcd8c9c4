/*
 * Shows an intro clip from the app's assets in an ExoPlayer view, then opens SplashActivity once
 * playback ends. onCreate sets the clip URL, finds the status views and builds one data source
 * factory wired to a bandwidth meter. initializePlayer builds a new player from those on each
 * start. releasePlayer tears the player down on pause or stop and keeps its play/pause choice in
 * playWhenReady. The activity listens to its own player, so state changes switch the spinner and
 * error text, and an error hides the video. While the clip plays, D-pad keys seek by six seconds
 * or toggle pause.
 */
package com.valvafen.orcatv.presentation.splash;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.esp.technology.orca.vpn.R;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MergingMediaSource;
import com.google.android.exoplayer2.source.SingleSampleMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.text.CaptionStyleCompat;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.ui.SubtitleView;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.TransferListener;
import com.google.android.exoplayer2.util.Util;
import com.valvafen.orcatv.presentation.base.BaseActivity;

/**
 * Plays a bundled intro clip full screen and moves on to SplashActivity when playback reaches
 * Player.STATE_ENDED. It also acts as the player's listener through Player.EventListener.
 */
public class StartActivity extends BaseActivity implements Player.EventListener {

    /**
     * Looked up in initializePlayer, so it stays null until the first onStart.
     */
    public SimpleExoPlayerView playerView;
    /**
     * Non-null only between initializePlayer and releasePlayer; onResume and releasePlayer test it
     * for null to tell whether a player is live.
     */
    public SimpleExoPlayer player;
    /**
     * The play/pause choice carried across player instances: true from onCreate, then whatever the
     * last released player reported.
     */
    public boolean playWhenReady;
    /**
     * Rebuilt with every player and cleared on release, so no selector outlives its player.
     */
    public DefaultTrackSelector trackSelector;
    public TextView errorText;
    /**
     * Built once in onCreate and shared by the data source factory and each new track selector.
     */
    public BandwidthMeter bandwidthMeter;
    public DataSource.Factory dataSourceFactory;
    public ProgressBar loadingBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The asset URL and the empty subtitle are set before any player exists. initializePlayer
        // reads both later from onStart, and the empty subtitleUrl sends it down the branch with
        // no text track.
        videoUrl = "file:///android_asset/small.mp4";
        this.subtitleUrl = "";

        setContentView(R.layout.activity_start);


        loadingBar = findViewById(R.id.player_loading);
        errorText = findViewById(R.id.player_error);


        playWhenReady = true;


        // The meter also acts as the transfer listener below, so bytes read through the factory's
        // sources feed the bandwidth estimate that adaptive track selection reads.
        bandwidthMeter = new DefaultBandwidthMeter();
        String userAgent = Util.getUserAgent(this, "mediaPlayerSample");
        dataSourceFactory = new DefaultDataSourceFactory(this, userAgent, (TransferListener) bandwidthMeter);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Menu and search are swallowed so they do nothing here; any key not listed goes to the
        // base class.
        switch (keyCode) {

            case KeyEvent.KEYCODE_MENU:
            case KeyEvent.KEYCODE_SEARCH:
                return true;
            // The current position minus 6000 is passed to seekTo. The break falls through to the
            // return true at the end. Right does the same with plus 6000.
            case KeyEvent.KEYCODE_DPAD_LEFT: {
                // Positions are in milliseconds: from 10000, left asks for 4000 and right for
                // 16000.
                player.seekTo(
                        player.getCurrentPosition()
                                - 6000
                );
                break;
            }
            case KeyEvent.KEYCODE_DPAD_RIGHT: {

                player.seekTo(
                        player.getCurrentPosition()
                                + 6000
                );

                return true;
            }
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_DPAD_CENTER: {

                // Passes to setPlayWhenReady whichever boolean getPlayWhenReady() does not report.
                if (!player.getPlayWhenReady()) {
                    player.setPlayWhenReady(true);
                } else {
                    player.setPlayWhenReady(false);
                }
                return true;
            }


            default:
                return super.onKeyDown(keyCode, event);

        }
        return true;
    }

    @Override
    public void onPause() {
        // Releasing here frees the decoder as soon as the screen is covered. onStop then calls
        // releasePlayer again, and its null check turns that call into a no-op.
        super.onPause();
        releasePlayer();
    }

    @Override
    public void onResume() {
        super.onResume();
        // After a pause without a stop, onPause has already released the player, so it is rebuilt
        // here. After onStart it already exists and is kept.
        if (player == null) {
            initializePlayer();
        }
    }

    public String videoUrl, subtitleUrl;

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {

        // Buffering shows the spinner, ready hides the spinner and the error, and ended leaves for
        // SplashActivity. Other states change nothing.
        switch (playbackState) {
            case Player.STATE_BUFFERING:
                errorText.setVisibility(View.GONE);
                loadingBar.setVisibility(View.VISIBLE);


                break;
            case Player.STATE_READY:
                errorText.setVisibility(View.GONE);
                loadingBar.setVisibility(View.GONE);


                break;
            case Player.STATE_ENDED:
                // finish() drops this screen from the back stack, so Back from SplashActivity does
                // not replay the intro.
                startActivity(new Intent(this, SplashActivity.class));
                finish();

                break;
            default:
                break;
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        // There is no null check here: onStop releases before the next onStart, so any earlier
        // player is already gone.
        initializePlayer();

    }

    @Override
    public void onStop() {
        super.onStop();
        releasePlayer();
    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        showError();
    }


    public final void initializePlayer() {
        // The view and its caption style are set up on every call, since each call binds a new
        // player to the view.
        playerView = findViewById(R.id.player_view);
        playerView.requestFocus();
        SubtitleView subtitleView = findViewById(R.id.subtitle_view);
        SubtitleView subtitles = playerView.getSubtitleView();
        // Captions get white text, a transparent background and window, no edge, and the default
        // typeface.
        subtitles.setStyle(
                new CaptionStyleCompat(Color.WHITE, Color.TRANSPARENT,
                        Color.TRANSPARENT, CaptionStyleCompat.EDGE_TYPE_NONE, Color.WHITE,
                        null));
        // A new selector for each player, choosing tracks adaptively from the shared bandwidth
        // meter.
        trackSelector = new DefaultTrackSelector(new AdaptiveTrackSelection.Factory(bandwidthMeter));


        player = ExoPlayerFactory.newSimpleInstance(this, trackSelector);
        playerView.setPlayer(player);
        // Applies playWhenReady, which releasePlayer refreshes from getPlayWhenReady() before each
        // release.
        player.setPlayWhenReady(playWhenReady);

        DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
        // audioSource carries the whole clip at videoUrl, read with the default container
        // extractors; the two nulls mean no event handler or listener.
        ExtractorMediaSource audioSource = new ExtractorMediaSource(Uri.parse(videoUrl),
                dataSourceFactory, extractorsFactory, null, null);

        // A text track is added only for a non-empty subtitleUrl. The SubRip file is loaded as one
        // sample, flagged default and English, with unknown duration, and merged so it plays
        // alongside the clip.
        if (subtitleUrl != null && !subtitleUrl.equals("")) {

            Format textFormat = Format.createTextSampleFormat(null, "application/x-subrip",
                    C.SELECTION_FLAG_DEFAULT, "en");

            SingleSampleMediaSource textSource = new SingleSampleMediaSource(Uri.parse(subtitleUrl),
                    dataSourceFactory, textFormat, C.TIME_UNSET);
            MergingMediaSource mergedSource = new MergingMediaSource(
                    audioSource, textSource);
            player.prepare(mergedSource);

        } else {
            player.prepare(audioSource);
        }

        // Registering this activity routes state changes to onPlayerStateChanged and errors to
        // onPlayerError.
        player.addListener(this);
    }


    public final void releasePlayer() {
        if (player != null) {

            // Saving the flag first lets the next player start in the same paused or playing
            // state.
            playWhenReady = player.getPlayWhenReady();
            player.release();
            player = null;
            // Cleared with the player so that initializePlayer starts from a new selector.
            trackSelector = null;

        }

    }


    public final void showError() {
        // Hides the spinner and the video so that only the error text remains.
        loadingBar.setVisibility(View.GONE);
        errorText.setVisibility(View.VISIBLE);
        playerView.setVisibility(View.GONE);
    }

    /**
     * The remaining callbacks pass to the interface defaults or are empty; only state changes and
     * errors act on this screen.
     */
    @Override
    @Deprecated
    public void onTimelineChanged(Timeline timeline, @Nullable Object manifest, int reason) {
        Player.EventListener.super.onTimelineChanged(timeline, manifest, reason);
    }

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
        Player.EventListener.super.onIsPlayingChanged(isPlaying);
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {
        Player.EventListener.super.onRepeatModeChanged(repeatMode);
    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
        Player.EventListener.super.onShuffleModeEnabledChanged(shuffleModeEnabled);
    }

    @Override
    public void onPositionDiscontinuity(int reason) {
        Player.EventListener.super.onPositionDiscontinuity(reason);
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

    }

    @Override
    public void onPlaybackSuppressionReasonChanged(int reason) {
        Player.EventListener.super.onPlaybackSuppressionReasonChanged(reason);
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {

    }

    @Override
    public void onSeekProcessed() {
        Player.EventListener.super.onSeekProcessed();
    }

    @Override
    public void onTimelineChanged(Timeline timeline, int reason) {
        Player.EventListener.super.onTimelineChanged(timeline, reason);
    }

}

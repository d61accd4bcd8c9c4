/*
 * Plays a live stream URL in an ExoPlayer inside a fragment, with an error panel and delayed
 * retries. The host passes the URL through setStreamUrl, and onCreateView then finds the views and
 * starts the stream. onStart and onResume rebuild the player, while onPause and onStop release it.
 * A player error, or any stop of playback, goes to scheduleRetry. When a network is present,
 * scheduleRetry shows the error panel and posts a LiveTvFragmentRetry after a delay that grows
 * with each retry, and that runnable asks LiveTvActivity to replay the channel. All of these steps
 * share the player, the handler, retryCount and the context stored in onAttach.
 */
package app.livetv;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.esp.technology.orca.vpn.R;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

public class LiveTvPlayerFragment extends Fragment implements Player.EventListener, PlayerControl
{
    public String streamUrl;
    public PlayerView playerView;
    public MediaSource mediaSource;
    public SimpleExoPlayer player;
    public boolean playing;
    public RelativeLayout errorLayout;
    public TextView errorText;
    /**
     * Set in onAttach and cleared in onDetach; the network check, the lifecycle restarts and
     * LiveTvFragmentRetry (through contextOf) all read it, and contextOf returns null after
     * detach.
     */
    public Context context;
    /**
     * A no-argument Handler binds to the Looper of the thread that creates the fragment, so
     * retries run on that thread.
     */
    public Handler handler = new Handler();
    /**
     * Incremented before every post and never reset in this class, so successive retry delays are
     * 4000, 6000, 8000 ms and so on.
     */
    public int retryCount = 1;

    /**
     * Static accessor that lets LiveTvFragmentRetry reach the stored context.
     */
    public static Context contextOf(LiveTvPlayerFragment fragment) {
        return fragment.context;
    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroupArray, TrackSelectionArray trackSelectionArray) {
    }

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
        // Any stop of playback schedules a retry, including a normal end.
        if(!isPlaying)
            scheduleRetry();
    }

    @Override
    public void setStreamUrl(String url)
    {
        streamUrl = url;
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // The error panel is hidden while buffering and when ready.
        if(playbackState == Player.STATE_BUFFERING || playbackState == Player.STATE_READY)
        {
            errorLayout.setVisibility(View.GONE);
        }
        currentPosition();
    }

    /**
     * Returns true only when an active network is connected or connecting; a missing service, no
     * active network or any thrown exception (for example from a null context) gives false.
     */
    public final boolean isNetworkAvailable() {
        try {
            ConnectivityManager connectivityManager = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE));
            if (connectivityManager == null)
            {
                return false;
            }
            else
            {
                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {

                    return true;
                } else {

                    return false;
                }
            }

        }
        catch (Exception e)
        {
            return false;
        }
    }

    @Override
    public boolean isPlaying()
    {
        // Reports the requested play state (playWhenReady), not whether frames are being rendered;
        // false when there is no player.
        return player!=null && player.getPlayWhenReady();
    }
    public float currentPosition()
    {
        // Position in milliseconds, widened to float; 0 when there is no player.
        return player == null ? 0 : player.getCurrentPosition();
    }
    /**
     * A single shared instance, so removeCallbacks can cancel a pending retry before a new one is
     * posted.
     */
    public Runnable retryRunnable = new  LiveTvFragmentRetry(this);
    /**
     * Precondition: playerView is already set by onCreateView. Each call builds a new player, so a
     * caller must release any existing one first, as onStart and onResume do. A null URL schedules
     * a retry instead of playing.
     */
    public final void startStream(String streamUrl, Context context)
    {
        if(streamUrl == null)
        {
            scheduleRetry();
            return;
        }
        playing = true;
        player = new SimpleExoPlayer.Builder(context).build();
        playerView.setPlayer(player);
        player.setPlayWhenReady(playing);
        // Util.getUserAgent combines the given name with app and library details to form the
        // request user agent.
        DefaultDataSourceFactory  dataSourceFactory = new DefaultDataSourceFactory(
                context ,
                Util.getUserAgent(context, "Mozilla/5.0"));
        // Any URL containing "m3u", such as a path ending in .m3u8, goes to the HLS source; every
        // other URL is read as a single progressive stream.
        if(streamUrl.contains("m3u"))
        {
            mediaSource = new HlsMediaSource.Factory(dataSourceFactory).createMediaSource(Uri.parse(streamUrl));
        }
        else
        {
            mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(Uri.parse(streamUrl));
        }
        player.prepare(mediaSource);
        player.prepare(mediaSource);
        // From here on, state, error and isPlaying callbacks reach this fragment and drive the
        // error panel and the retries.
        player.addListener(this);
    }

    /**
     * Does nothing without a player, so the back-to-back calls from onPause and onStop are
     * harmless. The field playing keeps the last playWhenReady value before the player is dropped.
     */
    public final void releasePlayer()
    {
        if(player != null)
        {
            player.stop();
            player.release();
            playing = player.getPlayWhenReady();
            player = null;
            mediaSource = null;
        }
    }

    /**
     * With no network, only the message text changes: the panel's visibility is untouched and no
     * retry is posted. Otherwise, on the first call retryCount goes from 1 to 2, giving a 4000 ms
     * delay.
     */
    public final void scheduleRetry() {
        if(!isNetworkAvailable())
        {
            errorText.setText("E11-04 " + getString(R.string.check_internet_connection));
            return;
        }
        retryCount +=1;
        errorText.setText("E11-03 " + getString(R.string.encountered_an_error_ncan_not_play_stream));
        errorLayout.setVisibility(View.VISIBLE);
        // Removing the pending retry first keeps at most one retry queued when errors arrive in
        // quick succession.
        handler.removeCallbacks(retryRunnable);
        handler.postDelayed(retryRunnable, 2000 * retryCount);
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        scheduleRetry();
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View  onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View v = inflater.inflate(R.layout.fragment_exo_player, container, false);
        errorLayout = v.findViewById(R.id.exo_player_error);
        errorText = v.findViewById(R.id.tv_exo_player_error);
        playerView = v.findViewById(R.id.player_exo);
        // In a normal start, onStart and onResume then each release this player and build a new
        // one, because it is no longer null by then.
        startStream(streamUrl, context);
        return v;
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
        context = null;
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // Releasing the player and then removing the pending retry keeps a scheduled replay from
        // firing while the fragment is paused.
        releasePlayer();
        handler.removeCallbacks(retryRunnable);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Both branches end in startStream; an existing player is released first, so only one
        // player holds the view.
        if (streamUrl != null && context != null)
        {
            if (player != null)
            {
                releasePlayer();
                startStream(streamUrl, context);
            }
            else
            {
                startStream(streamUrl, context);
            }
        }
    }

    @Override
    public void onStart()
    {
        super.onStart();
        if (streamUrl != null && context != null)
        {
            if (player != null)
            {
                releasePlayer();
                startStream(streamUrl, context);
            }
            else
            {
                startStream(streamUrl, context);
            }
        }
    }

    @Override
    public void onStop()
    {
        super.onStop();
        // Pending retries are not removed here; onPause, which runs before onStop, has already
        // removed them.
        releasePlayer();
    }

    /**
     * These remaining listener callbacks either do nothing or defer to the interface defaults.
     */
    @Override
    public void onRepeatModeChanged(int repeatMode) {
        Player.EventListener.super.onRepeatModeChanged(repeatMode);
    }

    @Override
    public void onPlaybackSuppressionReasonChanged(int reason) {
        Player.EventListener.super.onPlaybackSuppressionReasonChanged(reason);
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {

    }

    @Override
    public void onPositionDiscontinuity(int reason) {
        Player.EventListener.super.onPositionDiscontinuity(reason);
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
        Player.EventListener.super.onShuffleModeEnabledChanged(shuffleModeEnabled);
    }

    @Override
    @Deprecated
    public void onTimelineChanged(Timeline timeline, @Nullable Object manifest, int reason) {
        Player.EventListener.super.onTimelineChanged(timeline, manifest, reason);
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

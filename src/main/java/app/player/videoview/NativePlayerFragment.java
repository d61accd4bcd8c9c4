/*
 * Plays a stream URL with the platform VideoView and shows an error overlay that retries after a
 * delay. The URL comes from setStreamUrl; onCreateView binds the views and starts playback, and
 * onResume stops and restarts it. Both go through startPlayback, which attaches the error and
 * prepared listeners before starting. A playback error shows the overlay and posts retryTask,
 * which asks the host LiveTvActivity to play the current channel, while a successful prepare hides
 * the overlay. onPause, onStop and onDestroy stop playback, and the context saved in onAttach is
 * cleared in onDetach.
 */
package app.player.videoview;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.livetv.PlayerControl;

import com.esp.technology.orca.vpn.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Native player fragment.
 */
public class NativePlayerFragment extends Fragment implements PlayerControl {
    /**
     * Set in onAttach and cleared in onDetach; onResume starts nothing while it is null, and
     * RetryRunnable casts it to LiveTvActivity.
     */
    public Context context;
    public VideoView videoView;
    public String mediaUrl;
    public RelativeLayout errorLayout;
    public TextView errorText;
    /**
     * Hides the error overlay once the media has been prepared.
     */
    public MediaPlayer.OnPreparedListener preparedListener = new VideoPreparedListener(this);
    public Handler handler = new Handler();
    /**
     * Asks the host activity to play the current channel again; showError posts it.
     */
    public Runnable retryTask = new RetryRunnable(this);
    /**
     * Shows the error overlay and returns true, so the platform treats the error as handled.
     */
    public MediaPlayer.OnErrorListener errorListener = new PlaybackErrorListener(this);

    /**
     * Get the player context.
     *
     * @return {@code Context} object.
     */
    public Context getPlayerContext() {
        return context;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setStreamUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    /**
     * Hide the error layout.
     */
    public void hideErrorLayout() {
        errorLayout.setVisibility(View.GONE);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isPlaying() {
        return videoView != null && videoView.isPlaying();
    }

    /**
     * Prepare the VideoView and start playback.
     *
     * @param url     Media URL.
     * @param context Context to be assigned to VideoView object.
     */
    @SuppressWarnings("deprecation")
    public final void startPlayback(String url, Context context) {
        // Null or empty URLs never reach the VideoView; instead the error overlay appears and a
        // retry is scheduled.
        if ((url == null) || url.equals("")) {
            showError();
            return;
        }

        if (this.videoView == null) {
            // A VideoView is built from the given context only when none was bound from the
            // layout.
            this.videoView = new VideoView(context);
        }

        // The overload that takes a header map needs API 21, so older devices send no custom
        // user-agent header.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            Map<String, String> headers = new HashMap<>();
            headers.put("User-Agent", "Mozilla/5.0");
            videoView.setVideoURI(Uri.parse(url), headers);
        } else {
            videoView.setVideoURI(Uri.parse(url));
        }

        // The listeners are set before start so that an early error or prepare is reported.
        videoView.setOnErrorListener(this.errorListener);
        videoView.setOnPreparedListener(this.preparedListener);
        videoView.start();
    }

    /**
     * Release VideoView and its resources.
     */
    public final void releaseVideo() {
        if (this.videoView != null) {
            // The VideoView object itself is kept, so a later startPlayback reuses it.
            this.videoView.stopPlayback();
        }
    }

    /**
     * Show the error layout.
     */
    public void showError() {
        this.errorText.setText(this.getString(R.string.encountered_an_error_ncan_not_play_stream) + "");
        this.errorLayout.setVisibility(View.VISIBLE);
        this.handler.removeCallbacks(this.retryTask);
        // Removing first leaves at most one pending retry, which runs after 5000 ms.
        this.handler.postDelayed(this.retryTask, 5 * 1000);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * {@inheritDoc}
     */
    @Nullable
    @Override
    public View onCreateView(
            LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_base_player, container, false);
        this.videoView = view.findViewById(R.id.native_player);
        this.errorLayout = view.findViewById(R.id.native_player_error);
        this.errorText = view.findViewById(R.id.tv_native_player_error);
        // If setStreamUrl was not called before the view was created, this shows the error overlay
        // and schedules a retry.
        this.startPlayback(this.mediaUrl, this.context);

        return view;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.releaseVideo();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onDetach() {
        super.onDetach();
        this.context = null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onPause() {
        super.onPause();
        this.releaseVideo();
        // Cancelling the retry keeps it from replaying the channel while the fragment is paused.
        this.handler.removeCallbacks(this.retryTask);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onResume() {
        super.onResume();

        // Nothing starts without both a URL and an attached context. When a view exists, the
        // playback begun in onCreateView is stopped and then started again.
        if (this.mediaUrl != null && this.context != null) {
            if (this.videoView != null) {
                this.releaseVideo();
                this.startPlayback(this.mediaUrl, this.context);
            } else {
                this.startPlayback(this.mediaUrl, this.context);
            }

        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onStop() {
        super.onStop();
        this.releaseVideo();
    }
}

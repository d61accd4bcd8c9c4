/*
 * Plays a live stream URL through libVLC onto a SurfaceView, with an error overlay that schedules
 * a retry. The URL is stored by setStreamUrl, and playback starts in onResume through
 * startPlayback. startPlayback tears down any previous player, takes the shared LibVLC from
 * LibVlcProvider, attaches the surface and plays. onPause releases the player and cancels the
 * pending retry. libVLC reports the video size through onNewLayout, which stores it for
 * layoutVideo, and onConfigurationChanged reapplies that size. Static helpers let callers act on a
 * fragment that may be null.
 */
package app.livetv;

import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.player.support.LibVlcProvider;

import com.esp.technology.orca.vpn.R;
import com.valvafen.orcatv.presentation.livetv.LiveTvActivity;

import java.util.Timer;

import org.videolan.libvlc.IVLCVout;
import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.Media;
import org.videolan.libvlc.MediaPlayer;

public class VlcPlayerFragment extends Fragment
        implements PlayerControl, IVLCVout.Callback, LibVLC.HardwareAccelerationError {

    public LibVLC libVlc;
    public SurfaceHolder surfaceHolder;
    public String mediaUrl;
    public TextView errorText;
    public MediaPlayer mediaPlayer = null;
    public SurfaceView videoView;
    public RelativeLayout errorLayout;
    /**
     * Last video size reported by libVLC; releasePlayer resets it to 0, so a configuration change
     * with no player leaves the view unchanged.
     */
    public int videoWidth;
    public int videoHeight;
    public Handler handler = new Handler();
    /**
     * showError posts this after 5 seconds, and it is removed in onPause and before each repost,
     * so at most one retry is pending.
     */
    public Runnable retryTask = new LiveTvActivityRetry(this);
    /**
     * Cancelled in releasePlayer when it has been set.
     */
    public Timer hideTimer;
    public android.view.View hider;
    public MediaPlayer.EventListener eventListener =
            new LiveTvVlcListener((LiveTvActivity) getActivity(), this);

    @Override
    public void setStreamUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    @Override
    public void eventHardwareAccelerationError() {
        // The player is torn down first; the toast is only feedback, and playback is not restarted
        // here.
        releasePlayer();
        Toast.makeText(getActivity(), "Error with hardware acceleration", Toast.LENGTH_LONG).show();
    }

    @Override
    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    public final void startPlayback(String mediaUrl) {

        // A null URL shows the error overlay, which also schedules the retry task.
        if (mediaUrl == null) {
            showError();
            return;
        }

        // Before onCreateView has bound the surface view there is nothing to render on, so nothing
        // is started.
        if (videoView == null) return;

        if (mediaPlayer != null) mediaPlayer.stop();

        // releasePlayer returns at once when libVlc is null, so on the first start this call does
        // no work.
        releasePlayer();

        try {

            // getLibVlc returns one cached static instance and creates it on first use; on an
            // incompatible CPU it throws IllegalStateException, which lands in the catch below.
            libVlc = LibVlcProvider.getLibVlc(getActivity());

            libVlc.setOnHardwareAccelerationError(this);
            libVlc.setUserAgent("user-agent", "Mozilla/5.0");

            mediaPlayer = new MediaPlayer(libVlc);
            mediaPlayer.setEventListener(this.eventListener);

            final IVLCVout vlcVout = mediaPlayer.getVLCVout();
            vlcVout.setVideoView(videoView);
            surfaceHolder = videoView.getHolder();
            // Registering this fragment as callback is what lets onNewLayout receive the decoded
            // video size.
            vlcVout.addCallback(this);
            vlcVout.attachViews();

            Media media = new Media(libVlc, Uri.parse(mediaUrl));

            mediaPlayer.setMedia(media);
            // After setMedia the player holds the media, so the local reference is released before
            // play.
            media.release();
            mediaPlayer.play();

        } catch (Exception e) {

            // Any failure here only shows a toast; unlike showError, no overlay is shown and no
            // retry is scheduled.
            Toast.makeText(getActivity(), "Error creating player! ", Toast.LENGTH_LONG).show();
        }
    }

    public final void hideErrorLayout() {
        errorLayout.setVisibility(android.view.View.GONE);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reapplies the stored size so that the view is stretched to the new window dimensions,
        // for example after rotation.
        layoutVideo(videoWidth, videoHeight);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.layout_player_vlc, container, false);
        videoView = v.findViewById(R.id.video_view);
        surfaceHolder = videoView.getHolder();

        errorLayout = v.findViewById(R.id.vlc_player_error);
        errorText = v.findViewById(R.id.tv_vlc_player_error);
        hider = v.findViewById(R.id.hider);

        return v;
    }

    @Override
    public void onSurfacesCreated(IVLCVout ivlcVout) {

    }

    @Override
    public void onSurfacesDestroyed(IVLCVout ivlcVout) {

    }

    @Override
    public void onNewLayout(IVLCVout vout, int width, int height, int visibleWidth, int visibleHeight, int sarNum, int sarDen) {

        // A zero width or height means there is no usable size yet, so the stored size is kept.
        if (width * height == 0) return;

        this.videoWidth = width;
        this.videoHeight = height;

        layoutVideo(videoWidth, videoHeight);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Because the player is released here and rebuilt in onResume, the stream is reopened each
        // time the fragment returns to the foreground.
        releasePlayer();

        // Dropping the pending retry keeps it from restarting playback while paused.
        handler.removeCallbacks(retryTask);
    }

    @Override
    public void onResume() {
        super.onResume();

        startPlayback(this.mediaUrl);
    }

    public final void releasePlayer() {
        // With no player this returns without work, so repeated calls are allowed; below, only
        // this fragment's reference to the shared LibVLC is dropped, and the instance cached in
        // LibVlcProvider stays.
        if (libVlc == null) return;
        mediaPlayer.stop();
        final IVLCVout vlcVout = mediaPlayer.getVLCVout();
        vlcVout.removeCallback(this);
        vlcVout.detachViews();
        // Clearing the holder makes layoutVideo return early until startPlayback takes the holder
        // again.
        surfaceHolder = null;
        mediaPlayer.release();
        mediaPlayer = null;
        libVlc = null;

        videoWidth = 0;
        videoHeight = 0;
        if (hideTimer != null) hideTimer.cancel();
    }

    public final void layoutVideo(int w, int h) {

        // The size is stored before the checks so that onConfigurationChanged can reapply it
        // later.
        videoWidth = w;
        videoHeight = h;

        // Sizes with an area of 0 or 1, such as 0x0 or 1x1, are ignored.
        if (w * h <= 1) return;

        if (surfaceHolder == null || videoView == null) return;

        final int sw = getActivity().getWindow().getDecorView().getWidth();
        final int sh = getActivity().getWindow().getDecorView().getHeight();

        // The surface buffer keeps the video's own size while the view is stretched over the whole
        // window. A 1280x720 stream in a 1920x1080 window renders into a 1280x720 buffer that is
        // scaled to 1920x1080, and the aspect ratio is not kept.
        surfaceHolder.setFixedSize(videoWidth, videoHeight);
        ViewGroup.LayoutParams lp = videoView.getLayoutParams();

        lp.width = sw;
        lp.height = sh;
        videoView.setLayoutParams(lp);
        videoView.invalidate();
    }

    public final void showError() {

        errorText.setText(getString(R.string.encountered_an_error_ncan_not_play_stream) + "");
        errorLayout.setVisibility(android.view.View.VISIBLE);

        // Removing before posting keeps a single pending retry even when errors arrive in a row;
        // the delay is 5000 ms.
        handler.removeCallbacks(retryTask);
        handler.postDelayed(retryTask, 5 * 1000);
    }


    public final void hideErrorView() {
        errorLayout.setVisibility(android.view.View.GONE);
    }

    public final void setVideoVisible(boolean visible) {
        // hider is an overlay, so making the video visible hides it, and hiding the video shows
        // it.
        hider.setVisibility(visible ? android.view.View.GONE : android.view.View.VISIBLE);
    }

    /**
     * Each of these static helpers does nothing when the fragment is null.
     */
    public static void hideErrorViewFor(VlcPlayerFragment fragment) {
        if (fragment != null) {
            fragment.hideErrorView();
        }
    }

    public static void hideErrorLayoutFor(VlcPlayerFragment fragment) {
        if (fragment != null) {
            fragment.hideErrorLayout();
        }
    }

    public static void setVideoVisibleFor(VlcPlayerFragment fragment, boolean visible) {
        if (fragment != null) {
            fragment.setVideoVisible(visible);
        }
    }

    public static void showErrorFor(VlcPlayerFragment fragment) {
        if (fragment != null) {
            fragment.showError();
        }
    }
}

/*
 * Turns libVLC player events into view changes on a VlcPlayerFragment through its static helpers.
 * Opening clears any error and covers the video, Playing uncovers it and hides the error layout,
 * and an error covers it and shows the error view. Other event types are ignored.
 */
package app.livetv;

import com.valvafen.orcatv.presentation.livetv.LiveTvActivity;

import java.lang.ref.WeakReference;

import org.videolan.libvlc.MediaPlayer;

public class LiveTvVlcListener implements MediaPlayer.EventListener {
    /**
     * Held weakly, so this listener does not keep the fragment alive; after collection get()
     * returns null, and that null is passed unchanged to the helpers.
     */
    public WeakReference<VlcPlayerFragment> fragmentRef;
    public LiveTvVlcListener(LiveTvActivity liveTvActivity, VlcPlayerFragment fragment) {
        this.fragmentRef = new WeakReference<>(fragment);
    }

    @Override
    public void onEvent(MediaPlayer.Event event) {

        VlcPlayerFragment fragment = fragmentRef.get();
        switch(event.type){
            // While opening, clear any old error and cover the video with the hider.
            case MediaPlayer.Event.Opening:
                VlcPlayerFragment.hideErrorViewFor(fragment);
                VlcPlayerFragment.setVideoVisibleFor(fragment, false);
                break;
            // The video is uncovered only once playback has actually started.
            case MediaPlayer.Event.Playing:
                VlcPlayerFragment.setVideoVisibleFor(fragment,true);
                VlcPlayerFragment.hideErrorLayoutFor(fragment);
                break;
            // On an error the video is covered before the error view is shown.
            case MediaPlayer.Event.EncounteredError:
                VlcPlayerFragment.setVideoVisibleFor(fragment,false);
                VlcPlayerFragment.showErrorFor(fragment);
                break;
        }
    }


}

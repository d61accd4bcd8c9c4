/*
 * Shows a loading message and a progress bar, and accepts updates from any thread. While the
 * fragment is attached, setLoadingMessage and setLoadingProgress post a runnable to the UI thread.
 * Before it is attached, they keep only the latest value in a pending field, and onCreateView
 * replays that value once the views are bound. SplashStepRunnable drives the progress side through
 * setLoadingProgress.
 */
package app.splash.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.esp.technology.orca.vpn.R;
import com.valvafen.orcatv.presentation.base.BaseActivity;

public class LoadingFragment extends Fragment {

    public TextView loadingText;


    public ProgressBar progressBar;

    /**
     * Null means no message is waiting for the view.
     */
    public String pendingMessage = null;
    /**
     * The value -1 marks "no pending progress", so a progress of -1 itself cannot be buffered.
     */
    public int pendingProgress = -1;

    public LoadingFragment() {
        // Required empty public constructor
    }


    public static TextView getLoadingText(LoadingFragment owner) {
        return owner.loadingText;
    }

    public static ProgressBar getProgressBar(LoadingFragment owner) {
        return owner.progressBar;
    }

    /**
     * Delivers an update to the loading message.
     */
    public void setLoadingMessage(String message) {
        // While detached, only the newest message is kept; a second call before attaching
        // overwrites the first.
        if (this.getActivity() == null) {
            pendingMessage = message;
            return;
        }
        pendingMessage = null;
        this.getActivity().runOnUiThread(new LoadingMessageRunnable(this, message));
    }

    /**
     * Delivers an update to the progress bar.
     */
    public void setLoadingProgress(int progress) {
        if (this.getActivity() == null) {
            pendingProgress = progress;
            return;
        }
        // The pending value is cleared so a later onCreateView replay does not resend a stale
        // value.
        pendingProgress = -1;
        this.getActivity().runOnUiThread(new LoadingProgressRunnable(this, progress));
    }

    /**
     * Binds the view elements to their respective members
     */
    public void bindViews(View view) {
        loadingText = view.findViewById(R.id.txt_loading);
        progressBar = view.findViewById(R.id.progressBar);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_loading, container, false);
        // The views must be bound before the replay, because the posted runnables write into
        // loadingText and progressBar.
        bindViews(rootView);
        if (pendingMessage != null) {
            setLoadingMessage(pendingMessage);
        }
        if (pendingProgress != -1) {
            setLoadingProgress(pendingProgress);
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Send the Channel
        BaseActivity activity = (BaseActivity) getActivity();
        activity.sendChannel("sc_splash_loading");


    }
}

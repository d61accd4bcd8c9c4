package app.splash;

import com.valvafen.orcatv.presentation.splash.SplashActivity;

/**
 * Runs on the caller's chosen thread and forwards a splash step number to the activity's
 * loading fragment.
 */
public class SplashStepRunnable implements Runnable {
    public final SplashActivity.Step owner;
    public final int step;

    public SplashStepRunnable(SplashActivity.Step owner, int step) {
        this.owner = owner;
        this.step = step;
    }

    @Override
    public void run() {
        SplashActivity.getLoadingFragment(owner.activity).setLoadingProgress(step);
    }
}

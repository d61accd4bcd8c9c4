/*
 * Persists the raw TV reply, stored as TV-RAW by TvListUpdateStep, through SettingsStore so
 * LoadSettingsStep can rebuild the tree later. It posts progress code 402 first and calls fail()
 * on any exception, including a missing TV-RAW result.
 */
package app.login.step;

import app.hub.Hub;
import app.hub.Progress;
import app.hub.action.HubAction;
import app.settings.SettingsStore;

public class StoreSettingsStep extends HubAction {
    public StoreSettingsStep(Hub hub) {
        super(hub);
    }


    public final void postProgress(String stateName, int progressCode) {
        Progress progress = new Progress();
        progress.setCode(progressCode);
        progress.setMessage(stateName);
        hub.publishProgress(progress);
    }

    @Override
    public void run() {

        try {
            postProgress("Loading user data", 402);

            String tv_raw = (String) getResult("TV-RAW");
            SettingsStore.saveTvData(tv_raw);

            proceed();
        } catch (Exception e) {
            hub.log("Error storing settings: "+e);
            fail();
        }

    }
}

/*
 * Restore-path step. It reads the TV data saved by StoreSettingsStep, parses it into a category
 * tree, and stores that tree as TV with RESTORE set to true, so ApplySettingsStep skips the
 * online-only settings. Any exception, such as saved data that cannot be parsed, calls fail().
 */
package app.login.step;

import app.hub.Hub;
import app.hub.Progress;
import app.hub.action.HubAction;
import app.livetv.parse.ChannelParser;
import app.model.api.Tree;
import app.settings.SettingsStore;

public class LoadSettingsStep extends HubAction {
    public LoadSettingsStep(Hub hub) {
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
            postProgress("Loading user settings", 402);

            String tv_data = SettingsStore.getTvData();
            Tree cat = ChannelParser.parseCategories(tv_data);
            storeResult("TV", cat);
            storeResult("RESTORE", true);
            hub.log("Loaded tv: "+ tv_data);

            proceed();
        } catch (Exception e) {
            hub.log("Error Loading settings: "+e.getMessage());
            fail();
        }

    }
}

/*
 * Final step that copies the collected results into AppState. It resets the state and installs the
 * TV tree and the restore flag; on the online path it also installs the VOD options, the tokens
 * and the request options. Any exception, including a missing or wrongly typed result, leads to
 * fail().
 */
package app.login.step;

import app.hub.Hub;
import app.hub.action.HubAction;
import app.model.api.Tree;
import app.store.AppState;
import app.store.Request2;

import java.util.List;

public class ApplySettingsStep extends HubAction {
    public ApplySettingsStep(Hub hub) {
        super(hub);
    }



    @Override
    public void run() {

        try {
            Tree cat = (Tree) getResult("TV");
            // RESTORE is true when LoadSettingsStep supplied the tree and false when
            // TvListUpdateStep did. A missing value throws when it is unboxed, and that lands in
            // the catch.
            boolean restore = (Boolean) getResult("RESTORE");


            //applying user settings
            AppState.INSTANCE.clear();
            AppState.INSTANCE.setSelectedShow(cat);
            AppState.INSTANCE.setEnabled(restore);

            //storing user settings
            if (!restore) {
                List vodOptions = (List) getResult("VOD_OPTIONS");
                String accessToken = (String) getResult("tkn");
                String refreshToken = (String) getResult("refresh_tkn");
                Request2 options = (Request2) getResult("OPTIONS");
                AppState.INSTANCE.setVodOptions(vodOptions);
                AppState.INSTANCE.setAccessToken(accessToken);
                AppState.INSTANCE.setRefreshToken(refreshToken);
                AppState.INSTANCE.setCurrentRequest(options);
            }


            //checking the settings
            cat.getItems();

            proceed();
        } catch (Exception e) {
            hub.log("Error setting data: "+e.getMessage());
            fail();
        }

    }
}

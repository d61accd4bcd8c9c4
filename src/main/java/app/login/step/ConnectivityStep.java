/*
 * Checks for an active network through the application's ConnectivityManager. It proceeds if that
 * network is connected or connecting, and otherwise asks for a retry.
 */
package app.login.step;

import android.content.Context;
import android.net.ConnectivityManager;

import app.flow.step.BasicStep;
import app.hub.Hub;

import com.valvafen.orcatv.presentation.OrcaTvApplication;

public class ConnectivityStep extends BasicStep {

    public ConnectivityStep(Hub hub) {
        super(hub);
    }

    public boolean isNetworkConnected() {
        Context context = OrcaTvApplication.getAppContext();
        ConnectivityManager cm =
                (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // A network that is still connecting counts as connected, so the flow moves on before the
        // link is fully up.
        return cm.getActiveNetworkInfo()!= null && cm.getActiveNetworkInfo().isConnectedOrConnecting();
    }

    @Override
    public void run() {

        boolean isNetworkConnected =  isNetworkConnected();

        hub.log("Connected:"+isNetworkConnected);

        if (isNetworkConnected) {
            proceed();
        } else {
            retry();
        }

    }

}

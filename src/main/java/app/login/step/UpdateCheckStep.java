package app.login.step;

import com.rbs.tv.vpn.core.LocalVpnService;

import app.flow.step.TokenRequestStep;
import app.hub.Hub;
import app.settings.SettingsStore;
import app.util.ApiEndpoints;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateCheckStep extends TokenRequestStep {
    public UpdateCheckStep(Hub hub) {
        super(hub);
        optional = true;
        if (LocalVpnService.isRunning) {
            enabled = false;
        }
    }

    @Override
    public void onResponse(String jsonString) {

        try {
            JSONObject response = new JSONObject( jsonString);

            String ip = response.getString("ip");
            int port = response.getInt("port");

            String url =     "ss://" +
                    response.getString("method") +
                    ":" +
                    response.getString("key")+
                    "@"+
                    ip+
                    ":"+
                    port;

            SettingsStore.saveProxyUrl(url);


        } catch (JSONException e) {
            e.printStackTrace();
        }

        proceed();

    }

    @Override
    public String getBody() {
        // Each request carries a fresh random UUID as RequestCode, with the saved esp token as
        // Seed.
        return "{ \"RequestCode\":\"" + UUID.randomUUID().toString() + "\", \"Seed\":\"" + SettingsStore.getEspToken() + "\"}";
    }

    @Override
    public String getUrl() {

        return ApiEndpoints.vpnUrl();
    }

    @Override
    public String getToken() {
        return (String) getResult("tkn");
    }

    @Override
    public String getTitle() {
        return "checking for updates";
    }

}

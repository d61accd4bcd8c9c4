/*
 * Sends the activation code and the device MAC addresses to the active-code endpoint. A result
 * other than 1 posts the server message with status 404 and fails. Result 1 saves an esp_token if
 * the reply has one, then proceeds. Replies that cannot be parsed call retry().
 */
package app.login.step;

import app.flow.step.RequestStep;
import app.hub.Hub;
import app.settings.SettingsStore;
import app.util.ApiEndpoints;
import app.util.MacAddressUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class SessionLoginStep extends RequestStep {
    public SessionLoginStep(Hub hub) {
        super(hub);
    }

    @Override
    public void onResponse(String jsonString) {
        hub.log(jsonString);

        try {
            JSONObject response = new JSONObject( jsonString);
            int result_code = response.getInt("result");

            if(result_code !=1 ){

                String msg = response.getString("msg");
                postStatus(msg, 404);
                fail();
            }else {
                //login successful
                //Check if ESP is enabled
                if(response.has("esp_token")){
                    SettingsStore.saveEspToken(response.getString("esp_token"));
                }

                proceed();
            }
        } catch (JSONException e) {
            retry();
        }

    }

    @Override
    public String getBody() {


        //here retrieve android user data and store in jsonObject
        JSONObject jsonObject = new JSONObject();
        try {
            // CODE is the activation code that ActivationPresenter stored in its constructor.
            jsonObject.put("activeCode", getResult("CODE"));
            jsonObject.put("macaddress", MacAddressUtils.getLocalMacAddress());
            jsonObject.put("version", "3.2.0.0-vpn");
            jsonObject.put("macaddress_ethernet",MacAddressUtils.getMacAddress());
        } catch (JSONException e) {
            // Put failures are only logged, and the body is still returned.
            hub.log("Can not create a json for requesting tv list, check token! :" + e.getMessage());
        }

        hub.log("Sending: "+jsonObject.toString());
        return jsonObject.toString();
    }

    @Override
    public String getUrl() {
        return ApiEndpoints.checkActiveCodeUrl();
    }

    @Override
    public String getTitle() {
        return "Longing in";
    }
}

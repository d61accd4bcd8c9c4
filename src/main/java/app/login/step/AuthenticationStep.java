/*
 * Authenticates the device against the MAC address check endpoint. getBody builds a JSON
 * description of the device. onResponse branches on the result code: 5 posts an APK update url
 * with status 405, any value other than 1 posts the server message with status 403, and 1 stores
 * the user options and both tokens as results before proceeding. A reply that cannot be parsed
 * triggers retry().
 */
package app.login.step;

import android.bluetooth.BluetoothAdapter;
import android.os.Binder;
import android.os.Build;

import app.flow.step.RequestStep;
import app.hub.Hub;
import app.settings.SettingsStore;
import app.store.Request2;
import app.store.RequestBuilder;
import app.util.ApiEndpoints;
import app.util.MacAddressUtils;

import com.google.firebase.iid.FirebaseInstanceId;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthenticationStep extends RequestStep {
    public AuthenticationStep(Hub hub) {
        super(hub);
    }

    @Override
    public void onResponse(String jsonString) {

        try {
            JSONObject response = new JSONObject( jsonString);
            int result_code = response.getInt("result");
            String msg = response.getString("msg");
            if(result_code == 5){
                hub.log("Updating apk");
                hub.log(jsonString);
                String url_new_apk = response.getString("url_new_apk");
                postStatus(url_new_apk, 405);

            }else if(result_code !=1 ){

                hub.log("Error Auth: "+msg);
                postStatus(msg, 403);
            }else {

                // A success reply must carry username, expire date, access_token and
                // refresh_token. Any missing key throws JSONException and leads to retry, and
                // OPTIONS may already be stored by the time the token keys are read.
                String user_name = response.getString("username");
                String expire_date = response.getString("expire date");

                // The builder's fields carry login data: msg goes in as the url, the expiry date
                // as quality and the local MAC as language.
                RequestBuilder builder = new RequestBuilder();
                builder.setTitle(user_name);
                builder.setUrl(msg);
                builder.setQuality(expire_date);
                builder.setLanguage(MacAddressUtils.getLocalMacAddress());
                Request2 request = builder.build();

                storeResult("OPTIONS", request);

                String token = response.getString("access_token");
                String refresh_token = response.getString("refresh_token");
                hub.log("username: "+ user_name);
                hub.log("mac: "+ MacAddressUtils.getMacAddress());
                // "tkn" holds the access token and "refresh_tkn" the refresh token.
                // ApplySettingsStep hands them on to AppState.
                storeResult("tkn", token);
                storeResult("refresh_tkn", refresh_token);

                proceed();

            }

        } catch (JSONException e) {
            e.printStackTrace();
            retry();
        }

    }

    @Override
    public String getBody() {
        //here retrieve android user data and store in jsonObject
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        // A JSONException while filling the object is only logged, and the body is still sent with
        // whatever keys were put before it.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("macaddress", MacAddressUtils.getLocalMacAddress());
            jsonObject.put("version", "3.2.0.0-vpn");
            jsonObject.put("deviceModel", Build.MODEL);
            jsonObject.put("UID", Binder.getCallingUid());
            jsonObject.put("androidVersion", Build.VERSION.RELEASE);
            jsonObject.put("deviceSdkApi", Build.VERSION.SDK_INT);
            jsonObject.put("firebase_token", FirebaseInstanceId.getInstance().q());
            jsonObject.put("macaddress_ethernet",MacAddressUtils.getMacAddress());
            // esp_token is added only when SettingsStore reports one, as saved by
            // SessionLoginStep.
            if (SettingsStore.hasEspToken()) {
                jsonObject.put("esp_token",SettingsStore.getEspToken());
            }
            // deviceBrand is sent in both cases; deviceName is sent only when a Bluetooth adapter
            // exists.
            if (bluetoothAdapter == null) {
                jsonObject.put("deviceBrand", Build.BRAND + " " + Build.PRODUCT);
            } else {
                jsonObject.put("deviceName", bluetoothAdapter.getName());
                jsonObject.put("deviceBrand", Build.BRAND + " " + Build.PRODUCT);
            }
        } catch (JSONException e) {
            hub.log("Error putting mac into json object :" + e.getMessage());
        }

        return jsonObject.toString();
    }

    @Override
    public String getUrl() {
        // The endpoint is looked up twice, once for the log line and once for the return value.
        String url = ApiEndpoints.checkMacAddrUrl();
        hub.log("Requesting url: " + url);
        return ApiEndpoints.checkMacAddrUrl();
    }

    @Override
    public String getTitle() {
        return "Authentication";
    }
}

/*
 * Sends blocking HTTP calls through one lazily built OkHttpClient and returns each response body
 * as a string, or null or false when an IOException occurs. After every call the body goes to
 * refreshTokenIfExpired. If the server replied with an "Unauthenticated." error, that method posts
 * the stored refresh token, saves the new token pair in AppState and returns true. Methods that
 * send a bearer token then call themselves again with the new access token from AppState, while
 * the others resend their request once. Because execute blocks, callers must run these methods off
 * the Android main thread.
 */
package app.util;

import java.io.IOException;

import app.store.AppState;

import okhttp3.CertificatePinner;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiClient {
    /**
     * Stays null until getHttpClient builds it, so always read it through that getter.
     */
    public OkHttpClient httpClient;

    public static final MediaType jsonMediaType = MediaType.parse("application/json; charset=utf-8");

    /**
     * The body is read and checked for an expired-token error before success is judged; any 2xx
     * status counts as reachable, and an IOException gives false.
     */
    public boolean isUrlReachable(String url) {
        Request request = new Request.Builder().url(url).build();
        try {
            Response response = getHttpClient().newCall(request).execute();
            String body = response.body().string();
            if (refreshTokenIfExpired(body)) {
                // the request carries no token: sent once more as it is, not again after each refresh
                return getHttpClient().newCall(request).execute().isSuccessful();
            }
            return response.isSuccessful();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Builds the client only once; later calls return the same instance with the same pins.
     */
    public final OkHttpClient getHttpClient() {
        if (httpClient == null) {
            // Connections to the pinned host succeed only when its certificate chain matches one
            // of these SHA-256 pins; other hosts are not pinned.
            CertificatePinner certificatePinner = new CertificatePinner.Builder()
                    .add("publicobject.com", "sha256/afwiKY3RxoMmLkuRW1l7QsPZTJPwDS2pdDROQjXw8ig=")
                    .add("publicobject.com", "sha256/klO23nT2ehFDXCfx3eHTDRESMz3asj1muO+4aIdjiuY=")
                    .add("publicobject.com", "sha256/grX4Ta9HpZx6tSHkmCrvpApTQGo67CYDnvprLg5yRME=")
                    .add("publicobject.com", "sha256/lCppFqbkrlJ3EcVFAkeip0+44VaoJUymbnOaEUk7tEU=")
                    .build();
            httpClient = new OkHttpClient.Builder()
                    .certificatePinner(certificatePinner)
                    .build();
        }
        return httpClient;
    }

    /**
     * Returns the body whatever the HTTP status, so error pages come back as text; null means the
     * call itself failed.
     */
    public String fetchBody(String url) {
        Request request = new Request.Builder().url(url).build();
        try {
            String body = getHttpClient().newCall(request).execute().body().string();
            if (refreshTokenIfExpired(body)) {
                // the request carries no token: sent once more as it is, not again after each refresh
                return getHttpClient().newCall(request).execute().body().string();
            }
            return body;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Sends the token as a Bearer Authorization header. After a refresh, the method recurses with
     * the access token now held in AppState, so the result is the body of the last request sent.
     */
    public String fetchWithToken(String url, String accessToken) {
        Request request = new Request.Builder()
                .url(url)
                .addHeader("Authorization", "Bearer " + accessToken)
                .addHeader("Accept", "application/json")
                .build();
        try {
            String body = getHttpClient().newCall(request).execute().body().string();
            if (refreshTokenIfExpired(body)) {
                return fetchWithToken(url, AppState.INSTANCE.getAccessToken());
            }
            return body;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Posts an empty JSON-typed body with the bearer token; body stays null if the first call
     * throws, and a refresh triggers a resend with the new token.
     */
    public String postWithToken(String url, String accessToken) {
        RequestBody requestBody = RequestBody.create(jsonMediaType, "");
        Request request = new Request.Builder()
                .url(url)
                .post(requestBody)
                .addHeader("Authorization", "Bearer " + accessToken)
                .addHeader("Accept", "application/json")
                .build();
        String body = null;
        try {
            body = getHttpClient().newCall(request).execute().body().string();
            if (refreshTokenIfExpired(body)) {
                return postWithToken(url, AppState.INSTANCE.getAccessToken());
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return body;
    }

    /**
     * Works like postWithToken but sends the given JSON text as the body; the same jsonBody is
     * reused when resending after a refresh.
     */
    public String postJsonWithToken(String url, String accessToken, String jsonBody) {
        RequestBody requestBody = RequestBody.create(jsonMediaType, jsonBody);
        Request request = new Request.Builder()
                .url(url)
                .post(requestBody)
                .addHeader("Authorization", "Bearer " + accessToken)
                .addHeader("Accept", "application/json")
                .build();
        String body = null;
        try {
            body = getHttpClient().newCall(request).execute().body().string();
            if (refreshTokenIfExpired(body)) {
                return postJsonWithToken(url, AppState.INSTANCE.getAccessToken(), jsonBody);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return body;
    }

    /**
     * Posts JSON without an Authorization header, so a refresh here only changes the tokens that
     * other calls will use.
     */
    public String postJson(String url, String jsonBody) {
        RequestBody requestBody = RequestBody.create(jsonMediaType, jsonBody);
        Request request = new Request.Builder()
                .url(url)
                .post(requestBody)
                .build();
        String body = null;
        try {
            body = getHttpClient().newCall(request).execute().body().string();
            if (refreshTokenIfExpired(body)) {
                // the request carries no token: sent once more as it is, not again after each refresh
                return getHttpClient().newCall(request).execute().body().string();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return body;
    }

    public String postChannel(String url, String channelId, String channelName) {
        // Builds a body such as {"channel_id":"5","channel_name":"News"}; no Authorization header
        // is sent.
        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("channel_id", channelId);
            jsonBody.put("channel_name", channelName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(jsonMediaType, jsonBody.toString());
        Request request = new Request.Builder()
                .url(url)
                .post(requestBody)
                .addHeader("Accept", "application/json")
                .build();
        String body = null;
        try {
            body = getHttpClient().newCall(request).execute().body().string();
            if (refreshTokenIfExpired(body)) {
                // the request carries no token: sent once more as it is, not again after each refresh
                return getHttpClient().newCall(request).execute().body().string();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return body;
    }

    // Returns true when the server reported "Unauthenticated." and new tokens were stored.
    public final boolean refreshTokenIfExpired(String responseBody) {
        // Any body that is not a JSON object throws JSONException here and yields false, so
        // plain-text or array responses never trigger a refresh.
        try {
            JSONObject json = new JSONObject(responseBody);
            // The match is exact and case-sensitive on the value of the error field.
            if (json.has("error") && json.getString("error").equals("Unauthenticated.")) {
                JSONObject refreshBody = new JSONObject();
                // The refresh request carries no Authorization header; only the stored refresh
                // token in the body identifies the session.
                refreshBody.put("refresh_token", AppState.INSTANCE.getRefreshToken());
                RequestBody requestBody = RequestBody.create(jsonMediaType, refreshBody.toString());
                Request request = new Request.Builder()
                        .url(ApiEndpoints.refreshTokenUrl())
                        .post(requestBody)
                        .addHeader("Accept", "application/json")
                        .build();
                String refreshResponse = null;
                try {
                    refreshResponse = getHttpClient().newCall(request).execute().body().string();
                } catch (IOException e) {
                    e.printStackTrace();
                    // A network failure during the refresh leaves both stored tokens unchanged.
                    return false;
                }
                JSONObject tokenJson = new JSONObject(refreshResponse);
                // Both fields are read before either is stored, so a reply missing one of them
                // throws JSONException, returns false and keeps the old pair.
                String accessToken = tokenJson.getString("access_token");
                String refreshToken = tokenJson.getString("refresh_token");
                AppState.INSTANCE.setAccessToken(accessToken);
                AppState.INSTANCE.setRefreshToken(refreshToken);
                return true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }
}

/*
 * Posts the fetcher's url and token to the live guide endpoint, parses the JSON reply into a
 * ChannelGuide with its now and next programmes, and reports the outcome to the fetcher's
 * listener. It runs on the thread started by EpgFetcher.run, so the listener is called from that
 * background thread.
 */
package app.epg.fetch;

import android.util.Log;

import app.util.ApiClient;
import app.util.ApiEndpoints;

import org.json.JSONException;
import org.json.JSONObject;

public class EpgParseTask implements Runnable {

    public final EpgFetcher fetcher;

    public EpgParseTask(EpgFetcher epgFetcher) {
        fetcher = epgFetcher;
    }

    @Override
    public void run() {
        String endpoint = ApiEndpoints.liveEpgUrl();
        ApiClient api = new ApiClient();

        String json = api.postChannel(endpoint, EpgFetcher.getUrl(fetcher), EpgFetcher.getToken(fetcher));

        // A null reply and an empty reply report different messages, and both checks skip the
        // callback when no listener is set.
        if (json == null) {
            if (EpgFetcher.getListener(fetcher) == null) return;
            EpgFetcher.getListener(fetcher).onError("No Data");
            return;
        }

        if (json.length() == 0) {
            if (EpgFetcher.getListener(fetcher) == null) return;
            EpgFetcher.getListener(fetcher).onError("JSON is empty");
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject(json);

            // Missing channel fields fall back to 0 and an empty name. A field that is present but
            // has the wrong type still throws JSONException.
            int channel_id = jsonObject.has("channel_Id") ? jsonObject.getInt("channel_Id") : 0;
            String channel_name = jsonObject.has("channel_Name") ? jsonObject.getString("channel_Name") : "";

            // Both programme objects are required: getJSONObject throws when the key is missing,
            // which lands in the catch and reports a parse error.
            JSONObject program_now_info = jsonObject.getJSONObject("chanel_Program_Now");
            String now_start = program_now_info.has("program_Start") ? program_now_info.getString("program_Start") : "";
            String now_stop = program_now_info.has("program_Stop") ? program_now_info.getString("program_Stop") : "";
            String now_name = program_now_info.has("program_Name") ? program_now_info.getString("program_Name") : "";
            String now_description = program_now_info.has("program_Descriptio") ? program_now_info.getString("program_Descriptio") : "";
            ProgramInfo program_Now = new ProgramInfo(now_start, now_stop, now_name, now_description);


            JSONObject program_next_info = jsonObject.getJSONObject("chanel_Program_Next");
            String next_start = program_next_info.has("program_Start") ? program_next_info.getString("program_Start") : "";
            String next_stop = program_next_info.has("program_Stop") ? program_next_info.getString("program_Stop") : "";
            String next_name = program_next_info.has("program_Name") ? program_next_info.getString("program_Name") : "";
            String next_description = program_next_info.has("program_Descriptio") ? program_next_info.getString("program_Descriptio") : "";
            ProgramInfo program_Next = new ProgramInfo(next_start, next_stop, next_name, next_description);

            ChannelGuide channelGuide = new ChannelGuide(channel_id, channel_name, program_Now, program_Next);
            // Unlike the empty-reply paths, the success and parse-failure paths call the listener
            // without a null check, so the fetcher must carry a listener.
            EpgFetcher.getListener(fetcher).onSuccess(channelGuide);

        } catch (JSONException e) {
            Log.d("EPJ OBJECTs", "ERROR PARSING");
            EpgFetcher.getListener(fetcher).onError("Can not parse data");
        }

    }
}

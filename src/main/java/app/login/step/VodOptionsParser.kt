/*
 * Turns the server's VOD options response into a list of VodOption objects, one per language
 * entry. Each parse method builds one level and calls the next: options hold tabs, tabs hold
 * filters, and filters hold keys. When the result code is 1, the list is saved under
 * "VOD_OPTIONS", echoed to the hub, and success is reported. Any other code calls onEmpty, and any
 * exception thrown while parsing calls onError.
 */
package app.login.step

import app.hub.Hub
import app.model.data.VodFilter
import app.model.data.VodKey
import app.model.data.VodOption
import app.model.data.VodTab
import app.flow.step.TokenRequestStep
import app.util.ApiEndpoints
import org.json.JSONArray
import org.json.JSONObject

class VodOptionsParser(hub: Hub) : TokenRequestStep(hub) {

    override fun onResponse(result: String) {
        try {
            val jsonObject=JSONObject(result)
            // Any result other than 1 counts as no data; a missing "result" field throws and ends
            // in onError instead.
            if(jsonObject.getInt("result") != 1) onEmpty()
            else{
                val opts=ArrayList<VodOption>()
                val array=jsonObject.getJSONArray("data")
                for(i in 0 until array.length()){
                    opts.add(parseOption(array.getJSONObject(i)))
                }
                // The list is saved and logged before onSuccess, so it is in place when success is
                // reported.
                saveData("VOD_OPTIONS",opts)
                hub.sendMessage(opts.toString())
                onSuccess()
            }
        }catch(e:Exception){
           // The stack trace is printed only in debug mode, but onError runs either way.
           if(hub.isDebug()) e.printStackTrace()
            onError()
        }
    }

    override fun getUrl(): String {
        return ApiEndpoints.vodUrl()
    }

    override fun getToken(): String {
       // Reads the token stored under "tkn"; the cast throws if that value is absent or not a
       // String.
       return getData("tkn") as String
    }

    fun parseFilters(filters: JSONArray):List<VodFilter>{
        val fl= mutableListOf<VodFilter>()
        for(i in 0 until filters.length()) {
            val filterInfo = filters.getJSONObject(i)
            fl.add(
                VodFilter(filterInfo.getString("name"),filterInfo.getString("param"), parseKeys(filterInfo.getJSONArray("keys")))
            )
        }
        return fl
    }

    fun parseKey(keyInfo:JSONObject):VodKey{
        // Logs each key to the hub as it is parsed.
        hub.sendMessage("  key: ${keyInfo.getString("key")}")
        return VodKey(keyInfo.getString("key"),keyInfo.getString("name"))
    }

    fun parseKeys(keys:JSONArray):List<VodKey>{
        val kl= mutableListOf<VodKey>()
        for(i in 0 until keys.length()){
            kl.add(parseKey(keys.getJSONObject(i)))
        }
        return kl
    }

    fun parseOption(opts:JSONObject):VodOption{
        // "language_search" is a single key object, while "language_data" holds this language's
        // tabs.
        return VodOption(
            opts.getInt("language_id"),
            opts.getString("language_image"),
            opts.getString("language_name"),
            parseKey(opts.getJSONObject("language_search")),
            parseTabs(opts.getJSONArray("language_data"))
        )
    }

    fun parseTab(tabInfo:JSONObject):VodTab{
        hub.sendMessage("tab: ${tabInfo.getString("tab_name")}")
        hub.sendMessage("tab: ${tabInfo.getString("tab_route")}")
        return VodTab(tabInfo.getString("tab_name"),
            tabInfo.getString("tab_route"),
            tabInfo.getInt("tab_nb_pages"),
            parseFilters(tabInfo.getJSONArray("tab_filter"))
        )
    }

    fun parseTabs(tabs:JSONArray):List<VodTab>{
        val tl=ArrayList<VodTab>()
        for(i in 0 until tabs.length()){
            tl.add(parseTab(tabs.getJSONObject(i)))
        }
        return tl
    }

    override fun getPostData(): String {
        // The request sends an empty body.
        return ""
    }

    override fun getProgressMessage(): String {
        return "Updating Movie List"
    }
}

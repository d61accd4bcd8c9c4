/*
 * Holds one language entry with its search key and tabs.
 */
package app.model.data

data class VodOption(val id: Int, val image: String, val name: String, val search: VodKey, val tabs: List<VodTab>)

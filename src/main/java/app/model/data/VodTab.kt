/*
 * Holds one tab with its route, page count and filters.
 */
package app.model.data

data class VodTab(val name:String, val route:String, val nbPages:Int, val filters: List<VodFilter>)

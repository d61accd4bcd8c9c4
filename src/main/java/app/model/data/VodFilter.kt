/*
 * Holds one filter: a named parameter and its selectable keys.
 */
package app.model.data

data class VodFilter(val name:String, val param:String, val keys:List<VodKey>)

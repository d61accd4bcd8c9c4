/*
 * Holds one selectable key value with its display name.
 */
package app.model.data

data class VodKey(val key: String, val name: String)

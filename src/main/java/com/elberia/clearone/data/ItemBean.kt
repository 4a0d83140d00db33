/*
 * Plain row data: an icon resource id and three texts, of which only content can change.
 */
package com.elberia.clearone.data

class ItemBean(val icon: Int, val title: String, var content: String, val button: String)

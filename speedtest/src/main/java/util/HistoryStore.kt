package util

import model.HistoryItem

/**
 * The results of this run of the app, oldest first.
 */
object HistoryStore {
    val items: MutableList<HistoryItem> = mutableListOf()

    fun getHistory(): List<HistoryItem> = items
}

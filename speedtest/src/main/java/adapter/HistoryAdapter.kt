/*
 * Feeds a fixed list of HistoryItem values to a RecyclerView. onCreateViewHolder inflates one
 * item_history row. Holder looks up the row's four text views once, so rebinding a recycled row
 * skips those lookups. onBindViewHolder then copies the four strings of the item at that row's
 * position into them.
 */
package adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import model.HistoryItem
import res.R

/** One row (item_history) per stored test result. */
class HistoryAdapter(private val context: Context, private val items: List<HistoryItem>) :
    RecyclerView.Adapter<HistoryAdapter.Holder>() {

    /**
     * requireViewById throws if the row layout lacks any of these ids, so a layout change fails
     * when the row is created instead of leaving a null field.
     */
    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val time: TextView = ViewCompat.requireViewById(view, R.id.time_text)
        val download: TextView = ViewCompat.requireViewById(view, R.id.download_text)
        val upload: TextView = ViewCompat.requireViewById(view, R.id.upload_text)
        val ping: TextView = ViewCompat.requireViewById(view, R.id.ping_text)
    }

    /**
     * Passing the parent with attachToRoot false gives the row the parent's layout params while
     * leaving RecyclerView to attach it.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(context).inflate(R.layout.item_history, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        holder.time.text = item.getTime()
        holder.download.text = item.getDownloadSpeed()
        holder.upload.text = item.getUploadSpeed()
        holder.ping.text = item.getPing()
    }

    override fun getItemCount() = items.size
}

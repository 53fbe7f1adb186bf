package base

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import model.MenuItem
import res.R

/**
 * The screens' base: window colours and the toolbar (layout_toolbar) that each layout includes.
 */
open class BaseActivity : AppCompatActivity() {

    fun setupWindow() {
        window.statusBarColor = ContextCompat.getColor(this, R.color.color_primary)
    }

    /** A null item hides its side of the toolbar. */
    fun setupToolbar(left: MenuItem?, right: MenuItem?, title: String) {
        showItem(ActivityCompat.requireViewById(this, R.id.toolbar_left), left)
        showItem(ActivityCompat.requireViewById(this, R.id.toolbar_right), right)
        ActivityCompat.requireViewById<TextView>(this, R.id.toolbar_title).text = title
    }

    private fun showItem(view: ImageView, item: MenuItem?) {
        if (item == null) {
            view.visibility = View.INVISIBLE
            return
        }
        view.setImageResource(item.icon)
        view.setOnClickListener { item.action() }
    }
}

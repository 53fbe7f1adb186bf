/*
 * Draws a circle fitted to the view's shorter side and cuts it into sectors, each with an angle in
 * proportion to its entry's share of the sum of all values. Every sector gets a value text, and an
 * optional white hole covers the centre. The setters only store flags that onDraw reads on its
 * next pass, and none of them calls invalidate.
 */
package chart

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import java.util.Locale
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin

/**
 * A pie chart: one slice per entry of [data], clockwise from the top, each with its value (or its
 * percentage of the whole) written on it.
 */
class PieChart(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    class Description {
        var isEnabled = true
    }

    val description = Description()
    var data: PieData? = null
    private var usePercentValues = false
    private var drawEntryLabels = true
    private var drawHole = true
    private var entryLabelColor = Color.WHITE
    private var entryLabelTextSize = dp(13f)
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textAlign = Paint.Align.CENTER }
    private val bounds = RectF()

    fun setUsePercentValues(enabled: Boolean) {
        usePercentValues = enabled
    }

    fun setDrawEntryLabels(enabled: Boolean) {
        drawEntryLabels = enabled
    }

    /** The chart has no centre text of its own, so there is nothing to turn on or off. */
    fun setDrawCenterText(enabled: Boolean) {
    }

    fun setDrawHoleEnabled(enabled: Boolean) {
        drawHole = enabled
    }

    fun setEntryLabelColor(color: Int) {
        entryLabelColor = color
    }

    /** In dp. */
    fun setEntryLabelTextSize(size: Float) {
        entryLabelTextSize = dp(size)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val set = data?.dataSet ?: return
        val total = set.entries.sumOf { it.value.toDouble() }.toFloat()
        // An empty set, or values that sum to zero or less, draws nothing; this also keeps the
        // divisions below from dividing by zero.
        if (total <= 0f) return
        val radius = min(width, height) / 2f
        val cx = width / 2f
        val cy = height / 2f
        bounds.set(cx - radius, cy - radius, cx + radius, cy + radius)
        // With the hole (radius/2) drawn, text sits at 75% of the radius, inside the visible ring;
        // without it, text sits at 60%.
        val textRadius = radius * if (drawHole) 0.75f else 0.6f
        var angle = -90f
        // Canvas angles grow clockwise from 3 o'clock, so drawing starts at -90, which is 12
        // o'clock. Values 30 and 10 (total 40) give sweeps of 270 and 90 degrees, and each sweep
        // moves the angle on for the next slice.
        set.entries.forEachIndexed { i, entry ->
            val sweep = entry.value / total * 360f
            // Colours repeat by index modulo their count: three slices with two colours use
            // colours 0, 1, 0.
            paint.color = set.colors[i % set.colors.size]
            canvas.drawArc(bounds, angle, sweep, true, paint)
            val mid = Math.toRadians((angle + sweep / 2).toDouble())
            val x = cx + textRadius * cos(mid).toFloat()
            val y = cy + textRadius * sin(mid).toFloat()
            // In percent mode, 30 out of 40 prints as "75.0 %". Locale.US keeps the decimal point
            // a dot.
            val value = if (usePercentValues) entry.value / total * 100f else entry.value
            paint.color = set.valueTextColor
            paint.textSize = dp(13f)
            canvas.drawText(String.format(Locale.US, if (usePercentValues) "%.1f %%" else "%.1f", value), x, y, paint)
            if (drawEntryLabels && entry.label.isNotEmpty()) {
                paint.color = entryLabelColor
                paint.textSize = entryLabelTextSize
                canvas.drawText(entry.label, x, y + entryLabelTextSize, paint)
            }
            angle += sweep
        }
        // The hole is painted after all slices so it covers their centres, always in white.
        if (drawHole) {
            paint.color = Color.WHITE
            canvas.drawCircle(cx, cy, radius / 2, paint)
        }
    }

    private fun dp(value: Float) =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, resources.displayMetrics)
}

package chart

import android.graphics.Color

/** The slices of a pie with the colours they are drawn in (repeated when fewer than slices). */
class PieDataSet(val entries: List<PieEntry>, val label: String) {
    var colors: List<Int> = listOf(Color.GRAY)
    var valueTextColor: Int = Color.BLACK
}

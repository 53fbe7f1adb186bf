package chart

/** One slice of a pie: its value and its label. */
class PieEntry(val value: Float, val label: String)

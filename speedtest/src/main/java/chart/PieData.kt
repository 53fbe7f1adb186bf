package chart

/** What a [PieChart] shows. */
class PieData(val dataSet: PieDataSet)

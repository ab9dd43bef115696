package app.accuracy.model

class ScoreBands {
    var colors: IntArray = intArrayOf()
    var thresholds: IntArray = intArrayOf()
}

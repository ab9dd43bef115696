package model

/**
 * One day of the water history: totalAmount is the day's month (its first millisecond), title the
 * month heading shown above the first day of a month (empty otherwise), record the day's span and
 * hours its hourly records.
 */
class DrinkDayRecord(
    val totalAmount: Long,
    val title: String,
    val record: DrinkRecord,
    val extras: ArrayList<Any>,
    val hours: List<DrinkRecord>
)

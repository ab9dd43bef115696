/*
 * Reads and writes workout rows through a single content provider URI, turning each cursor row
 * into a WorkoutRecord and each WorkoutRecord back into ContentValues. Every read method follows
 * the same steps: query, look up each column index once, walk the cursor building records with
 * WorkoutRecord.fromTime from the row's addTime, report a JSONException for one row and skip it,
 * print any other exception and return what was built, and close the cursor in finally. Writes are
 * upserts keyed on addTime: update first, then insert when the update did not match exactly one
 * row. deleteWorkout only sets a deleted flag, while deleteAll removes rows. The object keeps no
 * state beyond the URI, and getAll, getAllDates, getTotalDistance and queryByDateRange only see
 * rows whose addTime is greater than 0.
 */
package app.data.workout

import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.util.Log
import app.pedometer.data.DateUtil
import app.prefs2.CrashReporter
import app.prefs2.DiagnosticLogger
import app.prefs2.PrefsHelper
import org.json.JSONException
import steptracker.healthandfitness.walkingtracker.pedometer.addworkout.provider.AddWorkoutProvider
import trackmodel.ActivityMetricFactory
import trackmodel.ActivityType
import trackmodel.MetricBounds
import java.util.Calendar

object AddWorkoutDbUtils {
    /**
     * Every query, update, insert and delete below targets this one URI. The selections are the
     * only thing that tells rows apart.
     */
    private val contentUri: Uri = AddWorkoutProvider.CONTENT_URI

    @JvmStatic
    fun getAll(context: Context): ArrayList<WorkoutRecord> {
        val workOutList: ArrayList<WorkoutRecord> = arrayListOf()
        var cursor: Cursor? = null
        try {
            val cr: ContentResolver = context.contentResolver
            // A null projection requests all columns, and the index lookups below depend on that.
            // The selection drops rows whose addTime is 0 or negative.
            val c = cr.query(contentUri, null, "addTime > 0", null, "date desc")
            cursor = c

            // Returning here still runs the finally block; the cursor is null, so close is
            // skipped.
            if (c == null) return workOutList

            // isSupportedDevice only gates debug logging, here and in every method below. It never
            // changes what is read or written.
            val isSupport = PrefsHelper.isSupportedDevice()
            if (isSupport) {
                Log.d("AddWorkoutDbUtils", "getAll: count = ${c.count}")
            }

            // moveToFirst returns false for an empty result, so the do-while never runs and the
            // list stays empty.
            if (c.moveToFirst()) {
                // Indices are resolved once, before the loop, instead of once per row.
                // getColumnIndex gives -1 for a missing column, and the first get call with -1
                // throws. The outer catch then ends the loop with a partial list.
                val rid = c.getColumnIndex("_id")
                val id = c.getColumnIndex("id")
                val date = c.getColumnIndex("date")
                val step = c.getColumnIndex("step")
                val duration = c.getColumnIndex("duration")
                val kcal = c.getColumnIndex("kcal")
                val disMt = c.getColumnIndex("disMt")
                val disImp = c.getColumnIndex("disImp")
                val elevMt = c.getColumnIndex("elevMt")
                val elevImp = c.getColumnIndex("elevImp")
                val speedMt = c.getColumnIndex("speedMt")
                val speedImp = c.getColumnIndex("speedImp")
                val masterType = c.getColumnIndex("masterType")
                val addTime = c.getColumnIndex("addTime")
                val modifyTime = c.getColumnIndex("modifyTime")
                val deleted = c.getColumnIndex("deleted")
                val isUserModifyKcal = c.getColumnIndex("isUserModifyKcal")
                val extraStr1 = c.getColumnIndex("extraStr1")
                val extraStr2 = c.getColumnIndex("extraStr2")
                val extraStr3 = c.getColumnIndex("extraStr3")
                val extraInt1 = c.getColumnIndex("extraInt1")
                val extraInt2 = c.getColumnIndex("extraInt2")
                val extraInt3 = c.getColumnIndex("extraInt3")
                val extraDouble1 = c.getColumnIndex("extraDouble1")
                val extraDouble2 = c.getColumnIndex("extraDouble2")
                val extraDouble3 = c.getColumnIndex("extraDouble3")
                val noteStr = c.getColumnIndex("note")
                do {

                    // _id is the database row id, and it is stored in lastSyncTime below. Callers
                    // that need the row id read it from that field.
                    val rIdValue = c.getLong(rid)
                    // The id column holds the workout id, an Int that is separate from the Long
                    // _id. deleteWorkout and getByIdAndAddTime match on it together with addTime.
                    val idValue = c.getInt(id)
                    val dateValue = c.getLong(date)
                    val stepValue = c.getInt(step)
                    val durationValue = c.getInt(duration)
                    // kcal, the elevations, the speeds and the three extraDouble columns are read
                    // with getFloat, while disMt and disImp use getDouble. If a field type on
                    // WorkoutRecord changes, this reader and the three others below must change
                    // with it.
                    val kcalValue = c.getFloat(kcal)
                    val disMtValue = c.getDouble(disMt)
                    val disImpValue = c.getDouble(disImp)
                    val elevMtValue = c.getFloat(elevMt)
                    val elevImpValue = c.getFloat(elevImp)
                    val speedMtValue = c.getFloat(speedMt)
                    val speedImpValue = c.getFloat(speedImp)
                    val masterTypeValue = c.getInt(masterType)
                    // addTime is the key that the upsert methods match on, and it reaches the
                    // record only through fromTime below.
                    val addTimeValue = c.getLong(addTime)
                    val modifyTimeValue = c.getLong(modifyTime)
                    val deleteValue = c.getInt(deleted)
                    val isUserModifyKcalValue = c.getInt(isUserModifyKcal)
                    val extraStr1Val = c.getString(extraStr1)
                    val extraStr2Val = c.getString(extraStr2)
                    val extraStr3Val = c.getString(extraStr3)
                    val extraInt1Val = c.getInt(extraInt1)
                    val extraInt2Val = c.getInt(extraInt2)
                    val extraInt3Val = c.getInt(extraInt3)
                    val extraDouble1Val = c.getFloat(extraDouble1)
                    val extraDouble2Val = c.getFloat(extraDouble2)
                    val extraDouble3Val = c.getFloat(extraDouble3)
                    val noteStrVal = c.getString(noteStr)

                    try {
                        // fromTime builds the record from the row's addTime, so addTime is not
                        // assigned again below. A JSONException raised while building or filling
                        // the record skips only this row.
                        val d = WorkoutRecord.fromTime(addTimeValue)
                        d.workoutId = idValue
                        d.lastSyncTime = rIdValue
                        d.date = dateValue
                        d.step = stepValue
                        d.duration = durationValue
                        d.kcal = kcalValue
                        d.disMt = disMtValue
                        d.disImp = disImpValue
                        d.elevMt = elevMtValue
                        d.elevImp = elevImpValue
                        d.speedMt = speedMtValue
                        d.speedImp = speedImpValue
                        // Two columns cross over into differently named fields: masterType fills
                        // userModifiedKcal, and isUserModifyKcal fills sourceType. addWorkout and
                        // saveWorkout write them back the same crossed way, so reading a record
                        // and then saving it keeps each value in its original column.
                        d.userModifiedKcal = masterTypeValue
                        d.modifyTime = modifyTimeValue
                        d.deleted = deleteValue
                        d.sourceType = isUserModifyKcalValue
                        d.extraStr1 = extraStr1Val
                        d.extraStr2 = extraStr2Val
                        d.extraStr3 = extraStr3Val
                        d.extraInt1 = extraInt1Val
                        d.extraInt2 = extraInt2Val
                        d.extraInt3 = extraInt3Val
                        d.extraDouble1 = extraDouble1Val
                        d.extraDouble2 = extraDouble2Val
                        d.extraDouble3 = extraDouble3Val
                        d.note = noteStrVal
                        workOutList.add(d)
                        if (isSupport) {
                            Log.d("ftd", "同步 getAll => disMt = $disMtValue | disImp = $disImpValue")
                        }
                    } catch (e: JSONException) {
                        CrashReporter.getInstance().recordException(context, e)
                    }
                } while (c.moveToNext())
            }
        } catch (e: Exception) {
            // Errors outside a single record are printed, not reported to CrashReporter, and the
            // list gathered so far is still returned.
            e.printStackTrace()
        } finally {
            cursor?.close()
        }
        return workOutList
    }

    @JvmStatic
    fun getAllDates(context: Context): LinkedHashSet<Long> {
        val set: LinkedHashSet<Long> = linkedSetOf()
        var cursor: Cursor? = null
        try {
            val cr: ContentResolver = context.contentResolver
            // Only one expression is projected, so the loop reads it by position 0 rather than by
            // column name.
            val c = cr.query(contentUri, arrayOf("distinct date "), "addTime > 0", null, "date desc")
            cursor = c

            // A null cursor gives an empty set; the finally block still runs.
            if (c == null) return set

            if (c.moveToFirst()) {
                do {
                    val dateValue = c.getLong(0)
                    // Each date goes through DateUtil.getDayStart before it is added, and the set
                    // ignores repeats. If two rows give the same value D, D appears once, at the
                    // position of the first (newest) row.
                    set += DateUtil.getDayStart(dateValue)
                } while (c.moveToNext())
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            cursor?.close()
        }
        return set
    }

    @JvmStatic
    fun getTotalDistance(context: Context): Double {
        // With no rows, or a null cursor, the result stays 0.0.
        var sumDis = 0.0
        // Only a saved state of exactly 0 counts as metric. Any other value, including an
        // unexpected one, takes the imperial path.
        val isMetric: Boolean = PrefsHelper.getSavedState(context) == 0
        var cursor: Cursor? = null
        try {
            val cr: ContentResolver = context.contentResolver
            val c = cr.query(
                contentUri,
                arrayOf("id", "disMt", "disImp"),
                "addTime > 0 AND deleted = 0",
                null,
                null
            )
            cursor = c

            if (c != null) {

                val isSupport = PrefsHelper.isSupportedDevice()
                if (isSupport) {
                    Log.d("AddWorkoutDbUtils", "getAll: count = ${c.count}")
                }

                if (c.moveToFirst()) {
                    val id = c.getColumnIndex("id")
                    val disMt = c.getColumnIndex("disMt")
                    val disImp = c.getColumnIndex("disImp")
                    do {
                        val idValue = c.getInt(id)
                        val disMtValue = c.getDouble(disMt)
                        val disImpValue = c.getDouble(disImp)
                        try {
                            // Membership of the row's id in ActivityType.convertibleTypeIds
                            // decides whether its distance goes through
                            // MetricBounds.convertDistance. Other types add their stored value
                            // unchanged. For example, with the imperial setting, a row with disImp
                            // 3.0 and an id outside the set adds exactly 3.0.
                            val isConvertType = ActivityType.convertibleTypeIds().contains(idValue)
                            // 公制取 disMt，英制取 disImp；特定类型还需换算
                            var distance = if (isMetric) disMtValue else disImpValue

                            // Both branches call the same conversion, each with its own pair of
                            // limits: IMPERIAL_MAX_KMH and IMPERIAL_MAX_MPH for imperial, MAX_KPH
                            // and MAX_KM for metric.
                            if (!isMetric) {
                                if (isConvertType) {
                                    distance = MetricBounds.convertDistance(
                                        distance,
                                        ActivityMetricFactory.IMPERIAL_MAX_KMH,
                                        ActivityMetricFactory.IMPERIAL_MAX_MPH,
                                    )
                                }
                            } else {
                                if (isConvertType) {
                                    distance = MetricBounds.convertDistance(
                                        distance,
                                        ActivityMetricFactory.MAX_KPH,
                                        ActivityMetricFactory.MAX_KM,
                                    )
                                }
                            }

                            // A row that throws JSONException before this line adds nothing.
                            // Because the outer catch keeps sumDis, a failure partway through the
                            // cursor returns a partial total rather than 0.
                            sumDis += distance
                        } catch (e: JSONException) {
                            CrashReporter.getInstance().recordException(context, e)
                        }
                    } while (c.moveToNext())
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // Closing in finally covers every exit path, both the normal end and any exception.
            cursor?.close()
        }
        return sumDis
    }

    /**
     * Upserts the record keyed only on addTime. Returns true when exactly one row was updated, or
     * when an insert returned a URI. Any exception is reported to CrashReporter and gives false.
     */
    fun addWorkout(context: Context, workOut: WorkoutRecord): Boolean {
        var success = false
        try {
            // addTime is captured first because it is the match key, and it is added to values
            // only on the insert path.
            val addTime = workOut.addTime
            val isSupport = PrefsHelper.isSupportedDevice()
            if (isSupport) {
                Log.e("AddWorkoutDbUtils", "addWorkout: $workOut")
            }
            val cr: ContentResolver = context.contentResolver
            val values = ContentValues().apply {
                // addTime is left out of these values, so an update never rewrites the key of the
                // matched row. The record's note field is not written by this method.
                put("id", workOut.workoutId)
                put("date", workOut.date)
                put("step", workOut.step)
                put("duration", workOut.duration)
                put("kcal", workOut.kcal)
                put("disMt", workOut.disMt)
                put("disImp", workOut.disImp)
                put("elevMt", workOut.elevMt)
                put("elevImp", workOut.elevImp)
                put("speedMt", workOut.speedMt)
                put("speedImp", workOut.speedImp)
                put("masterType", workOut.userModifiedKcal)
                put("modifyTime", workOut.modifyTime)
                put("deleted", workOut.deleted)
                put("isUserModifyKcal", workOut.sourceType)
                put("extraStr1", workOut.extraStr1)
                put("extraStr2", workOut.extraStr2)
                put("extraStr3", workOut.extraStr3)
                put("extraInt1", workOut.extraInt1)
                put("extraInt2", workOut.extraInt2)
                put("extraInt3", workOut.extraInt3)
                put("extraDouble1", workOut.extraDouble1)
                put("extraDouble2", workOut.extraDouble2)
                put("extraDouble3", workOut.extraDouble3)
            }

            val where = "addTime=?"
            val selectionArgs = arrayOf(addTime.toString())
            // Worked cases for the update count. If it returns 1, the row is updated in place and
            // success is true. If it returns 0, a new row is inserted with addTime. If it returns
            // 3 (duplicates sharing the same addTime), all three are deleted and one fresh row is
            // inserted, leaving a single row for that addTime.
            var rows = cr.update(contentUri, values, where, selectionArgs)
            if (rows > 1) {
                cr.delete(contentUri, where, selectionArgs)
            }
            // rows still holds the update count after the delete, so both the no-match case and
            // the duplicate case reach the insert.
            if (rows != 1) {
                values.put("addTime", addTime)
                val insert = cr.insert(contentUri, values)
                // A null insert result counts as failure. In the duplicate case, the older rows
                // have already been deleted by then.
                if (insert != null) {
                    success = true
                }
            } else {
                success = true
            }
        } catch (e: Exception) {
            // Failures are reported through CrashReporter here, not printed as in the read
            // methods.
            CrashReporter.getInstance().recordException(context, e)
        }
        return success
    }

    /**
     * Marks matching rows with deleted = 1 and stamps modifyTime with the current time instead of
     * removing them. Readers that filter on deleted = 0 stop seeing the record, while getAll still
     * returns it with the flag set.
     */
    fun deleteWorkout(context: Context, workOut: WorkoutRecord): Boolean {
        var success = false
        try {
            val cr = context.contentResolver
            val values = ContentValues().apply {
                put("deleted", 1)
                put("modifyTime", Calendar.getInstance().timeInMillis)
            }
            // A row matches only if its id, addTime and date all equal the record's values. A
            // record whose date was changed in memory but never saved matches no row.
            val whereClause = "id=? AND addTime=? AND date=?"
            val selectionArgs = arrayOf(
                workOut.workoutId.toString(),
                workOut.addTime.toString(),
                workOut.date.toString(),
            )

            val updateRowsNum = cr.update(contentUri, values, whereClause, selectionArgs)
            val isSupport = PrefsHelper.isSupportedDevice()
            if (isSupport) {
                Log.e("AddWorkoutDbUtils", "deleteWorkout: $updateRowsNum")
            }
            // success is true only when exactly one row was updated. No match gives false, and two
            // duplicates also give false even though both were flagged.
            if (updateRowsNum == 1) success = true
        } catch (e: Exception) {
            CrashReporter.getInstance().recordException(context, e)
        }
        return success
    }

    /**
     * With both bounds given, returns live rows whose date lies in the inclusive range, newest
     * first. If either bound is null, it returns every live row and the other bound is ignored.
     */
    fun queryByDateRange(context: Context, start: Long? = null, end: Long? = null): List<WorkoutRecord> {
        val workOutList: MutableList<WorkoutRecord> = mutableListOf()
        var cursor: Cursor? = null
        try {
            val cr = context.contentResolver

            // Both bounds must be non-null to add the date filter; the same test is repeated for
            // param below.
            val where: String = if (start != null && end != null) {
                "addTime > 0 AND date >= ? AND date <= ? AND deleted = 0"
            } else {
                "addTime > 0 AND deleted = 0"
            }

            // start 为 0 时改用固定的最早时间
            val startTimeValue = if (start != null && start != 0L) {
                start
            } else {
                // A start of 0 is replaced only in the two-bound case. With start = 0 and end = E,
                // the filter becomes date >= 1451577601000 AND date <= E. With start = null, no
                // date filter applies and this value is unused.
                1451577601000L
            }

            // The arguments go only with the two-placeholder selection. Both conditions must stay
            // the same test, or the number of arguments will not match the number of placeholders.
            val param: Array<String>? = if (start != null && end != null) {
                arrayOf(startTimeValue.toString(), end.toString())
            } else {
                null
            }
            val isSupport = PrefsHelper.isSupportedDevice()
            if (isSupport) {
                Log.d("AddWorkoutDbUtils", "queryByDateRange: $start - $end")
            }

            // The cursor is assigned directly to the variable closed in finally, so the early
            // return below still closes nothing but a null.
            cursor = cr.query(contentUri, null, where, param, "date desc")
            if (cursor == null) {
                return workOutList
            }
            if (isSupport) {
                Log.d("AddWorkoutDbUtils", "queryByDateRange: count = ${cursor.count}")
            }
            if (cursor.moveToFirst()) {
                val rid = cursor.getColumnIndex("_id")
                val id = cursor.getColumnIndex("id")
                val date = cursor.getColumnIndex("date")
                val step = cursor.getColumnIndex("step")
                val duration = cursor.getColumnIndex("duration")
                val kcal = cursor.getColumnIndex("kcal")
                val disMt = cursor.getColumnIndex("disMt")
                val disImp = cursor.getColumnIndex("disImp")
                val elevMt = cursor.getColumnIndex("elevMt")
                val elevImp = cursor.getColumnIndex("elevImp")
                val speedMt = cursor.getColumnIndex("speedMt")
                val speedImp = cursor.getColumnIndex("speedImp")
                val masterType = cursor.getColumnIndex("masterType")
                val addTime = cursor.getColumnIndex("addTime")
                val modifyTime = cursor.getColumnIndex("modifyTime")
                val deleted = cursor.getColumnIndex("deleted")
                val isUserModifyKcal = cursor.getColumnIndex("isUserModifyKcal")
                val extraStr1 = cursor.getColumnIndex("extraStr1")
                val extraStr2 = cursor.getColumnIndex("extraStr2")
                val extraStr3 = cursor.getColumnIndex("extraStr3")
                val extraInt1 = cursor.getColumnIndex("extraInt1")
                val extraInt2 = cursor.getColumnIndex("extraInt2")
                val extraInt3 = cursor.getColumnIndex("extraInt3")
                val extraDouble1 = cursor.getColumnIndex("extraDouble1")
                val extraDouble2 = cursor.getColumnIndex("extraDouble2")
                val extraDouble3 = cursor.getColumnIndex("extraDouble3")
                val noteStr = cursor.getColumnIndex("note")
                do {
                    val rIdValue = cursor.getLong(rid)
                    val idValue = cursor.getInt(id)
                    val dateValue = cursor.getLong(date)
                    val stepValue = cursor.getInt(step)
                    val durationValue = cursor.getInt(duration)
                    val kcalValue = cursor.getFloat(kcal)
                    val disMtValue = cursor.getDouble(disMt)
                    val disImpValue = cursor.getDouble(disImp)
                    val elevMtValue = cursor.getFloat(elevMt)
                    val elevImpValue = cursor.getFloat(elevImp)
                    val speedMtValue = cursor.getFloat(speedMt)
                    val speedImpValue = cursor.getFloat(speedImp)
                    val masterTypeValue = cursor.getInt(masterType)
                    val addTimeValue = cursor.getLong(addTime)
                    val modifyTimeValue = cursor.getLong(modifyTime)
                    val deleteValue = cursor.getInt(deleted)
                    val isUserModifyKcalValue = cursor.getInt(isUserModifyKcal)
                    val extraStr1Val = cursor.getString(extraStr1)
                    val extraStr2Val = cursor.getString(extraStr2)
                    val extraStr3Val = cursor.getString(extraStr3)
                    val extraInt1Val = cursor.getInt(extraInt1)
                    val extraInt2Val = cursor.getInt(extraInt2)
                    val extraInt3Val = cursor.getInt(extraInt3)
                    val extraDouble1Val = cursor.getFloat(extraDouble1)
                    val extraDouble2Val = cursor.getFloat(extraDouble2)
                    val extraDouble3Val = cursor.getFloat(extraDouble3)
                    val noteStrVal = cursor.getString(noteStr)

                    try {
                        // Record building matches getAll field for field, including _id going to
                        // lastSyncTime and the crossed masterType and isUserModifyKcal mapping.
                        val d = WorkoutRecord.fromTime(addTimeValue)
                        d.workoutId = idValue
                        d.lastSyncTime = rIdValue
                        d.date = dateValue
                        d.step = stepValue
                        d.duration = durationValue
                        d.kcal = kcalValue
                        d.disMt = disMtValue
                        d.disImp = disImpValue
                        d.elevMt = elevMtValue
                        d.elevImp = elevImpValue
                        d.speedMt = speedMtValue
                        d.speedImp = speedImpValue
                        d.userModifiedKcal = masterTypeValue
                        d.modifyTime = modifyTimeValue
                        d.deleted = deleteValue
                        d.sourceType = isUserModifyKcalValue
                        d.extraStr1 = extraStr1Val
                        d.extraStr2 = extraStr2Val
                        d.extraStr3 = extraStr3Val
                        d.extraInt1 = extraInt1Val
                        d.extraInt2 = extraInt2Val
                        d.extraInt3 = extraInt3Val
                        d.extraDouble1 = extraDouble1Val
                        d.extraDouble2 = extraDouble2Val
                        d.extraDouble3 = extraDouble3Val
                        d.note = noteStrVal
                        workOutList += d
                        if (isSupport) {
                            // These diagnostic lines re-read disMt and disImp with getFloat beside
                            // the Double values, so both readings of the same columns appear in
                            // the log. They run only when isSupportedDevice is true.
                            DiagnosticLogger.getInstance().logError("ftd", "query=> disMt = $disMtValue | disImp = $disImpValue")
                            DiagnosticLogger.getInstance().logError("qtd", "query=> disMtF = ${cursor.getFloat(disMt)} | disImpF = ${cursor.getFloat(disImp)}")
                        }
                    } catch (e: JSONException) {
                        CrashReporter.getInstance().recordException(context, e)
                    }
                } while (cursor.moveToNext())
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            cursor?.close()
        }
        // Any exception outside a single record returns the records gathered up to that point.
        return workOutList
    }

    /**
     * Looks up a live row by both id and addTime and returns the first match that builds without a
     * JSONException. It returns null when the cursor is null, nothing matches, every match fails,
     * or another exception occurs.
     */
    fun getByIdAndAddTime(context: Context, id: Int, addTime: Long): WorkoutRecord? {
        var d: WorkoutRecord? = null
        var cursor: Cursor? = null
        try {
            val cr = context.contentResolver
            val isSupport = PrefsHelper.isSupportedDevice()
            if (isSupport) {
                Log.d("AddWorkoutDbUtils", "queryAddWorkOutBy_AdTime: $id $addTime")
            }
            val where = "id=? AND addTime=? AND deleted = 0"
            val param = arrayOf(
                id.toString(),
                addTime.toString()
            )
            // If several rows match, sorting by date desc makes the newest one the first
            // candidate.
            cursor = cr.query(contentUri, null, where, param, "date desc")
            if (cursor == null) {
                return d
            }
            if (isSupport) {
                Log.d("AddWorkoutDbUtils", "queryByDateRange: count = ${cursor.count}")
            }
            if (cursor.moveToFirst()) {
                val rid = cursor.getColumnIndex("_id")
                val idIndex = cursor.getColumnIndex("id")
                val date = cursor.getColumnIndex("date")
                val step = cursor.getColumnIndex("step")
                val duration = cursor.getColumnIndex("duration")
                val kcal = cursor.getColumnIndex("kcal")
                val disMt = cursor.getColumnIndex("disMt")
                val disImp = cursor.getColumnIndex("disImp")
                val elevMt = cursor.getColumnIndex("elevMt")
                val elevImp = cursor.getColumnIndex("elevImp")
                val speedMt = cursor.getColumnIndex("speedMt")
                val speedImp = cursor.getColumnIndex("speedImp")
                val masterType = cursor.getColumnIndex("masterType")
                val addTime = cursor.getColumnIndex("addTime")
                val modifyTime = cursor.getColumnIndex("modifyTime")
                val deleted = cursor.getColumnIndex("deleted")
                val isUserModifyKcal = cursor.getColumnIndex("isUserModifyKcal")
                val extraStr1 = cursor.getColumnIndex("extraStr1")
                val extraStr2 = cursor.getColumnIndex("extraStr2")
                val extraStr3 = cursor.getColumnIndex("extraStr3")
                val extraInt1 = cursor.getColumnIndex("extraInt1")
                val extraInt2 = cursor.getColumnIndex("extraInt2")
                val extraInt3 = cursor.getColumnIndex("extraInt3")
                val extraDouble1 = cursor.getColumnIndex("extraDouble1")
                val extraDouble2 = cursor.getColumnIndex("extraDouble2")
                val extraDouble3 = cursor.getColumnIndex("extraDouble3")
                val noteStr = cursor.getColumnIndex("note")

                // 返回第一条能成功解析的记录
                do {
                    val rIdValue = cursor.getLong(rid)
                    val idValue = cursor.getInt(idIndex)
                    val dateValue = cursor.getLong(date)
                    val stepValue = cursor.getInt(step)
                    val durationValue = cursor.getInt(duration)
                    val kcalValue = cursor.getFloat(kcal)
                    val disMtValue = cursor.getDouble(disMt)
                    val disImpValue = cursor.getDouble(disImp)
                    val elevMtValue = cursor.getFloat(elevMt)
                    val elevImpValue = cursor.getFloat(elevImp)
                    val speedMtValue = cursor.getFloat(speedMt)
                    val speedImpValue = cursor.getFloat(speedImp)
                    val masterTypeValue = cursor.getInt(masterType)
                    val addTimeValue = cursor.getLong(addTime)
                    val modifyTimeValue = cursor.getLong(modifyTime)
                    val deleteValue = cursor.getInt(deleted)
                    val isUserModifyKcalValue = cursor.getInt(isUserModifyKcal)
                    val extraStr1Val = cursor.getString(extraStr1)
                    val extraStr2Val = cursor.getString(extraStr2)
                    val extraStr3Val = cursor.getString(extraStr3)
                    val extraInt1Val = cursor.getInt(extraInt1)
                    val extraInt2Val = cursor.getInt(extraInt2)
                    val extraInt3Val = cursor.getInt(extraInt3)
                    val extraDouble1Val = cursor.getFloat(extraDouble1)
                    val extraDouble2Val = cursor.getFloat(extraDouble2)
                    val extraDouble3Val = cursor.getFloat(extraDouble3)
                    val noteStrVal = cursor.getString(noteStr)

                    try {
                        val record = WorkoutRecord.fromTime(addTimeValue)
                        record.workoutId = idValue
                        record.lastSyncTime = rIdValue
                        record.date = dateValue
                        record.step = stepValue
                        record.duration = durationValue
                        record.kcal = kcalValue
                        record.disMt = disMtValue
                        record.disImp = disImpValue
                        record.elevMt = elevMtValue
                        record.elevImp = elevImpValue
                        record.speedMt = speedMtValue
                        record.speedImp = speedImpValue
                        record.userModifiedKcal = masterTypeValue
                        record.modifyTime = modifyTimeValue
                        record.deleted = deleteValue
                        record.sourceType = isUserModifyKcalValue
                        record.extraStr1 = extraStr1Val
                        record.extraStr2 = extraStr2Val
                        record.extraStr3 = extraStr3Val
                        record.extraInt1 = extraInt1Val
                        record.extraInt2 = extraInt2Val
                        record.extraInt3 = extraInt3Val
                        record.extraDouble1 = extraDouble1Val
                        record.extraDouble2 = extraDouble2Val
                        record.extraDouble3 = extraDouble3Val
                        record.note = noteStrVal
                        d = record
                        // break leaves the do-while at the first success, so later duplicate rows
                        // are never read. A JSONException instead falls through to moveToNext and
                        // tries the next match.
                        break
                    } catch (e: JSONException) {
                        CrashReporter.getInstance().recordException(context, e)
                    }
                } while (cursor.moveToNext())
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            cursor?.close()
        }
        return d
    }

    /**
     * Matches the argument named id against the _id column and ignores deleted rows. Returns the
     * first row that builds, or null in the same cases as getByIdAndAddTime.
     */
    fun getByAddTime(context: Context, id: Long): WorkoutRecord? {
        var d: WorkoutRecord? = null
        var cursor: Cursor? = null
        try {
            val cr = context.contentResolver
            val isSupport = PrefsHelper.isSupportedDevice()
            if (isSupport) {
                Log.d("AddWorkoutDbUtils", "queryAddWorkOutBy_id: $id")
            }
            val where = "_id=? AND deleted = 0"
            val param = arrayOf(
                id.toString()
            )
            cursor = cr.query(contentUri, null, where, param, "date desc")
            if (cursor == null) {
                return d
            }
            if (isSupport) {
                Log.d("AddWorkoutDbUtils", "queryByDateRange: count = ${cursor.count}")
            }
            if (cursor.moveToFirst()) {
                // _id is not looked up here because its value is already known from the argument.
                val idIndex = cursor.getColumnIndex("id")
                val date = cursor.getColumnIndex("date")
                val step = cursor.getColumnIndex("step")
                val duration = cursor.getColumnIndex("duration")
                val kcal = cursor.getColumnIndex("kcal")
                val disMt = cursor.getColumnIndex("disMt")
                val disImp = cursor.getColumnIndex("disImp")
                val elevMt = cursor.getColumnIndex("elevMt")
                val elevImp = cursor.getColumnIndex("elevImp")
                val speedMt = cursor.getColumnIndex("speedMt")
                val speedImp = cursor.getColumnIndex("speedImp")
                val masterType = cursor.getColumnIndex("masterType")
                val addTime = cursor.getColumnIndex("addTime")
                val modifyTime = cursor.getColumnIndex("modifyTime")
                val deleted = cursor.getColumnIndex("deleted")
                val isUserModifyKcal = cursor.getColumnIndex("isUserModifyKcal")
                val extraStr1 = cursor.getColumnIndex("extraStr1")
                val extraStr2 = cursor.getColumnIndex("extraStr2")
                val extraStr3 = cursor.getColumnIndex("extraStr3")
                val extraInt1 = cursor.getColumnIndex("extraInt1")
                val extraInt2 = cursor.getColumnIndex("extraInt2")
                val extraInt3 = cursor.getColumnIndex("extraInt3")
                val extraDouble1 = cursor.getColumnIndex("extraDouble1")
                val extraDouble2 = cursor.getColumnIndex("extraDouble2")
                val extraDouble3 = cursor.getColumnIndex("extraDouble3")
                val noteStr = cursor.getColumnIndex("note")

                // 返回第一条能成功解析的记录
                do {
                    val idValue = cursor.getInt(idIndex)
                    val dateValue = cursor.getLong(date)
                    val stepValue = cursor.getInt(step)
                    val durationValue = cursor.getInt(duration)
                    val kcalValue = cursor.getFloat(kcal)
                    val disMtValue = cursor.getDouble(disMt)
                    val disImpValue = cursor.getDouble(disImp)
                    val elevMtValue = cursor.getFloat(elevMt)
                    val elevImpValue = cursor.getFloat(elevImp)
                    val speedMtValue = cursor.getFloat(speedMt)
                    val speedImpValue = cursor.getFloat(speedImp)
                    val masterTypeValue = cursor.getInt(masterType)
                    val addTimeValue = cursor.getLong(addTime)
                    val modifyTimeValue = cursor.getLong(modifyTime)
                    val deleteValue = cursor.getInt(deleted)
                    val isUserModifyKcalValue = cursor.getInt(isUserModifyKcal)
                    val extraStr1Val = cursor.getString(extraStr1)
                    val extraStr2Val = cursor.getString(extraStr2)
                    val extraStr3Val = cursor.getString(extraStr3)
                    val extraInt1Val = cursor.getInt(extraInt1)
                    val extraInt2Val = cursor.getInt(extraInt2)
                    val extraInt3Val = cursor.getInt(extraInt3)
                    val extraDouble1Val = cursor.getFloat(extraDouble1)
                    val extraDouble2Val = cursor.getFloat(extraDouble2)
                    val extraDouble3Val = cursor.getFloat(extraDouble3)
                    val noteStrVal = cursor.getString(noteStr)

                    try {
                        val record = WorkoutRecord.fromTime(addTimeValue)
                        record.workoutId = idValue
                        // lastSyncTime receives the argument itself, which equals the row's _id
                        // because the where clause matched on it. The other readers take the same
                        // value from the cursor.
                        record.lastSyncTime = id
                        record.date = dateValue
                        record.step = stepValue
                        record.duration = durationValue
                        record.kcal = kcalValue
                        record.disMt = disMtValue
                        record.disImp = disImpValue
                        record.elevMt = elevMtValue
                        record.elevImp = elevImpValue
                        record.speedMt = speedMtValue
                        record.speedImp = speedImpValue
                        record.userModifiedKcal = masterTypeValue
                        record.modifyTime = modifyTimeValue
                        record.deleted = deleteValue
                        record.sourceType = isUserModifyKcalValue
                        record.extraStr1 = extraStr1Val
                        record.extraStr2 = extraStr2Val
                        record.extraStr3 = extraStr3Val
                        record.extraInt1 = extraInt1Val
                        record.extraInt2 = extraInt2Val
                        record.extraInt3 = extraInt3Val
                        record.extraDouble1 = extraDouble1Val
                        record.extraDouble2 = extraDouble2Val
                        record.extraDouble3 = extraDouble3Val
                        record.note = noteStrVal
                        d = record
                        break
                    } catch (e: JSONException) {
                        CrashReporter.getInstance().recordException(context, e)
                    }
                } while (cursor.moveToNext())
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            cursor?.close()
        }
        return d
    }

    /**
     * Performs the same addTime-keyed upsert as addWorkout, with the same columns and the same
     * outcomes, but without the debug log of the record. If the columns change, the two methods
     * must be changed together.
     */
    fun saveWorkout(context: Context, workOut: WorkoutRecord): Boolean {
        var success = false
        try {
            val cr = context.contentResolver

            val values = ContentValues().apply {
                put("id", workOut.workoutId)
                put("date", workOut.date)
                put("step", workOut.step)
                put("duration", workOut.duration)
                put("kcal", workOut.kcal)
                put("disMt", workOut.disMt) // mt
                put("disImp", workOut.disImp) // imp
                put("elevMt", workOut.elevMt) // mt
                put("elevImp", workOut.elevImp) // imp
                put("speedMt", workOut.speedMt) // mt
                put("speedImp", workOut.speedImp) // imp
                put("masterType", workOut.userModifiedKcal)
                put("modifyTime", workOut.modifyTime)
                put("isUserModifyKcal", workOut.sourceType)
                put("deleted", workOut.deleted)
                put("extraStr1", workOut.extraStr1)
                put("extraStr2", workOut.extraStr2)
                put("extraStr3", workOut.extraStr3)
                put("extraInt1", workOut.extraInt1)
                put("extraInt2", workOut.extraInt2)
                put("extraInt3", workOut.extraInt3)
                put("extraDouble1", workOut.extraDouble1)
                put("extraDouble2", workOut.extraDouble2)
                put("extraDouble3", workOut.extraDouble3)
            }

            val where = "addTime=?"

            val selectionArgs = arrayOf(workOut.addTime.toString())
            // The cases match addWorkout. One updated row means success. Zero, or more than one,
            // leads to an insert, and in the more-than-one case every row with that addTime is
            // deleted first.
            val rows = cr.update(contentUri, values, where, selectionArgs)

            if (rows > 1) {
                cr.delete(contentUri, where, selectionArgs)
            }

            if (rows != 1) {
                values.put("addTime", workOut.addTime)
                val insertUri = cr.insert(contentUri, values)
                if (insertUri != null) // 这是增加一条数据到表里
                {
                    success = true
                }
            } else {
                success = true
            }
        } catch (e: Exception) {
            CrashReporter.getInstance().recordException(context, e)
        }
        return success
    }

    /**
     * Passes a null selection and null arguments, asking the provider to remove every row. Unlike
     * deleteWorkout, it does not set the deleted flag. It returns nothing, so a failure shows up
     * only as a printed stack trace.
     */
    fun deleteAll(context: Context) {
        try {
            val where: String? = null
            val selectionArgs: Array<String>? = null
            val cr: ContentResolver = context.contentResolver
            cr.delete(contentUri, where, selectionArgs)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

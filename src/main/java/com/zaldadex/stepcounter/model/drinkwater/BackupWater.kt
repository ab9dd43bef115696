/*
 * Bundles a list of records and a list of goals into one Serializable value, and builds its text
 * form from decoded labels and both lists.
 */
package com.zaldadex.stepcounter.model.drinkwater

import androidx.annotation.Keep

import java.io.Serializable

import app.resource.StringDecoder

import app.record.DailyGoal as WaterGoal
import app.record.HourlyStepRecord as WaterRecord

@Keep
data class BackupWater(var records:List<WaterRecord>,var goals:List<WaterGoal>) :
    Serializable {
    override fun toString(): String {
        // Each list is printed by its own toString after a decoded label, and a closing
        // parenthesis ends the text.
        return StringDecoder.decode("MWEXawdwPmEaZRUoFGUMbxVkQj0=", "testflag") + records + StringDecoder.decode("XyATbxNsGj0=", "testflag") + goals + ")"
    }
}

package com.zaldadex.stepcounter.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import drink.DrinkDataUtils
import helper.AppLauncher
import steptracker.healthandfitness.walkingtracker.pedometer.R

/** A list of settings; type 3 is the water tracker's: its unit, switched by a tap. */
class SettingListActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_setting_list)
        val unitView = findViewById<TextView>(R.id.tv_water_unit)!!
        unitView.text = DrinkDataUtils.getUnit(this)
        unitView.setOnClickListener {
            AppLauncher.getSelectedTime(this, if (AppLauncher.getSelectedTime(this, null) == 1L) 0L else 1L)
            unitView.text = DrinkDataUtils.getUnit(this)
        }
    }

    companion object {
        const val EXTRA_TYPE = "type"

        @JvmStatic
        fun open(context: Context, type: Int) {
            context.startActivity(Intent(context, SettingListActivity::class.java).putExtra(EXTRA_TYPE, type))
        }
    }
}

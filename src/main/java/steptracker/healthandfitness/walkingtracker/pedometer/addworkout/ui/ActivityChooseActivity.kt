package steptracker.healthandfitness.walkingtracker.pedometer.addworkout.ui

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.pedometer.data.ThemeManager
import app.resource.StringDecoder
import com.zaldadex.stepcounter.activity.AddActivityActivity
import addworkout.listeners.TypedEntry
import analytics.Analytics
import app.prefs2.RecentActivityStore
import app.prefs2.CollectionUtils
import pedometer.stepcounter.calorieburner.pedometerforwalking.activity.BaseAdActivity
import steptracker.healthandfitness.walkingtracker.pedometer.R

class ActivityChooseActivity : BaseAdActivity() {

    private var clicked: Boolean = false

    private var closeView: View? = null
    private var recyclerView: RecyclerView? = null

    override fun getPageName(): String =
        StringDecoder.decode("", "")

    override fun useAlternateTheme(): Boolean = true

    fun setClicked(value: Boolean) {
        clicked = value
    }

    private fun setupList(context: Context) {
        val adapter = ChooseActivityAdapter { typedEntry ->
            this.setClicked(true)
            val item = typedEntry.item ?: return@ChooseActivityAdapter
            RecentActivityStore.saveRecentActivity(this@ActivityChooseActivity, item)
            AddActivityActivity.start(context, item)
            this@ActivityChooseActivity.finish()
        }
        recyclerView?.let {
            it.layoutManager = LinearLayoutManager(context)
            it.adapter = adapter
        }

        val allKeys = mutableListOf<TypedEntry>()
        val recentEntries = RecentActivityStore.loadRecentActivities(context)
            .map { TypedEntry(item = it) }
        // The recent section is only shown when there are recent entries
        if (CollectionUtils.isNotEmpty(recentEntries)) {
            val title = context.getString(R.string.recent_activities)
            allKeys.add(TypedEntry(type = TYPE_HEADER, label = title))
            allKeys.addAll(recentEntries)
        }

        allKeys.add(TypedEntry(type = TYPE_HEADER, label = context.getString(R.string.default_activities)))

        RecentActivityStore.getDefaultActivities(context)
            .map { TypedEntry(item = it) }
            .forEach {
                allKeys.add(it)
            }

        allKeys.add(TypedEntry(type = TYPE_HEADER, label = context.getString(R.string.all_activities)))
        RecentActivityStore.getSortedActivities(context).map {
            TypedEntry(item = it)
        }.forEach { allKeys.add(it) }
        adapter.setNewData(allKeys)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_choose_activity)
        overridePendingTransition(R.anim.activity_bottom_in, R.anim.activity_bottom_out)
        setupWindow()

        recyclerView = findViewById(R.id.recyclerView)
        closeView = findViewById(R.id.fl_close)
        closeView?.setOnClickListener { finish() }

        intent.getBooleanExtra(StringDecoder.decode("", ""), false)

        setupList(this)
        if (RecentActivityStore.isLocationEnabled(this)) {
            RecentActivityStore.clearStreakShown(this@ActivityChooseActivity)
            Analytics.logEvent(
                this,
                StringDecoder.decode("", ""), StringDecoder.decode("", "")
            )

        } else {
            Analytics.logEvent(
                this,
                StringDecoder.decode("", ""), StringDecoder.decode("", "")
            )
        }



    }



    private fun setupWindow() {
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        try {
            val decorView = window.decorView
            window?.statusBarColor = Color.TRANSPARENT
            window?.setBackgroundDrawableResource(R.drawable.shape_trans_act_bg)
            val isDarkTheme = ThemeManager.ComponentHolder.get(this).isDarkTheme()
            val systemUiVisibility = decorView.systemUiVisibility
            val i = if (isDarkTheme) {
                systemUiVisibility
            } else {
                systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            }
            decorView.systemUiVisibility = i
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (!clicked) {
            Analytics.logEvent(
                this,
                StringDecoder.decode("", ""), StringDecoder.decode("", "")
            )
        }
    }


    companion object {
        fun start(activity: androidx.fragment.app.FragmentActivity) {
            activity.startActivity(Intent(activity, ActivityChooseActivity::class.java))
        }

        fun startWithExtra(activity: androidx.fragment.app.FragmentActivity, extra: Boolean) {
            val intent = Intent(activity, ActivityChooseActivity::class.java)
            intent.putExtra(StringDecoder.decode("", ""), extra)
            activity.startActivity(intent)
        }
    }


}

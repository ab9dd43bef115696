/*
 * Shows a paged history of daily drink totals in a RecyclerView, whose header holds today's drink
 * card, an empty-state panel and a water-reminder switch area. onCreate binds views, sets up the
 * toolbar and reminder mode, then calls initView, which builds the first five non-empty days off
 * the main thread and turns on paging only when a full page came back. Each further page is built
 * by loadDataAsync, starting after the adapter's last entry. Local broadcasts and a day-change
 * broadcast become WeakHandler messages: 1 rebuilds from today, 2 pushes the selected time into
 * the adapter, and 3 opens a record dialog. onDestroy cancels the load and tears down these
 * receivers.
 */
package com.zaldadex.stepcounter.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.os.Message
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zaldadex.stepcounter.adapter.DrinkDetailAdapter
import app.ads.control.ReminderConfig
import common.lib.base.time.TimeUtils
import model.DrinkDayRecord
import model.DrinkRecord
import analytics.EventTracker
import app.resource.StringDecoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import drink.DrinkDataManager
import pedometer.stepcounter.calorieburner.pedometerforwalking.activity.BaseActivity
import pedometer.stepcounter.calorieburner.pedometerforwalking.view.drinkwater.DailyDrinkView
import app.config.AppConstants as AppConfig
import steptracker.healthandfitness.walkingtracker.pedometer.R
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import com.zaldadex.stepcounter.common.helper.ActBroadCastReceiver
import com.zaldadex.stepcounter.common.helper.WeakHandler
import helper.AppLauncher
import helper.Reporter
import helper.ToolbarUtils
import dialog.RecordDialog
import lib.step.core.common.utils.DimenUtils
import pedometer.stepcounter.calorieburner.pedometerforwalking.listener.SafeClickListener as ClickListener
import locale.LocaleManager
import theme.ThemeHelper
import analytics.Analytics
import analytics.EventName
import analytics.EventPage
import java.util.ArrayList
import java.util.Locale

class DrinkDetailActivity : BaseActivity(), ActBroadCastReceiver.Callback, WeakHandler.HandlerCallback {

    /**
     * Both values are decoded once, when the class is first loaded, with the same StringDecoder
     * key used everywhere else in this class.
     */
    companion object {
        @JvmField
        val SOURCE_KEY = StringDecoder.decode("N3IdbhlEDHQPaQtBBXQGdg50eQ==", "testflag")
        @JvmField
        val SOURCE_VALUE = StringDecoder.decode("FXIbbS1jBWkNazhuCXQGZg5jUHRbb24=", "testflag")
    }

    /**
     * The adapter is lazy and is first touched inside initView before this field is reassigned, so
     * it is built around this empty list; real data reaches it later through setNewData and
     * addData.
     */
    private var items: List<DrinkDayRecord> = ArrayList()

    /**
     * Its data list, not items, is what updateEmptyView and loadDataAsync read, so it is the
     * source of truth once loading has started.
     */
    val adapter: DrinkDetailAdapter by lazy {
        DrinkDetailAdapter(items)
    }

    /**
     * Created in onCreate only after initView; onDestroy checks isInitialized before unregistering
     * it.
     */
    private lateinit var receiverRegistry: ActBroadCastReceiver<DrinkDetailActivity>
    /**
     * Holds the initView coroutine so onDestroy can cancel a first load that is still running.
     */
    private var loadJob: Job? = null
    /**
     * Assigned in onCreate after initView is called; onReceive and DayChangeReceiver post to it,
     * and onDestroy clears its pending callbacks.
     */
    private lateinit var messageHandler: WeakHandler<DrinkDetailActivity>
    /**
     * Kept so onDestroy can unregister the exact instance that registerDayChangeReceiver passed to
     * AppLauncher.
     */
    private var dayChangeReceiver: BroadcastReceiver? = null

    private lateinit var recyclerView: RecyclerView
    private lateinit var toolbar: Toolbar

    /**
     * These header views stay null until setupHeaderView inflates the header, so every user
     * null-checks them.
     */
    private var emptyView: View? = null
    private var dailyDrinkView: DailyDrinkView? = null
    private var notificationSwitchArea: View? = null
    private var waterReminderArea: View? = null
    private var reminderSwitch: SwitchCompat? = null

    private var source: String = ""
    private val logTag =StringDecoder.decode("N3IdbhlEDHQPaQtBBXQGdg50SD4=", "testflag")
    /**
     * Runs inside initView before any day data is loaded, so updateEmptyView sees an empty adapter
     * here and shows the empty panel until setNewData replaces the list.
     */
    private fun setupHeaderView() {
        // 添加头部view
        val headerView = LayoutInflater.from(this).inflate(R.layout.layout_item_drink, null)

        emptyView = headerView.findViewById(R.id.ly_empty)
        // The empty panel's title is set to today's formatted date at the moment the header is
        // inflated.
        emptyView?.findViewById<TextView>(R.id.tvMonthTitle)?.text = TimeUtils.formatDate(System.currentTimeMillis())
        updateEmptyView()

        dailyDrinkView = headerView.findViewById(R.id.drinkCardView)

        notificationSwitchArea = headerView.findViewById(R.id.fl_notification_switch_area)
        waterReminderArea = headerView.findViewById(R.id.cstl_water_reminder_onoff)
        reminderSwitch = headerView.findViewById(R.id.sc_button)

        adapter.setHeaderView(headerView)

        reminderSwitch?.setOnClickListener(object : ClickListener() {
            override fun onSafeClick(v: View?) {
                // The switch is turned back off at once, so it never stays checked here; the real
                // reminder state is reflected when onResume runs updateReminderVisibility after
                // ReminderActivity returns.
                reminderSwitch?.isChecked = false
                ReminderActivity.start(
                    this@DrinkDetailActivity,
                    1,
                    StringDecoder.decode("FXIbbS1hHHQBXxN1FG4wb24=", "testflag")
                )
            }
        })
        updateReminderVisibility()
    }

    /**
     * Does nothing until both header areas exist. Both areas are hidden only when reminders are
     * enabled and the stored flag is true. Since that flag defaults to false, a user who has
     * enabled reminders but never had the flag stored still sees the areas.
     */
    private fun updateReminderVisibility(){
        // 提醒已开启且该设置项为true时隐藏，否则显示
        val noArea = notificationSwitchArea
        val reminderArea = waterReminderArea
        if (noArea != null && reminderArea != null) {
            val flag = AppLauncher.isReminderEnabled(this)
            if (!flag || !AppLauncher.getBoolean(
                    this,
                    StringDecoder.decode("GGUNXwBlBGkAZAJyOXcOdAJybnNFaStjaA==", "testflag"),
                    false
                )
            ) {
                reminderArea.visibility = View.VISIBLE
                noArea.visibility = View.VISIBLE
            } else {
                reminderArea.visibility = View.GONE
                noArea.visibility = View.GONE
            }
            dailyDrinkView?.refresh()
        }
    }

    override fun getPageName(): String {
        return StringDecoder.decode("lpbp5sK0jI7o5eiyjq7f5dqV1pW-6cKi", "testflag")
    }

    private fun bindViews() {
        recyclerView = findViewById(R.id.recyclerView)!!
        toolbar = findViewById(R.id.toolbar)!!
    }

    /**
     * Synchronized on the activity, so builds running at the same time from initView's Default
     * dispatcher and from doAsync threads run their queries one at a time.
     */
    @Synchronized
    private fun queryAmount(startTime: Long, endTime: Long): Float {
        logDebug(StringDecoder.decode("FGUAQR5sO2UNbxVkXHMbYRV0IA==", "testflag") + "" + startTime + StringDecoder.decode("Uy0g", "testflag") + endTime)
        return DrinkDataManager.get(this).sumAmount(startTime, endTime)
    }

    /**
     * With last null the walk starts at today's day start; otherwise it starts at the day start
     * one day after last's record endTime. It stops at the day start of the summary's firstDay and
     * skips days whose total is zero. It returns early once limit entries are collected, so limit
     * 5 yields at most five non-empty days per call.
     */
    private fun buildDrinkItems(last: DrinkDayRecord?, limit: Int): List<DrinkDayRecord> {
        val currentDayStartTime = TimeUtils.startOfDay(System.currentTimeMillis())

        val startDayTime = TimeUtils.getDayStart(
            last?.record?.endTime?.let {
                TimeUtils.addDays(
                    it,
                    1
                )
            } ?: currentDayStartTime)

        val c = getDrinkSummary()
        val endDayTime = TimeUtils.getDayStart(c.firstDay)

        val resultList = ArrayList<DrinkDayRecord>()

        var dayStartTime = startDayTime
        var prevDay: DrinkDayRecord? = null

        logDebug(StringDecoder.decode("FGUAQR5sOmkDcAtlMWUKay5uV29BOn9vGGQAcwdXG3IYbwF0UiA=", "testflag") + c)
        // Read once per build, so every record built in this call is computed against the same
        // selected time.
        val selectedTime = AppLauncher.getSelectedTime(this, null)
        logDebug(StringDecoder.decode("FGUAQR5sOmkDcAtlMWUKay5uV29BOiA=", "testflag") + dayStartTime + StringDecoder.decode("Uy0g", "testflag") + endDayTime)


        while (dayStartTime >= endDayTime) {
            val dayEndTime = TimeUtils.endOfDay(dayStartTime)


            // toInt truncates the float sum, so a day totalling 0.7 counts as 0 and gets no entry.
            val amount = queryAmount(dayStartTime, dayEndTime).toInt()
            if (amount != 0) {

                val dayId = TimeUtils.dayId(dayStartTime)

                // On the first entry of a call the comparison value comes from last's totalAmount
                // (0 when last is null); after that it comes from the entry just built.
                val lastDayId =
                    if (prevDay == null) {
                        last?.totalAmount ?: 0L
                    } else {
                        prevDay.totalAmount
                    }
                val summary = DrinkRecord()
                summary.startTime = dayStartTime
                summary.endTime = dayEndTime
                var list =
                    buildRecordsForDay(dayStartTime, selectedTime)
                // A date title is given only when dayId differs from that comparison value;
                // otherwise the entry carries an empty title.
                prevDay = if (dayId != lastDayId) {
                    DrinkDayRecord(dayId, TimeUtils.formatDate(dayId), summary, ArrayList(), list)
                } else {
                    DrinkDayRecord(dayId, "", summary, ArrayList(), list)
                }
                resultList.add(prevDay)

                if (resultList.size == limit) {
                    return resultList
                }
            }

            // The cursor moves through TimeUtils.nextDay whether or not the day produced an entry,
            // so empty days are passed over rather than retried.
            dayStartTime = TimeUtils.nextDay(dayStartTime, 1)
        }

        return resultList
    }

    private fun getDrinkSummary():DrinkRecord{
        return DrinkDataManager.get(this).todayRecord
    }
    @Synchronized
    private fun getDrinkRecordByEndTime(endTime:Long):DrinkRecord{
        return DrinkDataManager.get(this).findRecord(endTime)
    }
    /**
     * For each entry of the day, the record ending at entry.last is fetched, then its start, end
     * and amount are overwritten in place: the bounds come from the entry, and the amount is
     * recomputed for selectedTime.
     */
    private fun buildRecordsForDay(dayStartTime: Long, selectedTime: Long): List<DrinkRecord> {
        val entries =  TimeUtils.getEntries(dayStartTime)
        val list = ArrayList<DrinkRecord>()
        for (entry in entries){

            var c = getDrinkRecordByEndTime(entry.last)
            c.startTime = entry.first
            c.endTime = entry.last
            c.amount = c.computeAmount(selectedTime)
            list.add(c)

            logDebug(StringDecoder.decode("FGUAVxdlAkQPeRRXCXIEbxJ0QklcZjA6IA==", "testflag") + dayStartTime + StringDecoder.decode("Uy0g", "testflag") + entry.first + StringDecoder.decode("Uy0g", "testflag") + entry.last)
        }
        return list
    }

    /**
     * Paging builds the next page from the adapter's last item, so it depends on the adapter
     * already holding data; paging is only switched on after at least five items were set.
     */
    private fun loadDataAsync() {
        doAsync {

            val lastItem: DrinkDayRecord = adapter.data.get(adapter.data.size - 1)

            val newDataList = buildDrinkItems(lastItem, 5)
            uiThread {
                try {
                    // An empty page calls loadMoreEnd(true), which ends paging; a non-empty page
                    // is appended and the loading footer is completed.
                    if (newDataList.size > 0) {
                        adapter.addData(newDataList)
                        adapter.loadMoreComplete()
                    } else {
                        adapter.loadMoreEnd(true)
                    }

                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

        }
    }

    /**
     * Runs on lifecycleScope, so the coroutine is tied to the activity's lifecycle. The layout
     * manager, adapter and header are attached before the data build is moved to
     * Dispatchers.Default, and the result is applied back on the main thread.
     */
    fun initView() {
        loadJob = lifecycleScope.launch {
            recyclerView.layoutManager = LinearLayoutManager(this@DrinkDetailActivity)

            adapter.closeLoadAnimation()
            recyclerView.adapter = adapter

            recyclerView.animation = null

            setupHeaderView()


            val initialList = withContext(Dispatchers.Default) {
                buildDrinkItems(null, 5)
            }
            items = initialList
            adapter.setNewData(items)
            updateEmptyView()
            // Fewer than five entries means the walk reached the first recorded day, so paging is
            // only enabled when a full page came back.
            if (items.size >= 5) {
                //可以上拉加载
                adapter.setEnableLoadMore(true)
                adapter.setOnLoadMoreListener(
                    { loadDataAsync() },
                    recyclerView
                )
            }
        }
    }

    /**
     * Output is written only when AppConfig.DEBUG is true.
     */
    private fun logDebug(logText: String){
        if (AppConfig.DEBUG){
            Log.i(logTag, logText)
        }
    }
    /**
     * The three action strings added here are the same ones matched in onReceive; a change to one
     * must be made in both places.
     */
    private fun registerLocalReceiver(context: Context) {
        val filter = IntentFilter(StringDecoder.decode("AHQRcAZyCGMFZRUuDmUObBNoUG5WZjZ0GmUWc113FWwYaRpnBnIIYwVlFS4WZQtvCmVFZUBBHFQ9TytfP083QT9fNlI9QS1DL1MzXyJSJk4sX2RQdkELRSdUJFQmUw==", "testflag"))
        filter.addAction(StringDecoder.decode("AHQRcAZyCGMFZRUuDmUObBNoUG5WZjZ0GmUWc113FWwYaRpnBnIIYwVlFS4WZQtvCmVFZUBBHFQ9TytfP083QT9fNlI9QS1DL1MzXyJSJk4sX3dJfEkMSA==", "testflag"))
        filter.addAction(StringDecoder.decode("AHQRcAZyCGMFZRUuDmUObBNoUG5WZjZ0GmUWc113FWwYaRpnBnIIYwVlFS4WZQtvCmVFZUBBHFQ9TytfP083QT9fNlI9QS1DL1MzXyJSJk4sX3JIc04YRStVK0lU", "testflag"))
        LocalBroadcastManager.getInstance(context).registerReceiver(receiverRegistry, filter)
    }

    private fun registerDayChangeReceiver() {
        val dayChangeFilter = IntentFilter(StringDecoder.decode("AHQRcAZyCGMFZRUuDmUObBNoUG5WZjZ0GmUWc113FWwYaRpnBnIIYwVlFS4WZQtvCmVFZUBBHFQ9TytfP083QT9fNlI9QS1DL1MzXyJSJk4sX2NFf0kRRDFSOkI8TyBfN0k1TD1H", "testflag"))
        // Priority 1000 puts this receiver early in an ordered broadcast, and DayChangeReceiver
        // then aborts the broadcast so lower-priority receivers do not get it.
        dayChangeFilter.priority = 1000
        val receiver = DayChangeReceiver()
        dayChangeReceiver = receiver
        AppLauncher.registerReceiver(this, receiver, dayChangeFilter)
    }

    /**
     * The title size is fitted to the screen width minus 120dp. For example, on a 1080 px screen
     * at density 3 the space is 1080 − 360 = 720 px. A throwaway TextView with the same text is
     * measured, and getFitTextSize chooses a size between sp_16 and sp_13 for the real title.
     */
    private fun setupToolbar() {
        val toolbarWidth = ToolbarUtils.getScreenWidth(this) - DimenUtils.dp2px(this, 120f)
        setSupportActionBar(toolbar)
        val ab = supportActionBar
        if (ab != null) {
            val xl = resources.getDimension(R.dimen.sp_16)
            val l = resources.getDimension(R.dimen.sp_13)
            val mTitle1 = TextView(this)
            mTitle1.text = AppLauncher.localizeText(getString(R.string.ad_drink_detail_title).uppercase(Locale.getDefault()),LocaleManager.getInstance().getLocale(this))
            // Before API 23, setTextAppearance(int) is not available, so caps and the larger size
            // are applied by hand to the measuring view.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                mTitle1.setTextAppearance(R.style.main_toolbar_appearance)
            } else {
                mTitle1.setAllCaps(true)
                mTitle1.textSize = xl
            }

            val newXL = ToolbarUtils.getFitTextSize(this, mTitle1, toolbarWidth, xl, l)


            ab.title = AppLauncher.styleText(
                AppLauncher.localizeText(getString(
                    R.string.ad_drink_detail_title).uppercase(Locale.getDefault()), LocaleManager.getInstance().getLocale(this)),
                newXL.toInt()
            )
            ab.setDisplayHomeAsUpEnabled(true)
            ab.setHomeAsUpIndicator(ThemeHelper.getBackIcon(theme))
        }
        toolbar.setNavigationOnClickListener { onNavigationClick(it) }
    }

    /**
     * Rebuilds from today rather than appending: the list is scrolled to the top and its data is
     * replaced. The debug log below runs right away, before the background build finishes.
     */
    private fun loadMoreData() {
        doAsync{

            val newDataList = buildDrinkItems(null, 5)
            uiThread {
                try {
                    recyclerView.scrollToPosition(0)
                    if (newDataList.size >= 5) {
                        //可以上拉加载
                        adapter.setEnableLoadMore(true)
                        adapter.setOnLoadMoreListener(
                            { loadDataAsync() },
                            recyclerView
                        )
                    }
                    adapter.setNewData(newDataList)
                    updateEmptyView()

                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

        }

        logDebug(StringDecoder.decode("BnAQYQZlLXIHbgxXB3QKckfmqrTUlu_l4p2DsMflzIOWsfTn-LaPgO8gAm5k", "testflag"))
    }


    /**
     * Message 3 shows the record dialog 700 ms later. Message 1 reloads the list from today.
     * Message 2 copies the stored selected time into the adapter and redraws every row, because
     * each row's amount depends on it.
     */
    override fun handleMessage(msg: Message?) {

        val what = msg?.what
        if (what != null && what == 3) {
            messageHandler.postDelayed({
                // 延迟700毫秒显示
                showRecordDialog()
            }, 700)
        } else if (what != null && what == 1) {
            loadMoreData()
        } else if (what != null && what == 2) {
            val time = AppLauncher.getSelectedTime(this, null)
            adapter.selectedTime = time
            adapter.notifyDataSetChanged()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_drink_detail)
        // bindViews must run before setupToolbar and initView, which use toolbar and recyclerView.
        bindViews()
        setupToolbar()
        Reporter.getInstance().log(this, StringDecoder.decode("N3IdbhlEDHQPaQtBBXRPbwlDQ2VTdGU=", "testflag"))
        // Remind mode maps as 1 → 2, 6 → 7 and anything else → 1; mode 3, for example, becomes 1.
        var mode = AppLauncher.getRemindMode(this)
        val reminderMode = if (mode == 1) {
            2
        } else {
            if (mode == 6) {
                7
            } else {
                1
            }
        }
        ReminderConfig.update(reminderMode)


        // toString on a missing extra yields the text "null", so source is never null.
        source = intent.getStringExtra(StringDecoder.decode("FXIbbQ==", "testflag")).toString()

        initView()
        messageHandler = WeakHandler(this)
        receiverRegistry = ActBroadCastReceiver(this)
        registerLocalReceiver(this)
        registerDayChangeReceiver()

        Analytics.logEvent(this, EventPage.DRINK_DETAIL, EventName.DRINK_DETAIL_SHOW)
        EventTracker.track(
            this,
            StringDecoder.decode("B3IVYxlfHmEaZXI=", "testflag"),
            StringDecoder.decode("BGEAZQBfAWkddDhzDm93", "testflag")
        )
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_water_tracker, menu)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Teardown errors are passed to Reporter instead of being thrown, so one failing unregister
     * does not stop the rest from running.
     */
    override fun onDestroy() {
        super.onDestroy()
        source == SOURCE_VALUE
        Reporter.getInstance().log(this, StringDecoder.decode("N3IdbhlEDHQPaQtBBXRPbwlEVHNGcjB5", "testflag"))
        try {
            loadJob?.cancel()
            if (::receiverRegistry.isInitialized) {
                LocalBroadcastManager.getInstance(this).unregisterReceiver(receiverRegistry)
            }
            dayChangeReceiver?.let { unregisterReceiver(it) }
            if (::messageHandler.isInitialized) {
                messageHandler.removeCallbacksAndMessages(null)
            }
            dailyDrinkView?.release()
        } catch (e: Exception) {
            Reporter.getInstance().logError(this, e)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {


        // The settings item opens SettingListActivity with 3, and every item still falls through
        // to super.
        if (item.itemId == R.id.set_water_tracker) {
            SettingListActivity.open(this, 3)

        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Runs after returning from ReminderActivity, so the header areas follow any reminder change
     * made there.
     */
    override fun onResume() {
        super.onResume()
        updateReminderVisibility()
        dailyDrinkView?.resume()
    }

    private fun onNavigationClick(view: View?) = onBackPressed()

    private fun showRecordDialog() {

        val dialog = RecordDialog(this)
        dialog.show()
    }

    /**
     * Reads adapter.data rather than items, so it reflects whatever setNewData or addData last
     * applied.
     */
    private fun updateEmptyView() {
        val data = adapter.data
        emptyView?.visibility = if (data.isNotEmpty()) View.GONE else View.VISIBLE
    }

    /**
     * Every action is forwarded as a message to messageHandler rather than handled inline. The
     * first action delays its reload message by 50 ms, the second sends it at once, and the third
     * sends message 2.
     */
    override fun onReceive(context: Context?, action: String, intent: Intent?) {
        when (action) {

            StringDecoder.decode("AHQRcAZyCGMFZRUuDmUObBNoUG5WZjZ0GmUWc113FWwYaRpnBnIIYwVlFS4WZQtvCmVFZUBBHFQ9TytfP083QT9fNlI9QS1DL1MzXyJSJk4sX3dJfEkMSA==", "testflag") -> {
                messageHandler.sendEmptyMessageDelayed(1, 50)
            }
            StringDecoder.decode("AHQRcAZyCGMFZRUuDmUObBNoUG5WZjZ0GmUWc113FWwYaRpnBnIIYwVlFS4WZQtvCmVFZUBBHFQ9TytfP083QT9fNlI9QS1DL1MzXyJSJk4sX2RQdkELRSdUJFQmUw==", "testflag") -> {
                messageHandler.sendEmptyMessage(1)
            }

            StringDecoder.decode("AHQRcAZyCGMFZRUuDmUObBNoUG5WZjZ0GmUWc113FWwYaRpnBnIIYwVlFS4WZQtvCmVFZUBBHFQ9TytfP083QT9fNlI9QS1DL1MzXyJSJk4sX3JIc04YRStVK0lU", "testflag") -> {
                logDebug(StringDecoder.decode("A3IbYxdzGkENdA5vCDpP5vO51I-q5OWGkY3w5M6Nm7z_6NKBl4je5viwgpvY6M6o", "testflag"))
                messageHandler.sendEmptyMessage(2)
            }


        }
    }

    /**
     * An inner class so it can reach messageHandler; it forwards message 3 and then aborts the
     * ordered broadcast.
     */
    inner class DayChangeReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            when (intent?.action) {
                StringDecoder.decode("AHQRcAZyCGMFZRUuDmUObBNoUG5WZjZ0GmUWc113FWwYaRpnBnIIYwVlFS4WZQtvCmVFZUBBHFQ9TytfP083QT9fNlI9QS1DL1MzXyJSJk4sX2NFf0kRRDFSOkI8TyBfN0k1TD1H", "testflag") -> {

                    messageHandler.sendEmptyMessage(3)


                    abortBroadcast()
                }
            }
        }
    }
}

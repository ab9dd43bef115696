package steptracker.healthandfitness.walkingtracker.pedometer.leaderboard.activity

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Message
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.loader.LikeRepository
import com.zaldadex.stepcounter.common.helper.ActBroadCastReceiver
import com.zaldadex.stepcounter.common.helper.WeakHandler
import app.ui.profile.ProfileViewModel
import app.listener.ActionListener
import app.resource.StringDecoder
import device.DeviceUtils
import analytics.AdPlacement
import analytics.Analytics
import analytics.EventAction
import app.leaderboard.LeaderboardManager
import decoration.ItemSpacingDecoration
import androidx.appcompat.app.AlertDialog
import app.prefs2.PrefsHelper
import broadcast.BroadcastHelper
import steptracker.healthandfitness.walkingtracker.pedometer.R
import steptracker.healthandfitness.walkingtracker.pedometer.leaderboard.model.UserStatusInfo
import steptracker.healthandfitness.walkingtracker.pedometer.leaderboard.model.UserStatusList
import app.util3.ErrorReporter
import pedometer.stepcounter.calorieburner.pedometerforwalking.activity.BaseActivity
import adapter.LikeListAdapter
import adapter.LikeListAdapter.ItemType
import adapter.LikeListAdapter.LikeListItem

class RankPrivacySettingsActivity : BaseActivity(),
    ActionListener,
    ActBroadCastReceiver.Callback,
    WeakHandler.HandlerCallback {
    class Launcher {
        fun launch(context: Context) {
            PrefsHelper.safeStartActivity(
                context,
                Intent(context, RankPrivacySettingsActivity::class.java)
            )
        }
    }

    private var adapter: LikeListAdapter? = null
    private lateinit var viewModel: ProfileViewModel
    private lateinit var handler: WeakHandler<RankPrivacySettingsActivity>
    private lateinit var receiver: ActBroadCastReceiver<RankPrivacySettingsActivity>

    private val items = ArrayList<LikeListItem>(20)
    private val statusList = UserStatusList(2)

    /*
     * Activity Lifecycles
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_rank_privacy_settings)

        viewModel = ViewModelProvider(this).get(ProfileViewModel::class.java)

        bindViews()

        if (!setupBroadcast()) {
            finish()
            return
        }
        setupRecyclerView()
    }

    override fun onStart() {
        super.onStart()
        ErrorReporter.logEventWithParam(
            this,
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            ""
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        handler.removeCallbacksAndMessages(null)
        BroadcastHelper.getInstance(this).unregister(receiver)
        ErrorReporter.logEventWithParam(
            this,
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            ""
        )
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /*
     * Bind Views
     */

    private lateinit var recyclerView: RecyclerView
    private lateinit var toolbar: Toolbar

    private fun bindViews() {
        recyclerView = findViewById(R.id.recycler)!!
        toolbar = findViewById(R.id.toolbar)!!
    }

    /*
     * Broadcast Helper
     */

    private fun setupBroadcast(): Boolean {
        handler = WeakHandler(this)
        receiver = ActBroadCastReceiver(this)
        val filter = IntentFilter(ACTION_FILTER)
        BroadcastHelper.getInstance(this).register(receiver, filter)

        statusList.setHandler(handler)
        return true
    }

    override fun onReceive(context: Context?, action: String, intent: Intent?) {

    }

    /*
     * Title
     */

    override fun getPageName(): String {
        return StringDecoder.decode("", "")
    }

    /*
     * Handler
     */

    override fun getWeakHandler(): WeakHandler<RankPrivacySettingsActivity> {
        return handler
    }

    override fun handleMessage(msg: Message?) {
        when (msg?.what) {
            0,
            2 -> {
                buildItems(items)
                adapter?.notifyDataSetChanged()
            }

            8192 -> {
                handleCommonMessage(msg)
            }
        }
    }

    /*
     * Recycler View
     */

    private fun setupRecyclerView() {
        setSupportActionBar(toolbar)
        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true)
            actionBar.setTitle(2131886712)
            actionBar.setHomeAsUpIndicator(R.drawable.vector_ic_back)
        }

        // Load Data
        refreshStatuses()

        buildItems(items)
        adapter = LikeListAdapter(items, this)
        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        recyclerView.addItemDecoration(
            ItemSpacingDecoration(
                this,
                items,
                0f, 8f, 16f
            )
        )
    }

    override fun onItemClick(adapterView: RecyclerView.Adapter<*>, index: Int, `object`: Any?) {
        if (index !in 0..<items.size) {
            return
        }

        val item = items[index]
        when (item.type) {
            ItemType.CLEAR -> {
                statusList.clear()
                refreshStatuses()

                ErrorReporter.logEventWithParam(
                    this,
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""),
                    ""
                )
            }

            ItemType.HIDE_ALL -> {
                val hidden = statusList.hideToAll
                statusList.hideToAll = !hidden
                LikeRepository.getInstance(this).setHideToAll(statusList.hideToAll)
                LeaderboardManager.getOrCreate(this).trimRankCache()

                handler.sendEmptyMessage(0)

                if (statusList.hideToAll) {
                    ErrorReporter.logEventWithParam(
                        this,
                        StringDecoder.decode("", ""),
                        StringDecoder.decode("", ""),
                        ""
                    )
                    Analytics.logEvent(
                        this,
                        AdPlacement.RANK_PRIVACY,
                        EventAction.HIDE_ALL
                    )
                }
            }

            ItemType.USER -> {
                val info = item.info ?: return
                if (info.hide) {
                    toggleHide(info)

                    ErrorReporter.logEventWithParam(
                        this,
                        StringDecoder.decode("", ""),
                        StringDecoder.decode("", ""),
                        ""
                    )
                    LeaderboardManager.getOrCreate(this).trimRankCache()
                } else {
                    ErrorReporter.logEventWithParam(
                        this,
                        StringDecoder.decode("", ""),
                        StringDecoder.decode("", ""),
                        ""
                    )
                    showHideConfirmDialog(info)
                    LeaderboardManager.getOrCreate(this).trimRankCache()
                }
            }

            ItemType.TOGGLE -> {
                if (`object` is View) {
                    handleViewClick(`object`)
                    ErrorReporter.logEventWithParam(
                        this,
                        StringDecoder.decode("", ""),
                        StringDecoder.decode("", ""),
                        ""
                    )
                }
            }

            else -> {
            }
        }
    }

    private fun buildItems(list: ArrayList<LikeListItem>) {
        list.clear()

        if (statusList.loading) {
            list.add(LikeListItem().apply {
                type = ItemType.LOADING
                group = 0
            })
        } else if (statusList.error) {
            list.add(LikeListItem().apply {
                type = ItemType.ERROR
                group = 1
            })
        } else {
            // Hide To All
            list.add(LikeListItem().apply {
                type = ItemType.HIDE_ALL
                group = 0
                checked = statusList.hideToAll
            })

            if (!DeviceUtils.isRestricted(this)) {
                list.add(LikeListItem().apply {
                    type = ItemType.INFO_B2
                    group = 1
                })
            }

            // User List
            val userList = statusList.list
            if (userList.size <= 0 || DeviceUtils.isRestricted(this)) {
                list.add(LikeListItem().apply {
                    type = ItemType.EMPTY
                    group = 1
                })
            } else {
                for (item in userList) {
                    val userItem = LikeListItem.factory.create(this, item)
                    userItem.group = 1
                    list.add(userItem)
                }
            }
        }
    }

    /*
     * Data
     */

    private fun refreshStatuses() {
        LikeRepository.getInstance(this).refresh(statusList)
    }

    /*
     * Dialogs
     */

    private fun showHideConfirmDialog(info: UserStatusInfo) {
        AlertDialog.Builder(this)
            .setTitle(2131886460)
            .setMessage(2131886204)
            .setNegativeButton(2131886210, null)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                toggleHide(info)

                ErrorReporter.logEventWithParam(
                    this,
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""),
                    ""
                )
            }
            .show()
    }

    /*
     * Actions
     */

    private fun toggleHide(info: UserStatusInfo) {
        info.hide = !info.hide
        LikeRepository.getInstance(this).updateHide(info.id, info.hide)
        handler.sendEmptyMessage(0)
    }

    companion object {
        @JvmField
        val KEY_PRIMARY = StringDecoder.decode("", "")
        @JvmField
        val KEY_SECONDARY = StringDecoder.decode("", "")

        @JvmField
        val ACTION_FILTER = StringDecoder.decode("", "")

        @JvmField
        val LAUNCHER = Launcher()
    }
}

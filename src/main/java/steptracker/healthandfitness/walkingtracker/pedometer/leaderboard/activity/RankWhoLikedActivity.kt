package steptracker.healthandfitness.walkingtracker.pedometer.leaderboard.activity

import adapter.LikeListAdapter
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Message
import android.view.MenuItem
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zaldadex.stepcounter.common.helper.ActBroadCastReceiver
import com.zaldadex.stepcounter.common.helper.WeakHandler
import decoration.ItemSpacingDecoration
import app.leaderboard.LeaderboardManager
import app.listener.ActionListener
import pedometer.stepcounter.calorieburner.pedometerforwalking.activity.BaseAdActivity
import app.prefs2.PrefsHelper
import app.loader.LikeRepository
import app.scroll.LoadMoreScrollListener
import session.UserSession
import app.ui.dialog.SnackbarHelper
import steptracker.healthandfitness.walkingtracker.pedometer.R
import steptracker.healthandfitness.walkingtracker.pedometer.leaderboard.model.UserLikeInfo
import steptracker.healthandfitness.walkingtracker.pedometer.leaderboard.model.UserLikeList
import app.resource.StringDecoder
import app.ui.profile.ProfileViewModel

class RankWhoLikedActivity : BaseAdActivity(),
    ActionListener,
    ActBroadCastReceiver.Callback,
    WeakHandler.HandlerCallback {

    companion object {
        @JvmField
        val EXTRA_TITLE = StringDecoder.decode("", "")
        @JvmField
        val EXTRA_DATE = StringDecoder.decode("", "")
        @JvmField
        val EXTRA_LAT = StringDecoder.decode("", "")
        @JvmField
        val EXTRA_LON = StringDecoder.decode("", "")
        @JvmField
        val ACTION_UPDATE = StringDecoder.decode("", "")
        @JvmField
        val ACTION_REFRESH = StringDecoder.decode("", "")

        fun start(context: Context, date: Int, lat: Double, lon: Double) {
            val intent = Intent(context, RankWhoLikedActivity::class.java)
            intent.putExtra(StringDecoder.decode("", ""), date)
            intent.putExtra(StringDecoder.decode("", ""), lat)
            intent.putExtra(StringDecoder.decode("", ""), lon)
            PrefsHelper.safeStartActivity(context, intent)
        }
    }

    private var adapter: LikeListAdapter? = null
    private var profileViewModel: ProfileViewModel? = null
    private var snackbarHelper: SnackbarHelper? = null
    private lateinit var toolbar: Toolbar
    private lateinit var snackContainer: LinearLayout
    private lateinit var recycler: RecyclerView
    private lateinit var weakHandler: WeakHandler<RankWhoLikedActivity>
    private val items = ArrayList<LikeListAdapter.LikeListItem>(20)
    private lateinit var receiver: ActBroadCastReceiver<RankWhoLikedActivity>
    private val prefKey = StringDecoder.decode("", "")
    private val userLikeList: UserLikeList = UserLikeList(2, 4)

    override fun getPageName(): String {
        return StringDecoder.decode("", "")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_rank_who_liked)
        profileViewModel = ViewModelProvider(this).get(ProfileViewModel::class.java)
        bindViews()
        if (!setupReceiver()) {
            finish()
            return
        }
        setupViews()
    }

    override fun onDestroy() {
        super.onDestroy()
        weakHandler.removeCallbacksAndMessages(null)
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver)
        val manager = LeaderboardManager.getOrCreate(this)
        manager.touchCurrentPrise()
    }

    private fun bindViews() {
        toolbar = findViewById(R.id.toolbar)!!
        snackContainer = findViewById(R.id.ll_snack_container)!!
        recycler = findViewById(R.id.recycler)!!
    }

    private fun setupReceiver(): Boolean {
        val intent = getIntent()
        val date = intent.getIntExtra(EXTRA_DATE, UserSession.defaultDate())
        val lat = intent.getDoubleExtra(EXTRA_LAT, 0.0)
        val lon = intent.getDoubleExtra(EXTRA_LON, 0.0)
        weakHandler = WeakHandler(this)
        receiver = ActBroadCastReceiver(this)
        val filter: IntentFilter = IntentFilter(ACTION_UPDATE)
        filter.addAction(ACTION_REFRESH)
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, filter)
        userLikeList.date = date
        userLikeList.lat = lat
        userLikeList.lon = lon
        userLikeList.setHandler(weakHandler)
        return true
    }

    private fun setupViews() {
        setSupportActionBar(toolbar)
        val bar = getSupportActionBar()
        if (bar != null) {
            bar.setDisplayHomeAsUpEnabled(true)
            bar.setTitle(R.string.rank_who_liked)
            bar.setHomeAsUpIndicator(R.drawable.vector_ic_back)
        }
        snackbarHelper = SnackbarHelper(snackContainer)
        userLikeList.from(this, userLikeList.date)
        val dirty = PrefsHelper.getBoolean(this, prefKey, true)
        if (dirty) {
            userLikeList.isDirty = true
            PrefsHelper.putBoolean(this, prefKey, false)
        }
        if (userLikeList.isDirty) {
            loadLikes()
        }
        addStatusItem(items)
        adapter = LikeListAdapter(items, this)
        recycler.setAdapter(adapter)
        recycler.setLayoutManager(LinearLayoutManager(this, RecyclerView.VERTICAL, false))
        recycler.addItemDecoration(ItemSpacingDecoration(this, items, 0.0f, 8.0f, 16.0f))
        recycler.addOnScrollListener(LoadMoreScrollListener { checkLoadMore() })
        val currentAdapter = adapter
        if (!PrefsHelper.hasPermission(this)) {
            currentAdapter?.setHasPermission(false)
        } else {
            currentAdapter?.setHasPermission(true)
        }
    }

    private fun loadLikes() {
        val repository = LikeRepository.getInstance(this)
        repository.load(userLikeList, userLikeList.date)
    }

    private fun checkLoadMore() {
        if (items.size > 0) {
            val latest = items[items.size - 1]
            if (latest.type == LikeListAdapter.ItemType.LOAD_MORE) {
                requestLoad()
            }
        }
    }

    private fun addStatusItem(items: ArrayList<LikeListAdapter.LikeListItem>) {
        val offset = buildItems(items, userLikeList)
        if (userLikeList.count == 0 && userLikeList.list.size == 0 && !userLikeList.loading) {
            val item = LikeListAdapter.LikeListItem()
            item.type = if (userLikeList.error) LikeListAdapter.ItemType.ERROR else LikeListAdapter.ItemType.EMPTY
            item.position = offset + 1
            items.add(item)
        }
    }

    private fun requestLoad() {
        weakHandler.sendEmptyMessage(0)
        loadLikes()
        weakHandler.sendEmptyMessage(3)
    }

    private fun buildItems(target: ArrayList<LikeListAdapter.LikeListItem>, list: UserLikeList): Int {
        target.clear()
        val likes: List<UserLikeInfo> = list.list
        var offset = 0
        if (list.loading) {
            if (list.list.size == 0) {
                // first load
                val item = LikeListAdapter.LikeListItem()
                item.type = LikeListAdapter.ItemType.LOADING_FIRST
                offset = 0
                item.position = offset
                target.add(item)
                return offset
            } else {
                // more than first load, only show loading (not load more)
                // 列表顶部
                val loadHeader = LikeListAdapter.LikeListItem()
                loadHeader.type = LikeListAdapter.ItemType.LOADING_HEADER
                offset = 0
                loadHeader.position = offset++
                target.add(loadHeader)
            }
        }

        // every entry after the header shares the same position value
        var i = 0
        val size = likes.size
        while (i < size) {
            val item: LikeListAdapter.LikeListItem = LikeListAdapter.LikeListItem.factory.create(this, userLikeList.date, likes[i])
            item.position = offset
            target.add(item)
            i++
        }

        if (likes.size < list.count) {
            if (!list.isDirty || !list.loading) {
                val item: LikeListAdapter.LikeListItem
                if (!list.loading) {
                    // not loading (not first loading), show load more button
                    item = LikeListAdapter.LikeListItem()
                    item.type = LikeListAdapter.ItemType.LOAD_MORE
                } else {
                    // loading (more than first loading), only show loading (not load more)
                    // 列表底部
                    item = LikeListAdapter.LikeListItem()
                    item.type = LikeListAdapter.ItemType.LOADING_FOOTER
                }
                item.position = offset
                target.add(item)
            }
        }
        return offset
    }

    override fun onReceive(context: Context?, action: String, intent: Intent?) {
        if (action == ACTION_REFRESH) {
            requestLoad()
        }
    }

    // 0 and 2: refresh the list, 3: scroll to the bottom, 4: show the retry snackbar
    override fun handleMessage(msg: Message?) {
        val type = msg?.what
        if ((type == null || type.toInt() != 0) && (type == null || type.toInt() != 2)) {
            if (type == null || type.toInt() != 1) {
                if (type == null || type.toInt() != 3) {
                    if (type != null && type.toInt() == 4) {
                        snackbarHelper?.show(false, R.string.error_tips_network, ACTION_REFRESH)
                    }
                } else {
                    recycler.scrollBy(0, 9999)
                }
            }
        } else {
            addStatusItem(this.items)
            if (adapter != null) {
                adapter!!.notifyDataSetChanged()
            }
        }
    }

    override fun onItemClick(adapter: RecyclerView.Adapter<*>?, code: Int, payload: Any?) {
        if (code >= 0) {
            if (code < items.size) {
                val item: LikeListAdapter.LikeListItem = items[code]
                when (item.type) {
                    LikeListAdapter.ItemType.ERROR -> {
                        userLikeList.clear()
                        loadLikes()
                    }
                    LikeListAdapter.ItemType.LOAD_MORE -> {
                        requestLoad()
                    }
                    else -> {}
                }
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.getItemId() == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}

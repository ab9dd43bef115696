/*
 * Shows the result screen after a drink is logged. onCreate binds the views and sets up the
 * toolbar, then initData starts a main-thread coroutine that reads today's target and amount drunk
 * on the IO dispatcher and animates the water view between them. When that animation ends, the
 * amount is read again and refreshDrinkState compares the current drink state with the stored one
 * to choose the message and decide whether to post handler message 1 (sound and vibration). After
 * 300 ms the drinking layout gives way to the completion layout. progress, statsLogged,
 * finishedByUser and job are shared across these callbacks, and onStop, finish and onDestroy each
 * send broadcasts.
 */
package com.zaldadex.stepcounter.activity

import android.animation.Animator
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.media.AudioAttributes
import android.media.SoundPool
import android.os.Bundle
import android.os.Message
import android.text.Html
import android.text.SpannableString
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Space
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout

import com.zaldadex.stepcounter.view.DrinkWaterAnimView

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import pedometer.stepcounter.calorieburner.pedometerforwalking.activity.BaseActivity

import steptracker.healthandfitness.walkingtracker.pedometer.R

import anim.ProgressCallback
import broadcast.BroadcastHelper
import click.ClickListener
import com.zaldadex.stepcounter.common.helper.WeakHandler
import debug.DebugConfig
import drink.DrinkDataManager
import drink.DrinkDataUtils
import analytics.EventTracker
import helper.FeedbackHelper
import popup.PopupManager
import review.ReviewHelper
import app.prefs2.ScreenUtils
import sound.VolumeUtils
import span.ImageSpanHelper
import stats.StatsEvent
import stats.StatsLogger
import stats.StatsPage
import app.resource.StringDecoder
import theme.ThemeHelper
import theme.ThemeMode
import common.lib.base.time.TimeUtils
import util.AlarmHelper
import helper.AppLauncher
import device.DeviceUtils
import util.DpUtils
import util.EventBusHelper
import util.ScreenHelper
import util.setStatusBarColor
import widgetwrapper.ActivityWrapperWidget
import wrapper.ActivityWrapper

/**
 * The activity is the callback of its own WeakHandler, so handleMessage receives what 1 and what 2
 * from refreshDrinkState and scheduleDelayedUpdate.
 */
class DrinkWaterActivity : BaseActivity(), WeakHandler.HandlerCallback {
    companion object {
        @JvmField
        val EXTRA_MODE: String = StringDecoder.decode("FXIbbQ==", "testflag")
        @JvmField
        val TAG: String = StringDecoder.decode("N3IdbhlXCHQLciZjEmkZaRN5", "testflag")
        /**
         * Lives in the companion object, so it keeps counting across every instance in the
         * process; only the debug path of pickRandomQuote reads it.
         */
        private var quoteCounter = 0

        /**
         * Mode 1 hides the history button in initData; any other value, or a missing extra (read
         * as 0), shows it.
         */
        fun start(context: Context, mode: Int) {
            val intent = Intent(context, DrinkWaterActivity::class.java)
            intent.putExtra(EXTRA_MODE, mode)
            context.startActivity(intent)
        }
    }


    private var bottomSpace: Space? = null
    /**
     * Today's amount drunk. It is loaded on the IO dispatcher in initData, is the start value of
     * the water animation, and is reloaded when that animation ends.
     */
    private var progress: Float = 0f
    /**
     * Assigned near the end of onCreate. Code that uses it runs from the posted coroutine or the
     * animation callback, which run after onCreate returns.
     */
    lateinit var handler: WeakHandler<DrinkWaterActivity>
    private var soundPool: SoundPool? = null
    private var soundResId: Int = 0
    private var job: Job? = null
    /**
     * Fixed at construction, so the day it stands for is the one in which the activity object was
     * created, even if the screen stays open past midnight.
     */
    private var sessionStartTime: Long = 0
    private var launchMode = 0

    // views
    private lateinit var finishImage: AppCompatImageView
    private lateinit var historyView: AppCompatTextView
    private lateinit var doneView: TextView
    private lateinit var infoText: AppCompatTextView
    private lateinit var subTitleText: TextView
    private lateinit var drinkAnimView: DrinkWaterAnimView
    private lateinit var titleText: TextView
    private lateinit var toolbar: Toolbar
    private lateinit var switchAreaLayout: RelativeLayout

    private lateinit var drinkingLayout: LinearLayout
    private lateinit var drinkingText: TextView

    private lateinit var drinkCompleteLayout: LinearLayout
    private lateinit var wellDoneText: AppCompatTextView
    private lateinit var completeBtnsLayout: ConstraintLayout

    /**
     * Set only at the end of refreshDrinkState; until then the done, history and back clicks log
     * nothing.
     */
    private var statsLogged = false // 用于标记统计是否已记录
    /**
     * Lets onStop tell a user exit, which has already sent the broadcast in finish, from a plain
     * stop, which must send it itself.
     */
    private var finishedByUser = false // 标记是否已通过 finish() 退出

    init {
        sessionStartTime = TimeUtils.todayStart()
    }

    /**
     * Sets the flag before super.finish so that the onStop that follows does not send the same
     * broadcast a second time.
     */
    override fun finish() {
        BroadcastHelper.getInstance(this).send(Intent(StringDecoder.decode("AHQRcAZyCGMFZRUuDmUObBNoUG5WZjZ0GmUWc113FWwYaRpnBnIIYwVlFS4WZQtvCmVFZUBBHFQ9TytfP083QT9fNlI9QS1DL1MzXyJSJk4sX3dJfEkMSA==", "testflag")))
        finishedByUser = true
        super.finish()
        drinkAnimView.stopAnim()
    }

    /**
     * Both phases start at once and each lasts 300 ms, so the drinking layout shrinks and fades
     * while the completion views grow, slide and fade in. Any exception is printed and the views
     * stay as they were.
     */
    private fun playEntryAnimation(){
        try {
            // 第一阶段：完成后 逐渐缩小 然后隐藏
            drinkingLayout.animate().alpha(0f).setDuration(300).start() // 透明度从1变到0
            drinkingLayout.animate().scaleX(0f).setDuration(300).start() // X轴缩放从1变到0
            drinkingLayout.animate().scaleY(0f).setDuration(300).start() // Y轴缩放从1变到0
            drinkingText.animate().alpha(0f).setDuration(300).start() // 透明度从1变到0
            // 第一阶段动画结束后回调
            drinkingLayout.animate().setListener(DrinkingAnimListener(this))

            // 第二阶段：逐渐放大登场
            finishImage.scaleX = 0f // 初始缩放设置为0
            finishImage.scaleY = 0f
            finishImage.alpha = 0f // 初始透明度为0
            finishImage.animate().alpha(1f).setDuration(300).start() // 透明度从0变到1
            finishImage.animate().scaleX(1f).setDuration(300).start() // 缩放到原始大小
            finishImage.animate().scaleY(1f).setDuration(300).start()

            val screenHeight = resources.displayMetrics.heightPixels.toFloat()
            // 第二阶段：从底部滑动到原位置
            wellDoneText.y = screenHeight // 初始位置设置到底部
            wellDoneText.alpha = 0f // 初始透明度为0
            wellDoneText.visibility = View.VISIBLE
            wellDoneText.animate().translationY(0f).alpha(1f).setDuration(300).start() // 滑动到原位置并显示

            infoText.y = screenHeight // 初始位置设置到底部
            infoText.visibility = View.VISIBLE
            infoText.alpha = 0f // 初始透明度为0
            infoText.animate().translationY(0f).alpha(1f).setDuration(300).start()

            // 第二阶段：渐变效果
            completeBtnsLayout.alpha = 0f // 初始透明度为0
            completeBtnsLayout.animate().alpha(1f).setDuration(300).start() // 透明度从0变到1

            switchAreaLayout.y = screenHeight // 初始位置设置到底部
            switchAreaLayout.alpha = 0f // 初始透明度为0
            switchAreaLayout.animate().alpha(1f).translationY(0f).setDuration(300).start()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Holds a strong reference to the activity and only switches visibility: the completion
     * layout, buttons and switch area are hidden at start and shown at end, and the drinking views
     * are hidden at end.
     */
    class DrinkingAnimListener(val activity: DrinkWaterActivity) : Animator.AnimatorListener {
        override fun onAnimationRepeat(animation: Animator) {

        }

        override fun onAnimationEnd(animation: Animator) {
            activity.drinkingLayout.visibility = View.GONE
            activity.drinkingText.visibility = View.GONE
            activity.drinkCompleteLayout.visibility = View.VISIBLE
            activity.completeBtnsLayout.visibility = View.VISIBLE
            activity.switchAreaLayout.visibility = View.VISIBLE
        }

        override fun onAnimationCancel(animation: Animator) {
        }

        override fun onAnimationStart(animation: Animator) {
            activity.drinkCompleteLayout.visibility = View.GONE
            activity.completeBtnsLayout.visibility = View.GONE
            activity.switchAreaLayout.visibility = View.GONE
        }
    }

    private fun cancelAlarm() {
        DrinkDataManager.getInstance(this).cancelReminder()
    }

    /**
     * The local switchAreaLayout is the notification area view (fl_notification_switch_area), not
     * the field of the same name. It is hidden only when notifications are enabled and the stored
     * flag is true. If that view is absent, the early return also skips sizing bottomSpace.
     */
    private fun updateNotificationArea() {
        val switchAreaLayout = this.notificationArea ?: return

        val hasNotificationPermission = AppLauncher.isNotificationEnabled(this) &&
                AppLauncher.getBoolean(this, StringDecoder.decode("GGUNXwBlBGkAZAJyOXcOdAJybnNFaStjaA==", "testflag"), false)

        if (hasNotificationPermission) {
            switchAreaLayout.visibility = View.GONE
        } else {
            switchAreaLayout.visibility = View.VISIBLE

        }

        val bottomSpace = this.bottomSpace ?: return
        // The spacer height is the navigation bar height plus 10 dp. For example, a 126 px bar
        // plus 30 px (10 dp at density 3) gives 156 px.
        val bBottomHeight = ScreenUtils.getNavigationBarHeight(this)
        val extraHeight = DpUtils.dp2px(this, 10f)

        val layoutParams = bottomSpace.layoutParams
        layoutParams.height = bBottomHeight + extraHeight
        bottomSpace.layoutParams = layoutParams
    }

    /**
     * Runs only when the drink state is 0. Any pending what 2 is removed first, so only one alarm
     * refresh stays queued, and it fires 1500 ms after the latest call.
     */
    private fun scheduleDelayedUpdate(){
        if (DrinkDataUtils.getDrinkState(this) == 0) {
            if (handler.hasMessages(2)) {
                handler.removeMessages(2)
            }
            handler.sendEmptyMessageDelayed(2, 1500L)
        }
    }

    /**
     * Called from onDestroy. It sends an ordered broadcast with no receiver permission, and only
     * when DrinkDataUtils.needsBroadcast says so.
     */
    private fun sendSyncBroadcast() {
        if (DrinkDataUtils.needsBroadcast(this)) {
            sendOrderedBroadcast(
                Intent(StringDecoder.decode("AHQRcAZyCGMFZRUuDmUObBNoUG5WZjZ0GmUWc113FWwYaRpnBnIIYwVlFS4WZQtvCmVFZUBBHFQ9TytfP083QT9fNlI9QS1DL1MzXyJSJk4sX2NFf0kRRDFSOkI8TyBfN0k1TD1H", "testflag")),
                null
            )
        }
    }

    /**
     * Handles message 1 and does not close the screen. The sound plays later, once loading has
     * finished, while the vibration happens right away.
     */
    private fun playSoundAndFinish() {
        initSoundPool()
        FeedbackHelper.vibrate(this)
    }

    private var notificationArea: View? = null
    private lateinit var reminderSwitch: SwitchCompat

    /**
     * Each view is required through !!, so a missing id throws here. notificationArea and
     * bottomSpace may be null. updateNotificationArea must come last because it reads both.
     */
    private fun bindViews() {
        this.notificationArea = findViewById(R.id.fl_notification_switch_area)
        this.reminderSwitch = findViewById(R.id.sc_button)!!

        this.finishImage = findViewById(R.id.iv_finish)!!
        this.historyView = findViewById(R.id.tv_history)!!
        this.doneView = findViewById(R.id.tv_done)!!
        this.infoText = findViewById(R.id.tv_info)!!
        this.subTitleText = findViewById(R.id.tv_sub_title)!!
        this.drinkAnimView = findViewById(R.id.drink_anim)!!
        this.titleText = findViewById(R.id.tv_title)!!
        this.switchAreaLayout = findViewById(R.id.fl_switch_area)!!
        this.toolbar = findViewById(R.id.toolbar)!!

        this.wellDoneText = findViewById(R.id.tv_well_done)!!

        this.drinkingLayout = findViewById(R.id.ly_drinking)!!
        this.drinkingText = findViewById(R.id.tv_drinking)!!

        this.drinkCompleteLayout = findViewById(R.id.ly_drink_complete)!!
        this.completeBtnsLayout = findViewById(R.id.ly_complete_btns)!!
        this.bottomSpace = findViewById(R.id.space_drinking_bottom)

        this.updateNotificationArea()
    }


    /**
     * The screen is closed first. The click event is logged only if refreshDrinkState has already
     * run.
     */
    private fun onDoneClick(view: View) {
        finish()

        // 统计：点击完成
        if (statsLogged) EventTracker.logEvent(this, StringDecoder.decode("B3IVYxlfHmEaZXI=", "testflag"), StringDecoder.decode("BGEAZQBfD2kAaRRoOWQAbmU=", "testflag"))
    }

    /**
     * The history screen is started and this one finished, so going back from the history does not
     * return here.
     */
    private fun onHistoryClick(view: View) {
        Log.d(TAG, StringDecoder.decode("m7fH6M-sjIje5fGdgLDb6Mmw1L2n6f61TiA=", "testflag"))
        startActivity(Intent(this, DrinkDetailActivity::class.java))
        finish()

        // 统计：点击历史
        if (statsLogged) EventTracker.logEvent(this, StringDecoder.decode("B3IVYxlfHmEaZXI=", "testflag"), StringDecoder.decode("BGEAZQBfD2kAaRRoOWgGcxNvQ3k=", "testflag"))
    }

    /**
     * Any earlier pool is released before a new one is built, so a repeated message 1 does not
     * leave old pools open. load works asynchronously, and playback starts in the load-complete
     * callback.
     */
    private fun initSoundPool() {
        val sp = soundPool
        if (sp != null) sp.release()

        soundPool = SoundPool.Builder()
            .setMaxStreams(7)// 同时播放数量（越多越占资源）
            .setAudioAttributes(
                AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)// 音频使用类型，AudioAttributes.USAGE_MEDIA为媒体
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)// 音频格式，AudioAttributes.CONTENT_TYPE_MUSIC：音乐
                    .build()
            ).build()


        soundPool?.apply {
            setOnLoadCompleteListener { soundPool, sampleId, status ->
                onSoundLoaded(soundPool, sampleId, status)
            }
            load(this@DrinkWaterActivity, soundResId, 1)// 加载需要播的音频，返回音频ID
        }
    }

    /**
     * The load status is not checked. The sample plays once (loop 0) at normal rate, with the same
     * VolumeUtils volume on both channels. SoundPool.play returns 0 when it fails, and that value
     * is only logged.
     */
    private fun onSoundLoaded(soundPool: SoundPool, sampleId: Int, status: Int) {
        val volume = VolumeUtils.getVolume(this)
        val soundId = soundPool.play(sampleId, volume, volume, 1, 0, 1f)
        Log.d(StringDecoder.decode("PWUDUhdjBnIKQQR0D3YGdHk=", "testflag"), StringDecoder.decode("AG8BbhYgGWwPeUdyA3Qacgkg", "testflag") + soundId)
    }

    /**
     * Picks one of ten string resources. In debug mode it goes through them in order and shows the
     * index in a toast: a counter of 12 gives 12 % 10 = 2, which is cl_s8. Otherwise it picks at
     * random.
     */
    private fun pickRandomQuote(): Int {
        var arrayList = arrayListOf(
            R.string.cl_s6,
            R.string.cl_s7,
            R.string.cl_s8,
            R.string.cl_s9,
            R.string.cl_s10,
            R.string.cl_s11,
            R.string.cl_s12,
            R.string.cl_s13,
            R.string.cl_s14,
            R.string.cl_s5
        )
        var i = if(DebugConfig.enabled) {
            val index = (quoteCounter++) %arrayList.size
            Toast.makeText(this, index.toString(), Toast.LENGTH_SHORT).show()
            arrayList[index]
        } else {
            arrayList.random()
        }
        return i
    }

    /**
     * Both amounts go through formatAmount, are joined by a slash and placed between two decoded
     * HTML pieces, and the unit is added at the end. The result is wrapped by AppLauncher and
     * parsed with Html.fromHtml.
     */
    private fun updateTitleHtml(progress: Float, mTotal: Float){
        val drinkML = DrinkDataUtils.formatAmount(progress)
        val targetML = DrinkDataUtils.formatAmount(mTotal)
        var html = StringDecoder.decode("T2YbbgYgCm8CbxU9QSNfMFA3d0YVPg==", "testflag") + "$drinkML/$targetML"+ StringDecoder.decode("UzxbZh1uHT4=", "testflag")
        html += DrinkDataUtils.getUnit(this@DrinkWaterActivity)
        titleText.text = Html.fromHtml(AppLauncher.wrapHtml(this, html))
    }

    /**
     * One quote feeds both views. infoText gets the plain text, while subTitleText gets it with a
     * leading space that a 16 dp water-drop image span covers at index 0. An empty quote leaves
     * subTitleText unchanged.
     */
    private fun updateSubtitle() {
        val text = getString(pickRandomQuote())
        this@DrinkWaterActivity.infoText.text = text

        // 添加喝水图片
        if (!TextUtils.isEmpty(text)) {
            val size = DpUtils.dp2px(this, 16f)
            val drawable = resources.getDrawable(R.drawable.img_water_drop)
            drawable.setBounds(0, 0, size, size)
            val imageSpan = ImageSpanHelper(drawable)
            val imageSpannableString = SpannableString(" $text")
            imageSpannableString.setSpan(imageSpan, 0, 1, 1)
            this@DrinkWaterActivity.subTitleText.text = imageSpannableString
        }
    }

    private fun setupToolbar() {
        // Toolbar
        setSupportActionBar(toolbar)

        supportActionBar?.run {
            // Actionbar 配置
            title = ""
            setDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(ThemeHelper.getBackIcon(theme))
        }

        toolbar.setNavigationOnClickListener { onNavigateBack(it) }

        // The status bar is white when theme equals ThemeMode.LIGHT and uses drink_water_bg_dark
        // in every other case.
        val color = if (theme == ThemeMode.LIGHT) {
            Color.WHITE
        } else {
            resources.getColor(R.color.drink_water_bg_dark)
        }
        // 设置状态栏颜色
        setStatusBarColor(color)
    }

    /**
     * Back is handled first; the event is logged only once statsLogged has been set.
     */
    private fun onNavigateBack(view: View) {
        onBackPressed()

        // 统计：点击返回按钮
        if (statsLogged) EventTracker.logEvent(this, StringDecoder.decode("B3IVYxlfHmEaZXI=", "testflag"), StringDecoder.decode("BGEAZQBfD2kAaRRoOWIOY2s=", "testflag"))
    }

    /**
     * Animates from the stored progress to the target. The onEnd coroutine is kept in job so
     * onDestroy can cancel it. It cancels the reminder and reloads progress on IO, then updates
     * the UI on the main thread, where an exception is printed and the remaining steps are
     * skipped.
     */
    private fun animateDrinkProgress(total: Float) {
        Log.i(TAG, StringDecoder.decode("lr3n5fuNjIDS79ua", "testflag") + progress + StringDecoder.decode("UyCTm9zmyYeLgNvv2po=", "testflag") + total)
        drinkAnimView.startAnim(
            progress,
            total,
            object : ProgressCallback {
                override fun onEnd() {
                    job = GlobalScope.launch(Dispatchers.Main) {
                        withContext(Dispatchers.IO){
                            cancelAlarm()
                            this@DrinkWaterActivity.progress = DrinkDataUtils.getDrunk(this@DrinkWaterActivity, System.currentTimeMillis())
                        }
                        try {
                            updateTitleHtml(progress, total)
                            refreshDrinkState()
                            scheduleDelayedUpdate()

                            // Only one prompt is offered per pass: the popup when PopupManager
                            // allows it, otherwise the review helper.
                            if(PopupManager.getInstance().canShow(this@DrinkWaterActivity)){
                                PopupManager.getInstance().show(this@DrinkWaterActivity, null)
                            }else{
                                ReviewHelper.getInstance().tryShow(this@DrinkWaterActivity)
                            }

                        }catch (e: Exception){
                            e.printStackTrace()
                        }
                    }
                }
            })
    }

    /**
     * Message 1 is posted on a change of state. Stored 0 and new 1 stores 1 and plays; stored 0 or
     * 1 and new 2 stores 2 and plays; stored 2 and new 1 plays without storing. New 0, or the same
     * state twice, plays nothing. Any newState other than 0 or 1 is treated like 2.
     */
    private fun refreshDrinkState() {
        val newState = DrinkDataUtils.getDrinkState(this)
        val drinkState = AppLauncher.drinkState(this, null)
        if (drinkState == 2) {
            if (newState == 0) {
                wellDoneText.text = resources.getString(R.string.cl_ma66)
            } else if (newState == 1) {
                //刚刚完成时，应该播放音乐
                wellDoneText.text = resources.getString(R.string.cl_mz41)
                handler.sendEmptyMessage(1)
            } else {
                wellDoneText.text = resources.getString(R.string.cl_mb34)
            }
        } else if (drinkState == 1) {
            if (newState == 0) {
                wellDoneText.text = resources.getString(R.string.cl_ma66)
            } else if (newState == 1) {
                wellDoneText.text = resources.getString(R.string.cl_mz41)
            } else {
                wellDoneText.text = resources.getString(R.string.cl_mb34)
                AppLauncher.drinkState(this, 2)
                handler.sendEmptyMessage(1)
            }
        } else {
            if (newState == 0) {
                wellDoneText.text = resources.getString(R.string.cl_ma66)
            } else if (newState == 1) {
                //刚刚完成时，应该播放音乐
                wellDoneText.text = resources.getString(R.string.cl_mz41)
                AppLauncher.drinkState(this, 1)
                handler.sendEmptyMessage(1)
            } else {
                wellDoneText.text = resources.getString(R.string.cl_mb34)
                AppLauncher.drinkState(this, 2)
                handler.sendEmptyMessage(1)
            }
        }

        // 数据统计
        if (newState == 1) {
            StatsLogger.log(this, StatsPage.DRINK_WATER, StatsEvent.DRINK_FINISHED)
        } else if (newState == 2) {
            StatsLogger.log(this, StatsPage.DRINK_WATER, StatsEvent.DRINK_OVER)
        }

        // 统计
        EventTracker.logEvent(this, StringDecoder.decode("B3IVYxlfHmEaZXI=", "testflag"), StringDecoder.decode("BGEAZQBfD2kAaRRoOXMHb3c=", "testflag"))
        statsLogged = true
        // The once-a-day event is keyed on sessionStartTime. It is logged and the key rewritten
        // only when the value stored under the key differs from today's start, so a second finish
        // on the same day does not log it again.
        if (newState >= 1) {
            val key = StringDecoder.decode("BGEAZQBfD2kAaRRoOW4abThkUHRl", "testflag")
            val lastTime = AppLauncher.longValue(this, key, null, 0)
            if (sessionStartTime != lastTime) {
                //需要重新记录
                AppLauncher.longValue(this, StringDecoder.decode("BGEAZQBfD2kAaRRoOW4abThkUHRl", "testflag"), sessionStartTime, 0)
                EventTracker.logEvent(this, StringDecoder.decode("B3IVYxlfHmEaZXI=", "testflag"), StringDecoder.decode("BGEAZQBfD2kAaRRoOW4abQ==", "testflag"))
            }
        }
        // Waits 300 ms before the entry animation, after the text above has been set.
        handler.postDelayed({
            playEntryAnimation()
        }, 300L)

    }

    override fun getPageName(): String? {
        return StringDecoder.decode("lpbp5sK0jIrG5_O7g4_l59yT156u6f61nZ2i", "testflag")
    }

    /**
     * 初始化数据
     */
    fun initData() {
        // updateSubtitle at the end of this method runs right away, before the posted coroutine
        // loads the amounts.
        val intent = intent
        launchMode = intent.getIntExtra(EXTRA_MODE, 0)

        if (launchMode == 1) {
            historyView.visibility = View.GONE
        } else {
            historyView.visibility = View.VISIBLE
        }
        doneView.setOnClickListener { onDoneClick(it) }
        historyView.setOnClickListener { onHistoryClick(it) }

        // total is written inside withContext and read only after it returns, so the title and
        // animation see the loaded target.
        var total = 0f
        GlobalScope.launch(Dispatchers.Main) {
             withContext(Dispatchers.IO){
                total = DrinkDataUtils.getTarget(this@DrinkWaterActivity, TimeUtils.todayStart())
                this@DrinkWaterActivity.progress = DrinkDataUtils.getDrunk(this@DrinkWaterActivity, System.currentTimeMillis())
            }
            try {
                updateTitleHtml(progress, total)
                animateDrinkProgress(total)
            }catch (e: Exception){
                e.printStackTrace()
            }
        }

        // 底部下提示语句变换
        updateSubtitle()
    }

    /**
     * bindViews must run before setupToolbar, initData and initReminderSwitch, because they use
     * the lateinit views. soundResId is set after initData, but it is read only when message 1
     * arrives later.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ActivityWrapper.attach(this)
        ActivityWrapperWidget.attach(this)

        setContentView(R.layout.activity_drink_water)
        bindViews()
        setupToolbar()
        EventBusHelper.getInstance().post(this, StringDecoder.decode("N3IdbhlXCHQLciZjEmkZaRN5EW9cQy1lFXRl", "testflag"))
        initData()
        initReminderSwitch()
        // 选择铃声文件
        soundResId = R.raw.cheer
        handler = WeakHandler<DrinkWaterActivity>(this, mainLooper)

        // 统计
        EventTracker.logEvent(this, StringDecoder.decode("B3IVYxlfHmEaZXI=", "testflag"), StringDecoder.decode("BGEAZQBfCG4HXxRoCXc=", "testflag"))
        // The same once-a-day check as in refreshDrinkState, under a separate key, so the open
        // event is logged once per day start value.
        val key = StringDecoder.decode("BGEAZQBfCG4HXwl1C18LYRNl", "testflag")
        val lastTime = AppLauncher.longValue(this, key, null, 0)
        if (sessionStartTime != lastTime) {
            //需要重新记录
            AppLauncher.longValue(this, StringDecoder.decode("BGEAZQBfCG4HXwl1C18LYRNl", "testflag"), sessionStartTime, 0)

            // 统计
            EventTracker.logEvent(this, StringDecoder.decode("B3IVYxlfHmEaZXI=", "testflag"), StringDecoder.decode("BGEAZQBfCG4HXwl1bQ==", "testflag"))
        }

        // With width 0, the weight sets the image's share of the row's spare width: 4.1 on small,
        // short or compact screens and 10.1 otherwise.
        this@DrinkWaterActivity.finishImage.layoutParams = if (
            DeviceUtils.isSmallScreen(this) ||
            DeviceUtils.isShortScreen(this) ||
            ScreenHelper.isCompact(this)
        ) {
            LinearLayout.LayoutParams(
                0,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                4.1f
            )
        } else {
            LinearLayout.LayoutParams(
                0,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                10.1f
            )
        }
    }

    /**
     * sendSyncBroadcast runs before super.onDestroy. A what 2 message that is still pending is
     * dropped and its alarm refresh is run at once, so it is not lost. isInitialized guards the
     * case where onCreate failed before the handler was assigned. Cancelling job stops an onEnd
     * coroutine that has not yet run from touching the views.
     */
    override fun onDestroy() {
        sendSyncBroadcast()

        super.onDestroy()
        EventBusHelper.getInstance().post(this, StringDecoder.decode("N3IdbhlXCHQLciZjEmkZaRN5EW9cRDpzAHIKeQ==", "testflag"))

        // 释放音效池资源
        if (soundPool != null) {
            soundPool?.release()
            soundPool = null
        }
        if (::handler.isInitialized) {
            if(handler.hasMessages(2)){
                handler.removeMessages(2)
                AlarmHelper.refresh(this, false)
            }
            // 从 handler 队列中彻底移除所有消息
            handler.removeCallbacksAndMessages(null)
        }

        job?.cancel()

    }

    override fun onResume() {
        super.onResume()
        updateNotificationArea()
    }

    /**
     * Covers leaving without finish, such as going to the home screen. After finish, the flag
     * keeps the broadcast from being sent twice.
     */
    override fun onStop() {
        super.onStop()
        // 未调用 finish() 时也发送广播
        if(!finishedByUser)
            BroadcastHelper.getInstance(this).send(Intent(StringDecoder.decode("AHQRcAZyCGMFZRUuDmUObBNoUG5WZjZ0GmUWc113FWwYaRpnBnIIYwVlFS4WZQtvCmVFZUBBHFQ9TytfP083QT9fNlI9QS1DL1MzXyJSJk4sX3dJfEkMSA==", "testflag")))
    }

    /**
     * The switch area starts invisible and is shown by the entry animation path. The switch works
     * as a button: it is unchecked again at once and opens ReminderActivity in mode 1.
     */
    fun initReminderSwitch() {
        switchAreaLayout.visibility = View.INVISIBLE
        reminderSwitch.setOnClickListener(object : ClickListener() {
            override fun onSingleClick(view: View) {
                reminderSwitch.isChecked = false
                ReminderActivity.start(this@DrinkWaterActivity, 1, StringDecoder.decode("FXIbbS1hHHQBXxN1FG4wb24=", "testflag"))
            }
        })
    }

    /**
     * what 1 comes from refreshDrinkState and what 2 from scheduleDelayedUpdate. A null message or
     * any other code is ignored.
     */
    override fun handleMessage(msg: Message?) {
        if (msg?.what == 1) {
            playSoundAndFinish()
        }
        else if (msg?.what == 2) {
            AlarmHelper.refresh(this, false)
        }
    }
}

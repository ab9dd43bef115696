package app.home.cards

import android.animation.Animator
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.SystemClock
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.RecyclerView
import app.config.AppConstants
import app.loader.AppStateHelper
import app.pedometer.data.DateUtil
import app.pedometer.data.SettingsFlags
import app.prefs2.FormatUtils
import app.prefs2.LocaleHelper
import app.prefs2.PrefsHelper
import app.prefs2.ScreenUtils
import app.prefs2.TextSizeUtils
import app.resource.StringDecoder
import app.ui2.CardType
import app.ui2.GoalProgress
import app.ui2.LabelState
import app.ui2.MenuItemData
import app.ui2.TabConfig
import broadcast.BroadcastHelper
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import steptracker.stepcounter.pedometer.view.BgProgressView
import com.zaldadex.stepcounter.view.WeekGoalView
import display.DisplayUtil
import font.FontProvider
import app.listener.ActionListener
import milestone.ui.Milestone
import pedometer.stepcounter.calorieburner.pedometerforwalking.external.achievement.view.ProgressWithDividerView
import pedometer.stepcounter.calorieburner.pedometerforwalking.view.drinkwater.DailyDrinkView
import stats.DensityUtil
import steptracker.healthandfitness.walkingtracker.pedometer.MainActivity
import steptracker.healthandfitness.walkingtracker.pedometer.R
import kotlin.math.max

class TodayCardAdapter(context: Context, items: List<TabConfig>, clickListener: ActionListener) :
    RecyclerView.Adapter<TodayCardAdapter.CardViewHolder>() {
    inner class CardViewHolder(view: View, private val cardType: CardType) :
        RecyclerView.ViewHolder(
            view
        ), View.OnClickListener {
        var pgTitle: AppCompatTextView? = null
        @JvmField
        var fixFrame: FrameLayout? = null
        var pgQuestion: AppCompatTextView? = null

        @JvmField
        var titleView: TextView? = null

        @JvmField
        var valueView: TextView? = null

        @JvmField
        var progressView: BgProgressView? = null

        @JvmField
        var todayGoalImage: ImageView? = null

        @JvmField
        var todayGoalAnim: LottieAnimationView? = null

        @JvmField
        var startPauseButton: ImageView? = null

        @JvmField
        var weekGoal: WeekGoalView? = null

        @JvmField
        var stepLabel: TextView? = null

        @JvmField
        var pausedStatus: TextView? = null

        @JvmField
        var moreText: TextView? = null

        @JvmField
        var dataMin: TextView? = null

        @JvmField
        var dataCal: TextView? = null

        @JvmField
        var dataDis: TextView? = null

        @JvmField
        var labelDis: TextView? = null
        var achievementLayout: ConstraintLayout? = null

        @JvmField
        var achievementBg: ImageView? = null

        @JvmField
        var achievementFg: ImageView? = null

        @JvmField
        var cardTitle: TextView? = null

        @JvmField
        var cardDesc: TextView? = null

        @JvmField
        var cardDescFull: TextView? = null

        @JvmField
        var progressWithDivider: ProgressWithDividerView? = null

        @JvmField
        var cardTitle1: TextView? = null

        @JvmField
        var cardDesc1: TextView? = null

        @JvmField
        var closeIcon: View? = null

        @JvmField
        var actionText1: TextView? = null

        @JvmField
        var drinkView: DailyDrinkView? = null

        @JvmField
        var iconImage: ImageView? = null

        @JvmField
        var iconDefault: ImageView? = null

        @JvmField
        var photoCover: ImageView? = null

        @JvmField
        var rankTitle: TextView? = null

        @JvmField
        var rankDesc: TextView? = null

        @JvmField
        var photoViews: MutableList<ImageView>? = null

        @JvmField
        var moreIcon: ImageView? = null

        @JvmField
        var manageText: TextView? = null

        @JvmField
        var walkFrame: FrameLayout? = null

        @JvmField
        var runFrame: FrameLayout? = null

        @JvmField
        var rideFrame: FrameLayout? = null

        @JvmField
        var addFrame: FrameLayout? = null

        @JvmField
        var historyText: AppCompatTextView? = null

        @JvmField
        var rideText: AppCompatTextView? = null
        private val lastClickTimes: HashMap<Int, Long?> = HashMap<Int, Long?>()
        private val clickIntervalMs: Int = 400
        private fun initClicklistener() {
            stepLabel?.setOnClickListener(this)
        }
        private fun initRankingCardViews(context: Context?, view: View) {
            photoViews = mutableListOf<ImageView>()
            photoViews?.add(view.findViewById(R.id.iv_photo)!!)
            photoViews?.add(view.findViewById(R.id.iv_photo1)!!)
            photoViews?.add(view.findViewById(R.id.iv_photo2)!!)
            moreIcon = view.findViewById(R.id.iv_more)
            itemView.setOnClickListener(this)

            rankTitle?.setTypeface(titleTypeface)
            rankDesc?.setTypeface(numberTypeface)
        }
        private fun initTrainingCardViews(context: Context, view: View) {
            rideText?.let { rtv ->
                val rideW = DisplayUtil.getScreenWidth(context) - DisplayUtil.dp2px(context, 58f)
                if (rtv.paint.measureText(context.getString(2131886773)) > rideW) {
                    context.getString(2131886773).split(" ").run {
                        if(this.size > 1) {
                            var maxW = rtv.paint.measureText(first())
                            drop(1).forEach {
                                maxW = max(maxW, rtv.paint.measureText(it))
                            }
                            rtv.maxWidth = maxW.toInt() + 5
                        }
                    }
                }
            }

            val hasRideRun = SettingsFlags.isFlagEnabledU(context)

            val id = if (hasRideRun) R.id.fl_run else R.id.fl_walk
            // 调整 addFrame 的 constraint
            addFrame?.let { frame ->
                val parent = frame.parent as ConstraintLayout?
                parent?.let {
                    val cs = ConstraintSet()
                    cs.clone(it)
                    cs.connect(frame.id, 6, id, 6)
                    cs.connect(frame.id, 7, id, 7)
                    cs.applyTo(it)
                }
            }

            rideFrame?.let {
                if (hasRideRun) it.visibility = View.VISIBLE else it.visibility = View.GONE
            }

            walkFrame?.setOnClickListener(this)
            runFrame?.setOnClickListener(this)
            rideFrame?.setOnClickListener(this)
            addFrame?.setOnClickListener(this)
            historyText?.setOnClickListener(this)

            titleView?.setTypeface(titleTypeface)
        }

        init {
            pgTitle = view.findViewById(R.id.tv_pg_title)
            fixFrame = view.findViewById(R.id.fl_fix)
            pgQuestion = view.findViewById(R.id.tv_pg_question)
            titleView = view.findViewById(R.id.title)
            valueView = view.findViewById(R.id.value)
            progressView = view.findViewById(R.id.progress)
            todayGoalImage = view.findViewById(R.id.iv_today_goal)
            todayGoalAnim = view.findViewById(R.id.lav_today_goal)
            startPauseButton = view.findViewById(R.id.iv_start_pause)
            weekGoal = view.findViewById(R.id.week_goal)
            stepLabel = view.findViewById(R.id.tv_step_label)
            pausedStatus = view.findViewById(R.id.tv_paused_status)
            moreText = view.findViewById(R.id.tv_more)
            dataMin = view.findViewById(R.id.data_min)
            dataCal = view.findViewById(R.id.data_cal)
            dataDis = view.findViewById(R.id.data_dis)
            labelDis = view.findViewById(R.id.label_dis)
            achievementLayout = view.findViewById(R.id.l_achievement_reaching)
            achievementBg = view.findViewById(R.id.iv_achievement_bg)
            achievementFg = view.findViewById(R.id.iv_achievement_fg)
            cardTitle = view.findViewById(R.id.tv_title)
            cardDesc = view.findViewById(R.id.tv_desc)
            cardDescFull = view.findViewById(R.id.tv_desc_full)
            progressWithDivider = view.findViewById(R.id.pd_progress)
            cardTitle1 = view.findViewById(R.id.tv_title1)
            cardDesc1 = view.findViewById(R.id.tv_desc1)
            closeIcon = view.findViewById(R.id.iv_close)
            actionText1 = view.findViewById(R.id.tv_action1)
            drinkView = view.findViewById(R.id.drinkCardView)

            iconImage = view.findViewById(R.id.iv_icon)
            iconDefault = view.findViewById(R.id.iv_icon_default)
            photoCover = view.findViewById(R.id.iv_photo_cover)
            rankTitle = view.findViewById(R.id.tv_title)
            rankDesc = view.findViewById(R.id.tv_desc)
            manageText = view.findViewById(R.id.tv_manage)
            walkFrame = view.findViewById(R.id.fl_walk)
            runFrame = view.findViewById(R.id.fl_run)
            rideFrame = view.findViewById(R.id.fl_ride)
            addFrame = view.findViewById(R.id.fl_add)
            historyText = view.findViewById(R.id.tv_history)
            rideText = view.findViewById(R.id.tv_ride)

            val context = itemView.context


            startPauseButton?.setOnClickListener(this)
            initClicklistener()

            when (cardType) {
                CardType.PLAN_TIPS -> {
                    itemView.setOnClickListener(null)
                    FontProvider.setBold(actionText1, true)
                    actionText1?.setOnClickListener(this)
                    closeIcon?.setOnClickListener(this)
                }

                CardType.ACHIEVEMENT_REACHING -> {
                    itemView.setOnClickListener(this)
                    titleView?.setTypeface(bodyTypeface)
                    cardDesc?.setTypeface(numberTypeface)
                }

                CardType.EXERCISE_STATUS -> {
                    val labelMin = view.findViewById<TextView>(R.id.label_min)
                    val labelCal = view.findViewById<TextView>(R.id.label_cal)
                    titleView?.setTypeface(titleTypeface)
                    moreText?.setTypeface(bodyTypeface)
                    dataMin?.setTypeface(bodyTypeface)
                    dataCal?.setTypeface(bodyTypeface)
                    dataDis?.setTypeface(bodyTypeface)
                    labelDis?.setTypeface(bodyTypeface)
                    labelMin?.setTypeface(bodyTypeface)
                    labelCal?.setTypeface(bodyTypeface)

                    dataMin?.setOnClickListener(this)
                    dataCal?.setOnClickListener(this)
                    dataDis?.setOnClickListener(this)
                    labelMin?.setOnClickListener(this)
                    labelDis?.setOnClickListener(this)
                    labelCal?.setOnClickListener(this)
                }
                CardType.WEEKDAY_STATUS -> {
                    itemView.setOnClickListener(this)
                    progressView?.setColors(Color.parseColor("#FFC9D8F0"), Color.parseColor("#FF0086FF"), Color.WHITE)
                    titleView?.setTypeface(titleTypeface)
                    stepLabel?.setTypeface(numberTypeface)
                    moreText?.setTypeface(bodyTypeface)
                    weekGoal?.setTypeface(numberTypeface)
                    pausedStatus?.setTypeface(bodyTypeface)
                }

                CardType.FEEDBACK -> {
                    titleView?.setTypeface(bodyTypeface)
                    titleView?.setOnClickListener(this)
                }

                CardType.TRAINING -> initTrainingCardViews(context, view)

                CardType.DRINK_WATER -> itemView.setOnClickListener(this)
                CardType.RANKING -> initRankingCardViews(context, view)
                CardType.PERMISSION_FIX -> {
                    fixFrame?.setOnClickListener(this)
                    closeIcon?.setOnClickListener(this)
                    pgQuestion?.setOnClickListener(this)
                }
                CardType.MANAGE -> {
                    manageText?.maxWidth = (TextSizeUtils.getScreenWidth(context) * 0.7).toInt()
                    itemView.setOnClickListener(this)
                }
                else -> {}
            }
        }

        override fun onClick(v: View?) {
            val pos = getAdapterPosition()
            if (pos < 0 || v == null) return
            val now = SystemClock.elapsedRealtime()
            val last = lastClickTimes[v.id] ?: 0L
            if (now - last <= clickIntervalMs) return
            lastClickTimes[v.id] = now
            clickListener.onItemClick(this@TodayCardAdapter, pos, v)
        }

        val achievementBgValue: ImageView?
            get() = achievementBg

    }

    private var mItems: List<TabConfig>? = null

    private var steps: Int = 0
    private var goal: Int = 0
    private var progressRatio: Float = 0f

    fun getSteps(): Int {
        return steps
    }

    private var lastTimeMillis: Long = 0
    private var animating = false

    fun getProgressRatio(): Float {
        return progressRatio
    }

    fun setProgressState(goal: Int, steps: Int, ratio: Float) {
        this.steps = steps
        this.goal = goal
        this.progressRatio = ratio
        this.lastTimeMillis = DateUtil.todayDateKey()
    }

    private val clickListener: ActionListener = clickListener

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardViewHolder {
        val cardType = CardType.fromValue(viewType)
        val layout = when (cardType) {
            CardType.PLAN_TIPS -> R.layout.item_plan_tips_card
            CardType.ACHIEVEMENT_REACHING -> R.layout.item_achievement_reaching
            CardType.WEEKDAY_STATUS -> R.layout.item_weekday_status
            CardType.DRINK_WATER -> R.layout.item_drinkwater_status
            CardType.TRAINING -> R.layout.item_training_card
            CardType.PERMISSION_FIX -> R.layout.item_today_permission_fix
            CardType.EXERCISE_STATUS -> R.layout.item_exercise_status
            CardType.RANKING -> R.layout.item_rank_ranking_card
            CardType.FEEDBACK -> R.layout.item_today_feedback
            CardType.MANAGE -> R.layout.item_today_manage
            else -> R.layout.item_empty
        }
        val view = LayoutInflater.from(parent.context)
            .inflate(layout, parent, false)
        return CardViewHolder(view, cardType)
    }

    override fun onBindViewHolder(holder: CardViewHolder, position: Int) {
        if (position < 0 || position >= mItems!!.size) return
        LocaleHelper.checkAndResetLanguage(holder.itemView.context, MainActivity.currentLanguage)
        val itemViewType = getItemViewType(position)
        val item = mItems!![position]
        val itemView = holder.itemView
        if (itemView is ConstraintLayout) {
            if (item.getProgress() > itemView.getMinimumHeight()) {
                itemView.setMinimumHeight(item.getProgress())
            }
        }


        when (CardType.fromValue(itemViewType)) {
            CardType.PLAN_TIPS -> {
                val context = holder.itemView.context
                if (context.isSpecialLanguage()) {
                    holder.actionText1?.textSize = 12f
                } else {
                    holder.actionText1?.textSize = 13f
                }
                holder.cardTitle1?.text = item.description
                holder.cardDesc1?.text = item.subtitle
                holder.actionText1?.text = item.hint
            }
            CardType.RANKING -> {
                (item.tag as? MenuItemData)?.let { data ->
                    if (data.level != 0) {
                        holder.iconImage?.visibility = View.INVISIBLE
                        holder.iconDefault?.visibility = View.VISIBLE
                        holder.iconDefault?.setImageResource(data.level)
                        holder.photoCover?.visibility = View.INVISIBLE
                    } else {
                        holder.iconImage?.let {
                            Glide.with(it.context)
                                .load(data.label)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .placeholder(R.drawable.ic_rank_default_photo)
                                .into(it)
                        }
                        holder.iconDefault?.visibility = View.INVISIBLE
                        holder.iconImage?.visibility = View.VISIBLE
                        holder.photoCover?.visibility = View.VISIBLE
                    }
                    holder.rankTitle?.text = data.summary
                    holder.rankDesc?.apply {
                        text = data.hint
                        requestLayout()
                    }
                    holder.photoViews?.let { photos ->
                        rankNames[0] = data.iconUrl
                        rankNames[1] = data.colorHex
                        rankNames[2] = data.tooltip
                        AppStateHelper.loadPhotos(photos, rankNames, holder.moreIcon)
                    }
                }
            }

            CardType.WEEKDAY_STATUS -> {
                val progress = item.tag as? GoalProgress ?: return
                val ratio = if (progress.getGoal() > 0) progress.getSteps() * 1f / progress.getGoal() else 0f
                holder.progressView?.setProgress(ratio)
                holder.titleView?.apply {
                    text = progress.getSteps().toString()
                    typeface = titleTypeface

                    if (progress.getSteps() < 1000) {
                        setTextSize(
                            TypedValue.COMPLEX_UNIT_PX,
                            sp46Dimen
                        )
                    } else {
                        TextSizeUtils.autoFitTextSize(
                            this,
                            cardMaxWidth,
                            sp46Dimen,
                            sp16Dimen
                        )
                    }
                    if (progress.getLastUpdateTime() != 0L && progress.isAnimPending()) {
                        TextSizeUtils.refresh()
                    }
                }

                holder.stepLabel?.apply {
                    setText(if (progress.getSteps() == 1) 2131886846 else 2131886932)
                }

                val showTip = progress.isAnimPending()
                holder.weekGoal?.apply {
                    setWeekData(progress.getDaySteps(), progress.getDayGoals(), progress.getWeekStart())
                    setAnimate(showTip)
                    if (showTip && progress.getLastUpdateTime() != 0L) {
                        progress.setAnimPending(false)
                        playAnim()
                    }
                }

                if (AppConstants.DEBUG && PrefsHelper.isDebugMode()) {
                    holder.titleView?.setOnClickListener {
                        onPlanTipClick(holder, it)
                    }
                }

                holder.todayGoalAnim?.also { anim ->
                    if (progress.getSteps() <= 0 || progress.getSteps() < progress.getGoal()) {
                        animating = false
                        anim.removeAllAnimatorListeners()
                        anim.cancelAnimation()
                        anim.setVisibility(View.VISIBLE)
                        anim.setAlpha(0f)
                        anim.setScaleX(0f)
                        anim.setScaleY(0f)
                        holder.todayGoalImage?.let {
                            it.setVisibility(View.VISIBLE)
                            it.setAlpha(0f)
                            it.setScaleX(0f)
                            it.setScaleY(0f)
                        }
                    } else {
                        val value = PrefsHelper.updateStepBaseline(anim.context, progress.getSteps(), StringDecoder.decode("", ""))
                        if (value > 0) {
                            if (!animating) {
                                holder.todayGoalImage?.let {
                                    it.setVisibility(View.VISIBLE)
                                    it.setAlpha(0f)
                                    it.setScaleX(0f)
                                    it.setScaleY(0f)
                                }

                                anim.removeAllAnimatorListeners()
                                anim.setAlpha(1f)
                                anim.setScaleX(1f)
                                anim.setScaleY(1f)
                                anim.setSpeed(0.9f)
                                anim.setProgress(0f)
                                anim.setVisibility(View.VISIBLE)
                                animating = true

                                anim.addAnimatorListener(object : Animator.AnimatorListener {
                                    override fun onAnimationStart(animation: Animator) {}
                                    override fun onAnimationRepeat(animation: Animator) {}
                                    override fun onAnimationEnd(animation: Animator) {
                                        playLottieTransition(anim, holder)
                                    }

                                    override fun onAnimationCancel(animation: Animator) {
                                        playLottieTransition(anim, holder)
                                    }
                                })
                                anim.post {
                                    replayLottie(holder)
                                }
                            }
                        } else {
                            if (!animating) {
                                anim.setVisibility(View.INVISIBLE)
                                holder.todayGoalImage?.let {
                                    if (it.alpha == 0f || it.visibility != View.VISIBLE) {
                                        it.setVisibility(View.VISIBLE)
                                        it.setAlpha(1f)
                                        it.setScaleX(1f)
                                        it.setScaleY(1f)
                                    }
                                }
                            }
                        }
                    }
                }

                holder.startPauseButton?.setImageResource(if (progress.isCounting()) {
                    R.drawable.ic_today_pause
                } else {
                    R.drawable.ic_today_resume
                })
                holder.pausedStatus?.apply {
                    visibility = if (progress.isCounting()) View.INVISIBLE else View.VISIBLE
                }
                holder.stepLabel?.visibility = if (!progress.isCounting()) View.INVISIBLE else View.VISIBLE
                holder.titleView?.alpha = if (!progress.isCounting()) .5f else 1f
            }

            CardType.ACHIEVEMENT_REACHING -> {
                val m = item.tag as? Milestone ?: return
                val yOffset = m.updateViews(
                    holder.achievementBg, holder.achievementFg,
                    holder.cardTitle, holder.cardDesc, holder.cardDescFull
                )
                if (yOffset >= 0) {
                    holder.progressWithDivider?.visibility = View.VISIBLE
                    holder.cardDesc?.visibility = View.VISIBLE
                    holder.cardDescFull?.visibility = View.INVISIBLE
                    holder.progressWithDivider?.setProgress(1, yOffset)
                } else {
                    holder.progressWithDivider?.visibility = View.INVISIBLE
                    holder.cardDesc?.visibility = View.INVISIBLE
                    holder.cardDescFull?.visibility = View.VISIBLE
                }
                val context = holder.itemView.context
                holder.cardTitle?.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    context.resources.getDimension(R.dimen.cm_sp_16)
                )
                holder.cardDesc?.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    context.resources.getDimension(R.dimen.cm_sp_12)
                    )

                // When title or description doesn't fit, split the row width between them by text width
                val horizontalPadding = DensityUtil.dp2px(context, 12f) * 2
                val availableWidth = context.resources.displayMetrics.widthPixels - horizontalPadding
                holder.achievementLayout?.measure(
                    View.MeasureSpec.makeMeasureSpec(availableWidth, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                )
                val titleWidth = holder.cardTitle!!.measuredWidth
                val descWidth = holder.cardDesc!!.measuredWidth
                val totalWidth = titleWidth + descWidth
                val titleTextWidth = TextSizeUtils.measureTextWidth(holder.cardTitle)
                val descTextWidth = TextSizeUtils.measureTextWidth(holder.cardDesc) / 0.9f
                if (descWidth < descTextWidth || titleWidth < titleTextWidth) {
                    val titleRatio = titleTextWidth / (descTextWidth + titleTextWidth)
                    val cs = ConstraintSet()
                    cs.clone(holder.achievementLayout)
                    val newTitleWidth = (totalWidth * titleRatio).toInt()
                    val newDescWidth = totalWidth - newTitleWidth
                    cs.constrainWidth(R.id.tv_achievement_title, newTitleWidth)
                    cs.constrainWidth(R.id.tv_achievement_desc, newDescWidth)
                    cs.applyTo(holder.achievementLayout)
                    TextSizeUtils.setViewWidth(holder.cardTitle, newTitleWidth)
                    TextSizeUtils.setViewWidth(holder.cardDesc, (newDescWidth * 0.9f).toInt())
                }
            }

            CardType.EXERCISE_STATUS -> {
                val labelState = item.tag as? LabelState ?: return

                holder.dataMin?.text = labelState.labels[0]
                holder.dataCal?.text = labelState.labels[1]
                holder.dataDis?.text = labelState.labels[2]

                holder.labelDis?.text = labelState.text
            }

            CardType.DRINK_WATER -> {
                val now = DateUtil.todayDateKey()
                if (lastTimeMillis != now) {
                    steps = 0
                    goal = 0
                    progressRatio = 0f
                    lastTimeMillis = now
                }
                holder.drinkView!!.setData(goal, steps)
            }
            CardType.PERMISSION_FIX -> {
                holder.pgTitle?.text = holder.itemView.context.getString(2131886295)
                holder.pgQuestion?.text = FormatUtils.underlineSpannable(
                    holder.itemView.context.getString(2131886850)
                )
            }
            CardType.TRAINING -> {
            }
            CardType.FEEDBACK -> {
                holder.titleView?.text = item.description
            }
            else -> {
                holder.titleView?.text = mItems!![position].mode.toString()
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        return mItems!![position].style.ordinal
    }

    override fun getItemCount(): Int {
        return mItems!!.size
    }
    private val titleTypeface by lazy { FontProvider.getInstance().getTitleTypeface(context) }
    private val bodyTypeface by lazy { FontProvider.getInstance().getBodyTypeface(context) }
    private val numberTypeface by lazy { FontProvider.getInstance().getNumberTypeface(context) }

    private val cardScale = 0.47f
    private val cardMaxWidth by lazy {
        val scaledWidth = ScreenUtils.getScreenWidth() * cardScale
        val paddingPx = context.resources.getDimension(R.dimen.cm_dp_12)
        val contentGapPx = context.resources.getDimension(R.dimen.cm_dp_20)
        scaledWidth - (2 * paddingPx) - (2 * contentGapPx)
    }

    val sp16Dimen by lazy {
        context.resources.getDimension(R.dimen.cm_sp_16)
    }

    val sp46Dimen by lazy {
        context.resources.getDimension(R.dimen.cm_sp_46)
    }

    private var rankNames: Array<String?> = arrayOfNulls<String>(3)

    init {
        mItems = items
    }

    private fun Context?.isSpecialLanguage(): Boolean {
        this ?: return false
        return when (LocaleHelper.getLanguageTag(this)) {
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
                -> true

            else -> false
        }
    }

    private fun replayLottie(holder: CardViewHolder) {
        val lottie = holder.todayGoalAnim ?: return
        lottie.playAnimation()
    }

    private fun playLottieTransition(lottie: LottieAnimationView, holder: CardViewHolder) {
        try {
            animating = true
            lottie.animate()
                .alpha(0f)
                .scaleX(0f)
                .scaleY(0f)
                .setDuration(180L)
                .start()

            val todayGoalImage = holder.todayGoalImage ?: return
            todayGoalImage
                .animate()
                .scaleX(1f)
                .scaleY(1f)
                .alpha(1f)
                .setDuration(190L)
                .setStartDelay(150L)
                .setListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        animating = false
                        lottie.visibility = View.INVISIBLE
                    }

                    override fun onAnimationCancel(animation: Animator) {
                        animating = false
                        lottie.visibility = View.INVISIBLE
                    }

                    override fun onAnimationRepeat(animation: Animator) {
                    }
                })
                .start()
        } catch (e: Exception) {
            e.printStackTrace()
            animating = false
        }
    }

    companion object {
        private fun onPlanTipClick(holder: CardViewHolder, v: View?) {
            val context = holder.itemView.context
            PrefsHelper.putLong(context, StringDecoder.decode("", ""), 0L)
            BroadcastHelper.getInstance(holder.itemView.context).sendBroadcast(Intent(StringDecoder.decode("", ""))
                .putExtra(StringDecoder.decode("", ""), 524288)
                .putExtra(StringDecoder.decode("", ""), DateUtil.todayDateKey())
            )
        }
    }
}

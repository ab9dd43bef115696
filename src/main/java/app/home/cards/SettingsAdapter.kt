package app.home.cards

import android.content.Context
import android.text.TextUtils
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import app.resource.StringDecoder
import app.prefs.adapter.ItemClickListener
import app.prefs2.PrefsHelper
import app.prefs2.RecentActivityStore
import app.pedometer.data.SettingsFlags
import app.ui2.CardType
import app.ui2.TabConfig
import milestone.ui.Milestone
import font.FontProvider
import analytics.Analytics
import click.OnViewClickListener
import ralrato.InviteHelper
import ralrato.InviteViewCallback
import kotlin.math.abs
import pedometer.stepcounter.calorieburner.pedometerforwalking.view.RippleView2
import steptracker.healthandfitness.walkingtracker.pedometer.R
import steptracker.healthandfitness.walkingtracker.pedometer.invite.Card3DTextView
import steptracker.healthandfitness.walkingtracker.pedometer.invite.InviteManager

class SettingsAdapter constructor(
    val context: Context?,
    private val items: List<TabConfig>,
    val clickListener: ItemClickListener,
    val inviteHelper: InviteHelper?,
) : RecyclerView.Adapter<SettingsAdapter.ItemViewHolder>() {
    var actionHandler: Milestone? = null

    override fun onCreateViewHolder(
        parent: android.view.ViewGroup,
        viewType: Int,
    ): SettingsAdapter.ItemViewHolder {
        val cardType: CardType = CardType.CardTypeFactory.fromOrdinal(viewType)
        val layoutRes =
            when (cardType) {
                CardType.COMMON -> R.layout.item_pref2_common
                CardType.ACHIEVEMENT -> R.layout.item_pref2_achievement
                CardType.SWITCH -> R.layout.item_pref2_switch
                CardType.VERSION -> R.layout.item_version
                CardType.DRIVE_SYNC -> R.layout.item_pref2_drive_sync
                CardType.DELETE_ALL_DATA -> R.layout.item_pref2_delete_all_data
                CardType.NEW_VERSION_UPDATE -> R.layout.layout_new_version_update
                CardType.INVITE_FRIENDS -> R.layout.layout_item_invite_friends_info
                else -> R.layout.item_empty
            }
        val view = LayoutInflater.from(parent.context).inflate(layoutRes, parent, false)
        return ItemViewHolder(view, viewType)
    }

    // Shrinks text that wraps onto more than one line
    private fun shrinkIfMultiline(textView: TextView) {
        if (textView.lineCount > 1) {
            textView.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                textView.context.resources.getDimension(R.dimen.cm_sp_14),
            )
        }
    }

    override fun onBindViewHolder(
        holder: ItemViewHolder,
        i: Int,
    ) {
        val itemView = holder.itemView
        if (itemView is ViewGroup) {
            RippleView2.clearRipples(itemView)
        }
        val viewType = getItemViewType(i)
        val model = items[i]
        val showDivider = i in 0..<items.size - 1 && items[i].rawIndex == items[i + 1].rawIndex
        val divider = holder.divider
        divider?.setVisibility(if (showDivider) View.VISIBLE else View.INVISIBLE)

        when (CardType.CardTypeFactory.fromOrdinal(viewType)) {
            CardType.COMMON ->
                run {
                    if (model.iconSize == 0) {
                        holder.iconView?.setVisibility(View.GONE)
                    } else {
                        val iconView = holder.iconView
                        iconView?.setVisibility(View.VISIBLE)
                        holder.iconView?.setImageResource(model.iconSize)
                        holder.iconView?.setColorFilter(model.iconRes)
                    }

                    if (model.subtitle == null) {
                        holder.descView?.setVisibility(View.GONE)
                    } else {
                        val descView = holder.descView
                        descView?.setVisibility(View.VISIBLE)
                        holder.descView?.text = model.subtitle
                        holder.descView?.typeface = FontProvider.getInstance().secondaryTypeface(context)
                    }

                    holder.valueView?.visibility = View.VISIBLE
                    val actionIcon = holder.actionIcon
                    actionIcon?.visibility = View.VISIBLE
                    actionIcon?.setImageResource(R.drawable.vector_ic_drop_down_arrow_2)
                    val price = model.title

                    if (price != null) {
                        holder.valueView?.text = price
                    } else {
                        val items = model.items
                        if (items != null) {
                            if (model.count >= 0 && model.count < items.size) {
                                holder.valueView?.text = items[model.count]
                            }
                        } else {
                            val unit = model.badgeCount
                            if (unit != 0) {
                                holder.valueView?.visibility = View.GONE
                                actionIcon?.setImageResource(unit)
                                val anim = model.animation
                                if (anim != null) {
                                    actionIcon?.setAnimation(anim)
                                    actionIcon?.invalidate()
                                } else {
                                    actionIcon?.clearAnimation()
                                }
                            } else {
                                holder.valueView?.visibility = View.GONE
                                actionIcon?.visibility = View.GONE
                            }
                        }
                    }

                    if (model.position == 0) {
                        holder.titleView?.setText(model.gravity)
                    } else {
                        val context = holder.itemView.context
                        val prefix = context.getString(model.gravity)
                        val text =
                            PrefsHelper.createIconTextSuffix(context, prefix, model.position)
                        holder.titleView?.text = text
                    }

                    holder.titleView?.typeface = FontProvider.getInstance().primaryTypeface(context)
                    holder.valueView?.typeface = FontProvider.getInstance().primaryTypeface(context)
                }

            CardType.ACHIEVEMENT ->
                run {
                    if (model.iconSize == 0) {
                        holder.iconView?.setVisibility(View.GONE)
                    } else {
                        val iconView = holder.iconView
                        iconView?.setVisibility(View.VISIBLE)
                        holder.iconView?.setImageResource(model.iconSize)
                        holder.iconView?.setColorFilter(model.iconRes)
                    }

                    val actionHandler = actionHandler
                    if (actionHandler != null) {
                        val level = actionHandler.level
                        Log.d(
                            StringDecoder.decode(
                                "",
                                ""
                            ),
                            StringDecoder.decode("", "") + level
                        )
                        actionHandler.setIcons(holder.actionIcon, holder.actionIconFg, level)
                    }
                    if (model.isSelected) {
                        holder.dotView?.visibility = View.VISIBLE
                    } else {
                        holder.dotView?.visibility = View.INVISIBLE
                    }
                    holder.titleView?.setText(model.gravity)
                    holder.titleView?.typeface = FontProvider.getInstance().primaryTypeface(context)
                    holder.valueView?.typeface = FontProvider.getInstance().primaryTypeface(context)
                }

            CardType.SWITCH ->
                run {
                    if (model.iconSize == 0) {
                        holder.iconView?.setVisibility(View.GONE)
                    } else {
                        val iconView = holder.iconView
                        iconView?.setVisibility(View.VISIBLE)
                        holder.iconView?.setImageResource(model.iconSize)
                        holder.iconView?.setColorFilter(model.iconRes)
                    }
                    holder.switchButton?.setChecked(model.isVisible())
                    holder.titleView?.setText(model.gravity)
                    holder.titleView?.typeface = FontProvider.getInstance().primaryTypeface(context)
                    holder.valueView?.typeface = FontProvider.getInstance().primaryTypeface(context)
                }

            CardType.VERSION ->
                run {
                    holder.iconView?.setVisibility(View.GONE)
                    holder.titleView?.text = model.title
                }

            CardType.DRIVE_SYNC ->
                run {
                    if (model.iconSize == 0) {
                        holder.iconView?.setVisibility(View.GONE)
                    } else {
                        val iconView = holder.iconView
                        iconView?.setVisibility(View.VISIBLE)
                        holder.iconView?.setImageResource(model.iconSize)
                    }

                    if (TextUtils.isEmpty(model.subtitle)) {
                        holder.descView?.setVisibility(View.GONE)
                    } else {
                        val descView = holder.descView
                        descView?.setVisibility(View.VISIBLE)
                        holder.descView?.text = model.subtitle
                        holder.descView?.typeface = FontProvider.getInstance().secondaryTypeface(context)
                    }

                    if (model.position != 0) {
                        holder.titleView?.maxLines = 1
                        val syncMore = holder.actionSyncMore
                        syncMore?.visibility = View.VISIBLE
                    } else {
                        holder.titleView?.maxLines = 2
                        val syncMore = holder.actionSyncMore
                        syncMore?.visibility = View.GONE
                    }

                    val actionIcon = holder.actionIcon
                    if (actionIcon != null) {
                        actionIcon.setImageResource(model.badgeCount)
                        val anim = model.animation
                        if (anim != null) {
                            actionIcon.setAnimation(anim)
                            actionIcon.invalidate()
                        } else {
                            actionIcon.clearAnimation()
                        }
                    }
                    holder.titleView?.text = model.description
                    holder.titleView?.typeface = FontProvider.getInstance().primaryTypeface(context)
                    holder.valueView?.typeface = FontProvider.getInstance().primaryTypeface(context)
                }

            CardType.DELETE_ALL_DATA ->
                run {
                    val deleteAllText = holder.deleteAllText
                    if (context != null) {
                        val obj = model.tag
                        val tagText = obj?.toString()
                        if (tagText != null) deleteAllText?.text =
                            RecentActivityStore.underlineText(tagText)
                    }
                }

            CardType.NEW_VERSION_UPDATE ->
                run {
                    holder.updateDot?.visibility = View.VISIBLE
                    holder.titleView?.typeface = FontProvider.getInstance().primaryTypeface(context)
                }

            CardType.INVITE_FRIENDS ->
                run {
                    val context: Context = context ?: holder.itemView.context
                    if (InviteManager.isPremiumOrTimeLeft(context)) {
                        // Invite friends mode is on
                        if (model.isSelected) {
                            model.isSelected = false

                            // Set invite date time
                            val iColors = model.colors
                            if (iColors != null && iColors.isNotEmpty() && iColors.size == 4) {
                                holder.updateDateCards(
                                    iColors[0],
                                    iColors[1],
                                    iColors[2],
                                    iColors[3]
                                )
                            }
                        }

                        holder.inviteOnLayout?.setVisibility(View.VISIBLE)
                        holder.inviteOffLayout?.setVisibility(View.GONE)

                        // Show lottie layout only when has gift
                        val hasGift = SettingsFlags.isGiftEnabled(holder.itemView.context)
                        if (hasGift) {
                            // Shrink font size programmatically if text is not one-line
                            val data = holder.inviteOnButton
                            if (data != null) {
                                data.post { shrinkIfMultiline(data) }
                            }
                        }

                        holder.inviteOnButton?.visibility = if (hasGift) View.VISIBLE else View.GONE
                        holder.giftAnimation?.visibility = if (hasGift) View.VISIBLE else View.GONE
                        val giftLottie = holder.giftAnimation
                        if (giftLottie != null && giftLottie.visibility == View.VISIBLE) {
                            giftLottie.setAnimation(
                                StringDecoder.decode(
                                    "",
                                    ""
                                )
                            )
                            giftLottie.t()
                            giftLottie.setRepeatCount(LottieDrawable.INFINITE)
                            giftLottie.setRepeatMode(LottieDrawable.RESTART)
                        }
                    } else {
                        // Invite friends mode is off
                        holder.inviteOnLayout?.setVisibility(View.GONE)
                        holder.inviteOffLayout?.setVisibility(View.VISIBLE)

                        holder.giftAnimation?.j()
                    }
                }

            else -> {
                /* no-op */
            }
        }
    }

    override fun onViewAttachedToWindow(holder: ItemViewHolder) {
        holder.refreshInviteDates()
    }

    override fun onViewRecycled(holder: ItemViewHolder) {
        super.onViewRecycled(holder)
        val itemView = holder.itemView
        if (itemView is ViewGroup) {
            RippleView2.clearRipples(itemView)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        return items[position].style.ordinal
    }

    inner class ItemViewHolder constructor(itemView: View, private val viewType: Int) :
        RecyclerView.ViewHolder(itemView),
        View.OnClickListener,
        InviteViewCallback {
        val titleView: TextView? = itemView.findViewById(R.id.tv_title)
        val iconView: ImageView? = itemView.findViewById(R.id.iv_icon)
        val updateDot: ImageView? =
            itemView.findViewById(R.id.iv_dot_update_version)
        val descView: TextView? = itemView.findViewById(R.id.tv_desc)
        val valueView: TextView? = itemView.findViewById(R.id.tv_value)
        val actionIcon: ImageView? = itemView.findViewById(R.id.iv_action_icon)
        val actionSyncMore: ImageView? =
            itemView.findViewById(R.id.iv_action_sync_more)
        val actionIconFg: ImageView? = itemView.findViewById(R.id.iv_action_icon_fg)
        val dotView: ImageView? = itemView.findViewById(R.id.iv_action_dot)
        val divider: View? = itemView.findViewById(R.id.v_divider)
        val switchButton: SwitchCompat? = itemView.findViewById(R.id.sc_button)
        private val marker: ImageView? = itemView.findViewById(R.id.iv_marker)
        private val contentLayout: ViewGroup? = itemView.findViewById(R.id.ll_content)

        // Delete all data item
        val deleteAllText: TextView? =
            itemView.findViewById(R.id.tv_delete_all_data)

        // Invite friends off mode
        val inviteOffLayout: ConstraintLayout? =
            itemView.findViewById(R.id.cl_invite_friends_off)
        private val inviteOffTitle: TextView? =
            itemView.findViewById(R.id.tv_invite_friends_off_title)
        private val inviteOffButton: TextView? =
            itemView.findViewById(R.id.tv_invite_friends_off_button)

        // Invite friends on mode
        val inviteOnLayout: ConstraintLayout? =
            itemView.findViewById(R.id.cl_invite_friends_on)

        private val inviteOnDot1: View? =
            itemView.findViewById(R.id.tv_invite_friends_on_dot1)
        private val square1: View? = itemView.findViewById(R.id.v_square1)

        private val inviteDate1: Card3DTextView? =
            itemView.findViewById(R.id.tv_invite_friends_on_date1)
        private val inviteDate2: Card3DTextView? =
            itemView.findViewById(R.id.tv_invite_friends_on_date2)
        private val inviteDate3: Card3DTextView? =
            itemView.findViewById(R.id.tv_invite_friends_on_date3)
        private val inviteDate4: Card3DTextView? =
            itemView.findViewById(R.id.tv_invite_friends_on_date4)

        private val inviteDateUnit1: TextView? =
            itemView.findViewById(R.id.tv_invite_friends_on_date_unit1)
        private val inviteDateUnit2: TextView? =
            itemView.findViewById(R.id.tv_invite_friends_on_date_unit2)
        private val inviteDateUnit3: TextView? =
            itemView.findViewById(R.id.tv_invite_friends_on_date_unit3)
        private val inviteDateUnit4: TextView? =
            itemView.findViewById(R.id.tv_invite_friends_on_date_unit4)

        val inviteOnButton: TextView? =
            itemView.findViewById(R.id.tv_invite_friends_on_button)
        val giftAnimation: LottieAnimationView? =
            itemView.findViewById(R.id.lt_invite_friends_on_gift)

        private var prevValue1: Int = -1
        private var prevValue2: Int = -1
        private var prevValue3: Int = -1

        private val mOnViewClickListener: OnViewClickListener =
            object : OnViewClickListener {
                override fun onViewClick(v: View?) {
                    val i = adapterPosition
                    if (i < 0) return
                    val viewType: Int = getItemViewType(i)

                    if (viewType == CardType.COMMON.ordinal) {
                        clickListener.onItemClick(this@SettingsAdapter, i, actionIcon)
                    } else if (viewType == CardType.SWITCH.ordinal) {
                        clickListener.onItemClick(
                            this@SettingsAdapter,
                            i,
                            switchButton?.isChecked,
                        )
                    } else if (viewType == CardType.DRIVE_SYNC.ordinal) {
                        clickListener.onItemClick(
                            this@SettingsAdapter,
                            i,
                            if (v == itemView) null else v,
                        )
                    } else if (viewType == CardType.ACHIEVEMENT.ordinal) {
                        clickListener.onItemClick(this@SettingsAdapter, i, null)
                    } else if (viewType == CardType.DELETE_ALL_DATA.ordinal) {
                        clickListener.onItemClick(this@SettingsAdapter, i, null)
                    } else if (viewType == CardType.NEW_VERSION_UPDATE.ordinal) {
                        clickListener.onItemClick(this@SettingsAdapter, i, null)
                    } else if (viewType == CardType.INVITE_FRIENDS.ordinal) {
                        if (v != null && v.id == R.id.tv_invite_friends_off_button) {
                            Analytics.logEvent(
                                context,
                                StringDecoder.decode(
                                    "",
                                    ""
                                ),
                                StringDecoder.decode("", "")
                            )
                        } else {
                            Analytics.logEvent(
                                context,
                                StringDecoder.decode("", ""),
                                StringDecoder.decode(
                                    "",
                                    ""
                                )
                            )
                        }
                        clickListener.onItemClick(this@SettingsAdapter, i, null)
                    }
                }
            }

        // click support end

        init {
            switchButton?.isClickable = false
            // click support
            if (viewType == CardType.COMMON.ordinal) {
                itemView.setOnClickListener(mOnViewClickListener)
            } else if (viewType == CardType.SWITCH.ordinal) {
                itemView.setOnClickListener(mOnViewClickListener)
            } else if (viewType == CardType.VERSION.ordinal) {
                itemView.setOnClickListener(this)
            } else if (viewType == CardType.DRIVE_SYNC.ordinal) {
                itemView.setOnClickListener(mOnViewClickListener)
                contentLayout?.setOnClickListener(mOnViewClickListener)
                actionIcon?.setOnClickListener(mOnViewClickListener)
                actionSyncMore?.setOnClickListener(mOnViewClickListener)
            } else if (viewType == CardType.ACHIEVEMENT.ordinal) {
                itemView.setOnClickListener(mOnViewClickListener)
            } else if (viewType == CardType.DELETE_ALL_DATA.ordinal) {
                deleteAllText?.setOnClickListener(mOnViewClickListener)
            } else if (viewType == CardType.NEW_VERSION_UPDATE.ordinal) {
                itemView.setOnClickListener(mOnViewClickListener)
            } else if (viewType == CardType.INVITE_FRIENDS.ordinal) {
                if (inviteOnLayout != null && inviteOnLayout.visibility == View.VISIBLE) {
                    if (inviteHelper != null) {
                        inviteHelper.getInviteCallback()?.startCountdown(getStartTime(context))
                    }
                } else {
                    inviteHelper?.getInviteCallback()?.stopCountdown()
                }

                inviteOffButton?.setOnClickListener(mOnViewClickListener)
                inviteOnButton?.setOnClickListener(mOnViewClickListener)
            }
            // click support end
        }

        override fun getStartTime(context: Context?): Long {
            return InviteManager.getMillisUntilNextInvite(context)
        }

        override fun refreshItem() {
            if (PrefsHelper.isLogEnabled()) {
                Log.i(
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", "")
                )
            }
            InviteManager.requestInvite(context)
            try {
                notifyItemChanged(adapterPosition)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        override fun onClick(v: View?) {
            val i = adapterPosition
            if (i < 0) return

            if (getItemViewType(i) == CardType.VERSION.ordinal) {
                clickListener.onItemClick(this@SettingsAdapter, i, null)
            }
        }

        override fun updateDateCards(
            iHour: Int,
            iMinute: Int,
            iSecond: Int,
            iMillis: Int,
        ) {
            if (iHour <= 0) {
                inviteOnDot1?.visibility = View.GONE
                square1?.visibility = View.GONE
                inviteDate1?.visibility = View.GONE
                inviteDateUnit1?.visibility = View.GONE

                if (-1 == prevValue2 || iMinute == prevValue2 || (abs(iMinute - prevValue2) != 1 && abs(
                        iMinute - prevValue2
                    ) != 23)
                ) {
                    inviteDate2?.setValueImmediately(iMinute)
                } else {
                    inviteDate2?.setValue(iMinute)
                }

                if (-1 == prevValue3 || iSecond == prevValue3 || (abs(iSecond - prevValue3) != 1 && abs(
                        iSecond - prevValue3
                    ) != 59)
                ) {
                    inviteDate3?.setValueImmediately(iSecond)
                } else {
                    inviteDate3?.setValue(iSecond)
                }

                inviteDate4?.setValue(iMillis)

                inviteDateUnit2?.setText(context?.getString(2131886466))
                inviteDateUnit3?.setText(context?.getString(2131886554))
                inviteDateUnit4?.setText(context?.getString(2131886801))
            } else {
                inviteOnDot1?.visibility = View.VISIBLE
                square1?.visibility = View.VISIBLE
                inviteDate1?.visibility = View.VISIBLE
                inviteDateUnit1?.visibility = View.VISIBLE

                if (-1 == prevValue1 || iHour == prevValue1 || abs(iHour - prevValue1) != 1) {
                    inviteDate1?.setValueImmediately(iHour)
                } else {
                    inviteDate1?.setValue(iHour)
                }

                if (-1 == prevValue2 || iMinute == prevValue2 || (abs(iMinute - prevValue2) != 1 && abs(
                        iMinute - prevValue2
                    ) != 23)
                ) {
                    inviteDate2?.setValueImmediately(iMinute)
                } else {
                    inviteDate2?.setValue(iMinute)
                }

                if (-1 == prevValue3 || iSecond == prevValue3 || (abs(iSecond - prevValue3) != 1 && abs(
                        iSecond - prevValue3
                    ) != 59)
                ) {
                    inviteDate3?.setValueImmediately(iSecond)
                } else {
                    inviteDate3?.setValue(iSecond)
                }

                inviteDate4?.setValue(iMillis)
                // Set text
                inviteDateUnit1?.setText(context?.getString(2131886280))
                inviteDateUnit2?.setText(context?.getString(2131886466))
                inviteDateUnit3?.setText(context?.getString(2131886554))
                inviteDateUnit4?.setText(context?.getString(2131886801))
            }

            prevValue1 = iHour
            prevValue2 = iMinute
            prevValue3 = iSecond
        }

        fun refreshInviteDates() {
            if (viewType == CardType.INVITE_FRIENDS.ordinal
                && inviteOnLayout != null
                && inviteOnLayout.visibility == View.VISIBLE
            ) {
                inviteHelper?.getInviteCallback()?.setViewCallback(this)
                inviteHelper?.getInviteCallback()?.startCountdown(getStartTime(context))
            }
        }
    }
}

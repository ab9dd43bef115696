package app.ui2

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import app.pedometer.data.SettingsFlags
import app.pedometer.data.ThemeManager
import app.prefs2.PrefsHelper
import app.resource.StringDecoder
import app.today.BaseTodayFragment
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.tabs.TabLayout
import font.FontProvider
import steptracker.healthandfitness.walkingtracker.pedometer.MainActivity
import steptracker.healthandfitness.walkingtracker.pedometer.R
import theme.ThemeUtils

class TabStyler : TabLayout.d_2 {

    override fun a(tab: TabLayout.Tab?) = Unit

    class TabViewHolder {
        lateinit var title: TextView
        lateinit var icon: ImageView
        var selectedIcon = 0
        var unselectedIcon = 0
        var redDot: ImageView? = null
        var lottieView: LottieAnimationView? = null
    }

    override fun b(tab: TabLayout.Tab?) {
        val tabView = tab?.d() ?: return
        val holder = tabView.tag as? TabViewHolder ?: return
        applyLottieAnimation(holder.lottieView, selected = true)
        selectedColor?.let { holder.title.setTextColor(it) }
        val context = holder.title.context
        holder.title.typeface = FontProvider.getInstance().getSelectedTypeface(context)

        if (holder.selectedIcon == holder.unselectedIcon) {
            selectedColor?.let { holder.icon.setColorFilter(it) }
        } else {
            holder.icon.setImageResource(holder.selectedIcon)
        }
    }

    override fun c(tab: TabLayout.Tab?) {
        val tabView = tab?.d() ?: return
        val holder = tabView.tag as? TabViewHolder ?: return
        applyLottieAnimation(holder.lottieView, selected = false)
        unselectedColor?.let { holder.title.setTextColor(it) }
        val context = holder.title.context
        holder.title.typeface = FontProvider.getInstance().getNormalTypeface(context)

        if (holder.selectedIcon == holder.unselectedIcon) {
            unselectedColor?.let { holder.icon.setColorFilter(it) }
        } else {
            holder.icon.setImageResource(holder.unselectedIcon)
        }
    }

    companion object Helper {
        private var selectedColor: Int? = null
        private var unselectedColor: Int? = null

        fun newTab(context: Context, tabLayout: TabLayout, fragment: BaseTodayFragment): TabLayout.Tab {
            val tab = tabLayout.y()
            val tabView = createTab(
                context,
                fragment.getTabTitleRes(),
                fragment.getSelectedIconRes(),
                fragment.getUnselectedIconRes(),
                fragment.hasTabAnimation()
            )
            tab.n(tabView)
            return tab
        }

        private fun createTab(
            context: Context,
            titleRes: Int,
            selectedIcon: Int,
            unselectedIcon: Int,
            enableLottie: Boolean
        ): View {
            val theme = ThemeManager.getInstance(context).getTheme()
            val root = LayoutInflater.from(context).inflate(R.layout.tab_main, null)
            val holder = TabViewHolder().apply {
                this.selectedIcon = selectedIcon
                this.unselectedIcon = unselectedIcon
                title = root.findViewById(R.id.tab_title)
                title.setText(titleRes)
                icon = root.findViewById(R.id.tab_icon)
                val normalizedTypeface = FontProvider.getInstance().getNormalTypeface(title.context)
                title.typeface = normalizedTypeface

                // A single icon for both states is tinted instead of swapped
                val reuseSingleIcon = selectedIcon == unselectedIcon
                if (selectedIcon == unselectedIcon) {
                    icon.setImageResource(selectedIcon)
                } else {
                    icon.setImageResource(unselectedIcon)
                }

                if (reuseSingleIcon) {
                    icon.setColorFilter(
                        context.resources.getColor(
                            ThemeUtils.ThemeColors.getTabIconColorRes(theme)
                        )
                    )
                }

                redDot = root.findViewById(R.id.iv_red_dot)

                if (enableLottie) {
                    val primaryEnabled = PrefsHelper.isPrimaryEnabled(context, null)
                    if (!primaryEnabled) {
                        lottieView = root.findViewById(R.id.tab_lottie)
                    }
                }

                root.tag = this
                if (titleRes == R.string.main_title_ad50) {
                    title.contentDescription = StringDecoder.decode("", "")
                } else {
                    title.contentDescription = ""
                }
            }
            selectedColor = ContextCompat.getColor(context, R.color.color_0171FF)
            unselectedColor = ContextCompat.getColor(context, R.color.color_788eb8)
            updateTabViews(holder, false)
            return root
        }

        private fun updateTabViews(holder: TabViewHolder, selected: Boolean) {
            val entranceTab = TextUtils.equals(
                StringDecoder.decode("", ""),
                holder.title.contentDescription
            )

            val hasLottie = entranceTab && applyLottieAnimation(holder.lottieView, selected)

            var showRedDot = false
            if (MainActivity.TabBadgeState.isRedDotVisible() && !hasLottie && !selected) {
                showRedDot = entranceTab
            }

            val dot = holder.redDot
            dot!!.visibility = if (showRedDot) View.VISIBLE else View.GONE

            val title = holder.title
            TextViewCompat.i(title, 0)
            TextViewCompat.h(
                title,
                title.context.resources.getDimensionPixelSize(R.dimen.cm_sp_8),
                title.context.resources.getDimensionPixelSize(R.dimen.cm_sp_12),
                1,
                0
            )
            title.setTextSize(0, title.context.resources.getDimension(R.dimen.cm_sp_12))
        }

        private fun applyLottieAnimation(
            view: LottieAnimationView?,
            selected: Boolean
        ): Boolean {
            if (view == null) return false
            val context = view.context
            if (context == null) return false

            val shouldShow = SettingsFlags.isTabLottieEnabled(context) &&
                    !selected &&
                    !PrefsHelper.isPrimaryEnabled(context, null)

            if (shouldShow) {
                view.visibility = View.VISIBLE
                view.setRepeatCount(-1)
                view.setRepeatMode(1)
                view.setAnimation(R.raw.ad50_tab)
                view.t()
            } else {
                view.visibility = View.GONE
                view.j()
            }

            if (selected && SettingsFlags.isTabLottieEnabled(context)) {
                PrefsHelper.isPrimaryEnabled(context, true)
            }
            return shouldShow
        }

        fun refreshTab(tab: TabLayout.Tab?, selected: Boolean) {
            tab?.let { refreshTabView(it, selected) }
        }

        private fun refreshTabView(tab: TabLayout.Tab, selected: Boolean) {
            val holder = tab.d()?.tag as? TabViewHolder
            if (holder != null) {
                updateTabViews(holder, selected)
            }
        }
    }
}

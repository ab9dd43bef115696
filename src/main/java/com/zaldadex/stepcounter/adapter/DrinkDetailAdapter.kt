package com.zaldadex.stepcounter.adapter

import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import common.lib.base.time.TimeUtils
import drink.DrinkDataUtils
import model.DrinkDayRecord
import steptracker.healthandfitness.walkingtracker.pedometer.R
import java.text.DateFormat

/**
 * The water history: an optional header row (today's card), then one row per day with its month
 * heading, date and the water drunk, in the unit selectedTime names (1: fluid ounces).
 */
class DrinkDetailAdapter(items: List<DrinkDayRecord>) :
    BaseQuickAdapter<DrinkDayRecord, BaseViewHolder>(R.layout.item_drink_day, ArrayList(items)) {

    var selectedTime: Long = 0
    private var headerView: View? = null

    fun setHeaderView(view: View) {
        headerView = view
        notifyDataSetChanged()
    }

    /** Rows appear without an animation here. */
    fun closeLoadAnimation() {}

    fun loadMoreEnd(gone: Boolean) {
        loadMoreEnd()
    }

    private fun headerCount() = if (headerView != null) 1 else 0

    override fun getItemCount(): Int = super.getItemCount() + headerCount()

    override fun getItemViewType(position: Int): Int =
        if (position < headerCount()) HEADER else super.getItemViewType(position - headerCount())

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val header = headerView
        if (viewType == HEADER && header != null) {
            (header.parent as? ViewGroup)?.removeView(header)
            header.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            return BaseViewHolder(header)
        }
        return super.onCreateViewHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        if (holder.itemViewType == HEADER) return
        if (holder.itemViewType == LOADING_VIEW) {
            super.onBindViewHolder(holder, position - headerCount())
            return
        }
        convert(holder, getItem(position - headerCount()))
    }

    override fun convert(helper: BaseViewHolder, item: DrinkDayRecord?) {
        if (item == null) return
        helper.setGone(R.id.tv_month, item.title.isNotEmpty())
        helper.setText(R.id.tv_month, item.title)
        helper.setText(R.id.tv_date, DateFormat.getDateInstance().format(item.record.startTime))
        val total = item.hours.sumOf { it.computeAmount(selectedTime).toDouble() }.toFloat()
        helper.setText(R.id.tv_total, DrinkDataUtils.formatAmount(total) + " " +
            helper.itemView.context.getString(if (selectedTime == 1L) R.string.water_unit_fl_oz else R.string.water_unit_ml))
    }

    private companion object {
        const val HEADER = 0x7F00
    }
}

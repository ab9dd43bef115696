package steptracker.healthandfitness.walkingtracker.pedometer.addworkout.ui

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.LinearLayoutCompat
import addworkout.listeners.TypedEntry
import pedometer.stepcounter.calorieburner.pedometerforwalking.adapter.BaseMultiItemAdapter
import steptracker.healthandfitness.walkingtracker.pedometer.R
import trackmodel.ActivityType

private const val TYPE_CONTENT = 0
internal const val TYPE_HEADER = 1

class ChooseActivityAdapter(
    private val onItemClickCallback: (TypedEntry) -> Unit
) :
    BaseMultiItemAdapter<TypedEntry>() {

    override fun bindItem(
        holder: BaseBindingViewHolder,
        item: TypedEntry?
    ) {
        val viewType = item?.itemType
        when (viewType) {
            TYPE_CONTENT -> {
                bindContentItem(holder, item)
            }

            TYPE_HEADER -> {
                bindHeaderItem(holder, item)
            }

            else -> {}
        }
    }

    private fun bindHeaderItem(
        holder: BaseBindingViewHolder,
        item: TypedEntry?
    ) {
        holder.setText(R.id.tv_header, item?.label)
        val isFirst = holder.adapterPosition == 0
        holder.itemView.setPaddingRelative(
            mContext.resources.getDimensionPixelSize(R.dimen.cm_dp_1),
            mContext.resources.getDimensionPixelSize(if (isFirst) R.dimen.cm_dp_2 else R.dimen.cm_dp_14),
            0,
            mContext.resources.getDimensionPixelSize(R.dimen.cm_dp_4)
        )
    }

    private fun bindContentItem(holder: BaseBindingViewHolder, item: TypedEntry?) {
        val ivIcon = holder.itemView.findViewById<View>(R.id.iv_icon)
        ivIcon?.scaleX = (if (item?.item?.code == ActivityType.MIRRORED_ICON.code)
            mContext.resources.getInteger(R.integer.scale_x).toFloat() else 1F)
        val nameRes = item?.item?.getNameRes() ?: 0
        holder.setText(R.id.tv_value, nameRes)
        val iconRes = item?.item?.getIconRes() ?: 0
        holder.setImageResource(R.id.iv_icon, iconRes)
        holder.itemView.setOnClickListener {
            if (item != null) {
                onItemClickCallback(item)
            }
        }

        val size = data.size
        val position = holder.adapterPosition
        // The background shape depends on whether the neighbours are headers
        val hasPrevious = position - 1 >= 0
        val hasNext = position + 1 < size
        val isSingle = !hasPrevious && !hasNext
        val backgroundAttr: Int = if (hasPrevious && hasNext) {
            val entryAbove = data[position - 1]
            val entryBelow = data[position + 1]
            if (entryAbove.itemType == TYPE_HEADER && entryBelow.itemType == TYPE_HEADER) {
                R.attr.shape_choose_act
            } else if (entryAbove.itemType == TYPE_HEADER) {
                R.attr.shape_choose_act_top
            } else if (entryBelow.itemType == TYPE_HEADER) {
                R.attr.shape_choose_act_bottom
            } else {
                R.attr.shape_choose_act_middle
            }
        } else if (hasPrevious) {
            val entryAbove = data[position - 1]
            if (entryAbove.itemType == TYPE_HEADER) {
                R.attr.shape_choose_act
            } else {
                R.attr.shape_choose_act_bottom
            }
        } else if (hasNext) {
            R.attr.shape_choose_act
        } else {
            R.attr.shape_choose_act_middle
        }

        val llContent = holder.itemView.findViewById<LinearLayoutCompat>(R.id.ll_content)
        if (llContent != null) {
            val drawable = resolveDrawable(llContent.context, backgroundAttr)
            if (drawable != null) {
                llContent.background = drawable
            }
        }

        val dp20 = mContext.resources.getDimensionPixelSize(R.dimen.cm_dp_20)
        holder.itemView.setPaddingRelative(
            dp20,
            0,
            dp20,
            if (isSingle || (!hasNext)) dp20 else 0
        )

    }

    override fun onCreateItemView(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        attachToRoot: Boolean,
        viewType: Int
    ): View {
        if (viewType == TYPE_CONTENT) {
            return layoutInflater.inflate(R.layout.item_choose_activity_content, parent, attachToRoot)
        }
        return layoutInflater.inflate(R.layout.item_choose_activity_header, parent, attachToRoot)
    }

    companion object {
        // Resolves a drawable from a theme attribute
        fun resolveDrawable(
            context: Context,
            backgroundRes: Int
        ): Drawable? {
            val a = context.theme.obtainStyledAttributes(arrayOf(backgroundRes).toIntArray())
            try {
                return a.getDrawable(0)
            } finally {
                a.recycle()
            }
        }
    }



}

package adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.listener.ActionListener
import steptracker.healthandfitness.walkingtracker.pedometer.R
import steptracker.healthandfitness.walkingtracker.pedometer.leaderboard.model.UserLikeInfo
import steptracker.healthandfitness.walkingtracker.pedometer.leaderboard.model.UserStatusInfo
import java.util.Locale

/** Rows of the leaderboard's who-liked and privacy lists; a click goes to the listener with the row's index. */
class LikeListAdapter(
    private val items: List<LikeListItem>,
    private val listener: ActionListener
) : RecyclerView.Adapter<LikeListAdapter.Holder>() {

    enum class ItemType {
        LOADING, LOADING_FIRST, LOADING_HEADER, LOADING_FOOTER, LOAD_MORE, ERROR, EMPTY,
        HIDE_ALL, INFO_B2, USER, LIKE, CLEAR, TOGGLE
    }

    class LikeListItem {
        var type: ItemType = ItemType.EMPTY
        var group = 0
        var position = 0
        var checked = false
        var info: UserStatusInfo? = null
        var like: UserLikeInfo? = null
        var date = 0

        class Factory {
            fun create(context: Context, info: UserStatusInfo): LikeListItem = LikeListItem().apply {
                type = ItemType.USER
                this.info = info
                checked = info.hide
            }

            fun create(context: Context, date: Int, like: UserLikeInfo): LikeListItem = LikeListItem().apply {
                type = ItemType.LIKE
                this.date = date
                this.like = like
            }
        }

        companion object {
            @JvmField
            val factory = Factory()
        }
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.tv_name)!!
        val check: CompoundButton = view.findViewById(R.id.sw_check)!!
    }

    /** Distances of the likers are shown only with the location permission. */
    private var hasPermission = true

    fun setHasPermission(has: Boolean) {
        if (hasPermission == has) return
        hasPermission = has
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_like_list, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        holder.name.text = when (item.type) {
            ItemType.USER -> item.info?.name ?: ""
            ItemType.LIKE -> {
                val like = item.like
                if (like == null) "" else if (hasPermission && like.distance > 0f)
                    String.format(Locale.getDefault(), "%s  %.1f km", like.name ?: "", like.distance / 1000f)
                else like.name ?: ""
            }
            else -> ""
        }
        val switchable = item.type == ItemType.HIDE_ALL || item.type == ItemType.USER
        holder.check.visibility = if (switchable) View.VISIBLE else View.GONE
        holder.check.isChecked = item.type == ItemType.USER && item.info?.hide == true || item.type == ItemType.HIDE_ALL && item.checked
        holder.itemView.setOnClickListener { v ->
            val index = holder.bindingAdapterPosition
            if (index != RecyclerView.NO_POSITION) listener.onItemClick(this, index, v)
        }
    }
}

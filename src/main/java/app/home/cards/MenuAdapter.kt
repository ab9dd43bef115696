/*
 * Binds a list of TabConfig entries to RecyclerView rows. Each entry's style ordinal is used as
 * the view type, so onCreateViewHolder can choose between the menu layout and an empty
 * placeholder. Only MENU rows get an icon, label, tint and dot. Each MenuViewHolder sends its
 * clicks back through the adapter's ActionListener, with the adapter and the row position.
 */
package app.home.cards

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.listener.ActionListener
import app.ui2.CardType
import app.ui2.TabConfig
import steptracker.healthandfitness.walkingtracker.pedometer.R

class MenuAdapter(private val items: List<TabConfig>, val clickListener: ActionListener) :
    RecyclerView.Adapter<MenuAdapter.MenuViewHolder>() {



    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * The view type is the ordinal of the entry's style. Both onCreateViewHolder and
     * onBindViewHolder turn it back into a CardType through CardType.fromOrdinal, so the two stay
     * in step.
     */
    override fun getItemViewType(position: Int): Int {
        return items[position].style.ordinal
    }

    override fun onBindViewHolder(holder: MenuViewHolder, position: Int) {
        val type = getItemViewType(position)
        val data = items[position]
        val style = CardType.fromOrdinal(type)
        when (style) {
            CardType.MENU -> {
                // The iconSize field is passed as the drawable resource and description as the
                // label text.
                holder.icon?.setImageResource(data.iconSize)
                holder.label?.setText(data.description)
                // A nonzero iconRes is applied as a color filter on the icon. Zero clears the
                // filter, so a recycled row does not keep the tint of the entry it showed before.
                when (data.iconRes != 0) {
                    true -> holder.icon?.setColorFilter(data.iconRes)
                    false -> holder.icon?.clearColorFilter()
                }
                // INVISIBLE rather than GONE keeps the dot's space, so the row layout does not
                // shift when selected changes.
                holder.newDot?.visibility = if (data.selected) View.VISIBLE else View.INVISIBLE
            }

            else -> {

            }
        }

    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MenuViewHolder {
        val t = CardType.fromOrdinal(viewType)
        val view = when (t) {
            CardType.MENU -> {
                LayoutInflater.from(parent.context).inflate(R.layout.item_menu_today, parent, false)
            }

            else -> {
                // Every style other than MENU is inflated from item_empty, and onBindViewHolder
                // leaves these rows untouched.
                LayoutInflater.from(parent.context).inflate(R.layout.item_empty, parent, false)
            }
        }
        return MenuViewHolder(view, t,this)
    }

    /**
     * The holder keeps a reference to its adapter so clicks can reach the adapter's clickListener.
     * Its views are nullable because findViewById returns null for ids missing from the inflated
     * layout.
     */
    class MenuViewHolder(view: View, private val itemType: CardType,private val adapter: MenuAdapter) :
        RecyclerView.ViewHolder(view), View.OnClickListener {
        val label: TextView?
        val icon: ImageView?
        val newDot: ImageView?

        init {
            label = itemView.findViewById(R.id.tv_label)
            icon = itemView.findViewById(R.id.iv_icon)
            newDot = itemView.findViewById(R.id.iv_new_dot)
            itemView.setOnClickListener(this)
        }

        override fun onClick(view: View) {
            val pos=adapterPosition
            // adapterPosition is negative when the row has been removed or its position is not yet
            // known, so such clicks are dropped.
            if (pos < 0) return
            adapter.clickListener.onItemClick(adapter,pos,view)
        }

    }

}

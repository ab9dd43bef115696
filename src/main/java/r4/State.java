package r4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.h6ah4i.android.widget.advrecyclerview.draggable.DraggableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.draggable.ItemDraggableRange;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractDraggableItemViewHolder;

import java.util.HashMap;
import java.util.List;

import steptracker.healthandfitness.walkingtracker.pedometer.R;

/**
 * The home cards in AdjustTheOrderActivity: a row per card id, in the config's order, with its
 * on/off switch. Dragging a row's handle reorders the config's own list; the switch writes the
 * config's own status map.
 */
public class State extends RecyclerView.Adapter<State.Holder> implements DraggableItemAdapter<State.Holder> {
    private final List<Integer> cards;
    private final HashMap<Integer, Boolean> status;
    private final boolean enabled;

    public State(List<Integer> cards, HashMap<Integer, Boolean> status, boolean enabled) {
        this.cards = cards;
        this.status = status;
        this.enabled = enabled;
        setHasStableIds(true);
    }

    public static class Holder extends AbstractDraggableItemViewHolder {
        final TextView name;
        final CompoundButton toggle;
        final View handle;

        Holder(View view) {
            super(view);
            name = view.findViewById(R.id.tv_name);
            toggle = view.findViewById(R.id.switch_card);
            handle = view.findViewById(R.id.iv_drag);
        }
    }

    @Override
    public long getItemId(int position) {
        return cards.get(position);
    }

    @Override
    public int getItemCount() {
        return cards.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_card_order, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final int card = cards.get(position);
        holder.name.setText(holder.itemView.getContext().getString(R.string.s7_card_fmt, card));
        holder.toggle.setOnCheckedChangeListener(null);
        holder.toggle.setChecked(!Boolean.FALSE.equals(status.get(card)));
        holder.toggle.setEnabled(enabled);
        holder.toggle.setOnCheckedChangeListener((button, checked) -> status.put(card, checked));
    }

    /** A drag starts only from the row's handle. */
    @Override
    public boolean onCheckCanStartDrag(Holder holder, int position, int x, int y) {
        View handle = holder.handle;
        return enabled && x >= handle.getLeft() && x <= handle.getRight()
                && y >= handle.getTop() && y <= handle.getBottom();
    }

    @Override
    public ItemDraggableRange onGetItemDraggableRange(Holder holder, int position) {
        return null;
    }

    @Override
    public void onMoveItem(int fromPosition, int toPosition) {
        if (fromPosition == toPosition) return;
        cards.add(toPosition, cards.remove(fromPosition));
    }

    @Override
    public boolean onCheckCanDrop(int draggingPosition, int dropPosition) {
        return true;
    }

    @Override
    public void onItemDragStarted(int position) {
        notifyDataSetChanged();
    }

    @Override
    public void onItemDragFinished(int fromPosition, int toPosition, boolean result) {
        notifyDataSetChanged();
    }
}

package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.listener.ActionListener;
import app.model.AchievementItem;
import steptracker.healthandfitness.walkingtracker.pedometer.R;

/**
 * Rows of the achievement lists. Types 101 and 102 (and 8, the share header) are blank spacers;
 * every other type shows its icon, label, title and subtitle, a locked level dimmed. A click on a
 * shown row goes to the listener.
 */
public class AchievementAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final LayoutInflater inflater;
    private final List<AchievementItem> items;
    private ActionListener listener;

    public AchievementAdapter(Context context, List<AchievementItem> items) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    public void setListener(ActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getViewType();
    }

    private static boolean isSpacer(int viewType) {
        return viewType == 101 || viewType == 102 || viewType == 8;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (isSpacer(viewType)) {
            return new RecyclerView.ViewHolder(inflater.inflate(R.layout.item_achievement_space, parent, false)) { };
        }
        return new Holder(inflater.inflate(R.layout.item_achievement, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (!(holder instanceof Holder)) {
            return;
        }
        AchievementItem item = items.get(position);
        Holder h = (Holder) holder;
        setText(h.label, item.getLabel());
        setText(h.title, item.getTitle());
        setText(h.subtitle, item.getSubtitle());
        if (item.getIconRes() != 0) {
            h.icon.setImageResource(item.getIconRes());
        } else {
            h.icon.setImageDrawable(null);
        }
        boolean locked = item.getViewType() == 7 && !item.isCompleted();
        h.icon.setAlpha(locked ? 0.4f : 1f);
        h.itemView.setOnClickListener(v -> {
            int pos = holder.getAdapterPosition();
            if (listener != null) {
                listener.onItemClick(this, pos, pos >= 0 ? items.get(pos) : null);
            }
        });
    }

    private static void setText(TextView view, CharSequence text) {
        view.setText(text);
        view.setVisibility(text == null ? View.GONE : View.VISIBLE);
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView label;
        final TextView title;
        final TextView subtitle;

        Holder(View view) {
            super(view);
            icon = view.findViewById(R.id.iv_icon);
            label = view.findViewById(R.id.tv_label);
            title = view.findViewById(R.id.tv_title);
            subtitle = view.findViewById(R.id.tv_subtitle);
        }
    }
}

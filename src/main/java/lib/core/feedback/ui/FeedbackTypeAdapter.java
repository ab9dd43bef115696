package lib.core.feedback.ui;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import steptracker.healthandfitness.walkingtracker.pedometer.R;

/** The problem-type buttons: a tap ticks or unticks a type and tells the listener. */
public class FeedbackTypeAdapter extends RecyclerView.Adapter<FeedbackTypeAdapter.Holder> {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView text;

        Holder(TextView view) {
            super(view);
            text = view;
        }
    }

    private final FeedbackType[] types;
    private final ButtonStyle style;
    private final OnItemClickListener listener;

    public FeedbackTypeAdapter(FeedbackType[] types, ButtonStyle style, OnItemClickListener listener) {
        this.types = types;
        this.style = style;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return types == null ? 0 : types.length;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder((TextView) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.feedback_item_type, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        FeedbackType type = types[position];
        holder.text.setText(type.getText());
        holder.text.setSelected(type.isChecked());
        if (style != null) {
            holder.text.setBackgroundResource(type.isChecked() ? style.checkedBackground : style.normalBackground);
            holder.text.setTextColor(type.isChecked() ? style.checkedTextColor : style.normalTextColor);
        }
        holder.text.setOnClickListener(v -> {
            int pos = holder.getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) return;
            types[pos].setChecked(!types[pos].isChecked());
            notifyItemChanged(pos);
            if (listener != null) listener.onItemClick(pos);
        });
    }
}

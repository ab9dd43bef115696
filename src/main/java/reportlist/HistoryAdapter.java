package reportlist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import reportdata.DayRecord;
import steptracker.healthandfitness.walkingtracker.pedometer.R;

/** The weekly data list: a row per day with its date and steps. */
public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.Holder> {
    private final LayoutInflater inflater;
    private final List<DayRecord> items;

    public HistoryAdapter(Context context, List<DayRecord> items) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(inflater.inflate(R.layout.item_weekly_day, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        DayRecord day = items.get(position);
        holder.date.setText(String.valueOf(day.date));
        holder.steps.setText(String.valueOf(day.steps));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView date;
        final TextView steps;

        Holder(View itemView) {
            super(itemView);
            date = itemView.findViewById(R.id.tv_day_date);
            steps = itemView.findViewById(R.id.tv_day_steps);
        }
    }
}

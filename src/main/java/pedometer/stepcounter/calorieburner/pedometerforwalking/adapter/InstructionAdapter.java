package pedometer.stepcounter.calorieburner.pedometerforwalking.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import pedometer.stepcounter.calorieburner.pedometerforwalking.model.InstructionItem;
import steptracker.healthandfitness.walkingtracker.pedometer.R;

/**
 * The rows of the instruction screens by view type: 11 a card, 15 a divider, 33 the apology
 * header, 35 / 36 the bottom / top space. A tap on a card's title reaches the listener with no
 * view; a tap on an answer (or on open content that takes taps) with the tapped view.
 */
public class InstructionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public interface ItemClickListener {
        void onItemClick(InstructionAdapter adapter, int position, Object extra);
    }

    private static final int TYPE_CARD = 11;
    private static final int TYPE_DIVIDER = 15;
    private static final int TYPE_SORRY = 33;
    private static final int TYPE_BOTTOM_SPACE = 35;
    private static final int TYPE_TOP_SPACE = 36;

    private final Context context;
    private final List<InstructionItem> items;
    private ItemClickListener listener;

    public InstructionAdapter(Context context, List<InstructionItem> items) {
        this.context = context;
        this.items = items;
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getViewType();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view;
        if (viewType == TYPE_CARD) {
            view = inflater.inflate(R.layout.item_instruction, parent, false);
        } else if (viewType == TYPE_SORRY) {
            view = inflater.inflate(R.layout.item_instruction_sorry, parent, false);
        } else {
            int dp = viewType == TYPE_DIVIDER ? 1 : viewType == TYPE_BOTTOM_SPACE ? 80 : 16;
            view = new View(context);
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics())));
        }
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        InstructionItem item = items.get(position);
        View root = holder.itemView;
        if (item.getViewType() == TYPE_SORRY) {
            root.setOnClickListener(v -> click(holder, null));
            return;
        }
        if (item.getViewType() != TYPE_CARD) {
            return;
        }
        if (item.getBackgroundColor() != 0) {
            root.setBackgroundColor(item.getBackgroundColor());
        }
        ((ImageView) root.findViewById(R.id.iv_icon)).setImageResource(item.getIconRes());
        ((ImageView) root.findViewById(R.id.iv_arrow)).setImageResource(item.getArrowRes());
        TextView title = root.findViewById(R.id.tv_title);
        title.setText(item.getTitle());
        if (item.getTextSize() > 0) {
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTextSize());
        }
        root.findViewById(R.id.ll_title).setOnClickListener(v -> click(holder, null));

        View content = root.findViewById(R.id.ll_content);
        content.setVisibility(item.isExpanded() ? View.VISIBLE : View.GONE);
        ((TextView) root.findViewById(R.id.tv_content)).setText(item.getContent());
        if (Boolean.TRUE.equals(item.getContentClickable())) {
            content.setOnClickListener(v -> click(holder, v));
        } else {
            content.setOnClickListener(null);
            content.setClickable(false);
        }
        root.findViewById(R.id.ll_ask).setVisibility(item.answer == 0 ? View.VISIBLE : View.GONE);
        root.findViewById(R.id.ll_reasons).setVisibility(item.answer == 2 ? View.VISIBLE : View.GONE);
        root.findViewById(R.id.tv_thanks).setVisibility(item.answer == 1 || item.answer == 3 ? View.VISIBLE : View.GONE);
        for (int id : new int[]{R.id.tv_yes, R.id.tv_no, R.id.rb_1, R.id.rb_2, R.id.rb_3}) {
            root.findViewById(id).setOnClickListener(v -> click(holder, v));
        }
    }

    private void click(RecyclerView.ViewHolder holder, View view) {
        int position = holder.getAdapterPosition();
        if (listener != null && position != RecyclerView.NO_POSITION) {
            listener.onItemClick(this, position, view);
        }
    }
}

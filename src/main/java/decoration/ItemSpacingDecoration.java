package decoration;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/** Spacing of a list's rows, in dp: before the first row, between rows, after the last row. */
public class ItemSpacingDecoration extends RecyclerView.ItemDecoration {
    private final List<?> items;
    private final int first;
    private final int between;
    private final int last;

    public ItemSpacingDecoration(Context context, List<?> items, float first, float between, float last) {
        float density = context.getResources().getDisplayMetrics().density;
        this.items = items;
        this.first = Math.round(first * density);
        this.between = Math.round(between * density);
        this.last = Math.round(last * density);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) return;
        outRect.top = position == 0 ? first : between;
        outRect.bottom = position == items.size() - 1 ? last : 0;
    }
}

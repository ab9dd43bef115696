package app.listener;

import androidx.recyclerview.widget.RecyclerView;

/** Click on a row of a list: the adapter, the row's position and what was clicked. */
public interface ActionListener {
    void onItemClick(RecyclerView.Adapter adapter, int position, Object data);
}

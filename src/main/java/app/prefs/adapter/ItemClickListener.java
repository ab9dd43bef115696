package app.prefs.adapter;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Hears a settings list's rows: the adapter, the row's position and the row's payload (null, the
 * switch's state before the tap, the tapped view, the checked radio id or a progress value).
 */
public interface ItemClickListener {
    void onItemClick(RecyclerView.Adapter<?> adapter, int position, Object value);
}

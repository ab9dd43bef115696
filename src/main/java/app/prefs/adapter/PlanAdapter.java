package app.prefs.adapter;

import android.content.Context;
import android.view.View;

import java.util.List;

import model.PlanItem;

/** The settings list of a plan page: only the row types PrefListAdapter itself lays out and binds. */
public class PlanAdapter extends PrefListAdapter<PrefListAdapter.PrefClickHolder> {
    int mode;

    public PlanAdapter(Context context, List<PlanItem> items) {
        super(context, items);
    }

    /** Keeps the page's mode (no row type of PrefListAdapter reads it). */
    public void setMode(Context context, int mode) {
        this.mode = mode;
    }

    @Override
    public void bindItem(PrefListAdapter.PrefClickHolder vh, PlanItem pref, int i) {
    }

    @Override
    public int resolveLayoutRes(int viewType, int currentRes) {
        return currentRes;
    }

    @Override
    public PrefListAdapter.PrefClickHolder newViewHolder(View view, int viewType) {
        return new PrefClickHolder(view, viewType);
    }
}

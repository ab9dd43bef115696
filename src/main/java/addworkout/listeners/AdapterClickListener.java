package addworkout.listeners;

import android.view.View;

import steptracker.healthandfitness.walkingtracker.pedometer.addworkout.ui.ChooseActivityAdapter;

public final class AdapterClickListener implements View.OnClickListener
{

    public final TypedEntry owner;
    public final ChooseActivityAdapter adapter;

    public AdapterClickListener(TypedEntry owner, ChooseActivityAdapter adapter)
    {
        this.owner = owner;
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view)
    {
        ChooseActivityAdapter.onItemClicked(this.owner, this.adapter, view);
    }
}

package app.report.points;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import steptracker.healthandfitness.walkingtracker.pedometer.R;

public class PointAdapter extends RecyclerView.Adapter<PointAdapter.PointViewHolder> {

    private int itemCount;

    private int selectedIndex = 0;

    public PointAdapter(int itemCount) {
        this.itemCount = itemCount;
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    @Override
    public void onBindViewHolder(PointViewHolder holder, int position) {
        if (position == selectedIndex) {
            holder.pointImage.setImageResource(R.drawable.shape_point_select);
        } else {
            holder.pointImage.setImageResource(R.drawable.shape_point_unselect);
        }
    }

    @Override
    public PointViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.item_report_point, parent, false);
        return new PointViewHolder(view);
    }

    public void setSelected(int index) {
        selectedIndex = index;
        notifyDataSetChanged();
    }

    public static class PointViewHolder extends RecyclerView.ViewHolder {

        public AppCompatImageView pointImage;

        public PointViewHolder(View itemView) {
            super(itemView);
            pointImage = (AppCompatImageView) itemView.findViewById(R.id.iv_point);
        }

    }
}

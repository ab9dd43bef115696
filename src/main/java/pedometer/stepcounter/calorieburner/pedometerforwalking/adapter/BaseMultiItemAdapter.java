package pedometer.stepcounter.calorieburner.pedometerforwalking.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/** A list adapter whose subclass makes each item's view by its type and binds it. */
public abstract class BaseMultiItemAdapter<T extends MultiItemEntity>
        extends BaseQuickAdapter<T, BaseMultiItemAdapter.BaseBindingViewHolder> {

    public static class BaseBindingViewHolder extends BaseViewHolder {
        public BaseBindingViewHolder(View view) {
            super(view);
        }
    }

    public BaseMultiItemAdapter() {
        super(null);
    }

    protected abstract void bindItem(BaseBindingViewHolder holder, T item);

    protected abstract View onCreateItemView(LayoutInflater layoutInflater, ViewGroup parent,
                                             boolean attachToRoot, int viewType);

    @Override
    protected int getDefItemViewType(int position) {
        return mData.get(position).getItemType();
    }

    @Override
    protected BaseBindingViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return new BaseBindingViewHolder(onCreateItemView(mLayoutInflater, parent, false, viewType));
    }

    @Override
    protected BaseBindingViewHolder createBaseViewHolder(View view) {
        return new BaseBindingViewHolder(view);
    }

    @Override
    protected void convert(BaseBindingViewHolder helper, T item) {
        bindItem(helper, item);
    }
}

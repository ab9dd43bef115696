package app.report.points;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

/** Pages of a ViewPager2, one fragment made from each item. */
public abstract class BaseFragmentAdapter<T, F extends Fragment> extends FragmentStateAdapter {
    protected final List<T> items;

    public BaseFragmentAdapter(FragmentActivity host, List<T> items) {
        super(host);
        this.items = items;
    }

    public abstract F createFragment(T item, int position);

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return createFragment(items.get(position), position);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }
}

package pager;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/** Shows the guide pages in the pager; each page's view comes from a holder the factory makes. */
public class GuidePagerAdapter<T extends GuidePageItem> extends PagerAdapter {
    private final ViewPager viewPager;
    private final List<GuideItem> items = new ArrayList<>();
    private ItemFactory<T> factory;

    public GuidePagerAdapter(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    public void setData(List<GuideItem> data, ItemFactory<T> factory) {
        items.clear();
        items.addAll(data);
        this.factory = factory;
        viewPager.setOffscreenPageLimit(Math.max(1, items.size()));
        viewPager.setAdapter(this);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = factory.create().createView(container.getContext(), items.get(position));
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}

/*
 * Builds the pages of a fragment pager from PageItem values. Each item holds either a resource id
 * or a text, and createFragment passes both fields to ShareReportFragment's factory. fromResId and
 * fromText each set one field and leave the other at its default.
 */
package app.report.points;

import androidx.fragment.app.Fragment;

import app.dialog.ShareReportFragment;

import java.util.List;

public class PageFragmentAdapter extends BaseFragmentAdapter<PageFragmentAdapter.PageItem, Fragment> {
    public PageFragmentAdapter(androidx.fragment.app.FragmentActivity host, List<PageItem> items) {
        super(host, items);
    }

    @Override
    public Fragment createFragment(PageItem item, int position) {
        // Both fields are always passed, so the fragment receives -1 or an empty text for
        // whichever field the item did not set.
        return ShareReportFragment.Companion.newInstance(item.resId, item.text);
    }

    public static class PageItem {
        /**
         * -1 marks an item built by fromText, which never sets this field.
         */
        public int resId = -1;
        public String text = "";
    }

    public static PageFragmentAdapter.PageItem fromResId(int resId) {
        PageFragmentAdapter.PageItem result = new PageFragmentAdapter.PageItem();
        result.resId = resId;
        return result;
    }

    public static PageFragmentAdapter.PageItem fromText(String text) {
        PageFragmentAdapter.PageItem result = new PageFragmentAdapter.PageItem();
        result.text = text;
        return result;
    }
}

package actionmode;

import android.content.Context;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.ActionBarContextView;

import java.lang.ref.WeakReference;

public class ContextActionMode extends ActionMode implements MenuBuilder.Callback {

    private boolean titleOptional;
    private WeakReference<View> customViewRef;

    private Context context;
    private ActionModeCallback callback;
    private boolean finished;
    private MenuBuilder menu;
    private ActionBarContextView contextView;

    public ContextActionMode(Context context,
            ActionBarContextView contextView,
            ActionModeCallback callback,
            boolean titleOptional) {

        this.context = context;
        this.contextView = contextView;
        this.callback = callback;

        menu = new MenuBuilder(contextView.getContext()).setDefaultShowAsAction(1);

        menu.setCallback(this);

        this.titleOptional = titleOptional;
    }

    @Override
    public boolean onMenuItemSelected(MenuBuilder menuBuilder, MenuItem item) {
        return callback.onActionItemClicked(this, item);
    }

    @Override
    public void onMenuModeChange(MenuBuilder menu) {
        invalidate();
        contextView.l();
    }

    @Override
    public void finish() {
        if (finished) return;
        finished = true;
        callback.onDestroyActionMode(this);
    }

    @Override
    public View getCustomView() {
        return (customViewRef != null) ? customViewRef.get() : null;
    }

    @Override
    public Menu getMenu() {
        return menu;
    }

    @Override
    public MenuInflater getMenuInflater() {
        return new MenuInflaterCompat(contextView.getContext());
    }

    @Override
    public CharSequence getSubtitle() {
        return contextView.getSubtitle();
    }

    @Override
    public CharSequence getTitle() {
        return contextView.getTitle();
    }

    @Override
    public void invalidate() {
        callback.onPrepareActionMode(this, menu);
    }

    @Override
    public boolean isTitleOptional() {
        return contextView.j();
    }

    @Override
    public void setCustomView(View view) {
        contextView.setCustomView(view);
        customViewRef = (view != null) ? new WeakReference<>(view) : null;
    }

    @Override
    public void setSubtitle(int subtitle) {
        setSubtitle(context.getString(subtitle));
    }

    @Override
    public void setSubtitle(CharSequence subtitle) {
        contextView.setSubtitle(subtitle);
    }

    @Override
    public void setTitle(int title) {
        setTitle(context.getString(title));
    }

    @Override
    public void setTitle(CharSequence title) {
        contextView.setTitle(title);
    }

    @Override
    public void setTitleOptional(boolean optional) {
        super.setTitleOptional(optional);
        contextView.setTitleOptional(optional);
    }
}

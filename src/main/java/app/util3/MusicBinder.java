package app.util3;

import android.app.Service;
import android.os.Binder;

/** The binder a local service hands to the screens bound to it: it gives them the service itself. */
public class MusicBinder<T extends Service> extends Binder {
    private final T service;

    public MusicBinder(T service) {
        this.service = service;
    }

    public T getService() {
        return service;
    }
}

package resource.transform;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.util.Preconditions;

/**
 * A simple resource that wraps an object.
 *
 * See {@link Resource}
 *
 * @param <T> The type of object wrapped by this resource.
 */
public class SimpleResource<T> implements Resource<T> {
    protected final T value;

    public SimpleResource(T value) {
        // Null is rejected here, so get() never returns null and getResourceClass can call
        // getClass() on the value.
        this.value = Preconditions.checkNotNull(value);
    }

    @Override
    public Class<T> getResourceClass() {
        return (Class<T>) value.getClass();
    }

    @Override
    public final T get() {
        return value;
    }

    @Override
    public final int getSize() {
        // Reports a size of 1 whatever the wrapped object holds.
        return 1;
    }

    @Override
    public void recycle() {
        // Do nothing.
    }
}

package resource.transform;

import android.content.Context;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;

import java.security.MessageDigest;

/**
 * An {@link Transformation} that is a no-op and returns whatever resource was
 * passed in.
 *
 * @param <T> The type of resource that will be passed through.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class IdentityTransformation<T> implements Transformation<T> {

    // Holds no state, so one instance serves every T; the unchecked cast in getInstance relies on
    // that.
    private static final Transformation<?> INSTANCE = new IdentityTransformation();

    private IdentityTransformation() {}

    @SuppressWarnings("unchecked")
    public static <T> IdentityTransformation<T> getInstance() {
        return (IdentityTransformation<T>) INSTANCE;
    }

    @Override
    public Resource<T> transform(Context context, Resource<T> resource, int outWidth, int outHeight) {
        return resource;
    }

    // Adds nothing to the digest, so applying it leaves the cache key unchanged.
    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) { }
}

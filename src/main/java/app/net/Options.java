/*
 * Maps Glide Options to values and serves as a cache key. get falls back to the option's default,
 * put and putAll fill the map, and updateDiskCacheKey feeds every stored pair into the digest.
 * equals and hashCode come from the map, so two instances holding equal pairs match as keys.
 */
package app.net;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import java.security.MessageDigest;

/**
 * A set of option values; all of them are written into the key digest.
 */
public final class Options implements com.bumptech.glide.load.Key {
  private final ArrayMap<com.bumptech.glide.load.Option<?>, Object> values = new com.bumptech.glide.util.CachedHashCodeArrayMap<>();

  private static <T> void updateDigest(
      @NonNull com.bumptech.glide.load.Option<T> key, @NonNull Object value, @NonNull MessageDigest digest) {
    // The unchecked cast relies on put having stored a T for this key.
    key.update((T) value, digest);
  }

  /**
   * Returns the stored value, or the option's default value if none is set.
   */
  @Nullable
  public <T> T get(@NonNull com.bumptech.glide.load.Option<T> key) {
    // containsKey, not a null check, decides. An option that was never put returns its
    // getDefaultValue().
    return values.containsKey(key) ? (T) values.get(key) : key.getDefaultValue();
  }

  public void putAll(@NonNull Options newOptions) {
	    // The cast selects the SimpleArrayMap overload. Entries from newOptions replace same-key
	    // entries here.
	    values.putAll((androidx.collection.SimpleArrayMap<com.bumptech.glide.load.Option<?>, Object>) newOptions.values);
	  }
  
  @NonNull
  public <T> Options put(@NonNull com.bumptech.glide.load.Option<T> key, @NonNull T value) {
    values.put(key, value);
    return this;
  }

  @Override
  public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
    for (int i = 0; i < values.size(); i++) {
    	com.bumptech.glide.load.Option<?> key = values.keyAt(i);
      Object value = values.valueAt(i);
      updateDigest(key, value, messageDigest);
    }
  }

  @Override
  public boolean equals(Object o) {
    if (o instanceof Options) {
      Options other = (Options) o;
      return values.equals(other.values);
    }
    return false;
  }

  @Override
  public int hashCode() {
    return values.hashCode();
  }

  @Override
  public String toString() {
    return "Options{" + "values=" + values + '}';
  }

}

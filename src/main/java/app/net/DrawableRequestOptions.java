package app.net;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

import com.bumptech.glide.TransitionOptions;

/**
 * Each static factory creates a fresh instance and applies one setting. Callers should keep and
 * chain the value each method returns.
 */
public final class DrawableRequestOptions extends TransitionOptions<DrawableRequestOptions, Drawable> {

  @NonNull
  public DrawableRequestOptions defaultOptions() {
    // A builder made with no arguments gives the default options. placeholder(int) passes the
    // resource id to the builder instead.
    return applyBuilder(new TransformOptions.TransformOptionsBuilder());
  }

  @NonNull
  public DrawableRequestOptions placeholder(int placeholder) {
    return applyBuilder(new TransformOptions.TransformOptionsBuilder(placeholder));
  }

  @NonNull
  public DrawableRequestOptions applyBuilder(@NonNull TransformOptions.TransformOptionsBuilder builder) {
    return applyOptions(builder.build());
  }

  @NonNull
  public DrawableRequestOptions applyOptions(@NonNull TransformOptions options) {
    return g(options);
  }

  @NonNull
  public static DrawableRequestOptions fromOptions(@NonNull TransformOptions options) {
    return new DrawableRequestOptions().applyOptions(options);
  }

  @NonNull
  public static DrawableRequestOptions fromBuilder(@NonNull TransformOptions.TransformOptionsBuilder builder) {
    return new DrawableRequestOptions().applyBuilder(builder);
  }

  @NonNull
  public static DrawableRequestOptions fromPlaceholder(int placeholder) {
    return new DrawableRequestOptions().placeholder(placeholder);
  }

  @NonNull
  public static DrawableRequestOptions createDefault() {
    return new DrawableRequestOptions().defaultOptions();
  }

  @NonNull
  public static DrawableRequestOptions fromTransition(@NonNull DrawableRequestBuilder<Drawable> options) {
    return new DrawableRequestOptions().g(options);
  }
}

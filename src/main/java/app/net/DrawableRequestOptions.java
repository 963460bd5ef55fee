/*
 * Builds Glide TransitionOptions for Drawables that use a cross-fade. Each static factory makes a
 * fresh instance and chains it inward: placeholder or defaultOptions builds a
 * DrawableCrossFadeFactory.Builder, applyBuilder builds it, applyOptions installs it through
 * transition. Because transition returns this same object, every method can be chained, and a
 * later call replaces the transition set by an earlier one.
 */
package app.net;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.bumptech.glide.request.transition.TransitionFactory;

public final class DrawableRequestOptions extends TransitionOptions<DrawableRequestOptions, Drawable> {

  @NonNull
  public DrawableRequestOptions defaultOptions() {
    // Uses the Builder's own default settings, with no duration or other options given.
    return applyBuilder(new DrawableCrossFadeFactory.Builder());
  }

  @NonNull
  public DrawableRequestOptions placeholder(int placeholder) {
    // The int goes to Glide's Builder(int) constructor, which takes the cross-fade duration in
    // milliseconds; for example 500 gives a half-second fade.
    return applyBuilder(new DrawableCrossFadeFactory.Builder(placeholder));
  }

  @NonNull
  public DrawableRequestOptions applyBuilder(@NonNull DrawableCrossFadeFactory.Builder builder) {
    return applyOptions(builder.build());
  }

  @NonNull
  public DrawableRequestOptions applyOptions(@NonNull DrawableCrossFadeFactory options) {
    // transition returns this object, so the instance the caller passed in is the one that comes
    // back.
    return transition(options);
  }

  @NonNull
  public static DrawableRequestOptions fromOptions(@NonNull DrawableCrossFadeFactory options) {
    return new DrawableRequestOptions().applyOptions(options);
  }

  @NonNull
  public static DrawableRequestOptions fromBuilder(@NonNull DrawableCrossFadeFactory.Builder builder) {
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
  public static DrawableRequestOptions fromTransition(@NonNull TransitionFactory<Drawable> options) {
    // Accepts any Drawable TransitionFactory, not only a cross-fade, for callers that need another
    // transition.
    return new DrawableRequestOptions().transition(options);
  }
}

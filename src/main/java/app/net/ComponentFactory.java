/*
 * Single-method factory that builds a non-null ToggleState from a Context and an InitContext.
 */
package app.net;

import android.content.Context;

import androidx.annotation.NonNull;

public interface ComponentFactory {

    @NonNull ToggleState create(@NonNull  Context context, @NonNull  InitContext initContext);


}

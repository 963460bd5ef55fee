/*
 * Init hook that receives a non-null Android Context and an InitContext.
 */
package app.net;

import android.content.Context;

import androidx.annotation.NonNull;

public interface InitListener {
    void onInit(@NonNull Context context, @NonNull InitContext initContext);
}

package app.net;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Goes back to a screen of the task, closing the screens above it.
 */
public final class PageNavigator {

    private PageNavigator() {
    }

    public static void startClearTop(Activity from, Class<?> target, Bundle extras, int flags) {
        Intent intent = new Intent(from, target);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | flags);
        if (extras != null) {
            intent.putExtras(extras);
        }
        from.startActivity(intent);
    }
}

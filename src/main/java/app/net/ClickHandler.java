package app.net;

import android.view.View;

/**
 * A tap on an item of a home section: the item's data, the section's tag and its position.
 */
public interface ClickHandler {
    void handleClick(View view, Object data, String tag, int position);
}

package app.net;

import android.view.View;

/**
 * Taps on the item views of a list.
 */
public interface ItemListener {
    void onItemClick(View view);

    void onItemLongClick(View view);
}

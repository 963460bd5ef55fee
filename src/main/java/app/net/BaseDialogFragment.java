package app.net;

import android.app.DialogFragment;

/**
 * Base of the wallet's full-screen dialogs, shown with the activity's fragment manager.
 */
public abstract class BaseDialogFragment extends DialogFragment {
}

/*
 * ActivityNavigator backed by a framework Fragment: the context is the fragment's host activity,
 * and both start calls go through the fragment, so results from startActivityForResult return to
 * that fragment.
 */
package app.net;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;

public class FragmentContext extends ActivityNavigator {

    private Fragment fragment;

    public FragmentContext(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Context getContext() {
        // Returns null while the fragment is not attached to an activity.
        return fragment.getActivity();
    }

    @Override
    public void startActivity(Intent intent) {
        fragment.startActivity(intent);
    }

    @Override
    public void startActivityForResult(Intent intent, int type) {
        fragment.startActivityForResult(intent, type);
    }
}

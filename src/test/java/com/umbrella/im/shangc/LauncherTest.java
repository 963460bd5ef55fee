/*
 * Checks that the manifest's MAIN/LAUNCHER entry resolves to LauncherActivity and that Robolectric
 * runs the app's own Application. It also checks that the launcher's entry list opens with the app
 * name as its first child.
 */
package com.umbrella.im.shangc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Test
    public void launcherStartsFromManifestAndShowsItsScreen() {
        Context ctx = org.robolectric.RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(ctx.getPackageName());
        List<ResolveInfo> found = ctx.getPackageManager().queryIntentActivities(main, 0);
        assertEquals(LauncherActivity.class.getName(), found.get(0).activityInfo.name);
        // App.instance() must be the very object Robolectric created, so the app's Application
        // class is the one in use for these tests.
        assertEquals(App.instance(), ctx);

        LauncherActivity activity = Robolectric.buildActivity(LauncherActivity.class, main).setup().get();
        assertNotNull(activity.findViewById(R.id.launcher_entries));
        // The cast assumes the first child of launcher_entries is a TextView; any other view there
        // throws ClassCastException.
        TextView title = (TextView) ((android.view.ViewGroup) activity.findViewById(R.id.launcher_entries)).getChildAt(0);
        assertEquals(activity.getString(R.string.app_name), title.getText().toString());
    }
}

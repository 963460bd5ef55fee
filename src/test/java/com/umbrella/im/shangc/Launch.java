/*
 * Runs one screen of the app under Robolectric with native graphics, so drawing yields real
 * pixels. start() hands the server URLs to the app and opens the first activity. It then replays
 * each comma-separated tap: find a view by exact text, click it, drain the main looper, and make
 * any activity that was started the current screen. show() prints the final view tree and can save
 * a PNG. tapEntry and find are static so other tests reuse them.
 */
package com.umbrella.im.shangc;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.util.List;

/**
 * Starts the app inside Robolectric the way Android does: the MAIN/LAUNCHER activity of the manifest.
 * Prints the screen as a view tree. Options (system properties):
 * -Dactivity=fully.qualified.Activity opens that activity instead; -Dpng=file.png saves a picture of the screen;
 * -Dtap=text taps the view showing that text (repeatable with commas) and prints the screen that follows.
 * The messaging and wallet server stand-ins run on 127.0.0.1 meanwhile, and the app's server settings point at them.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    @Test
    public void start() throws Exception {
        android.content.Context ctx = org.robolectric.RuntimeEnvironment.getApplication();
        stubs.imserver.ImServer im = stubs.imserver.ImServer.start();
        // Both servers' URLs reach the app before any activity is built, so the screens created
        // below use them. UrlHelper gets an empty second argument.
        com.umbrella.im.shangc.util.UrlHelper.change(im.url(), "");
        stubs.walletserver.WalletServer wallet = stubs.walletserver.WalletServer.startForApp();
        com.velvilor.wallet.bizbase.helper.WalletConfigHolder.init(org.robolectric.RuntimeEnvironment.getApplication(),
                new app.net.WalletInitParams().setAppId(ctx.getPackageName()).setServerUrl(wallet.url()));
        Intent intent;
        String name = System.getProperty("activity");
        if (name != null && !name.isEmpty()) {
            intent = new Intent().setClassName(ctx, name);
        } else {
            intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(ctx.getPackageName());
            List<ResolveInfo> found = ctx.getPackageManager().queryIntentActivities(intent, 0);
            // Takes the first match from the manifest. With no MAIN/LAUNCHER activity, get(0)
            // throws IndexOutOfBoundsException.
            intent.setClassName(ctx, found.get(0).activityInfo.name);
        }
        Activity activity = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        String taps = System.getProperty("tap", "");
        for (String tap : taps.split(",")) {
            // With no -Dtap the split yields a single empty string, and this skip also covers
            // doubled commas.
            if (tap.isEmpty()) continue;
            // Searches only the current screen. If the previous tap started nothing, the same
            // screen is searched again.
            View target = find(activity.getWindow().getDecorView(), tap);
            if (target == null) throw new AssertionError("nothing shows \"" + tap + "\"");
            target.performClick();
            // Drains posted work so that a start made from a posted task is recorded before the
            // next line reads it.
            ShadowLooper.idleMainLooper();
            Intent next = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
            if (next != null && next.getComponent() == null) {
                // Implicit intents are resolved against the manifest so the class can be loaded by
                // name. resolveActivity returns null when nothing matches, and the next line then
                // throws NullPointerException.
                ResolveInfo target2 = ctx.getPackageManager().resolveActivity(next, 0);
                next.setClassName(ctx, target2.activityInfo.name);
            }
            if (next != null) {
                // If building the next screen throws, the error is printed and activity keeps
                // pointing at the old screen, so later taps search that screen.
                try {
                    activity = Robolectric.buildActivity(
                            Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
                } catch (RuntimeException stopped) {
                    // a screen whose start enters a hidden body stops there (see the README)
                    System.out.println("== " + next.getComponent().getClassName() + " stopped: " + stopped);
                }
            }
        }
        show(activity);
    }

    /** Taps the launcher's entry showing this label, as a user would, and hands back the intent it started. */
    public static Intent tapEntry(String label) {
        Activity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        View entry = find(launcher.getWindow().getDecorView(), label);
        if (entry == null) throw new AssertionError("no launcher entry \"" + label + "\"");
        entry.performClick();
        // Unlike start(), no looper drain runs between the click and this read. The result is null
        // when nothing was started.
        return org.robolectric.Shadows.shadowOf(launcher).getNextStartedActivity();
    }

    /**
     * Searches depth-first, parent before children, and returns the first TextView (buttons
     * included) whose whole text equals the label. Unlike print, it ignores visibility, so a
     * hidden view can match.
     */
    public static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    static void show(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + activity.getClass().getName());
        print(root, "");
        String png = System.getProperty("png");
        if (png != null && !png.isEmpty()) {
            // Width and height are raised to at least 1 because createBitmap rejects zero sizes,
            // such as an unlaid-out decor view.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
            root.draw(new android.graphics.Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("saved " + png);
        }
    }

    static void print(View view, String indent) {
        // Skips INVISIBLE and GONE views along with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) return;
        String id = "";
        if (view.getId() != View.NO_ID) {
            // getResourceEntryName throws for ids with no resource entry, such as generated ones,
            // and the line then prints without an id.
            try {
                id = " #" + view.getResources().getResourceEntryName(view.getId());
            } catch (RuntimeException ignored) {
            }
        }
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i), indent + "  ");
        }
    }
}

/*
 * Sets up each messaging screen test: a fresh ImServer starts, the app's server URL is switched to
 * it, and the cached user is cleared so no token carries over. The helpers find views by tag in
 * the activity's decor view and type into or tap them. They then either poll a text line until it
 * contains an expected piece, or idle for a fixed time when the check is about something that must
 * stay unchanged.
 */
package com.umbrella.im.shangc.msg;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.umbrella.im.shangc.util.UrlHelper;
import com.umbrella.im.xxcore.util.UserCache;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import stubs.imserver.ImServer;

/**
 * Runs the messaging server stand-in for each test and points the app at it through the server setting.
 */
public abstract class MessagingTestSupport {

    protected ImServer server;

    @Before
    public void startServer() {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        server = ImServer.start();
        // Clearing the user drops any token left by an earlier test; requests then go out signed
        // out until signIn runs.
        UserCache.getInstance().setUser(null);
        UrlHelper.change(server.url(), "");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Signs in on the hub screen with the server's account. */
    protected void signIn() {
        UserCache.getInstance().setUser(null);
        MessagingActivity hub = open(MessagingActivity.class);
        type(hub, "phone", ImServer.PHONE);
        type(hub, "password", ImServer.PASSWORD);
        tap(hub, "Sign in");
        await(hub, "Signed in", "Han Meimei");
    }

    /**
     * setup() takes the activity through create, start and resume, so its views exist and any load
     * it starts on opening has been sent.
     */
    protected static <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    protected static void type(Activity screen, String tag, String text) {
        ((EditText) screen.getWindow().getDecorView().findViewWithTag(tag)).setText(text);
    }

    protected static void tap(Activity screen, String tag) {
        screen.getWindow().getDecorView().findViewWithTag(tag).performClick();
    }

    /** Waits until the line {@code tag} shows {@code expected}; returns its text. */
    protected static String await(Activity screen, String tag, String expected) {
        TextView line = screen.getWindow().getDecorView().findViewWithTag(tag);
        // At most 500 rounds of idling the main looper plus a 10 ms sleep, roughly five seconds;
        // the match is contains, not equality, so a line may hold more than expected.
        for (int i = 0; i < 500 && !line.getText().toString().contains(expected); i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue(line.getText() + " lacks " + expected + "; toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast(), line.getText().toString().contains(expected));
        return line.getText().toString();
    }

    /** Lets pending answers arrive (for checks of what did not change). */
    protected static void settle() {
        // A fixed 30 rounds, about 300 ms, with no condition to stop early, because what is
        // checked afterwards is an absence of change.
        for (int i = 0; i < 30; i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}

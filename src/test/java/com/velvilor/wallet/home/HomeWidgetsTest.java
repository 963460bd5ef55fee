/*
 * Drives four home-area widgets directly on bare activities. The popup test builds windows through
 * the builder and checks the style callback, the host window's alpha before and after dismiss, and
 * the builder's refusal of empty content. The scroll test lays out a tall child and records
 * listener callbacks. The last test toggles the marquee by clicks and hides the tips banner by its
 * button.
 */
package com.velvilor.wallet.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvilor.wallet.R;
import com.velvilor.wallet.home.advert.widget.SPMarqueeTextView;
import com.velvilor.wallet.home.code.view.SPBarCodeTipsView;
import com.velvilor.wallet.home.widget.SPObservableScrollView;
import com.velvilor.wallet.home.widget.pop.CustomPopupWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The area's own widgets as their screens use them: the bottom popup of the pay-code "more" button
 * (job 27), the scroll view that reports advert visibility (job 28), the marquee (job 9) and the
 * barcode tips banner (job 29).
 */
@RunWith(RobolectricTestRunner.class)
public class HomeWidgetsTest {

    @Test
    public void popupInflatesItsLayoutDimsTheScreenAndRestoresItOnDismiss() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> inflated = new ArrayList<>();
        // The content comes from a layout resource, so build inflates it and calls the style
        // listener once with the inflated view. The half alpha is already on the host window after
        // build, before any show.
        CustomPopupWindow popup = new CustomPopupWindow.Builder(screen).setContentLayout(R.layout.wifipay_payment_code_popup)
                .setSize(ViewGroup.LayoutParams.MATCH_PARENT, 300).setBackgroundAlpha(0.5f)
                .setAnimationStyle(R.style.wifipay_popup_animup)
                .setStyleListener((content, layout) -> inflated.add(((TextView) content.findViewById(R.id.wifipay_payment_code_suspend)).getText().toString()))
                .build();
        assertEquals(1, inflated.size());
        assertEquals(0.5f, screen.getWindow().getAttributes().alpha, 0f);
        assertTrue(popup.getHeight() > 0);
        // showAtLocation anchors on a view of the host window; the activity's content frame
        // serves.
        popup.showAtLocation((View) screen.findViewById(android.R.id.content), Gravity.BOTTOM, 0, 0);
        assertTrue(popup.isShowing());
        popup.dismiss();
        // Dismissing sets the window alpha back to fully opaque 1.0.
        assertEquals(1f, screen.getWindow().getAttributes().alpha, 0f);

        // a view handed in is not reported as inflated; no content at all is refused
        new CustomPopupWindow.Builder(screen).setContentView(new TextView(screen))
                .setStyleListener((content, layout) -> inflated.add("view")).build();
        // With a view handed in, build skips the style listener, so the count stays at the one
        // from the first popup.
        assertEquals(1, inflated.size());
        try {
            // A builder given neither a layout nor a view throws IllegalArgumentException from
            // build.
            new CustomPopupWindow.Builder(screen).build();
            fail();
        } catch (IllegalArgumentException expected) {
            // PopupView's contentView is null
        }
    }

    @Test
    public void scrollViewReportsScrollsToItsListenerUntilRemoved() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        SPObservableScrollView scroll = new SPObservableScrollView(screen);
        View tall = new View(screen);
        tall.setMinimumHeight(2000);
        // A 2000-pixel child in a 500-pixel viewport leaves up to 1500 pixels of scroll. Without
        // the measure and layout below, the child would have no height and scrollTo would be
        // clamped to 0.
        scroll.addView(tall, new ViewGroup.LayoutParams(100, 2000));
        scroll.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY));
        scroll.layout(0, 0, 100, 500);
        List<String> heard = new ArrayList<>();
        scroll.setScrollViewListener((view, x, y, oldX, oldY) -> heard.add(y + "<" + oldY));
        scroll.scrollTo(0, 120);
        scroll.setScrollViewListener(null);
        // The listener was cleared, so this move reaches no one and only the first move, 0 to 120,
        // is recorded.
        scroll.scrollTo(0, 240);
        assertEquals("[120<0]", heard.toString());
    }

    @Test
    public void marqueeTogglesOnTapAndTipsBannerHidesOnItsButton() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout root = new LinearLayout(screen);
        screen.setContentView(root);
        SPMarqueeTextView marquee = new SPMarqueeTextView(screen);
        marquee.setText("新用户首单立减");
        root.addView(marquee);
        // The marquee gets the window manager before start; start(true) then sets the public
        // running flag that each click flips.
        marquee.initScroll((WindowManager) screen.getSystemService(Context.WINDOW_SERVICE));
        marquee.start(true);
        assertTrue(marquee.running);
        marquee.onClick(marquee);
        assertFalse(marquee.running);
        marquee.onClick(marquee);
        assertTrue(marquee.running);

        SPBarCodeTipsView tips = new SPBarCodeTipsView(screen);
        root.addView(tips);
        tips.findViewById(R.id.wifipay_barcode_tips_btn).performClick();
        assertEquals(View.GONE, tips.getVisibility());
    }
}

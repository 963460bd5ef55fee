/*
 * Builds a quick-pay dialog on a bare Robolectric activity with empty start-pay parameters, and
 * checks that showing it puts it on screen with its content set.
 */
package com.velvilor.wallet.framework.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;

import com.velvilor.wallet.pay.bean.SPStartPayParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QuickOptionDialogTest {

    @Test
    public void quickPayDialog_showsItsLayoutOnTheCashierScreen() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        QuickOptionDialog dialog = new QuickOptionDialog(host, new SPStartPayParams());
        dialog.show();
        assertTrue(dialog.isShowing());
        // Once the dialog is shown, its window's content frame holds exactly one child, so the
        // dialog has set a single content view.
        ViewGroup content = dialog.findViewById(android.R.id.content);
        assertEquals(1, content.getChildCount());
    }
}

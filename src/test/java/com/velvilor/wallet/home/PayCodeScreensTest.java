/*
 * Checks the two full-screen pay-code activities under Robolectric. Each activity is built from an
 * intent that carries the code under "SHOW_PAY_CODE". The test then polls until the image or the
 * digit text appears, because the drawing finishes after setup returns. The QR test taps the image
 * and expects the screen to finish; the barcode test checks the grouped digits and the bitmap.
 */
package com.velvilor.wallet.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvilor.wallet.R;
import com.velvilor.wallet.home.code.activity.SPBarCodeActivity;
import com.velvilor.wallet.home.code.activity.SPQRCodeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.walletserver.WalletServerRule;

/**
 * The full-screen pay codes (jobs 14, 15), opened with the code as the pay-code view opens them:
 * drawn off the main thread, closed by a tap.
 */
@RunWith(RobolectricTestRunner.class)
public class PayCodeScreensTest {

    /**
     * Sets the component by class name and puts the code extra. The activity class is also passed
     * to buildActivity directly, so this intent mainly supplies the extra.
     */
    private static Intent withCode(Class<?> screen, String code) {
        Intent intent = new Intent();
        intent.setClassName("com.dratania.yougou.im", screen.getName());
        intent.putExtra("SHOW_PAY_CODE", code);
        return intent;
    }

    @Test
    public void qrCodeIsDrawnAndATapCloses() {
        final Activity screen = Robolectric.buildActivity(SPQRCodeActivity.class,
                withCode(SPQRCodeActivity.class, "280112345678901234")).setup().get();
        final ImageView image = screen.findViewById(R.id.wifipay_qrcode_img);
        // The bitmap arrives after setup returns, so an immediate check would see no
        // BitmapDrawable; await polls until it is set.
        WalletServerRule.await(() -> image.getDrawable() instanceof BitmapDrawable);
        assertNotNull(((BitmapDrawable) image.getDrawable()).getBitmap());
        // Asserting not-finishing before the tap shows that the finish comes from the click and
        // not from drawing.
        assertFalse(screen.isFinishing());
        image.performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void barcodeShowsItsDigitsInGroupsOfFour() {
        final Activity screen = Robolectric.buildActivity(SPBarCodeActivity.class,
                withCode(SPBarCodeActivity.class, "280112345678901234")).setup().get();
        final TextView digits = screen.findViewById(R.id.wifipay_barcode_num);
        WalletServerRule.await(() -> digits.getText().length() > 0);
        // The 18 digits split into groups of four joined by two spaces: 2801, 1234, 5678 and 9012,
        // with the remaining 34 as a short last group.
        assertEquals("2801  1234  5678  9012  34", digits.getText().toString());
        assertTrue(((ImageView) screen.findViewById(R.id.wifipay_barcode_img)).getDrawable() instanceof BitmapDrawable);
    }
}

/*
 * Checks the hub's update prompt and the encrypted QR links for the user and for a group. The
 * prompt is built from the latest version the server reports. prompt(force) sets that version on
 * the server, taps Check update and waits for the version line. It then returns the decor view of
 * the dialog that is showing.
 */
package com.umbrella.im.shangc.screens

import android.util.Base64
import android.view.View
import android.widget.TextView
import com.umbrella.im.shangc.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import java.security.MessageDigest
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

@RunWith(RobolectricTestRunner::class)
class HubScreenTest : ScreensTestSupport() {

    private fun prompt(force: Boolean): View {
        server.setLatestVersion("2.0.0", 20, "New look", force)
        val screen = hub()
        app.net.ClickThrottle.setLastClickTime(0)
        tap(screen, "Check update")
        await(screen, "Version", "2.0.0")
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        return dialog.window!!.decorView
    }

    @Test
    fun updatePromptShowsTheNotesAndCancel() {
        val view = prompt(false)
        assertEquals("New look", view.findViewById<TextView>(R.id.msg).text)
        val cancel = view.findViewById<TextView>(R.id.cancel)
        assertEquals(View.VISIBLE, cancel.visibility)
        cancel.performClick()
        assertTrue(!ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun forcedUpdateHidesCancelAndKeepsThePromptUp() {
        val view = prompt(true)
        assertEquals(View.GONE, view.findViewById<TextView>(R.id.cancel).visibility)
        val dialog = ShadowDialog.getLatestDialog()
        dialog.onBackPressed()
        assertTrue(dialog.isShowing)
    }

    @Test
    fun qrLinksCarryTheEncryptedUserAndGroup() {
        signIn()
        val screen = hub()
        tap(screen, "My QR")
        // Type 1 is the user's QR and type 2 the group's; both carry the encrypted payload in the
        // data parameter.
        val mine = await(screen, "QR", "scanQRImgType=1")
        assertEquals("{\"userId\":\"u1\"}", decrypt(mine))
        type(screen, "group id", "g1")
        tap(screen, "Group QR")
        val group = await(screen, "QR", "scanQRImgType=2")
        assertEquals("{\"userId\":\"u1\",\"groupId\":\"g1\"}", decrypt(group))
    }

    private fun decrypt(line: String): String {
        // Takes the text between data= and the next &, or up to the end when no & follows.
        val data = line.substringAfter("data=").substringBefore("&")
        // The key is the first 16 bytes of the SHA-256 digest of a fixed string, which makes it an
        // AES-128 key.
        val key = MessageDigest.getInstance("SHA-256").digest("QR_CODE_KEY_PLACEHOLDER".toByteArray()).copyOf(16)
        val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
        cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(key, "AES"))
        // The payload is URL-safe Base64 of AES/ECB/PKCS5 ciphertext, and decrypting it yields the
        // JSON the test compares.
        return String(cipher.doFinal(Base64.decode(data, Base64.URL_SAFE)))
    }
}

/*
 * Opens smaller screens from the hub and checks what their lists bind. These are the account and
 * settings rows, the pay-type picker, phone contacts behind the READ_CONTACTS permission, search
 * by phone, and group members with their add and remove tiles. The two consult screens are covered
 * too. Contacts is a content provider registered under the contacts authority, so the contacts
 * screen reads one fixed row from it.
 */
package com.umbrella.im.shangc.screens

import android.Manifest
import android.content.ContentProvider
import android.content.ContentValues
import android.content.pm.PackageManager
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.ContactsContract
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.net.GroupMemberAdapter
import com.dratania.yougou.im.R
import com.umbrella.im.db.DBClient
import com.umbrella.im.db.table.GroupMember
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowContentResolver
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class PiecesScreenTest : ScreensTestSupport() {

    private fun text(list: RecyclerView, i: Int, id: Int) = list.row(i).findViewById<TextView>(id).text.toString()

    @Test
    fun accountRowsShowBindingAndArrows() {
        signIn()
        // signIn comes first so row 0 can show the account's phone number.
        val list = rows(follow(hub(), "Account & security"), 4)
        assertEquals("手机号", text(list, 0, R.id.tvTitle))
        assertEquals("13800000001", text(list, 0, R.id.tvValue))
        assertEquals(View.GONE, list.row(0).findViewById<View>(R.id.ivNext).visibility)
        // The row showing the bind label sits on acc_bg2 and has an arrow, while row 1 keeps
        // acc_bg and row 0 shows no arrow.
        assertEquals("绑定", text(list, 2, R.id.tvValue))
        assertEquals(R.drawable.acc_bg2, resOf(list.row(2).findViewById<View>(R.id.tvValue).background))
        assertEquals(R.drawable.acc_bg, resOf(list.row(1).findViewById<View>(R.id.tvValue).background))
        assertEquals(View.VISIBLE, list.row(2).findViewById<View>(R.id.ivNext).visibility)
        assertEquals(1, list.row(1).findViewById<View>(R.id.vLine).layoutParams.height)
    }

    @Test
    fun settingsRowsCarryTheirIcons() {
        val list = rows(follow(hub(), "Settings"), 3)
        assertNotNull(list.row(0).findViewById<TextView>(R.id.tvTitle).compoundDrawables[0])
        assertNull(list.row(2).findViewById<TextView>(R.id.tvTitle).compoundDrawables[0])
    }

    @Test
    fun payTypePickerListsTheWalletsAndTakesTheTappedOne() {
        signIn()
        val screen = follow(hub(), "Pay type")
        val list = rows(screen, 2)
        assertEquals("Alipay wallet", text(list, 0, R.id.tvName))
        // On open the first wallet is checked and named in the note.
        assertEquals(R.mipmap.dialog_yes, resOf(list.row(0).findViewById<ImageView>(R.id.ivCheck).drawable))
        assertEquals("已选: Alipay wallet", screen.findViewById<TextView>(R.id.list_note).text)
        list.row(1).performClick()
        // Idles and lays the list out again so the rows are rebound after the tap.
        rows(screen, 2)
        assertEquals("已选: New-pay wallet", screen.findViewById<TextView>(R.id.list_note).text)
        assertEquals(R.mipmap.dialog_no, resOf(list.row(0).findViewById<ImageView>(R.id.ivCheck).drawable))
    }

    class Contacts : ContentProvider() {
        override fun onCreate() = true
        /**
         * Answers every query with one row in the caller's projection. MatrixCursor.addRow needs
         * as many values as there are columns, so the screen must ask for exactly three. The null
         * third value leaves the contact without a photo.
         */
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor =
            MatrixCursor(projection).apply { addRow(arrayOf("Zhao", "139", null)) }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
    }

    @Test
    fun phoneContactsShowTheAddressBookOnceAllowed() {
        // Registering under ContactsContract.AUTHORITY routes the screen's contacts queries to
        // Contacts.
        ShadowContentResolver.registerProviderInternal(ContactsContract.AUTHORITY, Contacts())
        val screen = follow(hub(), "Phone contacts")
        val asked = shadowOf(screen).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.READ_CONTACTS), asked.requestedPermissions.toList())
        assertEquals(0, screen.findViewById<RecyclerView>(R.id.list_recycler).adapter!!.itemCount)
        shadowOf(screen.application).grantPermissions(Manifest.permission.READ_CONTACTS)
        // The permission is granted in the shadow first and the result is then passed back to the
        // activity, which is what makes it query the provider.
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        val list = rows(screen, 1)
        assertEquals("Zhao", text(list, 0, R.id.tvName))
        assertEquals(R.drawable.head_defaul, resOf(list.row(0).findViewById<ImageView>(R.id.ivHead).drawable))
    }

    @Test
    fun searchShowsTheUserFoundByPhone() {
        signIn()
        val screen = hub()
        // The phone is typed on the hub before following, so the search screen started from the
        // hub gets it.
        type(screen, "search phone", "13800000003")
        val list = rows(follow(screen, "Search friend"), 1)
        assertEquals("Wang Fang", text(list, 0, com.umbrella.im.shangc.R.id.nick))
    }

    /**
     * Types the group id on the hub, opens the members screen and waits for 4 items, which in both
     * tests are two members plus the add and remove tiles.
     */
    private fun members(groupId: String): RecyclerView {
        val screen = hub()
        type(screen, "group id", groupId)
        return rows(follow(screen, "Group members"), 4)
    }

    @Test
    fun groupMembersComeFromTheServerBeforeTheAddAndRemoveTiles() {
        signIn()
        val list = members("g1")
        // The tiles are the items with an empty memberId, placed after the members, add before
        // remove.
        assertEquals(listOf("u1", "u2", "", ""), (list.adapter as GroupMemberAdapter).data.map { it.memberId })
        val img = { i: Int -> resOf(list.row(i).findViewById<ImageView>(com.umbrella.im.shangc.R.id.img).drawable) }
        assertEquals(R.drawable.add_group_member_1, img(2))
        assertEquals(R.drawable.delete_group_member_1, img(3))
    }

    @Test
    fun anUnknownGroupIsRefusedAndTheStoredMembersStay() {
        // Two members of gm are stored locally before the screen opens; the server refuses this
        // group.
        DBClient.instance.database().groupMemberDao().insertMemberList(listOf(
            GroupMember().apply { groupId = "gm"; memberId = "a"; l_id = 1; nickName = "A" },
            GroupMember().apply { groupId = "gm"; memberId = "b"; l_id = 2; nickName = "B" }
        ))
        signIn()
        val list = members("gm")
        settle()
        assertEquals("群不存在", ShadowToast.getTextOfLatestToast())
        // The refusal leaves the stored members shown, with the tiles still appended.
        assertEquals(listOf("a", "b", "", ""), (list.adapter as GroupMemberAdapter).data.map { it.memberId })
    }

    @Test
    fun consultScreensShowTheirRows() {
        for (label in listOf("Consult", "Consult 2")) {
            val list = rows(follow(hub(), label), 4, com.umbrella.im.shangc.R.id.consult_recycler)
            assertEquals(4, list.adapter!!.itemCount)
            // A holder at position 3 means all four rows fit in the 6000 px height that rows()
            // lays out.
            assertNotNull(list.findViewHolderForAdapterPosition(3))
        }
    }
}

/*
 * Each test calls signIn first, opens ContactsActivity, and drives it through helpers inherited
 * from MessagingTestSupport, using the field and button labels written here. Results are checked
 * by awaited text or by the latest toast.
 */
package com.umbrella.im.shangc.msg;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ContactsScreenTest extends MessagingTestSupport {

    @Test
    public void friendListShowsTheServersFriendsOnceSignedIn() {
        signIn();
        ContactsActivity screen = open(ContactsActivity.class);
        await(screen, "Friends", "nickName=Li Lei");
        await(screen, "Friends", "nickName=Wang Fang");
    }

    @Test
    public void friendInfoLoadsThatFriendAndRefusesStrangers() {
        signIn();
        ContactsActivity screen = open(ContactsActivity.class);
        type(screen, "friend id", "u2");
        tap(screen, "Friend info");
        await(screen, "Friend", "remark=Lei");
        type(screen, "friend id", "u9");
        tap(screen, "Friend info");
        // No awaited text marks the end of this refused lookup, so settle runs before the toast is
        // read.
        settle();
        assertEquals("好友不存在", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void searchFindsUsersByPhoneUntilTheyHideFromSearch() {
        signIn();
        ContactsActivity screen = open(ContactsActivity.class);
        type(screen, "search phone", "13800000001");
        tap(screen, "Search");
        await(screen, "Found", "nickName=Han Meimei");
        type(screen, "setting 0/1", "0");
        tap(screen, "Search display");
        await(screen, "Setting saved", "true");
        tap(screen, "Search");
        // After the display setting is saved as 0, the same phone search returns an empty list.
        await(screen, "Found", "Found: []");
    }

    @Test
    public void needAuthSavesAndABadValueReportsFalse() {
        signIn();
        ContactsActivity screen = open(ContactsActivity.class);
        type(screen, "setting 0/1", "1");
        tap(screen, "Need auth");
        await(screen, "Setting saved", "true");
        // The setting field is labelled 0/1. 7 is outside that range, and the save reports false
        // together with a toast.
        type(screen, "setting 0/1", "7");
        tap(screen, "Need auth");
        await(screen, "Setting saved", "false");
        assertEquals("参数错误", ShadowToast.getTextOfLatestToast());
    }
}

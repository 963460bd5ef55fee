/*
 * Drives the group screen against the server started for each test. It loads a group, stores its
 * cache settings and reads them back. It also looks up a QR group, once for a group with members
 * and once for an unknown id.
 */
package com.umbrella.im.shangc.msg;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GroupsScreenTest extends MessagingTestSupport {

    @Test
    public void loadGroupShowsItAndSetCacheIsKeptByTheServer() {
        signIn();
        GroupsActivity screen = open(GroupsActivity.class);
        type(screen, "group id", "g1");
        tap(screen, "Load group");
        await(screen, "Group", "groupName=Weekend hikers");
        type(screen, "cache state", "1");
        type(screen, "cache time", "7");
        tap(screen, "Set cache");
        // Lets the set-cache answer arrive before the reload, so the second load reads the values
        // the server has just stored.
        settle();
        tap(screen, "Load group");
        await(screen, "Group", "cacheState=1, cacheTime=7");
    }

    @Test
    public void qrGroupTellsWhetherTheUserIsAMember() {
        signIn();
        GroupsActivity screen = open(GroupsActivity.class);
        type(screen, "group id", "g2");
        tap(screen, "QR group");
        await(screen, "QR group info", "groupName=Book club, memberCount=1, isMember=0");
        // An unknown id is answered with a refusal; settle gives it time to arrive, then the
        // latest toast holds the server's message.
        type(screen, "group id", "g404");
        tap(screen, "QR group");
        settle();
        assertEquals("群不存在", ShadowToast.getTextOfLatestToast());
    }
}

/*
 * Each test gets a fresh in-memory Room database built from DB, opened before it and closed after
 * it, so no rows carry over between tests. Rows go in through one DAO and are read back through
 * the same or another DAO. The tests check ordering, deactivation, replacement by key, and the
 * counts that update and delete calls return.
 */
package com.umbrella.im.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import androidx.room.Room;

import com.umbrella.im.db.constant.MsgTargetTypeEnum;
import com.umbrella.im.db.table.ATInfo;
import com.umbrella.im.db.table.ConversationIn;
import com.umbrella.im.db.table.ConversationOut;
import com.umbrella.im.db.table.ConversationState;
import com.umbrella.im.db.table.DraftEntity;
import com.umbrella.im.db.table.FriendInfo;
import com.umbrella.im.db.table.GroupMember;
import com.umbrella.im.db.table.GroupMemberOut;
import com.umbrella.im.db.table.GroupTransInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.net.FriendDao;
import app.net.GroupMemberDao;

/** The seven DAOs on an in-memory database built from the app's DB class. */
@RunWith(RobolectricTestRunner.class)
public class MessagingDaoTest {

    private DB db;

    @Before
    public void open() {
        // allowMainThreadQueries lets the DAO calls run on the test thread, since Room otherwise
        // rejects queries on the main thread.
        db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), DB.class).allowMainThreadQueries().build();
    }

    @After
    public void close() {
        db.close();
    }

    @Test
    public void atInfoNewestFirstPerChatTypeAndDeletes() {
        // Two GROUP rows and one MAM row share target g1, and the last argument orders them, so 20
        // comes before 10.
        db.atInfoDao().insertAll(new ATInfo("m1", "g1", MsgTargetTypeEnum.GROUP, 10),
                new ATInfo("m2", "g1", MsgTargetTypeEnum.GROUP, 20), new ATInfo("m3", "g1", MsgTargetTypeEnum.MAM, 30));
        List<ATInfo> group = db.atInfoDao().query("g1", MsgTargetTypeEnum.GROUP);
        assertEquals(Arrays.asList("m2", "m1"), Arrays.asList(group.get(0).getMessageId(), group.get(1).getMessageId()));
        // Returns the number of rows removed: m2 exists and m9 does not, so 1.
        assertEquals(1, db.atInfoDao().deleteByMessageIds(Arrays.asList("m2", "m9")));
        db.atInfoDao().delete("g1", MsgTargetTypeEnum.GROUP);
        // delete matched on both target and type, so the MAM row m3 survives.
        assertEquals(0, db.atInfoDao().queryCount("g1", MsgTargetTypeEnum.GROUP));
        assertEquals(1, db.atInfoDao().queryCount("g1", MsgTargetTypeEnum.MAM));
    }

    @Test
    public void conversationsPinnedFirstByPriorityThenNewest() {
        // ConversationIn sets no type here, yet the MAM lookups below find these rows, so their
        // stored type matches MAM.
        db.conversationDao().insertConversations(conversation("a", 100), conversation("b", 300),
                conversation("c", 200), conversation("d", 400));
        // The third argument is the pin state. a and c are pinned, and a (last value 1) sorts
        // before c (2) although c's send time 200 is newer than a's 100, so the smaller last value
        // comes first.
        db.conversationStateDao().insertAll(new ConversationState("c", MsgTargetTypeEnum.MAM, 1, 2),
                new ConversationState("a", MsgTargetTypeEnum.MAM, 1, 1),
                new ConversationState("d", MsgTargetTypeEnum.GROUP, 1, 1));
        // Returns 1 row changed, and b then drops out of the sorted list.
        assertEquals(1, db.conversationDao().deactivateConversation("b", MsgTargetTypeEnum.MAM));
        List<String> order = new ArrayList<>();
        for (ConversationOut c : db.conversationDao().getSortedConversationsFlow()) order.add(c.getTargetId());
        // d's pin is for a group chat, so the single chat d is not pinned; b is inactive
        assertEquals(Arrays.asList("a", "c", "d"), order);
        db.conversationDao().updateUnreadCount("a", MsgTargetTypeEnum.MAM, 5);
        assertEquals(5, db.conversationDao().findConversation("a", MsgTargetTypeEnum.MAM).getUnreadCount());
    }

    @Test
    public void conversationStateIsKeyedByIdAndType() {
        // The same id x under two types gives two separate rows, and a null last value is
        // accepted.
        db.conversationStateDao().insertList(Arrays.asList(new ConversationState("x", MsgTargetTypeEnum.MAM, 1, 1),
                new ConversationState("x", MsgTargetTypeEnum.GROUP, 0, null)));
        db.conversationStateDao().deleteByTarget("x", MsgTargetTypeEnum.MAM);
        assertNull(db.conversationStateDao().getByTarget("x", MsgTargetTypeEnum.MAM));
        assertEquals(0, db.conversationStateDao().getByTarget("x", MsgTargetTypeEnum.GROUP).getTopState());
    }

    @Test
    public void draftReplacesAndDeletes() {
        db.draftDao().insert(new DraftEntity("chat1", "hel"));
        // Same id: the second insert replaces the first instead of failing or adding a row.
        db.draftDao().insert(new DraftEntity("chat1", "hello"));
        assertEquals("hello", db.draftDao().query("chat1").getContent());
        db.draftDao().deleteById("chat1");
        assertNull(db.draftDao().query("chat1"));
    }

    @Test
    public void friendSearchMatchesNickOrRemarkAndLeavesOutBlacklistAndGroupMembers() {
        FriendDao friends = db.friendInfoDao();
        friends.insertFriends(friend("u1", "Li Lei", null), friend("u2", "Wang", "Old Li"), friend("u3", "Lily", null));
        friends.updateBlackState("u3", 1);
        // u2 matches only through its remark "Old Li". u3's nick "Lily" also contains "Li", but u3
        // is blacklisted, so the search leaves it out.
        assertEquals(Arrays.asList("u1", "u2"), ids(friends.searchFriendList("Li")));
        assertEquals(Arrays.asList("u3"), ids(friends.queryBlacklist()));
        // The arguments are remark, then id. Each call returns the number of rows changed, so an
        // unknown id gives 0 rather than an error.
        assertEquals(1, friends.updateRemark("Lei", "u1"));
        assertEquals(0, friends.updateRemark("x", "u9"));
        db.groupMemberDao().insertMember(member("g1", "u1", 3));
        db.groupMemberDao().insertMember(member("g1", "u2", 3));
        // The arguments are member id, then group id. u3 is in no group, yet it is missing from
        // the result below, so the blacklist also filters that query.
        db.groupMemberDao().deactivateMember("u2", "g1");
        // u2 left the group, so it is offered again
        assertEquals(Arrays.asList("u2"), ids(friends.queryFriendsNotInGroup("g1")));
    }

    @Test
    public void groupMembersSoftDeleteRolesAndCounts() {
        GroupMemberDao members = db.groupMemberDao();
        members.insertMemberList(Arrays.asList(member("g1", "a", 1), member("g1", "b", 3), member("g1", "c", 3)));
        // Inserted after the member rows, yet the member lookup below still reports this remark.
        db.friendInfoDao().insertFriend(friend("b", "Bob", "Bobby"));
        assertEquals("Bobby", members.findMemberInfo("g1", "b").getFriendRemark());
        members.deactivateMember("c", "g1");
        assertEquals(1, members.searchMembers("g1", 2, "").size());
        // Paging still counts the deactivated c, giving 3 rows.
        assertEquals(3, members.getMembersPage("g1", 0, 10).size());
        // a held role 1. After the reset and b's update, findOwner returns b and a reads role 3,
        // so role 1 marks the owner.
        members.resetOwnerRole("g1");
        members.updateRole("g1", "b", 1);
        assertEquals("b", members.findOwner("g1").getMemberId());
        assertEquals(3, members.findActiveMember("g1", "a").getRole());
        assertNull(members.findActiveMember("g1", "c"));
        // The hard delete counts c too, so deactivated rows stay stored until this call.
        assertEquals(3, members.deleteMembersOfGroup("g1"));
    }

    @Test
    public void groupTransInfoReplacesByGroup() {
        db.groupTransInfoDao().insertAll(new GroupTransInfo("g1", "a"), new GroupTransInfo("g2", "b"));
        // Same group g1, so this replaces its row and the total stays 2.
        db.groupTransInfoDao().insert(new GroupTransInfo("g1", "c"));
        assertEquals(2, db.groupTransInfoDao().getAll().size());
        db.groupTransInfoDao().deleteAll();
        assertEquals(0, db.groupTransInfoDao().getAll().size());
    }

    private static ConversationIn conversation(String id, long time) {
        ConversationIn c = new ConversationIn();
        c.setTargetId(id);
        c.setSendTime(time);
        return c;
    }

    private static FriendInfo friend(String id, String nick, String remark) {
        FriendInfo f = new FriendInfo();
        f.setFriendId(id);
        f.setNickName(nick);
        f.setRemark(remark);
        // The nick must be non-empty, because substring(0, 1) throws on an empty string and a null
        // nick throws earlier.
        f.setFirstUpperCase(nick.substring(0, 1));
        return f;
    }

    private static GroupMember member(String group, String id, int role) {
        GroupMember m = new GroupMember();
        m.setGroupId(group);
        m.setMemberId(id);
        m.setRole(role);
        return m;
    }

    private static List<String> ids(List<FriendInfo> list) {
        List<String> ids = new ArrayList<>();
        for (FriendInfo f : list) ids.add(f.getFriendId());
        return ids;
    }
}

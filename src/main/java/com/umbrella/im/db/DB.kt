/*
 * Room database holding the messaging tables: mentions, conversations with their pin state,
 * drafts, friends, group members and group transfer info. Room generates the body of each abstract
 * DAO accessor. Enum columns such as target types pass through Converters as integers. The schema
 * is version 1 and is not exported, so changing any entity needs a version bump together with a
 * migration or a destructive rebuild.
 */
package com.umbrella.im.db

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import app.net.AtInfoDao
import app.net.ConversationDao
import app.net.ConversationStateDao
import app.net.DraftDao
import app.net.FriendDao
import app.net.GroupMemberDao
import app.net.GroupTransInfoDao
import com.umbrella.im.db.table.ATInfo
import com.umbrella.im.db.table.ConversationIn
import com.umbrella.im.db.table.ConversationState
import com.umbrella.im.db.table.DraftEntity
import com.umbrella.im.db.table.FriendInfo
import com.umbrella.im.db.table.GroupMember
import com.umbrella.im.db.table.GroupTransInfo

/**
 * The messaging database: one accessor per DAO.
 */
@Database(
    entities = [ATInfo::class, ConversationIn::class, ConversationState::class, DraftEntity::class,
        FriendInfo::class, GroupMember::class, GroupTransInfo::class],
    version = 1,
    exportSchema = false
)
@TypeConverters(Converters::class)
abstract class DB : RoomDatabase() {
    abstract fun atInfoDao(): AtInfoDao
    abstract fun conversationDao(): ConversationDao
    abstract fun conversationStateDao(): ConversationStateDao
    abstract fun draftDao(): DraftDao
    abstract fun friendInfoDao(): FriendDao
    abstract fun groupMemberDao(): GroupMemberDao
    abstract fun groupTransInfoDao(): GroupTransInfoDao
}

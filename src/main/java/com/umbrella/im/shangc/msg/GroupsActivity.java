/*
 * One group-id box drives three buttons: loading the group, setting its cache from the state and
 * time boxes, and fetching the QR-code group. Each result line updates whenever its LiveData
 * changes.
 */
package com.umbrella.im.shangc.msg;

import android.widget.EditText;

import app.net.GroupInfoViewModel;
import app.net.RouterGroupViewModel;

/**
 * Groups: load a group, set its cache, and the group a QR code leads to.
 */
public class GroupsActivity extends MessagingScreen {

    @Override
    protected void build() {
        EditText groupId = input("group id");
        GroupInfoViewModel info = viewModel(GroupInfoViewModel.class);
        button("Load group", v -> info.loadGroup(text(groupId)));
        EditText state = input("cache state");
        EditText time = input("cache time");
        button("Set cache", v -> info.updateGroupCache(text(groupId), text(state), text(time)));
        show("Group", info.getGroupLiveData());

        // Reads the same group-id box as the buttons above, at tap time.
        RouterGroupViewModel router = viewModel(RouterGroupViewModel.class);
        button("QR group", v -> router.loadRouterGroup(text(groupId)));
        show("QR group info", router.getRouterGroup());
    }
}

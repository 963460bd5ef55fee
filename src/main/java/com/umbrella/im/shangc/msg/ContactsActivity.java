/*
 * Lays out four contact sections. Each one wires a ViewModel's action to a button and its LiveData
 * to a result line. Only the friend list loads as soon as the screen opens. The other sections
 * wait for a tap and read their input boxes at tap time, so later edits are picked up.
 */
package com.umbrella.im.shangc.msg;

import android.widget.EditText;

import app.net.FriendInfoViewModel;
import app.net.FriendListViewModel;
import app.net.FriendSettingViewModel;
import app.net.SearchUserViewModel;

import androidx.lifecycle.ViewModelProvider;

/**
 * Contacts: the friend list from the database (fetched from the server on open), a friend's info, user search by phone,
 * and the privacy settings.
 */
public class ContactsActivity extends MessagingScreen {

    @Override
    protected void build() {
        FriendListViewModel list = viewModel(FriendListViewModel.class);
        show("Friends", list.firendList());
        list.loadFriendList();

        FriendInfoViewModel info = viewModel(FriendInfoViewModel.class);
        EditText friendId = input("friend id");
        button("Friend info", v -> info.loadFriendInfo(text(friendId)));
        show("Friend", info.getFriendInfo());

        SearchUserViewModel search = viewModel(SearchUserViewModel.class);
        EditText phone = input("search phone");
        button("Search", v -> search.searchUser(text(phone)));
        show("Found", search.getSearchResults());

        // Unlike the other three, this ViewModel is fetched without viewModel(), so attach is not
        // called on it.
        FriendSettingViewModel setting = new ViewModelProvider(this).get(FriendSettingViewModel.class);
        EditText value = input("setting 0/1");
        // Both setting buttons read the same box. number() gives 0 for an empty box and throws
        // NumberFormatException for non-digits such as "a".
        button("Search display", v -> setting.setSearchDisplay(number(value)));
        button("Need auth", v -> setting.setNeedAuth(number(value)));
        show("Setting saved", setting.getResultLiveData());
    }
}

/*
 * Signs the user in and links to the other messaging screens. Sign in posts the phone and password
 * through UserApi.login, bound to the ViewModel's lifecycle. On success, the returned user goes
 * into UserCache and its nickname into signedIn, which the Signed in line shows. On open, a cached
 * user with a non-empty token is shown as signed in without any request.
 */
package com.umbrella.im.shangc.msg;

import android.content.Intent;
import android.widget.EditText;

import androidx.lifecycle.MutableLiveData;

import com.umbrella.im.xxcore.util.UserCache;

import java.util.HashMap;
import java.util.Map;

import app.net.ActiveUser;
import app.net.NetObserver;
import app.net.UserApi;
import com.umbrella.im.xxcore.bean.BaseNetBean;
import com.umbrella.im.xxcore.http.Net;
import com.umbrella.im.xxcore.ui.BaseViewModel;

/**
 * Messaging hub: sign in (UserApi.login puts the user in UserCache), then open the contacts,
 * groups, me and wallet screens.
 */
public class MessagingActivity extends MessagingScreen {

    /**
     * Set only by this activity, from either the login result or the cached user.
     */
    final MutableLiveData<String> signedIn = new MutableLiveData<>();

    @Override
    protected void build() {
        BaseViewModel vm = viewModel(BaseViewModel.class);
        EditText phone = input("phone");
        EditText password = input("password");
        button("Sign in", v -> {
            Map<String, String> params = new HashMap<>();
            params.put("phoneNo", text(phone));
            params.put("password", text(password));
            Net.instance().create(UserApi.class).login(params, "false")
                    .compose(vm.<BaseNetBean<ActiveUser>>bindToLifecycle())
                    .subscribe(new NetObserver<BaseNetBean<ActiveUser>>(vm.getLoadingDialog()) {
                        @Override
                        public void onSuccess(BaseNetBean<ActiveUser> result) {
                            // The user is stored in the cache before signedIn changes, so anything
                            // that reacts to the line's update already finds the new user in
                            // UserCache.
                            UserCache.getInstance().setUser(result.getBody());
                            signedIn.setValue(result.getBody().getNickName());
                        }
                    });
        });
        show("Signed in", signedIn);
        // Restores the line for a user cached by an earlier sign-in, so reopening the screen shows
        // who is signed in.
        if (!UserCache.getInstance().getUser().getAccessToken().isEmpty()) {
            signedIn.setValue(UserCache.getInstance().getUser().getNickName());
        }
        button("Contacts", v -> startActivity(new Intent(this, ContactsActivity.class)));
        button("Groups", v -> startActivity(new Intent(this, GroupsActivity.class)));
        button("Me", v -> startActivity(new Intent(this, MeActivity.class)));
        button("Wallets", v -> startActivity(new Intent(this, WalletsActivity.class)));
    }
}

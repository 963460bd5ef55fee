/*
 * Hub screen that starts the other messaging screens and runs two features in place. build() adds
 * one button per stored conversation that opens ChatActivity, buttons that open PiecesActivity for
 * each kind (with an argument taken from an input for search and members), an update check whose
 * result goes to the version LiveData, and two QR buttons that write a link into the qr LiveData.
 * Both LiveData fields are shown under labels and are written only from click and network
 * callbacks.
 */
package com.umbrella.im.shangc.screens;

import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;

import com.umbrella.im.db.DBClient;
import com.umbrella.im.db.constant.MsgTargetTypeEnum;
import com.umbrella.im.db.table.ConversationIn;
import com.umbrella.im.shangc.bean.VersionBean;
import com.umbrella.im.shangc.msg.MessagingScreen;
import com.umbrella.im.xxcore.bean.BaseNetBean;
import com.umbrella.im.xxcore.http.Net;
import com.umbrella.im.xxcore.ui.BaseViewModel;
import com.umbrella.im.xxcore.util.UserCache;

import java.util.List;

import app.net.AppVersionUtil;
import app.net.ClickThrottle;
import app.net.NetObserver;
import app.net.QrCodeUrlBuilder;
import app.net.UpdateDialogHelper;
import app.net.UserApi;
import app.net.ViewClickObservables;

/**
 * Messaging screens hub: the chats of the database, the account, settings, payment method,
 * contact, search and group member lists, consult, the update check and the QR links.
 */
public class MsgScreensActivity extends MessagingScreen {

    /**
     * Written by checkUpdate with "up to date", the new version name or the updating text.
     */
    final MutableLiveData<String> version = new MutableLiveData<>();
    /**
     * Holds the last QR link built by either QR button.
     */
    final MutableLiveData<String> qr = new MutableLiveData<>();

    @Override
    protected void build() {
        List<ConversationIn> chats = DBClient.getInstance().database().conversationDao().getAll();
        // A null list from the DAO adds no chat buttons. The list is read once, so chats stored
        // later only appear when build() runs again.
        if (chats != null) {
            for (ConversationIn c : chats) {
                String name = c.getTargetName() != null ? c.getTargetName() : c.getTargetId();
                // Each lambda captures its own conversation c, so every button opens its own chat.
                button("Chat " + name, v -> startActivity(ChatActivity.intent(this, c.getTargetId(), c.getTargetType())));
            }
        }
        button("Account & security", v -> startActivity(PiecesActivity.intent(this, PiecesActivity.KIND_ACCOUNT)));
        button("Settings", v -> startActivity(PiecesActivity.intent(this, PiecesActivity.KIND_SETTINGS)));
        button("Pay type", v -> startActivity(PiecesActivity.intent(this, PiecesActivity.KIND_PAY_TYPE)));
        button("Phone contacts", v -> startActivity(PiecesActivity.intent(this, PiecesActivity.KIND_CONTACTS)));
        EditText phone = input("search phone");
        // The phone and group id inputs are read when the button is tapped; an empty field is
        // still sent as the argument.
        button("Search friend", v -> startActivity(PiecesActivity.intent(this, PiecesActivity.KIND_SEARCH, text(phone))));
        EditText groupId = input("group id");
        button("Group members", v -> startActivity(PiecesActivity.intent(this, PiecesActivity.KIND_MEMBERS, text(groupId))));
        button("Consult", v -> startActivity(PiecesActivity.intent(this, PiecesActivity.KIND_CONSULT)));
        button("Consult 2", v -> startActivity(PiecesActivity.intent(this, PiecesActivity.KIND_CONSULT2)));

        BaseViewModel vm = viewModel(BaseViewModel.class);
        button("Check update", v -> {
            // isFastClick answers true when the tap is far enough from the last one
            if (ClickThrottle.INSTANCE.isFastClick()) checkUpdate(vm);
        });
        show("Version", version);

        // The button is created with no listener and its clicks come through observeClicks; each
        // click rebuilds the link from the current user id.
        ViewClickObservables.Companion.observeClicks(button("My QR", null)).subscribe(v ->
                qr.setValue(QrCodeUrlBuilder.INSTANCE.userQrUrl(UserCache.getInstance().getUser().getUserId())));
        // Reuses the group id input from the Group members button, read on each click.
        ViewClickObservables.Companion.observeClicks(button("Group QR", null)).subscribe(v ->
                qr.setValue(QrCodeUrlBuilder.INSTANCE.groupQrUrl(UserCache.getInstance().getUser().getUserId(), text(groupId))));
        show("QR", qr);
    }

    /** Asks the server for the latest version; a newer one brings up the update prompt. */
    private void checkUpdate(BaseViewModel vm) {
        // The answer is bound to the view model's lifecycle, and NetObserver is given the view
        // model's loading dialog.
        Net.instance().create(UserApi.class).getVersionUpdInfo("false")
                .compose(vm.<BaseNetBean<VersionBean>>bindToLifecycle())
                .subscribe(new NetObserver<BaseNetBean<VersionBean>>(vm.getLoadingDialog()) {
                    @Override
                    public void onSuccess(BaseNetBean<VersionBean> result) {
                        VersionBean latest = result.getBody();
                        // A missing body or version code counts as 0, which is never above the
                        // installed code, so it reads as up to date.
                        int code = latest == null || latest.getVersionCode() == null ? 0 : latest.getVersionCode();
                        // Example: server code 12 with 12 installed shows "up to date"; with 13
                        // the name is shown and the prompt opens.
                        if (code <= AppVersionUtil.INSTANCE.getVersionCode(MsgScreensActivity.this)) {
                            version.setValue("up to date");
                            return;
                        }
                        version.setValue(latest.getVersionName());
                        // Forced only when isForceUpd is exactly 1; null or any other value gives
                        // an optional update.
                        boolean force = latest.isForceUpd() != null && latest.isForceUpd() == 1;
                        // A one-element array lets the cancel callback reach the dialog that is
                        // still being created, since a lambda can only capture effectively final
                        // locals.
                        android.app.Dialog[] dialog = new android.app.Dialog[1];
                        dialog[0] = UpdateDialogHelper.INSTANCE.createUpdateDialog(MsgScreensActivity.this,
                                "发现新版本", latest.getContent(), force,
                                cancel -> dialog[0].dismiss(),
                                ok -> version.setValue("updating to " + latest.getVersionName()));
                        dialog[0].show();
                    }
                });
    }
}

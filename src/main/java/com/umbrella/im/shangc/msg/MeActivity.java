/*
 * Builds the Me screen in five sections, each a ViewModel with input boxes, buttons and a result
 * line. Only the counts are requested on open; every other request waits for its button.
 */
package com.umbrella.im.shangc.msg;

import android.widget.EditText;

import app.net.CancelAccountViewModel;
import app.net.GlobalReminderViewModel;
import app.net.MeInfoViewModel;
import app.net.OrderDetailViewModel;
import app.net.PhoneVerifyViewModel;

/**
 * Me: the counts (on open), an order, the global reminder, the payment code, cancelling the account.
 */
public class MeActivity extends MessagingScreen {

    @Override
    protected void build() {
        MeInfoViewModel me = viewModel(MeInfoViewModel.class);
        show("Counts", me.getMeInfo());
        // Requested right away, after its line is already in place to show the answer.
        me.loadMeInfo();

        OrderDetailViewModel order = viewModel(OrderDetailViewModel.class);
        EditText orderNo = input("order no");
        button("Order", v -> order.loadOrderDetail(text(orderNo)));
        show("Order detail", order.getOrderDetail());

        GlobalReminderViewModel reminder = viewModel(GlobalReminderViewModel.class);
        EditText value = input("reminder 0/1");
        // An empty box sends 0, which turns the reminder off, and "1" turns it on.
        button("Reminder", v -> reminder.updateGlobalReminder(number(value)));
        show("Reminder saved", reminder.getReminderResult());

        PhoneVerifyViewModel verify = viewModel(PhoneVerifyViewModel.class);
        EditText phone = input("pay phone");
        button("Pay code", v -> verify.sendVerificationCode(text(phone)));
        show("Pay code sent", verify.getSentResult());

        CancelAccountViewModel cancel = viewModel(CancelAccountViewModel.class);
        // Cancelling takes two taps: first ask for a code, then type that code into the box below
        // before tapping Cancel account, which sends it.
        button("Send cancel code", v -> cancel.sendVerifyCode());
        EditText code = input("cancel code");
        button("Cancel account", v -> cancel.cancelAccount(text(code)));
        show("Account cancelled", cancel.getCancelSuccess());
    }
}

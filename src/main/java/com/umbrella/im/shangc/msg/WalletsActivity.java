/*
 * Wallet screen with three parts, built in order: the wallet list, the bank cards with an add
 * form, and a lookup of transfers not yet collected. Each part gets its view model, shows that
 * model's LiveData under a label, and loads at once or when a button is tapped.
 */
package com.umbrella.im.shangc.msg;

import android.widget.EditText;

import app.net.BankCardViewModel;
import app.net.UncollectedTransferViewModel;
import app.net.WalletViewModel;

/**
 * Wallets: the wallet list and bank cards (on open), adding a card, transfers not yet collected.
 */
public class WalletsActivity extends MessagingScreen {

    @Override
    protected void build() {
        WalletViewModel wallets = viewModel(WalletViewModel.class);
        show("Wallets", wallets.getWallets());
        wallets.loadWallets();

        BankCardViewModel cards = viewModel(BankCardViewModel.class);
        show("Cards", cards.getBankListLiveData());
        cards.loadBankList();
        EditText number = input("card number");
        // The card number is read when the button is tapped, not at build time; the card list is
        // only refetched by the Reload cards button below.
        button("Add card", v -> cards.addBankCard(text(number)));
        show("Card added", cards.getResultLiveData());
        button("Reload cards", v -> cards.loadBankList());

        UncollectedTransferViewModel transfers = viewModel(UncollectedTransferViewModel.class);
        EditText target = input("to user id");
        EditText from = input("from user id");
        // Both ids are read at tap time, so the same button can run the lookup again for other
        // users.
        button("Uncollected", v -> transfers.loadUncollectedTransfers(text(target), text(from)));
        show("Uncollected transfers", transfers.getTransfers());
    }
}

/*
 * Builds a one-column list of card rows from the launching intent's extras and returns the tapped
 * card to the caller. Rows are plain TextViews added to a LinearLayout, the saved cards first and
 * then the new-card entry. A tap sets the result and ends the screen at once, so at most one card
 * is ever returned per launch.
 */
package com.velvilor.wallet.charge_transfer_withdraw.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvilor.wallet.R;
import com.velvilor.wallet.bizbase.bean.SPPayCard;

import java.util.ArrayList;
import java.util.List;

/**
 * Card picker of the deposit and withdraw screens: the cards from "card_list" plus a new-card
 * entry. The picked card goes back with result code 2 under "bankName".
 */
public class SPDepositSelectCardActivity extends Activity {

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wifipay_activity_deposit_select_card);
        LinearLayout listView = findViewById(R.id.wifipay_select_card_list);
        List<SPPayCard> cards = new ArrayList<>();
        // A missing extra, or one that is not a List, leaves only the new-card row; the list's
        // elements are cast unchecked, so a list of some other type fails only once the loop
        // reaches them.
        Object extra = getIntent().getSerializableExtra("card_list");
        if (extra instanceof List) {
            cards.addAll((List<SPPayCard>) extra);
        }
        // Added after the saved cards, so the new-card entry is always the last row.
        cards.add(SPPayCard.newCard(getIntent().getStringExtra("select_card_type")));
        // -1 when the extra is absent; a row gets the tick when its seqNum equals this value, e.g.
        // DEFAULT_PAY 3 ticks the card whose seqNum is 3.
        int current = getIntent().getIntExtra("DEFAULT_PAY", -1);
        String balance = getIntent().getStringExtra("sp_balance");
        for (final SPPayCard card : cards) {
            TextView row = new TextView(this);
            CharSequence name = card.getName(balance);
            row.setText(card.seqNum == current ? "✓ " + name : name);
            // setPadding takes pixels, not dp.
            row.setPadding(24, 24, 24, 24);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent data = new Intent();
                    data.putExtra("bankName", card);
                    // Result code 2 rather than RESULT_OK, so the caller must test for 2; the
                    // chosen card itself travels under the "bankName" key.
                    setResult(2, data);
                    finish();
                }
            });
            listView.addView(row);
        }
    }
}

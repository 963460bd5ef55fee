/*
 * Lists the payment methods passed in plus a new-card entry built here, and returns the tapped
 * method. Rows are built from items in order, so a row's position maps directly to the card
 * returned.
 */
package com.velvilor.wallet.pay.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.velvilor.wallet.R;
import com.velvilor.wallet.bizbase.bean.SPPayCard;
import com.velvilor.wallet.bizbase.ui.BaseUiActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择支付方式：列出 "card_list" 中的支付方式和"使用新卡支付"；点中一项后以结果码 2 和
 * "card_current" 返回。不可用的支付方式不能选。
 */
public class SPSelectCardActivity extends BaseUiActivity {

    /**
     * The caller's cards come first, then one NEW_CARD entry last. With three cards passed in,
     * positions 0 to 2 are those cards and 3 is the new card.
     */
    private final List<SPPayCard> items = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wifipay_activity_select_card);
        List<SPPayCard> cards = (List<SPPayCard>) getIntent().getSerializableExtra("card_list");
        // The balance string is passed to every getName call and is null when the caller sends
        // none.
        String balance = getIntent().getStringExtra("sp_balance");
        if (cards != null) {
            items.addAll(cards);
        }
        SPPayCard newCard = new SPPayCard();
        newCard.paymentType = "NEW_CARD";
        // The new-card entry is built here with enabled set to Y and the new-card text as its
        // description.
        newCard.enabled = "Y";
        newCard.desc = getString(R.string.wifipay_new_card_pay_text);
        items.add(newCard);
        List<String> names = new ArrayList<>();
        for (SPPayCard card : items) {
            // Unavailable methods keep their place, with the unavailable text added to their name,
            // so positions still line up with items.
            names.add(card.isEnable() ? card.getName(balance) : card.getName(balance) + getString(R.string.wifipay_card_unavailable));
        }
        ListView listView = findViewById(R.id.wifipay_select_card_list);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SPPayCard card = items.get(position);
                // A tap on an unavailable method is ignored, and the screen stays open with no
                // result set.
                if (!card.isEnable()) {
                    return;
                }
                Intent data = new Intent();
                data.putExtra("card_current", card);
                // Returns result code 2 with the chosen card under card_current; the new-card
                // entry comes back as its own SPPayCard with paymentType NEW_CARD.
                setResult(2, data);
                finish();
            }
        });
    }
}

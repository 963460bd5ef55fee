/*
 * Gives TransferLinkmanAdapter four contacts and inflates each row with getView, checking how the
 * payee name and login are masked. A name keeps all but its first character, which becomes "*",
 * while a name made of digits is hidden as INVISIBLE. An 11-digit login shows its first three and
 * last four digits around "****" with spaces. Another login of seven characters or more keeps its
 * first three and last six characters around "****", and a shorter login is shown unchanged. The
 * repeated-character cases show that masking goes by position, not by matching text.
 */
package com.velvilor.wallet.charge_transfer_withdraw;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.velvilor.wallet.R;
import com.velvilor.wallet.charge_transfer_withdraw.adapter.TransferLinkmanAdapter;
import com.velvilor.wallet.charge_transfer_withdraw.bean.SPContactsDetail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class TransferLinkmanAdapterTest {

    private static SPContactsDetail contact(String name, String login) {
        SPContactsDetail detail = new SPContactsDetail();
        detail.payeeName = name;
        detail.payeeLoginName = login;
        return detail;
    }

    @Test
    public void rowsShowMaskedNameAndLogin() {
        // Passing null as convertView makes getView inflate a new row each time, so the rows do
        // not share views.
        TransferLinkmanAdapter adapter = new TransferLinkmanAdapter(RuntimeEnvironment.getApplication());
        ArrayList<SPContactsDetail> contacts = new ArrayList<>();
        contacts.add(contact("王小明", "13812345678"));
        contacts.add(contact("8888", "payee@mail.cn"));
        contacts.add(contact("明小明", "13813818888"));
        contacts.add(contact("李雷", "l@a.cn"));
        adapter.setContacts(contacts);
        // A plain FrameLayout serves only as the parent that the row layout is inflated against.
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());

        View row = adapter.getView(0, null, parent);
        assertEquals("*小明", ((TextView) row.findViewById(R.id.wifipay_item_transfer_name)).getText().toString());
        assertEquals("138 **** 5678", ((TextView) row.findViewById(R.id.wifipay_item_transfer_number)).getText().toString());

        // Not a person's name: the name is hidden; a login that is no phone number is only masked.
        View other = adapter.getView(1, null, parent);
        assertEquals(View.INVISIBLE, other.findViewById(R.id.wifipay_item_transfer_name).getVisibility());
        assertEquals("pay****ail.cn", ((TextView) other.findViewById(R.id.wifipay_item_transfer_number)).getText().toString());

        // Repeated characters: only the head of the name and only digits 3 to 6 are masked.
        View repeated = adapter.getView(2, null, parent);
        assertEquals("*小明", ((TextView) repeated.findViewById(R.id.wifipay_item_transfer_name)).getText().toString());
        // "138" also appears at digits 3 to 5, yet only those positions are starred and the last
        // four digits "8888" stay visible.
        assertEquals("138 **** 8888", ((TextView) repeated.findViewById(R.id.wifipay_item_transfer_number)).getText().toString());

        // A login under seven characters has nothing to mask and is shown as it is.
        View shortLogin = adapter.getView(3, null, parent);
        assertEquals("l@a.cn", ((TextView) shortLogin.findViewById(R.id.wifipay_item_transfer_number)).getText().toString());
    }
}

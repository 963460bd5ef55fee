package com.velvilor.wallet.framework.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.LinearLayout;

import com.velvilor.wallet.framework.widget.datepicker.SPLoopView;
import com.velvilor.wallet.framework.widget.stickylistheaders.SPStickyPullRefreshList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/**
 * The widgets as their screens use them; past their constructors every step here is a hidden body.
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {

    @Test
    public void widgetsAndDialogs_standInTheirHostScreenAsCallersUseThem() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout root = new LinearLayout(host);
        host.setContentView(root);

        // password screens: one key press adds or deletes a digit, a reset clears the box
        SPSixInputBox box = new SPSixInputBox(host, Robolectric.buildAttributeSet().build());
        root.addView(box);
        for (int i = 0; i < 7; i++) {
            box.addChar();
        }
        box.deleteChar();
        box.clear();
        box.deleteChar();

        SPPickerView picker = new SPPickerView(host, Robolectric.buildAttributeSet()
                .addAttribute(com.velvilor.wallet.R.attr.isLoop, "false").build());
        picker.setData(Arrays.asList("1", "2", "3"));
        SPLoopView wheel = new SPLoopView(host);
        wheel.setItems(Arrays.asList("2024", "2025"));
        SPCheckBox check = new SPCheckBox(host);
        SPStickyPullRefreshList list = new SPStickyPullRefreshList(host);
        root.addView(picker);
        root.addView(wheel);
        root.addView(check);
        root.addView(list);
        assertEquals(5, root.getChildCount());

        // the dialog builder and the loading dialog of NetObserver end at their hidden bodies
        new MessageDialog.Builder(host).setTitle("t");
        LoadingDialog2 loading = new LoadingDialog2(host);
        loading.show();
        loading.dismiss();
    }
}

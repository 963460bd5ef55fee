package com.velvilor.wallet.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velvilor.wallet.R;
import com.velvilor.wallet.home.bean.SPSubApp;
import com.velvilor.wallet.home.homepage.bean.SPApplicationBean;
import com.velvilor.wallet.home.homepage.ui.SPHomeGridView;
import com.velvilor.wallet.home.homepage.ui.SPHomeHeadView;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubs.walletserver.WalletServerRule;

/**
 * The home's head bar and grid (jobs 2, 3) in the home's own layout, bound as the home binds them
 * (the home itself stops at the hidden DeviceInfo before it gets there): the built-in data shows
 * first (the cache read is a hidden body) and stays when the server request fails; taps go to the
 * home's click handler, at most one a second.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeSectionsTest {

    @ClassRule
    public static final WalletServerRule server = new WalletServerRule();

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void headAndGridKeepTheBuiltInEntriesWhenTheRequestFailsAndHandTapsOn() throws Exception {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        home.setContentView(R.layout.wifipay_activity_home);
        SPHomeHeadView head = home.findViewById(R.id.wifipay_home_head);
        SPHomeGridView grid = home.findViewById(R.id.wifipay_home_grid);
        List<String> tapped = new ArrayList<>();
        head.bind(0, (view, data, tag, position) -> tapped.add(tag + ":" + position + ":" + ((SPApplicationBean) data).elementName));
        grid.bind(0, (view, data, tag, position) -> tapped.add(tag + ":" + position + ":" + ((SPSubApp) data).subAppName));
        assertEquals("账单", text(head, R.id.wifipay_home_head_left_text));
        assertEquals("余额", text(head, R.id.wifipay_home_head_middle_text));
        assertEquals("付款码", text(head, R.id.wifipay_home_head_right_text));

        HomeTestSupport.awaitFailures(2);
        assertEquals("余额", text(head, R.id.wifipay_home_head_middle_text));
        assertEquals(2, grid.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, grid.findViewById(R.id.wifipay_gray_strip).getVisibility());
        assertEquals(View.GONE, grid.findViewById(R.id.wifipay_tv_title).getVisibility());
        // both sections handle their own failure: no message
        assertEquals(0, ShadowToast.shownToastCount());
        assertTrue(server.get().received().isEmpty());

        RecyclerView cells = grid.findViewById(R.id.wifipay_rv_grid);
        cells.measure(View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        cells.layout(0, 0, 900, cells.getMeasuredHeight());
        HomeTestSupport.waitOutTapGuard();
        head.findViewById(R.id.wifipay_rl_middle).performClick();
        // a second tap within the same second is dropped
        cells.getChildAt(1).performClick();
        assertEquals("[HomeHeadView:1:余额]", tapped.toString());
        HomeTestSupport.waitOutTapGuard();
        cells.getChildAt(1).performClick();
        assertEquals("[HomeHeadView:1:余额, HomeGridView:1:余额]", tapped.toString());
    }
}

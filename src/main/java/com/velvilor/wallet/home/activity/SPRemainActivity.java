/*
 * Balance screen. onCreate builds the views and fills the entry list from cached head data, wires
 * list clicks, loads a cached advert and, when no source extra was given, opens the cash home
 * entry. onResume queries the balance again each time. The list adapter and the click handler
 * share homeResp, which only the cache callbacks set, so clicks before that return early. The
 * advert is reported as in view 500 ms after its image loads if it is visible then, otherwise on
 * any later scroll change that finds it visible.
 */
package com.velvilor.wallet.home.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.velvilor.core.net.NetCallback;
import com.velvilor.core.net.cache.CacheCallback;
import com.velvilor.core.net.cache.CacheRequest;
import com.velvilor.wallet.R;
import com.velvilor.wallet.bizbase.hybrid.util.HybridNavigator;
import com.velvilor.wallet.bizbase.net.NetRequest;
import com.velvilor.wallet.bizbase.ui.BaseUiActivity;
import com.velvilor.wallet.charge_transfer_withdraw.response.SPWalletBalanceResp;
import com.velvilor.wallet.framework.analysis_tool.AnalysisTracker;
import com.velvilor.wallet.home.adapter.HomeEntryAdapter;
import com.velvilor.wallet.home.advert.AdvertLoader;
import com.velvilor.wallet.home.advert.widget.SPAdvertImageView;
import com.velvilor.wallet.home.bean.SPAdvertDetail;
import com.velvilor.wallet.home.bean.SPHomeEntryType;
import com.velvilor.wallet.home.bean.SPSettingType;
import com.velvilor.wallet.home.homepage.bean.SPApplicationBean;
import com.velvilor.wallet.home.homepage.bean.SPApplicationResp;
import com.velvilor.wallet.home.widget.SPObservableScrollView;

import app.net.AdvertLoadListener;
import app.net.AppContext;
import app.net.CachePaths;
import app.net.HomeDataCache;
import app.net.HomeEntryLauncher;
import app.net.NetError;
import app.net.QueryBalanceRequest;
import app.net.ScrollViewListener;
import app.net.ThemeConfig;

public class SPRemainActivity extends BaseUiActivity {

    /**
     * Starts empty, but initViews replaces it with the intent extra, which is null when absent;
     * TextUtils.isEmpty treats both the same.
     */
    private String taichiKey = "";

    private SPAdvertImageView advertView;
    private SPObservableScrollView scrollView;
    private TextView balanceView, titleRightView;
    private ListView listView;
    private SPApplicationResp homeResp;

    private void openHomeEntry() {
        // A null or empty source extra means the screen was not opened from a named source, so the
        // CASH type is passed as both arguments.
        if (TextUtils.isEmpty(getIntent().getStringExtra("source"))) {
            HomeEntryLauncher.open(this, SPHomeEntryType.CASH.getType(), SPHomeEntryType.CASH.getType());
        }
    }

    @NonNull
    public static Intent getEntryIntent() {
        // Uses the context held by AppContext, so callers need no Context of their own to build
        // the intent.
        return new Intent(AppContext.getInstance().getContext(), SPRemainActivity.class);
    }

    private void loadAdvert() {
        // Reads the advert for AD_CODE_15 from cache; when the listener fires, displayAdvert
        // receives the detail and the position code is ignored.
        new AdvertLoader(this, new AdvertLoadListener() {
                    @Override
                    public void onAdvertLoaded(String positionCode, SPAdvertDetail adInfo) {
                        displayAdvert(adInfo);
                    }
                }
        ).loadCachedAdvert(AdvertLoader.AD_CODE_15);

    }

    private void initViews() {
        setTitleText(getString(R.string.wifipay_home_header_content_remain));
        // setContentView must come before every findViewById below, which would otherwise return
        // null.
        setContentView(R.layout.wifipay_home_remain_main);
        taichiKey = getIntent().getStringExtra("taichiKey");
        scrollView = findViewById(R.id.wifipay_remain_scrollview);
        balanceView = findViewById(R.id.wifipay_remain_text_money);
        View titleLayout = findViewById(R.id.wifipay_title_bar);
        listView = findViewById(R.id.wifipay_remain_listview);
        // Only a non-empty taichiKey makes the title bar show a right-hand link that opens the
        // bill screen.
        if (!TextUtils.isEmpty(taichiKey)) {
            setTitleRightVisibility(View.VISIBLE);
            setTitleRightText(getResources().getString(R.string.wifipay_remain_header_content_bill));
            titleRightView = findViewById(R.id.wifipay_title_right_text);
            titleRightView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    // Tells the bill screen it was opened from here by passing source as remain.
                    intent.putExtra("source", "remain");
                    intent.setClass(SPRemainActivity.this, SPWalletBillActivity.class);
                    startActivity(intent);
                }
            });
        }
        setTitleLeftVisibility(View.GONE);
        // Color.parseColor throws IllegalArgumentException when the theme string is not a valid
        // color.
        titleLayout.setBackgroundColor(Color.parseColor(ThemeConfig.getInstance().getThemeColor()));
        advertView = findViewById(R.id.wifipay_bottom_advert);
        //得到缓存搜索是否有缓存文件
        CacheRequest cacheRequest = new CacheRequest(CachePaths.readCache("head_data_5.0.12"), null);
        cacheRequest.execute(new CacheCallback<SPApplicationResp>() {
            @Override
            public void onCacheFail(@NonNull NetError error, Object tag) {
                super.onCacheFail(error, tag);
                // When reading the cache fails, the built-in head data of HomeDataCache is used
                // instead.
                SPApplicationResp respTemp = HomeDataCache.getInstance().getHeadInfo();
                final SPApplicationResp resp = respTemp;

                // 动态处理首页布局
                if (resp.resultObject.elementList.size() > 0) {
                    for (SPApplicationBean item : resp.resultObject.elementList) {
                        // Items are appended by pageType: WALLET_INDEX goes to listHeader,
                        // WALLET_MONEY to listAlipay and any other value to listPay; a null
                        // pageType throws NullPointerException on equals.
                        if (item.pageType.equals(SPSettingType.WALLET_INDEX.name())) {
                            resp.resultObject.listHeader.add(item);
                        } else if (item.pageType.equals(SPSettingType.WALLET_MONEY.name())) {
                            resp.resultObject.listAlipay.add(item);
                        } else {
                            resp.resultObject.listPay.add(item);
                        }
                    }
                    homeResp = resp;

                    HomeEntryAdapter adapter = new HomeEntryAdapter(SPRemainActivity.this, resp);
                    listView.setAdapter(adapter);
                }
            }

            @Override
            public void onCacheSuccess(@NonNull SPApplicationResp data, Object tag) {
                SPApplicationResp respTemp = data;
                final SPApplicationResp resp = respTemp;
                // 动态处理首页布局
                homeResp = resp;
                HomeEntryAdapter adapter = new HomeEntryAdapter(SPRemainActivity.this, resp);
                listView.setAdapter(adapter);
            }
        });
    }

    private void scheduleAdvertCheck() {
        // new Handler() binds to the looper of the thread calling this method, and the 500 ms
        // delay lets layout settle before visibility is checked.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isAdvertShown()) {
                    advertView.reportInView();
                } else {
                    // The listener stays in place, so reportInView runs on every scroll change
                    // while the advert is visible, not only the first.
                    scrollView.setScrollViewListener(new ScrollViewListener() {
                        @Override
                        public void onScrollChanged(SPObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
                            if (isAdvertShown()) {
                                advertView.reportInView();
                            }
                        }
                    });
                }
            }
        }, 500L);
    }

    private boolean isAdvertShown() {
        // A null advertView or an image not yet shown gives false without touching scrollView.
        if (advertView != null && advertView.isImageShown()) {
            Rect hitRect = new Rect();
            scrollView.getHitRect(hitRect);
            // getLocalVisibleRect overwrites hitRect with the advert's own visible area, so only
            // its boolean result decides the answer.
            return advertView.getLocalVisibleRect(hitRect);
        }
        return false;
    }

    private void displayAdvert(SPAdvertDetail adInfo) {
        SPAdvertImageView.AdLoadedListener listener = new SPAdvertImageView.AdLoadedListener() {

            @Override
            public void onLoaded() {
                scheduleAdvertCheck();
            }
        };
        advertView.setAdvert(adInfo, listener);
    }

    private void loadBalance() {
        NetRequest request = new QueryBalanceRequest();
        // reqTime is the current epoch time in milliseconds written as a decimal string.
        request.addParam("reqTime", String.valueOf(System.currentTimeMillis()));
        request.buildNetCall().enqueue(new NetCallback<SPWalletBalanceResp>() {
            @Override
            public void onStart(Object tag) {
                super.onStart(tag);
                SPRemainActivity.this.showProgress();
            }

            @Override
            public void onFinish(Object tag) {
                super.onFinish(tag);
                SPRemainActivity.this.dismissProgress();
            }

            @Override
            public boolean onFail(@NonNull NetError error, Object tag) {
                // Returning false leaves the failure to the default handling, and the balance text
                // keeps its previous value.
                return false;
            }

            @Override
            public void onSuccess(@NonNull SPWalletBalanceResp data, Object tag) {
                // The text changes only when the reply is successful and availableBalance is
                // non-empty, so a blank amount never replaces a shown one.
                if (data.isSuccessful()) {
                    if (!TextUtils.isEmpty(data.resultObject.availableBalance)) {
                        balanceView.setText(withYenSign(data.resultObject.availableBalance));
                    }
                }
            }
        });
    }

    private void setupListClick() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // homeResp is null until a cache callback has set it, so early clicks are ignored.
                if (null == homeResp) {
                    return;
                }
                SPApplicationResp resp = homeResp;
                // The clicked position indexes listAlipay; a position at or past its size throws
                // IndexOutOfBoundsException.
                String h5Url = resp.resultObject.listAlipay.get(position).h5Url;
                String nativeUrl = resp.resultObject.listAlipay.get(position).nativeUrl;
                String needLogin = resp.resultObject.listAlipay.get(position).needLogin;
                AnalysisTracker.trackElementClick(SPRemainActivity.this, resp.resultObject.listAlipay.get(position).elementName);
                // A non-empty h5Url takes priority and opens through HybridNavigator; otherwise
                // nativeUrl goes to openNativeUrl even when it is null or empty.
                if (!TextUtils.isEmpty(h5Url)) {
                    HybridNavigator.openUrl(SPRemainActivity.this, h5Url);
                } else {
                    openNativeUrl(nativeUrl);
                }
            }
        });
    }

    private void refreshBalance() {
        loadBalance();
    }

    private String withYenSign(String balance) {
        // For example, 12.50 becomes ¥ 12.50, with one space after the sign.
        return "¥ " + balance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews runs first because setupListClick, loadAdvert and the advert callbacks all use
        // views it looks up.
        initViews();
        setupListClick();
        loadAdvert();
        openHomeEntry();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first one right after onCreate, so returning to this
        // screen shows a fresh balance.
        refreshBalance();
    }
}

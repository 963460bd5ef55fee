/*
 * Draws the wallet home header: three icon-and-label slots (left, middle, right), a balance line
 * and a marquee. Construction inflates the layout, fills the slots from HomeDataCache's head info,
 * and wires the slot click listeners. bind() stores the youth mode and click handler and starts
 * HeadPresenter's load. Each response is sorted by pageType, and setData draws its listHeader
 * entries. Clicks on a slot pass the element at that slot's index to the bound ClickHandler. The
 * balance shows a price set through setPrice first, otherwise the stored sp_balance_key value for
 * a logged-in user.
 */
package com.velvilor.wallet.home.homepage.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velvilor.imageloader.ImageLoader;
import com.velvilor.wallet.R;
import com.velvilor.wallet.bizbase.net.SPBaseNetResponse;
import com.velvilor.wallet.bizbase.store.KeyValueStore;
import com.velvilor.wallet.home.base.SPPresentBaseView;
import com.velvilor.wallet.home.bean.SPAdvertDetail;
import com.velvilor.wallet.home.bean.SPSettingType;
import com.velvilor.wallet.home.homepage.bean.SPApplicationBean;
import com.velvilor.wallet.home.homepage.bean.SPApplicationResp;
import com.velvilor.wallet.home.homepage.presenter.HeadPresenter;
import com.velvilor.wallet.home.manager.HomeManager;

import java.util.List;

import app.net.AccountManager;
import app.net.ApiCallbacks;
import app.net.AppLoginApi;
import app.net.ClickGuard;
import app.net.ClickHandler;
import app.net.HomeDataCache;
import app.net.NetError;
import app.net.ResultCallback2;
import app.net.ThemeConfig;

public class SPHomeHeadView extends SPPresentBaseView<HeadPresenter> implements ResultCallback2, View.OnClickListener, ApiCallbacks.SimpleCallback {
    public static final String TAG = "HomeHeadView";
    private LinearLayout headLayout;
    private TextView leftText, middleText, rightText, balanceText;
    private RelativeLayout leftLayout, middleLayout, rightLayout;
    private ImageView leftImage, middleImage, rightImage;
    /**
     * Read once during inflation; when present, its theme color paints the head background.
     */
    public ThemeConfig theme;
    private int youthModel;
    /**
     * Header elements last drawn by setData; indexes 0, 1 and 2 match the left, middle and right
     * slots used by onClick. Null until setData has run with a non-empty list.
     */
    private List<SPApplicationBean> elements;
    private ClickHandler clickListener;
    private SPMarqueeView marqueeView;
    /**
     * Passed with each icon URL to ImageLoader, in left, middle, right slot order.
     */
    private int[] iconResIds = new int[]{R.drawable.wifipay_home_header_bill_n, R.drawable.wifipay_home_header_remain_n,
            R.drawable.wifipay_home_header_bankcard_n};
    /**
     * Price set through setPrice; when non-empty it takes precedence over the stored balance in
     * setData.
     */
    private String price;

    public SPHomeHeadView(Context context) {
        super(context);
        onFailure();
    }

    public SPHomeHeadView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        onFailure();
    }

    public SPHomeHeadView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        onFailure();
    }

    @Override
    public void onSuccess(@NonNull NetError error) {

    }

    /**
     * {@link HeadPresenter}的callback
     */
    @Override
    public void onFailure(SPBaseNetResponse response) {
        // The cast assumes HeadPresenter only delivers SPApplicationResp.
        SPApplicationResp applicationResp = (SPApplicationResp) response;
        // 分类
        classifyElements(applicationResp);
        // Only listHeader is drawn here.
        setData(applicationResp.resultObject.listHeader);
    }

    @Override
    public void onCancel() {
        // The view itself is the listener; onClick tells the three slots apart by reference.
        leftLayout.setOnClickListener(this);
        middleLayout.setOnClickListener(this);
        rightLayout.setOnClickListener(this);
    }

    @Override
    public void onSuccess2() {
        LayoutInflater.from(getContext()).inflate(R.layout.wifipay_view_home_head, this);
        marqueeView = findViewById(R.id.wifipay_home_head_marquee);
        theme = ThemeConfig.getInstance();
        headLayout = findViewById(R.id.layout_wifipay_view_home_head);
        if (theme != null) {
            // The theme color string must be in a format Color.parseColor accepts, such as
            // #RRGGBB, or it throws IllegalArgumentException.
            headLayout.setBackgroundColor(Color.parseColor(theme.getThemeColor()));
        }
        leftImage = findViewById(R.id.wifipay_home_head_left_image);
        middleImage = findViewById(R.id.wifipay_home_head_middle_image);
        rightImage = findViewById(R.id.wifipay_home_head_right_image);
        leftText = findViewById(R.id.wifipay_home_head_left_text);
        middleText = findViewById(R.id.wifipay_home_head_middle_text);
        balanceText = findViewById(R.id.wifipay_home_head_content_balance);
        rightText = findViewById(R.id.wifipay_home_head_right_text);
        leftLayout = findViewById(R.id.wifipay_rl_left);
        middleLayout = findViewById(R.id.wifipay_rl_middle);
        rightLayout = findViewById(R.id.wifipay_rl_right);

    }

    @Override
    public void onFailure() {
        // Order matters: views are found first, then the cached header is drawn into them, then
        // click listeners are attached.
        onSuccess2();
        onComplete();
        onCancel();
    }

    @Override
    public void onComplete() {
        // Draws whatever HomeDataCache holds before any response arrives, so the header has
        // content right after construction.
        SPApplicationResp headInfo = HomeDataCache.getInstance().getHeadInfo();
        // 分类
        classifyElements(headInfo);
        setData(headInfo.resultObject.listHeader);
    }

    /**
     * Appends each element of elementList to listHeader, listAlipay or listPay by pageType:
     * WALLET_INDEX, WALLET_MONEY, and anything else. The three lists are only ever appended to
     * here, never cleared.
     */
    private void classifyElements(SPApplicationResp applicationResp) {
        if (applicationResp.resultObject.elementList.size() > 0) {
            for (SPApplicationBean application : applicationResp.resultObject.elementList) {
                if (application.pageType.equals(SPSettingType.WALLET_INDEX.name())) {
                    applicationResp.resultObject.listHeader.add(application);
                } else if (application.pageType.equals(SPSettingType.WALLET_MONEY.name())) {
                    applicationResp.resultObject.listAlipay.add(application);
                } else {
                    applicationResp.resultObject.listPay.add(application);
                }
            }
        }
    }

    @Override
    public HeadPresenter createPresenter() {
        // The presenter, and the model it builds, keep the youthModel value current when this
        // runs; later bind calls change only this view's field.
        return new HeadPresenter(youthModel);
    }

    public void bind(int youthMode, ClickHandler clickListener) {
        this.youthModel = youthMode;
        this.clickListener = clickListener;
        // Starts the head load through HeadPresenter.cancel().
        presenter.cancel();
    }

    @Override
    public void onClick(View v) {
        if (ClickGuard.isFastClick()) return;
        // Clicks before the first setData have no elements to pass and are ignored.
        if (elements == null) return;
        // Each slot's index matches the one setData used to draw it, so the click passes the
        // element shown in that slot.
        if (v == leftLayout) {
            clickListener.handleClick(v, elements.get(0), TAG, 0);
        } else if (v == middleLayout) {
            clickListener.handleClick(v, elements.get(1), TAG, 1);
        } else if (v == rightLayout) {
            clickListener.handleClick(v, elements.get(2), TAG, 2);
        }
    }

    /**
     * 设置头部控件文本和图标
     */
    public void setData(List<SPApplicationBean> elements) {
        // A null or empty list leaves the header and elements as they were. The list is read at
        // indexes 0 to 2, so it needs at least three entries.
        if (elements != null && elements.size() > 0) {
            this.elements = elements;
            // 1.账单 2.余额 3.银行卡
            ImageLoader.getInstance().load(elements.get(0).iconUrl, leftImage, iconResIds[0], 0);
            // 记录曝光
            HomeManager.recordExposure(elements, 0);
            // Each slot loads its icon and then records exposure for its own index.
            ImageLoader.getInstance().load(elements.get(1).iconUrl, middleImage, iconResIds[1], 0);
            // 记录曝光
            HomeManager.recordExposure(elements, 1);
            ImageLoader.getInstance().load(elements.get(2).iconUrl, rightImage, iconResIds[2], 0);
            // 记录曝光
            HomeManager.recordExposure(elements, 2);
            leftText.setText(elements.get(0).elementName);
            middleText.setText(elements.get(1).elementName);
            rightText.setText(elements.get(2).elementName);
            // The balance comes from a non-empty price given to setPrice, or else from the stored
            // sp_balance_key value when logged in. E.g. price "12.50" shows "¥ 12.50". With
            // neither, the balance text keeps what it showed before.
            if (!TextUtils.isEmpty(price)){
                balanceText.setText("¥ " + price);
            }else {
                if (isLoggedIn()) {
                    String balance = KeyValueStore.getStore().get("sp_balance_key");
                    if (!TextUtils.isEmpty(balance)) {
                        balanceText.setText("¥ " + balance);
                    }
                }
            }
        }
    }

    /**
     * False when no auth service is available.
     */
    private boolean isLoggedIn() {
        AppLoginApi loginApi = AccountManager.getInstance().getAuthService();
        return loginApi != null ? loginApi.isLogin() : false;
    }

    public void setMarquee(SPAdvertDetail advertDetail) {
        // A null advert hides the marquee, and the null is still passed on to setData.
        marqueeView.setVisibility(advertDetail != null ? View.VISIBLE : View.GONE);
        marqueeView.setData(advertDetail);
    }

    public void setPrice(String price) {
        this.price = price;
        // An empty or null price shows the placeholder string instead. The stored price is updated
        // either way, so later setData calls follow it.
        if (TextUtils.isEmpty(price)){
            balanceText.setText(getContext().getString(R.string.wifipay_home_header_content_price));
        }else {
            balanceText.setText("¥ " + price);
        }
    }
}

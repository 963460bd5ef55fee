/*
 * Runs the payment-management settings screen: a header showing login and real-name status, a list
 * of entries built from cached home data, and fixed entries for identity, passwords, feedback,
 * help and the support phone line. onCreate builds the views and loads the list from the cache;
 * each onResume refreshes the header through the identity request and, outside the sandbox,
 * queries the transfer-time setting. applicationResp, adapter and cztInfoResp are shared between
 * these callbacks and the click handlers. The transfer-time subtitle only reaches the list if
 * applicationResp has already been filled by the cache callback; otherwise it is only saved to the
 * key-value store.
 */
package com.velvilor.wallet.home.setting;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velvilor.core.net.NetCallback;
import com.velvilor.core.net.cache.CacheCallback;
import com.velvilor.core.net.cache.CacheRequest;
import com.velvilor.wallet.R;
import com.velvilor.wallet.api.SPBindCardParam;
import com.velvilor.wallet.api.WalletCallbacks;
import com.velvilor.wallet.bizbase.helper.SPServiceHelper;
import com.velvilor.wallet.bizbase.hybrid.util.HybridNavigator;
import com.velvilor.wallet.bizbase.net.NetRequest;
import com.velvilor.wallet.bizbase.other.DeviceInfo;
import com.velvilor.wallet.bizbase.response.SPHomeCztInfoResp;
import com.velvilor.wallet.bizbase.store.KeyValueStore;
import com.velvilor.wallet.bizbase.ui.BaseUiActivity;
import com.velvilor.wallet.charge_transfer_withdraw.response.SPQueryTransferTime;
import com.velvilor.wallet.framework.analysis_tool.AnalysisTracker;
import com.velvilor.wallet.framework.widget.MessageDialog;
import com.velvilor.wallet.framework.widget.SPRelativeLayout;
import com.velvilor.wallet.home.adapter.SPSettingAdapter;
import com.velvilor.wallet.home.bean.SPSettingType;
import com.velvilor.wallet.home.homepage.bean.SPApplicationBean;
import com.velvilor.wallet.home.homepage.bean.SPApplicationResp;
import com.velvilor.wallet.home.widget.SPSettingListView;
import com.velvilor.wallet.user.activity.SPPwdRecoveryActivity;
import com.velvilor.wallet.user.activity.realname.activity.SPNoRealNameActivity;
import com.velvilor.wallet.user.activity.realname.activity.SPPersonalDataActivity;
import com.velvilor.wallet.user.business.SPModifyPasswordHelper;

import java.util.Iterator;
import java.util.Map;

import app.net.AccountManager;
import app.net.HomeDataCache;
import app.net.CachePaths;
import app.net.CztInfoRequest;
import app.net.DensityUtil;
import app.net.DeviceUtils;
import app.net.NetworkUtils;
import app.net.EnvConfig;
import app.net.IdentityUtils;
import app.net.LocalStore;
import app.net.NetError;
import app.net.PageTracker;
import app.net.QueryTransferTimeRequest;
import app.net.ResourceUtils;
import app.net.SPLog;
import app.net.SecureConstants;
import app.net.SharedConfig;
import app.net.UserConfig;
import app.net.WalletConstants;

/**
 * 设置页面
 */
public class SPSettingActivity extends BaseUiActivity implements View.OnClickListener {

    private SPRelativeLayout headerLayout;
    private LinearLayout headerGroup;
    private TextView headerTitle;
    private TextView headerNumber;
    private ImageView headerApproveIcon;
    private SPRelativeLayout nameApproveLayout;
    private SPRelativeLayout alterPasswordLayout;
    private SPRelativeLayout forgetPasswordLayout;
    private SPRelativeLayout passwordApproveLayout;
    private TextView contactNumber;
    private ImageView approvePointImage;

    private String trueName;
    private TextView goRealNameText;
    /**
     * Last successful identity response; null until loadCztInfo succeeds, and while null the
     * real-name and set-password entries do nothing when tapped.
     */
    private SPHomeCztInfoResp cztInfoResp;
    private SPSettingListView settingListView;
    /**
     * Data behind the list adapter; the item click listener indexes its listPay by row position,
     * so it must be the same object the current adapter was built from.
     */
    private SPApplicationResp applicationResp;
    private SPSettingAdapter adapter;
    /**
     * Read from the launching intent; when empty, the balance-manager entry is kept out of the
     * list on both the cache-success and fallback paths.
     */
    private String taichiKey;

    /**
     * Views are looked up right after setContentView, and initData runs last because it uses
     * settingListView and approvePointImage.
     */
    private void initViews() {
        setContentView(R.layout.wifipay_home_setting_main);
        setTitleText("支付管理");
        headerLayout = findViewById(R.id.wifipay_setting_header);
        headerGroup = findViewById(R.id.wifipay_setting_header_group);
        headerTitle = findViewById(R.id.wifipay_setting_header_title);
        headerNumber = findViewById(R.id.wifipay_setting_header_number);
        goRealNameText = findViewById(R.id.tv_go_realname);
        headerApproveIcon = findViewById(R.id.wifipay_setting_header_approve);
        nameApproveLayout = findViewById(R.id.wifipay_setting_name_approve);
        alterPasswordLayout = findViewById(R.id.wifipay_setting_alter_password);
        forgetPasswordLayout = findViewById(R.id.wifipay_setting_forget_password);
        passwordApproveLayout = findViewById(R.id.wifipay_setting_password_approve);
        contactNumber = findViewById(R.id.wifipay_contact_number);
        approvePointImage = findViewById(R.id.wifipay_setting_name_approve_point);
        SPRelativeLayout helpCenter = findViewById(R.id.wifipay_setting_help_center);
        settingListView = findViewById(R.id.wifipay_setting_list);
        ScrollView wifipayScrollView = findViewById(R.id.wifipay_sv);
        // 设置默认显示最顶部
        wifipayScrollView.smoothScrollTo(0, 0);
        initData();
    }


    private void initData() {
        // The caller passes a View visibility constant directly; without the extra, the red point
        // stays INVISIBLE.
        int state = getIntent().getIntExtra("REDPOINT_ISSHOW_KEY", View.INVISIBLE);
        taichiKey = getIntent().getStringExtra("taichiKey");
        approvePointImage.setVisibility(state);
        // The cache-success path uses the stored response with its groups as they are, while the
        // cache-failure path rebuilds the groups from the in-memory home data.
        CacheRequest cache = new CacheRequest(CachePaths.readCache("head_data_5.0.12"), null);
        cache.execute(new CacheCallback<SPApplicationResp>() {
            @Override
            public void onCacheFail(@NonNull NetError error, Object o) {
                super.onCacheFail(error, o);
                // Fallback sorts the flat elementList into groups: WALLET_INDEX items go to
                // listHeader, WALLET_MONEY items to listAlipay, everything else to listPay. With
                // an empty elementList no adapter is set and the list stays blank.
                SPApplicationResp resp = HomeDataCache.getInstance().getHeadInfo();
                if (resp.resultObject.elementList.size() > 0) {
                    Iterator<SPApplicationBean> iterator = resp.resultObject.elementList.iterator();
                    while (iterator.hasNext()) {
                        SPApplicationBean reportBean = iterator.next();
                        if (reportBean.pageType.equals(SPSettingType.WALLET_INDEX.name())) {
                            resp.resultObject.listHeader.add(reportBean);
                        } else if (reportBean.pageType.equals(SPSettingType.WALLET_MONEY.name())) {
                            resp.resultObject.listAlipay.add(reportBean);
                        } else {
                            if (!TextUtils.isEmpty(taichiKey)) {
                                resp.resultObject.listPay.add(reportBean);
                            } else {
                                // taichiKey 为空时不展示余额管理入口
                                if (!TextUtils.isEmpty(reportBean.nativeUrl) && !reportBean.nativeUrl.equals("com.shengpay.lxwallet.BALANCE_MANAGER")) {
                                    resp.resultObject.listPay.add(reportBean);
                                }
                            }
                        }
                    }
                    applicationResp = resp;
                    adapter = new SPSettingAdapter(SPSettingActivity.this, resp);
                    settingListView.setAdapter(adapter);
                }
            }


            @Override
            public void onSuccess(@NonNull SPApplicationResp response, Object tag) {
                applicationResp = response;
                // Removing with i-- keeps the index on the next item: for listPay [A, B(balance),
                // C], B is removed at i=1, i drops to 0, the loop raises it to 1 and C is checked
                // next.
                if (TextUtils.isEmpty(taichiKey)) {
                    for (int i = 0; i < response.resultObject.listPay.size(); i++) {
                        if (!TextUtils.isEmpty(response.resultObject.listPay.get(i).nativeUrl) && response.resultObject.listPay.get(i).nativeUrl.equals("com.shengpay.lxwallet.BALANCE_MANAGER")) {
                            response.resultObject.listPay.remove(i--);
                        }
                    }
                }
                adapter = new SPSettingAdapter(SPSettingActivity.this, response);
                settingListView.setAdapter(adapter);
            }
        });


        settingListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked position is used directly as an index into listPay, so each adapter
                // row is expected to map one-to-one to a listPay entry.
                if (applicationResp != null && applicationResp.resultObject != null && applicationResp.resultObject.listPay != null && applicationResp.resultObject.listPay.size() > 0) {
                    String h5ListPay = applicationResp.resultObject.listPay.get(position).h5Url;
                    String nativeListPay = applicationResp.resultObject.listPay.get(position).nativeUrl;
                    String needLogin = applicationResp.resultObject.listPay.get(position).needLogin;


                    // An H5 URL takes priority; the native action is used only when the entry has
                    // no H5 URL.
                    if (!TextUtils.isEmpty(h5ListPay)){
                        HybridNavigator.openUrl(SPSettingActivity.this, h5ListPay);
                    }else {


                        String action = nativeListPay;
                        // Actions with the com.wifipay.action prefix are rewritten to
                        // com.openpay.action, and setPackage limits resolution to activities in
                        // this app.
                        if (nativeListPay.contains("com.wifipay.action")) {
                            action = nativeListPay.replace("com.wifipay.action", "com.openpay.action");
                        }
                        Intent intent = new Intent(action);
                        intent.setPackage(SPSettingActivity.this.getPackageName());
                        startActivity(intent);
                    }
                }
            }
        });
        // Attaches the hidden multi-tap trigger to the title bar once, when the views are first
        // set up.
        addHiddenDebugTrigger();
    }

    /**
     * 拨打客服电话，号码取自资源字符串
     */
    private void callPhone(@SuppressWarnings("unused") String number) {
        DeviceUtils.dial(
                getString(R.string.wifipay_setting_text_number), this, 0
        );
    }

    /**
     * Reached from the set-password entry when the user has no certNo; starts the bind-card flow
     * with fixed verify, biz-code and scene values, and the callback only shows the returned
     * message as a toast, whatever the response code.
     */
    private void startBindCard() {

        SPLog.logFormatWithStack("NEW_PAY_TYPE", "绑卡开始界面");

        SPBindCardParam param = new SPBindCardParam();
        param.setBindcardVerify("bindcard_no_verify");
        param.setBizCode("sign");
        param.setBindCardScene("new_pay");
        SPServiceHelper.startExtraBindCard(this, param, new WalletCallbacks.ResponseCallback() {
            @Override
            public void onResponse(int responseCode, String respMsg, @Nullable Map<String, Object> resMap) {
                showToast(respMsg);
            }
        }, false);

    }

    /**
     * Null responses and non-SUCCESS result codes are ignored. Any non-empty type is saved under
     * TRANSFER_TIME, but only the three known values change the list subtitle; for example
     * DELAY_2_HOURS is stored and the transfer-time entry shows the delay_2_hours string.
     */
    private void applyTransferTime(final SPQueryTransferTime resp) {
        if (resp == null) {
            return;
        }
        if ("SUCCESS".equals(resp.resultCode)) {
            final String transferType = resp.getDelayTransferType();
            if (!TextUtils.isEmpty(transferType)) {
                KeyValueStore.getStore().put("TRANSFER_TIME", transferType);
                switch (transferType) {
                    case "REAL_TIME":
                        setTransferTimeSubtitle(applicationResp, getString(R.string.real_time));
                        break;
                    case "DELAY_24_HOURS":
                        setTransferTimeSubtitle(applicationResp, getString(R.string.delay_24_hours));
                        break;
                    case "DELAY_2_HOURS":
                        setTransferTimeSubtitle(applicationResp, getString(R.string.delay_2_hours));
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Passes the whole identity response under the login_name extra; it is null if the identity
     * request has not yet succeeded.
     */
    private void openFeedback() {
        Intent intent = new Intent(SPSettingActivity.this, SPFeedbackActivity.class);
        intent.putExtra("login_name", cztInfoResp);
        SPSettingActivity.this.startActivity(intent);
    }

    /**
     * Asks for identity info without payment tools; a progress indicator is shown on start and
     * dismissed on finish, whatever the outcome.
     */
    private void loadCztInfo() {
        NetRequest request = new CztInfoRequest();
        request.addParam("isNeedPaymentTool", "N");
        request.buildNetCall().enqueue(new NetCallback<SPHomeCztInfoResp>() {
            @Override
            public void onStart(Object tag) {
                super.onStart(tag);
                SPSettingActivity.this.showProgress();
            }

            @Override
            public void onFinish(Object tag) {
                super.onFinish(tag);
                SPSettingActivity.this.dismissProgress();
            }

            @Override
            public void onSuccess(@NonNull SPHomeCztInfoResp response, Object tag) {
                if (response != null && response.isSuccessful()) {
                    cztInfoResp = response;
                    // The header group becomes visible on any successful response. The presence of
                    // certNo decides the real-name state, and trueName replaces the title only
                    // when non-empty, so a verified user with an empty trueName keeps the previous
                    // title text.
                    headerGroup.setVisibility(View.VISIBLE);
                    if (response.resultObject != null && !TextUtils.isEmpty(response.resultObject.certNo)) {
                        if (!TextUtils.isEmpty(response.resultObject.trueName)) {
                            trueName = response.resultObject.trueName;
                            headerTitle.setText(response.resultObject.trueName);
                        }
                        headerApproveIcon.setImageDrawable(getResources().getDrawable(R.drawable.wifipay_home_setting_approve_ok));
                        goRealNameText.setVisibility(View.GONE);
                    } else {
                        headerTitle.setText(getResources().getString(R.string.wifipay_setting_no_approve));
                        goRealNameText.setText(getString(R.string.wifipay_go_real_name));
                        headerApproveIcon.setImageDrawable(getResources().getDrawable(R.drawable.wifipay_home_setting_approve_no));
                    }
                    // Password entries are switched only when resultObject is present; otherwise
                    // they keep their layout defaults.
                    if (response.resultObject != null) {
                        updatePasswordViews(response);
                    }
                }
            }

            @Override
            public boolean onFail(@NonNull NetError error, Object tag) {
                // Failures get no handling here beyond returning false; the header is left as it
                // was.
                return false;
            }
        });
    }

    /**
     * The result goes straight to applyTransferTime, which also handles a response that is not a
     * success.
     */
    private void loadTransferTime() {
        new QueryTransferTimeRequest().buildNetCall().enqueue(new NetCallback<SPQueryTransferTime>() {
            @Override
            public void onSuccess(@NonNull SPQueryTransferTime response, Object tag) {
                applyTransferTime(response);
            }
        });
    }

    /**
     * The raw isSetDigitPwd value is saved first. Exactly "N" shows the set-password entry and
     * hides modify and forget; any other value, including null, shows modify and forget and hides
     * set-password.
     */
    private void updatePasswordViews(SPHomeCztInfoResp response) {
        KeyValueStore.getStore().put("PASSWORD_REDPOINT_ISSHOW_KEY", response.resultObject.isSetDigitPwd);
        if ("N".equals(response.resultObject.isSetDigitPwd)) {
            passwordApproveLayout.setVisibility(View.VISIBLE);
            forgetPasswordLayout.setVisibility(View.GONE);
            alterPasswordLayout.setVisibility(View.GONE);
        } else {
            passwordApproveLayout.setVisibility(View.GONE);
            forgetPasswordLayout.setVisibility(View.VISIBLE);
            alterPasswordLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs on every onResume, so the header reflects changes made on the real-name or password
     * screens. When logged out, it shows the no-login title and makes no request.
     */
    private void refreshUserInfo() {
        if (!AccountManager.getInstance().getAuthService().isLogin()) {
            headerGroup.setVisibility(View.VISIBLE);
            headerTitle.setText(getResources().getString(R.string.wifipay_setting_no_login));
            headerNumber.setVisibility(View.GONE);
        } else {
            headerNumber.setVisibility(View.VISIBLE);
            String mobile = "";
            if (!TextUtils.isEmpty(mobile)) {
                headerNumber.setText(mobile);
            } else {
                String loginName = AccountManager.getInstance().getAuthService().getUserInfo().getLoginName();
                // An email-style login name is cut at the first @, for example "abc@domain"
                // becomes "abc", before formatLoginName is applied.
                if (!TextUtils.isEmpty(loginName) && loginName.contains("@")) {
                    loginName = loginName.substring(0, loginName.indexOf("@"));
                }
                headerNumber.setText(IdentityUtils.formatLoginName(loginName));
            }
            // The identity request is made only for a logged-in user, so the real-name and
            // password entries stay inert while logged out.
            loadCztInfo();
        }
    }

    private void showVersionDialog() {
        // The uhid line falls back to an empty string when there is no user info, so the dialog
        // can still be built while logged out.
        final String info = "版本号：5.0.12" +
                "\nAPP版本号：" + SecureConstants.getSecretHost() +
                "\n环境: " + EnvConfig.getEnvironment() +
                "\ndhid: " + DeviceInfo.getDhId() +
                "\nuhid: " + (AccountManager.getInstance().getAuthService().getUserInfo() == null ? "" : AccountManager.getInstance().getAuthService().getUserInfo().getUhid()) +
                "\nChannelId:" + DeviceInfo.getInstance().getChannelId() +
                "\nBuildTime: " + "202205251551" +
                "\nLAST_CI: " + "devuser_替换首页银行卡默认图标_40139d720_'2022-05-25_15:41'_heads/5.0.12.03_bugfix" +
                "\nwalletMavenVersion: " + "5.0.12.03";
        // The neutral copy button puts exactly the displayed text on the clipboard; the cancel
        // button has no listener and only closes the dialog.
        showAlertDialog(null, info, ResourceUtils.getString(R.string.wifipay_common_copy),
                new MessageDialog.OnNeutralListener() {
                    @Override
                    public void onNeutral() {
                        ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                        ClipData clipData = ClipData.newPlainText("text", info);
                        if (cmb != null) {
                            cmb.setPrimaryClip(clipData);
                            showToast(ResourceUtils.getString(R.string.wifipay_copy_success));
                        } else {
                            showToast(ResourceUtils.getString(R.string.wifipay_copy_fail));
                        }
                    }
                },
                ResourceUtils.getString(R.string.wifipay_common_cancel), null, false);
    }


    /**
     * 设置页标题栏添加隐藏入口，连续快速点击后显示版本信息
     */
    private void addHiddenDebugTrigger() {
        // A transparent text view, one third of the screen wide and 50dp tall, is added to the
        // title bar as an invisible tap target.
        TextView hiddenView = new TextView(this);
        hiddenView.setWidth(DensityUtil.getScreenWidth() / 3);
        hiddenView.setHeight(DensityUtil.dp2px(50f));
        hiddenView.setBackgroundResource(R.color.wifipay_color_framework_transparent);
        hiddenView.setGravity(Gravity.CENTER);
        getTitleBar().addView(hiddenView);
        hiddenView.setOnClickListener(new View.OnClickListener() {
            // 保存点击时间的数组的大小(长度)
            public final int maxClicks = 6;
            // 两次点击的大时间窗口
            public final long windowMillis = 2 * 1000;

            // 保存点击时间的数组
            public long[] clickTimes = new long[maxClicks];

            @Override
            public void onClick(View v) {
                // The array is a sliding window of the last six tap times: shift left, then append
                // the current uptime. The dialog opens when the oldest of the six lies within 2000
                // ms of now, for example taps at 0, 300, 600, 900, 1200 and 1500 ms give 0 >= 1500
                // - 2000. Further quick taps keep satisfying the check, so each extra tap inside
                // the window opens the dialog again.
                System.arraycopy(clickTimes, 1, clickTimes, 0, clickTimes.length - 1);
                //实现左移，然后最后一个位置更新距离开机的时间，如果最后一个时间和最开始时间小于某个值，即重复点击超过5次
                clickTimes[clickTimes.length - 1] = SystemClock.uptimeMillis();
                if (clickTimes[0] >= (SystemClock.uptimeMillis() - windowMillis)) {
                    // 这里时触发多次击后执行的动作
                    SPLog.logBooleanWithMessage(true, "WALLET");
                    // The uploadDot flag is set to true before the dialog appears, so it is saved
                    // even if the dialog is cancelled.
                    SharedConfig.putBoolean("uploadDot",true);
                    showVersionDialog();

                }
            }
        });
    }

    /**
     * 按钮的点击去答复
     *
     * @param v - 被点击的view
     */
    public void clickSkip(View v) {
        // The support-call entry is handled before the network check, so dialing works offline;
        // every other entry needs a connection.
        if (v.getId() == R.id.wifipay_setting_call) {
            callPhone(contactNumber.getText().toString());
            return;
        }

        // 网络检测，提示无网络
        if (!NetworkUtils.isConnected()) {
            showToast(getResources().getString(R.string.wifipay_home_no_net));
            return;
        }

        // The checks are not chained with else, so each id below is compared in turn, but only the
        // branch for the clicked id runs.
        if (v.getId() == R.id.wifipay_setting_name_approve) {
            AnalysisTracker.onEvent(this, "identification");
            // Tapping the entry clears the red point and records the click time under
            // the member's redPointClickTimeKey.
            if (approvePointImage.getVisibility() == View.VISIBLE) {
                LocalStore.putLong(WalletConstants.redPointClickTimeKey(), System.currentTimeMillis());
                approvePointImage.setVisibility(View.INVISIBLE);
            }
            // If identity info has not loaded yet, the tap only clears the red point and opens
            // nothing; without certNo it leads to the no-real-name screen, otherwise to personal
            // data.
            if (cztInfoResp != null && cztInfoResp.resultObject != null) {
                if (TextUtils.isEmpty(cztInfoResp.resultObject.certNo)) {
                    PageTracker.trackPageFinish(this, getClass().getSimpleName());
                    startActivity(new Intent(SPSettingActivity.this, SPNoRealNameActivity.class));
                } else {
                    startActivity(new Intent(SPSettingActivity.this, SPPersonalDataActivity.class));
                }
            }
        }

        if (v.getId() == R.id.wifipay_setting_alter_password) {
            new SPModifyPasswordHelper(SPSettingActivity.this).start();
        }

        if (v.getId() == R.id.wifipay_setting_forget_password) {
            AnalysisTracker.onEvent(this, "forgetPP");
            Intent passwordRecovery = new Intent(SPSettingActivity.this, SPPwdRecoveryActivity.class);
            startActivity(passwordRecovery);
        }

        if (v.getId() == R.id.wifipay_setting_opinion) {
            openFeedback();
        }

        // A user without certNo is sent to the bind-card flow to set a password; a verified user
        // goes to ID-card validation with cashier_type noType.
        if (v.getId() == R.id.wifipay_setting_password_approve) {
            if (cztInfoResp != null && cztInfoResp.resultObject != null) {
                if (TextUtils.isEmpty(cztInfoResp.resultObject.certNo)) {
                    startBindCard();
                } else {
                    Intent intent = new Intent(this, SPValidatorIDCardActivity.class);
                    intent.putExtra("cashier_type", "noType");
                    startActivity(intent);
                }
            }
        }

        if (v.getId() == R.id.wifipay_setting_help_center) {
            // The help-center address comes from the user config key HelpCenter at tap time.
            HybridNavigator.openUrl(SPSettingActivity.this, UserConfig.getInstance().getString("HelpCenter"));
        }

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All view setup and the cache load happen once here; per-visit refreshes are left to
        // onResume.
        initViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshUserInfo();
        // The transfer-time query is skipped in the sandbox environment, so the subtitle is not
        // updated there.
        if (!EnvConfig.isSandbox()) {
            loadTransferTime();
        }
    }

    /**
     * Does nothing until the list data exists. Only entries whose nativeUrl equals the old-prefix
     * set-transfer-time action get the new subtitle, and the adapter is notified so the visible
     * row redraws.
     */
    public void setTransferTimeSubtitle(SPApplicationResp applicationResp, String subtitle) {
        if (applicationResp != null && applicationResp.resultObject != null && applicationResp.resultObject.listPay != null && applicationResp.resultObject.listPay.size() > 0) {
            Iterator<SPApplicationBean> iterator = applicationResp.resultObject.listPay.iterator();
            while (iterator.hasNext()) {
                SPApplicationBean reportBean = iterator.next();
                if ("com.wifipay.action.WP_SET_TRANSFER_TIME".equals(reportBean.nativeUrl)) {
                    reportBean.subTitle = subtitle;
                }
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

}

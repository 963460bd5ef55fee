package com.velvilor.wallet.bizbase.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.velvilor.wallet.R;
import com.velvilor.wallet.framework.widget.MessageDialog;

/**
 * Base of the wallet's screens: a title bar (back, title, right text or icon) above the screen's
 * own content, toasts, a loading dialog, alert dialogs and fragments added by container id.
 * ActivityStackManager tracks every instance of this class.
 */
public class BaseUiActivity extends Activity {

    private ViewGroup mTitleBar;
    private TextView mTitleText;
    private View mTitleLeft;
    private TextView mTitleRightText;
    private ImageView mTitleRightIcon;
    private FrameLayout mContent;
    private ProgressDialog mProgressDialog;
    private int mCurrentFragmentId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.wifipay_activity_base);
        mTitleBar = findViewById(R.id.wifipay_title_bar);
        mTitleText = findViewById(R.id.wifipay_title_text);
        mTitleLeft = findViewById(R.id.wifipay_title_left);
        mTitleRightText = findViewById(R.id.wifipay_title_right_text);
        mTitleRightIcon = findViewById(R.id.wifipay_title_right_icon);
        mContent = findViewById(R.id.wifipay_base_content);
        mTitleLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!onTitleLeftClick()) {
                    onBackPressed();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        dismissProgress();
        super.onDestroy();
    }

    /** The screen's layout goes below the title bar. */
    @Override
    public void setContentView(int layoutResID) {
        mContent.removeAllViews();
        LayoutInflater.from(this).inflate(layoutResID, mContent, true);
    }

    @Override
    public void setContentView(View view) {
        mContent.removeAllViews();
        mContent.addView(view);
    }

    public ViewGroup getTitleBar() {
        return mTitleBar;
    }

    public void setTitleText(String title) {
        mTitleText.setText(title);
    }

    public void setTitleBarVisibility(int visibility) {
        mTitleBar.setVisibility(visibility);
    }

    public void setTitleLeftVisibility(int visibility) {
        mTitleLeft.setVisibility(visibility);
    }

    public void setTitleRightText(String text) {
        mTitleRightText.setText(text);
    }

    public void setTitleRightVisibility(int visibility) {
        mTitleRightText.setVisibility(visibility);
    }

    public void setRightIcon(int resId) {
        mTitleRightIcon.setImageResource(resId);
        mTitleRightIcon.setVisibility(View.VISIBLE);
    }

    public void setRightButtonVisibility(int visibility) {
        mTitleRightIcon.setVisibility(visibility);
    }

    /** Colours the status bar of the activity's window. */
    public static void setStatusBarColor(Activity activity, int color) {
        activity.getWindow().setStatusBarColor(color);
    }

    /** Returns true when the screen handled the title's back tap itself; otherwise it goes back. */
    public boolean onTitleLeftClick() {
        return false;
    }

    /** Returns false to keep the back key from closing the screen. */
    public boolean allowBackKey() {
        return true;
    }

    @Override
    public void onBackPressed() {
        if (allowBackKey()) {
            super.onBackPressed();
        }
    }

    public void showToast(String message) {
        if (!TextUtils.isEmpty(message)) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
    }

    public void showProgress() {
        showProgress(null);
    }

    public void showProgress(String message) {
        if (isFinishing()) {
            return;
        }
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setCancelable(false);
        }
        mProgressDialog.setMessage(message);
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    public void dismissProgress() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    public void showLoading() {
        showProgress(null);
    }

    public void showLoading(String message) {
        showProgress(message);
    }

    public void hideLoading() {
        dismissProgress();
    }

    public boolean isProgressShowing() {
        return mProgressDialog != null && mProgressDialog.isShowing();
    }

    /** An alert with one button. */
    public Dialog showAlert(String title, String message, String confirmText, MessageDialog.OnNeutralListener listener) {
        return showAlertDialog(title, message, confirmText, listener, null, null, true);
    }

    /**
     * An alert with a confirm button and, when cancelText is given, a cancel button. The confirm
     * listener hears the confirm tap, the cancel listener the cancel tap.
     */
    public Dialog showAlertDialog(String title, String message, String confirmText, final MessageDialog.OnNeutralListener confirmListener,
                                  String cancelText, final MessageDialog.OnConfirmListener cancelListener, boolean cancelable) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(confirmText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (confirmListener != null) {
                            confirmListener.onNeutral();
                        }
                    }
                });
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        if (!TextUtils.isEmpty(cancelText)) {
            builder.setNegativeButton(cancelText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (cancelListener != null) {
                        cancelListener.onConfirm();
                    }
                }
            });
        }
        AlertDialog dialog = builder.create();
        if (!isFinishing()) {
            dialog.show();
        }
        return dialog;
    }

    /** An alert that shows the given view under its title, with one button. */
    public Dialog showCustomDialog(String title, String buttonText, final MessageDialog.OnNeutralListener listener, View view) {
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(title)
                .setView(view)
                .setPositiveButton(buttonText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (listener != null) {
                            listener.onNeutral();
                        }
                    }
                })
                .create();
        if (!isFinishing()) {
            dialog.show();
        }
        return dialog;
    }

    /**
     * Opens a page of this app by its native url, an action of this app (as the settings list and
     * HomeNavigator read it); one no page answers shows a toast.
     */
    public void openNativeUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(url);
        intent.setPackage(getPackageName());
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            showToast("无法打开页面");
        }
    }

    /**
     * Adds a fragment into the container with the given id, tagged with that id. When the screen
     * has no such container yet, the wallet's fragment layout becomes its content first.
     */
    public BaseFragment addFragment(int containerId, Class<? extends BaseFragment> cls, Bundle args) {
        if (findViewById(containerId) == null) {
            setContentView(R.layout.wifipay_activity_fragment_host);
        }
        BaseFragment fragment;
        try {
            fragment = cls.newInstance();
        } catch (Exception e) {
            throw new IllegalArgumentException("cannot create " + cls, e);
        }
        fragment.setArguments(args);
        getFragmentManager().beginTransaction().add(containerId, fragment, String.valueOf(containerId)).commitAllowingStateLoss();
        mCurrentFragmentId = containerId;
        return fragment;
    }

    public BaseFragment getFragmentById(int containerId) {
        Fragment fragment = getFragmentManager().findFragmentByTag(String.valueOf(containerId));
        return fragment instanceof BaseFragment ? (BaseFragment) fragment : null;
    }

    /** The step a flow shows now, when a fragment switches to another (BaseFragment.switchFragment). */
    public void setCurrentFragmentId(int containerId) {
        mCurrentFragmentId = containerId;
    }

    public int getCurrentFragmentId() {
        return mCurrentFragmentId;
    }

    public BaseFragment getCurrentFragment() {
        return getFragmentById(mCurrentFragmentId);
    }
}

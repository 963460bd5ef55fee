/*
 * Provides a base fragment that holds the shared layout pieces: a root frame, a toolbar and a
 * common content area. It also holds a Presenter, a page title and a loading animation with a
 * visibility flag. It offers methods for toasts, loading indicators and several dialog shapes,
 * plus lifecycle overrides and hooks that subclasses fill in: initView, initData, loadData, reset,
 * restoreState and handleResult. switchFragment moves between sibling fragments. It looks the
 * target up on the host BaseUiActivity, swaps visibility in one transaction and then records the
 * new id on that host. One SPFragmentsVisible instance is shared by every BaseFragment.
 */
package com.velvilor.wallet.bizbase.ui;

import android.app.Fragment;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.velvilor.wallet.framework.utils.SPFragmentsVisible;
import com.velvilor.wallet.framework.widget.MessageDialog;
import com.security.inner.jffcjpl.x;

import app.net.Presenter;

// Method bodies run in the protected runtime (x) under fixed indices.
public class BaseFragment extends Fragment {
    private final static String TAG = "BaseFragment";
    /**
     * Static and created once with the class, so all BaseFragment instances share this object.
     */
    private static SPFragmentsVisible fragmentsVisible = new SPFragmentsVisible();
    private FrameLayout rootLayout;
    private LinearLayout toolbar;
    private FrameLayout contentLayout;// 这个是公用的内容展示区域
    private Presenter presenter;
    private String pageTitle;

    private AnimationDrawable loadingAnimation;
    /**
     * Starts true before any show or hide call has run.
     */
    private boolean loadingVisible = true;

    private static void startAnimation(AnimationDrawable anim) {
        x.v(99, anim);
    }


    public void runOnUi(Runnable action) {
        x.v(120, this, action);
    }

    /**
     * The platform Fragment has no findViewById of its own. This one takes a view id and returns a
     * View for subclasses.
     */
    public View findViewById(int id) {
        return (View) x.l(121, this, id);
    }

    public void setPresenter(Presenter presenter) {
        x.v(122, this, presenter);
    }

    public void initView() {
        x.v(123, this);
    }

    public void initData() {
        x.v(124, this);
    }


    public void showToast(String message) {
        x.v(126, this, message);
    }

    public void showLoading() {
        x.v(125, this);
    }

    public void hideLoading() {
        x.v(105, this);
    }

    public void showMessage(final String message) {
        x.v(100, this, message);
    }

    public void showDialog(String title, String message,
                           final MessageDialog.OnNeutralListener confirmListener) {
        x.v(101, this, title, message, confirmListener);
    }


    public void showConfirmDialog(String title, String message,
                                  String confirmText, MessageDialog.OnNeutralListener confirmListener,
                                  String cancelText, final MessageDialog.OnConfirmListener cancelListener) {
        x.v(102, this, title, message, confirmText, confirmListener, cancelText, cancelListener);
    }

    public void showDialogWithView(String title, String message,
                                   final MessageDialog.OnNeutralListener confirmListener,
                                   View customView) {
        x.v(103, this, title, message, confirmListener, customView);
    }

    public void showCustomDialog(String title, String message,
                                 String confirmText, MessageDialog.OnNeutralListener confirmListener,
                                 String cancelText, final MessageDialog.OnConfirmListener cancelListener,
                                 boolean dismissOnTouch, View customView) {
        x.v(104, this, title, message, confirmText, confirmListener, cancelText, cancelListener,
                dismissOnTouch, customView);
    }

    /**
     * A host that is not a BaseUiActivity throws ClassCastException here. (Named getHostActivity as
     * its callers call it; the platform Fragment's getHost() is final.)
     */
    public BaseUiActivity getHostActivity() {
        return (BaseUiActivity) x.l(106, this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        x.v(109, this, savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return (View) x.l(110, this, inflater, container, savedInstanceState);
    }


    @Override
    public void onDestroy() {
        x.v(111, this);
    }

    @Override
    public void onDestroyView() {
        x.v(112, this);
    }

    @Override
    public void onHiddenChanged(final boolean isHidden) {
        x.v(113, this, isHidden);
    }

    @Override
    public void onPause() {
        x.v(115, this);
    }

    @Override
    public void onResume() {
        x.v(116, this);
    }

    @Override
    public void onStart() {
        x.v(117, this);
    }


    @Override
    public void onStop() {
        x.v(118, this);
    }

    public void startAction(@NonNull String page, final OnActionListener l,
                            int requestCode) {
        x.v(107, this, page, l, requestCode);
    }


    public void reset() {
        x.v(108, this);
    }

    public void restoreState(Bundle bundle) {
        x.v(114, this, bundle);
    }

    /**
     * Receives a request code with its result Bundle, the same kind of int code that startAction
     * takes.
     */
    public void handleResult(int requestCode, Bundle resultData) {
        x.v(119, this, requestCode, resultData);
    }

    /**
     * Moves the host's flow to the step in containerId: this step is hidden and that one shown,
     * with bundle (when given) added to its arguments first, so it reads them when it shows.
     */
    public void switchFragment(int containerId, Bundle bundle) {
        // This needs the fragment to be attached to a BaseUiActivity. Another host type throws
        // ClassCastException here, and a detached fragment gets null from getActivity(), which
        // fails on the next line.
        BaseUiActivity host = (BaseUiActivity) getActivity();
        BaseFragment target = host.getFragmentById(containerId);
        // An unknown containerId returns early, leaving both the visible fragment and the host's
        // current id unchanged.
        if (target == null) {
            return;
        }
        // The bundle is merged only into an arguments Bundle that already exists. A target created
        // without arguments gets nothing, and putAll overwrites any key already present.
        if (bundle != null && target.getArguments() != null) {
            target.getArguments().putAll(bundle);
        }
        // commitAllowingStateLoss lets the swap go through even after the host has saved its
        // state, though such a change can be lost on restore. The commit is queued, not run on the
        // spot.
        getFragmentManager().beginTransaction().hide(this).show(target).commitAllowingStateLoss();
        // The current id is recorded only after the hide/show transaction is queued, and only when
        // a target was found.
        host.setCurrentFragmentId(containerId);
    }

    /**
     * Loads what the fragment shows; a fragment that fetches data overrides it.
     */
    public void loadData() {
    }

    /**
     * Passed to startAction together with the page name and request code. It declares two
     * outcomes: confirm and cancel.
     */
    public interface OnActionListener {
        void onConfirm();
        void onCancel();
    }
}

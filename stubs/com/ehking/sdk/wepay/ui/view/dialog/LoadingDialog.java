// Stand-in for the Ehking wallet SDK's loading dialog (com.ehking.sdk.wepay.ui.view.dialog.LoadingDialog).
package com.ehking.sdk.wepay.ui.view.dialog;

public class LoadingDialog {
}

/*
 * Runs the face verification prompt screen. Tapping the submit view asks for camera and storage
 * permissions through PermissionRequester. Once both are granted, it opens FaceDetectExpActivity
 * for a result. The image path that comes back goes to AttestationViewModel: bindFace when the
 * isBind extra is set, otherwise verifyFace. The view model's two LiveData streams end the flow.
 * tipResult shows a dialog that may finish with RESULT_OK. imageUrl finishes at once and returns
 * the URL in the "imageUrl" extra.
 */
package com.evvemex

import android.Manifest.permission.CAMERA
import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.ehking.sdk.R
import com.umbrella.im.xxcore.ui.BaseTitleActivity
import com.umbrella.im.xxcore.util.DialogUtils
import com.umbrella.im.xxcore.util.PermissionRequester
import com.umbrella.im.xxcore.util.ToastUtil
import com.umbrella.im.xxcore.widget.title.MultipleTitleBar

class AttestationActivity : BaseTitleActivity() {

    companion object {
        private const val PERMISSION_REQUEST_CODE = 109
        private const val REQUEST_FACE_DETECT = 1
    }
    /**
     * Built in initView, so every permission request and forwarded result goes through the same
     * instance.
     */
    private lateinit var permissionRequester: PermissionRequester
    /**
     * Read from the "type" extra, which defaults to 1 when absent; only the value 2 changes the
     * tip text.
     */
    private var type: Int = 0
    /**
     * Picks bindFace over verifyFace when a face image path comes back.
     */
    private var isBind: Boolean = false

    private val viewModel: AttestationViewModel by lazy {
        obtainViewModel(this, AttestationViewModel::class.java)
    }
    /**
     * With finishOnOk true, confirming sets RESULT_OK and closes the screen; with false, the
     * dialog only dismisses, as on the 369 result code.
     */
    private fun showTipDialog(finishOnOk: Boolean,tip:String?){
        DialogUtils.showDialog(this, title = "提示", tips = tip, positiveText = "确定", onPositiveButtonClick = { d: DialogInterface, _: Int ->
            d.dismiss()
            if(finishOnOk){
                setResult(RESULT_OK)
                finish()
            }
        })
    }

    override fun getLayoutId(): Int = R.layout.activity_attestation
    override fun initView(savedInstanceState: Bundle?) {
        permissionRequester = PermissionRequester(this,
            PERMISSION_REQUEST_CODE
        )

        intent?.run {
            // Qualified because inside Intent.run an unqualified type would resolve to the
            // intent's own type property.
            this@AttestationActivity.type = getIntExtra("type", 1)
            // Passes the current field, false, as the default, so a missing extra leaves it
            // unchanged.
            isBind = getBooleanExtra("isBind", isBind)
        }
        if(type == 2) findViewById<TextView>(R.id.tip).text = "您尚未进行实人认证，请先进行实人认证"
        findViewById<TextView>(R.id.sub).setOnClickListener {
            permissionRequester.permissions(arrayOf(CAMERA,READ_EXTERNAL_STORAGE)).callback(object :
                PermissionRequester.Callback {
                override fun onResult(granted: Array<String>?, denied: Array<String>?, requestCode: Int) {
                    // Only continue when no permission was denied
                    if (denied.isNullOrEmpty()) {
                        val intent = Intent(
                            this@AttestationActivity,
                            FaceDetectExpActivity::class.java
                        )
                        startActivityForResult(intent,
                            REQUEST_FACE_DETECT
                        )
                    } else {
                        ToastUtil.show(this@AttestationActivity, "请在[设置]中开启[摄像头][文件读写]权限")
                    }
                }
            }).request()
        }
        // The pair's first value decides whether confirming finishes the screen, and the second is
        // the dialog text; null emissions are ignored.
        viewModel.tipResult().observe(this){
           if(it!=null){
               showTipDialog(it.first,it.second)
           }
        }
        // Any emission ends the screen with RESULT_OK, putting the emitted URL as-is into the
        // result intent.
        viewModel.imageUrl().observe(this){
            val intent =Intent()
            intent.run {
                putExtra("imageUrl",it)
                // Qualified because inside run, this is the new intent, which is passed as the
                // result data.
                this@AttestationActivity.setResult(RESULT_OK,this)
                finish()
            }

        }
    }

    override fun setupTitleBar(titleBar: MultipleTitleBar) {
        titleBar.setBackVisible(true).setTitleText("认证提示").setOnViewClickListener(object :
            MultipleTitleBar.OnViewClickListener {
            override fun onViewClick(view: View?) {
                onBackPressed()
            }
        })
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A null intent or empty "path" is skipped with no feedback, so no view model call
        // happens.
        if(requestCode== REQUEST_FACE_DETECT && data!=null){
            val imagePath = data.getStringExtra("path")
            if (!imagePath.isNullOrEmpty()) {
               if(isBind){
                   viewModel.bindFace(imagePath)
               }else{
                   viewModel.verifyFace(imagePath)
               }
            }
        }
        // Checked separately from the data branch, so one result can both submit a path and show
        // this dialog.
        if(requestCode== REQUEST_FACE_DETECT && (resultCode==369))showTipDialog(false,"采集超时")
    }
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Hands the system result to the requester, which then invokes the callback registered in
        // initView.
        permissionRequester.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }
}

/*
 * Lets the user add a code either by scanning a QR code or by typing it, and both paths end in the
 * same InputCodeDialog. Scanning goes from onClick to startQrCode, which checks the camera
 * permission and then opens CaptureActivity with request code 11002. When that returns,
 * onActivityResult trims the scanned text down to one value and passes it to the dialog. The back
 * arrow is shown only when saved "sele_list" data exists, and the Back key closes the screen with
 * result code 1.
 */
package com.v11.opens.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.google.zxing.activity.CaptureActivity;
import com.v11.opens.BaseUIActivity;
import com.v11.opens.R;
import com.v11.opens.UIMode;
import com.v11.opens.dialog.InputCodeDialog;
import com.v11.opens.factory.FileMassege;
import com.v11.opens.factory.SPfactory;

public class AddActivity extends BaseUIActivity implements View.OnClickListener{
	/**
	 * Created once in initView and reused by both the typed and scanned paths, so initView must
	 * run before onClick or onActivityResult.
	 */
	private InputCodeDialog inputCodeDialog;
	private Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add);
		context=this;
		setUIMode(UIMode.IMMERSIVE);
		initView();
	}
	private void initView(){
		FileMassege.getLangConKey(false, this, context, R.id.title_tv,R.id.scan_tv,R.id.input_tv);
		inputCodeDialog=new InputCodeDialog(context);
		String str=SPfactory.getString("sele_list", context);
		// An empty string or an empty JSON array both count as having no saved entries, and in
		// that case the back arrow is hidden.
		if(str.equals("")||str.equals("[]")){
			findViewById(R.id.back_iv).setVisibility(View.GONE);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 11002 && resultCode == RESULT_OK) {	//成功回调
			Bundle bundle = data.getExtras();
			String scanResult = bundle.getString("qr_scan_result");
			// Spaces are removed first. For example, "a=1 & code=XY" becomes "a=1&code=XY", then
			// the part after "&" gives "code=XY", and the part after "=" gives "XY". Text that
			// does not split into exactly two parts at a step is kept as it was, so "a&b&c" stays
			// whole.
			scanResult=scanResult.replace(" ", "");
			if(scanResult.indexOf("&")!=-1){
				String[] parts=scanResult.split("&");
				if(parts!=null&&parts.length==2){
					scanResult=parts[1];
					if(scanResult.indexOf("=")!=-1){
						String[] pair=scanResult.split("=");
						if(pair!=null&&pair.length==2){
							scanResult=pair[1];
						}
					}
				}
			}
			// The dialog is opened in scan mode only when it is not already showing, and then the
			// value is filled in.
			if (!inputCodeDialog.isShowing()) {
				inputCodeDialog.creatTipsDialog(true);
			}
			inputCodeDialog.Input(scanResult);
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back_iv:finish();break;
			case R.id.scan_ll:startQrCode();break;
			case R.id.input_ll:	inputCodeDialog.creatTipsDialog(false);break;
		}
		
	}

	private void startQrCode() {
		//检查权限
		if (ActivityCompat.checkSelfPermission(this,
				Manifest.permission.CAMERA)
				!= PackageManager.PERMISSION_GRANTED) {
			// Request code 11003 links the user's answer to onRequestPermissionsResult, which
			// calls startQrCode again once permission is granted.
			ActivityCompat.requestPermissions(AddActivity.this,
					new String[] { Manifest.permission.CAMERA }, 11003);
			return;
		}else {
			Intent intent = new Intent(this, CaptureActivity.class);
			startActivityForResult(intent, 11002);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (requestCode == 11003) {//启动摄像头权限请求
			// An empty grantResults means no answer was given, and it is treated the same as a
			// denial.
			if(grantResults.length > 0 && grantResults[0]== PackageManager.PERMISSION_GRANTED){
				//同意了权限申请
				startQrCode();
			}else{
				Toast.makeText(context, FileMassege.getLangConKey("请至权限中心打开本应用的相机访问权限", context), Toast.LENGTH_LONG).show();
			}
		}
		if (requestCode == 11004) {//文件读写权限请求
			if(grantResults.length > 0 && grantResults[0]== PackageManager.PERMISSION_GRANTED){
				//同意了权限申请
				startQrCode();
			}else{
				Toast.makeText(context, FileMassege.getLangConKey("请至权限中心打开本应用的文件读写权限", context), Toast.LENGTH_LONG).show();
			}
		}
	}
	//捕捉返回键
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Acting only when the repeat count is 0 makes a held Back key close the screen just once;
		// result code 1 is returned to the caller.
		if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0){
			setResult(1);
			finish();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}
}

/*
 * Portrait camera screen that captures a photo through a CameraPreview view. Callers start it with
 * openCertificateCamera, which passes a "type" extra and waits for a result under REQUEST_CODE.
 * onCreate sizes the preview to a centered 9:16 box that fits the screen and routes every button
 * to onClick. onClick switches between the option panel (take, flash, close) and the result panel
 * (ok, cancel) that appears after a capture; cancel restarts the live preview.
 */
package com.v11.opens.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Camera;
import android.os.Bundle;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;

import com.v11.opens.R;
import com.v11.opens.view.CameraPreview;

public class takephotoActivity extends AppCompatActivity implements View.OnClickListener {
    private ImageButton btnFlash;
    private static String TAG = "TP_TAG";
    private ImageView flashImageView;
    private CameraPreview cameraPreview;
    private View optionView, resultView;
    private boolean isFlashOn = false;
    private SurfaceView mView;
    private Camera mCamera;
    private int cameraId = 0;
    /**
     * The request code openCertificateCamera passes to startActivityForResult, for the caller to
     * match in onActivityResult.
     */
    public static final int REQUEST_CODE = 19;
    public static final int RESULT_CODE = 20;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//强制竖屏
        setContentView(R.layout.activity_takephoto);
        cameraPreview = findViewById(R.id.camera_view);
        // Width and height are taken as the shorter and longer display side, so the sizing works
        // even if the metrics are reported in landscape.
        float screenWidth = Math.min(getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels);
        float screenHeight = Math.max(getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels);
        // Example: a 1080×2400 screen gives 1080/9*16 = 1920, which fits, so the preview is
        // 1080×1920; on a 1080×1800 screen 1920 exceeds 1800, so the height becomes 1800 and the
        // width 1800/16*9 = 1012.5, cast to 1012.
        float v_height = screenWidth / 9 * 16;
        if (v_height > screenHeight) {
            v_height = screenHeight;
            screenWidth = screenHeight / 16 * 9;
        }
        RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams((int) screenWidth, (int) v_height);
        rl.addRule(RelativeLayout.CENTER_IN_PARENT);
        cameraPreview.setLayoutParams(rl);
        // The focus box is 60% of the preview width, with its height in a 282:368 ratio; a
        // 1080-pixel width gives 648 wide and 368*648/282 ≈ 845 high after truncation.
        int after_width = (int) (screenWidth * 0.6);
        int after_height = (int) ((368.0f * after_width / 282.0f));
        LinearLayout.LayoutParams bg_params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, after_height);
        //初始化焦点框的宽高
        LinearLayout.LayoutParams focus_params = new LinearLayout.LayoutParams(after_width, after_height);

        flashImageView = findViewById(R.id.camera_flash);
        optionView = findViewById(R.id.camera_option);
        resultView = findViewById(R.id.camera_result);

        cameraPreview.setOnClickListener(this);
        findViewById(R.id.camera_close).setOnClickListener(this);
        findViewById(R.id.camera_take).setOnClickListener(this);
        flashImageView.setOnClickListener(this);
        findViewById(R.id.camera_result_ok).setOnClickListener(this);
        findViewById(R.id.camera_result_cancel).setOnClickListener(this);
        // Starts the live preview as the screen is created; the cancel branch calls it again to
        // return to the live view after a capture.
        cameraPreview.onResume(this);
        Log.e(TAG, "onCreate");

    }

    public static void openCertificateCamera(Activity activity, int type) {
        Intent intent = new Intent(activity, takephotoActivity.class);
        intent.putExtra("type", type);
        activity.startActivityForResult(intent, REQUEST_CODE);
        Log.e(TAG, "openCertificateCamera");

    }

    /**
     * Panels switch before takePicture is called, so the result buttons are already showing while
     * the capture runs.
     */
    public void takePhoto() {
        optionView.setVisibility(View.GONE);
        resultView.setVisibility(View.VISIBLE);
        Log.e(TAG, "take photo");
        cameraPreview.takePicture();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.camera_view) {
            Log.e(TAG, "focus");
        } else if (view.getId() == R.id.camera_close) {
            finish();
        } else if (view.getId() == R.id.camera_take) {
            takePhoto();
        } else if (view.getId() == R.id.camera_flash) {
            // The new flash state comes from the preview itself, and the icon is set to match it.
            boolean isFlashOn = cameraPreview.switchFlashLight();
            flashImageView.setImageResource(isFlashOn ? R.mipmap.camera_flash_on : R.mipmap.camera_flash_off);
        } else if (view.getId() == R.id.camera_result_ok) {
        } else if (view.getId() == R.id.camera_result_cancel) {
            optionView.setVisibility(View.VISIBLE);
            resultView.setVisibility(View.GONE);
            cameraPreview.onResume(this);
        }

    }

}

/*
 * Robolectric test that opens the grid screen and the photo screen, then drives the photo screen's
 * camera through Robolectric shadows. After the photo screen opens, the test fires the preview's
 * surface callbacks itself. Only then does it check, in order, that the preview runs, that the
 * shutter swaps the option bar for the result bar and stops the preview, and that the flash button
 * flips both its icon and the torch mode.
 */
package com.v11.opens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.ImageView;

import com.v11.opens.activity.TestActivity;
import com.v11.opens.activity.takephotoActivity;
import com.v11.opens.view.CameraPreview;
import com.v11.opens.view.MyGrridView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class TakePhotoActivityTest {
    /**
     * As a JUnit rule, the backend is set up before each test method and taken down after it.
     */
    @Rule
    public final AppDriver.Backend backend = new AppDriver.Backend();

    @Test
    public void shutterShowsResultAndTakesPictureAndFlashTogglesIcon() throws Exception {
        // Neither screen has a caller in the app; both open when started.
        Activity grid = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), TestActivity.class));
        assertTrue(grid.findViewById(R.id.my_gv) instanceof MyGrridView);

        // A bare Robolectric activity takes the caller's part, giving openCertificateCamera an
        // activity to start from.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        takephotoActivity.openCertificateCamera(host, 1);
        Activity photo = AppDriver.follow(host);
        CameraPreview preview = photo.findViewById(R.id.camera_view);
        // The device creates the preview surface once the window is shown.
        ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) Shadow.extract(preview)).getFakeSurfaceHolder();
        // Robolectric's fake holder only stores the registered callbacks, so each one is called by
        // hand; the isPreviewing check below depends on this.
        for (SurfaceHolder.Callback c : holder.getCallbacks()) {
            c.surfaceCreated(holder);
        }
        // The test has no other handle on the camera, so it reads CameraPreview's private field
        // camera by reflection and checks that same instance through its shadow.
        Camera camera = ReflectionHelpers.getField(preview, "camera");
        assertTrue(shadowOf(camera).isPreviewing());

        photo.findViewById(R.id.camera_take).performClick();
        assertEquals(View.VISIBLE, photo.findViewById(R.id.camera_result).getVisibility());
        assertEquals(View.GONE, photo.findViewById(R.id.camera_option).getVisibility());
        // The picture is taken: the preview stops on it.
        assertFalse(shadowOf(camera).isPreviewing());

        ImageView flash = photo.findViewById(R.id.camera_flash);
        flash.performClick();
        // getCreatedFromResId names the resource the drawable was made from, so the icon is
        // compared by resource id, not by pixels.
        assertEquals(R.mipmap.camera_flash_on, shadowOf(flash.getDrawable()).getCreatedFromResId());
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());
        flash.performClick();
        assertEquals(R.mipmap.camera_flash_off, shadowOf(flash.getDrawable()).getCreatedFromResId());
    }
}

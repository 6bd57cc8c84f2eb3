/*
 * Drives the add-a-pen screen end to end from the home screen under Robolectric. The tests cover a
 * typed suit name, a pen key read from a QR image picked inside the scanner, and a scanned link
 * and an unknown code. Each test checks what is persisted under the sele_list preference, a JSON
 * array of strings, and what the user sees next: a toast, a dialog, a started screen or a home
 * list row. The backend rule resets app state and starts a local server before each test.
 */
package com.v11.opens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.activity.CaptureActivity;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.v11.opens.activity.AddActivity;
import com.v11.opens.activity.WebADActivity;
import com.v11.opens.factory.SPfactory;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class AddActivityTest {
    /**
     * Holds the generated QR image and is deleted after each test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    @Rule
    public final AppDriver.Backend backend = new AppDriver.Backend();

    @Test
    public void typedSuitKeyIsStoredAndListedOnHome() throws Exception {
        Activity home = AppDriver.launch();
        home.findViewById(R.id.scan_iv).performClick();
        Activity add = AppDriver.follow(home);
        assertTrue(add instanceof AddActivity);

        add.findViewById(R.id.input_ll).performClick();
        Dialog d = AppDriver.shownDialog();
        d.findViewById(R.id.done_tv).performClick();
        // Pressing done with the field empty shows this toast and stores nothing.
        assertEquals("You have not entered anything", ShadowToast.getTextOfLatestToast());
        assertEquals("", SPfactory.getString("sele_list", add));

        ((EditText) d.findViewById(R.id.input_et)).setText("basic");
        // The typed "basic" is stored with its first letter upper-cased, giving ["Basic"].
        d.findViewById(R.id.done_tv).performClick();
        assertEquals("[\"Basic\"]", SPfactory.getString("sele_list", add));
        // A second press on done, after saving, opens the first-use guide in WebADActivity with
        // lang=en and penType=all and finishes the add screen.
        d.findViewById(R.id.done_tv).performClick();
        Intent guide = shadowOf(add).getNextStartedActivity();
        assertEquals(WebADActivity.class.getName(), guide.getComponent().getClassName());
        assertTrue(guide.getStringExtra("url"), guide.getStringExtra("url").endsWith("suitTul/firstUse/index.html?lang=en&penType=all"));
        assertTrue(add.isFinishing());

        // Pausing and resuming home should make it reload its list from the saved selection,
        // giving one row labelled with the suit.
        AppDriver.returnTo(home);
        ListAdapter rows = ((ListView) home.findViewById(R.id.list_lv)).getAdapter();
        assertEquals(1, rows.getCount());
        assertTrue(AppDriver.texts(rows.getView(0, null, null)).contains("My suit - Basic"));
    }

    @Test
    public void scannedPenKeyComesBackAndIsAdded() throws Exception {
        // Starts with one suit already selected, so the scanned key is appended after it.
        SPfactory.set("sele_list", "[\"Basic\"]", RuntimeEnvironment.getApplication());
        Activity home = AppDriver.launch();
        home.findViewById(R.id.scan_iv).performClick();
        Activity add = AppDriver.follow(home);
        add.findViewById(R.id.scan_ll).performClick();
        // The scan button first asks for the camera permission; the test grants it and answers the
        // request the way the system would.
        ShadowActivity.PermissionsRequest asked = shadowOf(add).getLastRequestedPermission();
        assertEquals(11003, asked.requestCode);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        add.onRequestPermissionsResult(11003, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});

        Intent scan = shadowOf(add).getNextStartedActivityForResult().intent;
        // The scanner intent is started as a real activity, so its album button and its result can
        // be exercised.
        Activity capture = AppDriver.start(scan);
        capture.findViewById(R.id.btn_album).performClick();
        Intent pick = shadowOf(capture).getNextStartedActivityForResult().intent;
        // The picker replies with a file Uri of a PNG holding a QR code of "A2". Decoding it must
        // make the scanner set its result and finish.
        shadowOf(capture).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(qrPng("A2"))));
        assertTrue(capture.isFinishing());

        // The scanner's result code and data are handed back to the add screen, which appends A2
        // and shows the confirmation dialog.
        shadowOf(add).receiveResult(scan, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
        assertEquals("[\"Basic\",\"A2\"]", SPfactory.getString("sele_list", add));
        assertEquals("Pen added: A2", ((TextView) AppDriver.shownDialog().findViewById(R.id.title_tv)).getText().toString());
    }

    @Test
    public void scannedLinkIsReducedToItsCodeAndAnUnknownCodeIsNotStored() throws Exception {
        SPfactory.set("sele_list", "[\"Basic\"]", RuntimeEnvironment.getApplication());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Activity home = AppDriver.launch();
        home.findViewById(R.id.scan_iv).performClick();
        Activity add = AppDriver.follow(home);
        add.findViewById(R.id.scan_ll).performClick();
        Intent scan = shadowOf(add).getNextStartedActivityForResult().intent;
        // The scanned text is a link whose code parameter is "B 2"; only that parameter is kept,
        // with the space removed, giving B2.
        shadowOf(add).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("qr_scan_result", "https://x.example/p?id=7&code=B 2"));
        assertEquals("[\"Basic\",\"B2\"]", SPfactory.getString("sele_list", add));

        // Cancelling the confirmation dialog starts the scanner again.
        AppDriver.shownDialog().findViewById(R.id.cancel_tv).performClick();
        scan = shadowOf(add).getNextStartedActivityForResult().intent;
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        // Z9 is a code the app does not know, so the result is a toast, no dialog, and an
        // unchanged sele_list.
        shadowOf(add).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("qr_scan_result", "Z9"));
        assertEquals("Not found", ShadowToast.getTextOfLatestToast());
        assertNull(AppDriver.shownDialog());
        assertEquals("[\"Basic\",\"B2\"]", SPfactory.getString("sele_list", add));
    }

    /**
     * Renders text as a 200 by 200 QR code, one pixel per matrix cell, black where the cell is set
     * and white elsewhere, and writes it as a PNG in the temporary folder. PNG is lossless, so the
     * quality argument 100 has no effect.
     */
    private File qrPng(String text) throws Exception {
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        Bitmap bmp = Bitmap.createBitmap(m.getWidth(), m.getHeight(), Bitmap.Config.ARGB_8888);
        for (int x = 0; x < m.getWidth(); x++) {
            for (int y = 0; y < m.getHeight(); y++) {
                bmp.setPixel(x, y, m.get(x, y) ? 0xFF000000 : 0xFFFFFFFF);
            }
        }
        File png = tmp.newFile("qr.png");
        try (FileOutputStream os = new FileOutputStream(png)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        return png;
    }
}

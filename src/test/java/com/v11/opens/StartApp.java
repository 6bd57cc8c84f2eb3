/*
 * Runs the app's real start-up path and prints each screen it reaches, also drawing it into a PNG
 * under target. start launches Home against the local backend server, agrees to the agreement
 * dialog when one appears, follows the next started screen and, if start.add is given, types that
 * key into the input dialog and returns to Home. show is called after each step and numbers its
 * output through the shot counter. The server is stopped in a finally block, whatever happens on
 * the way.
 */
package com.v11.opens;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import backend.BackendServer;

/**
 * Starts the app as its host runs it (not a test; it asserts nothing):
 * mvn -q test -Dtest=StartApp -Drobolectric.graphicsMode=NATIVE [-Dstart.update=true] [-Dstart.add=KEY]
 * (Robolectric draws real pixels only in its native graphics mode, which it ships for x86_64 Linux;
 * on Arm leave that option out: the texts are printed the same, the pictures stay blank.)
 * The backend stand-in starts first; the launcher activity runs its start-up chain, a shown
 * agreement dialog is agreed to, and each screen reached is printed and saved as target/start-N.png.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    /**
     * Counts the screens shown, so each picture gets the next number: start-1.png, start-2.png and
     * so on.
     */
    private int shot;

    @Test
    public void start() throws Exception {
        BackendServer server = AppDriver.startBackend();
        // With -Dstart.update=true the server offers a forced update, so the first dialog is the
        // update rather than the agreement.
        if (Boolean.getBoolean("start.update")) {
            server.offerForcedUpdate();
        }
        try {
            Activity home = AppDriver.launch();
            Activity top = home;
            // The chain runs on the backend's replies, so up to 15 s are given for the first
            // dialog to appear.
            AppDriver.idleUntil(15000, () -> AppDriver.shownDialog() != null);
            show(top);
            Dialog d = AppDriver.shownDialog();
            // Only a dialog with an agree button is the agreement; any other dialog, such as the
            // update, is shown but left alone.
            if (d != null && d.findViewById(R.id.agree_b) != null) {
                System.out.println(">> tap agree");
                d.findViewById(R.id.agree_b).performClick();
                // After agreeing, the data refresh runs before Home starts its next screen, so up
                // to 60 s are allowed.
                AppDriver.idleUntil(60000, () -> org.robolectric.Shadows.shadowOf(home).peekNextStartedActivity() != null);
                show(top);
            }
            Activity next = AppDriver.follow(top);
            if (next != null) {
                top = next;
                AppDriver.idleUntil(1000, () -> false);
                show(top);
            }
            String add = System.getProperty("start.add", "");
            // The key is typed only if the screen reached has an input row; otherwise the option
            // is ignored.
            if (!add.isEmpty() && top.findViewById(R.id.input_ll) != null) {
                System.out.println(">> tap input, type " + add + ", tap done");
                top.findViewById(R.id.input_ll).performClick();
                Dialog input = AppDriver.shownDialog();
                ((EditText) input.findViewById(R.id.input_et)).setText(add);
                input.findViewById(R.id.done_tv).performClick();
                AppDriver.idleUntil(1000, () -> false);
                show(top);
                System.out.println(">> tap confirm");
                // The second tap on the same done button confirms the entry shown after the first
                // tap.
                input.findViewById(R.id.done_tv).performClick();
                AppDriver.idleUntil(1000, () -> false);
                Activity guide = AppDriver.follow(top);
                if (guide != null) {
                    show(guide);
                    // The guide screen is finished so that returning to Home shows Home, not the
                    // guide.
                    guide.finish();
                }
                AppDriver.returnTo(home);
                AppDriver.idleUntil(1000, () -> false);
                show(home);
            }
        } finally {
            // Stopping the server here frees it even when a step above throws.
            server.stop();
        }
    }

    private void show(Activity a) throws Exception {
        shot++;
        System.out.println("==== screen " + shot + ": " + a.getClass().getName() + (a.isFinishing() ? " (finishing)" : ""));
        View root = a.getWindow().getDecorView();
        System.out.println("texts: " + AppDriver.texts(root));
        // A view not yet laid out has width or height 0, and createBitmap rejects 0, so each side
        // is at least 1 pixel.
        Bitmap bmp = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        root.draw(canvas);
        Dialog d = AppDriver.shownDialog();
        if (d != null) {
            View dv = d.getWindow().getDecorView();
            System.out.println("dialog: " + AppDriver.texts(dv));
            // A translucent black layer over the screen dims it before the dialog is drawn on top.
            canvas.drawColor(0x88000000);
            canvas.save();
            // The dialog is centred: with a 1080-pixel-wide bitmap and an 800-pixel-wide dialog,
            // it is shifted by (1080 - 800) / 2 = 140 pixels.
            canvas.translate((bmp.getWidth() - dv.getWidth()) / 2f, (bmp.getHeight() - dv.getHeight()) / 2f);
            dv.draw(canvas);
            canvas.restore();
        }
        CharSequence toast = ShadowToast.getTextOfLatestToast();
        if (toast != null) {
            System.out.println("toast: " + toast);
        }
        File out = new File("target/start-" + shot + ".png");
        try (FileOutputStream os = new FileOutputStream(out)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("picture: " + out.getPath());
    }
}

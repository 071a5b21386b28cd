/*
 * Reuses GuideTest.startLauncher and then renders the window's decor view into an ARGB bitmap.
 * NATIVE graphics mode makes Canvas drawing produce real pixels, so the saved image shows the
 * screen as laid out.
 */
package com.teldetra.forwa.motorrewinding;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command, not a test (surefire runs it only when named): starts the activity
 * that the manifest names as launcher, as a launcher finds it, and writes its screen to
 * target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Activity activity = GuideTest.startLauncher();
        // Runs the tasks posted to the main looper before drawing, so that posted view changes are
        // already applied.
        shadowOf(Looper.getMainLooper()).idle();

        View screen = activity.getWindow().getDecorView();
        // The size comes from the laid-out decor view. A width or height of zero would make
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory and made absolute so the printed path can
        // be used as is. The target folder must already exist, or FileOutputStream throws.
        File png = new File("target/start-screen.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // The quality value of 100 has no effect for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Start screen written to " + png);
    }
}

/*
 * Launches the app the way the launcher would and checks the main screen. The launch intent is
 * resolved from the package's own manifest, so the test follows whichever activity is declared as
 * the launcher. The test renders the window to target/main-screen.png with native graphics, then
 * checks the toolbar title and menu, the record button, the banner in the last content layer, and
 * that the fragment is placed below the toolbar.
 */
package com.telvemex.soundrecorder;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import app.ads.AdBanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainScreenTest {
    /** The README's start: launches the app as Android would and saves its window as target/main-screen.png. */
    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The class name comes from the manifest, so renaming the main activity needs no change
        // here.
        Class<? extends Activity> main = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(main, launch).setup().get();
        // Lets the delayed setup work run, including adding the banner, before drawing.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        View window = activity.getWindow().getDecorView();
        // The native graphics mode is what makes drawing into this bitmap produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the target directory must already
        // exist.
        FileOutputStream out = new FileOutputStream("target/main-screen.png");
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();

        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        assertEquals(activity.getString(R.string.app_name), toolbar.getTitle());
        assertNotNull(toolbar.getMenu().findItem(R.id.action_licenses));
        View recorder = activity.findViewById(R.id.btn_record);
        assertTrue(recorder.isShown());
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        // The banner layer is the last child added to the content view.
        ViewGroup layer = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
        AdBanner banner = (AdBanner) layer.getChildAt(0);
        assertTrue(banner.isShown());
        int[] top = new int[2];
        activity.findViewById(R.id.fragment).getLocationInWindow(top);
        // The fragment's top edge in the window must be at or below the toolbar's bottom, so the
        // toolbar does not cover it.
        assertTrue(top[1] >= toolbar.getBottom());
    }
}

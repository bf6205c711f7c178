/*
 * Checks the promotion pushes posted when the main screen starts. A promotion stored as properties
 * in op_push is posted as a notification, and each post is logged in the history file "slen" in
 * GameApplication.CONFIG, keyed by time in milliseconds. start() launches the activity and counts
 * the logged posts, and age() shifts every logged time back so the newest post looks a given
 * number of days old. Together these show at which gaps the same promotion is posted again, and
 * that it is not posted once its package is installed. A second test checks how StoreEnvironment
 * detects the store and the region.
 */
package com.smartads;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.smartads.plugin.GameApplication;
import com.telvemex.soundrecorder.R;
import com.telvemex.soundrecorder.activities.RecordMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.Locale;
import java.util.Properties;

import app.ads.StoreEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    /**
     * Milliseconds in one day.
     */
    private static final long DAY = 24 * 60 * 60 * 1000;
    private final File history = new File(GameApplication.CONFIG, "slen");

    private static Properties load(File file) throws Exception {
        Properties props = new Properties();
        // A missing file reads as empty properties, so a missing history counts as 0 posts.
        if (file.exists()) {
            FileInputStream in = new FileInputStream(file);
            props.load(in);
            in.close();
        }
        return props;
    }

    private static void save(File file, Properties props) throws Exception {
        FileOutputStream out = new FileOutputStream(file);
        props.store(out, "");
        out.close();
    }

    /** Starts the main screen and returns how many pushes the history then holds. */
    private int start() throws Exception {
        Robolectric.buildActivity(RecordMainActivity.class).setup();
        return load(history).size();
    }

    /** Moves the pushes in the history back so that the newest is that many days old. */
    private void age(double days) throws Exception {
        Properties props = new Properties();
        // The latest logged time is the reference that is moved to the requested age.
        long newest = Long.parseLong(Collections.max(load(history).stringPropertyNames()));
        for (String time : load(history).stringPropertyNames()) {
            // Keeps the gaps between posts and moves the whole set: with days 2.9 the newest
            // becomes now minus 2.9 days, and an older one keeps its distance from it.
            props.setProperty("" + (Long.parseLong(time) - newest + System.currentTimeMillis() - (long) (days * DAY)), "p1");
        }
        save(history, props);
    }

    @Test
    public void postsAStoredPromotionAtItsIntervals() throws Exception {
        // Without an op_push file nothing is posted.
        assertEquals(0, start());
        Properties push = new Properties();
        String[] entries = {"id", "p1", "type", "op", "pname", "com.example.game", "title", "New game",
                "message", "Try it", "img", "http://example.com/a.png", "action", "open"};
        for (int i = 0; i < entries.length; i += 2) {
            push.setProperty(entries[i], entries[i + 1]);
        }
        save(new File(GameApplication.CONFIG, "op_push"), push);

        assertEquals(1, start());
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService("notification");
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        FrameLayout shown = new FrameLayout(RuntimeEnvironment.getApplication());
        // Inflates the notification's remote views into a real view so the text it shows can be
        // read.
        shown.addView(notification.contentView.apply(RuntimeEnvironment.getApplication(), shown));
        assertEquals("New game", ((TextView) shown.findViewById(R.id.tv_name)).getText());
        assertEquals("Try it", ((TextView) shown.findViewById(R.id.tv_explain)).getText());
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(RecordMainActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("http://example.com/a.png", open.getStringExtra("img"));
        assertEquals("open", open.getStringExtra("action"));

        // A post 2.9 days old is not repeated, but one 3.1 days old is; the next gap is 5 days and
        // the one after that 10 days.
        age(2.9);
        assertEquals(1, start());
        age(3.1);
        assertEquals(2, start());
        age(4.9);
        assertEquals(2, start());
        age(5.1);
        assertEquals(3, start());
        age(9.9);
        assertEquals(3, start());
        age(10.1);
        // After more than 10 days the count falls back to 1, so the history then holds only the
        // new post.
        assertEquals(1, start());

        PackageInfo game = new PackageInfo();
        game.packageName = "com.example.game";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(game);
        history.delete();
        // Once the promoted package is installed, nothing is posted even with an empty history.
        assertEquals(0, start());
    }

    @Test
    public void tellsTheStoreAndTheRegion() {
        Locale locale = Locale.getDefault();
        assertFalse(new StoreEnvironment().isPlayStoreInstalled());
        PackageInfo store = new PackageInfo();
        store.packageName = "com.android.vending";
        // The store is detected by the package name "com.android.vending".
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(store);
        assertTrue(new StoreEnvironment().isPlayStoreInstalled());
        Locale.setDefault(Locale.CHINA);
        // CHINA counts as China but TAIWAN does not; the default locale is restored afterwards
        // because it is global to the JVM.
        assertTrue(new StoreEnvironment().isChina());
        Locale.setDefault(Locale.TAIWAN);
        assertFalse(new StoreEnvironment().isChina());
        Locale.setDefault(locale);
    }
}

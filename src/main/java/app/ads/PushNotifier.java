/*
 * Shows a cross-promotion notification and records it in the push history. checkAndPush asks
 * PushChecker for an eligible push. showNotification builds a custom RemoteViews notification that
 * opens the app's launch activity, with the push's image and action as extras. recordPush then
 * appends the send time and id to the same slen file that PushHistory reads. showNotification
 * relies on the application context being a GameApplication, since only then are app and
 * notificationManager set.
 */
package app.ads;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.RemoteViews;

import com.smartads.plugin.GameApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public class PushNotifier {
    public PushNotifier(Context con)
    {
        context = con;

        // app and notificationManager stay null for any other application class.
        if ( context.getApplicationContext() instanceof GameApplication )
        {
            app = (GameApplication)(context.getApplicationContext());
            notificationManager = (NotificationManager) con.getSystemService(Context.NOTIFICATION_SERVICE);
        }

        // Each construction replaces the shared map with a new, empty one.
        PushNotifier.sentCache = Collections.synchronizedMap(new HashMap<Object, Boolean>());

        // Built once per process: the star resource id is looked up and kept only if it exists, so
        // starIds can be empty.
        if ( starIds == null ) {
            List<Integer> temp = new ArrayList<Integer>();
            int[] ids = new int[]{
                    AdUtil.getResId(con, "smartads_push_star")
            };

            for ( int i : ids ) {
                if ( i != 0 ) {
                    temp.add(i);
                }
            }

            starIds = temp.toArray(new Integer[0]);
        }

    }

    public void checkAndPush() {
        PushChecker checker = new PushChecker(context);
        PushData push = checker.choosePush();

        if ( push != null ) {
            showNotification( push );
        }
    }

    public void showNotification(PushData push) {
        Notification notification = new Notification();
        RemoteViews remoteView = new RemoteViews(context.getPackageName(), AdUtil.getLayoutId(context, "smartads_notification"));
        notification.contentView = remoteView;
        // star_on is only a fallback; it is replaced by the app icon below unless the package
        // lookup fails.
        notification.icon = android.R.drawable.star_on;
        notification.tickerText = push.title;
        notification.when = System.currentTimeMillis();
        notification.defaults = Notification.DEFAULT_SOUND; //ring
        notification.flags |= Notification.FLAG_SHOW_LIGHTS | Notification.FLAG_AUTO_CANCEL;
        String pkname = app.getPackageName();
        try {
            notification.icon = app.getPackageManager().getPackageInfo(pkname, 0).applicationInfo.icon;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        remoteView.setTextViewText(AdUtil.getViewId(context, "tv_name"), push.title);
        remoteView.setTextViewText(AdUtil.getViewId(context, "tv_explain"), push.message);
        // The layout icon prefers an ic_launcher_push resource and falls back to the app icon when
        // that id is 0.
        int iconId = AdUtil.getResId(context, "ic_launcher_push");
        if ( iconId == 0 ) {
            try {
                iconId = app.getPackageManager().getPackageInfo(pkname, 0).applicationInfo.icon;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        remoteView.setImageViewResource(AdUtil.getViewId(context, "iv_icon"), iconId);

        Intent intent = app.getPackageManager()
                .getLaunchIntentForPackage(app.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("img", push.image);
        intent.putExtra("action", push.action);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and refreshes its
        // extras, so a tap carries the latest push.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);
        notification.contentIntent = contentIntent;

        // Notification id 0 means a new push replaces any earlier one still on screen.
        notificationManager.notify(0, notification);

        recordPush(push);
    }

    public void recordPush(PushData data) {
        File f = new File(GameApplication.CONFIG + File.separator + "slen");

        try {
            if ( f.exists() ) {
                InputStream is = new FileInputStream(f);
                Properties props = new Properties();
                props.load(is);
                is.close();

                // The key is the send time in milliseconds, which PushHistory parses to find the
                // newest push; two records made in the same millisecond share one key.
                props.setProperty(""+System.currentTimeMillis(), data.id);

                OutputStream os = new FileOutputStream(f);
                props.save(os, "");
                os.close();
            } else {
                // A missing file is created holding just this one entry.
                Properties props = new Properties();
                props.setProperty(""+System.currentTimeMillis(), data.id);
                OutputStream os = new FileOutputStream(f);
                props.save(os, "slen");
                os.close();
            }
        } catch (Exception e) {
        }
    }

    public static Integer[] starIds = null;
    public static Map<Object, Boolean> sentCache = null;
    protected GameApplication app;
    private Context context;
    private NotificationManager notificationManager;
}

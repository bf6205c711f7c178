/*
 * Reads the history of sent pushes from the slen properties file in GameApplication.CONFIG, where
 * each key is a send time in milliseconds and each value is a push id. loadIds collects the ids
 * and records the newest time for getLastTime. It then rewrites the file, emptying it once the
 * newest entry is more than ten days old.
 */
package app.ads;

import android.content.Context;

import com.smartads.plugin.GameApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.Set;

public class PushHistory {
    public PushHistory(Context con) {
        ids = loadIds(con);
    }

    public long getLastTime()
    {
        return lastTime;
    }

    public List<String> loadIds(Context context)
    {
        List<String> ids = new ArrayList<String>();
        File f = new File(GameApplication.CONFIG + File.separator + "slen");

        try {
            if ( f.exists() ) {
                InputStream is = new FileInputStream(f);
                Properties props = new Properties();
                props.load(is);
                is.close();

                Set<Object> keys = props.keySet();
                // Reset on each read that finds the file; keys that are not numbers still add
                // their id but contribute no time.
                lastTime = 0;

                if ( keys != null ) {
                    for ( Object key : keys ) {
                        try {
                            long tmp = Long.parseLong( key.toString() );

                            if ( lastTime < tmp ) {
                                lastTime = tmp;
                            }
                        } catch (Exception e) {}

                        ids.add(props.getProperty(key.toString()));
                    }
                }

                // An empty file leaves lastTime at 0, so it also counts as older than ten days
                // (864,000,000 ms).
                if ( System.currentTimeMillis()-lastTime > (1000*60*60*24*10) ) {
                    //beyond 10 days, clear history
                    props.clear();
                    ids.clear();
                }

                // The file is written back on every call that finds it, whether or not it was
                // cleared.
                OutputStream os = new FileOutputStream(f);
                props.save(os, "");
                os.close();
            }
        } catch (FileNotFoundException e) {
            // Read and write errors are printed, and the ids gathered so far are returned.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return ids;
    }

    private long lastTime = 0;
    private List<String> ids = new ArrayList<String>();
}

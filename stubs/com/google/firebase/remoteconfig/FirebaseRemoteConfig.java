// Stand-in for Firebase Remote Config (not served here): defaults from an XML resource, fetched values from the JSON file named by -Dremoteconfig.file; see README.
package com.google.firebase.remoteconfig;

import android.app.ActivityThread;
import android.content.res.XmlResourceParser;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class FirebaseRemoteConfig {
    public static final String FILE_PROPERTY = "remoteconfig.file";
    private static FirebaseRemoteConfig instance;
    private final Map<String, String> defaults = new HashMap<>();
    private final Map<String, String> active = new HashMap<>();

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) instance = new FirebaseRemoteConfig();
        return instance;
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        // Ignores the settings, so no minimum fetch interval applies, unlike Firebase, which
        // throttles fetches to it.
        return Tasks.forResult(null);
    }

    public Task<Void> setDefaultsAsync(int xmlResId) {
        Map<String, String> read = new HashMap<>();
        try (XmlResourceParser parser = ActivityThread.currentApplication().getResources().getXml(xmlResId)) {
            String tag = null, key = null, value = "";
            for (int e = parser.getEventType(); e != XmlPullParser.END_DOCUMENT; e = parser.next()) {
                if (e == XmlPullParser.START_TAG) {
                    tag = parser.getName();
                    if ("entry".equals(tag)) { key = null; value = ""; }
                } else if (e == XmlPullParser.TEXT) {
                    if ("key".equals(tag)) key = parser.getText().trim();
                    else if ("value".equals(tag)) value = parser.getText();
                } else if (e == XmlPullParser.END_TAG) {
                    if ("entry".equals(parser.getName()) && key != null) read.put(key, value);
                    tag = null;
                }
            }
        } catch (Exception ex) {
            return Tasks.forException(ex);
        }
        synchronized (this) {
            defaults.clear();
            defaults.putAll(read);
        }
        return Tasks.forResult(null);
    }

    /** Reads the JSON object file named by the remoteconfig.file property; without it, defaults serve. */
    public Task<Boolean> fetchAndActivate() {
        // Reads a local JSON file instead of the Firebase backend. Without the property or the
        // file, active values are cleared and false is returned, so getString falls back to the
        // XML defaults.
        String path = System.getProperty(FILE_PROPERTY);
        File file = path == null ? null : new File(path);
        boolean found = file != null && file.isFile();
        Map<String, String> fetched = new HashMap<>();
        if (found) {
            try {
                JSONObject json = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
                for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                    String k = keys.next();
                    Object v = json.get(k);
                    // Non-string JSON values are kept as their text, so 5 is stored as "5".
                    fetched.put(k, v instanceof String ? (String) v : String.valueOf(v));
                }
            } catch (Exception ex) {
                return Tasks.forException(ex);
            }
        }
        synchronized (this) {
            active.clear();
            active.putAll(fetched);
        }
        return Tasks.forResult(found);
    }

    public synchronized String getString(String key) {
        String v = active.get(key);
        if (v == null) v = defaults.get(key);
        return v == null ? "" : v;
    }
}

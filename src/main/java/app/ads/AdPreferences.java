/*
 * Wraps the private "ad_settings" SharedPreferences file. Readers use prefs. Writes go through
 * editor, which each instance creates once and which stores nothing until apply or commit.
 */
package app.ads;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The ad settings the splash stores from remote config: unit ids and switches.
 */
public class AdPreferences {
    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;

    public AdPreferences(Context context) {
        prefs = context.getSharedPreferences("ad_settings", Context.MODE_PRIVATE);
        editor = prefs.edit();
    }
}

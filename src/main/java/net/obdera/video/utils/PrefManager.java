/*
 * Holds one process-wide SharedPreferences wrapper that reads the stored uuid and reads and writes
 * a save-password flag. init must be called with a Context before any getter or setter, because
 * prefs and editor stay null until then.
 */
package net.obdera.video.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefManager {
    private static PrefManager instance;
    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;
    
    private PrefManager(){
        
    }
    
    public static PrefManager getInstance(){
        if(instance == null){
            synchronized (PrefManager.class){
                instance = new PrefManager();
            }
        }
        return instance;
    }

    public String getUuid(){
        return getString("uuid");
    }
    
    public String getString(String key){
        // A missing key yields an empty string, not null.
        return prefs.getString(key, "");
    }
    
    public void init(Context context){
        prefs = context.getSharedPreferences("IReader_pref_333", Context.MODE_MULTI_PROCESS);
        editor = prefs.edit();
    }
    
    public void setSavePassword(boolean b){
        editor.putBoolean("save_passwurd", b);
        editor.apply();
    }
    
    public boolean isSavePassword(){
        // Returns true when nothing has been stored yet.
        return prefs.getBoolean("save_passwurd", true);
    }
}

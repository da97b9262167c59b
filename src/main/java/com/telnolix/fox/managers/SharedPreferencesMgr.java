/*
 * Wraps one named, private SharedPreferences file with a single type-switching put and get. The
 * runtime type of the value, or of the default on reads, chooses the typed SharedPreferences call.
 * All writes go through one editor made in the constructor and are committed at once.
 */
package com.telnolix.fox.managers;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

public class SharedPreferencesMgr {
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;

    /**
     * get sharedPreferences instance
     */
    public SharedPreferencesMgr(Context context, String storeName) {
        sharedPreferences = context.getSharedPreferences(storeName, Context.MODE_PRIVATE);
        // One editor is reused for the object's whole life; each commit writes everything staged
        // on it so far.
        editor = sharedPreferences.edit();
    }

    /**
     * put data
     */
    public void put(String tagName, Object object) {
        // Checks run in order String, Integer, Boolean, Float, Long; any other type is stored as
        // its toString text. For example, a Double 1.5 is saved as the string "1.5".
        if (object instanceof String) {
            editor.putString(tagName, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(tagName, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(tagName, (Boolean) object);
        } else if (object instanceof Float){
            editor.putFloat(tagName, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(tagName, (Long) object);
        } else {
            editor.putString(tagName, object.toString());
        }
        // commit writes to disk synchronously on the calling thread, and its success flag is
        // discarded.
        editor.commit();
    }

    /**
     * get data
     */
    public Object getSharedPreference(String tagName, Object default_object) {
        // The default's type picks the getter. If the stored value has a different type, the
        // SharedPreferences getter throws ClassCastException.
        if (default_object instanceof String) {
            return sharedPreferences.getString(tagName, (String) default_object);
        } else if (default_object instanceof Integer) {
            return sharedPreferences.getInt(tagName, (Integer) default_object);
        } else if (default_object instanceof Boolean) {
            return sharedPreferences.getBoolean(tagName, (Boolean) default_object);
        } else if (default_object instanceof Float){
            return sharedPreferences.getFloat(tagName, (Float) default_object);
        } else if (default_object instanceof Long) {
            return sharedPreferences.getLong(tagName, (Long) default_object);
        } else {
            // For any other default type the default itself is ignored. The stored string comes
            // back, or null if the key is absent, which matches how put saves such values as text.
            return sharedPreferences.getString(tagName, null);
        }
    }

    /**
     *remove data
     *
     */
    public void remove(String tag) {
        editor.remove(tag);
        editor.commit();
    }

    /**
     * clear
     *
     */
    public void clear() {
        // clear removes every key in this preferences file, not only keys written through this
        // object.
        editor.clear();
        editor.commit();
    }

    /**
     * whether content tagName
     */
    public Boolean contain(String tagName){
        return sharedPreferences.contains(tagName);
    }

    /**
     *  get all data
     */
    public Map<String, ?> getAll() {
        return sharedPreferences.getAll();
    }
}

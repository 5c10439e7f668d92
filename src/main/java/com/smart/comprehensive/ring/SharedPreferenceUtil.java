/*
 * Wraps the private preferences file "tele_set" as a string key-value store. save writes one key,
 * get reads one key, and removeAll clears every key. Each method reopens the file through the
 * stored Context, and writes use commit, which blocks until the data is saved.
 */
package com.smart.comprehensive.ring;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferenceUtil {

    private Context instance;

    public SharedPreferenceUtil(Context context){
        this.instance = context;
    }

    public void save(String key,String values){
        SharedPreferences preferences = instance.getSharedPreferences("tele_set", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key,values);
        editor.commit();
    }

    public String get(String key){
        SharedPreferences preferences = instance.getSharedPreferences("tele_set", Context.MODE_PRIVATE);
        // A missing key returns "0", so a stored "0" cannot be told apart from an absent key.
        String string = preferences.getString(key,"0");
        return string;
    }
    
    public void removeAll(){
     	SharedPreferences preferences = instance.getSharedPreferences("tele_set", Context.MODE_PRIVATE);
    	SharedPreferences.Editor editor = preferences.edit();
    	editor.clear();
    	editor.commit();
    }
}

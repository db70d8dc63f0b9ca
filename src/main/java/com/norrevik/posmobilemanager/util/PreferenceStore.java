/*
 * Wraps one app-private SharedPreferences file for reading and writing strings. Because autoCommit
 * is on, each saveString writes straight through to the file.
 */
package com.norrevik.posmobilemanager.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceStore
{
  private SharedPreferences.Editor editor;
  private SharedPreferences prefs;
  private boolean autoCommit = true;
  
  public PreferenceStore(Context context) {
    autoCommit = true;

    // "SharePref" is the default file name shared by every store created with this constructor.
    prefs = context.getSharedPreferences("SharePref", 
      Context.MODE_PRIVATE);

    // One editor is kept for the object's lifetime, so pending puts build up on it until commit
    // runs.
    editor = prefs.edit();
  }

  public PreferenceStore(Context context, String preferenceName) {
    autoCommit = true;

    prefs = context.getSharedPreferences(preferenceName, 
      Context.MODE_PRIVATE);

    editor = prefs.edit();
  }

  /**
   * The write is synchronous, and the boolean result of commit is discarded.
   */
  public void commit() { editor.commit(); }

  public void saveString(String key, String value)
  {
    editor.putString(key, value);
    if (autoCommit) {
      commit();
    }
  }

 

  public String getString(String key, String defValue)
  {
    return prefs.getString(key, defValue);
  }
}

package com.elredor.vaccines.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.elredor.vaccines.AppContext;

/**
 * The app's stored values, such as the user token under "userID".
 */
public class SharedUtil {
  private static SharedPreferences preferences() {
    return AppContext.getContext().getSharedPreferences("vaccines", Context.MODE_PRIVATE);
  }

  /**
   * Null when nothing is stored under the key.
   */
  public static String getString(String key) {
    return preferences().getString(key, null);
  }

  public static void putString(String key, String value) {
    preferences().edit().putString(key, value).apply();
  }
}

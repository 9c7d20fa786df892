package com.elredor.vaccines.util;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Remembers activities under a key so that another screen can finish them later.
 */
public class DestroyActivityUtil {
  private static final Map<String, Activity> destoryMap = new HashMap<>();

  public static void addDestoryActivityToMap(Activity activity, String key) {
    destoryMap.put(key, activity);
  }

  public static void destoryActivity(String key) {
    Activity activity = destoryMap.remove(key);
    if (activity != null) {
      activity.finish();
    }
  }
}

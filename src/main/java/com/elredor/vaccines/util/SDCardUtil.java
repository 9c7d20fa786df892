package com.elredor.vaccines.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class SDCardUtil {
  /**
   * Writes the bitmap as a JPEG into the app's pictures folder (shared through the FileProvider)
   * and returns the file's path. When writing fails, no file is left at that path.
   */
  public static String savePhotoToSD(Bitmap bitmap, Context context) {
    File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
    File file = new File(dir, System.currentTimeMillis() + ".jpg");
    try (FileOutputStream out = new FileOutputStream(file)) {
      bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
    } catch (IOException e) {
      System.out.println(e);
      file.delete();
    }
    return file.getAbsolutePath();
  }
}

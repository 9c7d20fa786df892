// Stand-in for Matisse (not served by the registry): just the calls FeedbackActivity makes.
package com.zhihu.matisse;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.zhihu.matisse.engine.ImageEngine;
import com.zhihu.matisse.ui.MatisseActivity;

import java.util.Collections;
import java.util.List;

/**
 * Opens the image picker for a result and reads the picked image from that result.
 */
public class Matisse {
    /**
     * The engine of the picker last opened; the picker screen draws its thumbnails with it.
     */
    public static ImageEngine imageEngine;
    private final Activity activity;

    private Matisse(Activity activity) {
        this.activity = activity;
    }

    public static Matisse from(Activity activity) {
        return new Matisse(activity);
    }

    public Matisse imageEngine(ImageEngine engine) {
        imageEngine = engine;
        return this;
    }

    public void forResult(int requestCode) {
        activity.startActivityForResult(new Intent(activity, MatisseActivity.class), requestCode);
    }

    public static List<Uri> obtainResult(Intent data) {
        return Collections.singletonList(data.getData());
    }
}

/*
 * Opens the main activity against the stub server and waits until three visible lists hold items.
 * It then lays out the whole window at its current size, prints every visible non-empty text and
 * draws the window into a PNG file.
 */
package com.elredor.vaccines;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elredor.vaccines.view.main.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The start (README): the launcher activity under Robolectric against the stub server in this
 * process. Prints the texts of its first screen and saves a picture of it as target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LauncherRun {

    @Test
    public void start() throws IOException {
        AppHelper.server.getPort();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        // The screen counts as ready once three RecyclerViews that are shown each have at least
        // one item.
        AppHelper.waitFor(() -> filledLists(root) == 3);
        // Exact measure specs at the window's own size lay the hierarchy out once more, so views
        // filled after the first layout are sized before drawing.
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
        root.layout(0, 0, root.getWidth(), root.getHeight());
        printTexts(root);
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            // PNG is lossless, so the quality value 100 has no effect on the file.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved target/start.png");
    }

    /**
     * A RecyclerView counts 1 if it is shown and non-empty, else 0, and its own children are not
     * searched; any other group sums its children's counts, and any other view counts 0.
     */
    private static int filledLists(View view) {
        if (view instanceof RecyclerView) {
            return view.isShown() && ((RecyclerView) view).getAdapter().getItemCount() > 0 ? 1 : 0;
        }
        int filled = 0;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                filled += filledLists(((ViewGroup) view).getChildAt(i));
            }
        }
        return filled;
    }

    private static void printTexts(View view) {
        // A hidden view hides its whole subtree, so returning here skips all of it.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}

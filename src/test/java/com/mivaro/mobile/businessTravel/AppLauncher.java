/*
 * Runs the app twice as a user would see it. Each pass starts at InitialActivty, builds and sets
 * up every activity the previous one starts, and stops when none is started. For each screen it
 * prints the activity class and the texts of shown TextViews in view-tree order. It also draws the
 * decor view into a PNG in the folder named by the shots.dir system property.
 */
package com.mivaro.mobile.businessTravel;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivaro.mobile.businessTravel.ui.initial.InitialActivty;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The host's part of a start (README): launches the app from its launcher activity against the stand-in, follows
 * each screen it opens, prints the screen's activity and visible texts and saves a PNG of it. Launched twice, as
 * a first start and a later one.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class AppLauncher {

    /**
     * Shared across both passes, so each PNG name gets a unique rising prefix, e.g.
     * 1-InitialActivty.png, and the files sort in the order the screens appeared.
     */
    private int shot;

    @Test
    public void launch() throws Exception {
        Screens.server();
        for (int start = 1; start <= 2; start++) {
            System.out.println("== start " + start);
            Intent next = new Intent(RuntimeEnvironment.getApplication(), InitialActivty.class);
            while (next != null) {
                Activity activity = Robolectric.buildActivity(
                        Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
                // Taken right after setup, so the chain follows whatever this activity started
                // while being created and resumed; null ends the pass.
                next = Screens.nextStarted();
                show(activity);
            }
        }
    }


    private void show(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        System.out.println(activity.getClass().getName() + " " + texts);
        // Width and height are raised to at least 1 because createBitmap rejects zero sizes, which
        // a view without a layout reports.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Without the shots.dir property, getProperty returns null and the File constructor throws
        // NullPointerException.
        File dir = new File(System.getProperty("shots.dir"));
        dir.mkdirs();
        File file = new File(dir, (++shot) + "-" + activity.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   saved " + file);
    }

    private static void collect(View view, List<String> texts) {
        // A view that is not shown is skipped together with all its children, and empty texts are
        // left out.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}

/*
 * Follows a chain of activities starting from the launcher intent. Each activity is built with
 * Robolectric, given about two seconds to settle, and then checked for a next started intent. The
 * chain stops when no intent is started or after five hops. The last activity's view tree is then
 * printed depth first, and its decor view is drawn into a bitmap that is saved as a PNG.
 */
package com.valvora.SirCRReddyCollege;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The program's start, run on the host under Robolectric (not a test: the README's start command):
 * boots the launcher activity with the intent a launcher sends, follows each activity it starts,
 * prints the texts on the last screen and saves a picture of it as target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.valvora.SirCRReddyCollege", SplashActivity.class.getName());
        Activity activity = null;
        // The hop limit of 5 bounds a chain of screens that keep starting one another.
        for (int hops = 0; intent != null && hops < 5; hops++) {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            System.out.println("START " + cls.getSimpleName());
            // setup runs create, start and resume; visible attaches the window so the views get a
            // size for drawing.
            activity = Robolectric.buildActivity(cls, intent).setup().visible().get();
            // Each pass sleeps 100 ms of real time and then runs queued main-thread work, so
            // background loads can post results: 20 passes make about 2 s per screen.
            for (int i = 0; i < 20; i++) {
                Thread.sleep(100);
                ShadowLooper.idleMainLooper();
            }
            // Returns null when the activity started nothing, which ends the loop.
            intent = shadowOf(activity).getNextStartedActivity();
        }
        // activity is always set, because the first pass always runs with the initial intent.
        View root = activity.getWindow().getDecorView();
        printTexts(root);
        // Bitmap.createBitmap throws IllegalArgumentException if the decor view has zero width or
        // height.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // FileOutputStream throws if the target folder does not exist relative to the working
        // directory.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("SCREEN target/screen.png");
    }

    private static void printTexts(View view) {
        // INVISIBLE and GONE views are skipped along with all their children.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("TEXT " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Children are visited in index order, so texts print in view-tree order.
            for (int i = 0; i < group.getChildCount(); i++) printTexts(group.getChildAt(i));
        }
    }
}

/*
 * Resolves the manifest's launcher activity, opens it, and then, round by round, opens every
 * activity the previous round started, letting 3 seconds pass after each one, until a round starts
 * none. The last activity opened is taken as the screen reached. Its visible texts are printed,
 * and its decor view is drawn into a PNG, which the native graphics mode lets render real pixels.
 */
package com.belroro.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (`mvn -q test -Dtest=AppStart`): the backend stand-in up, LauncherActivity launched from the
 * manifest's launcher intent, each screen the app starts brought up in turn until the app settles; then
 * the screen reached is printed with its visible texts and saved as target/screens/<Activity>.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTestBase {

    @Test
    public void start() throws Exception {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        // Sets an explicit component so that the loop can load the activity class from its name.
        intent.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name);
        List<Intent> started = new ArrayList<>();
        started.add(intent);
        Activity screen = null;
        // When one round started several activities, all of them are opened in start order, and
        // the last one opened becomes the screen.
        while (!started.isEmpty()) {
            for (Intent next : started) {
                screen = open(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
                // Gives delayed steps, such as a splash wait, time to fire before their started
                // intents are collected.
                pass(3000);
            }
            // The shadow hands the started intents back newest first.
            started.clear();
            for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                // Inserting at index 0 restores start order: if A and then B were started, the
                // shadow gives back B, A, and the list becomes [A, B].
                started.add(0, next);
            }
        }
        View root = screen.getWindow().getDecorView();
        StringBuilder texts = new StringBuilder();
        collectTexts(root, texts);
        System.out.println("Screen reached: " + screen.getClass().getSimpleName() + texts);

        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + screen.getClass().getSimpleName() + ".png");
        // Creates target/screens on the first run.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + file);
    }

    /**
     * Walks the tree depth first. isShown is false when the view or any ancestor is hidden, so a
     * hidden view's whole subtree is skipped. Each non-empty TextView, EditTexts included, adds
     * one line indented by two spaces.
     */
    private static void collectTexts(View view, StringBuilder texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("\n  ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}

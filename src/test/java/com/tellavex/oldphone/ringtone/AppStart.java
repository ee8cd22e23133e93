/*
 * A single Robolectric test in native graphics mode, so View.draw paints real pixels into the
 * Bitmap. It starts the app through AppTestSupport and lets 1.5 s of real time pass while the main
 * looper advances. It then walks the decor view, prints every visible text, and writes the decor
 * view as a PNG under target.
 */
package com.tellavex.oldphone.ringtone;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tellavex.oldphone.ringtone.ui.activity.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The README's start command: runs the app from its launcher activity against the replacement
 * backend until the ringtone list shows, prints the texts on screen and saves a screenshot.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTestSupport {

    @Test
    public void start() throws Exception {
        MainActivity main = startApp();
        idle(1500);
        View root = main.getWindow().getDecorView();
        System.out.println("Texts on screen:");
        printTexts(root);
        // The bitmap takes the decor view's size after setup; createBitmap throws if the width or
        // height is zero.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // A draw outside a window frame has no frame time, so a layout animation would stay at
        // its first frame: the screenshot is taken without it.
        ((ViewGroup) main.findViewById(R.id.re_list_ringtone)).setLayoutAnimation(null);
        root.draw(new Canvas(bitmap));
        File png = new File("target/app-start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // The quality value 100 has no effect for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }

    private static void printTexts(View view) {
        // An invisible or gone view is skipped together with its whole subtree, so no hidden text
        // is printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());

        }
        // Depth-first walk: each child's texts print before those of the next child, in child
        // order.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}

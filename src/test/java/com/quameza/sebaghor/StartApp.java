/*
 * Launches HomeActivity under Robolectric on a fixed phone-sized screen with native rendering. It
 * waits until the banner image is set and the slider data is stored, then draws the whole window
 * into a bitmap and saves it as a PNG.
 */
package com.quameza.sebaghor;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ImageView;

import com.quameza.sebaghor.activities.HomeActivity;
import com.quameza.sebaghor.utils.SharedPref;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): the backend replacement and the launcher, HomeActivity, under
 * Robolectric; the first screen is written to target/start-screen.png. Run with
 * {@code mvn -B test -Dtest=StartApp}; its name keeps it out of the plain test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class StartApp extends AppTestSupport {

    @Test
    public void start() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().visible().get();
        ImageView banner = home.findViewById(R.id.banner);
        // Drawing before both conditions hold would capture the screen without the banner or the
        // slider.
        waitFor("the banner and the slider", () -> banner.getDrawable() != null && SharedPref.read("SLIDER", null) != null);

        View screen = home.getWindow().getDecorView();
        // The size comes from the decor view after visible() has laid it out. The qualifiers give
        // 411 by 891 dp at xxhdpi (three times), about 1233 by 2673 pixels.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        // GraphicsMode NATIVE is what makes this draw real pixels into the bitmap.
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, which is the project root under Maven,
        // where target exists.
        File out = new File("target/start-screen.png");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("First screen written to " + out.getAbsolutePath());
    }
}

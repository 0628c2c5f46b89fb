package com.lanralix.parentapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (see README): the stub server on a loopback port, then the app as its host
 * starts it, through the manifest's launcher activity. It follows the screens the app opens for a
 * few seconds, printing each one and saving its screenshot as target/screens/N-Name.png. Its name
 * doesn't end in Test, so plain `mvn test` leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        System.out.println("stub server on " + TestHost.reset().url());
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        File dir = new File("target/screens");
        dir.mkdirs();
        int screen = 0;
        for (int second = 0; second < 8 && intent != null; ) {
            Activity activity = TestHost.launch(intent);
            String name = activity.getClass().getSimpleName();
            System.out.println("screen " + (++screen) + ": " + name);
            for (intent = null; intent == null && second < 8; second++) {
                TestHost.wait(Duration.ofSeconds(1));
                Thread.sleep(300);
                TestHost.wait(Duration.ZERO);
                intent = shadowOf(app).getNextStartedActivity();
            }
            View decor = activity.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            File png = new File(dir, screen + "-" + name + ".png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("  saved " + png);
        }
    }
}

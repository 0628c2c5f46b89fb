package com.lanralix.parentapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import org.robolectric.RuntimeEnvironment;

import com.lanralix.parentapp.model.DataManager;
import com.lanralix.parentapp.model.source.preferences.SharedManager;
import com.lanralix.parentapp.ui.changeLanguage.view.LanguageActivity;
import com.lanralix.parentapp.ui.home.view.HomeActivity;
import com.lanralix.parentapp.ui.login.view.LoginActivity;
import com.lanralix.parentapp.ui.studentDetails.view.StudentDetailsActivity;
import com.lanralix.parentapp.utils.Constants;
import com.lanralix.parentapp.utils.SchoolBusUtils;
import com.lanralix.parentapp.utils.TLocationManager;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import schoolbus.stub.StubServer;

/**
 * What the tests share: the stub server the app is pointed at (started once, reset before each
 * test), a clean process state, and driving screens as Robolectric hosts them.
 */
public final class TestHost {

    public static final String PHONE = "501234567";
    public static final String PASSWORD = "123456";

    private static StubServer server;

    private TestHost() {
    }

    /** Call from @Before: the server back at its seed and the app's process-wide state cleared. */
    public static StubServer reset() {
        if (server == null) {
            try {
                server = StubServer.start(0);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("schoolbus.server", server.url());
        }
        assertEquals(server.url(), Constants.SERVER);
        server.reset();
        clear(DataManager.class, "mInstance");
        clear(SharedManager.class, "mSharedManager");
        clear(TLocationManager.class, "instance");
        clear(SchoolBusUtils.class, "loader");
        clear(SchoolBusUtils.class, "loaderContext");
        clear(HomeActivity.class, "mCurrentFragment");
        clear(HomeActivity.class, "shouldRefresh");
        clear(StudentDetailsActivity.class, "MUSTREFRESH");
        clear(StudentDetailsActivity.class, "NewDTO");
        clear(LanguageActivity.class, "isLanguageChanged");
        App.mContext = RuntimeEnvironment.getApplication();
        return server;
    }

    /** Stops the stub server, so that calls fail as with no network, until restart. */
    public static void stopServer() {
        server.stop();
    }

    public static void restartServer() {
        int port = Integer.parseInt(server.url().replaceAll(".*:(\\d+)/", "$1"));
        try {
            server = StubServer.start(port);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static SharedPreferences preferences() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("schoolbus_parentpref", Context.MODE_PRIVATE);
    }

    private static void clear(Class<?> type, String name) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            Class<?> t = field.getType();
            field.set(null, t == int.class ? (Object) 0 : t == boolean.class ? (Object) false : null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper (without moving its clock) until done holds, for up to 10 s. */
    public static void idleUntil(BooleanSupplier done) {
        long end = System.nanoTime() + 10_000_000_000L;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.nanoTime() > end) {
                fail("timed out waiting");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Moves the main looper's clock on, running what falls due. */
    public static void wait(Duration duration) {
        ShadowLooper.idleMainLooper(duration.toMillis(), java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    /**
     * The next activity intent started anywhere in the app, moving the main looper's clock on by
     * 100 ms steps while it waits (for up to 10 s).
     */
    public static Intent nextStarted() {
        Application app = RuntimeEnvironment.getApplication();
        long end = System.nanoTime() + 10_000_000_000L;
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) == null) {
            if (System.nanoTime() > end) {
                fail("no activity started");
            }
            wait(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        return next;
    }

    /** Creates, starts and resumes the activity of the intent, as the host does. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T launch(Intent intent) {
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public static <T extends Activity> T launch(Class<T> type) {
        return launch(new Intent(RuntimeEnvironment.getApplication(), type));
    }

    public static void type(View root, int id, String text) {
        EditText field = root.findViewById(id);
        assertNotNull(field);
        field.setText(text);
    }

    public static void click(View root, int id) {
        View view = root.findViewById(id);
        assertNotNull(view);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    public static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** Logs the seeded parent in through LoginActivity and opens the HomeActivity it starts. */
    public static HomeActivity login() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)
                .putExtra("phone", PHONE).putExtra(Constants.PHONE_KEY, "+966");
        LoginActivity login = launch(intent);
        View root = login.getWindow().getDecorView();
        type(root, R.id.etPassword, PASSWORD);
        click(root, R.id.fabEnabledPass);
        Intent home = nextStarted();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        return launch(home);
    }
}

/*
 * Drives the language switch end to end with Robolectric: it logs in, opens the language screen
 * from the drawer, taps a row and launches by hand each intent the screens start. The first test
 * checks the stored value, the ticks on both rows, and that Home finishes when it comes back to
 * the front. It then checks that the new Home shows Arabic titles and notification text before
 * switching back to English. The second test shows that tapping the language already in use
 * changes nothing. The third test needs every string to resolve in both locales, and each string
 * the app declares must have an Arabic variant.
 */
package com.lanralix.parentapp.ui.changeLanguage;

import static com.lanralix.parentapp.TestHost.click;
import static com.lanralix.parentapp.TestHost.idleUntil;
import static com.lanralix.parentapp.TestHost.nextStarted;
import static com.lanralix.parentapp.TestHost.preferences;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.lanralix.parentapp.R;
import com.lanralix.parentapp.TestHost;
import com.lanralix.parentapp.ui.changeLanguage.view.LanguageActivity;
import com.lanralix.parentapp.ui.home.view.HomeActivity;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/** J18: the language screen, the language applied to the screens, and the app's strings. */
@RunWith(RobolectricTestRunner.class)
public class LanguageTest {

    @Before
    public void setUp() {
        // The stub server and the cleared static state keep a language flag or a page left by an
        // earlier test from reaching this one.
        TestHost.reset();
        // English chosen, as on the language screen (with none the app starts in Arabic)
        preferences().edit().putString("language", "english").commit();
    }

    /**
     * The drawer item is fired through its menu, and the idle runs the handler. Robolectric only
     * records the started intent, so the screen is launched here.
     */
    private static LanguageActivity openLanguage(HomeActivity home) {
        NavigationView drawer = home.findViewById(R.id.nav_view);
        drawer.getMenu().performIdentifierAction(R.id.nav_lang, 0);
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = nextStarted();
        assertEquals(LanguageActivity.class.getName(), intent.getComponent().getClassName());
        return TestHost.launch(intent);
    }

    /**
     * The tick of the row not chosen must be INVISIBLE, not GONE.
     */
    private static void assertMarked(LanguageActivity screen, boolean arabic) {
        assertEquals(arabic ? View.VISIBLE : View.INVISIBLE, screen.findViewById(R.id.arImageSelected).getVisibility());
        assertEquals(arabic ? View.INVISIBLE : View.VISIBLE, screen.findViewById(R.id.enImageSelected).getVisibility());
    }

    /** Taps the row of a language: the screen finishes and starts its own intent, launched here. */
    private static LanguageActivity choose(LanguageActivity screen, int row) {
        click(screen.getWindow().getDecorView(), row);
        assertTrue(screen.isFinishing());
        Intent again = nextStarted();
        assertEquals(screen.getIntent(), again);
        return TestHost.launch(again);
    }

    /**
     * Robolectric's controller for Home is read from its shadow by reflection. It then runs pause,
     * stop, restart and resume, as when the user returns from the language screen.
     */
    private static void resume(HomeActivity home) {
        ActivityController<?> controller = ReflectionHelpers.getField(shadowOf(home), "controller");
        controller.pause().stop().restart().resume();
    }

    /**
     * Opens the notifications page from the drawer and waits until the list has loaded from the
     * stub server. It then lays the list out at 360 by 640, because view holders exist only after
     * layout.
     */
    private static String firstNotification(HomeActivity home) {
        NavigationView drawer = home.findViewById(R.id.nav_view);
        drawer.getMenu().performIdentifierAction(R.id.nav_notification, 0);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = home.findViewById(R.id.notification_rc);
        idleUntil(() -> list.getAdapter().getItemCount() > 0);
        list.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(640, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 360, 640);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        return ((TextView) row.findViewById(R.id.notificationMSG)).getText().toString();
    }

    @Test
    public void choosingArabicIsStoredAndScreensComeBackInArabic() {
        HomeActivity home = TestHost.login();
        LanguageActivity screen = openLanguage(home);
        assertMarked(screen, false);

        LanguageActivity arabic = choose(screen, R.id.arParent);
        // Arabic is stored under its own Arabic name, while English is stored as "english".
        assertEquals("العربية", preferences().getString("language", null));
        assertEquals("اللغة", arabic.getSupportActionBar().getTitle().toString());
        assertMarked(arabic, true);

        arabic.onBackPressed();
        assertTrue(arabic.isFinishing());
        resume(home);
        // Coming back after a change makes Home finish, and the Home it starts is picked up by
        // nextStarted.
        assertTrue(home.isFinishing());
        HomeActivity refreshed = TestHost.launch(nextStarted());
        assertEquals("التتبع", refreshed.getSupportActionBar().getTitle().toString());
        // Text that comes from the server, not only the resources, must follow the chosen
        // language.
        assertEquals("الحافلة قريبة من منزلك.", firstNotification(refreshed));

        LanguageActivity english = choose(openLanguage(refreshed), R.id.enParent);
        assertEquals("english", preferences().getString("language", null));
        assertEquals("Language", english.getSupportActionBar().getTitle().toString());
        assertMarked(english, false);
    }

    @Test
    public void theLanguageInUseChangesNothingAndLeavingThenKeepsHome() {
        HomeActivity home = TestHost.login();
        LanguageActivity screen = openLanguage(home);
        // The English row is tapped while English is already set, so the screen must stay open.
        click(screen.getWindow().getDecorView(), R.id.enParent);
        assertFalse(screen.isFinishing());
        assertEquals("english", preferences().getString("language", null));
        screen.onBackPressed();
        resume(home);
        assertFalse(home.isFinishing());
        // No intent was started, so Home was not recreated.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    private static Context inLocale(String language) {
        // A fresh Configuration holds only the given locale, so the lookups resolve for that
        // language alone.
        Configuration configuration = new Configuration();
        configuration.setLocale(new Locale(language));
        return RuntimeEnvironment.getApplication().createConfigurationContext(configuration);
    }

    @Test
    public void everyStringOfTheAppExistsInBothLanguages() throws Exception {
        Context english = inLocale("en");
        Context arabic = inLocale("ar");
        Set<String> own = new HashSet<>();
        // Only the default strings.xml is read, so these are the app's own names and not the ones
        // that libraries add to R.string.
        Matcher names = Pattern.compile("<string name=\"(\\w+)\"")
                .matcher(new String(Files.readAllBytes(Paths.get("src/main/res/values/strings.xml")), "UTF-8"));
        while (names.find()) {
            own.add(names.group(1));
        }
        // Guards against the pattern matching nothing, which would let the loop below check
        // nothing at all.
        assertTrue(own.size() > 50);
        // getString throws when a string cannot be resolved for a locale, so every entry in
        // R.string, library ones included, must resolve in both languages.
        for (Field field : R.string.class.getFields()) {
            int id = field.getInt(null);
            english.getString(id);
            arabic.getString(id);
            TypedValue value = new TypedValue();
            arabic.getResources().getValue(id, value, true);
            // Only the app's own strings must vary by locale. A name missing from values-ar
            // resolves to the default text, and then CONFIG_LOCALE is not set.
            if (own.contains(field.getName())) {
                assertTrue(field.getName() + " has no Arabic text",
                        (value.changingConfigurations & ActivityInfo.CONFIG_LOCALE) != 0);
            }
        }
    }
}

/*
 * Launches the app and reads the dynamic shortcuts registered with ShortcutManager. For each
 * shortcut it checks that the first intent targets the dashboard. It then hands the last intent to
 * SplashActivity and checks which screen that starts. Finally it checks that exactly the expected
 * shortcut ids were published.
 */
package com.valvora.SirCRReddyCollege;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;

import org.junit.Test;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static org.junit.Assert.assertEquals;

/** The home-screen shortcuts the dashboard publishes, and the screens the launcher opens for them. */
public class ShortcutTest extends ConnectArea {

    @Test
    public void dashboardPublishesShortcutsThatOpenBooksMessagesAndVideos() {
        launch();
        // Maps each shortcut id to the activity the splash screen should start for it.
        Map<String, Class<? extends Activity>> opens = Map.of("BookActivity", MainActivity.class,
                "MessageActivity", MessageFragmentMain.class, "VideoActivity", VideoCampus.class);
        List<ShortcutInfo> shortcuts = app().getSystemService(ShortcutManager.class).getDynamicShortcuts();
        Set<String> ids = new HashSet<>();
        for (ShortcutInfo shortcut : shortcuts) {
            ids.add(shortcut.getId());
            Intent[] intents = shortcut.getIntents();
            // With the dashboard as the first intent, it sits beneath the target screen on the
            // back stack.
            assertEquals(DashboardTabs.class.getName(), intents[0].getComponent().getClassName());
            SplashActivity splash = start(SplashActivity.class, intents[intents.length - 1]);
            started(splash, opens.get(shortcut.getId()));
        }
        // Comparing the sets fails on any missing shortcut and on any unexpected extra one.
        assertEquals(opens.keySet(), ids);
    }
}

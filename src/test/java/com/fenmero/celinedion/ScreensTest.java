/*
 * Robolectric tests of moving between screens: the launcher's button, the player's menu item2 and
 * its Up arrow each start the expected activity, read from the intent each one starts. The about
 * screen is then built from that intent to check that it shows the app name. After each test the
 * static player is cleared, since two tests open the player screen.
 */
package com.fenmero.celinedion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.app.ActionBar;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @After
    public void stopPolling() {
        // Clears the player's static field so a track from one test does not carry into another
        // test class.
        Main2Activity.mp1 = null;
    }

    @Test
    public void launcherButtonOpensThePlayer() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.button).performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(Main2Activity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void playerMenuItem2OpensTheAboutScreen() {
        Main2Activity player = Robolectric.buildActivity(Main2Activity.class).setup().get();
        shadowOf(player).clickMenuItem(R.id.item2);
        Intent started = shadowOf(player).getNextStartedActivity();
        assertEquals(Main3Activity.class.getName(), started.getComponent().getClassName());
        Main3Activity about = Robolectric.buildActivity(Main3Activity.class, started).setup().get();
        ViewGroup content = about.findViewById(android.R.id.content);
        // The about screen's content holds a TextView as its first child, whose text must equal
        // the app_name string.
        assertEquals(about.getString(R.string.app_name),
                ((TextView) content.getChildAt(0)).getText().toString());
    }

    @Test
    public void upOnThePlayerGoesHomeWithClearTop() {
        Main2Activity player = Robolectric.buildActivity(Main2Activity.class).setup().get();
        // Up must be shown before its press is handled; the intent it starts carries
        // FLAG_ACTIVITY_CLEAR_TOP, so going home drops the screens above it.
        assertTrue((player.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        shadowOf(player).clickMenuItem(android.R.id.home);
        Intent started = shadowOf(player).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }
}

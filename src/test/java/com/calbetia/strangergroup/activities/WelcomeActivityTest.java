package com.calbetia.strangergroup.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.calbetia.strangergroup.R;
import com.calbetia.strangergroup.utils.PrefManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private Activity launch(Intent intent) {
        return Robolectric.buildActivity(WelcomeActivity.class, intent).setup().get();
    }

    @Test
    public void firstLaunchShowsWelcomeThenLaterLaunchesGoStraightToCategories() {
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(WelcomeActivity.class.getName(), launcher.getComponent().getClassName());

        Activity welcome = launch(launcher);
        assertNull(shadowOf(welcome).getNextStartedActivity());
        welcome.findViewById(R.id.btn_got_it).performClick();
        assertFalse(new PrefManager(context).isFirstTimeLaunch());
        assertEquals(MainActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
        assertTrue(welcome.isFinishing());

        Activity again = launch(launcher);
        assertNull(again.findViewById(R.id.btn_got_it));
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void openedFromCreateGroupItsButtonOnlyCloses() {
        new PrefManager(context).setFirstTimeLaunch(false);
        CreateGroup form = Robolectric.buildActivity(CreateGroup.class).setup().get();
        form.findViewById(R.id.btn_what).performClick();

        Activity welcome = launch(shadowOf(form).getNextStartedActivity());
        assertNotNull(welcome.findViewById(R.id.btn_got_it));
        welcome.findViewById(R.id.btn_got_it).performClick();
        assertNull(shadowOf(welcome).getNextStartedActivity());
        assertTrue(welcome.isFinishing());
    }
}

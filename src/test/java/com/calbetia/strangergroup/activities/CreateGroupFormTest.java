package com.calbetia.strangergroup.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.calbetia.strangergroup.R;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CreateGroupFormTest {

    /** The form and its copy in the second package, which share the same faults. */
    private static final List<Class<? extends Activity>> FORMS = Arrays.asList(CreateGroup.class,
            com.cyvatia.publicgroup.activities.CreateGroup.class);

    @Test
    public void eachBadFieldGetsItsErrorInOrderAndNothingIsSent() {
        CreateGroup form = Robolectric.buildActivity(CreateGroup.class).setup().get();
        EditText name = form.findViewById(R.id.edtGroupName);
        EditText link = form.findViewById(R.id.edtGroupUrl);

        form.findViewById(R.id.btnCreate).performClick();
        assertEquals(form.getString(R.string.error_empty_group_name), name.getError().toString());
        assertNull(link.getError());

        name.setText("Hikers");
        name.setError(null);
        form.findViewById(R.id.btnCreate).performClick();
        assertEquals(form.getString(R.string.error_empty_group_url), link.getError().toString());
        assertNull(name.getError());

        for (String bad : new String[]{"https://example.com/join/abc", "chat.whatsapp.com/abc"}) {
            link.setText(bad);
            link.setError(null);
            form.findViewById(R.id.btnCreate).performClick();
            assertEquals(bad, form.getString(R.string.error_not_valid_url), link.getError().toString());
        }
        // With the spinner still empty, a click that passed the checks would say so in a toast.
        assertNotEquals(form.getString(R.string.error_no_category), ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
    }

    @Test
    public void goodInputBeforeTheCategoriesLoadSendsNothingAndSaysWhy() {
        // No groups server runs for this test, so the spinner stays empty.
        for (Class<? extends Activity> screen : FORMS) {
            Activity form = Robolectric.buildActivity(screen).setup().get();
            ((EditText) form.findViewById(R.id.edtGroupName)).setText("Hikers");
            ((EditText) form.findViewById(R.id.edtGroupUrl)).setText("https://chat.whatsapp.com/Hikers01");
            form.findViewById(R.id.btnCreate).performClick();
            assertEquals(form.getString(R.string.error_no_category), ShadowToast.getTextOfLatestToast());
            assertFalse(form.isFinishing());
        }
    }

    @Test
    public void sharedTextPutsItsChatLinkInTheLinkField() {
        Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, "See https://example.com/a and\njoin https://chat.whatsapp.com/AbC123 today");
        for (Class<? extends Activity> screen : FORMS) {
            Activity form = Robolectric.buildActivity(screen, share).setup().get();
            assertEquals("https://chat.whatsapp.com/AbC123", ((EditText) form.findViewById(R.id.edtGroupUrl)).getText().toString());
        }
    }
}

package com.calbetia.strangergroup.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.EditText;

import com.calbetia.strangergroup.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CreateGroupFormTest {

    @Test
    public void eachBadFieldGetsItsErrorInOrderAndNothingIsSent() {
        CreateGroup form = Robolectric.buildActivity(CreateGroup.class).setup().get();
        EditText name = form.findViewById(R.id.edtGroupName);
        EditText link = form.findViewById(R.id.edtGroupUrl);

        // With the spinner still empty, a send would fail on its null category: a click that
        // passes shows nothing was sent.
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
        assertFalse(form.isFinishing());
    }

    @Test
    public void sharedTextPutsItsChatLinkInTheLinkField() {
        Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, "See https://example.com/a and\njoin https://chat.whatsapp.com/AbC123 today");
        CreateGroup form = Robolectric.buildActivity(CreateGroup.class, share).setup().get();
        assertEquals("https://chat.whatsapp.com/AbC123", ((EditText) form.findViewById(R.id.edtGroupUrl)).getText().toString());
    }
}

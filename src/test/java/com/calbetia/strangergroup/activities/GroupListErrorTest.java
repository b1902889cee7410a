package com.calbetia.strangergroup.activities;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.calbetia.strangergroup.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GroupListErrorTest {

    @Test
    public void failedRequestShowsTheErrorAndCloses() throws Exception {
        // No groups server is running for this test.
        Intent intent = new Intent().putExtra(GroupList.ARG_CAT_ID, 1).putExtra(GroupList.ARG_CAT_NAME, "Friends")
                .putExtra(GroupList.ARG_CAT_IMAGE_NAME, "friends.png");
        final GroupList groups = Robolectric.buildActivity(GroupList.class, intent).setup().get();
        Waiting.until(groups::isFinishing);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.loading_error_occured),
                ShadowToast.getTextOfLatestToast());
    }
}

package com.calbetia.strangergroup.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.calbetia.strangergroup.R;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GroupListErrorTest {

    private static Intent friends() {
        return new Intent().putExtra(GroupList.ARG_CAT_ID, 1).putExtra(GroupList.ARG_CAT_NAME, "Friends")
                .putExtra(GroupList.ARG_CAT_IMAGE_NAME, "friends.png");
    }

    @Test
    public void failedRequestShowsTheErrorAndCloses() throws Exception {
        // No groups server is running for this test.
        final GroupList groups = Robolectric.buildActivity(GroupList.class, friends()).setup().get();
        Waiting.until(groups::isFinishing);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.loading_error_occured),
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aGroupWithoutItsLinkShowsTheErrorAndNoList() throws Exception {
        final byte[] body = ("[{\"_id\":1,\"name\":\"Night Owls\"},"
                + "{\"_id\":2,\"name\":\"Board Games\",\"link\":\"https://chat.whatsapp.com/BoardGames02\"}]")
                .getBytes(StandardCharsets.UTF_8);
        HttpServer server = HttpServer.create(new InetSocketAddress(3003), 0);
        server.createContext("/Groups", exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        try {
            for (Class<? extends Activity> screen : Arrays.asList(GroupList.class,
                    com.cyvatia.publicgroup.activities.GroupList.class)) {
                ShadowToast.reset();
                Activity groups = Robolectric.buildActivity(screen, friends()).setup().get();
                Waiting.until(() -> ShadowToast.getLatestToast() != null);
                assertEquals(groups.getString(R.string.loading_error_occured), ShadowToast.getTextOfLatestToast());
                assertNull(((ListView) groups.findViewById(R.id.listview_group)).getAdapter());
            }
        } finally {
            server.stop(0);
        }
    }
}

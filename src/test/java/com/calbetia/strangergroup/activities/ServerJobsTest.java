package com.calbetia.strangergroup.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.calbetia.strangergroup.R;
import com.calbetia.strangergroup.requestCaller.WebRequestCaller;
import com.calbetia.strangergroup.utils.AppConfig;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The jobs that talk to the groups server, against the stand-in in stubs/.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerJobsTest {

    private static Process server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = Waiting.startServer();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.destroy();
        server.waitFor();
    }

    private static Intent groupList(int catId, String catName, String imageName) {
        return new Intent().putExtra(GroupList.ARG_CAT_ID, catId).putExtra(GroupList.ARG_CAT_NAME, catName)
                .putExtra(GroupList.ARG_CAT_IMAGE_NAME, imageName);
    }

    private static Intent clickRow(Activity activity, int listId, int position) throws Exception {
        final ListView list = activity.findViewById(listId);
        Waiting.until(() -> list.getAdapter() != null);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void categoriesAreListedAndOneOpensItsGroups() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent opened = clickRow(main, R.id.listview_category, 1);
        ListView list = main.findViewById(R.id.listview_category);
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("Friends", list.getAdapter().getItem(0).toString());

        assertEquals(GroupList.class.getName(), opened.getComponent().getClassName());
        assertEquals(2, opened.getIntExtra(GroupList.ARG_CAT_ID, 0));
        assertEquals("Travel", opened.getStringExtra(GroupList.ARG_CAT_NAME));
        assertEquals("travel.png", opened.getStringExtra(GroupList.ARG_CAT_IMAGE_NAME));

        main.findViewById(R.id.btn_add_group).performClick();
        assertEquals(CreateGroup.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void groupListShowsTheGroupsAndOpensOne() throws Exception {
        GroupList groups = Robolectric.buildActivity(GroupList.class, groupList(1, "Friends", "friends.png")).setup().get();
        Intent opened = clickRow(groups, R.id.listview_group, 1);
        ListView list = groups.findViewById(R.id.listview_group);
        assertEquals("Friends", groups.getTitle().toString());
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Night Owls", list.getAdapter().getItem(0));

        assertEquals(ConnectGroup.class.getName(), opened.getComponent().getClassName());
        assertEquals("Board Games", opened.getStringExtra(ConnectGroup.ARG_GROUP_NAME));
        assertEquals("https://chat.whatsapp.com/BoardGames02", opened.getStringExtra(ConnectGroup.ARG_GROUP_URL));
        assertEquals("friends.png", opened.getStringExtra(ConnectGroup.ARG_GROUP_IMAGE_URL));
    }

    @Test
    public void connectGroupShowsTheGroupAndHandsOnItsLink() throws Exception {
        Intent intent = new Intent().putExtra(ConnectGroup.ARG_GROUP_NAME, "Backpackers")
                .putExtra(ConnectGroup.ARG_GROUP_URL, "https://chat.whatsapp.com/Backpackers03")
                .putExtra(ConnectGroup.ARG_GROUP_IMAGE_URL, "travel.png");
        ConnectGroup connect = Robolectric.buildActivity(ConnectGroup.class, intent).setup().get();
        assertEquals("Backpackers", ((TextView) connect.findViewById(R.id.connect_tvGroupName)).getText().toString());
        final ImageView image = connect.findViewById(R.id.groupImage);
        Waiting.until(() -> image.getDrawable() instanceof GlideDrawable);

        connect.findViewById(R.id.btn_connect_group).performClick();
        Intent view = shadowOf(connect).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://chat.whatsapp.com/Backpackers03", view.getDataString());
    }

    @Test
    public void createdGroupIsPostedAndThenListedInItsCategory() throws Exception {
        final CreateGroup form = Robolectric.buildActivity(CreateGroup.class).setup().get();
        final Spinner spinner = form.findViewById(R.id.spinnerSelectCategory);
        Waiting.until(() -> spinner.getCount() == 3);
        spinner.setSelection(2);
        ((EditText) form.findViewById(R.id.edtGroupName)).setText("Chemistry Club");
        ((EditText) form.findViewById(R.id.edtGroupUrl)).setText("https://chat.whatsapp.com/Chem05");
        form.findViewById(R.id.btnCreate).performClick();
        Waiting.until(form::isFinishing);
        assertEquals("Group Created Successfully", ShadowToast.getTextOfLatestToast());

        GroupList groups = Robolectric.buildActivity(GroupList.class, groupList(3, "Study", "study.png")).setup().get();
        final ListView list = groups.findViewById(R.id.listview_group);
        Waiting.until(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Chemistry Club", list.getAdapter().getItem(1));
    }

    @Test
    public void anErrorStatusGoesToTheErrorCallback() throws Exception {
        final String[] answer = new String[2];
        new WebRequestCaller(AppConfig.MAIN_URL, 0, 0) {
            @Override
            public void onWebResponse(String response) {
                answer[0] = response;
            }

            @Override
            public void onWebErrorResponse(String response) {
                answer[1] = response;
            }
        }.execute();
        Waiting.until(() -> answer[0] != null || answer[1] != null);
        assertEquals("HTTP 400", answer[1]);
    }
}

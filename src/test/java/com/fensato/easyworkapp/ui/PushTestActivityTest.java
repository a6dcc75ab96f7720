/*
 * Starts PushTestActivity with a JSON payload in the JMessageExtra extra. It checks that the first
 * view of the content area shows the title, content and extras in one line.
 */
package com.fensato.easyworkapp.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.fensato.easyworkapp.app.MainApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class)
public class PushTestActivityTest {
    @Test
    public void openedNotificationShowsItsText() {
        // The payload has n_title, n_content and an n_extras object. The extras appear in the
        // shown text as compact JSON.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PushTestActivity.class)
                .putExtra("JMessageExtra", "{\"n_title\":\"Notice\",\"n_content\":\"Meeting at 3\",\"n_extras\":{\"type\":\"1\"}}");
        PushTestActivity activity = Robolectric.buildActivity(PushTestActivity.class, intent).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertEquals("Title : Notice  Content : Meeting at 3  extras: {\"type\":\"1\"}",
                ((TextView) content.getChildAt(0)).getText().toString());
    }
}

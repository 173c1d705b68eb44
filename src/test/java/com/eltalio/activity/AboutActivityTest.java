/*
 * Starts AboutActivity under Robolectric and checks the text of its title view. It then taps the
 * left title-bar button and expects the screen to be finishing.
 */
package com.eltalio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @Test
    public void showsTheTitleAndGoesBack() {
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("Acme简介", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        activity.findViewById(R.id.btn_left).performClick();
        assertTrue(activity.isFinishing());
    }
}

package com.privetor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Reporting a listing: the reasons, the submit, the confirmation. */
@RunWith(RobolectricTestRunner.class)
public class TipActivityTest {

    @Test
    public void confirmationShowsAndDoneCloses() {
        SubmitResultActivity activity = Robolectric.buildActivity(SubmitResultActivity.class).setup().get();
        assertEquals("提交成功", ((TextView) activity.findViewById(R.id.result)).getText().toString());
        assertEquals("车源举报", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        activity.findViewById(com.eltalio.activity.R.id.tv_pay).performClick();
        assertTrue(activity.isFinishing());
    }
}

/*
 * Tests a four-page guide screen whose dot indicator follows the pager, whose back key is consumed
 * without closing it, and whose last page hides the dots and shows a welcome text containing the
 * privacy policy title. With no user logged in, the enter button only finishes with RESULT_OK.
 * With a logged-in user it also clears the stored username and opens FlashLoginActivity.
 */
package com.ralrevel.toc.module.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.eltalio.activity.R;
import com.ralrevel.toc.module.login.FlashLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import support.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class IndexActivityTest {

    /**
     * Reads the drawable resource id a dot's background was created from, through the Robolectric
     * shadow, so focused and unfocused dots can be compared by resource.
     */
    private static int dot(LinearLayout indicator, int i) {
        return shadowOf(indicator.getChildAt(i).getBackground()).getCreatedFromResId();
    }

    @Test
    public void guideDotsFollowThePagesBackIsSwallowedAndEnterReturnsOk() {
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.view_pager);
        LinearLayout indicator = activity.findViewById(R.id.ll_indicator);
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(4, indicator.getChildCount());
        assertEquals(R.drawable.index_focused, dot(indicator, 0));
        assertEquals(R.drawable.index_unfocused, dot(indicator, 1));

        // The dots are asserted without idling the looper, so they must be updated within
        // setCurrentItem.
        pager.setCurrentItem(2);
        assertEquals(R.drawable.index_unfocused, dot(indicator, 0));
        assertEquals(R.drawable.index_focused, dot(indicator, 2));
        // onKeyDown returning true means the back key was consumed; isFinishing staying false
        // shows it did not close the guide.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(activity.isFinishing());

        // Index 3 is the last of the four pages, the only one where the dots are hidden.
        pager.setCurrentItem(3);
        assertEquals(View.GONE, indicator.getVisibility());
        assertTrue(((android.widget.TextView) activity.findViewById(R.id.tv_wel_text)).getText().toString().contains("《隐私政策》"));
        activity.findViewById(R.id.tv_go_main).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
        // This test never calls logIn, so entering starts no other screen.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Leaving the last page shows the dots again.
        pager.setCurrentItem(1);
        assertEquals(View.VISIBLE, indicator.getVisibility());
    }

    @Test
    public void enterSignsALoggedInUserOutAndOpensLogin() {
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        // The login happens after the activity is built, so the enter button must read the login
        // state at click time.
        TestSupport.logIn();
        ((ViewPager) activity.findViewById(R.id.view_pager)).setCurrentItem(3);
        activity.findViewById(R.id.tv_go_main).performClick();
        // The default is also empty, so this passes whether the username key was removed or
        // overwritten.
        assertEquals("", PreferenceManager.getDefaultSharedPreferences(activity).getString("username", ""));
        assertEquals(FlashLoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}

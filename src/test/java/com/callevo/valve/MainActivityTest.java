/*
 * Starts MainActivity with the agreement not yet accepted and checks its dialog: the dialog shows,
 * and its message and three buttons each have a width and fit inside the window. The agree button
 * then records acceptance through SharedPreferencesHelper and closes the dialog, after which the
 * Mine tab switches the pager.
 */
package com.callevo.valve;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.callevo.valve.utlis.SharedPreferencesHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class MainActivityTest extends AppTestCase {

    @Test
    public void startShowsAgreementAndAgreeingLetsTabsSwitch() {
        MainActivity activity = start(MainActivity.class);
        Dialog agreement = ShadowDialog.getLatestDialog();
        assertTrue(agreement.isShowing());
        View window = agreement.getWindow().getDecorView();
        // Each view's left edge from getLocationInWindow plus its width must not pass the decor
        // view's width; for example, a 200 px button at x 900 in a 1080 px window would end at
        // 1100 and fail.
        for (int id : new int[]{R.id.tvMsg, R.id.btn_neg, R.id.btn_pos, R.id.btn_exit}) {
            View view = agreement.findViewById(id);
            int[] at = new int[2];
            view.getLocationInWindow(at);
            assertTrue(view.getWidth() > 0 && at[0] + view.getWidth() <= window.getWidth());
        }

        // Agreeing must both persist acceptance and dismiss the dialog before the tabs are tried.
        click(agreement.findViewById(R.id.btn_pos));
        assertTrue(SharedPreferencesHelper.isAgreementAccepted());
        assertFalse(agreement.isShowing());

        ViewPager pager = activity.findViewById(R.id.id_vp_fragment);
        click(activity.findViewById(R.id.id_ll_mine));
        // The Mine tab is page index 3 of the fragment pager.
        assertEquals(3, pager.getCurrentItem());
    }
}

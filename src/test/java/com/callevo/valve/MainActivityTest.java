package com.callevo.valve;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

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

        click(agreement.findViewById(R.id.btn_pos));
        assertTrue(SharedPreferencesHelper.getRegistrationID());
        assertFalse(agreement.isShowing());

        ViewPager pager = activity.findViewById(R.id.id_vp_fragment);
        click(activity.findViewById(R.id.id_ll_mine));
        assertEquals(3, pager.getCurrentItem());
    }
}

/*
 * Robolectric tests for two screens. The subscription screen is tried first with a payment that
 * does not go through, then with a completed purchase of the monthly product. On the settings
 * screen, the first checkbox flips the static AppConfig.backToHomeOnFinish flag. Both tests build
 * the real activity and reach views by position under the content root, so they depend on layout
 * order: the subscribe button is the second child of the first child, and the checkbox is the
 * first child.
 */
package com.ss.camera;

import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;

import com.base.common.util.AppConfig;
import com.ss.camera.billing.PrimeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PrimeSettingTest {

    @Test
    public void primeUnpaidThenPaid() {
        PrimeActivity a = Robolectric.buildActivity(PrimeActivity.class).setup().get();
        ViewGroup root = (ViewGroup) a.findViewById(android.R.id.content);
        // Lookup by position: index 1 of the root's first child. Reordering that layout breaks
        // this cast.
        Button subscribe = (Button) ((ViewGroup) root.getChildAt(0)).getChildAt(1);
        assertEquals("Subscribe monthly", subscribe.getText().toString());
        // The click alone is expected not to complete a payment. The failure toast appears, the
        // preference stays false and the screen stays open.
        subscribe.performClick();
        assertEquals("Not subscribed: the payment did not go through", ShadowToast.getTextOfLatestToast());
        assertFalse(PreferenceManager.getDefaultSharedPreferences(a).getBoolean("is_prime_month", false));
        assertFalse(a.isFinishing());

        // onPurchased is called directly as the purchase callback. The looper is then idled so any
        // work it posted to the main thread has run before the checks.
        a.onPurchased("prime_month");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(PreferenceManager.getDefaultSharedPreferences(a).getBoolean("is_prime_month", false));
        // Relies on the sent helper in MainActivityTest to find an update_status broadcast sent by
        // this activity.
        assertTrue(MainActivityTest.sent(a, "update_status"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void settingTogglesBackToHome() {
        // The flag is static and shared by every test in the JVM, so it is saved here and restored
        // in finally even when an assertion fails.
        boolean saved = AppConfig.backToHomeOnFinish;
        try {
            SettingActivity a = Robolectric.buildActivity(SettingActivity.class).setup().get();
            CheckBox box = (CheckBox) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
            // The checkbox starts from the current flag value. Each click flips the flag, so two
            // clicks return it to where it began.
            assertEquals(saved, box.isChecked());
            box.performClick();
            assertEquals(!saved, AppConfig.backToHomeOnFinish);
            box.performClick();
            assertEquals(saved, AppConfig.backToHomeOnFinish);
        } finally {
            AppConfig.backToHomeOnFinish = saved;
        }
    }
}

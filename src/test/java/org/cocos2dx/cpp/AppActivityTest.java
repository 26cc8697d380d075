/*
 * Robolectric test that starts AppActivity the way the launcher would and checks that it registers
 * with AppUtils and shows the privacy dialog. It then clicks one answer and confirms that refusing
 * finishes the activity while agreeing dismisses the dialog and keeps the activity alive.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    /**
     * which is an AlertDialog button constant such as BUTTON_POSITIVE; returns the dialog after
     * the main looper has run the work the click queued.
     */
    private AlertDialog launchAndAnswer(int which) {
        // Starts the app as Android does, through the launcher entry of the manifest.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("org.cocos2dx.cpp");
        // Fails if the manifest's launcher entry points at another activity.
        assertEquals(AppActivity.class.getName(), launch.getComponent().getClassName());
        AppActivity activity = Robolectric.buildActivity(AppActivity.class, launch).setup().get();
        assertSame(activity, AppUtils.getCurActivity());
        // The cast assumes the most recent dialog is the AlertDialog opened by showPrivacyDialog
        // during onCreate.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(which).performClick();
        // Click handling may post to the main looper; idling runs it so that the callers'
        // assertions see the result.
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void launchRegistersAndAsksForAgreement() {
        launchAndAnswer(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(AppUtils.getCurActivity().isFinishing());

        // Each call builds a fresh activity, so the first one finishing does not affect this
        // launch, and getCurActivity now refers to the new one.
        AlertDialog dialog = launchAndAnswer(AlertDialog.BUTTON_POSITIVE);
        assertFalse(dialog.isShowing());
        assertFalse(AppUtils.getCurActivity().isFinishing());
    }
}

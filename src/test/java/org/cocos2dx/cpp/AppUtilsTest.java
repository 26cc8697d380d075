/*
 * Robolectric tests for AppUtils against a plain Activity. Each dialog test shows a dialog, clicks
 * one button and counts how often each Runnable ran. A finishing activity must get no dialog.
 * Toasts sent from a background thread must appear only while an activity is registered. The
 * counters are shared across calls within a test, so later assertions include earlier clicks.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {
    private Activity activity;
    /**
     * Count runs of each answer's Runnable; they are never reset inside a test, so the expected
     * values are cumulative.
     */
    private final AtomicInteger positive = new AtomicInteger();
    private final AtomicInteger negative = new AtomicInteger();
    private final Runnable positiveRunnable = new Runnable() {
        @Override
        public void run() {
            positive.incrementAndGet();
        }
    };
    private final Runnable negativeRunnable = new Runnable() {
        @Override
        public void run() {
            negative.incrementAndGet();
        }
    };

    @Before
    public void setUp() {
        // A plain Activity, not AppActivity, so no privacy dialog opens on creation and the latest
        // dialog is always the one the test requested.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Fetches the most recently shown dialog and checks that it is visible with the expected
     * title, which tells the privacy and info dialogs apart.
     */
    private AlertDialog shownDialog(String title) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(title, shadowOf(dialog).getTitle().toString());
        return dialog;
    }

    private void click(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        // Runs anything the click posted to the main looper before the counters are read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void privacyDialogRunsOnlyTheChosenAnswer() {
        AppUtils.showPrivacyDialog(activity, positiveRunnable, negativeRunnable);
        AlertDialog dialog = shownDialog("隐私协议");
        click(dialog, AlertDialog.BUTTON_POSITIVE);
        assertEquals(1, positive.get());
        assertEquals(0, negative.get());
        // The positive answer dismisses the dialog as well as running its Runnable.
        assertFalse(dialog.isShowing());

        AppUtils.showPrivacyDialog(activity, positiveRunnable, negativeRunnable);
        click(shownDialog("隐私协议"), AlertDialog.BUTTON_NEGATIVE);
        assertEquals(1, positive.get());
        assertEquals(1, negative.get());

        // Back answers neither way.
        AppUtils.showPrivacyDialog(activity, positiveRunnable, negativeRunnable);
        dialog = shownDialog("隐私协议");
        // cancel() dismisses the dialog without a button click, the same path the Back key takes.
        dialog.cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertEquals(1, positive.get());
        assertEquals(1, negative.get());
    }

    @Test
    public void infoDialogButtonsRunTheirOwnRunnable() {
        AppUtils.showInfoDialog(activity, positiveRunnable, negativeRunnable);
        click(shownDialog("关于"), AlertDialog.BUTTON_POSITIVE);
        assertEquals(1, positive.get());
        assertEquals(0, negative.get());

        AppUtils.showInfoDialog(activity, positiveRunnable, negativeRunnable);
        click(shownDialog("关于"), AlertDialog.BUTTON_NEGATIVE);
        assertEquals(1, positive.get());
        assertEquals(1, negative.get());
    }

    @Test
    public void dialogForFinishingActivityIsNotShown() {
        // finish() makes isFinishing() true before the dialog is requested.
        activity.finish();
        AppUtils.showInfoDialog(activity, positiveRunnable, negativeRunnable);
        // Null means no dialog was recorded as shown during this test.
        assertNull(ShadowDialog.getLatestDialog());
    }

    /**
     * Calls showToast off the main thread; join waits for that call to return, and idle then runs
     * whatever it posted to the main looper, so the toast is visible afterwards.
     */
    private void toastFromOtherThread(String message) throws InterruptedException {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                AppUtils.showToast(message);
            }
        });
        thread.start();
        thread.join();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void toastFromAnyThreadShowsOnRegisteredActivityOnly() throws InterruptedException {
        AppUtils.updateActivity(activity);
        toastFromOtherThread("hello");
        assertEquals("hello", ShadowToast.getTextOfLatestToast());

        // On the test thread, so that anything thrown fails the test.
        AppUtils.updateActivity(null);
        AppUtils.showToast("dropped");
        shadowOf(Looper.getMainLooper()).idle();
        // The count stays at one from the first toast, which shows the second message was dropped
        // while no activity was registered.
        assertEquals(1, ShadowToast.shownToastCount());
    }
}

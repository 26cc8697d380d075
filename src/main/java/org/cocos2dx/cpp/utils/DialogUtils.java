/*
 * Shows a dialog only when it is tied to an Activity that is still alive.
 */
package org.cocos2dx.cpp.utils;

import android.app.Activity;
import android.app.Dialog;

public class DialogUtils {
    /**
     * Returns nothing, so callers cannot tell whether the dialog appeared; check isShowing
     * afterwards if that matters.
     */
    public static void showSelf(Dialog dialog) {
        Activity owner = dialog.getOwnerActivity();
        // Android refuses a window for an Activity that is finishing, so such a dialog, or one with
        // no owner to show it on, stays unshown.
        if (null == owner || owner.isFinishing()) {
            return;
        }
        dialog.show();
    }
}

/*
 * Registers the activity with AppUtils as soon as it is created, then asks for privacy agreement
 * through a dialog whose two answers are passed as Runnables.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.os.Bundle;

public class AppActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tests expect AppUtils.getCurActivity() to return this activity once setup completes.
        AppUtils.updateActivity(this);
        // Agreeing only closes the dialog; refusing closes the app.
        AppUtils.showPrivacyDialog(this, new Runnable() {
            @Override
            public void run() {
            }
        }, new Runnable() {
            @Override
            public void run() {
                finish();
            }
        });
    }
}

package com.velbenix.app.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.velbenix.app.R;

/**
 * Opens and closes when invoked for deep links
 */
public class DeepLinkActivity extends Activity {

    /**
     * False until the first onResume. A later resume means this instance came back from the
     * background.
     */
    boolean resumedOnce = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.blank);
        finish();
    }

    @Override
    public void onNewIntent(Intent newIntent) {
        super.onNewIntent(newIntent);
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        if(resumedOnce) {
            // Activity was created some time in the past and is being restored
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                finishAndRemoveTask();
            } else {
                finish();
            }
        } else {
            resumedOnce = true;
        }
    }
}

/*
 * Base class for StartActivity. It registers a ContextAvailableListener when constructed, injects
 * the activity through the generated component at most once, and closes the activity on back
 * press.
 */
package com.ralsavia.issave.storysaver.photovideo.downloader.presentation.activities;

import component.ActivityInjector;

import injector.ContextAvailableListener;

public abstract class Hilt_StartActivity extends BaseActivity {

    private boolean injected = false;

    public Hilt_StartActivity() {
        addOnContextAvailableListener(new ContextAvailableListener(this, 18));
    }

    // Injects dependencies only once, through the generated component.
    @Override
    public final void inject() {
        if (!this.injected) {
            // The flag is set first, so a second call never injects again.
            this.injected = true;

            ((ActivityInjector) generatedComponent()).injectStartActivity((StartActivity) this);
        }
    }

    @Override
    public void handleBackPressed() {
        // Back press closes this activity with finish().
        finish();
    }
}

/*
 * Base class for InfoDetailsActivity. It registers a ContextAvailableListener in its constructor,
 * injects the activity through the generated component at most once, and finishes the activity on
 * back press.
 */
package com.ralsavia.issave.storysaver.photovideo.downloader.presentation.activities;

import component.ActivityInjector;

import injector.ContextAvailableListener;

public abstract class Hilt_InfoDetailsActivity extends BaseActivity {

    private boolean injected = false;

    public Hilt_InfoDetailsActivity() {
        addOnContextAvailableListener(new ContextAvailableListener(this, 7));
    }

    // Injects dependencies only once, through the generated component.
    @Override
    public final void inject() {
        if (!this.injected) {
            // The flag is set before the component call, so a repeat or reentrant call to inject
            // does nothing.
            injected = true;
            ((ActivityInjector) generatedComponent()).injectInfoDetailsActivity((InfoDetailsActivity) this);
        }
    }

    @Override
    public void handleBackPressed() {
        finish();
    }
}

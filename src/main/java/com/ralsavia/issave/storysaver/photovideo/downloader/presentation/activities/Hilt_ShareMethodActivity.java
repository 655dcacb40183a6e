/*
 * Base class for ShareMethodActivity. It registers a ContextAvailableListener when constructed and
 * injects the activity through the generated component at most once.
 */
package com.ralsavia.issave.storysaver.photovideo.downloader.presentation.activities;

import component.ActivityInjector;

import injector.ContextAvailableListener;

public abstract class Hilt_ShareMethodActivity extends BaseActivity {
    private boolean injected = false;

    public Hilt_ShareMethodActivity() {
        addOnContextAvailableListener(new ContextAvailableListener(this, 15));
    }

    // Injects dependencies only once, through the generated component.
    @Override
    public final void inject() {
        if (!this.injected) {
            // The flag is set before injecting, so later calls skip the component entirely.
            this.injected = true;
            ((ActivityInjector) generatedComponent()).injectShareMethodActivity((ShareMethodActivity) this);
        }
    }
}

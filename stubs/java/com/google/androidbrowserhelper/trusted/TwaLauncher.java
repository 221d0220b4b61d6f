/*
 * Stand-in for androidbrowserhelper's TwaLauncher, which no registry here serves. It does what a
 * launcher does when no browser that supports trusted web activities is installed: it opens the
 * builder's URI as a Custom Tab, an ACTION_VIEW intent with the builder's colours.
 */
package com.google.androidbrowserhelper.trusted;

import android.content.Context;

import androidx.browser.trusted.TrustedWebActivityIntentBuilder;

public class TwaLauncher {

    private final Context context;

    public TwaLauncher(Context context) {
        this.context = context;
    }

    /** splashScreenStrategy is not used: a Custom Tab shows no splash screen. */
    public void launch(TrustedWebActivityIntentBuilder builder, Object splashScreenStrategy, Runnable completionCallback) {
        builder.buildCustomTabsIntent().launchUrl(context, builder.getUri());
        if (completionCallback != null) {
            completionCallback.run();
        }
    }
}

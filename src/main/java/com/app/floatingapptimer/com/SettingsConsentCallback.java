/*
 * Reports the answer to the consent request started from SettingsActivity as a short toast on that
 * activity.
 */
package com.app.floatingapptimer.com;

import android.widget.Toast;

import app.ads.BannerAdLoader;

class SettingsConsentCallback implements BannerAdLoader.ConsentCallback {
    final SettingsActivity settingsActivity;

    SettingsConsentCallback(SettingsActivity settingsActivity) {
        this.settingsActivity = settingsActivity;
    }

    @Override
    public void onConsentGranted() {
        Toast.makeText(settingsActivity, "Consented", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onConsentDenied() {
        Toast.makeText(settingsActivity, "Consented NAAT", Toast.LENGTH_SHORT).show();
    }
}

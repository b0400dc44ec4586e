/*
 * callFingerPrint checks, in order, for a sensor, a secure lock screen and enrolled fingerprints.
 * The first failing check reports to its callback and ends the call. When all pass,
 * onAuthenticationStart fires, then authentication runs with a new CancellationSignal kept in a
 * static field, which cancel() uses later. It works on AppContext's instance.
 */
package com.lordenia.zy.simonhome.utils;

import android.app.KeyguardManager;
import android.content.Context;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;
import androidx.core.os.CancellationSignal;

import com.lordenia.zy.simonhome.AppContext;

/**
 * Unlocking with a fingerprint. The listener first hears why it cannot be used (no sensor, no
 * screen lock, no fingerprint enrolled) or that scanning starts; then the system's results.
 */
public class FingerprintUtil {
    /**
     * Shared by all calls: a new scan replaces the signal, so cancel() reaches only the latest
     * scan.
     */
    private static CancellationSignal cancellationSignal;

    public abstract static class OnCallBackListenr extends FingerprintManagerCompat.AuthenticationCallback {
        public abstract void onSupportFailed();

        public abstract void onInsecurity();

        public abstract void onEnrollFailed();

        public abstract void onAuthenticationStart();
    }

    public static void callFingerPrint(OnCallBackListenr listener) {
        Context context = AppContext.getInstance();
        FingerprintManagerCompat manager = FingerprintManagerCompat.from(context);
        if (!manager.isHardwareDetected()) {
            listener.onSupportFailed();
            return;
        }
        KeyguardManager keyguard = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        if (keyguard == null || !keyguard.isKeyguardSecure()) {
            listener.onInsecurity();
            return;
        }
        if (!manager.hasEnrolledFingerprints()) {
            listener.onEnrollFailed();
            return;
        }
        listener.onAuthenticationStart();
        cancellationSignal = new CancellationSignal();
        // No crypto object and flags 0. Success, failure and error arrive through the listener's
        // AuthenticationCallback methods.
        manager.authenticate(null, 0, cancellationSignal, listener, null);
    }

    /**
     * Stops a running scan.
     */
    public static void cancel() {
        if (cancellationSignal != null) {
            cancellationSignal.cancel();
            // Cleared so that a second cancel() does nothing.
            cancellationSignal = null;
        }
    }
}

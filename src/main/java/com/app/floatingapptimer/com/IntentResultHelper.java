/*
 * Wraps the Activity Result API so a caller gets a plain Intent callback only when the launched
 * activity finishes with RESULT_OK and returns data. Any other result, or OK with no data, is
 * dropped without a callback.
 */
package com.app.floatingapptimer.com;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

public abstract class IntentResultHelper {
    /**
     * A cancelled result, or an OK result with a null intent, never reaches the callback.
     */
    private static void dispatchResult(IntentResultCallback callback, ActivityResult result) {
        int resultCode = result.getResultCode();
        if (resultCode == Activity.RESULT_OK) {
            Intent resultIntent = result.getData();
            if (resultIntent != null) {
                callback.onResult(resultIntent);
            }
        }
    }

    /**
     * Must be called while the activity is being set up, as registerForActivityResult requires.
     * The returned launcher is what starts the activity.
     */
    public static ActivityResultLauncher registerResultLauncher(AppCompatActivity activity, IntentResultCallback callback) {
        return activity.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> IntentResultHelper.dispatchResult(callback, result));
    }

    public interface IntentResultCallback {
        void onResult(Intent data);
    }
}

/*
 * Full-screen dialog that asks for permission to post notifications and, on Android 12 and later,
 * to schedule exact alarms. Each permission has its own ActivityResultLauncher whose callback sets
 * a flag, shows a check icon and calls finishIfGranted, so the dialog closes by itself once both
 * are held. Below Android 12, or when exact alarms are already allowed, alarmGranted starts true
 * and only notifications remain. The close button ends the dialog early and stores the time of the
 * ask.
 */
package app.blocking;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.DialogFragment;

import app.ui.AppPreferences;
import app.ui.binding.NotificationPermissionDialogBinding;

public class NotificationPermissionFragment extends DialogFragment {

    NotificationPermissionDialogBinding binding;
    /**
     * Counts notification denials for this instance; onCreate resets it to 0.
     */
    int denyCount = 0;

    View rootView;

    boolean notificationGranted = false;
    boolean alarmGranted = false;
    boolean hideSkip = false;


    /**
     * onCreate calls requireArguments, which throws when no arguments exist, so this constructor
     * works only when the system restores saved arguments.
     */
    public NotificationPermissionFragment() {
    }

    /**
     * When hideSkip is true, the close button is hidden in onCreateView. It is kept in the
     * arguments, so a fragment that the system recreates keeps it too.
     */
    public NotificationPermissionFragment(boolean hideSkip) {
        this.hideSkip = hideSkip;
        Bundle arguments = new Bundle();
        arguments.putBoolean("hideSkip", hideSkip);
        setArguments(arguments);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideSkip = requireArguments().getBoolean("hideSkip");
        denyCount = 0;
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    /**
     * Registered as a field initializer, so registration happens during construction, before the
     * fragment is created, as registerForActivityResult requires.
     */
    private final ActivityResultLauncher notificationLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(),
                    isGranted -> {
                        if (isGranted) {
                            notificationGranted = true;
                            binding.checkAIcon.setVisibility(View.VISIBLE);
                            finishIfGranted();
                        } else {
                            // Track how many times user has denied
                            denyCount++;

                            // The manual hint appears from the second denial on: the first leaves
                            // denyCount at 1 and shows nothing, the second makes it 2 and reveals
                            // the settings button.
                            if (denyCount > 1) {
                                showDeniedHint();
                            }
                        }
                    });
    private final ActivityResultLauncher alarmLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                    result -> {
                        if (result.getResultCode() == Activity.RESULT_OK) {
                            alarmGranted = true;
                            binding.checkBIcon.setVisibility(View.VISIBLE);
                            finishIfGranted();
                        } else if (result.getResultCode() == Activity.RESULT_CANCELED) {
                            if (hasExactAlarmPermission()) {
                                alarmGranted = true;
                                binding.checkBIcon.setVisibility(View.VISIBLE);
                                finishIfGranted();
                            }
                        }
                    });


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        binding = NotificationPermissionDialogBinding.inflate(inflater);
        rootView = binding.getRoot();
        binding.closeIc.setOnClickListener(this::onClick);
        binding.firstGenericButton.button.setOnClickListener(this::requestNotificationPermission);

        if (hideSkip) {
            binding.closeIc.setVisibility(View.GONE);
        }
        // canScheduleExactAlarms exists from API 31 (S), so older versions skip the check and
        // treat the alarm step as done.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            checkExactAlarm();
        } else {
            alarmGranted = true;
        }

        return rootView;
    }

    private void showDeniedHint() {
        binding.manualViewsLl.setVisibility(View.VISIBLE);
        binding.secondButton.setOnClickListener(this::openAppSettings);
    }

    /**
     * dismiss() is called only once both flags are true. Each grant path calls this method, so
     * whichever grant arrives last triggers it.
     */
    private void finishIfGranted() {
        boolean granted = alarmGranted && notificationGranted;
        if (granted) {
            dismiss();
        }
    }

    private void checkExactAlarm() {
        AlarmManager am = (AlarmManager) getActivity().getSystemService(Context.ALARM_SERVICE);
        if (!am.canScheduleExactAlarms()) {
            // The exact alarm section becomes visible only while that permission is missing.
            binding.blockTitleLayout.setVisibility(View.VISIBLE);
            binding.secondGenericButton.button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM);
                    intent.setData(Uri.parse("package:" + getActivity().getPackageName()));
                    int requestCode = 100;
                    intent.putExtra("requestCode", requestCode);

                    alarmLauncher.launch(intent);
                }
            });
        } else {
            // Already allowed, so finishIfGranted waits only for the notification grant.
            alarmGranted = true;
        }
    }

    private boolean hasExactAlarmPermission() {
        AlarmManager alarmManager = (AlarmManager) getActivity().getSystemService(Context.ALARM_SERVICE);
        return alarmManager.canScheduleExactAlarms();
    }


    private void requestNotificationPermission(View view) {
        notificationLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);
    }

    private void openAppSettings(View view) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri = Uri.fromParts("package", getActivity().getPackageName(), null);
        intent.setData(uri);
        startActivity(intent);
    }

    private void onClick(View view) {
        dismiss();
        // The timestamp is written only on this close path, not when both grants end the dialog.
        AppPreferences.setLongValue(AppPreferences.notificationPermissionAskTimestamp,
                getActivity(), System.currentTimeMillis());
    }
}

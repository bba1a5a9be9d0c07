package app.helpers;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.app.floatingapptimer.com.AllAppsActivity;
import com.app.floatingapptimer.com.R;
import com.app.floatingapptimer.com.WatchAdsRewardActivity;

import app.cards.FeatureAccess;
import app.ui.AppPreferences;
import app.ui.binding.SeriousModeDialogBinding;

/**
 * Builds every dialog from createBaseDialog on the context given here. showDismissableMessage
 * casts this context to Activity, so callers of that method must pass an Activity.
 */
public class DialogHelper {

    Context context;

    public interface StringCallback {
        void onResult(String result);
    }

    public interface MarkerInterface {
    }

    public DialogHelper (Context context) {
        this.context = context;
    }

    /**
     * Shows the serious mode layout. Its OK button and a tap outside both just dismiss it.
     */
    public void showLayoutDialog () {

        final Dialog dialog = createBaseDialog();
        SeriousModeDialogBinding binding = SeriousModeDialogBinding.inflate(LayoutInflater.from(context));
        dialog.setContentView(binding.getRoot());

        binding.okBtn.setOnClickListener(view -> dismissDialogOnClick(dialog, view));
        dialog.show();
    }

    private static void dismissDialogOnClick(Dialog dialog, View view) {

        dialog.dismiss();
    }

    /**
     * Receives the values read from a 24-hour picker, so hour is 0 to 23 and minute is 0 to 59.
     */
    public interface TimeSetListener {
        void onTimeSet(int hour, int minute);
    }

    /**
     * Shows a 24h time picker preset to the given hour and minute.
     *
     * @param changingHour whether to show the changing date notice
     */
    public void showTimePickerDialog (boolean changingHour, int mHour, int mMinute, TimeSetListener
            timeSetListener) {
        final Dialog dialog = createBaseDialog();

        dialog.setContentView(R.layout.time_picker_dialog);

        // The notice view is only made visible here. With changingHour false, its visibility stays
        // as the layout sets it.
        if (changingHour) {
            TextView changingHourTv = dialog.findViewById(R.id.changingDateTv);
            changingHourTv.setVisibility(View.VISIBLE);
        }

        TimePicker timePicker = dialog.findViewById(R.id.timePicker);
        timePicker.setIs24HourView(true);
        // setHour and setMinute exist only from API 23. Older releases have only setCurrentHour
        // and setCurrentMinute.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            timePicker.setHour(mHour);
            timePicker.setMinute(mMinute);
        } else {
            timePicker.setCurrentHour(mHour);
            timePicker.setCurrentMinute(mMinute);
        }

        //handle click on done
        Button doneBtnTv = dialog.findViewById(R.id.doneBtnTv);
        doneBtnTv.setOnClickListener(view -> onTimeDoneClick(timeSetListener, timePicker, dialog, view));

        dialog.show();
    }

    /**
     * When clicking on ok, dismiss the dialog
     * @param dialog
     */
    private static void dismissDialog(Dialog dialog, View view) {

        dialog.dismiss();
    }

    /**
     * Reads the picker through the older getters, which work on every API level. The listener runs
     * before dismiss, and closing by an outside tap never calls it.
     */
    private static void onTimeDoneClick(TimeSetListener timeSetListener, TimePicker timePicker, Dialog dialog, View view) {

        //send the picked time as callback and dismiss the dialog
        int timePickedHour = timePicker.getCurrentHour();
        int timePickedMinute = timePicker.getCurrentMinute();
        timeSetListener.onTimeSet(timePickedHour, timePickedMinute);
        dialog.dismiss();
    }

    /**
     * The base dialog has the features common to all dialogs
     */
    public Dialog createBaseDialog () {
        Dialog dialog = new Dialog(context);
        // requestWindowFeature must run before any setContentView, so callers set their content
        // only after this method returns.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // An outside tap dismisses without running any button handler. Only a dismiss listener,
        // where one is set, sees it.
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.getWindow().setDimAmount(.5f);
        // A transparent window background lets each layout draw its own shape instead of the
        // default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new
                ColorDrawable(context.getResources().getColor(R.color.transparent)));
        return dialog;
    }

    /**
     * Simple messages have the structure of one message and an ok button
     */
    private Dialog createMessageDialog (String message) {
        Dialog dialog = createBaseDialog();

        dialog.setContentView(R.layout.simple_dialog);
        TextView messageTv = dialog.findViewById(R.id.messageTv);
        messageTv.setText(message);
        return dialog;
    }

    public void showPermissionDialog (final Runnable action) {

        final Dialog dialog = createBaseDialog();
        dialog.setContentView(R.layout.permission_dialog);
        Button btn = dialog.findViewById(R.id.btn);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With a null action the button does nothing, and the dialog closes only by an
                // outside tap. The flag is saved after action.run(), so it is not saved if the
                // action throws.
                if (action != null) {
                    //run the action
                    action.run();
                    AppPreferences.setClickedOkChallengeOnboarding(context);
                    //close the dialog
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }

    /**
     * Same flow as showPermissionDialog, with disclaimerText placed into the layout's disclaimer
     * view first.
     */
    public void showPermissionDialogWithDisclaimer (final Runnable action, String disclaimerText) {

        final Dialog dialog = createBaseDialog();
        dialog.setContentView(R.layout.permission_dialog);
        TextView disclaimerTv = dialog.findViewById(R.id.disclaimerTv);
        disclaimerTv.setText(disclaimerText);
        Button btn = dialog.findViewById(R.id.btn);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (action != null) {
                    //run the action
                    action.run();
                    AppPreferences.setClickedOkChallengeOnboarding(context);
                    //close the dialog
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }

    /**
     * Uses the context parameter, not the field, for the toast and both activity starts.
     */
    public void showLongSessionHelp (Context context, FeatureAccess featureAccess) {
        final Dialog dialog = createBaseDialog();
        dialog.setContentView(R.layout.long_session_help_popup);

        LinearLayout sessionBlockLl = dialog.findViewById(R.id.sessionBlockLl);
        sessionBlockLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(context, R.string.select_an_app, Toast.LENGTH_LONG).show();
                Intent intent = new Intent(context, AllAppsActivity.class);
                context.startActivity(intent);
            }
        });

        // A view holds one click listener, so this replaces the one above. Without access this
        // opens the reward screen; with access the app list stays.
        if (!featureAccess.hasAccess()) {
            sessionBlockLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, WatchAdsRewardActivity.class);
                    intent.putExtra(WatchAdsRewardActivity.ADS_BUNDLE_KEY, "blocking");
                    context.startActivity(intent);
                }
            });
        }

        dialog.show();
    }

    public void showFreeBlockExplainDialog () {

        final Dialog dialog = createBaseDialog();
        dialog.setContentView(R.layout.choose_free_block_explain_dialog);

        dialog.findViewById(R.id.okTv).setOnClickListener(view -> dismissDialog(dialog,
                view));

        dialog.show();
    }

    /**
     * Only wires disclaimerTv. Every tap builds and shows a new dialog.
     */
    public void bindHtmlDialog (TextView disclaimerTv, final String htmlString, final String
            htmlSpanned) {

        disclaimerTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Dialog dialog = createBaseDialog();
                dialog.setContentView(R.layout.simple_dialog_two_messages);

                TextView messageTv = dialog.findViewById(R.id.messageTv);
                TextView messageTvB = dialog.findViewById(R.id.messageTvB);

                // The two-argument Html.fromHtml exists only from API 24 and reads htmlString;
                // older releases read htmlSpanned instead. Both text views get the same text.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

                    messageTv.setMovementMethod(LinkMovementMethod.getInstance());
                    messageTv.setText(Html.fromHtml(htmlString, Html.FROM_HTML_MODE_LEGACY));

                    messageTvB.setMovementMethod(LinkMovementMethod.getInstance());
                    messageTvB.setText(Html.fromHtml(htmlString, Html.FROM_HTML_MODE_LEGACY));
                } else {
                    messageTv.setMovementMethod(LinkMovementMethod.getInstance());
                    messageTv.setText(Html.fromHtml(htmlSpanned));

                    messageTvB.setMovementMethod(LinkMovementMethod.getInstance());
                    messageTvB.setText(Html.fromHtml(htmlSpanned));
                }
                // Tapping the first message also closes the dialog.
                messageTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    dialog.dismiss();
                    }
                });

                dialog.findViewById(R.id.okTv).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
    }

    /**
     * Show a simple message in a modal dialog with ok button
     *
     * @param message
     * @param clickListener
     */
    public void showDismissableMessage (String message, final View.OnClickListener clickListener) {

        final Dialog dialog = createMessageDialog(message);

        Button messageTv = dialog.findViewById(R.id.okTv);
        messageTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                dialog.setOnDismissListener(null);
                dialog.dismiss();
                clickListener.onClick(null);
            }
        });

        // Every dismissal, including an outside tap, runs clickListener with a null view. An OK
        // tap clears this listener first and runs it directly, so it runs once per dialog.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {

                clickListener.onClick(null);
                //the callback has no sense but it is to use to run the actual logic in the caller
            }
        });
        //show the dialog
        if (!((Activity)context).isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Show a simple message in a modal dialog with ok button
     *
     * @param message
     * @param clickListener
     */
    public void showMessage (String message, final View.OnClickListener clickListener) {

        final Dialog dialog = createMessageDialog(message);

        Button messageTv = dialog.findViewById(R.id.okTv);
        messageTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                dialog.dismiss();
                clickListener.onClick(null);
                //the callback has no sense but it is to use to run the actual logic in the caller
            }
        });

        //show the dialog
        dialog.show();
    }

    /**
     * Show a simple message in a modal dialog with yes and no buttons
     *
     * @param message
     * @param yesClickListener
     * @param noClickListener
     */
    public void showYesNoDialog (String message, final View.OnClickListener yesClickListener,
                                 final View.OnClickListener noClickListener) {

        // okTv becomes Yes and the hidden cancelTv is shown as No. An outside tap calls neither
        // listener, and each listener must be non-null for its button.
        final Dialog dialog = createMessageDialog(message);

        Button messageTv = dialog.findViewById(R.id.okTv);
        messageTv.setText(dialog.getContext().getResources().getString(R.string.yes_option));

        Button cancelTv = dialog.findViewById(R.id.cancelTv);
        cancelTv.setText(dialog.getContext().getResources().getString(R.string.no_option));


        messageTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                dialog.dismiss();
                yesClickListener.onClick(null);
                //the callback has no sense but it is to use to run the actual logic in the caller
            }
        });

        cancelTv.setVisibility(View.VISIBLE);
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog.dismiss();
                noClickListener.onClick(null);
            }
        });

        //show the dialog
        dialog.show();
    }
}

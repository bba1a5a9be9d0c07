/*
 * Shows a blocking card where the user picks morning, evening or whole-day blocking with times,
 * and saves the choice to the database. With a non-empty package name the card edits the
 * AppBlocking row for that package; otherwise it edits the single PhoneBlocking row. attachCard
 * inflates and binds the views, and it must run before anything else, because every view field
 * stays null until then. Checkbox changes run updateIndicators, which derives the segment string
 * and the save-button state. Saving writes a record built from the shared fields (times, segment,
 * hasExistingBlocking, hasSegmentSelected), notifies the listener, then reloads the stored record.
 */
package com.app.floatingapptimer.com.apps_blocking;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.transition.TransitionManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.app.floatingapptimer.com.R;
import com.app.floatingapptimer.com.model.AppBlocking;
import com.app.floatingapptimer.com.model.PhoneBlocking;

import database.AppTimerDbHelper;

import app.helpers.AnimationHelper;
import app.helpers.DateHelper;
import app.helpers.DialogHelper;

import app.ui.PermissionUtils;

/**
 *  Controller for the morning, evening or whole day blocking selection
 */
public class AppBlockingCard {

	/**
	 * Called after every save, including the save that the stop button triggers.
	 */
	interface BlockingChangeListener {
		void onBlockingChanged();
	}

	String copyrightHtml = "<div>Icons made by <a href=\"https://www.flaticon.com/authors/freepik\" title=\"Freepik\">Freepik</a> from <a href=\"https://www.flaticon.com/\"             title=\"Flaticon\">www.flaticon.com</a></div>";
	String copyrightHtmlCopy = "<div>Icons made by <a href=\"https://www.flaticon.com/authors/freepik\" title=\"Freepik\">Freepik</a> from <a href=\"https://www.flaticon.com/\"             title=\"Flaticon\">www.flaticon.com</a></div>";

	DialogHelper dialogHelper;
	TextView copyrightText;

	Context context;

	LinearLayout morningButtonLayout;
	LinearLayout eveningButtonLayout;
	RelativeLayout indicatorParent;
	Button morningTimeButton;
	Button eveningTimeButton;
	Button saveButton;
	Button stopButton;

	CheckBox morningCheckBox;
	CheckBox eveningCheckBox;
	CheckBox wholeDayCheckBox;
	View morningIndicator;
	View eveningIndicator;

	AppBlocking appBlocking;
	PhoneBlocking phoneBlocking;

	/**
	 * The morning and evening times match the defaults written by setDefaultTimes, so a save
	 * before any picker use stores 09:00 and 21:00.
	 */
	int morningHour = 9;
	int morningMinute = 0;
	int eveningHour = 21;
	int eveningMinute = 0;

	/**
	 * An empty or null package name switches the card to phone-wide blocking; see isAppBlocking.
	 */
	String packageName = "";
	/**
	 * Holds the last segment derived by updateIndicators. If every box is unchecked it is not
	 * cleared and keeps its previous value.
	 */
	String segment = "";

	String label;
	BlockingChangeListener changeListener;

	/**
	 * True once an active stored record has been loaded. It makes saves reuse that record's id and
	 * counters and pass true to the update call. Only onStopClicked sets it back to false.
	 */
	boolean hasExistingBlocking = false;
	/**
	 * Mirrors whether any checkbox is checked, and is stored as the record's active flag.
	 */
	boolean hasSegmentSelected = false;

	/**
	 * Shared by all three checkboxes. Each setChecked(false) below fires this listener again with
	 * b false, so updateIndicators runs once per changed box. The exclusion only applies on
	 * checking, so unchecking a box never changes the others.
	 */
	CompoundButton.OnCheckedChangeListener checkChangeListener = new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
			int id = compoundButton.getId();

			// Whole day excludes morning and evening
			if (b) {
				if (id == R.id.eveningCheckBox) {
					wholeDayCheckBox.setChecked(false);
				} else if (id == R.id.morningCheckBox) {
					wholeDayCheckBox.setChecked(false);
				} else if (id == R.id.wholeDayCheckBox) {
					morningCheckBox.setChecked(false);
					eveningCheckBox.setChecked(false);
				}
			}
			// Runs on both checking and unchecking, so the indicators, segment and save button
			// follow every change.
			updateIndicators();
		}
	};

	/**
	 * Views are not created here; attachCard must be called before the card is usable.
	 */
	public AppBlockingCard(Context context, String packageName, String appLabel, BlockingChangeListener changeListener) {
		this.context = context;
		this.label = appLabel;
		this.packageName = packageName;
		this.dialogHelper = new DialogHelper(context);
		this.changeListener = changeListener;
	}

	private void setSaveButtonText(String text) {
		saveButton.setText(text);
	}

	/**
	 * Sets a new click listener on each call, replacing the earlier one, so repeated loads do not
	 * stack handlers.
	 */
	private void showStopButton() {
		stopButton.setVisibility(View.VISIBLE);
		stopButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onStopClicked();
			}
		});
	}

	/**
	 * A buttonId of 1 edits the morning time, and any other value edits the evening time;
	 * attachCard passes 2 for evening.
	 */
	private void showTimePicker(final int buttonId) {

		final Dialog dialog = dialogHelper.createBaseDialog();
		dialog.setContentView(R.layout.time_block_dialog_layout);
		Button done = dialog.findViewById(R.id.doneBtnTv);
		final TimePicker timePicker = dialog.findViewById(R.id.timePicker);
		// In 24-hour view getCurrentHour returns 0 to 23, the same range that the hour fields and
		// buildTimeToday receive.
		timePicker.setIs24HourView(true);

		done.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (buttonId == 1) {
					morningHour = timePicker.getCurrentHour();
					morningMinute = timePicker.getCurrentMinute();
					morningTimeButton.setText(DateHelper.buildTimeToday(morningHour, morningMinute));

				} else {
					eveningHour = timePicker.getCurrentHour();
					eveningMinute = timePicker.getCurrentMinute();
					eveningTimeButton.setText(DateHelper.buildTimeToday(eveningHour, eveningMinute));
				}

				dialog.dismiss();
			}
		});

		dialog.show();
	}

	/**
	 * Recomputes hasSegmentSelected first, so the active flag matches the checkboxes at the moment
	 * of saving.
	 */
	private void saveBlocking(boolean isOff) {
		updateActiveState();
		int id = getId();
		String label = this.label;
		// Without an existing record, the blocks, wins and snoozes counters start at 0. With one,
		// they are copied from the loaded record so that a save keeps them.
		int blocks = hasExistingBlocking ? getBlocks() : 0;
		int wins = hasExistingBlocking ? getWins() : 0;
		int snoozes = hasExistingBlocking ? getSnoozes() : 0;
		String segment = this.segment;
		boolean isActive = hasSegmentSelected;

		// The same fields go to either table. Only the app variant also stores the package name.
		if (isAppBlocking()) {
			AppBlocking appBlocking = new AppBlocking(id, this.packageName, this.morningHour, this.morningMinute, this.eveningHour, this.eveningMinute, segment, label, isActive, snoozes, wins, blocks);
			AppBlocking.updateAppBlocking(AppTimerDbHelper.getInstance(context).getWritableDatabase(), appBlocking, hasExistingBlocking);
		} else {
			PhoneBlocking phoneBlocking = new PhoneBlocking(id, this.morningHour, this.morningMinute, this.eveningHour, this.eveningMinute, segment, label, isActive, snoozes, wins, blocks);
			PhoneBlocking.updatePhoneBlocking(AppTimerDbHelper.getInstance(context).getWritableDatabase(), phoneBlocking, hasExistingBlocking);

		}

		// The listener may be null; it is then skipped. The toast still shows, even for a stop.
		if (changeListener != null) {
			changeListener.onBlockingChanged();
		}
		Toast.makeText(context, context.getString(R.string.save_snack), Toast.LENGTH_SHORT).show();
	}

	/**
	 * If overlay permission is missing, this opens the settings screen and saves nothing.
	 */
	private void onSaveClicked() {
		if (!requestPermissionIfNeeded()) return;
		saveBlocking(false);
		// Reloading fetches the stored record, so a first save switches the card to the
		// existing-record mode, which shows the stop button and the save label.
		loadExistingBlocking();
	}

	/**
	 * With no box checked, the save button is dimmed and disabled and the record counts as
	 * inactive.
	 */
	private void updateActiveState() {
		if (!morningCheckBox.isChecked() && !eveningCheckBox.isChecked() && !wholeDayCheckBox.isChecked()) {
			disableSaveButton();
			hasSegmentSelected = false;
		} else {
			enableSaveButton();
			hasSegmentSelected = true;
		}
	}

	/**
	 * Later checks overwrite segment, so the last true branch wins. With morning and evening both
	 * checked, the final check turns the segment into the combined value. Whole day clears the
	 * other two boxes through the listener, so it wins alone.
	 */
	private void updateIndicators() {
		if (morningCheckBox.isChecked()) {
			segment = PhoneBlocking.BLOCKING_SEGMENT_MORNING;
			enableMorningSelector();
			morningIndicator.setVisibility(View.VISIBLE);

			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) morningIndicator.getLayoutParams();

			params.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			params.width = (int) context.getResources().getDimension(R.dimen.blocking_indicator_width);
			params.height = (int) context.getResources().getDimension(R.dimen.blocking_indicator_height);
			// Called before setLayoutParams so that the move of the indicator within
			// indicatorParent is animated.
			TransitionManager.beginDelayedTransition(indicatorParent);
			morningIndicator.setLayoutParams(params);

		} else {
			disableMorningSelector();
			morningIndicator.setVisibility(View.GONE);
		}

		if (eveningCheckBox.isChecked()) {
			segment = PhoneBlocking.BLOCKING_SEGMENT_EVENING;
			enableEveningSelector();
			eveningIndicator.setVisibility(View.VISIBLE);
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) eveningIndicator.getLayoutParams();
			params.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
			params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			params.width = (int) context.getResources().getDimension(R.dimen.blocking_indicator_width);
			params.height = (int) context.getResources().getDimension(R.dimen.blocking_indicator_height);
			TransitionManager.beginDelayedTransition(indicatorParent);
			eveningIndicator.setLayoutParams(params);
		} else {
			disableEveningSelector();
			eveningIndicator.setVisibility(View.GONE);
		}

		// Whole day reuses the morning indicator, stretched to the full width, and hides the
		// evening one.
		if (wholeDayCheckBox.isChecked()) {
			segment = PhoneBlocking.BLOCKING_SEGMENT_WHOLE_DAY;
			disableEveningSelector();
			disableMorningSelector();
			eveningIndicator.setVisibility(View.GONE);

			morningIndicator.setVisibility(View.VISIBLE);

			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) morningIndicator.getLayoutParams();

			params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
			params.height = (int) context.getResources().getDimension(R.dimen.blocking_indicator_height);
			TransitionManager.beginDelayedTransition(indicatorParent);
			morningIndicator.setLayoutParams(params);
		}

		if (morningCheckBox.isChecked() &&
				eveningCheckBox.isChecked()) {
			segment = PhoneBlocking.BLOCKING_SEGMENT_MORNING_AND_EVENING;
		}

		// Keeps the save button and hasSegmentSelected in step after every checkbox change.
		updateActiveState();

	}

	private void resetBlocking() {

		// Each uncheck fires checkChangeListener, which runs updateIndicators, hiding the
		// indicators and clearing hasSegmentSelected.
		morningCheckBox.setChecked(false);
		eveningCheckBox.setChecked(false);
		wholeDayCheckBox.setChecked(false);
		stopButton.setVisibility(View.GONE);
		disableMorningSelector();
		disableEveningSelector();
		disableSaveButton();
	}

	private void disableEveningSelector() {
		AnimationHelper.dim(eveningButtonLayout);
		eveningTimeButton.setEnabled(false);

	}

	private void enableEveningSelector() {
		AnimationHelper.fadeIn(eveningButtonLayout);
		eveningTimeButton.setEnabled(true);

	}

	private int getBlocks() {
		// Reads the counter from whichever record matches the card mode, and returns 0 when that
		// record has not been loaded.
		return isAppBlocking() ? appBlocking != null ? appBlocking.getBlocks() : 0 : phoneBlocking != null ? phoneBlocking.getBlocks() : 0;
	}

	private int getId() {
		// Returns 0 when no record is loaded, for example on a first save.
		return isAppBlocking() ? appBlocking != null ? appBlocking.getId() : 0 : phoneBlocking != null ? phoneBlocking.getId() : 0;
	}

	private int getSnoozes() {
		return isAppBlocking() ? appBlocking != null ? appBlocking.getSnoozes() : 0 : phoneBlocking != null ? phoneBlocking.getSnoozes() : 0;
	}

	private int getWins() {
		return isAppBlocking() ? appBlocking != null ? appBlocking.getWins() : 0 : phoneBlocking != null ? phoneBlocking.getWins() : 0;
	}

	/**
	 * Only an active record is applied. An inactive or missing one leaves the card on its
	 * defaults, and hasExistingBlocking is never reset here.
	 */
	private void loadExistingBlocking() {

		if (isAppBlocking()) {
			appBlocking = AppBlocking.getAppBlockingForApp(AppTimerDbHelper.getInstance(context).getReadableDatabase(), this.packageName);
			if (appBlocking != null) {
				// hasExistingBlocking is set before enableSaveButton so that the button shows the
				// save label rather than the lets_go label.
				if (appBlocking.isActive()) {
					this.hasExistingBlocking = true;
					enableSaveButton();
					showStopButton();

					applySegment(appBlocking.getBlockingDaySegment(), appBlocking.getMorningEndHour(), appBlocking.getMorningEndMinute(), appBlocking.getEveningStartHour(), appBlocking.getEveningStartMinute());
				}
			}

		} else {
			// Phone mode needs no key; it reads the single PhoneBlocking record.
			phoneBlocking = PhoneBlocking.getPhoneBlocking(AppTimerDbHelper.getInstance(context).getReadableDatabase());
			if (phoneBlocking != null) {
				if (phoneBlocking.isActive()) {
					this.hasExistingBlocking = true;
					enableSaveButton();
					showStopButton();
					applySegment(phoneBlocking.getBlockingDaySegment(), phoneBlocking.getMorningEndHour(), phoneBlocking.getMorningEndMinute(), phoneBlocking.getEveningStartHour(), phoneBlocking.getEveningStartMinute());
				}
			}

		}

	}

	/**
	 * Returns true only when overlay permission is already granted. The context must be a
	 * FragmentActivity, or the cast below throws.
	 */
	private boolean requestPermissionIfNeeded() {
		if (!PermissionUtils.hasOverlayPermission(context)) {
			PermissionUtils.openOverlaySettings((FragmentActivity) context);
			return false;
		}
		return true;
	}

	/**
	 * For example, a package name of "" selects the PhoneBlocking path.
	 */
	private boolean isAppBlocking() {
		return this.packageName != null && !this.packageName.equals("");
	}

	private void disableMorningSelector() {
		AnimationHelper.dim(morningButtonLayout);
		morningTimeButton.setEnabled(false);

	}

	private void enableMorningSelector() {
		AnimationHelper.fadeIn(morningButtonLayout);
		morningTimeButton.setEnabled(true);
	}

	/**
	 * The times are stored first. Checking a box then fires the listener, which sets the segment
	 * and the indicators. The whole-day branch leaves the time buttons on their defaults.
	 */
	private void applySegment(String segment, int morningHour, int morningMinute, int eveningHour, int eveningMinute) {
		this.morningHour = morningHour;
		this.morningMinute = morningMinute;
		this.eveningHour = eveningHour;
		this.eveningMinute = eveningMinute;
		if (segment.equals(PhoneBlocking.BLOCKING_SEGMENT_WHOLE_DAY)) {
			wholeDayCheckBox.setChecked(true);
		} else if (segment.equals(PhoneBlocking.BLOCKING_SEGMENT_MORNING)) {
			morningCheckBox.setChecked(true);
			morningTimeButton.setText(DateHelper.buildTimeToday(morningHour, morningMinute));
		} else if (segment.equals(PhoneBlocking.BLOCKING_SEGMENT_EVENING)) {
			eveningCheckBox.setChecked(true);
			eveningTimeButton.setText(DateHelper.buildTimeToday(eveningHour, eveningMinute));
		} else if (segment.equals(PhoneBlocking.BLOCKING_SEGMENT_MORNING_AND_EVENING)) {
			// Checking both boxes makes the last updateIndicators pass produce the combined
			// morning-and-evening segment.
			eveningCheckBox.setChecked(true);
			morningCheckBox.setChecked(true);
			eveningTimeButton.setText(DateHelper.buildTimeToday(eveningHour, eveningMinute));
			morningTimeButton.setText(DateHelper.buildTimeToday(morningHour, morningMinute));

		}
	}

	/**
	 * Sets only the button texts; the matching field defaults come from the initialisers.
	 */
	private void setDefaultTimes() {
		morningTimeButton.setText(DateHelper.buildTimeToday(9, 0));
		eveningTimeButton.setText(DateHelper.buildTimeToday(21, 0));
	}

	/**
	 * The order matters. resetBlocking clears the boxes, then the save runs while
	 * hasExistingBlocking is still true, so the stored record keeps its id and counters and is
	 * written as inactive. Only after that does the flag drop.
	 */
	private void onStopClicked() {
		hasSegmentSelected = false;
		resetBlocking();
		saveBlocking(true);
		hasExistingBlocking = false;
	}

	private void disableSaveButton() {

		AnimationHelper.dim(saveButton);
		saveButton.setEnabled(false);
	}

	/**
	 * The label depends on hasExistingBlocking: the save string for an existing record, otherwise
	 * lets_go.
	 */
	private void enableSaveButton() {
		AnimationHelper.fadeIn(saveButton);
		saveButton.setEnabled(true);
		if (hasExistingBlocking) {
			setSaveButtonText(context.getString(R.string.save));
		} else {
			setSaveButtonText(context.getString(R.string.lets_go));
		}
	}

	private void showCopyright() {

		dialogHelper.bindHtmlDialog(copyrightText, copyrightHtml, copyrightHtmlCopy);
	}

	/**
	 * Must be called once before any other use, because it assigns every view field the other
	 * methods touch.
	 */
	public void attachCard(LinearLayout parentLayout) {
		// Inflated without a root and added to parentLayout below.
		LinearLayout blockingCardLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.blocking_card_layout, null);

		copyrightText = blockingCardLayout.findViewById(R.id.copyrightTvA);
		morningTimeButton = blockingCardLayout.findViewById(R.id.morningTimeBtn);
		eveningTimeButton = blockingCardLayout.findViewById(R.id.eveningTimeBtn);
		saveButton = blockingCardLayout.findViewById(R.id.saveBtn);
		stopButton = blockingCardLayout.findViewById(R.id.stopBtn);

		indicatorParent = blockingCardLayout.findViewById(R.id.indicatorParentRl);
		morningButtonLayout = blockingCardLayout.findViewById(R.id.morningButtonLl);
		eveningButtonLayout = blockingCardLayout.findViewById(R.id.eveningButtonLL);
		morningCheckBox = blockingCardLayout.findViewById(R.id.morningCheckBox);
		eveningCheckBox = blockingCardLayout.findViewById(R.id.eveningCheckBox);
		wholeDayCheckBox = blockingCardLayout.findViewById(R.id.wholeDayCheckBox);

		morningIndicator = blockingCardLayout.findViewById(R.id.blockingIndicatorMorning);
		eveningIndicator = blockingCardLayout.findViewById(R.id.blockingIndicatorEvening);

		// Listeners are attached before loadExistingBlocking, so that applySegment's setChecked
		// calls update the indicators and the segment.
		morningCheckBox.setOnCheckedChangeListener(checkChangeListener);
		eveningCheckBox.setOnCheckedChangeListener(checkChangeListener);
		wholeDayCheckBox.setOnCheckedChangeListener(checkChangeListener);

		eveningTimeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				showTimePicker(2);
			}
		});

		morningTimeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				showTimePicker(1);
			}
		});

		saveButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onSaveClicked();
			}
		});
		parentLayout.addView(blockingCardLayout);

		// Runs before loadExistingBlocking, so stored times from an active record overwrite these
		// defaults.
		setDefaultTimes();

		loadExistingBlocking();
		showCopyright();
		// Asks for overlay permission about 400 ms after the card is shown, on the thread that
		// attached it.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				requestPermissionIfNeeded();
			}
		}, 400);

	}

}

/*
 * Lets the user edit the floating indicator's look and preview it live before storing it. Settings
 * are read twice from the database: savedSettings is the baseline shown in the controls, and
 * editedSettings takes each change from the seek bars, switches, color list and shape clicks. Each
 * change is pushed into the BubbleIndicator, whose bubble layout is re-attached as the on-screen
 * preview, and the save/cancel bar shows only while the two copies differ. A bound NewService
 * supplies the first preview once connected and is told to refresh its indicator after a save, and
 * the binding is released in onStop or onDestroy. Saving is gated by a reward-ad access check, and
 * a native ad is loaded when canShowAds returns true.
 */
package com.app.floatingapptimer.com;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdConsentChecker;
import app.ads.BannerAdLoader;
import app.adapters.ColorAdapter;
import app.blocking.BubbleIndicator;
import app.cards.FeatureAccess;
import app.cards.NativeAdCard;
import app.helpers.AppConstants;
import app.helpers.Logger;
import app.ui.AppPreferences;
import app.ui2.ViewVisibility;

import com.app.floatingapptimer.com.model.IndicatorSettings;
import com.app.floatingapptimer.com.model.InstalledAppData;
import com.google.android.gms.ads.nativead.NativeAd;
import com.txusballesteros.bubbles.BubbleLayout;

import database.AppTimerDbHelper;
import database.InstalledAppsHelper;

import java.io.InputStream;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CustomizeIndicatorActivity extends AppTimerActivity {
	public CustomizeIndicatorActivity() {
	}

	/**
	 * Used as the action on the binding Intent in bindToService; it is a non-final static, so code
	 * that reassigns it changes the action of later binds.
	 */
	public static String serviceAction = "MyStartedService";

	private NewService service;
	boolean serviceBound;
	/**
	 * Holds bindService's return value until onServiceConnected clears it, so onDestroy can still
	 * unbind a request that was accepted but never connected; serviceBound is true only between a
	 * connection and the unbind in onStop or onDestroy.
	 */
	private boolean bindPending;
	/**
	 * savedSettings is the baseline that the controls and hasUnsavedChanges compare against;
	 * editedSettings receives every user change and is what saveSettings writes.
	 */
	IndicatorSettings savedSettings, editedSettings;


	BubbleIndicator indicatorManager;

	RecyclerView colorPicker;
	ColorAdapter colorAdapter;
	Button saveButton, cancelButton;
	LinearLayout colorsParent, showIconParent, saveParent,
			transparencyParent,
			progressAnimationParent, indicatorParent;
	ProgressBar progressBar;
	SeekBar transparencySeekBar, sizeSeekBar;
	TextView transparencyText, sizeText, newSessionText;
	SwitchCompat showIconSwitch, progressAnimationSwitch, numberOpenedSwitch,
			showSessionSwitch, currentAppTimeSwitch;
	InstalledAppData installedApp;

	BubbleLayout indicatorBubble;

	AdConsentChecker adManager;
	NativeAdCard nativeAdCard;
	LinearLayout nativeAdContainer;

	FeatureAccess rewardAdGate;

	private ServiceConnection serviceConnection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder iBinder) {
			// The cast requires NewService to return its ServiceBinder from onBind. This callback
			// runs on the main thread after onCreate has returned, so the views from bindViews
			// already exist here.
			NewService.ServiceBinder binder =
					(NewService.ServiceBinder) iBinder;

			service = binder.getService();
			bindPending = false;
			serviceBound = true;

			progressBar.setVisibility(View.GONE);
			installedApp = InstalledAppsHelper.getAppData(AppConstants.appPackageName, CustomizeIndicatorActivity.this);
			// The first preview uses savedSettings, so edits made before the connection are not
			// shown until the next refreshPreview.
			indicatorManager.setSettings(savedSettings);
			indicatorManager.setAppData(installedApp);
			attachIndicatorPreview();
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
		}
	};

	private void bindToService() {
		Logger.logDebug("AppTimerLog, MyActivity,  bindToStartedService");
		Intent intent = new Intent(this,
				NewService.class);
		intent.setAction(CustomizeIndicatorActivity.serviceAction);
		// bindService returns false when the service cannot be bound; bindPending then stays false
		// and onDestroy will not unbind.
		bindPending = bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
	}

	private void resetSettings() {
		// Rereads editedSettings from the database, dropping edits, and puts the preview back on
		// savedSettings. bindSettingsToViews then sets the controls from savedSettings, and each
		// switch whose state changes fires its listener, which copies the saved value into
		// editedSettings and calls refreshPreview.
		editedSettings = AppTimerDbHelper.getInstance(this).getIndicatorSettings(this);
		indicatorManager.setSettings(savedSettings);
		bindSettingsToViews();
		attachIndicatorPreview();
		saveParent.setVisibility(View.GONE);
	}

	private void loadColors() {
		try {
			Resources resources = getResources();
			InputStream is = resources.openRawResource(
					R.raw.material_colors);
			Scanner scanner = new Scanner(is);
			// The "\\A" delimiter matches only at the start of input, so next() returns the whole
			// resource as one token.
			String stringResult = scanner.useDelimiter("\\A").next();
			scanner.close();
			if (stringResult != null && !stringResult.equals("")) {
				JSONObject json = new JSONObject(stringResult);

				if (json.has("colors")) {
					// Each entry is a color object; the click handler reads its "500" and "200"
					// shades and its "outline_color" and "text_color" keys as strings.
					JSONArray onlyBeReturned = json.getJSONArray("colors");
					colorAdapter = new ColorAdapter
							(onlyBeReturned, CustomizeIndicatorActivity.this, new ColorAdapter.ColorClickListener() {
								@Override
								public void onColorClick(int position) {
									JSONObject color = colorAdapter.getColorObject(position);
									// A missing key throws JSONException after any earlier setters
									// have run, so editedSettings can hold part of a color while
									// the preview is not refreshed.
									try {
										editedSettings.setBackgroundColor(color.getString("500"));
										editedSettings.setBackgroundColorGradient(color.getString("200"));
										editedSettings.setOutlineColor(color.getString("outline_color"));
										editedSettings.setTextColor(color.getString("text_color"));
										refreshPreview();
									} catch (JSONException e) {
										e.printStackTrace();
									}
								}
							});
					LinearLayoutManager linearLayoutManager = new LinearLayoutManager(CustomizeIndicatorActivity.this,
							RecyclerView.HORIZONTAL, false);
					colorPicker.setLayoutManager(linearLayoutManager);
					colorPicker.setAdapter(colorAdapter);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Compares nine fields; color is judged by the background color alone, so the gradient,
	 * outline and text colors are not compared on their own.
	 */
	private boolean hasUnsavedChanges() {
		boolean needsSave = false;
		if (savedSettings.isShowSessionTime() != editedSettings.isShowSessionTime())
			needsSave = true;
		if (savedSettings.isShowCurrentAppTime() != editedSettings.isShowCurrentAppTime())
			needsSave = true;
		if (!savedSettings.getShape().equals(editedSettings.getShape()))
			needsSave = true;
		if (!savedSettings.getBackgroundColor().equals(editedSettings.getBackgroundColor()))
			needsSave = true;
		if (savedSettings.getAlpha() != editedSettings.getAlpha())
			needsSave = true;
		if (savedSettings.getScale() != editedSettings.getScale())
			needsSave = true;
		if (savedSettings.isShowIcon() != editedSettings.isShowIcon())
			needsSave = true;
		if (savedSettings.isShowProgressAnimation() != editedSettings.isShowProgressAnimation())
			needsSave = true;
		if (savedSettings.isNumberOpens() != editedSettings.isNumberOpens())
			needsSave = true;
		return needsSave;
	}

	private void attachIndicatorPreview() {
		indicatorBubble = indicatorManager.getBubbleLayout();
		indicatorBubble.setIsAttachedToActivity(true);
		indicatorBubble.setIndicatorInSettings(true);
		// Clearing first keeps a single preview in the container; if getBubbleLayout returns the
		// layout already shown there, removing it first avoids addView's IllegalStateException for
		// a child that already has a parent.
		indicatorParent.removeAllViews();
		indicatorParent.addView(indicatorBubble);
	}

	private void saveSettings() {
		// Saving happens only when hasAccess returns true. Otherwise the reward screen opens
		// with the same "live_tracking" key used to build rewardAdGate. The service must be
		// connected by then, because refreshIndicator is called on it.
		if (rewardAdGate.hasAccess()) {
			saveParent.setVisibility(View.GONE);
			editedSettings.saveIndicatorSettings(AppTimerDbHelper.getInstance(this).getWritableDatabase());
			service.refreshIndicator();
			Toast.makeText(this, getString(R.string.saved), Toast.LENGTH_SHORT).show();
			onBackPressed();
		} else {
			Intent intent = new Intent(this, WatchAdsRewardActivity.class);
			intent.putExtra(WatchAdsRewardActivity.ADS_BUNDLE_KEY, "live_tracking");
			startActivity(intent);
		}
	}

	private void setUpListeners() {
		transparencySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// The bar runs inverted: progress 0 means alpha 255 and 255 means alpha 0. The
				// label shows transparency, e.g. progress 128 gives alpha 127, 127 / 2.55 = 49.8,
				// truncated to 49, so the label reads 51%.
				int alphaProgress = 255 - progress;
				transparencyText.setText(String.format("%s%%",
						Integer.toString(100 - (int) (alphaProgress / 2.55))));
				// Calls from setProgress in bindSettingsToViews arrive with fromUser false, so
				// they update only the label and leave editedSettings alone.
				if (fromUser) {
					editedSettings.setAlpha(alphaProgress);
					indicatorManager.applyAlpha(editedSettings, indicatorBubble);
					updateSaveVisibility();
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

			}
		});

		sizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int leastSteps, boolean fromUser) {
				// Snaps to steps of 5 and shifts by 50, giving scales from 50% at progress 0 to
				// 120% at the maximum of 70; e.g. progress 37 becomes 35 and is stored as scale
				// 85. Writing the snapped value back re-enters this listener with fromUser false,
				// and the value is already a multiple of 5, so it settles.
				leastSteps = (leastSteps / 5) * 5;
				sizeSeekBar.setProgress(leastSteps);
				leastSteps += 50;
				sizeText.setText(String.valueOf(leastSteps) + "%");
				if (fromUser) {
					editedSettings.setScale(leastSteps);
					indicatorManager.scaleBubble(editedSettings, indicatorBubble);
					updateSaveVisibility();
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

			}
		});

		progressAnimationSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Each switch writes one flag into editedSettings and rebuilds the preview, which
				// also updates the save bar.
				editedSettings.setShowProgressAnimation(isChecked);
				refreshPreview();
			}
		});

		numberOpenedSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				editedSettings.setNumberOpens(isChecked);
				refreshPreview();
			}

		});

		showIconSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				editedSettings.setShowIcon(isChecked);
				refreshPreview();
			}
		});

		showSessionSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				editedSettings.setShowSessionTime(isChecked);
				refreshPreview();
			}
		});

		currentAppTimeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				editedSettings.setShowCurrentAppTime(isChecked);
				refreshPreview();
			}
		});

		saveButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				saveSettings();
			}
		});

		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				resetSettings();
			}
		});
	}

	private void bindSettingsToViews() {
		// Inverse of the listener mappings: position = 255 - alpha for transparency and scale - 50
		// for size, so a scale of 85 lands on 35.
		transparencySeekBar.setProgress(255 - (int) savedSettings.getAlpha());

		sizeSeekBar.setProgress((int) savedSettings.getScale() - 50);

		showIconSwitch.setChecked(savedSettings.isShowIcon());
		numberOpenedSwitch.setChecked(savedSettings.isNumberOpens());
		progressAnimationSwitch.setChecked(savedSettings.isShowProgressAnimation());
		showSessionSwitch.setChecked(savedSettings.isShowSessionTime());
		currentAppTimeSwitch.setChecked(savedSettings.isShowCurrentAppTime());

		transparencyText.setText(String.format("%s%%",
				Integer.toString(100 - (int) (savedSettings.getAlpha() / 2.55))));

		sizeText.setText(String.valueOf(savedSettings.getScale()) + "%");
	}

	private void bindViews() {
		progressBar = findViewById(R.id.progressBar);
		saveParent = findViewById(R.id.saveParentLl);
		currentAppTimeSwitch = findViewById(R.id.currentAppTimeSwitch);
		showSessionSwitch = findViewById(R.id.switchShowSession);
		indicatorParent = findViewById(R.id.indicatorParentLl);
		colorsParent = findViewById(R.id.colorsParentLl);
		showIconParent = findViewById(R.id.showIconParentLl);
		transparencyParent = findViewById(R.id.transparencyParentLl);
		progressAnimationParent = findViewById(R.id.progressAnimaitonParentLl);
		cancelButton = findViewById(R.id.cancelBtn);
		saveButton = findViewById(R.id.saveBtn);
		newSessionText = findViewById(R.id.newSessionTv);
		transparencyText = findViewById(R.id.transparencyTv);
		transparencySeekBar = findViewById(R.id.transparencySeekBar);
		// These maxima fix the ranges: 256 alpha positions, and 70 size positions for scales 50 to
		// 120.
		transparencySeekBar.setMax(255);
		sizeSeekBar = findViewById(R.id.sizeSeekBar);
		sizeSeekBar.setMax(70);
		sizeText = findViewById(R.id.sizeTv);
		colorPicker = findViewById(R.id.colorPickerRv);
		progressAnimationSwitch = findViewById(R.id.switchShowProgressAnimation);
		numberOpenedSwitch = findViewById(R.id.switchShowNumberOfTimesOpened);
		showIconSwitch = findViewById(R.id.switchShowIcon);

		// The hint shows only on the first visit; the flag is stored as it is shown, so later
		// opens keep it hidden.
		if (!AppPreferences.isTriedSessionLiveTracking(this)) {
			AppPreferences.setTriedSessionLiveTracking(this);
			newSessionText.setVisibility(View.VISIBLE);
		}
	}

	private void updateSaveVisibility() {
		if (hasUnsavedChanges())
			saveParent.setVisibility(View.VISIBLE);
		else saveParent.setVisibility(View.GONE);

	}

	/**
	 * Pushes the edited copy into the indicator, rebuilds the on-screen bubble and shows or hides
	 * the save bar; every control except the two sliders goes through here.
	 */
	void refreshPreview() {
		indicatorManager.setSettings(editedSettings);
		attachIndicatorPreview();
		updateSaveVisibility();
	}

	/**
	 * Delegates to ViewVisibility; invisible and visible below do the same with makeInvisible and
	 * show.
	 */
	@Override
	public void gone(View view) {
		ViewVisibility.hide(this, view);
	}

	/**
	 * An id outside the four cases leaves the shape unchanged, but the preview is still rebuilt.
	 */
	public void indicatorSelected(View view) {
		switch (view.getId()) {
			case R.id.shapeRectangleIv:
				editedSettings.setShape(IndicatorSettings.INDICATOR_SETTING_SHAPE_RECT);
				break;
			case R.id.shapeRectangleLongIv:
				editedSettings.setShape(IndicatorSettings.INDICATOR_SETTING_SHAPE_LONG_RECT);
				break;
			case R.id.shapeRoundIv:
				editedSettings.setShape(IndicatorSettings.INDICATOR_SETTING_SHAPE_OVAL);
				break;
			case R.id.shapeRoundRectangleIv:
				editedSettings.setShape(IndicatorSettings.INDICATOR_SETTING_SHAPE_ROUND_RECT);
				break;
		}
		refreshPreview();
	}

	@Override
	public void invisible(View view) {
		ViewVisibility.makeInvisible(this, view);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.indicator_settings_activity);
		savedSettings = AppTimerDbHelper.getInstance(this).getIndicatorSettings(this);
		editedSettings = AppTimerDbHelper.getInstance(this).getIndicatorSettings(this);
		adManager = new AdConsentChecker(this);

		rewardAdGate = new FeatureAccess(adManager, this, "live_tracking");

		// Created before bindToService because onServiceConnected and every listener use it.
		indicatorManager =
				new BubbleIndicator(this, null);

		if (adManager.canShowAds()) {
			nativeAdContainer = findViewById(R.id.bigNativeAdParent);
			BannerAdLoader nativeBanner = new BannerAdLoader(this);
			nativeBanner.load(new BannerAdLoader.NativeAdLoadedListener() {
				@Override
				public void onNativeAdLoaded(NativeAd nativeAd) {
					// The null check keeps only the first loaded ad, so a later callback does not
					// inflate a second card.
					if (nativeAdCard == null) {
						nativeAdCard = new NativeAdCard(CustomizeIndicatorActivity.this, "",
								CustomizeIndicatorActivity.this.adManager);
						nativeAdCard
								.inflate(nativeAdContainer, 3);
						nativeAdCard.onAdLoaded(nativeAd);
					}
				}
			});
		}
		TextView titleTV = findViewById(R.id.sectionTv);
		titleTV.setText(R.string.customisation);
		ImageView back = findViewById(R.id.toolbarIcon);
		back.setImageResource(R.drawable.baseline_arrow_back_white_24);
		findViewById(R.id.toolbarIcon).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onBackPressed();
			}
		});
		// Binding is only requested here; the service arrives later in onServiceConnected.
		// bindViews must run before the calls that use the found views, and listeners are attached
		// after the controls are set, so the initial setChecked calls do not reach editedSettings.
		bindToService();
		bindViews();
		bindSettingsToViews();
		setUpListeners();
		loadColors();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Pauses the indicator while the screen is hidden, then unbinds only if connected;
		// serviceBound is cleared first so onDestroy does not unbind again.
		if (service != null)
			service.pauseIndicator();
		if (serviceConnection != null) {
			if (serviceBound) {
				serviceBound = false;
				unbindService(serviceConnection);
			}
		}
	}

	@Override
	protected void onDestroy() {
		// Also covers a bind that was requested but never connected; clearing both flags prevents
		// a second unbind.
		if (bindPending || serviceBound) {
			bindPending = false;
			serviceBound = false;
			unbindService(serviceConnection);
		}
		super.onDestroy();
	}

	@Override
	public void visible(View view) {
		ViewVisibility.show(this, view);
	}
}

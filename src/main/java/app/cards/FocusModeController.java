/*
 * Runs a floating focus timer in a window drawn over other apps. addBubble inflates the overlay,
 * binds its views and listeners and adds it to the WindowManager, so it must run before close or
 * any timer start that updates views. Start and pause flip focusStarted, then start or stop a
 * java.util.Timer whose task counts quarter-second ticks into elapsedSeconds on a background
 * thread and messages two Handlers that redraw the time and award bulbs. Save stores the elapsed
 * time and reason as a WorkMode row, and close stops the timer, removes the window and notifies
 * the OnCloseListener. Restricted sessions disable saving and editing and end after six seconds.
 */
package app.cards;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.floatingapptimer.com.R;
import com.app.floatingapptimer.com.model.WorkMode;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.txusballesteros.bubbles.FocusModeBubbleLayout;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import app.helpers.TimeFormatter;
import app.ui.AwardBulbs;
import database.AppTimerDbHelper;

public class FocusModeController {
    /**
     * Static, so one Timer reference is shared by every instance of the class; each startTimer
     * replaces it with a new Timer, and stopTimer cancels whichever one it holds.
     */
    private static Timer timer;
    /**
     * Handler(Callback) binds to the looper of the thread that constructs the controller, so
     * messages sent from the Timer thread are handled there, where the time view can be changed;
     * it receives a message on every tick, four times a second.
     */
    private final Handler timeHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            workTimeView.setText(TimeFormatter.formatSecondsFull(elapsedSeconds));
            return true;
        }
    });
    /**
     * Gets a message only when a whole second has passed and hands the current elapsedSeconds to
     * the award bulbs, which redraw only if their state changed.
     */
    private final Handler awardsHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            awardsManager.updateIfChanged(awardsLayout, elapsedSeconds);
            return true;
        }
    });
    WindowManager windowManager;
    FocusModeBubbleLayout bubble;
    Button saveButton;
    Button startButton;
    ImageButton closeButton;
    ImageView iconView;
    TextView modeTextView;
    TextView workTimeView;
    EditText reasonEdit;
    OnCloseListener listener;
    Context context;
    /**
     * Milliseconds counted since the last whole second, in steps of 250; the tick task resets it
     * on reaching 1000, and it keeps its value across pause and resume.
     */
    long tickMillis = 0;
    /**
     * Whole seconds of focus time; cleared after a save and, for restricted sessions, on every
     * stop.
     */
    long elapsedSeconds = 0;
    boolean running;
    /**
     * The start button flips this before toggleTimer and updateControls read it.
     */
    boolean focusStarted = false;
    /**
     * Must be set through setRestricted before addBubble for the save button and reason field to
     * be disabled; close resets it to false.
     */
    boolean restricted = false;
    AwardBulbs awardsManager;
    LinearLayout awardsLayout, awardsShimmerLayout;
    TextView focusTitleView;
    ShimmerFrameLayout shimmerLayout;
    public FocusModeController(Context parentContext, OnCloseListener listener) {
        this.context = parentContext;
        this.listener = listener;
    }

    /**
     * Both variants fill the width, wrap the height, center the window and use TYPE_PHONE below
     * Android O and TYPE_APPLICATION_OVERLAY from O on. With focus true the window uses
     * FLAG_NOT_TOUCH_MODAL, so it can take key focus and the reason field can receive typing while
     * touches outside it reach the windows behind; with false it uses FLAG_NOT_FOCUSABLE, so it
     * takes no input focus and keys go to the app underneath.
     */
    private WindowManager.LayoutParams buildLayoutParams(boolean focus) {
        WindowManager.LayoutParams params;
        if(focus) {
            params= new WindowManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Build.VERSION.SDK_INT < Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_PHONE : WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                    PixelFormat.TRANSPARENT);
            params.gravity = Gravity.CENTER;
        } else {
            params = new WindowManager.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Build.VERSION.SDK_INT < Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_PHONE : WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    PixelFormat.TRANSPARENT);
            params.gravity = Gravity.CENTER;
        }
        return params;
    }

    /**
     * Called when the reason field is tapped: the window becomes focusable again so the field can
     * take focus and receive typing.
     */
    private void switchToInputMode() {
        WindowManager.LayoutParams params = buildLayoutParams(true);
        bubble.setViewParams(params);
        reasonEdit.requestFocus();
    }

    /**
     * Used after a start or pause and after the keyboard's done, go or next action, so the window
     * stops taking key input.
     */
    private void switchToIconMode() {
        WindowManager.LayoutParams params = buildLayoutParams(false);
        bubble.setViewParams(params);
        iconView.requestFocus();
    }

    private void saveWorkMode() {
        // A zero-length session stores nothing. An empty reason is replaced by the default
        // productive text, and after the insert both counters are zeroed so the next session
        // starts from nothing.
        if(elapsedSeconds > 0) {
            WorkMode mode = new WorkMode(new Date(), elapsedSeconds, reasonEdit.getText().toString().equals("") ? context.getResources().getString(R.string.im_being_productive) : reasonEdit.getText().toString());
            WorkMode.addWorkEvent(AppTimerDbHelper.getInstance(context).getWritableDatabase(), mode);
            tickMillis = 0;
            elapsedSeconds = 0;
        }
    }

    /**
     * Reads focusStarted after the click listener has flipped it: true means start was just
     * pressed, false means pause.
     */
    private void toggleTimer() {
        if(focusStarted) {
            startTimer();
        } else {
            stopTimer();
        }
    }

    /**
     * The started state shows the running time, reason field and awards shimmer and turns the
     * button into pause, disabling it for restricted sessions so they cannot be paused. The paused
     * state only brings back the save button, resets the label to start and stops the shimmer; the
     * views shown on start stay visible.
     */
    private void updateControls() {
        if(focusStarted) {
            workTimeView.setVisibility(View.VISIBLE);
            reasonEdit.setVisibility(View.VISIBLE);
            modeTextView.setVisibility(View.GONE);
            focusTitleView.setVisibility(View.GONE);
            awardsShimmerLayout.setVisibility(View.VISIBLE);
            shimmerLayout.startShimmer();
            startButton.setText(R.string.pause);
            if(restricted) {
                startButton.setEnabled(false);
            }
            saveButton.setVisibility(View.GONE);
            // Shows the default reason as a hint when nothing was typed, the same text
            // saveWorkMode stores in that case.
            if(reasonEdit.getText().toString().equals("")) {
                reasonEdit.setHint(R.string.im_being_productive);
            }
        } else {
            saveButton.setVisibility(View.VISIBLE);
            startButton.setText(R.string.start);
            shimmerLayout.stopShimmer();
        }
    }

    /**
     * The bubble is inflated with the passed context while AwardBulbs gets the constructor's
     * context. It starts with focusable parameters and is added to the window only after every
     * view and listener is bound.
     */
    public FocusModeBubbleLayout addBubble(Context context, WindowManager windowManager) {
        awardsManager = new AwardBulbs(this.context, true);
        this.windowManager = windowManager;
        bubble = (FocusModeBubbleLayout) LayoutInflater.from(context).inflate(R.layout.focus_mode_bubble_layout, null);
        bubble.setWindowManager(windowManager);
        WindowManager.LayoutParams params = buildLayoutParams(true);
        bubble.setViewParams(params);
        iconView = bubble.findViewById(R.id.imageView);
        focusTitleView = bubble.findViewById(R.id.focusTimeTitle);
        shimmerLayout = bubble.findViewById(R.id.focusShimmer);
        awardsShimmerLayout = bubble.findViewById(R.id.focusAwardsShimmerLl);
        awardsLayout =  bubble.findViewById(R.id.insertFocusAwardsLayout);
        reasonEdit = bubble.findViewById(R.id.workReasonEt);
        workTimeView = bubble.findViewById(R.id.workTimeTv);
        saveButton = bubble.findViewById(R.id.saveFocusTimer);
        startButton = bubble.findViewById(R.id.startFocusTime);
        closeButton = bubble.findViewById(R.id.closeWorkModeBtn);
        modeTextView = bubble.findViewById(R.id.workModeTextView);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                close();
            }
        });
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Saving comes before close because close stops the timer and, for restricted
                // sessions, clears the counters.
                saveWorkMode();
                close();
            }
        });
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag flips first so toggleTimer and updateControls see the new state; the
                // window then drops focus.
                focusStarted = !focusStarted;
                toggleTimer();
                updateControls();
                switchToIconMode();
            }
        });
        reasonEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switchToInputMode();
            }
        });
        reasonEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if ((actionId == EditorInfo.IME_ACTION_DONE) || (actionId == EditorInfo.IME_ACTION_GO) || (actionId == EditorInfo.IME_FLAG_NO_ENTER_ACTION) || (actionId == EditorInfo.IME_ACTION_NEXT)) {
                    switchToIconMode();
                }
                // Returning false leaves the editor action unconsumed, so the default handling
                // still runs after the mode switch.
                return false;
            }
        });

        // Applied only here; calling setRestricted after addBubble leaves these views enabled,
        // though it still affects the start button and the six-second auto-close.
        if(restricted) {
            saveButton.setEnabled(false);
            reasonEdit.setEnabled(false);
        }

        // Add the view to the window
        windowManager.addView(bubble, bubble.getViewParams());
        return bubble;
    }

    /**
     * Stores the flag as given; true marks a restricted session.
     */
    public void setRestricted(boolean allow) {
        this.restricted = allow;
    }

    /**
     * The first tick runs at once, then one every 250 ms at a fixed rate.
     */
    public void startTimer() {
        running = true;
        timer = new Timer();
        timer.scheduleAtFixedRate(new FocusTickTask(), 0, 250);
    }

    /**
     * Stops the timer first so no new ticks are scheduled, then removes the window; restricted is
     * reset last so the next session is unrestricted unless setRestricted is called again.
     */
    public void close() {
        stopTimer();
        focusStarted = false;
        windowManager.removeView(bubble);
        if(listener != null) listener.onClose();
        restricted = false;
    }

    /**
     * Cancelling leaves tickMillis and elapsedSeconds as they are, so a resumed session keeps
     * counting; only restricted sessions lose their counted time here.
     */
    public void stopTimer() {
        running = false;
        if(timer != null)
            timer.cancel();
        if(restricted) {
            tickMillis = 0;
            elapsedSeconds = 0;
        }
    }

    public interface OnCloseListener {
        public void onClose();
    }

    /**
     * Runs on the Timer's thread and reaches views only through the two handlers. Example: ticks
     * bring tickMillis to 250, 500, 750 and 1000; the fourth resets it to 0, adds one second and
     * messages the awards handler, while every tick messages the time handler.
     */
    private class FocusTickTask extends TimerTask {
        @Override
        public void run() {
            tickMillis += 250;
            if(tickMillis == 1000) {
                tickMillis = 0;
                elapsedSeconds = elapsedSeconds +1;
                awardsHandler.obtainMessage(1).sendToTarget();
            }
            timeHandler.obtainMessage(1).sendToTarget();
            // Restricted (trial) sessions end after six seconds
            if(restricted && elapsedSeconds == 6) {
                // Stopping the timer here, while restricted is still true, zeroes elapsedSeconds,
                // so this check fires only once. close touches views, so it runs on the handler's
                // thread.
                stopTimer();
                timeHandler.post(FocusModeController.this::close);
            }
        }
    }
}

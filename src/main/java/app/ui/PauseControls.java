/*
 * Wires the start, pause and delete buttons found under a root view to a PauseListener, with two
 * fold-out rows for pause durations and delete confirmation. The constructor flags decide the
 * setup. With controlsEnabled off, the buttons are dimmed and show a toast instead of acting.
 * running and deletable decide whether the pause button shows at all, and deleteLocked dims and
 * disables delete in either mode. Each fold-out's open state lives in a one-element boolean array
 * captured by its click lambdas.
 */
package app.ui;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.app.floatingapptimer.com.R;

public class PauseControls {
    boolean paused;
    boolean controlsEnabled;
    boolean deletable;
    boolean deleteLocked;
    boolean running;

    Context context;
    View root;

    Button startButton, pauseButton, pauseTenButton, normalPauseButton, deleteButton,
     yesButton, noButton;
    LinearLayout pauseOptions, deleteOptions;

    PauseListener listener;

    public PauseControls(boolean paused, boolean controlsEnabled, boolean deletable, boolean running,
                         boolean deleteLocked, Context context, View root,
                         PauseListener listener) {
        this.paused = paused;
        this.controlsEnabled = controlsEnabled;
        this.deletable = deletable;
        this.deleteLocked = deleteLocked;
        this.running = running;
        this.context = context;
        this.root = root;
        this.listener = listener;

        // Every view is looked up during this call, so root must already contain each id used
        // below.
        initPauseControls();
    }

    /**
     * When paused, the button shows a play icon on the left and an error icon on the right; when
     * running and not paused, it shows a pause icon. Unless the item is both deletable and
     * running, the button is hidden.
     */
    private void updatePauseButton() {
        if (deletable && running) {
            if (paused) {
                pauseButton.setText(R.string.paused);
                pauseButton.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.baseline_play_arrow_white_24), null, context.getResources().getDrawable(R.drawable.baseline_error_outline_white_24), null);
            } else {
                pauseButton.setText(R.string.pause);
                pauseButton.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.baseline_pause_white_24), null, null, null);
            }
        } else {
            pauseButton.setVisibility(View.GONE);
        }
    }

    private void initDeleteControls() {
        yesButton = root.findViewById(R.id.yesBtn);
        noButton = root.findViewById(R.id.noBtn);
        deleteButton = root.findViewById(R.id.deleteBtn);
        deleteOptions = root.findViewById(R.id.deleteOptionsLl);
        // Starts closed to match deleteIsOpen being false.
        deleteOptions.setVisibility(View.GONE);
        final boolean[] deleteIsOpen = {false}; //Array for closure
        deleteButton.setOnClickListener(view -> toggleDeleteOptions(deleteIsOpen, view));

        yesButton.setOnClickListener(view -> onYesClick(view));
        noButton.setOnClickListener(view -> {
            // Resets the flag so the next delete tap opens the confirmation again instead of
            // toggling it shut.
            deleteIsOpen[0] = false;
            onNoClick(view);
        });
        if (!deletable) {
            deleteButton.setVisibility(View.GONE);
        }
    }

    private void toggleDeleteOptions(boolean[] deleteIsOpen, View view) {
        // Each tap flips the flag, and the listener gets onShowOptions only on the tap that opens
        // the row.
        deleteIsOpen[0] = !deleteIsOpen[0];
        if (deleteIsOpen[0]) {
            listener.onShowOptions();
            deleteOptions.setVisibility(View.VISIBLE);
        } else {
            deleteOptions.setVisibility(View.GONE);
        }
    }

    private void onYesClick(View view) {
        listener.onConfirmDelete();
    }

    private void onNoClick(View view) {
        deleteOptions.setVisibility(View.GONE);
    }

    private void initPauseControls() {
        startButton = root.findViewById(R.id.startBtn);
        pauseButton = root.findViewById(R.id.pauseBtn);
        pauseTenButton = root.findViewById(R.id.pauseTenBtn);
        normalPauseButton = root.findViewById(R.id.normalPauseBtn);
        pauseOptions = root.findViewById(R.id.pauseOptionsLl);
        pauseOptions.setVisibility(View.GONE);
        // Runs before the enabled check because the disabled branch dims deleteButton and replaces
        // its listener.
        initDeleteControls();
        if (controlsEnabled) {
            final boolean[] pauseIsOpen = {false}; //Array for closure
            pauseButton.setOnClickListener(view -> onPauseClick(pauseIsOpen, view));


            normalPauseButton.setOnClickListener(view -> onNormalPauseClick(view));
            pauseTenButton.setOnClickListener(view -> onPauseTenClick(view));
        } else {
            pauseButton.setEnabled(false);
            pauseButton.setAlpha(0.4f);
            startButton.setEnabled(false);
            startButton.setAlpha(0.4f);
            deleteButton.setEnabled(false);
            deleteButton.setAlpha(0.4f);
            // One shared listener, so any tap on a disabled button only shows the
            // serious-commitment toast.
            View.OnClickListener pauseClickListener = view -> showSeriousToast(view);
            pauseButton.setOnClickListener(pauseClickListener);
            startButton.setOnClickListener(pauseClickListener);
            deleteButton.setOnClickListener(pauseClickListener);
        }
        updatePauseButton();
        // Applied after both branches, so delete is dimmed and disabled even when controls are
        // enabled; the listener attached earlier stays in place.
        if (deleteLocked) {
            deleteButton.setEnabled(false);
            deleteButton.setAlpha(0.4f);
        }
    }

    /**
     * If paused, the tap clears paused, sends onResume and relabels the button, and the option row
     * keeps its current visibility. Otherwise it toggles the option row: the first tap from closed
     * sets the flag true and shows the row, and the next tap hides it. onResume and onShowOptions
     * are sent on each of those taps.
     */
    private void onPauseClick(boolean[] pauseIsOpen, View view) {
        if (paused) {
            paused = false;
            listener.onResume();
            updatePauseButton();
        } else {
            pauseIsOpen[0] = !pauseIsOpen[0];
            listener.onResume();
            listener.onShowOptions();
        }
        if (pauseIsOpen[0]) {
            pauseOptions.setVisibility(View.VISIBLE);
        } else {
            pauseOptions.setVisibility(View.GONE);
        }
    }

    private void onNormalPauseClick(View view) {
        listener.onNormalPause();
    }

    private void onPauseTenClick(View view) {
        listener.onPauseTen();
    }

    private static void showSeriousToast(View button) {
        Toast.makeText(button.getContext(), R.string.serious_commitment_active, Toast.LENGTH_SHORT).show();
    }

    public Button getDeleteButton() {
        return deleteButton;
    }

    public Button getStartButton() {
        return startButton;
    }

    public boolean isControlsEnabled() {
        return controlsEnabled;
    }

    public interface PauseListener {
        void onShowOptions();
        void onConfirmDelete();
        void onNormalPause();
        void onPauseTen();
        void onResume();
    }
}

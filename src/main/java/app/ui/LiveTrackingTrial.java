/*
 * Runs a ten-second countdown that reports the whole seconds left to a TrialListener once per
 * second and calls its onFinish2 when time runs out. start2 creates and starts the timer, so
 * stopTimer must come after it; cancelling stops the ticks without reaching onFinish2.
 */
package app.ui;

import android.content.Context;
import android.os.CountDownTimer;

import java.util.concurrent.TimeUnit;

import app.helpers.Logger;

public class LiveTrackingTrial{

    Context context;
    TrialListener listener;
    CountDownTimer timer;

    String logPrefix = "LiveTrackingTryHelper, ";
    long secondsLeft = 0;

    public LiveTrackingTrial(TrialListener listener, Context context){
        this.listener = listener;
        this.context = context;
    }

    private void startTimer() {

        timer = new CountDownTimer(TimeUnit.SECONDS.toMillis(10), TimeUnit.SECONDS.toMillis(1))
        {
            public void onTick(long millisUntilFinished) {

                // The conversion truncates, so 9,400 ms remaining reports 9.
                secondsLeft = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished);

                listener.onTick2(secondsLeft);

                Logger.logDebug(logPrefix+"onTick(): "+secondsLeft);

            }

            public void onFinish() {

                finish();

            }
        }.start();

    }

    public void stopTimer(){
        timer.cancel();
    }


    /**
     * Public, so callers can also end the trial directly without waiting for the timer.
     */
    public void finish() {

        Logger.logDebug(logPrefix+"finishTrying()");

        listener.onFinish2();
    }

    public void start2(){

        Logger.logDebug(logPrefix+"startTrying()");

        startTimer();
    }


    public  interface TrialListener{
        void onFinish2();
        void onTick2(long secondsLeft);
    }
}

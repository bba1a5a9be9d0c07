package com.app.floatingapptimer.com.model;

/**
 * A feedback text and the date it was written.
 */
public class FeedbackMessage {

    String text;
    String date;

    public FeedbackMessage(String text, String date) {
        this.text = text;
        this.date = date;
    }
}

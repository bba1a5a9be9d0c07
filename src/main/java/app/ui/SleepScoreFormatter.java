/*
 * Maps a sleep score to four bands shared by all three static methods: 30 or more, 6 to 29, 1 to
 * 5, and 0 or below. The labels run from poor to great as the score falls. Each method applies the
 * same bands to a different target: a background drawable, a label string, or a label plus its
 * text colour.
 */
package app.ui;

import android.content.Context;
import android.widget.TextView;

import com.app.floatingapptimer.com.R;

public abstract class SleepScoreFormatter {
    /**
     * Example: 5 gets the yellow oval, 6 the orange one, 30 the red one, and 0 or any negative
     * score the green one.
     */
    public static void setScoreBackground(int finalScore, TextView score) {
        if (finalScore >= 30) {
            score.setBackgroundResource(R.drawable.red_gradient_oval_outline);
        } else if (finalScore > 5) {
            score.setBackgroundResource(R.drawable.orange_gradient_oval_outline);
        } else if (finalScore > 0) {
            score.setBackgroundResource(R.drawable.yellow_gradient_oval_outline);
        } else {
            score.setBackgroundResource(R.drawable.green_gradient_oval_outline);
        }
    }

    public static String scoreText(Context context, int finalScore) {
        if (finalScore >= 30) {
           return context.getResources().getString(R.string.poor);
        } else if (finalScore > 5) {
            return context.getResources().getString(R.string.not_ideal);
        } else if (finalScore > 0) {
            return context.getResources().getString(R.string.pretty_good);
        } else {
           return context.getResources().getString(R.string.great);
        }
    }

    /**
     * Writes the label into score, not into scoreText. scoreText changes colour only in the great
     * band (0 or below) and keeps its previous colour otherwise.
     */
    public static void setScoreStyle(int finalScore, TextView score, TextView scoreText) {
        if (finalScore >= 30) {
            score.setText(R.string.poor);
            score.setTextColor(scoreText.getContext().getResources().getColor(R.color.md_red_500));
        } else if (finalScore > 5) {
            score.setText(R.string.not_ideal);
            score.setTextColor(scoreText.getContext().getResources().getColor(R.color.md_orange_700));
        } else if (finalScore > 0) {
            score.setText(R.string.pretty_good);
            score.setTextColor(scoreText.getContext().getResources().getColor(R.color.md_yellow_600));
        } else {
            score.setText(R.string.great);
            score.setTextColor(scoreText.getContext().getResources().getColor(R.color.md_light_green_600));
            scoreText.setTextColor(scoreText.getContext().getResources().getColor(R.color.md_light_green_600));
        }
    }
}

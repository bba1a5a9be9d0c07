/*
 * Chart value formatter that hides zero values.
 */
package app.ui;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.text.DecimalFormat;

public class ZeroBlankFormatter extends ValueFormatter {

    @Override
    public String getFormattedValue(float value) {
        if (value == 0) {
            return "";
        } else {
            // Rounds to a whole number, half to even, so 2.6 gives "3" and 2.5 gives "2".
            return new DecimalFormat("#")
                    .format(value);
        }
    }
}

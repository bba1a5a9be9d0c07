/*
 * Restyles a block card's root view as a suggestion. It hides the control row and divider, shows
 * the entry's suggestion text, and turns the title and subtitle white. A tap on the root then
 * reports the entry to the listener.
 */
package app.blocking.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.app.floatingapptimer.com.R;

public class BlockControlsBinder {

    public void bindSuggestion(Context context, View root,
                               TextView titleView,
                               TextView subtitleView,
                               BlockEntry blockEntry,
                               BlockItemCard.BlockSuggestionListener listener) {

        // root must contain active_block_controls, divider and suggestionTv; findViewById returns
        // null otherwise and the following calls throw.
        LinearLayout blockControls = root.findViewById(R.id.active_block_controls);
        blockControls.setVisibility(View.GONE);

        View divider = root.findViewById(R.id.divider);
        divider.setVisibility(View.GONE);

        TextView suggestion = root.findViewById(R.id.suggestionTv);
        suggestion.setVisibility(View.VISIBLE);
        suggestion.setText(blockEntry.getSuggestion());
        suggestion.setTextColor(Color.WHITE);

        titleView.setTextColor(Color.WHITE);
        titleView.setTypeface(ResourcesCompat.getFont(context, R.font.roboto_medium));
        subtitleView.setTextColor(Color.WHITE);

        // This replaces any click listener already on root. listener is only used at tap time, so
        // a null listener fails then, not here.
        root.setOnClickListener(view -> onSuggestionClick(listener, blockEntry, view));
    }

    private static void onSuggestionClick(BlockItemCard.BlockSuggestionListener listener, BlockEntry blockEntry, View view) {
        listener.onSuggestionSelected(blockEntry);
    }
}

/*
 * Builds tappable label rows on top of BaseCard. addRow inflates a tile into the card's
 * placeholder, sets its text, background and arrow, then appends the card root to the given
 * layout.
 */
package app.blocking;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.cards.BaseCard;
import app.ui.binding.GenericTileBinding;

public class ClickableRowBuilder extends BaseCard {
    Context context;
    GenericTileBinding rowBinding;

    LinearLayout rowView;

    public ClickableRowBuilder(Context context) {
        this.context = context;


    }

    public void addRow(LinearLayout layout, String label, boolean hasArrow, int backgroundResource, Runnable onClickListener) {
        // rowBinding and rowView are overwritten on each call, so they refer only to the latest
        // row.
        rowBinding = GenericTileBinding.inflate(LayoutInflater.from(context),
                inflateBinding(context).placeholder, true);
        rowView = rowBinding.getRoot();

        TextView textView = rowBinding.textView;
        textView.setText(label);

        rowView.setOnClickListener(v -> {
        runClick(onClickListener, v);
        });

        // Only positive resource ids change the background; 0 or below keeps the default.
        if (backgroundResource > 0)
            setCardBackground(backgroundResource);

        if (!hasArrow) {
            rowBinding.closeIc.setVisibility(View.GONE);
        }

        layout.addView(getBinding().getRoot());
    }

    /**
     * A null Runnable makes the tap do nothing instead of throwing.
     */
    private static void runClick(Runnable onClickListener, View v) {
        if (onClickListener != null) {
            onClickListener.run();
        }
    }
}

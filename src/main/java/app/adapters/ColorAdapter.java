/*
 * Shows a JSONArray of colour objects as round swatches in a RecyclerView. onCreateViewHolder
 * makes a bare fixed-size View for each cell. onBindViewHolder fills it with an oval of the
 * entry's "500" shade and wires a tap that reports the holder's current position to
 * ColorClickListener. getColorObject lets the listener map that position back to its entry. The
 * array is held by reference, so getItemCount follows its current length.
 */
package app.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;
import org.json.JSONObject;

import layout.offsets.LayoutOffsets;

/**
 * One round swatch per colour object of the array, filled with its "500" shade. A tap reports the
 * swatch's position.
 */
public class ColorAdapter extends RecyclerView.Adapter<ColorAdapter.ColorViewHolder> {

    public interface ColorClickListener {
        void onColorClick(int position);
    }

    /**
     * Each cell is 40dp with a 4dp margin on every side, so it takes 48dp along each axis.
     */
    private static final int SWATCH_DP = 40;
    private static final int MARGIN_DP = 4;

    JSONArray colors;
    Context context;
    ColorClickListener listener;

    public ColorAdapter(JSONArray colors, Context context, ColorClickListener listener) {
        this.colors = colors;
        this.context = context;
        this.listener = listener;
    }

    /**
     * Null when the entry at position is not an object.
     */
    public JSONObject getColorObject(int position) {
        return colors.optJSONObject(position);
    }

    @NonNull
    @Override
    public ColorViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View swatch = new View(context);
        int size = LayoutOffsets.dpToPx(SWATCH_DP);
        int margin = LayoutOffsets.dpToPx(MARGIN_DP);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(size, size);
        params.setMargins(margin, margin, margin, margin);
        swatch.setLayoutParams(params);
        return new ColorViewHolder(swatch);
    }

    @Override
    public void onBindViewHolder(@NonNull ColorViewHolder holder, int position) {
        GradientDrawable oval = new GradientDrawable();
        oval.setShape(GradientDrawable.OVAL);
        // Each entry must be an object whose "500" value Color.parseColor accepts, such as a
        // "#RRGGBB" string.
        oval.setColor(Color.parseColor(getColorObject(position).optString("500")));
        holder.itemView.setBackground(oval);
        holder.itemView.setOnClickListener(v -> {
            // The position is read at tap time rather than captured at bind, so a moved item
            // reports where it is now. NO_POSITION, for an item that was removed or is not yet
            // laid out, is ignored.
            int current = holder.getBindingAdapterPosition();
            if (current != RecyclerView.NO_POSITION) {
                listener.onColorClick(current);
            }
        });
    }

    @Override
    public int getItemCount() {
        return colors.length();
    }

    static class ColorViewHolder extends RecyclerView.ViewHolder {
        ColorViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}

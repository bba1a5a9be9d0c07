/*
 * Fills the views of a block-list item from one AppLimitBlock. The constructor classifies the
 * block as whole-phone or single-app. The bind methods use that to hide or set the app icon, to
 * show or hide an all-apps tag, and to write the daily limit as hours and minutes. bindIcon also
 * runs bindAppTag and bindFirstLine; bindTwoLines is an alternative layout with a label on the
 * first line and the limit on the second.
 */
package app.ui;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.floatingapptimer.com.R;
import com.app.floatingapptimer.com.model.AppLimitBlock;

import app.blocking.ui.BlockItemCard;
import app.helpers.TimeFormatter;

public class LimitBlockBinder {
    AppLimitBlock block;
    Context context;
    String category;

    public LimitBlockBinder(Context context, AppLimitBlock block) {
        this.context = context;
        this.block = block;
        // Fixed at construction. bindIcon compares against this value, while bindAppTag reads
        // block.isWholePhone directly.
        category = block.isWholePhone() ? BlockItemCard.blockTypePhone : BlockItemCard.blockTypeApp;
    }

    private void appendPauseIcon(TextView tv) {
        // Adds the suffix only for blocks that cannot be paused; other blocks get an empty string,
        // so their text is unchanged. Because it reads getText, the suffix goes after whatever the
        // caller has just set.
        tv.setText(tv.getText() + (block.isCanPause() ? "" : "\uD83D\uDD25"));
    }

    private String formatLimit() {
        // The duration limit is passed to formatMinutesAsHm, so it is treated as minutes.
        return TimeFormatter.formatMinutesAsHm(block.getDurationLimit());
    }

    public void bindIcon(View convertView) {
        ImageView appIconImageView = convertView.findViewById(R.id.currentBlockAppIconB);

        if (category.equals(BlockItemCard.blockTypePhone)) {
            // Whole-phone blocks have no single app icon to show.
            appIconImageView.setVisibility(View.GONE);
        } else {
            appIconImageView.setImageDrawable(block.getInstalledAppData().getAppIcon());
        }

        bindAppTag(convertView);
        bindFirstLine(convertView);
    }

    public void bindAppTag(View view) {
        TextView tv = view.findViewById(R.id.phoneAppTagTv);

        if (block.isWholePhone()) {
            tv.setText(context.getString(R.string.all_apps));
            tv.setBackground(context.getResources().getDrawable(R.drawable.phone_block_tag_bc));
            tv.setTextColor(context.getResources().getColor(R.color.md_cyan_700));
        } else {
            // Only whole-phone blocks carry the tag.
            tv.setVisibility(View.GONE);
        }
    }

    public void bindFirstLine(View view) {
        String hmLimit = formatLimit();
        TextView tv = view.findViewById(R.id.firstLineTv);
        tv.setText(hmLimit);
        appendPauseIcon(tv);
    }

    public void bindTwoLines(View view) {
        String iconLabel = context.getString(R.string.daily_time_limit);
        TextView tv = view.findViewById(R.id.firstLineTv);
        TextView secondLineTv = view.findViewById(R.id.secondLineTv);
        tv.setText(iconLabel);
        appendPauseIcon(tv);
        secondLineTv.setText(formatLimit());

    }


}

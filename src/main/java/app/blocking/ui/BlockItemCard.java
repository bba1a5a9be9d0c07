/*
 * Base for one block item view: rootView must already be set before attachTo, which finds the
 * child views in it and then adds it to the parent. bindViews picks the icon and its oval
 * background from the feature key and styles the scope tag from blockScope. The nested interfaces
 * carry block changes, active-state queries and suggestion events between the cards and their
 * hosts.
 */
package app.blocking.ui;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.floatingapptimer.com.R;
import com.app.floatingapptimer.com.apps_blocking.AppBlockingProfile;
import com.app.floatingapptimer.com.model.AppLimitBlock;
import com.app.floatingapptimer.com.model.AppSessionBlock;

public abstract class BlockItemCard {

    /**
     * Scope value compared in bindViews; it hides the tag view.
     */
    public static String blockTypeApp = "block_type_app";


    /**
     * Phone scope value; bindViews treats it, like any other non-empty scope that is not
     * blockTypeApp, as "all apps".
     */
    public static String blockTypePhone = "block_type_phone";

    TextView appTagView;

    /**
     * Change notifications for session, limit and schedule blocks, plus a query for whether a
     * block id is active under a feature key.
     */
    public interface BlockEventListener {

        void onSessionChanged(AppSessionBlock block, boolean isAdded);

        void onLimitChanged(AppLimitBlock block, boolean isAdded);

        void onScheduleChanged(AppBlockingProfile block, boolean isAdded);

        boolean isBlockActive(int blockId, String feature);

    }

    /**
     * Superset of BlockEventListener used by the collection cards; schedule cards call
     * onScheduleChanged with false to open an item, and call isBlockActive to decide whether an
     * item is dimmed.
     */
    public interface BlockActionCallback {

        void onSessionChanged(AppSessionBlock block, boolean isAdded);

        void onLimitChanged(AppLimitBlock block, boolean isAdded);

        void onScheduleChanged(AppBlockingProfile block, boolean isAdded);

        boolean isBlockActive(int blockId, String feature);

        void onAppSelected(String blockFeature, String blockScope);
        void onDialogClosed();
    }

    Context context;
    ImageView blockIconView;
    TextView firstLineView;
    TextView secondLineView;
    TextView addEditButtonText;
    ImageView addEditButtonIcon;
    View rootView;
    String blockScope;
    String blockFeature;

    /**
     * Events for picking a suggested BlockEntry, for reporting an added block with its count and
     * paused state, and for dismissal.
     */
    public interface BlockSuggestionListener {

        void onSuggestionSelected(BlockEntry b);
        void onBlockAdded(int count, boolean isPaused, String blockFeatureFragment);
        void onDismiss();

    }

    public BlockItemCard(Context context, String blockScope, String blockFeature) {
        this.context = context;
        this.blockScope = blockScope;
        this.blockFeature = blockFeature;
    }



    /**
     * bindViews dereferences rootView, so it has to be non-null before this call.
     */
    public void attachTo(LinearLayout p) {
        bindViews();
        p.addView(rootView);
    }

    void bindViews() {

        blockIconView = rootView.findViewById(R.id.blockFeatureIv);
        addEditButtonText = rootView.findViewById(R.id.addEditButtonTv);
        addEditButtonIcon = rootView.findViewById(R.id.addEditButtonIv);
        appTagView = rootView.findViewById(R.id.phoneAppTagTv);
        firstLineView = rootView.findViewById(R.id.firstLineTv);
        secondLineView = rootView.findViewById(R.id.secondLineTv);

        // A feature key matching none of the four branches leaves the icon and background as
        // inflated; both schedule kinds share the green oval.
        if (blockFeature.equals("block_feature_interval")) {
            blockIconView.setImageResource(R.drawable.interval_blocking_icon_png);
            blockIconView.setBackground(context.getDrawable(R.drawable.oval_light_pink));


        } else if (blockFeature.equals("block_feature_timelimit")) {
            blockIconView.setImageResource(R.drawable.time_limit_blocking_icon_png);
            blockIconView.setBackground(context.getDrawable(R.drawable.oval_light_blue));

        } else if (blockFeature.equals("block_feature_schedule")) {
            blockIconView.setImageResource(R.drawable.schedule_blocking_icon_png);
            blockIconView.setBackground(context.getDrawable(R.drawable.oval_light_green));

        } else if (blockFeature.equals("block_feature_sleep_schedule")) {
            blockIconView.setImageResource(R.drawable.sleeping_shedule_icon);
            blockIconView.setBackground(context.getDrawable(R.drawable.oval_light_green));

        }


        // An empty scope skips all tag styling.
        if(!blockScope.equals("")){


            if (blockScope.equals(blockTypeApp)) {

                // Guards against layouts that lack the tag view, since findViewById then returns
                // null.
                if(appTagView != null){
                    // For app scope the tag is hidden, although its text and colours are still
                    // set.
                    appTagView.setVisibility(View.GONE);
                    appTagView.setText(context.getString(R.string.app));
                    appTagView.setBackground(context.getResources().getDrawable(R.drawable.app_block_tag_bc));
                    appTagView.setTextColor(context.getResources().getColor(R.color.md_orange_700));
                }

            }else{
                // Visibility is left untouched here, so the tag shows only if the layout made it
                // visible.
                if(appTagView != null){
                    appTagView.setText(context.getString(R.string.all_apps));
                    appTagView.setBackground(context.getResources().getDrawable(R.drawable.phone_block_tag_bc));
                    appTagView.setTextColor(context.getResources().getColor(R.color.md_cyan_700));
                }

            }


        }




    }
}

/*
 * Draws one horizontally scrolling card of blocks, with subclasses supplying the views and the
 * per-item data through the abstract hooks. buildCard and appendCard run the same core sequence:
 * set the icon and title, then either sort by the stored preference and bind each index while
 * attaching a scroll listener, or show the empty state, and finally add the card view to the
 * parent. buildCard also resets winCount and visibleBlocksCount, writes the item and win counts,
 * and wires the right fade's click. bindItem implementations may add to winCount and
 * activeBlocksCount, which are read only after the bind loop finishes.
 */
package app.blocking.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ui.AppPreferences;

abstract public class BlockCardBase {


    Context context;
    int winCount;
    String featureKey;
    BlockItemCard.BlockActionCallback actionCallback;
    private float scrollOffsetInPixels = 0f;
    /**
     * Set by the four-argument constructor and left false by the three-argument one; subclasses
     * may overwrite it while binding items.
     */
    public boolean isDisabled;
    int visibleBlocksCount;
    /**
     * Preference value compared in bindSortedItems; any stored value other than sortRecent falls
     * through to sortByStars.
     */
    public static String sortRecent = "recent";
    public static String sortStars = "stars";
    /**
     * Returned by getActiveCount and raised by subclass bindItem; unlike winCount, buildCard does
     * not reset it.
     */
    int activeBlocksCount;

    public BlockCardBase(Context context, String featureKey, boolean isDisabled,  BlockItemCard.BlockActionCallback actionCallback){
        this.context = context;
        this.featureKey = featureKey;
        this.isDisabled = isDisabled;
        this.actionCallback = actionCallback;
    }

    /**
     * Same as the other constructor except isDisabled keeps its default of false.
     */
    public BlockCardBase(Context context, String featureKey, BlockItemCard.BlockActionCallback actionCallback){
        this.context = context;
        this.featureKey = featureKey;
        this.actionCallback = actionCallback;
    }

    // Shows the scroll hints after enough scrolling and hides them once the end of the row is reached
    private void onScrollChanged(int[] scrollCount, boolean[] firstTimeFlag) {
        // Largest reachable scrollX, the content width minus the viewport width; for example,
        // content 1200 px wide in a 400 px viewport gives 800.
        int rightScrollLimit = getScrollView().getChildAt(0).getMeasuredWidth() - getScrollView().getMeasuredWidth();
        // Counts listener callbacks, not pixels, despite the caller's array name.
        scrollCount[0]++;
        // Because the flag starts true, the fades are only re-shown after the end of the row has
        // cleared the flag and more than 100 further callbacks have arrived; the counter then
        // restarts from 0.
        if ((!firstTimeFlag[0]) && (scrollCount[0] > 100)) {
            scrollCount[0] = 0;
            getLeftFade().setVisibility(View.VISIBLE);
            getRightFade().setVisibility(View.VISIBLE);
            firstTimeFlag[0] = true;
        }
        // Requiring scrollX > 0 stops a row that cannot scroll (limit 0, scrollX 0) from hiding
        // the fades straight away.
        if ((getScrollView().getScrollX() > 0) && (rightScrollLimit == getScrollView().getScrollX())) {
            getLeftFade().setVisibility(View.GONE);
            getRightFade().setVisibility(View.GONE);
            firstTimeFlag[0] = false;
        }
    }


    private void bindSortedItems(LinearLayout itemContainer) {

        // Falls back to sortRecent when no sorting preference is stored.
        String sortValue = AppPreferences.getStringOrDefault(AppPreferences.blocksCollectionSorting, context, sortRecent);

        if(sortValue.equals(sortRecent)){
            this.sortByRecent();
        }else{
            this.sortByStars();
        }

        // Binds after sorting so index i refers to the sorted order of the subclass's list.
        for(int i =0; i < this.getItemCount(); i++){
            bindItem(i);
        }
    }

    private void attachScrollListener() {
        // Single-element arrays let the lambda keep mutable state across callbacks; each call
        // creates fresh state and registers one more listener.
        boolean[] firstTimeFlag = {true};
        int[] scrolledPxCount = {0};
        getScrollView().getViewTreeObserver().addOnScrollChangedListener(() -> onScrollChanged(scrolledPxCount, firstTimeFlag));
    }

    private void onMoreInfoClicked(View v) {
        // Clicking the right fade only forwards to actionCallback.onDialogClosed.
        actionCallback.onDialogClosed();
    }

    public int getActiveCount(){
        return activeBlocksCount;
    }

    void buildCard(LinearLayout blocksParentLl, View cardView){
        // Resets the counters so a rebuild does not add this pass's wins on top of an earlier
        // pass.
        winCount = 0;
        visibleBlocksCount = 0;

        setIcon(getIconView());
        setTitle(getTitleView());

        if(this.getItemCount() > 0){

            bindSortedItems(getItemContainer());

            attachScrollListener();
        }else{
            showEmptyState();


        }

        this.getCountView().setText("" + this.getItemCount());
        // Must come after bindSortedItems, because bindItem adds each item's wins to winCount.
        this.getWinsView().setText("" + winCount);


        this.getRightFade().setOnClickListener(v -> onMoreInfoClicked(v));


        blocksParentLl.addView(cardView);

    }


    abstract void sortByRecent();

    abstract void sortByStars();

    abstract void clearItems();

    abstract boolean canPause(int i);

    abstract void bindItem(int i);

    abstract HorizontalScrollView getScrollView();

    abstract View getLeftFade();

    abstract ImageView getRightFade();

    abstract ImageView getIconView();

    abstract void setIcon(ImageView i);

    abstract TextView getTitleView();

    abstract void setTitle(TextView tv);

    abstract LinearLayout getItemContainer();

    abstract Drawable getItemBackground(int i);

    abstract int getItemCount();

    abstract TextView getCountView();

    abstract TextView getWinsView();

    abstract void showEmptyState();

    abstract int getWins(int i);

    abstract boolean isItemEnabled(int i);

    abstract boolean isPaused(int i);

    abstract void openItem(int i, BlockItemCard.BlockActionCallback callback);

    /**
     * Receives a sort or feature string; ScheduleCollectionCard.clearItems passes its feature key
     * here.
     */
    public interface BlockCardSortCallback{

        void onSortSelected(String sort);
    }

    /**
     * Same as buildCard but without resetting counters, filling the count and wins views, or
     * adding the right-fade click listener; the card view classes use this path.
     */
    void appendCard(LinearLayout blocksParentLl, View cardView){

        setIcon(getIconView());
        setTitle(getTitleView());

        if(this.getItemCount() > 0){

            bindSortedItems(getItemContainer());

            attachScrollListener();
        }else{
            showEmptyState();
        }

        blocksParentLl.addView(cardView);
    }




}

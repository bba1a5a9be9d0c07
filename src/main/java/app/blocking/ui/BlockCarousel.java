/*
 * Base for a horizontally scrolling card that shows one lozenge per block of a feature. The
 * getters here all read cardBinding, and the base class uses them to reach the item container and
 * decoration views, so addCollectionCard must run before any of them. Each bound item adds its
 * wins to winCount and, if live, to activeBlocksCount. Lozenge taps open the item through the
 * subclass, and the empty-state lozenge hands off to clearItems.
 */
package app.blocking.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.floatingapptimer.com.R;

import app.ui.binding.AppStarsItemBinding;
import app.ui.binding.AppUsageItemBinding;
import app.ui.binding.BlocksCollectionBinding;
import app.ui.binding.SessionTileBinding;

import app.ui.LozengeLayoutHelper;

public abstract class BlockCarousel extends BlockCardBase {

    /**
     * Set by addCollectionCard and null until then; every view getter below dereferences it.
     */
    BlocksCollectionBinding cardBinding;
    /**
     * Sort callback. The list subclasses fall back to actionCallback when it is null.
     */
    BlockCardSortCallback listener;

    public BlockCarousel(Context context, String feature,
                         BlockItemCard.BlockActionCallback actionCallback,
                         BlockCardSortCallback listener) {
        super(context, feature, actionCallback);
        this.listener = listener;
    }

    public BlockCarousel(Context context, String feature, boolean isEnabled,
                         BlockItemCard.BlockActionCallback actionCallback,
                         BlockCardSortCallback listener) {
        super(context, feature, isEnabled, actionCallback);
        this.listener = listener;
    }

    private void onLozengeClick(int index, View view) {
        openItem(index, actionCallback);
    }

    private void onMoreInfoClick(int index, View view) {
        openItem(index, actionCallback);
    }

    /**
     * In the list subclasses clearItems removes no views: it calls onSortSelected on the sort
     * callback or, without one, onAppSelected.
     */
    private void onCreateBlockClick(View view) {
        clearItems();
    }

    /**
     * Per-item text for the more-info lozenge; both list subclasses return null.
     */
    abstract String getSubtitle(int i);

    public void addCollectionCard(LinearLayout blocksParentLl) {
        // The view is inflated with no parent; the parent layout is passed on to buildCard
        // together with the view.
        View cardView = LayoutInflater.from(context).inflate(R.layout.active_blocks_collection_card, null);
        cardBinding = BlocksCollectionBinding.bind(cardView);
        buildCard(blocksParentLl, cardView);
    }

    @Override
    LinearLayout getItemContainer() {
        return cardBinding.blocksCollectionParentLl;
    }

    @Override
    View getLeftFade() {
        return cardBinding.gradientScrollCover;
    }

    @Override
    ImageView getRightFade() {
        return cardBinding.sortBlocksIv;
    }

    @Override
    TextView getTitleView() {
        return cardBinding.blocksCollectionTitleTv;
    }

    @Override
    HorizontalScrollView getScrollView() {
        return cardBinding.horizontalScrollView;
    }

    @Override
    TextView getCountView() {
        return cardBinding.blocksCountTv;
    }

    @Override
    TextView getWinsView() {
        return cardBinding.starsCountTv;
    }

    @Override
    ImageView getIconView() {
        return cardBinding.blockFeatureIv;
    }

    /**
     * Adds the item's wins to winCount whether or not it is paused. Only items that are neither
     * paused nor on a disabled card raise activeBlocksCount.
     */
    void addActiveBlockLozenge(int index) {
        LinearLayout activeBlocksLozenge = (LinearLayout) LayoutInflater.from(context)
                .inflate(R.layout.active_blocks_lozenge, null);
        AppStarsItemBinding binding = AppStarsItemBinding.bind(activeBlocksLozenge);
        binding.appIconIv.setImageDrawable(getItemBackground(index));
        // Example: three items with 2, 0 and 5 wins, the second one paused, give winCount 7 and
        // activeBlocksCount 2.
        winCount += getWins(index);
        binding.starsCountTv.setText("" + getWins(index));
        // The serious-mode mark shows only for items that cannot be paused.
        binding.seriousModeIv.setVisibility(canPause(index) ? View.GONE : View.VISIBLE);
        LozengeLayoutHelper.applyLozengeLayout(context, activeBlocksLozenge);

        //Adding as last child
        getItemContainer().addView(activeBlocksLozenge);
        // The lambda captures index, so a tap opens whatever block sits at that list position when
        // it is tapped.
        activeBlocksLozenge.setOnClickListener(view -> onLozengeClick(index, view));

        // isDisabled is card-wide, so on a disabled card every lozenge is dimmed and shows the
        // paused icon.
        if (isPaused(index) || isDisabled) {
            binding.isPausedIv.setVisibility(View.VISIBLE);
            binding.appIconIv.setAlpha(0.5f);
            binding.buttonParent.setAlpha(0.5f);
            binding.starsIcon.setAlpha(0.5f);
            binding.starsCountTv.setAlpha(0.5f);
            // The early return keeps paused or disabled items out of activeBlocksCount.
            return;
        }
        activeBlocksCount++;
    }

    /**
     * Like addActiveBlockLozenge, but it uses the more-info layout and a subtitle, and it decides
     * the disabled state per item.
     */
    void addMoreInfoLozenge(int index) {
        LinearLayout activeBlocksLozenge = (LinearLayout) LayoutInflater.from(context)
                .inflate(R.layout.active_blocks_lozenge_more_info, null);
        SessionTileBinding binding = SessionTileBinding.bind(activeBlocksLozenge);
        binding.appIcon.setImageDrawable(getItemBackground(index));
        winCount += getWins(index);
        binding.starsCount.setText("" + getWins(index));
        binding.seriousModeIv.setVisibility(canPause(index) ? View.GONE : View.VISIBLE);
        LozengeLayoutHelper.applyMoreInfoLozengeLayout(context, activeBlocksLozenge);

        //Adding as last child
        getItemContainer().addView(activeBlocksLozenge);
        activeBlocksLozenge.setOnClickListener(view -> onMoreInfoClick(index, view));

        // Overwrites the card-wide isDisabled with this item's state before the check below;
        // openItem and later lozenges read the same field.
        isDisabled = !isItemEnabled(index);
        binding.sessionOrLimitTv.setText(getSubtitle(index));

        if (isPaused(index) || isDisabled) {
            binding.pausedIcon.setVisibility(View.VISIBLE);
            binding.appIcon.setAlpha(0.5f);
            binding.container.setAlpha(0.5f);
            binding.starsIcon.setAlpha(0.5f);
            binding.starsCount.setAlpha(0.5f);
            return;
        }
        activeBlocksCount++;
    }

    @Override
    void bindItem(int index) {
        // Each item gets the plain lozenge.
        addActiveBlockLozenge(index);
    }

    @Override
    void showEmptyState() {
        // Shown in place of items; a tap goes to onCreateBlockClick.
        LinearLayout createBlockLozenge = (LinearLayout) LayoutInflater.from(context).
                inflate(R.layout.create_block_lozenge, null);
        AppUsageItemBinding binding = AppUsageItemBinding.bind(createBlockLozenge);
        getItemContainer().addView(binding.getRoot());
        createBlockLozenge.setOnClickListener(view -> onCreateBlockClick(view));
    }
}

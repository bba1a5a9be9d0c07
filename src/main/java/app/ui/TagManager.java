/*
 * Keeps three parallel lists whose positions match the tags in a TagContainerLayout: labels,
 * colors and categories. Each populate method fills them, either from today's readings or from
 * stored categories, then appends optional special items according to the group flags and binds
 * them to the layout. A tap vibrates the device, wobbles the tapped tag, records selectedPosition
 * and routes by label text to a TagListener. Call a populate method before the other methods that
 * use tagLayout, because tagLayout is only assigned during that binding.
 */
package app.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Vibrator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import co.lujun.androidtagview.TagContainerLayout;
import co.lujun.androidtagview.TagView;

import com.app.floatingapptimer.com.R;
import com.app.floatingapptimer.com.model.CatTotalTime;

import app.analytics.AnalyticsEvents;
import app.helpers.Logger;
import database.AppCategory;

import java.util.ArrayList;
import java.util.List;

public class TagManager {
    Context context;
    TagContainerLayout tagLayout;
    /**
     * Index of the last tapped or preselected tag. The click handler, clearAnimations,
     * findAllAppsTag and preselectTag all share it, and it resets to 0 when tags are removed or
     * replaced.
     */
    int selectedPosition;
    Animation wobbleAnimation;
    /**
     * colors, labels and categories are parallel: index i in each describes the tag at position i
     * in tagLayout, so every edit must change all three together.
     */
    List colors;
    List labels;
    List categories;
    /**
     * Also gates findAllAppsTag and preselectTag, which skip both the animation and the selection
     * when this is false.
     */
    boolean animateTaps = true;
    boolean groupByTime = true;
    boolean groupByCategory = true;
    boolean groupByDuration = false;
    boolean groupByName = true;
    boolean groupByUsage = true;

    /**
     * Vibrates for 10 ms on every tap and long press.
     */
    final Vibrator vibrator;

    public TagManager(Context context) {
        this.context = context;
        this.colors = new ArrayList();
        this.labels = new ArrayList();
        this.categories = new ArrayList();
        this.vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        this.wobbleAnimation = AnimationUtils.loadAnimation(context, R.anim.wobble);
    }

    private void setupTagClicks(TagContainerLayout _tagLayout, TagListener tagListener) {
        tagLayout = _tagLayout;
        // Replaces the layout's tags with the current labels and colors. This is also where
        // tagLayout is first assigned.
        tagLayout.setTags(labels, colors);

        tagLayout.setOnTagClickListener(new TagView.OnTagClickListener() {
            @Override
            public void onSelectedTagDrag(int position, String text) {

            }

            @Override
            public void onTagCrossClick(int position) {

            }

            @Override
            public void onTagClick(int position, String text) {

                // Vibrate.
                vibrator.vibrate(10);

                // Animate touch if enabled.
                if (animateTaps) {
                    // Stops the wobble on the previously selected tag before starting it on the
                    // new one, so only one tag wobbles at a time.
                    clearAnimations();
                    tagLayout.getTagView(position).startAnimation(wobbleAnimation);
                }

                // Set tag position field.
                selectedPosition = position;
                Logger.logDebug("TAGS, onTagClick(), pos: " + position + ", text: " + text);

                // Routing uses label substrings, checked in this order, so a label containing
                // several of these strings goes to the first match. A user category whose name
                // contains one of them is routed as that special item. Any other tap assigns the
                // entry in categories, which holds the bare name, while the label may carry a time
                // prefix.
                if (text.contains(context.getString(R.string.manage_categories))) {
                    tagListener.onManageTag();
                } else if (text.contains(context.getString(R.string.all_apps))) {
                    tagListener.onAllAppsTag(text);
                } else if (text.contains(context.getString(R.string.new_category))) {
                    tagListener.onNewCategoryTag();
                } else if (text.contains(context.getString(R.string.undefined))) {
                    tagListener.onUndefinedTag();
                } else if (text.contains(context.getString(R.string.good_app))) {
                    tagListener.onGoodAppTag();
                } else {
                    // TagListener onCategoryAssigned() method.
                    tagListener.onCategoryAssigned((String) categories.get(selectedPosition), position);
                }
            }

            @Override
            public void onTagLongClick(int position, String text) {
                vibrator.vibrate(10);
                // A long press passes the full label text, including any time prefix.
                tagListener.onTagLongPress(text);

            }
        });
    }

    public String findAllAppsTag() {
        if (animateTaps) {
            if (categories != null && categories.size() > 0) {

                for (String category : (List<String>) categories) {
                    if (category.contains(context.getString(R.string.all_apps))) {
                        // The animated and returned index is always the second-to-last entry, not
                        // the entry that matched. It is the all-apps item only when exactly one
                        // entry follows it. That is the case in populateFromReadings when the
                        // manage-categories item is added after all-apps and no new-category item
                        // is added.
                        selectedPosition = categories.size() - 2;
                        tagLayout.getTagView(selectedPosition).startAnimation(wobbleAnimation);
                        return (String) categories.get(categories.size() - 2); //Second last string.
                    }
                }

            }
        }

        // Falls back to the plain all-apps string when taps are not animated or when no category
        // contains it.
        return context.getString(R.string.all_apps);
    }

    public void clearAnimations() {

        // The bound check keeps a selectedPosition left over from an earlier, longer tag list from
        // being passed to getTagView().
        if (tagLayout != null && selectedPosition < tagLayout.size()) {
            Logger.logDebug("clearAnimations(), pos: " + selectedPosition + " size: " + tagLayout.size() + ", tagcontainerlayout !=null: " + (tagLayout != null));
            tagLayout.getTagView(selectedPosition).clearAnimation();
        }

    }


    public void populateFromReadings(Context context, TagContainerLayout _tagLayout, List todayReadings, TagListener tagListener) {

        colors = new ArrayList();
        labels = new ArrayList();
        categories = new ArrayList();

        for (CatTotalTime reading : (List<CatTotalTime>) todayReadings) {
            int colorID = reading.colorId;

            try {
                // colorId names a string resource holding color text. An unparseable value is
                // logged to analytics and replaced with the fixed default.
                colorID = Color.parseColor(this.context.getString(colorID));
            } catch (IllegalArgumentException ex) {
                AnalyticsEvents.logStringEvent(AnalyticsEvents.COLOR_EXCEPTION, "color", String.valueOf(colorID), this.context);
                colorID = Color.parseColor("#E53935"); //Default color
            }

            // Four-entry color array per tag: the category color in three slots and white in the
            // third.
            colors.add(new int[]{colorID, colorID, Color.WHITE, colorID});
            // The label shows the time text in parentheses before the category name; for example,
            // a timeText of "1h 5m" and category "Work" give "(1h 5m) Work".
            labels.add("(" + reading.timeText + ") " + reading.cat);
            categories.add(reading.cat);
        }

        // Special items follow the readings in this order: undefined, good apps, all apps, manage
        // categories, new category. populateFromDatabase uses a different order, with manage
        // categories before all apps.
        if (groupByName) {
            AppCategory.addUndefinedItem(labels, categories, colors, this.context);
        }

        if (groupByUsage) {
            AppCategory.addGoodAppsItem(labels, categories, colors, this.context);
        }

        if (groupByCategory) {
            AppCategory.addAllAppsItem(labels, categories, colors, this.context);
        }

        if (groupByTime) {
            AppCategory.addManageCategoriesItem(labels, categories, colors, this.context);
        }

        if (groupByDuration) {
            AppCategory.addNewCategoryItem(labels, categories, colors, this.context);
        }

        setupTagClicks(_tagLayout, tagListener);
    }


    public void populateFromDatabase(Context context, TagContainerLayout _tagLayout, TagListener tagListener) {

        colors = new ArrayList();
        labels = new ArrayList();
        categories = new ArrayList();

        // Fills labels and colors from the stored categories. categories is then copied from
        // labels, so each loaded tag has identical label and category text.
        AppCategory.loadCategoryNamesAndColours(labels, colors, context);

        // Categories start as a copy of the labels
        categories = new ArrayList(labels);

        if (groupByName) {
            AppCategory.addUndefinedItem(labels, categories, colors, this.context);
        }

        if (groupByUsage) {
            AppCategory.addGoodAppsItem(labels, categories, colors, this.context);
        }

        if (groupByTime) {
            AppCategory.addManageCategoriesItem(labels, categories, colors, this.context);
        }

        if (groupByCategory) {
            AppCategory.addAllAppsItem(labels, categories, colors, this.context);
        }

        if (groupByDuration) {
            AppCategory.addNewCategoryItem(labels, categories, colors, this.context);
        }

        setupTagClicks(_tagLayout, tagListener);
    }


    public int indexOfCategory(String category) {
        // Returns -1 when the category is absent.
        return categories.indexOf(category);
    }

    public void preselectTag(String category) {

        int index = categories.indexOf(category);
        Logger.logDebug("preselectSimulateSelectTag(), cat: " + category + ", index: " + index);

        // A missing category gives -1 and leaves both the selection and the animation unchanged;
        // tagLayout must already be set.
        if (animateTaps && index >= 0) {
            tagLayout.getTagView(index).startAnimation(wobbleAnimation);
            selectedPosition = index;
        }

    }

    public void removeTagAt(int index) {
        clearAnimations();
        // Removes the tag from the layout and from all three lists at the same index, which keeps
        // them aligned.
        tagLayout.removeTag(index);

        categories.remove(index);
        labels.remove(index);
        colors.remove(index);
        // The selection resets to the first tag, without animation.
        selectedPosition = 0;
    }


    public void setAnimateTaps(boolean animateTaps) {
        this.animateTaps = animateTaps;
    }

    public void setGroupByTime(boolean groupBy) {
        this.groupByDuration = groupBy;
    }

    public void setGroupByCategory(boolean groupByCategory) {
        this.groupByCategory = groupByCategory;
    }

    public void setGroupByUsage(boolean groupByUsage) {
        this.groupByUsage = groupByUsage;
    }

    public void setGroupByDuration(boolean groupByDuration) {
        this.groupByTime = groupByDuration;
    }

    public void setGroupByName(boolean groupByName) {
        this.groupByName = groupByName;
    }

    public void replaceTagAt(String text, int index) {

        clearAnimations();
        labels.set(index, text);
        // categories is rebuilt as a copy of labels, so afterwards each category string equals its
        // label text, including any time prefix added by populateFromReadings.
        categories = new ArrayList(labels);
        // setTags redraws every tag from the lists rather than editing one view.
        tagLayout.setTags(labels, colors);
        selectedPosition = 0;
    }

    public interface TagListener {
        void onAllAppsTag(String text);

        void onManageTag();

        void onCategoryAssigned(String category, int position);

        void onTagLongPress(String text);

        void onNewCategoryTag();

        void onUndefinedTag();

        void onGoodAppTag();
    }
}

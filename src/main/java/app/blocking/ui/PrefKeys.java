package app.blocking.ui;

/**
 * Values of AppPreferences.blocksCollectionSorting. They are the sort keys BlockCardBase reads:
 * the default sorts by most recent, the alternative by stars.
 */
public abstract class PrefKeys {

    public static final String SORT_DEFAULT = BlockCardBase.sortRecent;
    public static final String SORT_ALTERNATIVE = BlockCardBase.sortStars;
}

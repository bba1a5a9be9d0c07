package blocking;

import app.blocking.ui.BlockItemCard;

/**
 * Block scopes of a schedule: the whole phone or chosen apps. They are the scope values of
 * BlockItemCard, which also arrive as CreateBlockSettingNewActivity.blockTypeKey.
 */
public abstract class BlockConstants {

    public static final String TYPE_WHOLE_PHONE = BlockItemCard.blockTypePhone;
    public static final String TYPE_APPS = BlockItemCard.blockTypeApp;
}

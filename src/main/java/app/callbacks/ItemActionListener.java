/*
 * Callbacks for reset, refresh, and entry selection or deselection events.
 */
package app.callbacks;

import com.aditya.filebrowser.a_2.b_2;

public interface ItemActionListener
{
    void onReset();

    void onEntrySelected(b_2 item);

    void onEntryDeselected(b_2 item);

    void onRefresh();
}

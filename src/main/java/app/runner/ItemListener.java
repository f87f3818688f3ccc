/*
 * Callback for item events; RefreshTask sends onItemUpdated with a count of 1.
 */
package app.runner;

import model.Item;

public interface ItemListener {
    void onItemChanged(Item item, int count, boolean flag);

    void onItemUpdated(Item item, int count);
}

/*
 * Holds the menu's actions as a list whose positions match the displayed order; the list is kept
 * as passed.
 */
package menu;

import java.util.List;

import app.settings.ActionEntry;

/** A menu of actions in display order; a click at position i runs entries.get(i). */
public final class ActionMenu {
    public final List<ActionEntry> entries;

    public ActionMenu(List<ActionEntry> entries) {
        this.entries = entries;
    }
}

/*
 * Holds the list that getActions returns, stored in news and empty to start.
 */
package com.apps.rz0.timoshkov.actions;

import java.util.ArrayList;

public class ActionsWrapper {

    private ArrayList<ActionItem> news = new ArrayList<>();

    public ArrayList<ActionItem> getActions() {
        return news;
    }
}

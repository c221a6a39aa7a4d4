/*
 * Gson fills title and text by field name and leaves null any key the JSON lacks.
 */
package com.apps.rz0.timoshkov.actions;

public class ActionItem {

    private String title;
    private String text;

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }
}

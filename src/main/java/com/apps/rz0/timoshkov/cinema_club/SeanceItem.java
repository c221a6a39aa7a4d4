/*
 * Gson model of one screening day, holding a date string and that day's show times as strings.
 */
package com.apps.rz0.timoshkov.cinema_club;

import java.util.ArrayList;

public class SeanceItem {

    private String date;
    private ArrayList<String> times = new ArrayList<String>();

    public String getDate() {
        return date;
    }

    public ArrayList<String> getTimes() {
        return times;
    }

}

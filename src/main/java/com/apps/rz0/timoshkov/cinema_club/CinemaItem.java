/*
 * Gson model of one film from the movies API; movie_id and is_current_day come from JSON keys
 * named by annotation, while title, image and seanses match their field names.
 */
package com.apps.rz0.timoshkov.cinema_club;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CinemaItem {

    @SerializedName("movie_id")
    private String movieId;

    @SerializedName("is_current_day")
    private int isCurrentDay;

    private String title;
    private String image;
    private ArrayList<SeanceItem> seanses = new ArrayList<SeanceItem>();

    public String getMovieId() {
        return movieId;
    }

    /**
     * Only the value 1 means shown today; 0, a missing key (left at 0) and any other number all
     * count as upcoming.
     */
    public boolean isCurrentDay() {
        return isCurrentDay == 1;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public ArrayList<SeanceItem> getSeanses() {
        return seanses;
    }
}

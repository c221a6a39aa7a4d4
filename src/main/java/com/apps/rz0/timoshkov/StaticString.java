/*
 * Holds shared constants: the base API address, to which callers append an endpoint such as
 * "getNews", and each shop category's numeric id paired with its display name.
 */
package com.apps.rz0.timoshkov;

public class StaticString {

    public static final String URL_PATH = "http://mall.example/api/";

    /**
     * Ids run from 11 to 16, and each one is followed by its display name.
     */
    public static final int HELTH_CATEGORY = 11;
    public static final String HELTH_CATEGORY_NAME = "Красота";
    public static final int TECH_CATEGORY = 12;
    public static final String TECH_CATEGORY_NAME = "Электроника";
    public static final int HOME_CATEGORY = 13;
    public static final String HOME_CATEGORY_NAME = "Для дома";
    public static final int CLOTHING_CATEGORY = 14;
    public static final String CLOTHING_CATEGORY_NAME = "Одежда, обувь";
    public static final int PLAY_CATEGORY = 15;
    public static final String PLAY_CATEGORY_NAME = "Развлечения";
    public static final int CHILD_CATEGORY = 16;
    public static final String CHILD_CATEGORY_NAME = "Для детей";


}

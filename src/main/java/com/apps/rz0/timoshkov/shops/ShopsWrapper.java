/*
 * Holds the shop list of one reply, filled by Gson from JSON.
 */
package com.apps.rz0.timoshkov.shops;

import java.util.ArrayList;

public class ShopsWrapper {

    private ArrayList<ShopsItem> shops = new ArrayList<ShopsItem>();

    public ArrayList<ShopsItem> getShops() {
        return shops;
    }
}

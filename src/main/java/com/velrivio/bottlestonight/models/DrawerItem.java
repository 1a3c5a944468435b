/*
 * Pairs a display name with an int image resource ID, both set once in the constructor.
 */
package com.velrivio.bottlestonight.models;

public class DrawerItem {
    String ItemName;
    int imgResID;

    public DrawerItem(String itemName, int imgResID) {
        super();
        ItemName = itemName;
        this.imgResID = imgResID;
    }

    public String getItemName() {
        return ItemName;
    }

    public int getImgResID() {
        return imgResID;
    }


}

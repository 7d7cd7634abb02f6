package com.galdetor.Beans;

/**
 * A row of a list screen: its icon and title.
 */
public class listview_data {

    public int icon;
    public String title;

    public listview_data(int icon, String title) {
        this.icon = icon;
        this.title = title;
    }
}

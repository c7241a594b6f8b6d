/*
 * Holds the promoted-apps feed as Gson fills it: one list under the outer object, with each App
 * one entry. Every field keeps the feed's key name exactly, because Gson matches fields to keys by
 * name.
 */
package com.alrotix.catface.cutecatface;

import java.util.ArrayList;

/**
 * The promoted-apps feed: a top-level "data" array of apps, filled by Gson.
 */
public class Data {
    /**
     * Stays null when the feed has no data key, since Gson leaves absent fields unset.
     */
    private ArrayList<App> data;

    public ArrayList<App> getData() {
        return data;
    }

    public static class App {
        private String name;
        private String icon;
        private String packagename;
        private String url_image;
        private String isapp;
        private String store;
        private String des;

        public String getName() {
            return name;
        }

        public String getIcon() {
            return icon;
        }

        public String getPackagename() {
            return packagename;
        }

        public String getUrl_image() {
            return url_image;
        }

        public String getIsapp() {
            return isapp;
        }

        public String getStore() {
            return store;
        }

        public String getDes() {
            return des;
        }
    }
}

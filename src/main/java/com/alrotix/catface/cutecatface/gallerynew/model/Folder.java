/*
 * Groups images under a folder name; getImages hands out the list itself, so callers fill the
 * folder by adding to it.
 */
package com.alrotix.catface.cutecatface.gallerynew.model;

import java.util.ArrayList;

public class Folder {
    private String folderName;
    private ArrayList<Image> images = new ArrayList<>();

    public Folder(String folderName) {
        this.folderName = folderName;
    }

    public String getFolderName() {
        return folderName;
    }

    public ArrayList<Image> getImages() {
        return images;
    }
}

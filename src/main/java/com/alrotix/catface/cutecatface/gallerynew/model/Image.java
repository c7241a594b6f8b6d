/*
 * Holds one photo's store row as plain data with no setters, so every field is fixed at
 * construction; getOrientationColumnIndex returns the stored orientation value itself, not a
 * column index.
 */
package com.alrotix.catface.cutecatface.gallerynew.model;

/**
 * A photo of the device's store: its MediaStore id, name, file path and orientation in degrees.
 */
public class Image {
    private long id;
    private String name;
    private String path;
    private int orientation;

    public Image(long id, String name, String path, int orientation) {
        this.id = id;
        this.name = name;
        this.path = path;
        this.orientation = orientation;
    }

    public long getId() {
        return id;
    }

    public String getPath() {
        return path;
    }

    /**
     * The MediaStore ORIENTATION value, in degrees.
     */
    public int getOrientationColumnIndex() {
        return orientation;
    }
}

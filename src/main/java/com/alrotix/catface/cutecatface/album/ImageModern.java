/*
 * Holds one album picture's id, create time, path and name. Only the create time and the path can
 * be read back: the create time for sorting newest first, and the path for loading the image.
 */
package com.alrotix.catface.cutecatface.album;

/**
 * A picture in My Album.
 */
public class ImageModern {
    private int id;
    private long createTime;
    private String filePath;
    private String fileName;

    public void setId(int id) {
        this.id = id;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
}

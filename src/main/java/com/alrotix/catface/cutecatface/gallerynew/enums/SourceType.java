/*
 * Names the kinds of picker source: gallery, photo and video.
 */
package com.alrotix.catface.cutecatface.gallerynew.enums;

public enum SourceType {
    Gallery, Photo, Video
}

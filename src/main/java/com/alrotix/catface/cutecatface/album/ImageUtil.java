/*
 * Orders album pictures by create time for display.
 */
package com.alrotix.catface.cutecatface.album;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ImageUtil {

    /**
     * Sorts a list of ImageModern in place, newest create time first.
     */
    public static void sort(List<Object> images) {
        Collections.sort(images, new Comparator<Object>() {
            @Override
            public int compare(Object first, Object second) {
                // Every element must be an ImageModern, or the cast throws ClassCastException.
                long firstTime = ((ImageModern) first).getCreateTime();
                long secondTime = ((ImageModern) second).getCreateTime();
                // Comparing instead of subtracting keeps large time gaps from overflowing an int.
                // For 5 against 9 the result is 1, so 9 sorts first.
                return firstTime < secondTime ? 1 : (firstTime == secondTime ? 0 : -1);
            }
        });
    }
}

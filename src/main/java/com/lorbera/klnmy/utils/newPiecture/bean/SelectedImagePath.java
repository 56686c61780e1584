/*
 * Holds one process-wide, mutable list of image path strings; parseString returns that same shared
 * instance.
 */
package com.lorbera.klnmy.utils.newPiecture.bean;

import java.util.LinkedList;
import java.util.List;

public class SelectedImagePath {

    public static List<String> mSelectedImage = new LinkedList<String>();

    public static List<String> parseString() {
        return mSelectedImage;
    }
}

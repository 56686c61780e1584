/*
 * Stand-in for TakePhoto's TImage, written for this project: one picked picture as a file path,
 * plus the path of its compressed copy when one was made.
 */
package com.jph.takephoto.model;

import java.io.Serializable;

public class TImage implements Serializable {

    private String originalPath;
    private String compressPath;

    public TImage(String originalPath) {
        this.originalPath = originalPath;
    }

    public String getOriginalPath() {
        return originalPath;
    }

    public void setOriginalPath(String originalPath) {
        this.originalPath = originalPath;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }
}

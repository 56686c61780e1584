/*
 * Groups images under a folder name. equals and hashCode use only the name, so two folders with
 * the same name match in sets and lists whatever their images, and a lookup can find an existing
 * folder before another is added.
 */
package com.lorbera.klnmy.activity.suyuan;

import java.util.ArrayList;
import java.util.List;

public class ImageFolder {
    private String folderName;
    /**
     * This starts as an empty list, so callers can append images straight away, and getImageList
     * returns this same list.
     */
    private List<ImageInFolder> imageList = new ArrayList<>();

    public ImageFolder(String folderName){
        this.folderName=folderName;
    }

    public String getFolderName() {
        return folderName;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public List<ImageInFolder> getImageList() {
        return imageList;
    }

    public void setImageList(List<ImageInFolder> imageList) {
        this.imageList = imageList;
    }

    @Override
    public boolean equals(Object obj) {
        if(obj instanceof ImageFolder){
            ImageFolder folder=(ImageFolder)obj;
            return folder.folderName.equals(this.folderName);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return folderName == null ? 0 : folderName.hashCode();
    }
}

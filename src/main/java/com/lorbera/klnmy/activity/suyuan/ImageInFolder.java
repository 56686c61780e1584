package com.lorbera.klnmy.activity.suyuan;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A local picture in the picker: its file path, its media id and whether it is picked. Two
 * entries are equal when their paths are, so a list finds a passed-in copy of a picture.
 */
public class ImageInFolder implements Parcelable {
    private String path;
    private int imageId;
    private boolean selected;

    public ImageInFolder(String path, int imageId) {
        this.path = path;
        this.imageId = imageId;
    }

    protected ImageInFolder(Parcel in) {
        path = in.readString();
        imageId = in.readInt();
        selected = in.readInt() != 0;
    }

    public String getPath() {
        return path;
    }

    public int getImageId() {
        return imageId;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof ImageInFolder) {
            String other = ((ImageInFolder) obj).path;
            return path == null ? other == null : path.equals(other);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return path == null ? 0 : path.hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeInt(imageId);
        dest.writeInt(selected ? 1 : 0);
    }

    public static final Creator<ImageInFolder> CREATOR = new Creator<ImageInFolder>() {
        @Override
        public ImageInFolder createFromParcel(Parcel source) {
            return new ImageInFolder(source);
        }

        @Override
        public ImageInFolder[] newArray(int size) {
            return new ImageInFolder[size];
        }
    };
}

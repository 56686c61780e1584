/*
 * Static helpers for bitmaps. One grabs a frame from a video and scales it to a requested size.
 * The other writes a bitmap as PNG or JPEG into a directory and returns the file path, or an empty
 * string when writing fails.
 */
package com.lorbera.klnmy.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;

public class ImageUtils {

	/**
	 * 捕获视频的缩略图
	 * @param videoPath 视频路径
	 * @param width 指定输出视频缩略图的宽度
	 * @param height 指定输出视频缩略图的高度
	 * @param kind 参照MediaStore.Images.Thumbnails类中的常量MINI_KIND和MICRO_KIND
	 * @return 指定大小的视频缩略图
	 */
	public static Bitmap getVideoThumbnail(String videoPath, int width, int height, int kind){
		Bitmap bitmap = null;
		//获取视频的缩略图
		bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, kind);
		// Center-crops and scales the frame to width by height; the recycle option frees the
		// full-size frame, so only the returned bitmap stays usable.
		bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
		return bitmap;
	}
	
	/**
	 * 保存图片到指定目录
	 * @param context 上下文
	 * @param bmp 图片
	 * @param dirPath 目录地址
	 * @param fileName 文件名
	 * @param isPNG 是否以png格式保存 若为false则以jpg格式保存
	 * @return 返回图片存储地址，若保存失败则返回""
	 */
	public static String saveImageToExternalStorage(Context context, Bitmap bmp, String dirPath, String fileName, boolean isPNG){
		//图像保存的路径
		String filePath = "";
			// Joined with a slash, so dirPath a/b and fileName c.png give a/b/c.png.
			filePath = dirPath+"/"+fileName;
            FileOutputStream fout = null, oosState = null;
			ObjectOutputStream oos = null;
			try {
				File dir = new File(dirPath);
				if(!dir.exists()) {
					dir.mkdirs();
				}
				File file = new File(filePath);
				// Any existing file at the path is deleted before writing.
				if(file.exists()) {
					file.delete();
				}
				fout = new FileOutputStream(filePath);
				boolean saved;
				// Quality 80 affects only JPEG; PNG is lossless and ignores it.
				if(isPNG)
					saved = bmp.compress(Bitmap.CompressFormat.PNG, 80, fout);
				else
					saved = bmp.compress(Bitmap.CompressFormat.JPEG, 80, fout);
				if(!saved)
					filePath = "";
			} catch (Exception e) {
				e.printStackTrace();
				filePath = "";
			} finally {
				try {
					if (fout != null) {
						fout.flush();
						fout.close();
					}
					if (oosState != null) {
						oos.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
				
		return filePath;
	}
}

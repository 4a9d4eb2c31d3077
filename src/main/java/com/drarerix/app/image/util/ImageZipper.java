/*
 * Static helpers decode, scale, rotate and save bitmaps. The two imageZipExactlyBitmap overloads
 * share scaleToSize, which shrinks the long edge to a limit and keeps the aspect ratio. The path
 * overload first reads only the image bounds, so it can pick a power-of-two sample size and keep
 * decoding memory near the target. The methods differ in ownership: the path overload and
 * rotateBitmapByDegree recycle intermediate or source bitmaps, while the Bitmap overload and
 * zoomBitmap leave the source to the caller.
 */
package com.drarerix.app.image.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片压缩、旋转、保存的工具类
 * The size passed to imageZipExactlyBitmap (AppUtils.getZipSizeForBitmap) is the longest edge in
 * pixels that the result may have; a smaller image keeps its size.
 */
public class ImageZipper {

	/**
	 * 按路径读取并压缩图片。The file is first decoded with a sample size that keeps the longest
	 * edge at or above size, then scaled down to exactly size. Returns null if the file cannot be
	 * decoded.
	 */
	public static Bitmap imageZipExactlyBitmap(String path, int size) {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		// A bounds-only decode fills outWidth and outHeight without allocating pixels.
		opt.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, opt);
		int longest = Math.max(opt.outWidth, opt.outHeight);
		// When the file cannot be decoded, the bounds are −1, so longest is not positive and the
		// method returns null.
		if (longest <= 0) {
			return null;
		}
		int sample = 1;
		// For a longest edge of 4000 and a size of 960: 4000/2 ≥ 960 gives sample 2, and 4000/4 =
		// 1000 ≥ 960 gives sample 4. 4000/8 = 500 stops the loop, so the decoded edge is 1000.
		// With size ≤ 0 the sample stays 1.
		while (size > 0 && longest / (sample * 2) >= size) {
			sample *= 2;
		}
		opt.inSampleSize = sample;
		// The options object is reused for the real decode, so this flag must be cleared.
		opt.inJustDecodeBounds = false;
		Bitmap bitmap = BitmapFactory.decodeFile(path, opt);
		if (bitmap == null) {
			return null;
		}
		Bitmap zipped = scaleToSize(bitmap, size);
		// The decoded bitmap is recycled only when scaling produced a separate one, so the
		// returned bitmap is never recycled here.
		if (zipped != bitmap) {
			bitmap.recycle();
		}
		return zipped;
	}

	/**
	 * 压缩已有的图片。Always returns a new bitmap, so the caller may recycle the source and the
	 * result separately (the source may be a bitmap held in NativeImageLoader's cache).
	 */
	public static Bitmap imageZipExactlyBitmap(Bitmap bitmap, int size) {
		Bitmap zipped = scaleToSize(bitmap, size);
		if (zipped == bitmap) {
			// getConfig can be null for some decoded formats, and copy needs a concrete config.
			Bitmap.Config config = bitmap.getConfig() != null ? bitmap.getConfig() : Bitmap.Config.ARGB_8888;
			zipped = bitmap.copy(config, false);
		}
		return zipped;
	}

	// Scales so that the longest edge is at most size, keeping the aspect ratio
	private static Bitmap scaleToSize(Bitmap bitmap, int size) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		int longest = Math.max(width, height);
		// A non-positive size disables scaling, and images already small enough are returned as
		// they are.
		if (size <= 0 || longest <= size) {
			return bitmap;
		}
		float scale = (float) size / longest;
		// A 1000×750 image with size 960 gives scale 0.96 and a result of 960×720. The max(1, …)
		// keeps a very thin image from rounding to zero width or height.
		int newWidth = Math.max(1, Math.round(width * scale));
		int newHeight = Math.max(1, Math.round(height * scale));
		return Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
	}

	/**
	 * 保存图片到 dir 目录下，文件名为 name + ".jpg"。The directory is created if missing. A write
	 * failure is only logged; the file is returned either way.
	 */
	public static File savePhotoToSDCard(Bitmap bitmap, String dir, String name) {
		File folder = new File(dir);
		if (!folder.exists()) {
			// The mkdirs result is not checked. If the folder is still missing, opening the stream
			// throws FileNotFoundException, which the IOException catch below handles.
			folder.mkdirs();
		}
		File photoFile = new File(folder, name + ".jpg");
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(photoFile);
			// JPEG has no alpha channel, so transparent areas are flattened.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.flush();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return photoFile;
	}

	/**
	 * 读取图片的旋转角度（EXIF），0、90、180 或 270；读取失败时为 0
	 */
	public static int getBitmapDegree(String path) {
		int degree = 0;
		try {
			ExifInterface exif = new ExifInterface(path);
			// A missing tag reads as ORIENTATION_NORMAL and gives 0.
			int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
			// Mirrored and transposed orientations fall to the default and give 0.
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				degree = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				degree = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				degree = 270;
				break;
			default:
				break;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return degree;
	}

	/**
	 * 将图片顺时针旋转 degree 度。The source is recycled when a new bitmap is made.
	 */
	public static Bitmap rotateBitmapByDegree(Bitmap bitmap, int degree) {
		Matrix matrix = new Matrix();
		matrix.postRotate(degree);
		// createBitmap can hand back the same object when the matrix is the identity, for example
		// at 0 degrees. The check prevents recycling the returned bitmap.
		Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		if (rotated != bitmap) {
			bitmap.recycle();
		}
		return rotated;
	}

	/**
	 * 以省内存的方式（RGB_565）读取 SD 卡上的图片；无法解码时为 null
	 */
	public static Bitmap getSDcardPathBitmapSpareMemory(String path) {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		opt.inPurgeable = true;
		opt.inInputShareable = true;
		return BitmapFactory.decodeFile(path, opt);
	}

	/**
	 * 将图片缩放到 width x height
	 */
	public static Bitmap zoomBitmap(Bitmap bitmap, int width, int height) {
		Matrix matrix = new Matrix();
		// Each axis is scaled separately, so the aspect ratio follows the target size. The source
		// bitmap is neither recycled nor returned.
		matrix.postScale((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}
}

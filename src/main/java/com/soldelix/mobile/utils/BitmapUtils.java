/*
 * Decodes image files into size-bounded bitmaps, compresses images into JPEG files on external
 * storage, and resolves Uris to file paths. Decoding runs in two passes: a bounds-only decode
 * fills outWidth and outHeight, a sample size is worked out from them, and a second decode loads
 * the reduced bitmap. decodeScaledBitmap also rotates the result by the EXIF orientation from
 * readExifRotation. compressImageFile samples toward 480x800, and saveCompressedBitmap then lowers
 * JPEG quality until the bytes fit about 150 KB and writes them under getHeadImageDir.
 */
package com.soldelix.mobile.utils;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.soldelix.core.utils.LogUtils;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtils {

	/**
	 * 计算出要缩放的比例
	 * 
	 * @param options
	 * @param reqWidth
	 * @param reqHeight
	 * @return
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options,
			int reqWidth, int reqHeight) {
		// 要缩放的比例
		int inSampleSize = 1;
		// These are only filled after a decode with inJustDecodeBounds set, so the caller must run
		// that pass first.
		final int height = options.outHeight;
		final int width = options.outWidth;

		if (height > reqHeight || width > reqWidth) {
			final int heightRatio = Math.round((float) height
					/ (float) reqHeight);
			final int widthRatio = Math.round((float) width / (float) reqWidth);
			// Takes the smaller rounded ratio, so at least one side stays at or above the
			// requested size. Example: 4000x3000 against 1000x1000 gives a height ratio of 3 and a
			// width ratio of 4, so the sample size is 3. A ratio can round to 0, which
			// BitmapFactory treats as 1.
			inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;

		}
		return inSampleSize;
	}

	/**
	 * 读取图像的旋转的角度
	 * 
	 * @param path
	 *            图像的绝对路径
	 * @return 图像的旋转的角度
	 */
	public static int readExifRotation(String path) {
		int digree = 0;
		ExifInterface options = null;
		try {
			options = new ExifInterface(path);
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (options != null) {
			// A missing tag counts as normal. Flipped or transposed orientations match no case and
			// also give 0.
			int ori = options.getAttributeInt(android.media.ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
			switch (ori) {
			case ExifInterface.ORIENTATION_NORMAL:
				digree = 0;
				break;
			case ExifInterface.ORIENTATION_ROTATE_90:
				digree = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				digree = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				digree = 270;
				break;
			}
		}
		return digree;
	}
	
	public static Bitmap extractThumbnail(String imagePath, int width, int height) {
		Bitmap bm = null;
		// 根据图片的filepath获取到一个ImageBitmap对象
		BitmapFactory.Options factoryOptions = new BitmapFactory.Options();
		factoryOptions.inJustDecodeBounds = true;
		// Bounds-only pass: bm stays null and only outWidth and outHeight are filled.
		bm = BitmapFactory.decodeFile(imagePath, factoryOptions);

		factoryOptions.inJustDecodeBounds = false;

		int w = factoryOptions.outWidth;
		int h = factoryOptions.outHeight;
		LogUtils.d("info", "w ==", w);
		LogUtils.d("info", "h ==", h);
		// Integer division per side, and the smaller quotient becomes the sample size; 0 (image
		// smaller than the target) becomes 1. Example: 1000x600 into 200x200 gives 5 and 3, so the
		// sample size is 3.
		int horRadio = w / width;
		int verRadio = h / height;
		int scale = horRadio < verRadio ? horRadio : verRadio;
		
		factoryOptions.inSampleSize = scale > 0 ? scale : 1;
		bm = BitmapFactory.decodeFile(imagePath, factoryOptions);
		// Scales and crops the sampled bitmap to exactly width x height; OPTIONS_RECYCLE_INPUT
		// recycles the intermediate bitmap.
		bm = ThumbnailUtils.extractThumbnail(bm, width, height,
				ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
		return bm;
	}
	
	public static Bitmap decodeScaledBitmap(String imagePath, int width,
			int height, Bitmap.Config config) {
		Bitmap bitmap = null;
		// An empty path or a non-positive size skips decoding and returns null.
		if (!TextUtils.isEmpty(imagePath) && width > 0 && height > 0) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			bitmap = BitmapFactory.decodeFile(imagePath, options);
			// sample size
			options.inSampleSize = calculateInSampleSize(options, width,
					height);
			options.inJustDecodeBounds = false;
			options.inPurgeable = true;
			options.inInputShareable = true;
			options.inPreferredConfig = config;
			// An OutOfMemoryError is only logged. The result is then the last bitmap assigned:
			// null if the decode failed, or the unrotated bitmap if the rotation failed.
			try {
				bitmap = BitmapFactory.decodeFile(imagePath, options);
				int rotate = readExifRotation(imagePath);
				if (rotate != 0 && bitmap != null) {
					Matrix matrix = new Matrix();
					matrix.setRotate(rotate);
					// The rotated copy becomes the result; for 90 or 270 degrees its width and
					// height are swapped.
					Bitmap rotateBitmap = Bitmap.createBitmap(bitmap, 0, 0,
							bitmap.getWidth(), bitmap.getHeight(), matrix, true);
					bitmap = rotateBitmap;
				}
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			}
		}
		return bitmap;
	}

	/**
	 * 解码图像文件
	 * 
	 * <p>
	 * 本函数根据 {@link DisplayUtils} 给出的最大宽高设置
	 * 图像样张尺度, 以节省内存避免OOM.
	 * </p>
	 * 
	 * @param path
	 *            图像文件的绝对路径
	 * @param config
	 *            位图的色彩配置信息, 有: RGB_565
	 * @return 没有错误情况下返回位图, 否则返回null
	 * 
	 */
	public static Bitmap decodeBitmap(String path, Bitmap.Config config) {
		// Bounds come from DisplayUtils' maximum width and height. The result is null for an empty
		// path, non-positive bounds or a failed decode.
		Bitmap bitmap = decodeScaledBitmap(path, DisplayUtils.getMaxWidth(),
				DisplayUtils.getMaxHeight(), config);
		return bitmap;
	}

	private static File saveCompressedBitmap(Bitmap bitmap, String path) {
		int options = 100;
		ByteArrayOutputStream baos  = new  ByteArrayOutputStream();					
		// Encodes first at quality 100. The loop then re-encodes at 100, 90, 80 and so on. The
		// check uses whole kilobytes, so any output under 151 KB passes.
		bitmap.compress( Bitmap.CompressFormat.JPEG, 100, baos);    
		while ( baos.toByteArray().length / 1024>150) {      //循环判断如果压缩后图片是否大于150kb,大于继续压缩			
		    baos. reset();//重置baos即清空baos			
		    bitmap.compress(Bitmap.CompressFormat. JPEG, options, baos);//这里压缩options%，把压缩后的数据存放到baos中			
		    options -= 10;//每次都减少10			
		}			
		    ByteArrayInputStream  isBm = new  ByteArrayInputStream (baos.toByteArray()); //把压缩后的数据baos存放到ByteArrayInputStream中			
		    // The compressed JPEG is also decoded back into a bitmap; the compressed bytes
		    // themselves are what is written to the file.
		    Bitmap bm = BitmapFactory.decodeStream(isBm, null, null);//把ByteArrayInputStream数据生成图片
			LogUtils.d("info", "baos.toByteArray().length", baos.toByteArray().length / 1024);
			String thumbDir = getHeadImageDir();
			// path is a file name placed inside the head image directory. A write failure is only
			// logged, and the File is still returned.
			File file = new File(thumbDir, path);
			try {
				BufferedOutputStream bos = new BufferedOutputStream( new FileOutputStream(file));
				bos.write(baos.toByteArray());
				bos.flush();
				bos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		return file;
	}
	
	 public static File compressImageFile(String srcPath, String path){
		 BitmapFactory.Options options = new BitmapFactory.Options();
		 options.inJustDecodeBounds = true;
		 Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);  
		 options.inJustDecodeBounds = false;
		 int w = options.outWidth;  
		 int h = options.outHeight;  
		 int hh = 800;						//这里设置高度
		 int ww = 480;					//这里设置宽度
		 int beSample = 1;
		//比例压缩	
		 if (w >= h && w > ww) {//如果宽度大的话根据宽度固定大小缩放	
			 beSample = (int) (options.outWidth / ww);	
		 } else if (w < h && h > hh) {//如果高度高的话根据高度固定大小缩放
			 beSample = (int) (options.outHeight / hh); 			
		} 
		if (beSample <= 0)
			beSample = 1; 	
		options.inSampleSize = beSample;	
		bitmap = BitmapFactory.decodeFile(srcPath, options);
		// Returns null when the source can't be decoded; otherwise it returns the file written by
		// saveCompressedBitmap.
		if (bitmap == null)
			return null;
		return saveCompressedBitmap(bitmap, path);
	 }
	
	/**
	 * Creates root/soldelix/head/ on external storage when it is absent and returns it with a
	 * trailing slash; the result of mkdirs isn't checked.
	 */
	public static String getHeadImageDir() {
		String root =  Environment.getExternalStorageDirectory().toString();
		String dir = root + "/soldelix/head/";
		File file = new File(dir);
		if(!file.exists()) {
			file.mkdirs();
		}
		return dir;
	}
	
	/**
	 * 获取指定Uri的图片本地存储路径
	 * 
	 * @param context
	 * @param uri
	 * @return
	 */
	public static String getPathFromUri(Context context, Uri uri) {
		// With no scheme or a file scheme, the Uri path is used directly. A content Uri reads the
		// MediaStore DATA column of the first row. Other schemes and a null Uri give null.
		String path = null;
		if(uri != null) {
			String scheme = uri.getScheme();
			if(scheme == null) {
				path = uri.getPath();
			} else if("file".equals(scheme)) {
				path = uri.getPath();
			} else if("content".equals(scheme)) {
				Cursor cursor = context.getContentResolver()
					.query(uri, new String[] { MediaStore.Images.ImageColumns.DATA }, null, null, null);
				if(cursor != null) {
					if(cursor.moveToFirst()) {
						int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
						if(index > -1) {
							path = cursor.getString(index);
						}
					}
					cursor.close();
				}
			}
		}
		return path;
	}	
	public static String getDataColumn(Context context, Uri uri,
			String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		Cursor cursor = null;
		String column = "_data";
		// The projection must include _data, or be null to select all columns, for the result to
		// be non-null.
		cursor = context.getContentResolver().query(uri, projection,
				selection, selectionArgs, sortOrder);
		// An absent column or an empty cursor gives null.
		int index = cursor.getColumnIndex(column);
		String imagePath = null;
		if (index > -1 && cursor.moveToFirst()) {
			imagePath = cursor.getString(index);
		}
		cursor.close();
		return imagePath;
	}
}

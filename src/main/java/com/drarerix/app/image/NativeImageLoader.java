/*
 * Loads local image files as downsampled RGB_565 bitmaps behind a memory cache. loadNativeImage
 * returns a cached bitmap at once. On a miss it returns null and queues a LoadTask, which calls
 * decodeBitmap, posts the result through a LoadResultHandler to the listener, and then calls
 * cacheBitmap. One eagerly created instance serves the process.
 */
package com.drarerix.app.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.support.v4.util.LruCache;

import java.io.FileInputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 
 * 本地图片压缩加载工具类
 * 
 */
public class NativeImageLoader {

    /**
     * Created when the class loads, so getInstance needs no null check.
     */
    private static NativeImageLoader instance = new NativeImageLoader();

	//Lrucache 针对对象类型的引用，保存频繁访问的对象
    //内存缓存类
    private LruCache memoryCache;
	/**
	 * With a single thread, decodes run one at a time in the order they were queued.
	 */
	private ExecutorService executor = Executors.newFixedThreadPool(1);

    /**
     * Budget is a quarter of the heap limit in kilobytes. For example, a 256 MB limit gives 262144
     * KB and a budget of 65536, so the cache must count entry sizes in kilobytes too.
     */
    private NativeImageLoader() {
        //最大内存
        final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
        //CacheSize为最大内存的1/4
        final int cacheSize = maxMemory / 4;
        // 可以缓存当前内存四分一的缓存图片
        memoryCache = new BitmapMemoryCache(this, cacheSize);
    }

    /**
     * Returns the smaller of the width and height ratios, rounded, or 1 when there is no target.
     */
    private int calculateInSampleSize(BitmapFactory.Options options,
			int reqWidth, int reqHeight) {
		// A zero in either dimension means no target size was known.
		if (reqWidth == 0 || reqHeight == 0) {
			return 1;
		}
		int w = options.outWidth;
		//计算SampleSide值
		//public int outWidth   this field will be set to the output image width 读完后解码数据的输出图像宽度（即位图宽度）
		//public int outHeight  this field will be set to the output image height, 读完后解码数据的输出图像高度（即位图高度）
		int h = options.outHeight;
		int sample = 1;
		if (w > reqWidth || h > reqWidth) {
			// For a 4000x3000 image with a 200x200 target, the ratios are 20 and 15, and 15 is
			// returned.
			int widthRatio = Math.round((float) w / (float) reqWidth);
			int heightRatio = Math.round((float) h / (float) reqHeight);
			// 选择最小的值，这样生成的图片也不会太大
			sample = widthRatio < heightRatio ? widthRatio : heightRatio;
		}
		return sample;
	}
    /**
     * 压缩图片
     */

	Bitmap decodeBitmap(String path,int reqWidth, int reqHeight) {
			// If the file cannot be opened, is stays null and the error is only printed; the
			// bounds pass below still runs on the path.
			FileInputStream is = null;
			try {
			is = new FileInputStream(path);
			} catch (Exception e) {
			e.printStackTrace();
			}

			BitmapFactory.Options opt = new BitmapFactory.Options();
		    //解码图片，压缩,时间换内存
			//解码位图时可用于存储临时内容的100kb的byte数组
            opt.inTempStorage = new byte[100*1024];
			//Bitmap 是否支持被回收
		    opt.inPurgeable = true;
		    //解码器可共享对数据的相同引用
		    opt.inInputShareable = true;
		    // The first pass fills only opt.outWidth and opt.outHeight, without allocating pixels.
		    opt.inJustDecodeBounds = true;
		    //读到图片的边界
		    BitmapFactory.decodeFile(path,opt);
		    opt.inSampleSize =calculateInSampleSize(opt, reqWidth,reqHeight);
		    //采样率只取5、10、15三档

            if (opt.inSampleSize <= 5 || opt.inSampleSize > 10) {
                opt.inSampleSize = opt.inSampleSize > 5 ? 15 : 5;
            } else {
                opt.inSampleSize = 10;
            }
            // The second pass reads from the stream opened earlier. The bounds pass used the path,
            // so the stream is still at its start.
            opt.inJustDecodeBounds = false;
            // RGB_565 stores two bytes per pixel and no alpha, half the memory of ARGB_8888.
            opt.inPreferredConfig = Bitmap.Config.RGB_565;
            Bitmap bitmap = BitmapFactory.decodeStream(is,null, opt);
            try {
                if (is != null)
                    is.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return bitmap;
	}
	//相当于map
	private Bitmap getCachedBitmap(String key) {
		return (Bitmap) memoryCache.get(key);
	}
	
	final void cacheBitmap(String key,Bitmap value)
	{
		// Only the first non-null bitmap for a key is stored; a later decode of the same path does
		// not replace it.
		if(getCachedBitmap(key)==null&&value!=null)
		{
			memoryCache.put(key, value);
		}

	}
    //单例方法，public 返回NativeImageLoader
    public static NativeImageLoader getInstance() {
        return instance;
    }
	/** 带回调 	 */
	public Bitmap loadNativeImage(String path, Point size, final ImageLoadListener callback)
	{
		 Bitmap bitmap = getCachedBitmap(path);
		 // The handler is built on the calling thread, so the listener runs there. Called from
		 // getView, that is the main thread.
		 LoadResultHandler handler = new LoadResultHandler(this,callback,path);
		 if(bitmap==null)
		 {
			 // Each miss queues a new task, even while one for the same path is still pending.
			 executor.execute(new LoadTask(this, path,size, handler));
		 }
		 return bitmap;
	}
    /**
     * Passing no size makes the decode use sample size 5.
     */
    public Bitmap  loadNativeImage(String path,final ImageLoadListener callback)
    {
    	//加载图片
       return loadNativeImage(path, null,callback);
    }

}

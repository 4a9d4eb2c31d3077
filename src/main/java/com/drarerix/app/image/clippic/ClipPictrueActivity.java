/*
 * Screen for cropping one picture. onCreate decodes the file named by the intent's ImageBean and
 * hands it to ClipImageLayout through ClipImageBinder. Confirming calls saveClippedBitmap, which
 * writes the clip to a file, inserts it into MediaStore, and passes the path and Uri to
 * BitmapLoaderManager's listener. The source bitmap is recycled in onDestroy.
 */
package com.drarerix.app.image.clippic;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import com.drarerix.app.R;
import com.drarerix.app.base.BaseActivity;
import com.drarerix.app.image.BitmapLoaderManager;
import com.drarerix.app.image.ImageBean;
import com.drarerix.app.image.customview.ClipImageLayout;
import com.drarerix.app.image.util.ImageZipper;
import com.drarerix.app.util.AppUtils;
import com.drarerix.app.util.DebugLog;

/**
 *  裁剪图片页面
 */
public class ClipPictrueActivity extends BaseActivity {

    private ImageBean imageBean;
    /**
     * Owned by this activity and recycled in onDestroy, so the clip view must not draw it
     * afterwards.
     */
    Bitmap sourceBitmap;
    ClipImageLayout clipLayout;

    View confirmButton;
    /**
     * Shared by both buttons; it dispatches on the clicked view's id.
     */
    View.OnClickListener clickListener = new ClipButtonListener(this);


    /**
     * Writes the clip as a file named temp under the clip folder and also inserts it into
     * MediaStore with an empty title and description.
     */
    void saveClippedBitmap(Bitmap bitmap) {
        String newFilePath = ImageZipper.savePhotoToSDCard(bitmap, AppUtils.getPath("clip"), "temp").toString();
        DebugLog.e("file_path", newFilePath);
        String uri = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, "", "");
        Uri photoUri = null;
        // insertImage returns null on failure. The Uri then stays null, and the listener still
        // gets the file path.
        if (uri != null && uri.length() > 0) {
            photoUri = Uri.parse(uri);
        }
        BitmapLoaderManager.getInstance().notifyLoadBibmap(newFilePath, photoUri);
    }

    /**
     * Expects positive target sizes. For a 3000x4000 image with a 1000x1000 target, the ratios are
     * 4 and 3, and 3 is returned.
     */
    public static int calculateInSampleSize(
            BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            // 计算出实际宽度和目标宽度的比率
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);

            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }
        return inSampleSize;
    }

    /**
     * Drawable转Bitmap
     */
    public static Bitmap convertDrawable2BitmapSimple(Drawable drawable) {
        // The drawable must be a BitmapDrawable, or the cast throws ClassCastException.
        BitmapDrawable bd = (BitmapDrawable) drawable;
        return bd.getBitmap();
    }

    /**
     * Uses two passes: bounds only first, then a decode at the sample size computed from those
     * bounds.
     */
    public static Bitmap decodeSampledBitmapFromResource(String pathName, int reqWidth, int reqHeight) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(pathName, options);
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(pathName, options);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //图片结构体
        imageBean = getIntent().getParcelableExtra("image_object");
        setContentView(R.layout.activity_clip_pictrue);
        getToolbarLayout().setTitle("选择图片");

        confirmButton = findViewById(R.id.tv_comfirm);
        confirmButton.setOnClickListener(clickListener);
        findViewById(R.id.tv_cancel).setOnClickListener(clickListener);

        // An OutOfMemoryError here is only logged, so sourceBitmap and clipLayout may be left
        // unset; without a picture the screen closes below.
        try {
            // Decoded from the file: the cached bitmap is the grid's thumbnail, sampled down.
            sourceBitmap = ImageZipper.imageZipExactlyBitmap(imageBean.getImagepath(), AppUtils.getZipSizeForBitmap(this));
            clipLayout = (ClipImageLayout) findViewById(R.id.id_clipImageLayout);
            // The listener is registered before setImageBitmap() so the layout can pull
            // sourceBitmap through it.
            clipLayout.setOnImageListner(new ClipImageBinder(this));

            clipLayout.setImageBitmap();

        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        if (sourceBitmap == null) {
            finish();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null here when decoding failed and onCreate already called finish.
        if (sourceBitmap != null) {
            sourceBitmap.recycle();
        }
    }
}

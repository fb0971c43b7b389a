/*
 * Lets the user refine the bitmap left in CutImageActivity.maincropped, then passes a resized copy
 * onward. onCreate wraps that bitmap in a ScaleImageEditView, placed as child 0 of the paint
 * layout. A one-shot pre-draw listener sizes the layout to the screen width and to the screen
 * height minus 120 dp. Toolbar clicks set the static flag, undo on the view, or start saving, and
 * the brush slider sends its value to the view. Saving waits one second behind a progress dialog,
 * takes the view's bitmap and scales its longer side to 500 px into the static done1. It then
 * opens EditImageActivity and finishes.
 */
package photoeditor.garden.photoframe;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Calendar;

import photoeditor.garden.photoframe.CommonUtills.Global;
import photoeditor.garden.photoframe.CommonUtills.ScaleImageEditView;

public class EraserActivity extends Activity implements
        View.OnClickListener {
    private static final float BITMAP_SCALE = 0.4f;
    private static final float BLUR_RADIUS = 20.0f;
    private Activity activity;
    private ImageView imgBack, imgBrush, imgZoom, imgEraser, imgUndo,
            imgSaved;
    private DisplayMetrics metrics1;
    private int D_width;
    private int D_height;
    SeekBar seekBar;
    public static final String DIRECTORYs = "/tempdirs";
    private int mImageHeight, mImageWidth;
    Bitmap mOriginalImages, mbim;
    Uri savedImageUri, selectedImage = null;
    /**
     * Public and static, so a single value is shared by every instance and outlives this activity;
     * zoom buttons set it true and eraser buttons set it false.
     */
    public static boolean flag = true;
    Activity mActivity;
    ProgressDialog progressDialog;
    Global mGlobal;
    static int mm1, mm2;
    private ScaleImageEditView imageview;
    LinearLayout llBrush, llZoom, llEraser, llUndo;
    int slidervalue;
    static int MAX_IMAGE_DIMENSION = 0;
    /**
     * Static, so the resized result survives this activity, which finishes right after setting it.
     */
    static Bitmap done1;

    /**
     * Scales the longer side to maxSize and keeps the aspect ratio, enlarging small images too.
     * With maxSize 500, a 1000x800 image has ratio 1.25 and becomes 500x400. A 600x900 image has
     * ratio 0.667, so its height becomes 500 and its width (int)333.3 = 333. A square takes the
     * else branch and becomes 500x500.
     */
    public Bitmap getResizedBitmapp(Bitmap image, int maxSize) {
        int width = image.getWidth();
        int height = image.getHeight();

        float bitmapRatio = (float) width / (float) height;
        if (bitmapRatio > 1) {
            width = maxSize;
            height = (int) (width / bitmapRatio);
        } else {
            height = maxSize;
            width = (int) (height * bitmapRatio);
        }
        return Bitmap.createScaledBitmap(image, width, height, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eraser_image);
        activity = this;
        mGlobal = (Global) getApplication();
        mActivity = this;
        llBrush = findViewById(R.id.llBrush);
        llZoom = findViewById(R.id.llZoom);
        llEraser = findViewById(R.id.llEraser);
        llUndo = findViewById(R.id.llUndo);
        imgBack = findViewById(R.id.imgBack);
        imgBack.setOnClickListener(this);
        llBrush.setOnClickListener(this);
        llZoom.setOnClickListener(this);
        llEraser.setOnClickListener(this);
        llUndo.setOnClickListener(this);
        // Paired with the unregister call in onDestroy on the same receiver field.
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver_share,
                new IntentFilter("AdLoadedNotification_share"));
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        MAX_IMAGE_DIMENSION = width;

        seekBar = findViewById(R.id.seek);
        seekBar.setVisibility(View.INVISIBLE);
        imgZoom = findViewById(R.id.imgZoom);
        imgEraser = findViewById(R.id.imgEraser);
        imgUndo = findViewById(R.id.imgUndo);
        imgSaved = findViewById(R.id.imgDone);
        imgSaved.setOnClickListener(this);
        imgUndo.setOnClickListener(this);
        imgZoom.setOnClickListener(this);
        imgEraser.setOnClickListener(this);

        // Read from a static field of CutImageActivity, so that screen must have set it before
        // this one starts; if it is null, getWidth fails.
        mOriginalImages = CutImageActivity.maincropped;
        mImageWidth = mOriginalImages.getWidth();
        mImageHeight = mOriginalImages.getHeight();


        RelativeLayout paintlayout = findViewById(R.id.paintlayout);

        // Both branches size the layout and add the view the same way; the first keeps the metrics
        // in locals, and the second writes them into the metrics1, D_width and D_height fields.
        if (width < 1200) {

            DisplayMetrics metrics1 = getResources().getDisplayMetrics();
            int D_width = metrics1.widthPixels;
            // 120 dp is turned into pixels with the display density (360 px at density 3.0) and
            // taken off the screen height.
            int D_height = (metrics1.heightPixels - (int) (120 * getResources()
                    .getDisplayMetrics().density));
            paintlayout
                    .getViewTreeObserver()
                    .addOnPreDrawListener(
                            new PaintLayoutResizer(paintlayout,
                                    D_width,
                                    D_height));

            // At index 0 the edit view sits beneath the layout's other children; the fallback in
            // DoneProcessTask relies on getChildAt(0) being this view.
            imageview = new ScaleImageEditView(this, mOriginalImages);
            paintlayout.addView(imageview, 0);
            imageview.setBackgroundColor(Color.TRANSPARENT);
        } else {

            metrics1 = this.getResources().getDisplayMetrics();
            D_width = metrics1.widthPixels;
            D_height = (metrics1.heightPixels - (int) (120 * getResources()
                    .getDisplayMetrics().density));

            mImageWidth = mOriginalImages.getWidth();

           paintlayout
                    .getViewTreeObserver()
                    .addOnPreDrawListener(
                            new PaintLayoutResizer(paintlayout,
                                    D_width,
                                    D_height));

            imageview = new ScaleImageEditView(this, mOriginalImages);
            paintlayout.addView(imageview, 0);
            imageview.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    class PaintLayoutResizer implements ViewTreeObserver.OnPreDrawListener {

        final RelativeLayout paintLayout;
        final int displayWidth, displayHeight;
        int finalWidth, finalHeight;

        PaintLayoutResizer(RelativeLayout relativeLayout, int width, int height) {
            paintLayout = relativeLayout;
            displayWidth = width;
            displayHeight = height;
        }

        @Override
        public boolean onPreDraw() {
            // Removed first so the resize runs once; otherwise the requestLayout below would lead
            // to further pre-draw passes that call this again.
            paintLayout.getViewTreeObserver().removeOnPreDrawListener(this);
            finalHeight = paintLayout.getMeasuredHeight();
            finalWidth = paintLayout.getMeasuredWidth();

            paintLayout.getLayoutParams().width = displayWidth;
            paintLayout.getLayoutParams().height = displayHeight;
            paintLayout.requestLayout();


            // Returning true lets the current frame draw; the new size takes effect on the
            // following layout pass.
            return true;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgBack:
                finish();
                break;
            case R.id.imgZoom:
            case R.id.llZoom:
                flag = true;
                break;
            case R.id.imgEraser:
            case R.id.llEraser:
                flag = false;
                break;
            case R.id.imgUndo:
            case R.id.llUndo:
                seekBar.setVisibility(View.INVISIBLE);
                imageview.reDrawUndo();
                break;
            case R.id.imgDone:
                DoneImage();
                break;
        }
    }


    /**
     * Writes the bitmap as a PNG under tempdirs on external storage, named by the current time in
     * milliseconds, has the media scanner index it and stores its Uri in savedImageUri. Failures
     * are printed and swallowed, and "" is returned either way. Callers can learn the outcome only
     * from savedImageUri, which keeps its earlier value if writing fails.
     */
    public String cutBitmap(Bitmap layout_bitmap)
            throws InterruptedException {

        File newfile = new File(Environment.getExternalStorageDirectory()
                + DIRECTORYs);
        if (!newfile.exists()) {
            // The result of mkdirs is ignored; if the folder is missing, the file calls below
            // throw into the catch.
            newfile.mkdirs();
        }
        try {

            File f = new File(newfile, Calendar.getInstance()
                    .getTimeInMillis() + ".png");
            f.createNewFile();
            try (OutputStream outStream = new FileOutputStream(f)) {
                layout_bitmap.compress(Bitmap.CompressFormat.PNG, 100, outStream);
                MediaScannerConnection.scanFile(this,
                        new String[]{f.getPath()},
                        new String[]{"image/png"}, null);
                outStream.flush();
                Intent mediaScannerIntent = new Intent(
                        Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                savedImageUri = Uri.fromFile(f);
                mediaScannerIntent.setData(savedImageUri);
                sendBroadcast(mediaScannerIntent);

                outStream.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }


    @SuppressLint("NewApi")
    public void DoneImage() {

        progressDialog = ProgressDialog.show(EraserActivity.this, "Please Wait",
                "Processing......");
        // The Handler is created on the UI thread, so DoneProcessTask runs there about one second
        // later, after the dialog has had time to show.
        new Handler().postDelayed(new DoneProcessTask(), 1000);
    }

    class DoneProcessTask implements Runnable {
        @Override
        public void run() {

            mbim = imageview.getBitmap2();

            // A null from getBitmap2 switches to the drawing cache of the edit view.
            if (mbim == null) {
                // Fall back to the drawing cache of the edit view
                View v1 = ((RelativeLayout) findViewById(R.id.paintlayout)).getChildAt(0);
                v1.setDrawingCacheEnabled(true);
                mbim = v1.getDrawingCache();
            }

            // For example, a 1080x1350 result has ratio 0.8, takes the height branch and becomes
            // 400x500.
            done1 = getResizedBitmapp(mbim,500);
            startActivity(new Intent(EraserActivity.this,EditImageActivity.class));
            progressDialog.dismiss();
            finish();

        }
    }


    /**
     * Toggles the brush slider. Opening sets the range to 0–100 at 30 and attaches a new
     * BrushSizeListener; closing hides the slider and restores the brush icon.
     */
    public void showSlider(View mView) {

        imgBrush = findViewById(R.id.imgBrush);
        if (seekBar.getVisibility() == View.VISIBLE) {
            seekBar.setVisibility(View.INVISIBLE);
            imgBrush.setImageResource(R.drawable.ic_brush);
        } else {
            seekBar.setVisibility(View.VISIBLE);
            seekBar.setMax(100);
            // This runs before the listener below is attached, so on the first opening the view
            // never hears of the 30. On later openings the earlier listener is still set, and it
            // receives the 30 if the value changed.
            seekBar.setProgress(30);
            seekBar.setVisibility(View.VISIBLE);
            seekBar.setOnSeekBarChangeListener(new BrushSizeListener());
        }
    }

    class BrushSizeListener implements SeekBar.OnSeekBarChangeListener {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress,
                                      boolean fromUser) {
            // Every change is forwarded, from the user or from setProgress, so brush sizes range
            // from 0 to 100.
            slidervalue = progress;
            imageview.setBrushSize(slidervalue);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }

    /**
     * Feathers the edges of bit. A white rectangle, inset by br on every side, is drawn with a
     * blur of radius br; bit is then drawn with SRC_IN, so its pixels keep only that rectangle's
     * alpha. For a 400x300 bitmap with br 20, the rectangle runs from (20,20) to (380,280) and
     * fades out across that border. On any exception the input is returned as it is.
     */
    Bitmap sideblur(Bitmap bit, int br) {
        Bitmap inputbitmap = bit;
        try {
            inputbitmap = Bitmap.createBitmap(bit.getWidth(),
                    bit.getHeight(), bit.getConfig());
            Canvas c = new Canvas(inputbitmap);
            Paint p = new Paint();
            p.setAntiAlias(true);
            p.setColor(Color.WHITE);
            p.setMaskFilter(new BlurMaskFilter(br, BlurMaskFilter.Blur.NORMAL));
            Path path = new Path();
            path.moveTo(br, br);
            path.lineTo(c.getWidth() - br, br);
            path.lineTo(c.getWidth() - br, c.getHeight() - br);
            path.lineTo(br, c.getHeight() - br);
            path.lineTo(br, br);
            path.close();
            c.drawPath(path, p);
            p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            c.drawBitmap(bit, 0, 0, p);

        } catch (Exception ex) {
            ex.printStackTrace();
            inputbitmap = bit;
        }
        return inputbitmap;
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver_share);
        super.onDestroy();
    }
    private BroadcastReceiver mMessageReceiver_share;
}

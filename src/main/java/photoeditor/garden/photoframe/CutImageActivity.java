/*
 * Lets the user cut a region from the image held by Global and hands the result to EraserActivity.
 * onCreate fits that image to the screen, less one density pixel of width and 60 of height, and
 * shows it in a CropingView of the same size. Confirming the dialog crops, then decodes the file
 * at the view's path. About a second later ProcessAndSaveTask writes that bitmap as a PNG through
 * cutBitmap, reloads it from its Uri scaled to a 750-pixel long side into the static maincropped,
 * starts EraserActivity and finishes. Reset restores the view's bitmap and loads an ad.
 */
package photoeditor.garden.photoframe;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Calendar;

import photoeditor.garden.photoframe.CommonUtills.CropingView;
import photoeditor.garden.photoframe.CommonUtills.Global;

public class CutImageActivity extends AppCompatActivity{


    /**
     * The Application object cast to Global; onCreate reads the image to cut from it.
     */
    private Global mGlobal;
    RelativeLayout closeView;
    CropingView cropingView;
    ImageButton CloseView;
    boolean isDirty;
    LinearLayout cutinglayout;
    LinearLayout cutimglayout;
    LinearLayout resetlayout;
    private InterstitialAd interstitial;
    Exception lastException;
    ImageView cut1;
    ImageView reset1;
    /**
     * Decoded from the crop view's path when the cut is confirmed; this is the bitmap that
     * cutBitmap writes, not cropped.
     */
    Bitmap sourceBitmap;
    /**
     * Appended to the external storage root to form the folder that cutBitmap writes its PNG into.
     */
    public static final String DIRECTORYs = "/tempdir";
    Bitmap  bitmap;
    Bitmap decodeFile;
    BitmapFactory.Options options;
    /**
     * Set by cutBitmap to a file Uri for the written PNG, or null after a failure;
     * ProcessAndSaveTask checks it right after the write.
     */
    Uri savedImageUri;
    /**
     * The shared image scaled to fit the crop area; its width and height also become the size of
     * cutinglayout.
     */
    Bitmap OriginalImages;
    Activity mactivity;
    /**
     * Set in onCreate and by the cut. Being static, they keep the last values even if this
     * activity is recreated.
     */
    static int screenWidth;
    static Bitmap maincropped;
    static Bitmap cropped;
    static int screenHeight;
    ProgressDialog progressDialog;
    int blurRadius = 30;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cut_image);
        mactivity=this;

        mGlobal = (Global) getApplication();

        closeView=findViewById(R.id.closeView);
        CloseView=findViewById(R.id.CloseView);
        cutinglayout=findViewById(R.id.cutinglayout);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;

        float density = getResources().getDisplayMetrics().density;

        System.out.println("************"+density);

        // One density pixel is taken from the width and 60 from the height; at density 3 on a 1080
        // by 1920 screen that leaves 1077 by 1740.
        int silhouetteViewWidth = screenWidth - (int) (1 * density);
        int silhouetteViewHeight = screenHeight - (int) (60 * density);



        // Fits the image inside that box and keeps its aspect ratio, so one side matches the box
        // and the other is equal or smaller.
        OriginalImages = resizeImageToNewSize(mGlobal.getImage(),silhouetteViewWidth, silhouetteViewHeight);

        // The same params object sizes both the container and the crop view added to it, so the
        // view is exactly as large as the scaled bitmap.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) cutinglayout.getLayoutParams();
        layoutParams.height = OriginalImages.getHeight();
        layoutParams.width = OriginalImages.getWidth();
        cutinglayout.setLayoutParams(layoutParams);
        cropingView = new CropingView(getApplicationContext());
        cropingView.setBitmap(OriginalImages);
        cutinglayout.addView(cropingView, layoutParams);

        cut1=findViewById(R.id.cut1);
        reset1=findViewById(R.id.reset1);
        cutimglayout=findViewById(R.id.cutimglayout);
        resetlayout=findViewById(R.id.resetlayout);

        CloseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only closeView is hidden here; the crop view and its state are left as they are.
                closeView.setVisibility(View.GONE);
            }
        });

        cutimglayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                AlertDialog.Builder builder = new AlertDialog.Builder(CutImageActivity.this);
                builder.setMessage("Do you want to apply effect???")
                        .setCancelable(false)
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // setFeater(true) is called before cropBitmap, so the crop is made
                                // with that setting on.
                                cropingView.setFeater(true);
                                cropped = cropingView.cropBitmap();
                                // A null crop leaves the screen as it is: no progress dialog is
                                // shown and no task is posted.
                                if (cropped != null) {

                                    // The bitmap saved later is decoded from the view's path, not
                                    // taken from cropped; cropped stays only in the static field.
                                    sourceBitmap = BitmapFactory.decodeFile(cropingView.getUrl());
                                    progressDialog = ProgressDialog.show(CutImageActivity.this, "Please Wait", "Processing......");
                                    // The Handler belongs to the main thread, so the task runs
                                    // there about a second later, after the progress dialog is up,
                                    // and its file work then runs on that same thread.
                                    new Handler().postDelayed(
                                            new ProcessAndSaveTask(),
                                            1000);
                                }
                            }
                        })
                        .setNegativeButton("No", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();

                            }
                        });
                AlertDialog alert = builder.create();
                alert.setTitle("Add Effect......");
                alert.show();

            }
        });

        // Each tap restores the crop view's bitmap and loads a new interstitial.
        resetlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                cropingView.resetBitmap();
                setAdMobInterstitial();



            }
        });

    }


    /**
     * Builds a fresh interstitial with the unit id from R.string.full and shows it as soon as it
     * loads; the listener is attached after loadAd is called.
     */
    public void setAdMobInterstitial() {
        this.interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(getResources().getString(R.string.full));
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitial.loadAd(adRequest);
        this.interstitial.setAdListener(new AdListener() {
            public void onAdLoaded() {
                super.onAdLoaded();
                CutImageActivity.this.interstitial
                        .show();
            }
        });
    }

    /**
     * Scales to fit inside newWidth by newHeight while keeping the aspect ratio, using the smaller
     * of the two scale factors. For a 2000 by 1000 bitmap and a 1080 by 1800 box the factors are
     * 0.54 and 1.8, so 0.54 is used and the result is 1080 by 540. An exact size match skips the
     * math and keeps the size.
     */
    public Bitmap resizeImageToNewSize(Bitmap bitmap, int newWidth, int newHeight) {

        int w = bitmap.getWidth();
        int h = bitmap.getHeight();

        float scaleWidth;
        float scaleHeight;

        if (h == newHeight && w == newWidth) {
            scaleWidth = newWidth;
            scaleHeight = newHeight;
        } else {
            scaleWidth = ((float) newWidth) / w;
            scaleHeight = ((float) newHeight) / h;

            if (scaleWidth < scaleHeight) {
                scaleHeight = scaleWidth;
            } else {
                scaleWidth = scaleHeight;
            }

            // Turns the common factor back into pixel sizes; the int casts below drop any
            // fraction.
            scaleWidth *= w;
            scaleHeight *= h;

        }

        return Bitmap.createScaledBitmap(bitmap, (int) scaleWidth, (int) scaleHeight, true);
    }

    /**
     * Runs cutBitmap and then the reload in that order. If the write fails, a toast says so and
     * the user stays on this screen. A failed reload is only printed, and EraserActivity is
     * started.
     */
    class ProcessAndSaveTask implements Runnable {
        public void run() {
            try {
                cutBitmap(sourceBitmap);


            } catch (InterruptedException e1) {
                e1.printStackTrace();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            // Null means the write failed, so the dialog closes, a toast shows and the activity
            // stays open.
            if (savedImageUri == null) {
                progressDialog.dismiss();
                Toast.makeText(mactivity, "Image not saved...", Toast.LENGTH_SHORT).show();
                return;
            }

            try

            {
                // Reads savedImageUri, which cutBitmap has just set.
                maincropped = getResizedBitmapp(MediaStore.Images.Media.getBitmap(mactivity.getContentResolver(), savedImageUri), 750);



            } catch (FileNotFoundException e1) {
                e1.printStackTrace();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            // After a failed reload, maincropped keeps whatever it held before, yet the flow still
            // goes on to the next screen.
            Intent rr = new Intent(CutImageActivity.this, EraserActivity.class);
            startActivity(rr);
            progressDialog.dismiss();
            finish();
        }
        /**
         * Scales so the longer side becomes maxSize and the other keeps the ratio. With 750, a
         * 1500 by 1000 image (ratio 1.5) gives 750 by 500, and 800 by 1200 gives 500 by 750. A
         * square takes the else branch and becomes 750 by 750. Smaller images are scaled up the
         * same way.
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
    }

    /**
     * Writes the bitmap as a PNG into the tempdir folder on external storage and stores its Uri in
     * savedImageUri. It always returns "". Any exception is printed, and savedImageUri is then
     * null.
     */
    public String cutBitmap(Bitmap layout_bitmap) throws InterruptedException {

        // mkdirs runs only when the folder is missing and its result is not checked; a failure
        // then surfaces as an exception in the block below.
        File newfile = new File(Environment.getExternalStorageDirectory() + DIRECTORYs);
        if (!newfile.exists()) {
            newfile.mkdirs();
        }

        try {

            Calendar calendar = Calendar.getInstance();
            long timeInMilli = calendar.getTimeInMillis();

            // The file name is the current time in milliseconds followed by .png.
            File f = new File(newfile, timeInMilli + ".png");
            f.createNewFile();

            try (OutputStream outStream = new FileOutputStream(f)) {
                layout_bitmap.compress(Bitmap.CompressFormat.PNG, 100, outStream);
                // Both MediaScannerConnection and the scan broadcast below ask the media store to
                // index the new file.
                MediaScannerConnection.scanFile(this, new String[]{f.getPath()}, new String[]{"image/png"}, null);

                outStream.flush();

                Intent mediaScannerIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                // Assigned only after compress has run, so a throw before this point leaves the
                // old value until the catch below clears it.
                savedImageUri = Uri.fromFile(f);

                mediaScannerIntent.setData(savedImageUri);
                sendBroadcast(mediaScannerIntent);


                outStream.close();
            }

        } catch (Exception e) {
            e.printStackTrace();
            savedImageUri = null;
        }

        return "";
    }




}

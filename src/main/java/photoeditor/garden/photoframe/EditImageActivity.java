/*
 * Edits the bitmap left in EraserActivity.done1, shown in img_main over a background picked from
 * fList, with sticker and text images added on top as StickerView children of rl_sticker. onClick
 * routes the buttons: blur runs a stack blur on a background snapshot from a seek bar, and rotate
 * turns the image view. Sticker and text open other activities whose results reach
 * initBitmapofStiker through onActivityResult. Filter hands a snapshot of rl_sticker to Global and
 * opens FilterActivity, and save writes that snapshot as a PNG and opens ShareViewActivity. The
 * static mCurrentView marks the one sticker in edit mode.
 */
package photoeditor.garden.photoframe;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.commit451.nativestackblur.NativeStackBlur;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.ExecutionException;

import photoeditor.garden.photoframe.Adapter.BackItemAdapter;
import photoeditor.garden.photoframe.CommonUtills.Global;
import photoeditor.garden.photoframe.CommonUtills.MultiTouchListener;
import photoeditor.garden.photoframe.CommonUtills.simpleBitmap;
import photoeditor.garden.photoframe.view.StickerView;

public class EditImageActivity extends Activity implements View.OnClickListener {
    RecyclerView recyler_view;
    ImageView img_main;
    LinearLayout ll_rotate;
    LinearLayout ll_filter;
    LinearLayout ll_sticker;
    LinearLayout ll_text;
    RelativeLayout rl_save;
    FrameLayout rl_sticker;
    Global mGlobal;
    /**
     * Folder under the external storage root where saveImage writes its PNGs.
     */
    public static final String DIRECTORY = "/EditImage";
    Activity mActivity;
    ImageView btn_cancel;
    LinearLayout ll_Gallery;
    LinearLayout ll_blur;
    LinearLayout rl_bg;
    ImageView imf_bakg;
    SeekBar seekBar_blur;
    LinearLayout rl_bright;
    /**
     * The bitmap read from EraserActivity.done1 in onCreate and shown in img_main.
     */
    public Bitmap newbit;
    private InterstitialAd interstitial;

    /**
     * Each call makes a new AdMob interstitial, replacing the field, and shows it from onAdLoaded.
     */
    public void setAdMobInterstitial() {
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(getResources().getString(R.string.full));
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitial.loadAd(adRequest);
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                interstitial.show();
            }
        });
    }
    /**
     * Loads a Facebook interstitial held in a local variable that shadows the AdMob field, and
     * shows it once onAdLoaded finds it loaded; errors and other events are ignored.
     */
    public void fbfull(){
        final com.facebook.ads.InterstitialAd interstitial = new com.facebook.ads.InterstitialAd(this, getResources().getString(R.string.fb_full));
        interstitial.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
                if (interstitial != null && interstitial.isAdLoaded()) {
                    interstitial.show();
                }
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

        });
        interstitial.loadAd();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_image);
        // The Application cast to Global; the filter button stores its snapshot here.
        mGlobal = (Global) getApplication();
        mActivity = this;
        btn_cancel = findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // MainActivity is started without finish, so this editor stays on the back stack
                // underneath it.
                Intent intent = new Intent( EditImageActivity.this,MainActivity.class);
                startActivity(intent);

            }
        });
        rl_sticker = findViewById(R.id.rl_sticker);
        img_main = findViewById(R.id.img_main);
        imf_bakg = findViewById(R.id.imf_bakg);
        rl_bg = findViewById(R.id.rl_bg);
        recyler_view = findViewById(R.id.recyler_view);
        ll_rotate = findViewById(R.id.ll_rotate);
        ll_rotate.setOnClickListener(this);
        ll_filter = findViewById(R.id.ll_filter);
        ll_filter.setOnClickListener(this);
        ll_Gallery = findViewById(R.id.ll_Gallery);
        ll_Gallery.setOnClickListener(this);
        ll_sticker = findViewById(R.id.ll_sticker);
        ll_sticker.setOnClickListener(this);
        ll_text = findViewById(R.id.ll_text);
        ll_text.setOnClickListener(this);
        rl_save = findViewById(R.id.rl_save);
        rl_save.setOnClickListener(this);
        ll_blur = findViewById(R.id.ll_blur);
        ll_blur.setOnClickListener(this);
        rl_bright = findViewById(R.id.rl_bright);
        seekBar_blur = findViewById(R.id.seekBar_blur);
        // Read from EraserActivity's static field, so that field must be set before this activity
        // starts.
        newbit = EraserActivity.done1;
        img_main.setImageBitmap(newbit);
        img_main.setOnTouchListener(new MultiTouchListener());
        // Tapping the sticker area or the main image takes the current sticker out of edit mode.
        rl_sticker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetFocousofStiker();
            }
        });
        img_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetFocousofStiker();
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false);
        recyler_view.setLayoutManager(layoutManager);
        // The adapter and the click handler below both index the static fList, so a tapped
        // position maps to the same background drawable the list shows.
        BackItemAdapter mAdapter = new BackItemAdapter(mActivity, fList);
        recyler_view.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        recyler_view.addOnItemTouchListener(new RecyclerTouchListener(getApplicationContext(), recyler_view, new RecyclerTouchListener.ClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onClick(View view, int position) throws ExecutionException, InterruptedException {
                getitem gtframe = fList.get(position);
                // Both Glide caches are skipped, so each tap loads the drawable again into the
                // background view.
                Glide.with(mActivity).load(gtframe.getImage()).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(imf_bakg);

            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
    }

    /**
     * Stickers added by initBitmapofStiker, in order; a sticker's delete callback removes it from
     * this list and from rl_sticker.
     */
    private ArrayList<View> mViews = new ArrayList<>();
    Boolean flag = false;


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The background is snapshotted once, when blur is tapped; each seek bar move blurs
            // that snapshot with the progress as radius, so sliding back down lowers the blur
            // instead of piling it up.
            case R.id.ll_blur: {
                rl_bright.setVisibility(View.VISIBLE);
                rl_bg.setVisibility(View.GONE);
                imf_bakg.buildDrawingCache();
                final Bitmap bMap1 = imf_bakg.getDrawingCache();
                setAdMobInterstitial();
                // Replaces any listener set by an earlier tap, so only the newest snapshot is
                // blurred.
                seekBar_blur.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                        imf_bakg.setImageBitmap(NativeStackBlur.process(bMap1, progress));
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {

                    }
                });
            }
            break;
            // Shows the background list and hides the blur bar; a Facebook interstitial is
            // requested on each tap.
            case R.id.ll_Gallery:
                resetFocousofStiker();
                rl_bright.setVisibility(View.GONE);
                rl_bg.setVisibility(View.VISIBLE);
                fbfull();
                break;
            // fbfull runs after saveImage whether the save worked or not.
            case R.id.rl_save:
                try {
                    saveImage();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                fbfull();
               break;
            case R.id.ll_rotate:
                resetFocousofStiker();
                // INVISIBLE keeps the list's space in the layout, unlike GONE used in the blur
                // branch.
                rl_bg.setVisibility(View.INVISIBLE);
                rl_bright.setVisibility(View.GONE);
                // Adds 90 degrees to the view's current rotation, so four taps reach 360 and look
                // like the start; the bitmap itself is not changed.
                img_main.setRotation(img_main.getRotation() + 90);
                break;
            case R.id.ll_sticker: {
                rl_bright.setVisibility(View.GONE);
                rl_bg.setVisibility(View.INVISIBLE);
                Intent intent = new Intent(EditImageActivity.this, StickerActivity.class);
                // Request code 111 is matched in onActivityResult for stickers, and REQ_CODE_TEXT
                // for text.
                startActivityForResult(intent, 111);
                setAdMobInterstitial();
                break;
            }
            case R.id.ll_filter:
            {
                // The cache is destroyed and rebuilt so the snapshot shows the current stickers,
                // text and background rather than an older cached drawing.
                rl_sticker.setDrawingCacheEnabled(true);
                rl_sticker.destroyDrawingCache();
                rl_sticker.buildDrawingCache();
                Bitmap bitmap_main = rl_sticker.getDrawingCache();
                // The snapshot goes to Global before FilterActivity starts, and no result is
                // awaited from it.
                mGlobal.setImage(bitmap_main);
                Intent intentf = new Intent(this, FilterActivity.class);
                startActivity(intentf);

            }
            break;
            case R.id.ll_text:
                resetFocousofStiker();
                rl_bg.setVisibility(View.INVISIBLE);
                rl_bright.setVisibility(View.GONE);
                Intent i = new Intent(mActivity, TextActivity.class);
                startActivityForResult(i, simpleBitmap.REQ_CODE_TEXT);

                break;
            default:
                break;
        }
    }
    boolean isEditChange = false;

    /**
     * Saves what rl_sticker shows as a full-quality PNG named by the current millisecond time in
     * the EditImage folder, then has it indexed by both the scanner connection and the scan
     * broadcast. On success a toast shows and ShareViewActivity opens with the file's path string
     * in the Urisaved extra. Any exception gives the not-saved toast and no navigation. It returns
     * an empty string in both cases.
     */
    public String saveImage() throws InterruptedException {
        // Same destroy-then-build order as the filter branch, so the saved image matches what is
        // on screen.
        rl_sticker.setDrawingCacheEnabled(true);
        rl_sticker.destroyDrawingCache();
        rl_sticker.buildDrawingCache();
        Bitmap layout_bitmap = rl_sticker.getDrawingCache();
        File newfile = new File(Environment.getExternalStorageDirectory() + DIRECTORY);
        if (!newfile.exists()) {
            newfile.mkdirs();
        }
        try {
            Calendar calendar = Calendar.getInstance();
            long timeInMilli = calendar.getTimeInMillis();
            File f = new File(newfile, timeInMilli + ".png");
            f.createNewFile();
            try (OutputStream outStream = new FileOutputStream(f)) {
                layout_bitmap.compress(Bitmap.CompressFormat.PNG, 100, outStream);
                MediaScannerConnection.scanFile(this, new String[]{f.getPath()}, new String[]{"image/png"}, null);
                Log.d("Tagpath", newfile.toString());
                outStream.flush();
                Intent mediaScannerIntent = new Intent(
                        Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri fileContentUri = Uri.fromFile(f);
                mediaScannerIntent.setData(fileContentUri);
                sendBroadcast(mediaScannerIntent);
                outStream.close();
            }
            // Reached only when the write block finished without throwing.
            Toast.makeText(mActivity, "Image saved...", Toast.LENGTH_SHORT).show();
            Intent i1 = new Intent(this, ShareViewActivity.class);
            i1.putExtra("Urisaved", f.toString());
            startActivity(i1);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(mActivity, "Image not saved...", Toast.LENGTH_SHORT).show();
        }
        return "";
    }

    /**
     * Wraps the bitmap in a new StickerView that fills rl_sticker, records it in mViews and makes
     * it the one in edit mode. A null bitmap adds nothing, and an exception while adding is
     * printed, leaving whatever was added so far.
     */
    public void initBitmapofStiker(final Bitmap bitmap) {
        if (bitmap != null) {
            try {
                isEditChange = true;
                final StickerView stickerView1 = new StickerView(this);
                stickerView1.setBitmap(bitmap);
                stickerView1.setOperationListener(new StickerView.OperationListener() {
                    @Override
                    public void onDeleteClick() {
                        mViews.remove(stickerView1);
                        rl_sticker.removeView(stickerView1);
                    }

                    @Override
                    public void onEdit(StickerView stickerView) {
                        // The previously current sticker leaves edit mode and the tapped one
                        // becomes current.
                        mCurrentView.setInEdit(false);
                        mCurrentView = stickerView;
                        isEditChange = true;
                        mCurrentView.setInEdit(true);
                    }
                });
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                lp.addRule(RelativeLayout.CENTER_IN_PARENT);
                rl_sticker.addView(stickerView1, lp);
                mViews.add(stickerView1);
                setCurrentEdit(stickerView1);
            } catch (Exception s) {
                System.out.println("" + s.toString());
            }
        }
    }

    /**
     * Static so that the static resetFocousofStiker can reach it. The activity that owns its
     * sticker lets go of it when destroyed.
     */
    private static StickerView mCurrentView;

    @Override
    protected void onDestroy() {
        // The context check leaves a sticker owned by another instance of this activity in place
        // when this one is destroyed.
        if (mCurrentView != null && mCurrentView.getContext() == this) {
            mCurrentView = null;
        }
        super.onDestroy();
    }

    /**
     * Keeps one sticker in edit mode at a time: the previous one is switched off before the new
     * one is stored and switched on; exceptions are printed.
     */
    private void setCurrentEdit(StickerView stickerView) {
        try {
            if (mCurrentView != null) {
                mCurrentView.setInEdit(false);
            }
            mCurrentView = stickerView;
            stickerView.setInEdit(true);
        } catch (Exception s) {
            System.out.println("" + s.toString());
        }
    }

    /**
     * Takes the current sticker out of edit mode but keeps it as mCurrentView, so the next
     * setCurrentEdit still switches it off.
     */
    public static void resetFocousofStiker() {
        if (mCurrentView != null) {
            mCurrentView.setInEdit(false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Text result: the bitmap is decoded from the file path in text_path. A missing, empty
        // or undecodable path adds nothing, and exceptions are ignored.
        if (requestCode == simpleBitmap.REQ_CODE_TEXT && resultCode == RESULT_OK) {
            if (data != null && data.getExtras() != null) {
                if (data.getExtras().containsKey(simpleBitmap.text_path)) {
                    String str = data.getStringExtra(simpleBitmap.text_path);
                    if (str != null && str.length() != 0) {
                        try {
                            Bitmap decodeFile = BitmapFactory.decodeFile(str);
                            if (decodeFile != null) {
                                System.out.println("DemodecodeFile getHeight is " + decodeFile.getHeight());
                                System.out.println("DemodecodeFile getHeight is " + decodeFile.getWidth());
                                initBitmapofStiker(decodeFile);
                            }
                        } catch (Exception e) {
                        }
                    }
                }
            }
        }
        // The sticker bitmap comes from the static simpleBitmap.sticker_bitmap, not from the
        // intent, though the intent must still carry extras for it to be added.
        if (resultCode == RESULT_OK && requestCode == 111) {
            if (data != null && data.getExtras() != null && simpleBitmap.sticker_bitmap != null) {
                initBitmapofStiker(simpleBitmap.sticker_bitmap);
            }
        }
    }
    /**
     * Background drawables for the picker; the static block fills it once per class load with
     * fifteen entries, b1 to b15, in display order.
     */
    public static List<getitem> fList = new ArrayList<>();

    static {
        fList.add(new getitem(R.drawable.b1));
        fList.add(new getitem(R.drawable.b2));
        fList.add(new getitem(R.drawable.b3));
        fList.add(new getitem(R.drawable.b4));
        fList.add(new getitem(R.drawable.b5));
        fList.add(new getitem(R.drawable.b6));
        fList.add(new getitem(R.drawable.b7));
        fList.add(new getitem(R.drawable.b8));
        fList.add(new getitem(R.drawable.b9));
        fList.add(new getitem(R.drawable.b10));
        fList.add(new getitem(R.drawable.b11));
        fList.add(new getitem(R.drawable.b12));
        fList.add(new getitem(R.drawable.b13));
        fList.add(new getitem(R.drawable.b14));
        fList.add(new getitem(R.drawable.b15));

    }

}

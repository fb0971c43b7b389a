/*
 * Shows the image held by the Global application object in a GPUImageView, next to a horizontal
 * strip of 18 filter thumbnails. Tapping a thumbnail passes its list position to
 * FilterHelper.getFilter and applies the filter that comes back. Saving captures the filtered view
 * and writes it as a PNG under EditImage on external storage, named by the current time in
 * milliseconds. It then asks the media scanner to index the file, shows a toast and opens
 * ShareViewActivity with the file's path.
 */
package photoeditor.garden.photoframe;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.ExecutionException;

import jp.co.cyberagent.android.gpuimage.GPUImageView;

import org.insta.InstaFilter;

import photoeditor.garden.photoframe.Adapter.BackItemAdapter;
import photoeditor.garden.photoframe.CommonUtills.Global;

public class FilterActivity extends AppCompatActivity {

    public static final String DIRECTORY = "/EditImage";

    ImageView btncancel;
    RelativeLayout rl_save;


    GPUImageView mainimg;
    RecyclerView recyler_viewfilter;
    ImageView back_image;
    Global mGlobal;
    Activity mActivity;




    /**
     * Filled once by the static initializer, so the list does not grow when the activity is
     * recreated. Each entry's position is the index passed to FilterHelper.getFilter, so
     * reordering entries changes which filter a thumbnail applies. The 18 entries match the 18
     * indexes FilterHelper handles.
     */
    public static List<getitem> filList = new ArrayList<>();

    static {
        filList.add(new getitem(R.drawable.filter_1));
        filList.add(new getitem(R.drawable.filter_2));
        filList.add(new getitem(R.drawable.filter_3));
        filList.add(new getitem(R.drawable.filter_4));
        filList.add(new getitem(R.drawable.filter_5));
        filList.add(new getitem(R.drawable.filter_6));
        filList.add(new getitem(R.drawable.filter_7));
        filList.add(new getitem(R.drawable.filter_8));
        filList.add(new getitem(R.drawable.filter_9));
        filList.add(new getitem(R.drawable.filter_12));
        filList.add(new getitem(R.drawable.filter_11));
        filList.add(new getitem(R.drawable.filter_10));
        filList.add(new getitem(R.drawable.filter_13));
        filList.add(new getitem(R.drawable.filter_14));
        filList.add(new getitem(R.drawable.filter_15));
        filList.add(new getitem(R.drawable.filter_16));
        filList.add(new getitem(R.drawable.filter_17));
        filList.add(new getitem(R.drawable.filter_18));

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter);

        mGlobal = (Global) getApplication();
        mActivity = this;

        btncancel =  findViewById(R.id.btncancel);
        btncancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        rl_save = findViewById(R.id.rl_save);

        mainimg = findViewById(R.id.mainimg);

        // Whatever image was stored in the Global object earlier is the one that gets filtered and
        // saved.
        mainimg.setImage(mGlobal.getImage());


        recyler_viewfilter = findViewById(R.id.recyler_viewfilter);
        back_image =  findViewById(R.id.back_image);
        back_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false);
        recyler_viewfilter.setLayoutManager(layoutManager);
        BackItemAdapter mAdapter = new BackItemAdapter(mActivity, filList);
        recyler_viewfilter.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();

        recyler_viewfilter.addOnItemTouchListener(new RecyclerTouchListener(getApplicationContext(), recyler_viewfilter, new RecyclerTouchListener.ClickListener() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            public void onClick(View view, final int position) throws ExecutionException, InterruptedException {
                // getFilter returns null when that filter has never been built successfully; in
                // that case the current filter stays on the image.
                InstaFilter filter = FilterHelper.getFilter(mActivity,position);
                if( filter!=null){
                mainimg.setFilter(filter);
            }
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

        rl_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Bitmap layout_bitmap = null;
                try {
                    // If the capture is interrupted, layout_bitmap stays null. compress then
                    // throws into the catch below: nothing is saved, a toast says so, and the
                    // share screen does not open.
                    layout_bitmap = mainimg.capture();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                // The result of mkdirs is ignored; if the folder cannot be made, createNewFile
                // throws, and the catch below reports the failure.
                File newfile = new File(Environment.getExternalStorageDirectory() + DIRECTORY);
                if (!newfile.exists()) {
                    newfile.mkdirs();
                }
                try {
                    // The result of createNewFile is ignored, and FileOutputStream overwrites any
                    // file that already has the same millisecond name.
                    File file = new File(newfile, Calendar.getInstance().getTimeInMillis() + ".png");
                    file.createNewFile();
                    try (OutputStream outStream = new FileOutputStream(file)) {
                        layout_bitmap.compress(Bitmap.CompressFormat.PNG, 100, outStream);

                        String[] STORAGE = new String[]{file.getPath()};
                        String[] MIME = new String[]{"image/png"};
                        // Both this scan request and the broadcast below ask the system to index
                        // the new file.
                        MediaScannerConnection.scanFile(mActivity, STORAGE, MIME, null);

                        Log.d("Tagpath", newfile.toString());

                        outStream.flush();

                        Intent mediaScannerIntent = new Intent(
                                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        Uri savedImageUri = Uri.fromFile(file);
                        mediaScannerIntent.setData(savedImageUri);
                        sendBroadcast(mediaScannerIntent);


                        outStream.close();
                    }
                    // Reached only when writing finished without an exception; any exception skips
                    // both this toast and the share screen.
                    Toast.makeText(mActivity, "Image saved...", Toast.LENGTH_SHORT).show();

                    Intent it1 = new Intent(FilterActivity.this, ShareViewActivity.class);
                    // The extra holds the file's path from File.toString(), not a Uri string.
                    it1.putExtra("Urisaved", file.toString());
                    startActivity(it1);

                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(mActivity, "Image not saved...", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


}

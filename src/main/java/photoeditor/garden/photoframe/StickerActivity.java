/*
 * Builds a three-column grid of sticker thumbnails from the static stickerList through
 * BackItemAdapter, and listens for taps with RecyclerTouchListener. The adapter and the tap
 * handler share that list, so a grid position is also the index of the tapped sticker's drawable.
 */
package photoeditor.garden.photoframe;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import photoeditor.garden.photoframe.Adapter.BackItemAdapter;
import photoeditor.garden.photoframe.CommonUtills.simpleBitmap;

/**
 * Lists the stickers. A tap hands the sticker to the caller through simpleBitmap.sticker_bitmap
 * and returns RESULT_OK with the sticker's position as an extra.
 */
public class StickerActivity extends Activity {

    /**
     * Filled once when the class loads. The order of the adds in the static block is the order of
     * the grid and of the positions sent back.
     */
    public static List<getitem> stickerList = new ArrayList<>();

    static {
        stickerList.add(new getitem(R.drawable.sticker_1));
        stickerList.add(new getitem(R.drawable.sticker_2));
        stickerList.add(new getitem(R.drawable.sticker_3));
        stickerList.add(new getitem(R.drawable.sticker_4));
        stickerList.add(new getitem(R.drawable.sticker_5));
        stickerList.add(new getitem(R.drawable.sticker_6));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sticker);
        RecyclerView recyclerView = findViewById(R.id.recyler_sticker);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(new BackItemAdapter(this, stickerList));
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getApplicationContext(), recyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                // The bitmap travels through the static field and only the position goes in the
                // intent. A caller must therefore read simpleBitmap.sticker_bitmap after RESULT_OK
                // arrives.
                simpleBitmap.sticker_bitmap = BitmapFactory.decodeResource(getResources(), stickerList.get(position).getImage());
                setResult(RESULT_OK, new Intent().putExtra("sticker", position));
                finish();
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
    }
}

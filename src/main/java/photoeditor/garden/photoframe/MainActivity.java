/*
 * Opens the system content picker for any image. When a result returns, it decodes the chosen
 * image into a full bitmap, stores it on the Global application object and starts
 * CutImageActivity, which reads it from there. The request code simpleBitmap.DEFAULT_INTENT ties
 * the result to this pick request.
 */
package photoeditor.garden.photoframe;

import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import java.io.IOException;

import photoeditor.garden.photoframe.CommonUtills.Global;
import photoeditor.garden.photoframe.CommonUtills.simpleBitmap;

/**
 * The start screen. The picked photo becomes the Global image and the cut screen opens.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewById(R.id.btn_gallery).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, simpleBitmap.DEFAULT_INTENT);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves everything as it was.
        if (requestCode == simpleBitmap.DEFAULT_INTENT && resultCode == RESULT_OK && data != null) {
            try {
                ((Global) getApplication()).setImage(MediaStore.Images.Media.getBitmap(getContentResolver(), data.getData()));
                startActivity(new Intent(this, CutImageActivity.class));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}

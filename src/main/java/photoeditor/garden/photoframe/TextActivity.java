/*
 * Lets the user type a line of text and style it, then saves the styled text as a PNG and hands
 * that file's path back to the calling activity. onCreate binds the views, loads the font and
 * colour lists from resources, and fills horizontal pickers whose click callbacks change the one
 * shared TextView and its Paint. The bottom buttons show one option panel at a time through
 * hideAllViews and showView. Colour, shadow and size fields are shared: the picker and seek-bar
 * callbacks read them, so a change to one setting keeps the others. Gradient, texture and
 * shadow-colour picks each set or clear the Paint shader, so the last pick wins. On save, the
 * output file is chosen first and then getTextBitmap renders the text container into it.
 */
package photoeditor.garden.photoframe;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

import photoeditor.garden.photoframe.Adapter.BackgroundPatternsAdapter;
import photoeditor.garden.photoframe.Adapter.ColorsAdapter;
import photoeditor.garden.photoframe.Adapter.FontsAdpater;
import photoeditor.garden.photoframe.Adapter.ShadowAdapter;
import photoeditor.garden.photoframe.CommonUtills.simpleBitmap;

public class TextActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Set to this in onCreate and used as the context for adapters, dialogs and asset access.
     */
    private Activity activity;

    /**
     * Written only by the size seek bar and never applied at start-up. applyGradient also reads it
     * to place the gradient band, so the band follows the last size chosen.
     */
    private int textSize = 30;
    /**
     * The shadow seek bars and the shadow-colour picker both pass these two values to
     * setShadowLayer, so changing one setting keeps the other.
     */
    private int shadowOffset = 0;
    private int shadowRadius = 0;
    /**
     * Mirrors colorCheckBox: true means a palette tap replaces textColor, false means it replaces
     * gradientEndColor.
     */
    private boolean isFirstColorSelected = true;
    /**
     * In single-colour mode both gradient stops use textColor, so the fill is flat.
     */
    private boolean isSingleColorMode = true;
    /**
     * The three colours are palette strings passed to Color.parseColor. onCreate gives them
     * defaults from palette entries 11, 12 and 20, so colorArray must hold at least 21 entries.
     */
    private String textColor;
    private String gradientEndColor;
    private String shadowColor;
    /**
     * Holds the last dialog built by openEditTextFonts; dismissAlertDialog closes it and clears
     * the reference.
     */
    private AlertDialog materialDialog;

    private RelativeLayout rl_save;
    ImageView btn_cancel, btn_singleColor, btn_multiColor;
    FrameLayout textviewLayout;
    TextView textView;
    /**
     * Assigned in the save branch of onClick just before getTextBitmap writes to it.
     */
    File outputFile;
    LinearLayout textStyleLayout, btn_textColor;
    LinearLayout llAddText, llFont,llFontLayout,llColorMultiLayout,
            llShadowColor,llTextColor,llTextColorLayout;
    LinearLayout llTextBoldNormal,llNormalBoldLayout;
    TextView tvNormal, tvBold, tvItalic, tvBItalic;
    ArrayList<String> font_data = new ArrayList<>();
    ArrayList<String> color_data = new ArrayList<>();
    private Typeface textTypeface;
    private RecyclerView recyclerViewFont;
    private RecyclerView recyclerViewColorGallery,recyclerViewShadowcolorGallery,recyclerViewTexturnPattern;
    SeekBar seekBarTextSize,shadowRadiosSeekBar,shadwoXYSeekBar,textOpacitySeekBar;
    CheckBox colorCheckBox;

    /**
     * Asset-relative texture paths, filled on a background thread by showTextureEffects.
     * texture_loaded makes that load start only on the first opening of the texture panel.
     */
    private ArrayList<String> texture_res = new ArrayList<>();
    private boolean texture_loaded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_textsticker);

        // The transparent window fills the screen in both directions.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // Kept in a field because the anonymous listeners below need an Activity context.
        activity = this;
        rl_save = findViewById(R.id.rl_save);
        rl_save.setOnClickListener(this);

        btn_cancel = findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        textviewLayout = findViewById(R.id.textviewLayout);
        textView = findViewById(R.id.textView);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Closes any open option panel before the text dialog appears over it.
                    hideAllViews(null);
                    ShowEdirtextDialog();
                } catch (Exception e) {
                    System.out.println("" + e.toString());
                }

            }
        });

        llAddText = findViewById(R.id.llAddText);
        llFont = findViewById(R.id.llFont);
        btn_textColor = findViewById(R.id.btn_textColor);
        llShadowColor = findViewById(R.id.llShadowColor);
        llTextColor = findViewById(R.id.llTextColor);
        llFontLayout = findViewById(R.id.llFontLayout);
        llColorMultiLayout = findViewById(R.id.llColorMultiLayout);
        textStyleLayout = findViewById(R.id.textStyleLayout);
        llNormalBoldLayout = findViewById(R.id.llNormalBoldLayout);
        llTextColorLayout = findViewById(R.id.llTextColorLayout);
        llTextBoldNormal = findViewById(R.id.llTextBoldNormal);
        btn_singleColor = findViewById(R.id.btn_singleColor);
        btn_multiColor = findViewById(R.id.btn_multiColor);

        llAddText.setOnClickListener(this);
        llFont.setOnClickListener(this);
        btn_textColor.setOnClickListener(this);
        llShadowColor.setOnClickListener(this);
        llTextColor.setOnClickListener(this);
        llTextBoldNormal.setOnClickListener(this);

        btn_singleColor.setOnClickListener(this);
        btn_multiColor.setOnClickListener(this);


        // Each font entry is an asset path that the font picker passes to
        // Typeface.createFromAsset.
        font_data.clear();
        String[] font_style_list = getResources().getStringArray(R.array.FontFamily);
        Collections.addAll(font_data, font_style_list);

        color_data.clear();
        String[] color_list = getResources().getStringArray(R.array.colorArray);
        Collections.addAll(color_data, color_list);

        recyclerViewFont = findViewById(R.id.recyclerViewFont);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerViewFont.setLayoutManager(mLayoutManager);
        recyclerViewFont.setItemAnimator(new DefaultItemAnimator());

        // Tapping a font swaps the typeface but keeps the current text, colours and shadow.
        FontsAdpater mFontsAdpater = new FontsAdpater(activity, font_data);
        recyclerViewFont.setAdapter(mFontsAdpater);

        mFontsAdpater.setClickListener(new FontsAdpater.FontItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                textTypeface = Typeface.createFromAsset(activity.getAssets(), font_data.get(position));
                textView.setTypeface(textTypeface);
            }
        });

        recyclerViewColorGallery = findViewById(R.id.recyclerViewColorGallery);
        LinearLayoutManager mLayoutManager4 = new LinearLayoutManager(this);
        mLayoutManager4.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerViewColorGallery.setLayoutManager(mLayoutManager4);
        recyclerViewColorGallery.setItemAnimator(new DefaultItemAnimator());

        ColorsAdapter mColorsAdapter = new ColorsAdapter(activity, color_data);
        recyclerViewColorGallery.setAdapter(mColorsAdapter);

        mColorsAdapter.setClickListener(new ColorsAdapter.ColorsItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // The checkbox decides which stop a tap changes. For example, with the box
                // unchecked, a tap on entry 5 replaces only gradientEndColor; in single-colour
                // mode the text still shows textColor, and the stored end colour appears once
                // multi-colour mode is chosen.
                if (isFirstColorSelected) {
                    textColor = color_data.get(position);
                } else {
                    gradientEndColor = color_data.get(position);
                }

                if (isSingleColorMode) {
                    applyGradient(textColor, textColor);
                } else {
                    applyGradient(textColor, gradientEndColor);
                }
            }
        });

        // Default stops for the gradient. They take effect only after the first palette tap or
        // mode button, because no shader is applied here.
        textColor = color_data.get(11);
        gradientEndColor = color_data.get(12);

        recyclerViewShadowcolorGallery = findViewById(R.id.recyclerViewShadowcolorGallery);
        LinearLayoutManager mLayoutManager5 = new LinearLayoutManager(this);
        mLayoutManager5.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerViewShadowcolorGallery.setLayoutManager(mLayoutManager5);
        recyclerViewShadowcolorGallery.setItemAnimator(new DefaultItemAnimator());

        ShadowAdapter mShadowAdapter = new ShadowAdapter(activity, color_data);
        recyclerViewShadowcolorGallery.setAdapter(mShadowAdapter);

        mShadowAdapter.setClickListener(new ShadowAdapter.ShadowItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                try {
                    shadowColor = color_data.get(position);
                    // Picking a shadow colour removes any gradient or texture shader, so the text
                    // falls back to a flat textColor fill under the new shadow.
                    textView.getPaint().setShader(null);
                    textView.setShadowLayer(shadowRadius, shadowOffset, shadowOffset, Color.parseColor(shadowColor));
                    textView.setTextColor(Color.parseColor(textColor));
                    textView.invalidate();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Default shadow colour, so the shadow seek bars can call Color.parseColor before any
        // shadow pick.
        shadowColor = color_data.get(20);

        recyclerViewTexturnPattern = findViewById(R.id.recyclerViewTexturnPattern);
        LinearLayoutManager mLayoutManager3 = new LinearLayoutManager(this);
        mLayoutManager3.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerViewTexturnPattern.setLayoutManager(mLayoutManager3);
        recyclerViewTexturnPattern.setItemAnimator(new DefaultItemAnimator());

        // All four seek bars share one listener, which tells them apart by view id.
        seekBarTextSize = findViewById(R.id.seekBarTextSize);
        seekBarTextSize.setOnSeekBarChangeListener(monSeekBarChangeListener);

        textOpacitySeekBar = findViewById(R.id.textOpacitySeekBar);
        textOpacitySeekBar.setOnSeekBarChangeListener(monSeekBarChangeListener);

        shadwoXYSeekBar = findViewById(R.id.shadwoXYSeekBar);
        shadwoXYSeekBar.setOnSeekBarChangeListener(monSeekBarChangeListener);

        shadowRadiosSeekBar = findViewById(R.id.shadowRadiosSeekBar);
        shadowRadiosSeekBar.setOnSeekBarChangeListener(monSeekBarChangeListener);

        colorCheckBox = findViewById(R.id.colorCheckBox);
        colorCheckBox.setOnClickListener(mOnColorCheckBoxClickListener);

        // Opens the text dialog at once, so the user enters text before styling it.
        ShowEdirtextDialog();

        tvNormal = findViewById(R.id.tvNormal);
        tvNormal.setOnClickListener(this);
        tvBold = findViewById(R.id.tvBold);
        tvBold.setOnClickListener(this);
        tvItalic = findViewById(R.id.tvItalic);
        tvItalic.setOnClickListener(this);
        tvBItalic = findViewById(R.id.tvBItalic);
        tvBItalic.setOnClickListener(this);

    }

    /**
     * Reads the checkbox state on each click, so isFirstColorSelected always matches the box after
     * a tap.
     */
    View.OnClickListener mOnColorCheckBoxClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            isFirstColorSelected = colorCheckBox.isChecked();
        }
    };

    SeekBar.OnSeekBarChangeListener monSeekBarChangeListener =
            new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    switch (seekBar.getId()) {
                        case R.id.seekBarTextSize:
                            // The one-argument setTextSize uses scaled-pixel units. applyGradient
                            // still uses the same number as a pixel offset.
                            textSize = progress;
                            textView.setTextSize(textSize);
                            break;
                        case R.id.textOpacitySeekBar:
                            try {
                                // Progress maps linearly to alpha; for example, progress 40 gives
                                // 0.4 and 100 gives fully opaque.
                                textView.setAlpha(progress / 100.0f);
                            } catch (Exception e) {
                                System.out.println("" + e.toString());
                            }
                            break;
                        case R.id.shadwoXYSeekBar:
                            // maps progress onto an offset range centred on zero
                            shadowOffset = (progress / 5) - 10;
                            // Integer division makes steps of five: progress 0 gives −10, 50 gives
                            // 0 and 100 gives 10. The same value is used for x and y, so the
                            // shadow moves diagonally.
                            textView.setShadowLayer(shadowRadius, shadowOffset, shadowOffset, Color.parseColor(shadowColor));
                            textView.invalidate();
                            break;
                        case R.id.shadowRadiosSeekBar:
                            // Integer division: progress 0 to 4 gives radius 0, which removes the
                            // shadow layer, and 23 gives 4.
                            shadowRadius = progress / 5;
                            textView.setShadowLayer(shadowRadius, shadowOffset, shadowOffset, Color.parseColor(shadowColor));
                            textView.invalidate();
                            break;
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llAddText:
                ShowEdirtextDialog();
                break;
            case R.id.tvNormal:
                // Normal rebuilds the face from the current one. The other three pass a style to
                // setTypeface, which adds synthetic bold or skew when the face lacks that style.
                textView.setTypeface(Typeface.create(textView.getTypeface(), Typeface.NORMAL));
                textView.invalidate();
                break;
            case R.id.tvBold:
                textView.setTypeface(textView.getTypeface(), Typeface.BOLD);
                textView.invalidate();
                break;
            case R.id.tvItalic:
                textView.setTypeface(textView.getTypeface(), Typeface.ITALIC);
                textView.invalidate();
                break;
            case R.id.tvBItalic:
                textView.setTypeface(textView.getTypeface(), Typeface.BOLD_ITALIC);
                textView.invalidate();
                break;
            case R.id.llFont:
                // Each panel button hides every other visible panel first, so only one panel is
                // open at a time.
                hideAllViews(llFontLayout);
                showView(llFontLayout);
                break;
            case R.id.btn_textColor:
                hideAllViews(llColorMultiLayout);
                showView(llColorMultiLayout);
                break;
            case R.id.llShadowColor:
                hideAllViews(textStyleLayout);
                showView(textStyleLayout);
                break;
            case R.id.llTextColor:
                try {
                    // The texture list loads once, on the first opening of this panel. The flag is
                    // set as soon as the task starts, so a second tap does not start another load.
                    if (!texture_loaded) {
                        showTextureEffects();
                        texture_loaded = true;
                    }
                } catch (Exception e) {
                    System.out.println("" + e.toString());
                }

                hideAllViews(llTextColorLayout);
                showView(llTextColorLayout);
                break;
            case R.id.llTextBoldNormal:
                hideAllViews(llNormalBoldLayout);
                showView(llNormalBoldLayout);
                break;
            case R.id.btn_singleColor:
            case R.id.btn_multiColor:
                // Both mode buttons share this branch. Single mode calls applyGradient with the
                // same colour twice, giving a flat fill; multi mode uses the stored end colour.
                isSingleColorMode = v.getId() == R.id.btn_singleColor;
                applyGradient(textColor, isSingleColorMode ? textColor : gradientEndColor);
                break;

            case R.id.rl_save:
                // The name is fixed and lives in app-private storage, so each save replaces the
                // previous image.
                outputFile = new File(getFilesDir(), "Text_1.png");
                Intent intent = new Intent();
                // The extra holds the saved file's absolute path as a string, not the bitmap
                // itself.
                intent.putExtra(simpleBitmap.text_path, getTextBitmap());
                setResult(RESULT_OK, intent);
                finish();
                break;

        }
    }

    /**
     * Prefills the dialog with the text already shown, so editing starts from the current value.
     */
    public void ShowEdirtextDialog() {
        hideAllViews(null);
        String strText = textView.getText().toString();
        openEditTextFonts(strText);
    }

    /**
     * Builds a themed dialog around a single-line EditText. OK writes the entered text to the
     * TextView, and cancel only dismisses. Any failure while building or showing the dialog is
     * caught and printed.
     */
    public void openEditTextFonts(String strText) {
        try {
            AlertDialog.Builder alertbuilder = new AlertDialog.Builder(GetDialogContext(activity));
            alertbuilder.setTitle("Enter text");
            alertbuilder.setCancelable(true);
            final EditText editText = new EditText(activity);
            editText.setHint("Enter text");
            editText.setText("" + strText);
            editText.setInputType(InputType.TYPE_CLASS_TEXT);
            alertbuilder.setView(editText);

            alertbuilder.setPositiveButton("ok",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            try {
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                                String YouEditTextValue = editText.getText().toString();
                                // Only the text changes, so the typeface, colours and shadow
                                // already set stay in place.
                                textView.setText("" + YouEditTextValue);
                            } catch (Exception e) {
                                System.out.println("" + e.toString());
                            }
                        }
                    });

            alertbuilder.setNegativeButton("cancel",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            if (dialog != null) {
                                try {
                                    dialog.dismiss();
                                } catch (Exception e) {
                                    System.out.println("" + e.toString());
                                }
                            }
                        }
                    });
            materialDialog = alertbuilder.create();
            materialDialog.show();
            // getButton returns the buttons only after show has built them, which is why the
            // recolouring comes after show.
            materialDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.txt_light_gray));
            materialDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.txt_light_gray));
        } catch (Exception e) {
            System.out.println("" + e.toString());
        }
    }

    /**
     * Dismisses the dialog if it is showing, cancels it, and clears the field, so a second call
     * does nothing.
     */
    private void dismissAlertDialog() {
        try {
            if (materialDialog != null) {

                if (materialDialog.isShowing()) {
                    materialDialog.dismiss();
                }
                materialDialog.cancel();
                materialDialog = null;
            }
        } catch (Exception e) {
            System.out.println("" + e.toString());
        }

    }

    /**
     * Uses the Holo light dialog theme from Honeycomb on and the plain light no-title theme below
     * it; the activity supplies the base context either way.
     */
    public static ContextThemeWrapper GetDialogContext(Activity act) {
        ContextThemeWrapper themedContext;
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
            themedContext = new ContextThemeWrapper(
                    act, android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
        } else {
            themedContext = new ContextThemeWrapper(
                    act, android.R.style.Theme_Light_NoTitleBar);
        }
        return themedContext;
    }

    /**
     * Lists the textures asset folder in doInBackground, off the main thread. onPostExecute then
     * runs on the UI thread, where it may touch the RecyclerView. A listing failure is printed,
     * and the adapter is still bound with whatever the list holds.
     */
    private void showTextureEffects() {

        new AsyncTask<Void, Void, Void>() {
            protected void onPreExecute() {
                super.onPreExecute();
            }

            protected Void doInBackground(Void... params) {
                try {
                    String[] background_list = getAssets().list("textures");
                    // Clearing first keeps entries from piling up if the load ever runs again.
                    texture_res.clear();
                    for (String fileName : background_list) {
                        // Entries become asset-relative paths; for example, a listed "a.png" is
                        // stored as "textures/a.png".
                        texture_res.add("textures/" + fileName);
                    }
                } catch (Exception e) {
                    System.out.println("" + e.toString());
                }
                return null;
            }

            protected void onPostExecute(Void result) {
                super.onPostExecute(result);
                setBackgroundPatternAdapter();
            }
        }.execute();
    }

    /**
     * Binds the texture list to its picker. A tap loads the chosen texture asynchronously and
     * applies it as the text fill.
     */
    private void setBackgroundPatternAdapter() {
        BackgroundPatternsAdapter mBackgroundPatternsAdapter = new BackgroundPatternsAdapter(activity, texture_res);
        recyclerViewTexturnPattern.setAdapter(mBackgroundPatternsAdapter);

        mBackgroundPatternsAdapter.setClickListener(new BackgroundPatternsAdapter.BackgroundPatternsItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Uri strUriEmoji = Uri.parse("file:///android_asset/" + texture_res.get(position));
                // The application context keeps the load tied to the app rather than this
                // activity. Glide delivers the decoded bitmap to onResourceReady on the main
                // thread.
                Glide.with(getApplicationContext()).load(strUriEmoji).asBitmap().into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                        updateTextureBitmap(bitmap);
                    }
                });
            }
        });
    }

    /**
     * Tiles the texture in both directions inside the glyphs and replaces any gradient shader. A
     * null bitmap leaves the current fill unchanged.
     */
    private void updateTextureBitmap (Bitmap bitmap) {
        if (bitmap != null) {
            try {
                Shader shader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                textView.getPaint().setShader(shader);
                textView.invalidate();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Both x coordinates are 0, so the gradient runs vertically, from y equal to textSize to y
     * equal to twice textSize. CLAMP keeps the start colour above that band and the end colour
     * below it. For example, at size 30 the colour blends between rows 30 and 60, and equal
     * colours give a flat fill. A colour string that fails to parse is caught, and the previous
     * shader stays.
     */
    public void applyGradient(String startColor, String endColor) {
        float endX = 0;
        try {
            textView.getPaint().setShader(new LinearGradient(
                    0, textSize * 1, endX, textSize * 2,
                    new int[]{
                            Color.parseColor(startColor),
                            Color.parseColor(endColor),
                    }, new float[]{
                    0, 1},
                    Shader.TileMode.CLAMP));
            textView.getPaint().setStrokeWidth(5f);
            textView.invalidate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // The cancel button also goes through here, so the caller sees both as a cancel.
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only replies to REQ_CODE_EDIT_TEXT change anything here; other request codes pass
        // through.
        super.onActivityResult(requestCode, resultCode, data);

        // Only a RESULT_OK reply to REQ_CODE_EDIT_TEXT carrying a non-empty edttext_path string
        // replaces the text. Anything else leaves the text unchanged.
        if (requestCode == simpleBitmap.REQ_CODE_EDIT_TEXT && resultCode == Activity.RESULT_OK) {
            if (data != null
                    && data.getExtras() != null
                    && data.getExtras().containsKey(simpleBitmap.edttext_path)) {

                // A present key can still map to null or an empty string, which the next check
                // rejects.
                String edttext_path = data.getStringExtra(simpleBitmap.edttext_path);
                if (edttext_path != null && edttext_path.length() != 0) {
                    try {
                        textView.setText(edttext_path);
                    } catch (Exception e) {
                        System.out.println("" + e.toString());
                    }
                }
            }
        }
    }

    /**
     * Enables the drawing cache and lays the container out at its measured size before capturing,
     * so the bitmap matches what is on screen. The cache is then written as a PNG, where the
     * quality value has no effect because the format is lossless. An IOException is only printed,
     * and the path is returned either way.
     */
    private String getTextBitmap() {
        textviewLayout.setDrawingCacheEnabled(true);
        textviewLayout.layout(0, 0,
                textviewLayout.getMeasuredWidth(),
                textviewLayout.getMeasuredHeight());
        Bitmap drawingCache = textviewLayout.getDrawingCache(true);
        // try-with-resources closes the stream even when compress fails partway.
        try (FileOutputStream out = new FileOutputStream(outputFile)) {
            drawingCache.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            System.out.println("" + e.toString());
        }

        String path = outputFile.getAbsolutePath();
        System.out.println("Alextext_path:" + path);
        return path;

    }

    /**
     * With null, every visible panel is hidden. With a view, all visible panels except that one
     * are hidden, so the caller can then show it. Panels already hidden are skipped and not
     * animated again.
     */
    public void hideAllViews(final View view){
        if(view !=null) {
            if (view != llColorMultiLayout && llColorMultiLayout.getVisibility() == View.VISIBLE)
                hideView(llColorMultiLayout);
            if (view != llFontLayout && llFontLayout.getVisibility() == View.VISIBLE)
                hideView(llFontLayout);
            if (view != textStyleLayout && textStyleLayout.getVisibility() == View.VISIBLE)
                hideView(textStyleLayout);
            if (view != llNormalBoldLayout && llNormalBoldLayout.getVisibility() == View.VISIBLE)
                hideView(llNormalBoldLayout);
            if (view != llTextColorLayout && llTextColorLayout.getVisibility() == View.VISIBLE)
                hideView(llTextColorLayout);
        }else{
            if(llColorMultiLayout.getVisibility() == View.VISIBLE)
                hideView(llColorMultiLayout);
            if(llFontLayout.getVisibility() == View.VISIBLE)
                hideView(llFontLayout);
            if(textStyleLayout.getVisibility() == View.VISIBLE)
                hideView(textStyleLayout);
            if(llNormalBoldLayout.getVisibility() == View.VISIBLE)
                hideView(llNormalBoldLayout);
            if(llTextColorLayout.getVisibility() == View.VISIBLE)
                hideView(llTextColorLayout);
        }
    }

    /**
     * From Jelly Bean on, the view fades to transparent over 100 ms and becomes GONE when the fade
     * ends. Older versions hide it at once.
     */
    public void hideView(final View v) {
        if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.JELLY_BEAN) {
            v.animate().alpha(0.0f)
                    .setDuration(100)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            v.setVisibility(View.GONE);
                        }
                    });
        }else{
            v.setVisibility(View.GONE);
        }
    }

    /**
     * From Jelly Bean on, alpha animates to 1 over 100 ms and visibility becomes VISIBLE when that
     * animation ends. Older versions show the view at once.
     */
    public void showView(final View v) {
        if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.JELLY_BEAN) {
            v.animate().alpha(1.0f)
                    .setDuration(100)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            v.setVisibility(View.VISIBLE);
                        }
                    });
        }else{
            v.setVisibility(View.VISIBLE);
        }
    }


}

/*
 * Lets the user trace a freehand outline over a bitmap and cut out the enclosed area as a new
 * bitmap, which is also saved as a PNG. setBitmap must come before any touch, because onTouchEvent
 * reads the bitmap's size without a null check. Touches extend the shared path. onDraw paints the
 * bitmap centered, the dashed outline and, while a finger is down, a magnifier. cropBitmap closes
 * the path and passes it to getclip, which masks, optionally feathers, trims and saves the result,
 * after which getUrl returns the file's path.
 */
package photoeditor.garden.photoframe.CommonUtills;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Random;

public class CropingView extends View {
    String url;
    Context context;
    Bitmap bitmap;
    Path path;
    Paint paint;
    boolean feather = false;
    private int screenWidth;
    private int screenHeight;
    private Paint fillPaint;
    private Shader shader;
    private Matrix matrix;
    private PointF center;
    float density;
    private Paint borderPaint;
    private boolean touching = false;
    float touchX, touchY;
    int mWidth, mHeight;

    public CropingView(Context context) {
        super(context);
        this.context = context;
        initPaints();
    }

    private void initPaints() {
        path = new Path();
        paint = new Paint();
        paint.setAntiAlias(true);
        // Alternating 10px dashes and 10px gaps give the traced outline a dotted look.
        PathEffect effects = new DashPathEffect(new float[]{10, 10, 10, 10}, 0);
        paint.setPathEffect(effects);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(4f);

        borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2);

        matrix = new Matrix();
        center = new PointF();

        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);

        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        density = getResources().getDisplayMetrics().density;
    }

    /**
     * Stamps the current outline onto a full-size copy of the bitmap so the magnifier shows the
     * stroke traced so far. A new bitmap is allocated on every call, and onDraw calls this on each
     * frame while touching.
     */
    public Bitmap ChangeShader() {
        Bitmap outlined = Bitmap.createBitmap(
                this.bitmap.getWidth(), this.bitmap.getHeight(),
                Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(outlined);
        canvas.drawBitmap(this.bitmap, 0.0F, 0.0F, null);
        canvas.drawPath(path, paint);
        return outlined;
    }

    public Bitmap cropBitmap() {
        this.path.close();
        return getclip(this.bitmap);
    }

    public Bitmap getBitmap() {
        return this.bitmap;
    }

    public Path getPath() {
        return this.path;
    }

    public String getUrl() {
        return this.url;
    }

    public Bitmap getclip(Bitmap source) {
        // The canvas is 60px wider and taller than the source, leaving room for the 30px feather
        // padding added to the crop size below.
        Bitmap clipped = Bitmap.createBitmap(60 + source.getWidth(), 60 + source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(clipped);
        int padding = 0;
        Paint maskPaint = new Paint();
        maskPaint.setAntiAlias(true);
        maskPaint.setColor(0xFF424242);

        Path p = new Path();

        if (isFeater()) {
            p.moveTo(0, 0);
            maskPaint.setMaskFilter(new BlurMaskFilter(8, BlurMaskFilter.Blur.NORMAL));
            padding = 30;
        }

        p.addPath(this.path);

        RectF bounds = new RectF();

        p.close();

        // The bounds come from the traced path itself, not from p, and set both the crop origin
        // and its size.
        this.path.computeBounds(bounds, true);

        // The path is filled first, and SRC_IN then keeps source pixels only where that fill has
        // alpha. Everything outside the outline becomes transparent, and a blurred mask edge
        // leaves partly transparent pixels.
        canvas.drawPath(p, maskPaint);
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(source, 0, 0, maskPaint);

        int width = (int) Math.abs(bounds.left - bounds.right);
        int height = (int) Math.abs(bounds.top - bounds.bottom);
        // The result is cropped to the path bounds plus padding only when the bounds are non-empty.
        // Otherwise the whole padded canvas is returned. For example, bounds x 100..300 and y
        // 50..250 with feather give 230x230 at (100,50).
        if ((width > 0) && (height > 5)) {
            // For paths built by onTouchEvent, points stay inside the bitmap. So left plus width
            // plus 30 stays within the canvas's 60px margin.
            clipped = Bitmap.createBitmap(clipped, (int) bounds.left, (int) bounds.top, (padding + width), (padding + height));
        }

        saveBitmap(clipped);


        return clipped;
    }

    public boolean isFeater() {
        return this.feather;
    }

    public void saveBitmap(Bitmap clipped) {
        // The leading dot makes the folder hidden at the root of external storage, and mkdirs
        // leaves an existing folder alone.
        File folder = new File(Environment.getExternalStorageDirectory().toString() + "/.mmmmmm");
        folder.mkdirs();
        // Names are random in 0..9999, and an existing file with the same name is replaced. If
        // writing fails, the exception is printed and url is null.
        File file = new File(folder, "Cut-" + new Random().nextInt(10000) + ".png");
        if (file.exists()) {
            file.delete();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            clipped.compress(Bitmap.CompressFormat.PNG, 100, out);
            // url is set before flush. If flush throws, the catch block still resets url to null.
            this.url = file.getAbsolutePath();
            out.flush();
            out.close();
            return;
        } catch (Exception e) {
            e.printStackTrace();
            this.url = null;
        }
    }

    @Override
    protected void onMeasure(int wms, int hms)
    {
        // Takes the size the parent offers in any measure mode, and onDraw uses this as the area
        // to center the bitmap in.
        mWidth = View.MeasureSpec.getSize(wms);
        mHeight = View.MeasureSpec.getSize(hms);
        this.setMeasuredDimension(mWidth, mHeight);
    }
    @Override
    protected void onDraw(Canvas canvas)
    {
        if (this.bitmap != null)
        {
            // The shift halves the spare space. For a 1080x1920 view and an 800x600 bitmap, the
            // image is drawn at (140, 660).
            int x = (mWidth - this.bitmap.getWidth())>> 1;
            int y = (mHeight - this.bitmap.getHeight())>> 1;
            canvas.drawBitmap(this.bitmap, x, y, null);
            canvas.drawPath(this.path, this.paint);
            // magnifier circle showing the area around the touch point
            if(this.touching)
            {
                // The shader is rebuilt each frame so the magnifier shows the newest stroke. The
                // scale of 1 keeps the content unenlarged, and the translation moves the touch
                // point to the circle's center.
                shader = new BitmapShader(this.ChangeShader(), Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                matrix.reset();
                matrix.postScale(1, 1, touchX, touchY);
                matrix.postTranslate(center.x - touchX, center.y - touchY);
                fillPaint.setShader(shader);
                fillPaint.getShader().setLocalMatrix(matrix);
                // The radius is a fifth of the screen width. At 1080px the lens has radius 216 and
                // the center dot 13, since integer division gives 1080/80 = 13.
                canvas.drawCircle(center.x, center.y, screenWidth / 5, borderPaint);
                canvas.drawCircle(center.x, center.y, screenWidth / 5, fillPaint);
                canvas.drawCircle(center.x, center.y, screenWidth / 80, borderPaint);
            }
        }
        super.onDraw(canvas);
    }

    @Override
    @SuppressWarnings("deprecation")
    public boolean onTouchEvent(MotionEvent me)
    {
        float x = me.getX();
        float y = me.getY();

        touchX = me.getX();
        touchY = me.getY();
        // The magnifier sits at half the touch coordinates, so a touch at (600, 800) puts it at
        // (300, 400).
        center.x = me.getX() / 2;
        center.y = me.getY() / 2;

        switch (me.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Points are tested against the bitmap's size from the view's top-left corner. A
                // new press inside draws a straight line from the last point, so separate strokes
                // join into one outline.
                if ((x < this.bitmap.getWidth()) && (y < this.bitmap.getHeight()) && (x > 0.0F) && (y > 0.0F)) {
                    touching = true;
                    if (!this.path.isEmpty()) {
                        this.path.lineTo(x, y);
                    } else {
                        this.path.moveTo(x, y);
                    }
                    return true;
                } else {
                    touching = false;
                    break;
                }
            case MotionEvent.ACTION_MOVE:
                if ((x >= this.bitmap.getWidth()) || (y >= this.bitmap.getHeight()) || (x <= 0.0F) || (y <= 0.0F)) {
                    touching = false;
                } else {
                    touching = true;
                    if (this.path.isEmpty()) {
                        this.path.moveTo(x, y);
                    }

                    this.path.lineTo(x, y);
                }
                break;
            case MotionEvent.ACTION_UP:
                touching = false;
                break;
            // Other actions, such as cancel, return without redrawing and leave touching
            // unchanged.
            default:
                return true;
        }
        this.invalidate();
        return true;
    }

    public void resetBitmap() {

        // Only the outline is cleared. The bitmap stays, so tracing can start over on the same
        // image.
        this.path.reset();
        this.invalidate();
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
    }

    public void setFeater(boolean feather) {
        this.feather = feather;
    }

    /**
     * Touch handling then extends the given Path object itself.
     */
    public void setPath(Path path) {
        this.path = path;
    }
}

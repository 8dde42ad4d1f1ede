/*
 * Shows a picked image in a crop view and writes the chosen area to a file. decodeSampledBitmap
 * loads the image from a content URI, downsampling large pictures and turning them upright from
 * their EXIF orientation. The static and instance layout helpers size the button bar, progress
 * indicator and divider. onClick either asks the WeiboCallback to go back (id 0) or renders the
 * crop area, compresses it as JPEG to filePath and reports that path (id 1). refreshTheme needs
 * the buttons, crop view, container, progress views and background already assigned.
 */
package com.uc.infoflow.yunos.business.login;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.uc.base.util.assistant.AssertHelper;
import com.uc.base.util.file.FileUtils;
import com.uc.base.util.temp.ResourceUtil;
import com.uc.base.util.view.CropImageView;
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.ui.widget.Button;
import com.uc.framework.ui.widget.RotateView;
import com.uc.framework.ui.widget.TextView;
import com.uc.infoflow.yunos.R;
import com.uc.util.BitmapUtil;

import java.io.BufferedInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;

public final class CropImagePanel extends RelativeLayout implements View.OnClickListener {
    /**
     * Supplies the crop rectangle and the mask flag that onClick turns off while capturing.
     */
    CropImageView cropView;
    Context mContext;
    /**
     * Height in pixels of each button row, read from the dialog button dimension at construction;
     * cachedButtonHeight starts equal to it.
     */
    int buttonHeight;
    int cachedButtonHeight;
    /**
     * Gets goBack for id 0 and onAuthCode with the saved path after a successful crop. While it is
     * null, id 1 still writes the file but reports nothing.
     */
    WeiboCallback listener;
    /**
     * Set to JPEG in the constructor and used with quality 100 when the cropped bitmap is written.
     */
    private Bitmap.CompressFormat compressFormat;
    Button cancelButton;
    RelativeLayout container;
    Uri imageUri;
    LinearLayout buttonBar;
    /**
     * Destination of the cropped image, resolved through FileUtils and opened through the content
     * resolver.
     */
    String filePath;
    ImageView background;
    Bitmap mBitmap;
    Button okButton;
    RotateView progressView;
    TextView progressText;

    public CropImagePanel(Context context) {
        super(context);
        this.compressFormat = Bitmap.CompressFormat.JPEG;
        this.mContext = context;
        this.buttonHeight = (int) ResourceUtil.getDimension(R.dimen.dialog_block_button_height);
        this.cachedButtonHeight = this.buttonHeight;
    }

    /**
     * MATCH_PARENT on both axes, centered, weight 1, so siblings with these params
     * split the row equally.
     */
    static LinearLayout.LayoutParams createWeightedParams() {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParams.setMargins(0, 0, 0, 0);
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.weight = 1.0f;
        return layoutParams;
    }

    static RelativeLayout.LayoutParams createProgressParams() {
        int dimensionPixelSize = (int) ResourceUtil.getDimension(R.dimen.account_mgmt_crop_image_progress_bar_size);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(dimensionPixelSize, dimensionPixelSize);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        return layoutParams;
    }

    static RelativeLayout.LayoutParams createProgressTextParams() {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = (int) ResourceUtil.getDimension(R.dimen.account_mgmt_crop_image_progress_text_left_margin);
        // RIGHT_OF with 2 places the text to the right of the view with id
        // 2.
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        layoutParams.addRule(RelativeLayout.RIGHT_OF, 2);
        return layoutParams;
    }

    static RelativeLayout.LayoutParams createDividerParams() {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) ResourceUtil.getDimension(R.dimen.account_mgmt_crop_image_divider_height));
        layoutParams.leftMargin = (int) ResourceUtil.getDimension(R.dimen.account_mgmt_crop_image_divider_left_margin);
        layoutParams.rightMargin = (int) ResourceUtil.getDimension(R.dimen.account_mgmt_crop_image_divider_right_margin);
        // The divider sits above the view with id 4.
        layoutParams.addRule(RelativeLayout.ABOVE, 4);
        return layoutParams;
    }

    /**
     * Width fills the row and height is buttonHeight, with weight 1 so buttons using these params
     * share the bar equally.
     */
    final LinearLayout.LayoutParams createButtonLayoutParams() {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, this.buttonHeight);
        layoutParams.weight = 1.0f;
        layoutParams.setMargins(0, 0, 0, 0);
        return layoutParams;
    }

    /**
     * Every button gets this panel as its click listener and the given id; onClick switches on
     * that id, and only ids 0 and 1 do anything.
     */
    final Button createButton(CharSequence label, int id) {
        Button button = new Button(mContext);
        button.setBgDrawableName("account_mgmt_crop_image_button_bg_selector.xml");
        button.setOnClickListener(this);
        button.setId(id);
        button.setText(label);
        return button;
    }

    @Override
    public final void onClick(View view) {
        Bitmap bitmap;
        int left = 0;
        boolean saved = false;
        OutputStream outputStream = null;
        // Dispatches on the view id set by createButton, not on the view reference, so ids other
        // than 0 and 1 fall through to default and are ignored.
        switch (view.getId()) {
            case 0:
                if (this.listener != null) {
                    this.listener.goBack();
                    return;
                }
                return;
            case 1:
                CropImageView cropImageView = this.cropView;
                int width = cropImageView.getWidth();
                int height = cropImageView.getHeight();
                // A full-size ARGB_8888 bitmap of the view's current size. If BitmapUtil returns
                // null, the drawing is skipped and so is the compress step below.
                bitmap = BitmapUtil.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                if (bitmap != null) {
                    // Draw the view without its mask, then cut out the crop area
                    Canvas canvas = new Canvas(bitmap);
                    // The mask is off only for this one draw and is restored right after, so the
                    // saved pixels carry no overlay while the on-screen view keeps it.
                    cropImageView.maskEnabled = false;
                    cropImageView.invalidate();
                    cropImageView.draw(canvas);
                    cropImageView.maskEnabled = true;
                    cropImageView.invalidate();
                    left = (int) cropImageView.cropRect.left;
                    int top = (int) cropImageView.cropRect.top;
                    int cropWidth = (int) cropImageView.cropRect.width();
                    // cropRect is in view coordinates and is truncated to ints. For a rect at
                    // (40.7, 100.2) sized 300.9 x 300.9, the cut starts at (40, 100) and is 300 x
                    // 300.
                    bitmap = BitmapUtil.createBitmap(bitmap, left, top, cropWidth, (int) cropImageView.cropRect.height());
                }
                Uri fromFile = Uri.fromFile(FileUtils.getFile(this.filePath));
                try {
                    // A missing target leaves outputStream null, so nothing is compressed and
                    // saved stays false.
                    outputStream = this.mContext.getContentResolver().openOutputStream(fromFile);
                } catch (FileNotFoundException e) {
                    AssertHelper.processException();
                }
                if (!(bitmap == null || outputStream == null)) {
                    // compress returns false when it fails, which keeps the callback below from
                    // firing.
                    saved = bitmap.compress(this.compressFormat, 100, outputStream);
                }
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException e) {
                        AssertHelper.processException();
                    }
                }
                // The listener hears only about success; a failed write produces no callback.
                if (this.listener != null && saved) {
                    this.listener.onAuthCode(this.filePath);
                    return;
                }
                return;
            default:
                return;
        }
    }

    /**
     * Returns an upright RGB_565 bitmap for the URI, or null after any exception or
     * OutOfMemoryError. The stream is opened twice, once to read only the bounds and once to
     * decode with the chosen sample size.
     */
    final Bitmap decodeSampledBitmap(Uri uri) {
        Bitmap bitmap;
        Bitmap rotated = null;
        BufferedInputStream bufferedInputStream = null;
        try {
            bufferedInputStream = new BufferedInputStream(this.mContext.getContentResolver().openInputStream(uri));
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // With inJustDecodeBounds set, only outWidth and outHeight are filled in and no pixels
            // are allocated.
            BitmapFactory.decodeStream(bufferedInputStream, null, options);
            // Downsample large images by pixel count
            int pixelCount = options.outWidth * options.outHeight;
            // Each threshold is four times the next lower one. A 3000 x 2000 photo has 6,000,000
            // pixels, above 4194304 but not above 16777216, so it decodes at sample size 2 as 1500
            // x 1000. Images at or below 4194304 pixels decode at full size.
            if (pixelCount > 67108864) {
                options.inSampleSize = 8;
            } else if (pixelCount > 16777216) {
                options.inSampleSize = 4;
            } else if (pixelCount > 4194304) {
                options.inSampleSize = 2;
            }
            options.inDither = true;
            // RGB_565 uses 2 bytes per pixel instead of 4, so the 1500 x 1000 example needs about
            // 3 MB.
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            options.inJustDecodeBounds = false;
            bufferedInputStream.close();
            // The bounds pass consumed the stream, so it is reopened for the real decode.
            bufferedInputStream = new BufferedInputStream(this.mContext.getContentResolver().openInputStream(uri));
            Bitmap decodeStream = BitmapFactory.decodeStream(bufferedInputStream, null, options);
            bufferedInputStream.close();
            // A file URI gives its path directly, while other schemes go through
            // FileUtils.getPath. The EXIF data is read from that path.
            String path = uri.getScheme().equalsIgnoreCase("file") ? uri.getPath() : FileUtils.getPath(uri);
            int degrees = 0;
            try {
                // EXIF orientations 3, 6 and 8 map to 180, 90 and 270 degrees. Any other value,
                // including the default 1, leaves the image unrotated.
                switch (new ExifInterface(path).getAttributeInt("Orientation", 1)) {
                    case 3:
                        degrees = 180;
                        break;
                    case 6:
                        degrees = 90;
                        break;
                    case 8:
                        degrees = 270;
                        break;
                }
            } catch (IOException e) {
                // An unreadable EXIF block keeps degrees at 0 instead of failing the whole load.
                AssertHelper.processException();
            }
            Matrix matrix = new Matrix();
            matrix.postRotate((float) degrees);
            // The rotation is applied to a new filtered bitmap; with 0 degrees the matrix is the
            // identity and the copy keeps the decoded orientation.
            rotated = BitmapUtil.createBitmap(decodeStream, 0, 0, decodeStream.getWidth(), decodeStream.getHeight(), matrix, true);
            bitmap = rotated;
        } catch (OutOfMemoryError e) {
            // Both memory exhaustion and any other exception, such as a stream that cannot be
            // opened, end in a null result.
            AssertHelper.processException();
            bitmap = null;
        } catch (Exception e) {
            AssertHelper.processException();
            bitmap = null;
        } finally {
            // This close also covers the paths where an exception skipped the explicit closes
            // above.
            if (bufferedInputStream != null) {
                try {
                    bufferedInputStream.close();
                } catch (IOException e) {
                    AssertHelper.processException();
                }
            }
        }
        return bitmap;
    }

    /**
     * Every view field read here must already be assigned, since each one is dereferenced.
     */
    public final void refreshTheme() {
        setBackgroundColor(ThemeManager.getInstance().theme.getColor("default_black"));
        this.cancelButton.refreshTheme();
        this.okButton.refreshTheme();
        // These text colors are set after the buttons' own refreshTheme calls, so they are applied
        // last.
        this.okButton.setTextColor(ThemeManager.getInstance().theme.getColor("default_white"));
        this.cancelButton.setTextColor(ThemeManager.getInstance().theme.getColor("default_yellow"));
        // Transparent, so the panel's black background shows behind the crop
        // view.
        this.cropView.setBackgroundColor(Color.TRANSPARENT);
        this.container.setBackgroundColor(Color.TRANSPARENT);
        this.progressView.applyTheme();
        // Text size is applied in raw pixels from the dimension resource.
        this.progressText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtil.getDimensionPixelSize(R.dimen.account_mgmt_crop_image_progress_text_size));
        // The background view takes its own grey from the theme, separate from the panel's black.
        this.background.setBackgroundColor(ThemeManager.getInstance().theme.getColor("default_50_gray"));
    }
}

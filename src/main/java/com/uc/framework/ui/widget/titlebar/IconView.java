/*
 * ImageView that, while its private pressed flag is set, paints a filled circle in the theme's
 * default_red colour over its top-right corner. performClick clears the flag and invalidates
 * before normal click handling, so the circle is gone after a click.
 */
package com.uc.framework.ui.widget.titlebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.widget.ImageView;

import com.uc.framework.resources.ThemePackage;
import com.uc.framework.resources.ThemeManager;
import com.uc.infoflow.yunos.R;

public final class IconView extends ImageView{
	private boolean pressed = false;
	private Paint paint = new Paint();
	public IconView(Context context) {
        super(context);
    }
	
	@Override
	public boolean performClick() {
		if(pressed){
			pressed = false;
			invalidate();
		}
		
		return super.performClick();
	}
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if(pressed){
			int width=getWidth();
			paint.setColor(ThemeManager.getInstance().currentTheme.getColor("default_red"));
			paint.setAntiAlias(true);
			paint.setDither(true);
			paint.setStyle(Paint.Style.FILL_AND_STROKE);
			ThemePackage theme = ThemeManager.getInstance().currentTheme;
			// Halving the dimension gives the radius, so the circle's diameter equals the
			// dimension. Centring it at (width - radius, radius) makes it touch the top and right
			// edges; for example, 20px gives radius 10 and centre (width - 10, 10).
			float radius=ThemePackage.getDimension(R.dimen.titel_action_red_tip_radius) / 2;
			canvas.drawCircle(width-radius, radius, radius, paint);
		}
	}
}

/*
 * Shows a full-screen overlay window through the WindowManager, filled with views from its
 * OverlayItem array. show() builds the frame lazily through ensureOverlay() and adds it to the
 * window. hide() removes the frame, detaches and empties the shared content layout, and drops the
 * frame. The next show() therefore builds a new frame and asks each item for a fresh view.
 * Clicking the frame, releasing the back key or an OVERLAY_HIDE event all lead to hide(). The
 * showing flag makes repeated show() or hide() calls do nothing.
 */
package com.uc.infoflow.yunos.business.channeltab;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.uc.base.system.SystemTimeUtils;
import com.uc.framework.EventIds;
import com.uc.framework.event.Event;
import com.uc.framework.event.EventCenter;
import com.uc.framework.event.EventListener;

public class OverlayDialog implements EventListener {
   private final Context mContext;
   private final WindowManager windowManager;
   private final OverlayItem[] items;
   private FrameLayout overlayFrame;
   private FrameLayout mContent;
   private boolean showing;

   public OverlayDialog(Context context, OverlayItem... items) {
      this.mContext = context;
      this.items = items;
      this.windowManager = (WindowManager)this.mContext.getSystemService("window");
      // Registering here lets any sender of OVERLAY_HIDE close this overlay through onEvent.
      EventCenter.getInstance().register(this, EventIds.OVERLAY_HIDE);
   }

   public boolean isShowing() {
      return this.showing;
   }

   public void show() {
      if(!this.isShowing()) {
         this.showing = true;
         WindowManager manager = this.windowManager;
         FrameLayout overlay = this.ensureOverlay();
         WindowManager.LayoutParams params = new WindowManager.LayoutParams();
         // -1 is MATCH_PARENT, so the overlay covers the whole window in both directions.
         params.height = -1;
         params.width = -1;
         params.flags |= 67108864;
         if(SystemTimeUtils.isFullScreenMode()) {
            params.flags |= 1024;
         }

         params.format = -3;
         manager.addView(overlay, params);
      }

   }

   public void hide() {
      if(this.isShowing()) {
         WindowManager manager = this.windowManager;
         FrameLayout overlay = this.ensureOverlay();
         // The content layout is taken out of the old frame before the frame is dropped. Otherwise
         // the next ensureOverlay() would add a view that still has a parent, which Android
         // rejects.
         manager.removeView(overlay);
         this.showing = false;
         overlay.removeView(this.getContent());
         this.getContent().removeAllViews();
         this.overlayFrame = null;
      }

   }

   /**
    * Created once and kept across show and hide cycles, so the same content layout moves from
    * frame to frame.
    */
   public final FrameLayout getContent() {
      if(this.mContent == null) {
         this.mContent = new FrameLayout(this.mContext);
      }

      return this.mContent;
   }

   /**
    * Items are added in array order, so later items draw above earlier ones inside the content
    * layout.
    */
   private FrameLayout ensureOverlay() {
      if(this.overlayFrame == null) {
         this.overlayFrame = new OverlayFrameLayout(this, this.mContext);
         FrameLayout.LayoutParams contentParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
         this.overlayFrame.addView(this.getContent(), contentParams);
         this.overlayFrame.setOnClickListener(new OverlayClickListener(this));
         OverlayItem[] overlayItems = this.items;
         int count = overlayItems.length;

         for(int i = 0; i < count; ++i) {
            OverlayItem item = overlayItems[i];
            FrameLayout content = this.getContent();
            Context context = this.mContext;
            View itemView = item.createView(context);
            FrameLayout.LayoutParams itemParams = item.createLayoutParams();
            content.addView(itemView, itemParams);
         }
      }

      return this.overlayFrame;
   }

   @Override
   public final void onEvent(Event event) {
      if(EventIds.OVERLAY_HIDE == event.id) {
         this.hide();
      }

   }
}

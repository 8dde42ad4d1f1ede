/*
 * Finds the colors and sizes the system uses for notification title and body text. It builds a
 * plain notification with the sample strings "SampleForTitle" and "SampleForText", inflates its
 * content view, and searches the resulting views for those strings. Results live in a lazily
 * created singleton. A titleColor of 0 means not yet read; once it is set, later loadColors calls
 * return at once.
 */
package com.uc.base.push.notify;

import android.app.Notification;
import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class NotificationColorParser {
   private static NotificationColorParser instance = null;
   public int titleColor = 0;
   public int extraColor = 0;
   /**
    * Used when the sample title is not found; otherwise replaced by that view's size in pixels.
    */
   public float titleSize = 12.0F;
   private float textSize = 11.0F;
   private int textColor = 0;

   private NotificationColorParser() {
   }

   public static NotificationColorParser getInstance() {
      if(instance == null) {
         instance = new NotificationColorParser();
      }

      return instance;
   }

   /**
    * Reads the system notification text colors by inflating a sample notification
    * and looking for its title and text views.
    */
   public final void loadColors(Context context) {
      if(titleColor == 0) {
         // Without a context both colors fall back to black; that value is non-zero, so later
         // calls do not retry.
         if(context == null) {
            if(titleColor == 0) {
               textColor = Color.BLACK;
               titleColor = Color.BLACK;
            }
         } else {
            LinearLayout layout;
            try {
               layout = new LinearLayout(context);
               Notification notification = new Notification();
               notification.setLatestEventInfo(context, "SampleForTitle", "SampleForText", null);
               // apply() inflates the RemoteViews into real views with layout as parent, giving
               // findColors a view tree to read; the views are removed afterwards.
               ViewGroup contentView = (ViewGroup)notification.contentView.apply(context, layout);
               findColors(contentView);
               layout.removeAllViews();
            } catch (Exception e) {
               textColor = Color.BLACK;
               titleColor = Color.BLACK;
            }
         }

      }
   }

   /**
    * Depth-first search over the view tree, matching the sample strings case-insensitively. It
    * returns true, ending the whole search, as soon as titleColor is non-zero. The body text
    * values are therefore read only if that view comes before the title view; otherwise textColor
    * and textSize keep their earlier values. If no title is found, titleColor stays 0 and the next
    * loadColors call tries again.
    */
   private boolean findColors(ViewGroup viewGroup) {
      int childCount = viewGroup.getChildCount();

      for(int i = 0; i < childCount; ++i) {
         if(viewGroup.getChildAt(i) instanceof TextView) {
            TextView child = (TextView)viewGroup.getChildAt(i);
            String text = child.getText().toString();
            if(text.equalsIgnoreCase("SampleForText")) {
               this.textColor = child.getTextColors().getDefaultColor();
               this.textSize = child.getTextSize();
            } else if(text.equalsIgnoreCase("SampleForTitle")) {
               this.titleColor = child.getTextColors().getDefaultColor();
               this.titleSize = child.getTextSize();
            }

            if(this.titleColor != 0) {
               return true;
            }
         } else if(viewGroup.getChildAt(i) instanceof  ViewGroup && this.findColors((ViewGroup)viewGroup.getChildAt(i))) {
            return true;
         }
      }

      return false;
   }
}

/*
 * Posted by ChannelPanel on window event 1001, it reports a show statistic through
 * WeMediaStats.reportShow: false when isSingleChannel holds, true otherwise.
 */
package com.uc.infoflow.yunos.business.wemedia.subscribe;

import com.uc.infoflow.yunos.business.wemedia.stat.WeMediaStats;
import com.uc.infoflow.yunos.business.wemedia.stat.WeMediaStatsHolder;

final class RefreshTask implements Runnable {
   final ChannelPanel panel;

   RefreshTask(ChannelPanel panel) {
      this.panel = panel;
   }

   @Override
   public final void run() {
      if(this.panel.isSingleChannel()) {
         WeMediaStatsHolder.getInstance();
         WeMediaStats.reportShow(false);
      } else {
         WeMediaStatsHolder.getInstance();
         WeMediaStats.reportShow(true);
      }
   }
}

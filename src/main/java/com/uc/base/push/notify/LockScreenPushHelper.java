/*
 * Reads and clears the lock-screen push cache kept by Storage in the "datapushlockscreenmsg" /
 * "datapushlockscreentablename" table. getLockScreenPayload loads that table as a RecordList and
 * parses the first record whose content is not empty. An unreadable table, no records, or only
 * empty ones give null.
 */
package com.uc.base.push.notify;

import com.uc.base.data.model.CachedRecord;
import com.uc.base.data.model.RecordList;
import com.uc.base.push.PushPayload;
import com.uc.base.push.json.PushMessageJson;
import com.uc.base.util.text.StringUtils;
import com.uc.storage.Storage;

import java.util.ArrayList;

public final class LockScreenPushHelper {
   /** Returns the first non-empty cached lock-screen message, parsed. */
   public static PushPayload getLockScreenPayload() {
      PushPayload payload = null;
      RecordList recordList = loadCachedMessage();
      String content = null;
      if(recordList != null) {

         // Null records and empty strings are skipped, so the next record is tried.
         for (CachedRecord record : (ArrayList<CachedRecord>) recordList.records) {
            if (record != null) {
               content = record.getString();
               if (StringUtils.isNotEmpty(content)) {
                  return PushMessageJson.fromJson(content);
               }
            }
         }

         content = null;
      } else {
         content = null;
      }

      if (StringUtils.isNotEmpty(content)) {
         payload = PushMessageJson.fromJson(content);
      }

      return payload;
   }

   public static void clearCache() {
      Storage.clearTable("datapushlockscreenmsg", "datapushlockscreentablename");
   }

   private static RecordList loadCachedMessage() {
      RecordList list = null;

      try {
         // Any load exception is swallowed and yields null, which getLockScreenPayload treats as
         // no cached message.
         list = (RecordList)Storage.load("datapushlockscreenmsg", "datapushlockscreentablename", RecordList.class);
      } catch (Exception e) {
         ;
      }

      return list;
   }
}

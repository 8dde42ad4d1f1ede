package com.uc.infoflow.yunos.business.wemedia.stat;

import android.util.SparseArray;

import com.analytics.sdk.core.EventBuilder;
import com.analytics.sdk.core.StatClient;

public final class WeMediaStats
{
  public long startTime = 0L;
  public boolean enabled = false;
  public SparseArray sources = new SparseArray();
  public SparseArray follows = new SparseArray();

  WeMediaStats(byte paramByte)
  {
    this();
  }

  private WeMediaStats()
  {
  }

  public final void putSource(String paramString, int paramInt)
  {
    this.sources.put(paramInt, paramString);
  }

  public final void putFollow(Boolean paramBoolean, int paramInt)
  {
    this.follows.put(paramInt, paramBoolean);
  }

  public final boolean reportStayTime(int paramInt)
  {
    if (this.startTime <= 0L)
      return false;
    long l = System.currentTimeMillis() - this.startTime;
    // Stays shorter than one second are dropped
    if (l < 1000L)
    {
      this.startTime = 0L;
      return false;
    }
    this.startTime = 0L;
    String str = (String)this.sources.get(paramInt);
    Boolean localBoolean = (Boolean)this.follows.get(paramInt, Boolean.valueOf(false));
    StatClient.commitBuilder("wemedia", new EventBuilder().add("", "wemedia_article").add("", "staytime").add("read_tm", String.valueOf(l)).add("source", str == null ? "0" : str).add("follow", localBoolean.booleanValue() ? "1" : "0"));
    return true;
  }

  public static void reportListClick(String paramString)
  {
    EventBuilder localEventBuilder = new EventBuilder();
    StatClient.commit("wemedia", localEventBuilder.add("", "wemedia_list").add("", "click").add("", paramString).build());
  }

  public static void reportListClickWithRed(String paramString1, String paramString2, int paramInt)
  {
    EventBuilder localEventBuilder = new EventBuilder();
    StatClient.commit("wemedia", localEventBuilder.add("", "wemedia_list").add("", "click").add("", paramString1).add("source", paramString2).add("red", String.valueOf(paramInt)).build());
  }

  public static void reportHomeClick(StatInfo paramStatInfo, String paramString)
  {
    if (paramStatInfo != null)
    {
      EventBuilder localEventBuilder = new EventBuilder();
      StatClient.commit("wemedia", localEventBuilder.add("", "wemedia_home").add("", "click").add("enter_op", String.valueOf(paramStatInfo.enterOp)).add("follow", paramStatInfo.follow ? "1" : "0").add("type", String.valueOf(paramStatInfo.type)).add("source", paramStatInfo.source).add("", paramString).build());
    }
  }

  public static void reportHomePrivate(StatInfo paramStatInfo, String paramString)
  {
    if (paramStatInfo != null)
    {
      EventBuilder localEventBuilder = new EventBuilder();
      StatClient.commit("wemedia", localEventBuilder.add("", "wemedia_home").add("", "private").add("source", paramStatInfo.source).add("", paramString).build());
    }
  }

  public static void reportRefresh(String paramString)
  {
    EventBuilder localEventBuilder = new EventBuilder();
    StatClient.commit("wemedia", localEventBuilder.add("", "wemedia_list").add("", "refresh").add("function", paramString).build());
  }

  public static void reportHomeEnter(StatInfo paramStatInfo)
  {
    if (paramStatInfo != null)
    {
      EventBuilder localEventBuilder = new EventBuilder();
      StatClient.commit("wemedia", localEventBuilder.add("", "wemedia_home").add("", "enter").add("type", String.valueOf(paramStatInfo.type)).add("enter_op", String.valueOf(paramStatInfo.enterOp)).add("follow", paramStatInfo.follow ? "1" : "0").add("source", paramStatInfo.source).build());
    }
  }

  public static void reportCard(String paramString1, String paramString2, String paramString3)
  {
    EventBuilder localEventBuilder = new EventBuilder();
    StatClient.commit("wemedia", localEventBuilder.add("", "wemedia_infoflow").add("", "card").add("from", paramString2).add("type", paramString3).add("state", paramString1).build());
  }

  public static void statHomeOpen(String paramString1, String paramString2, String paramString3)
  {
    EventBuilder localEventBuilder = new EventBuilder();
    StatClient.commit("wemedia", localEventBuilder.add("ev_ct", "wemedia_home").add("ev_ac", "open").add("enter_op", paramString1).add("follow", paramString2).add("type", paramString3).build());
  }

  public static void statFollowClick(String paramString1, String paramString2, int paramInt)
  {
    EventBuilder localEventBuilder = new EventBuilder();
    StatClient.commit("wemedia", localEventBuilder.add("ev_ct", "wemedia_rank").add("ev_ac", "click").add("from", paramString1).add("source", paramString2).add("state", String.valueOf(paramInt)).build());
  }

  public static void reportShow(boolean paramBoolean)
  {
    EventBuilder localEventBuilder = new EventBuilder();
    StatClient.commit("wemedia", localEventBuilder.add("", "wemedia_list").add("", "show").add("follow", paramBoolean ? "1" : "0").build());
  }
}

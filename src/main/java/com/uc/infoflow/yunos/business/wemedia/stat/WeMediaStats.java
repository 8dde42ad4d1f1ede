/*
 * Builds analytics events under the "wemedia" category and commits them through StatClient. Each
 * static method builds one event from its arguments with an EventBuilder and commits it at once.
 * The one instance path measures reading time. A caller sets startTime and records each window's
 * source and follow state with putSource and putFollow. reportStayTime then turns the elapsed time
 * into a stay-time event and clears startTime, so each started stay is reported at most once.
 */
package com.uc.infoflow.yunos.business.wemedia.stat;

import android.util.SparseArray;

import com.analytics.sdk.core.EventBuilder;
import com.analytics.sdk.core.StatClient;

public final class WeMediaStats
{
  /**
   * Start of the current stay in epoch milliseconds; zero or less means no stay is running.
   */
  public long startTime = 0L;
  public boolean enabled = false;
  /**
   * Source string per window id, read by reportStayTime; a missing entry is sent as "0".
   */
  public SparseArray sources = new SparseArray();
  /**
   * Follow flag per window id, read by reportStayTime; a missing entry counts as not followed.
   */
  public SparseArray follows = new SparseArray();

  /**
   * WeMediaStatsHolder creates the shared instance through this constructor; the byte is ignored.
   */
  WeMediaStats(byte paramByte)
  {
    this();
  }

  private WeMediaStats()
  {
  }

  public final void putSource(String source, int windowId)
  {
    this.sources.put(windowId, source);
  }

  public final void putFollow(Boolean followed, int windowId)
  {
    this.follows.put(windowId, followed);
  }

  /**
   * Returns true only when an event was committed, and false if no start time is set or the stay
   * was under one second. A started stay is cleared in both cases, so a second call without a new
   * start returns false.
   */
  public final boolean reportStayTime(int windowId)
  {
    if (this.startTime <= 0L)
      return false;
    // For example, startTime 10000 and a current time of 13500 give 3500 ms, which is sent as
    // read_tm "3500".
    long stayMillis = System.currentTimeMillis() - this.startTime;
    // Stays shorter than one second are dropped
    if (stayMillis < 1000L)
    {
      this.startTime = 0L;
      return false;
    }
    this.startTime = 0L;
    String source = (String)this.sources.get(windowId);
    Boolean followed = (Boolean)this.follows.get(windowId, Boolean.valueOf(false));
    StatClient.commitBuilder("wemedia", new EventBuilder().add("", "wemedia_article").add("", "staytime").add("read_tm", String.valueOf(stayMillis)).add("source", source == null ? "0" : source).add("follow", followed.booleanValue() ? "1" : "0"));
    return true;
  }

  /**
   * Sends only the click id; reportListClickWithRed also sends the source and red state.
   */
  public static void reportListClick(String clickId)
  {
    EventBuilder builder = new EventBuilder();
    StatClient.commit("wemedia", builder.add("", "wemedia_list").add("", "click").add("", clickId).build());
  }

  /**
   * redState is sent as its decimal string.
   */
  public static void reportListClickWithRed(String clickId, String source, int redState)
  {
    EventBuilder builder = new EventBuilder();
    StatClient.commit("wemedia", builder.add("", "wemedia_list").add("", "click").add("", clickId).add("source", source).add("red", String.valueOf(redState)).build());
  }

  /**
   * Does nothing when statInfo is null. Otherwise it sends the enter op, follow as "1" or "0", the
   * type and the source, followed by the given action.
   */
  public static void reportHomeClick(StatInfo statInfo, String action)
  {
    if (statInfo != null)
    {
      EventBuilder builder = new EventBuilder();
      StatClient.commit("wemedia", builder.add("", "wemedia_home").add("", "click").add("enter_op", String.valueOf(statInfo.enterOp)).add("follow", statInfo.follow ? "1" : "0").add("type", String.valueOf(statInfo.type)).add("source", statInfo.source).add("", action).build());
    }
  }

  public static void reportHomePrivate(StatInfo statInfo, String action)
  {
    if (statInfo != null)
    {
      EventBuilder builder = new EventBuilder();
      StatClient.commit("wemedia", builder.add("", "wemedia_home").add("", "private").add("source", statInfo.source).add("", action).build());
    }
  }

  public static void reportRefresh(String function)
  {
    EventBuilder builder = new EventBuilder();
    StatClient.commit("wemedia", builder.add("", "wemedia_list").add("", "refresh").add("function", function).build());
  }

  public static void reportHomeEnter(StatInfo statInfo)
  {
    if (statInfo != null)
    {
      EventBuilder builder = new EventBuilder();
      StatClient.commit("wemedia", builder.add("", "wemedia_home").add("", "enter").add("type", String.valueOf(statInfo.type)).add("enter_op", String.valueOf(statInfo.enterOp)).add("follow", statInfo.follow ? "1" : "0").add("source", statInfo.source).build());
    }
  }

  public static void reportCard(String state, String from, String type)
  {
    EventBuilder builder = new EventBuilder();
    StatClient.commit("wemedia", builder.add("", "wemedia_infoflow").add("", "card").add("from", from).add("type", type).add("state", state).build());
  }

  /**
   * Takes every value as a ready-made string and sets named ev_ct and ev_ac fields, where most
   * methods here add unnamed entries.
   */
  public static void statHomeOpen(String enterOp, String follow, String type)
  {
    EventBuilder builder = new EventBuilder();
    StatClient.commit("wemedia", builder.add("ev_ct", "wemedia_home").add("ev_ac", "open").add("enter_op", enterOp).add("follow", follow).add("type", type).build());
  }

  public static void statFollowClick(String from, String source, int state)
  {
    EventBuilder builder = new EventBuilder();
    StatClient.commit("wemedia", builder.add("ev_ct", "wemedia_rank").add("ev_ac", "click").add("from", from).add("source", source).add("state", String.valueOf(state)).build());
  }

  public static void reportShow(boolean follow)
  {
    EventBuilder builder = new EventBuilder();
    StatClient.commit("wemedia", builder.add("", "wemedia_list").add("", "show").add("follow", follow ? "1" : "0").build());
  }
}

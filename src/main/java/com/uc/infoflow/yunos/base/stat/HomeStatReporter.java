/*
 * Builds analytics events from home-feed, video-tab, login, settings, radio and other UI actions,
 * and hands each one to StatClient under a category such as hometab, videotab, usertab, others or
 * infoflow. Most methods are static: they fill an EventBuilder with ev_ct and ev_ac keys plus
 * their own fields and send it straight away. The shared instance returned by getInstance also
 * holds timing state. Channel stay time runs from one setChannelId switch to the next, and article
 * read time runs from startArticleStay to reportArticleStay. The static tabFrom is stamped onto
 * several events, and doReportClick fans a click out to StatReporter, the card-show path, the
 * article timer and ArticleClickState.
 */
package com.uc.infoflow.yunos.base.stat;

import android.os.Bundle;
import android.text.TextUtils;

import com.analytics.sdk.core.EventBuilder;
import com.analytics.sdk.core.StatClient;
import com.uc.base.push.PushErrorLog;
import com.uc.base.util.device.DeviceUtil;
import com.uc.base.system.SystemChecker;
import com.uc.base.system.app.AppContextHolder;
import com.uc.base.util.text.StringUtils;
import com.uc.feed.sdk.core.model.article.ArticleBase;
import com.uc.sdk.infoflow.data.model.article.ArticleItem;
import com.uc.feed.sdk.data.model.article.WemediaArticleItem;
import com.uc.feed.sdk.core.article.model.WemediaEntryItem;
import com.uc.feed.sdk.core.model.article.WemediaHeaderItem;
import com.uc.feed.model.item.WemediaLinkItem;
import com.uc.feed.article.model.FetchResult;
import com.uc.feed.article.model.ResultKind;
import com.uc.net.request.RequestType;
import com.uc.infoflow.yunos.base.stat.report.StatReporter;
import com.uc.infoflow.yunos.business.picview.gallery.PicViewWindow2;
import com.uc.infoflow.yunos.business.wemedia.stat.WeMediaStats;
import com.uc.infoflow.yunos.business.wemedia.stat.WeMediaStatsHolder;
import com.uc.infoflow.yunos.channel.city.ChannelInfo;
import com.uc.infoflow.yunos.channel.style.ChannelDrawables;
import com.uc.infoflow.yunos.webcontent.webwindow.InfoFlowWebWindow;
import com.uc.framework.BaseWindow;

/*
 * 首页统计记录
 */
public class HomeStatReporter {
    /**
     * Static, so it is shared by the instance and every static method. It is written through
     * setTabFrom and sent as tabfrom by the article-stay, load, channel-change, player, dislike
     * and home click events.
     */
    public static int tabFrom = 0;

    /**
     * Returns the single object held in StatReporterHolder. The JVM creates that object when the
     * holder class is first initialized, which is on the first call here.
     */
    public static HomeStatReporter getInstance() {
        return StatReporterHolder.instance;
    }

	public long lastStayTime = 0;
	/**
	 * 频道开始时间
	 */
	public long channelStartTime = 0;

	/**
	 * 默认值
	 */
	public int defaultType = 3;
	
	/**
	 * A different id first reports the stay in the old channel, then replaces the id and restarts
	 * the clock. The order matters because reportChannelStay reads channelId; swapping the steps
	 * would credit the time to the new channel. For example, if channel 100 was entered at T and
	 * the switch comes at T+5000 ms, the event carries ch_id 100 and to_tm 5. Passing the current
	 * id again does nothing, so the timer keeps running.
	 */
	public final void setChannelId(long id) {
        if (id != channelId) {
            reportChannelStay();
            channelId = id;
            channelStartTime = System.currentTimeMillis();
        }
    }

	/**
	 * 汇报频道停留事件
	 */
	public final void reportChannelStay() {
        long stayTime = 0;
		// channelStartTime starts at 0, so nothing is reported until setChannelId has switched
		// channels once.
		if (channelStartTime > 0) {
        	if (channelStartTime > 0) {
        		stayTime = System.currentTimeMillis() - channelStartTime;
        	}
        	// Stays of 1000 ms or less are dropped. to_tm is whole seconds by integer division, so
        	// 2999 ms sends 2. channelStartTime is not cleared here, so a second call without a
        	// switch measures from the same start.
        	if (stayTime > 1000) {
        		EventBuilder builder = new EventBuilder()
        			.put("ev_ct", "staytime")
        			.put("ch_id", String.valueOf(channelId))
        			.put("ev_ac", "to_staytm").put("to_tm", String.valueOf(stayTime / 1000));
		        StatClient.send("infoflow", builder);
        	}
        }
    }
	
	public static void setTabFrom(int tab) {
        // The check only skips a write of the value already held.
        if (tabFrom != tab) {
        	tabFrom = tab;
        }
    }

    /**
	 * 当前频道ID
	 */
	private long channelId = 100;
	/**
	 * 当前频道信息
	 */
	private ChannelInfo channelInfo = null;

	/**
	 * A value of 0 means no article read is being timed. startArticleStay sets it and
	 * reportArticleStay puts it back to 0.
	 */
	private long articleStartTime = 0;
	/**
	 * The content type of the read now being timed, sent as content_type by reportArticleStay.
	 */
	public int contentType = 0;
	public boolean hasArticleStay = false;
	public boolean hasChannelStay = false;

    private static final String LOG_TAG = HomeStatReporter.class.getSimpleName();
    
	/**
	 * 开始阅读文章事件
	 */
	public final void startArticleStay(int type) {
        // While a read is open, later starts are ignored and the first start time and type are
        // kept until the read is reported.
        if (articleStartTime <= 0) {
            contentType = type;
            articleStartTime = System.currentTimeMillis();
        }
    }

	/**
	 * 汇报阅读事件
	 */
	public final boolean reportArticleStay() {
        // Returns true only when an open read was sent and cleared. With no open read it returns
        // false and sends nothing.
        boolean needClear = false;
		if (articleStartTime > 0) {
            // Read time is sent in milliseconds with no minimum, unlike channel stay, which uses
            // seconds. A 4500 ms read sends read_tm 4500.
            long readTime = System.currentTimeMillis() - articleStartTime;
            EventBuilder builder = new EventBuilder()
	            .put("ev_ct", "staytime").put("ev_ac", "article");
	        builder.put("read_tm", String.valueOf(readTime));
	        builder.put("content_type", String.valueOf(contentType));
	        builder.put("tabfrom", String.valueOf(tabFrom));
	        builder.put("ch_id", String.valueOf(channelId));   
	        StatClient.send("corepv", builder);
	        // Clearing the start lets the next startArticleStay begin a new read. A repeat report
	        // now returns false.
	        articleStartTime = 0;
	        needClear = true;
	    }
        return needClear;
    }

	/**
	 * 是否为网页或图片窗口
	 */
	public static boolean isSpecialWindow(BaseWindow window){
		// instanceof also matches subclasses of either window type, and a null window gives false.
		if(window instanceof InfoFlowWebWindow || window instanceof PicViewWindow2){
			return true;
		}
		return false;
	}

	/** isSpecialWindow under the name some callers use. */
	public static boolean isArticleWindow(BaseWindow window) {
		return isSpecialWindow(window);
	}

	/**
	 * 汇报卡片统计
	 */
	public static void reportCardShow(ArticleBase article, String source) {
        // The first branch whose instanceof matches decides the path, so each article goes down
        // one path at most. A null article, or any other type, sends nothing.
        if (article instanceof WemediaArticleItem) {
        	WemediaArticleItem item = (WemediaArticleItem) article;
			String subscribe = "";
			// subscribe is 1 when followState is 3 or 4 (see isOnlineState) and 0 otherwise. The
			// header, link and plain article branches below compute it the same way.
			if(isOnlineState(item.getWemediaInfo().followState)){
				subscribe = "1";
			}else{
				subscribe = "0";
			}
			// Four cardType values each send their own type code: 5003 sends 3, 5005 sends 4, 5004
			// sends 2 and 5000 sends 5. Each then sends a second event of type 6 if the author id
			// is not empty. For example, cardType 5005 with an author id sends 4 and then 6. Any
			// other cardType sends nothing.
			if (item.getWemediaInfo().cardType == 5003) {
				sendStat(source, subscribe, "3");
				if(StringUtils.isNotEmpty(item.getAuthorId())){
					sendStat(source, subscribe, "6");
				}
			} else if (item.getWemediaInfo().cardType == 5005) {
				sendStat(source, subscribe, "4");
				if(StringUtils.isNotEmpty(item.getAuthorId())){
					sendStat(source, subscribe, "6");
				}
			} else if (item.getWemediaInfo().cardType == 5004) {
				sendStat(source, subscribe, "2");
				if(StringUtils.isNotEmpty(item.getAuthorId())){
					sendStat(source, subscribe, "6");
				}
			} else if (item.getWemediaInfo().cardType == 5000) {
				sendStat(source, subscribe, "5");
				if(StringUtils.isNotEmpty(item.getAuthorId())){
					sendStat(source, subscribe, "6");
				}
			}
		} else if (article instanceof WemediaHeaderItem) {
			WemediaHeaderItem item = ((WemediaHeaderItem) article);
			String subscribe = "";
			if(isOnlineState(item.followState)){
				subscribe = "1";
			}else{
				subscribe = "0";
			}
			// Header items always send type 6 once, with no author check.
			sendStat(source, subscribe, "6");
		} else if (article instanceof WemediaLinkItem) {
			WemediaLinkItem item = ((WemediaLinkItem) article);
			String subscribe = "";
			if(isOnlineState(item.followState)){
				subscribe = "1";
			}else{
				subscribe = "0";
			}
			// Link items, like header items, always send type 6.
			sendStat(source, subscribe, "6");
		}else if (article instanceof ArticleItem) {
        	ArticleItem item = ((ArticleItem) article);
        	String subscribe = "";
			if(isOnlineState(item.getWemediaInfo().followState)){
				subscribe = "1";
			}else{
				subscribe = "0";
			}
			
        	// A plain article sends type 0 only when its content info has needStat set. Otherwise
        	// the computed subscribe flag goes unused.
        	if (item.getContentInfo().needStat) {
				sendStat(source, subscribe, "0");
			}
		} else if(article instanceof WemediaEntryItem){
        	// Entry items always send subscribe 0 and type 1, without reading any follow state.
        	sendStat(source, "0", "1");
        }
	}
	
	/**
	 * Forwards one card event, made of the source, the subscribe flag and the type code, to
	 * WeMediaStats.reportCard.
	 */
	private static void sendStat(String source, String subscribe, String type){
		WeMediaStatsHolder.getInstance();
		WeMediaStats.reportCard(source, subscribe, type);
	}
	
	private static boolean isOnlineState(int state){
		// Only states 3 and 4 give true; every other value gives false.
		if(3 == state || 4 == state){
			return true;
		}
		
		return false;
	}

	/**
	 * 汇报加载结果
	 */
    public static void reportLoad(int errorType, int loadOp, int loadCount, int errorCode, long loadTime, int loadState, long curChannelId) {
        /**
         * 仅上传类型为0, 9, 2的数据
         */
        if (errorType != 0 && errorType != 9 && errorType != 2) {
            // Any other errorType returns before the network check, and no event is sent.
            return;
        }

        // Network state is read at report time, not at the time of the load.
        int netStatus = (DeviceUtil.isNetworkConnected()) ? 1 : 0;

        EventBuilder builder = new EventBuilder()
            .put("ev_ct", "home_ck")
            .put("ev_ac", "load");
        builder.put("load_op", String.valueOf(loadOp));
        builder.put("load_count", String.valueOf(loadCount));
        builder.put("ch_id", String.valueOf(curChannelId));
        builder.put("net_status", String.valueOf(netStatus));
        builder.put("error_code", String.valueOf(errorCode));
        builder.put("load_tm", String.valueOf(loadTime));
        builder.put("load_sta", String.valueOf(loadState));
        builder.put("tabfrom", String.valueOf(tabFrom));
        builder.build();
        // Sent under hometab, with tabfrom taken from the static field.
        StatClient.send("hometab", builder);
    }

    /**
	 * 汇报点击
	 */
	public final void reportClick(long channelId, ArticleBase article, int tabFrom, boolean isReadArticle) {
		// Passing -1 as from selects the default click path in doReportClick.
		doReportClick(channelId, article, tabFrom, isReadArticle, "-1");
	}

	public final void reportClickDefault(long channelId, ArticleBase article, int tabFrom) {
		// Same as reportClick with isReadArticle set to true, so the article timer always starts.
		doReportClick(channelId, article, tabFrom, true, "-1");
	}

	public final void reportClickWithType(long channelId, ArticleBase article, int tabFrom, boolean isReadArticle, String from) {
		// from chooses which StatReporter click type is sent; see the branches in doReportClick.
		doReportClick(channelId, article, tabFrom, isReadArticle, from);
	}

	/**
	 * Nothing happens for a null article. tabFrom here is the parameter, which hides the static
	 * field of the same name. Only the home_ck event below reads the static field, through its
	 * class name.
	 */
	private void doReportClick(long channelId, ArticleBase article, int tabFrom, boolean isReadArticle, String from) {
		int clickType = 2;
		if(null != article){
            // In a channel whose style is 7, tabFrom becomes 4 for this call only. That also keeps
            // such clicks out of the 1000/1001 home event below.
            if (channelInfo != null && channelInfo.style == 7) {
                tabFrom = 4;
            }
            // Only ArticleItem supplies a content type; every other type passes 0 to
            // startArticleStay.
            int contentType = 0;
            if(article instanceof ArticleItem) {
            	ArticleItem item = (ArticleItem)article;
            	contentType = item.getContentInfo().contentType;
            }
            // The default path runs for a null, empty or -1 from.
            if (StringUtils.isEmpty(from) || from.equals("-1")) {
                // With tabFrom 2, clickType stays 2. Otherwise a non-ArticleItem gets 3, and an
                // ArticleItem gets 1 when its contentType is 1 and it has at least one thumbnail,
                // or 0 when not. For example, tabFrom 0 and an article of type 1 with three
                // thumbnails gives clickType 1.
                if (tabFrom != 2) {
                	if(!(article instanceof ArticleItem)){
                		clickType = 3;
                	}else{
                		ArticleItem item = (ArticleItem) article;
                    	clickType = (item.getContentInfo().contentType == 1 && null != item.getContentInfo().thumbnails && 0 != item.getContentInfo().thumbnails.size()) ? 1 : 0;
                	}
                }
                
                // 1000 与 1001 按 0 上报
                int statTab = (tabFrom != 1000 && tabFrom != 1001) ? tabFrom : 0;
                PushErrorLog.log(channelId, "2");
                // statTab maps 1000 and 1001 to 0, so tabFrom 1001 is reported as tab 0 with the
                // clickType above.
                StatReporter.reportClick(statTab, clickType);
            } else if ("6".equals(from) || "5_1".equals(from) || "5_2".equals(from)) {
                StatReporter.reportClick(tabFrom, 3);
            } else if ("8".equals(from)) {
                StatReporter.reportClick(tabFrom, 1);
            } else if ("7".equals(from)) {
                StatReporter.reportClick(tabFrom, 2);
            }
            
			// 首页和频道点击打点
            if (tabFrom == 1000 || tabFrom == 1001) {
                    // Reached only when tabFrom is 1000 or 1001, after the style-7 override.
                    // card_tp is 0 for 1000 and 1 for 1001.
                    EventBuilder builder = new EventBuilder()
                          .put("ev_ct", "home_ck")
                          .put("ev_ac", "click")
                          .put("card_tp", tabFrom == 1000 ? "0" : tabFrom == 1001 ? "1" : "-1")
                          .put("ch_id", String.valueOf(channelId));
                      // Uses the static tabFrom, not the parameter, so the value can differ from
                      // the one used for card_tp.
                      builder.put("tabfrom", String.valueOf(HomeStatReporter.tabFrom));
                      builder.build();
                      StatClient.send("hometab", builder);
			}
            // Each non-null click also sends card-show events with source 1 through
            // reportCardShow.
            this.reportCardShow(article, "1");
			if(isReadArticle){
				// Starts the read timer with the content type found above. It has no effect if a
				// read is already open.
				HomeStatReporter.getInstance().startArticleStay(contentType);
	        	// Exchange cards skip the click-state update.
	        	if(!ChannelDrawables.isExchangeCard(article)){
	        		ArticleClickState clickState = ArticleClickState.getInstance();
	        		// The click time in milliseconds and the click info are stored in the shared
	        		// ArticleClickState, but only for articles with a non-empty id.
	        		if (article != null && !StringUtils.isEmpty(article.getId())) {
	        			clickState.clickTime = -1;
	        			clickState.clickTime = System.currentTimeMillis();
	        			clickState.clickInfo = ArticleClickState.buildClickInfo(article, false);
	        		}
	        	}
			}
		}
	}
	
	/**
     * 汇报下载
     */
    public static void reportDownload(String status) {
        // The status string is sent as given.
        EventBuilder builder = new EventBuilder()
        	.put("ev_ct", "home_ck")
            .put("ev_ac", "download")
            .put("down_status", status);
        builder.build();
        StatClient.send("hometab", builder);
    }

    /** Reports entering a channel of the video tab, and how (enter_po: 0 shown, 1 picked, 2 swiped). */
    public static void reportChannelEnter(int enterPo, long channelId) {
        EventBuilder builder = new EventBuilder().put("ev_ct", "channel")
            .put("ev_ac", "enter").put("ch_id", String.valueOf(channelId)).put("enter_po", String.valueOf(enterPo));
        builder.build();
        // Goes through StatClient.stat, where the other methods here call StatClient.send.
        StatClient.stat("hometab", builder);
    }

    /** Reports which entrance led to the home page. */
    public static void statEntrance(int entrance) {
        EventBuilder builder = new EventBuilder()
            .put("ev_ct", "home")
            .put("ev_ac", "entrance")
            .put("entrance", String.valueOf(entrance));
        builder.build();
        StatClient.send("hometab", builder);
    }

    /**
     * 汇报文章功能
     */
    public static void reportArticleFunction(int type, int function) {
        // Both ints are sent as decimal strings under hometab.
        EventBuilder builder = new EventBuilder()
            .put("ev_ct", "article")
            .put("ev_ac", "function")
            .put("type", String.valueOf(type))
            .put("function", String.valueOf(function));
        builder.build();
        StatClient.send("hometab", builder);
    }

    /**
     * 汇报文章返回
     */
    public static void reportArticleReturn(int back) {
        // back is sent as a decimal string under hometab.
        EventBuilder builder = new EventBuilder()
            .put("ev_ct", "article")
            .put("ev_ac", "return")
            .put("back", String.valueOf(back));
        builder.build();
        StatClient.send("hometab", builder);
    }

    /**
     * 汇报频道编辑
     */
    public static void reportChannelEdit(String opera, boolean hasRed, boolean isClick) {
        // add_op is sent as given; the two booleans become 1 or 0.
        EventBuilder builder = new EventBuilder()
            .put("ev_ct", "home_ck")
            .put("ev_ac", "channel_edit");
        builder.put("add_op", opera)
            .put("add_reddot", hasRed ? "1" : "0")
            .put("ck", isClick ? "1" : "0").build();
        StatClient.send("hometab", builder);
    }

    /**
     * 汇报异常
     * @param msg 异常信息
     * @param detail 调用栈等详细信息
     */
    public static void reportException(String msg, String detail) {
		// A null detail is sent as an empty string. msg is passed as is, e_detail_ext1 is always
		// empty, and no ev_ct is set.
		StatClient.send("infoflow", new EventBuilder()
		.put("ev_ac", "exception")
        .put("e_msg", msg)
        .put("e_detail", detail == null ? "" : detail)
        .put("e_detail_ext1", "")
        .build());
	}

    /**
     * 汇报登录编辑
     */
    public static void reportLoginEdit(int editOp) {
        // Login events go to usertab; edit_op is the int sent as a string.
        EventBuilder builder = new EventBuilder()
            .put("ev_ct", "login")
            .put("ev_ac", "edit")
            .put("edit_op", String.valueOf(editOp));
        builder.build();
        StatClient.send("usertab", builder);
    }

    /**
     * 汇报登录页展现
     */
    public static void reportLoginAppear(int type) {
        // type is sent as a string under usertab.
        EventBuilder builder = new EventBuilder()
            .put("ev_ct", "login")
            .put("ev_ac", "appear")
            .put("type", String.valueOf(type));
        builder.build();
        StatClient.send("usertab", builder);
    }

    /**
     * Reports where an info-flow login was started from (the page, a favorite...).
     */
    public static void reportInfoFlowLoginResult(int from) {
        // from is sent as a string under usertab.
        EventBuilder builder = new EventBuilder()
            .put("ev_ct", "login")
            .put("ev_ac", "infoflow_login")
            .put("from", String.valueOf(from));
        builder.build();
        StatClient.send("usertab", builder);
    }

    /**
     * Reports a favorite that first asks the user to log in.
     */
    public static void reportFavoriteLogin(int from) {
        // Same shape as reportInfoFlowLoginResult, but with ev_ac favorite_login.
        EventBuilder builder = new EventBuilder()
            .put("ev_ct", "login")
            .put("ev_ac", "favorite_login")
            .put("from", String.valueOf(from));
        builder.build();
        StatClient.send("usertab", builder);
    }

    /** reportException under the name some callers use. */
    public static void reportError(String msg, String detail) {
        reportException(msg, detail);
    }

    /**
     * 汇报设置页展现
     */
    public static void reportSettingAppear(boolean isInterface) {
        // isInterface becomes 1 or 0.
        EventBuilder builder = new EventBuilder()
            .put("ev_ct", "setting")
            .put("ev_ac", "appear")
            .put("interface", isInterface ? "1" : "0");
        builder.build();
        StatClient.send("usertab", builder);
    }

    /**
     * 汇报设置项点击
     */
    public static void reportSettingOption(int click) {
        // The clicked option index is sent as a string under usertab.
        EventBuilder builder = new EventBuilder()
            .put("ev_ct", "setting")
            .put("ev_ac", "option")
            .put("click", String.valueOf(click));
        builder.build();
        StatClient.send("usertab", builder);
    }

    /**
     * 汇报alert
     */
    public static void reportAlertView(int dialogType, int result) {
        // Alert events go to their own dialog category.
        EventBuilder builder = new EventBuilder()
            .put("ev_ct", "alertview")
            .put("ev_ac", "av_ck")
            .put("di_tp", String.valueOf(dialogType))
            .put("result", String.valueOf(result));
        builder.build();
        StatClient.send("dialog", builder);
    }

    /**
     * 汇报天气引导
     */
    public static void reportHomeWeather() {
        // click is always 0; no argument is taken.
        EventBuilder builder = new EventBuilder()
            .put("ev_ct", "weather")
            .put("ev_ac", "home_wea")
            .put("click", "0");
        builder.build();
        StatClient.send("hometab", builder);
    }

    /**
     * 汇报天气引导
     */
    public static void reportShowWeather() {
        // type is always 0; no argument is taken.
        EventBuilder builder = new EventBuilder()
            .put("ev_ct", "weather")
            .put("ev_ac", "show_wea")
            .put("type", "0");
        builder.build();
        StatClient.send("hometab", builder);
    }

    /**
     * 汇报天气status
     */
    public static void reportWeatherState(int weatherOp) {
        // weatherOp is sent as the state field.
        EventBuilder builder = new EventBuilder()
            .put("ev_ct", "weather")
            .put("ev_ac", "show_state_wea")
            .put("state", String.valueOf(weatherOp));
        builder.build();
        StatClient.send("hometab", builder);
    }

    /**
     * 汇报tab点击
     */
    public static void reportTabClick(int tabType, boolean tabRed) {
        // red is 1 when the tab showed a red mark.
        EventBuilder builder = new EventBuilder()
            .put("ev_ct", "tab")
            .put("ev_ac", "tab_ck")
            .put("tab", String.valueOf(tabType))
            .put("red", (tabRed) ? "1" : "0");
        builder.build();
        StatClient.send("hometab", builder);
    }

    /**
     * 汇报保存图片
     */
    public static void reportSavePic(int opera, int from) {
        // The arguments cross over: from fills type and opera fills save_op.
        EventBuilder builder = new EventBuilder()
            .put("ev_ct", "article")
            .put("ev_ac", "save_pic")
            .put("type", String.valueOf(from))
            .put("save_op", String.valueOf(opera));
        builder.build();
        StatClient.send("hometab", builder);
    }

    /**
     * 汇报无痕下载-有bid需要写
     */
    public static void reportSilentNeedWrite(String bid, int write) {
        // Sends only when bid is not empty and silent download is enabled for the app context;
        // otherwise it does nothing.
        if (!StringUtils.isEmpty(bid)) {
            if (SystemChecker.isSilentDownloadEnabled(AppContextHolder.mContext)) {
            	EventBuilder builder = new EventBuilder()
                .put("ev_ct", "silent_down")
                .put("ev_ac", "need_write")
                .put("bid", bid)
                .put("need", String.valueOf(write));
		        builder.build();
		        StatClient.send("others", builder);
            }
        }
    }

     /**
     * 汇报无痕下载-待写bid
     */
    public static void reportSilentWriteBid(String read, String write) {
         // Needs a non-empty read and silent download enabled. write is sent as is, even if empty.
         if (!StringUtils.isEmpty(read)) {
             if (SystemChecker.isSilentDownloadEnabled(AppContextHolder.mContext)) {
                 EventBuilder builder = new EventBuilder()
                 .put("ev_ct", "silent_down")
                 .put("ev_ac", "write_bid")
                 .put("read", read)
                 .put("write", write);
                 builder.build();
                 StatClient.send("others", builder);
             }
         }
     }

    public static void noopStat() {
        // do nothing
    }

    public static void noopStatSecondary() {
        // do nothing
    }

    /**
     * 汇报搜索
     */
    public static void reportSearch(String ac, String from, String query) {
        // ac and from are sent as given under hometab.
        EventBuilder builder = new EventBuilder()
        .put("ev_ct", "search")
        .put("ev_ac", "ac")
        .put("ac", ac)
        .put("from", from);
        builder.build();
        // query is added only when it is not empty, so a null or empty query leaves the key out.
        if (StringUtils.isNotEmpty(query)) {
            builder.put("query", query);
        }
        StatClient.send("hometab", builder);
    }

    /**
     * 汇报收音机卡片展现
     */
    public static void reportRadioShow(String time, String proportion) {
        // Time and proportion are sent as the strings given.
        EventBuilder builder = new EventBuilder()
        .put("ev_ct", "radio_card")
        .put("ev_ac", "show")
        .put("radio_tm", time)
        .put("radio_rm", proportion);
        builder.build();
        StatClient.send("hometab", builder);
    }

    /**
     * 汇报收音机卡片点击
     */
    public static void reportRadioCardClick(String from, String playing) {
        // Card click; the bar click below differs only in ev_ac bar_ck.
        EventBuilder builder = new EventBuilder()
        .put("ev_ct", "radio_card")
        .put("ev_ac", "rc_ck")
        .put("type", from)
        .put("play_tm", playing);
        builder.build();
        StatClient.send("hometab", builder);
    }

    /**
     * 汇报收音机播放条点击
     */
    public static void reportRadioBarClick(String from, String playing) {
        EventBuilder builder = new EventBuilder()
        .put("ev_ct", "radio_card")
        .put("ev_ac", "bar_ck")
        .put("type", from)
        .put("play_tm", playing);
        builder.build();
        StatClient.send("hometab", builder);
    }

    /**
     * 汇报收音机播放出错
     */
    public static void reportRadioError(String from, String url) {
        // The error type and the failing URL are sent as given.
        EventBuilder builder = new EventBuilder()
        .put("ev_ct", "radio_card")
        .put("ev_ac", "dl_error")
        .put("error_tp", from)
        .put("error_url", url);
        builder.build();
        StatClient.send("hometab", builder);
    }

    /**
     * 汇报收音机网络切换
     */
    public static void reportRadioLocalNet(String from) {
        // The network switch type string is sent under hometab.
        EventBuilder builder = new EventBuilder()
        .put("ev_ct", "radio_card")
        .put("ev_ac", "local_net")
        .put("type", from);
        builder.build();
        StatClient.send("hometab", builder);
    }

    /**
     * 汇报图片推荐附件点击
     */
    public static void reportPicRelate() {
        // relate_click is always 1.
        EventBuilder builder = new EventBuilder()
        .put("ev_ct", "article")
        .put("ev_ac", "pic_relate")
        .put("relate_click", "1");
        builder.build();
        StatClient.send("hometab", builder);
    }

    /**
     * 汇报创建快捷方式
     */
    public static void reportShortcutCreate() {
        // Shortcut events go to the others category.
        EventBuilder builder = new EventBuilder()
        .put("ev_ct", "tt_shortcut")
        .put("ev_ac", "creat_sc");
        builder.build();
        StatClient.send("others", builder);
    }

    /**
     * 汇报点击快捷方式
     */
    public static void reportShortcutClick(String type) {
        // The shortcut type string is sent as given.
        EventBuilder builder = new EventBuilder()
        .put("ev_ct", "tt_shortcut")
        .put("ev_ac", "click_sc")
        .put("type", type);
        builder.build();
        StatClient.send("others", builder);
    }

    /**
     * 收音机推送
     */
    public static void reportRadioPush(String push) {
    	// The push state string is sent under hometab.
    	EventBuilder builder = new EventBuilder()
    	.put("ev_ct", "radio_card")
    	.put("ev_ac", "push")
    	.put("state", push);
    	builder.build();
    	StatClient.send("hometab", builder);
    }

    /**
     * A click on the video tab, with the time since the last one (-1 for the first).
     */
    public static void reportVideoTabClick(long interval) {
        // The interval is sent as given, with no unit conversion.
        EventBuilder builder = new EventBuilder()
        .put("ev_ct", "home_ck")
        .put("ev_ac", "videotab_ck")
        .put("interval", String.valueOf(interval));
        builder.build();
        StatClient.send("hometab", builder);
    }

     /**
     * 文章页和视频页的切换
     */
    public static void reportLeadToVideoSwitch(String type) {
        // The switch type string is sent under hometab.
        EventBuilder builder = new EventBuilder()
        .put("ev_ct", "home_ck")
        .put("ev_ac", "leadto_videotab_sw")
        .put("type", type);
        builder.build();
        StatClient.send("hometab", builder);
     }

     /**
     * 文章页跳转到视频页
     */
    public static void reportLeadToVideoClick(String type) {
        // The same event shape as reportLeadToVideoSwitch, with ev_ac leadto_videotab_ck.
        EventBuilder builder = new EventBuilder()
        .put("ev_ct", "home_ck")
        .put("ev_ac", "leadto_videotab_ck")
        .put("type", type);
        builder.build();
        StatClient.send("hometab", builder);
    }

    /**
     * 汇报GPS当前状态
     */
    public static void reportGpsStatus(String gps) {
	        // GPS state goes to the status category.
	        EventBuilder builder = new EventBuilder()
	        .put("ev_ct", "op_st")
	        .put("ev_ac", "sys_gps")
	        .put("gps", gps);
	        builder.build();
	        StatClient.send("status", builder);
    }

    /**
     * 汇报开关状态
     */
    public static void reportNotifyStatus(int onOff, int guide) {
        // onOff fills status and guide fills pos.
        EventBuilder builder = new EventBuilder()
        .put("ev_ct", "nstat")
        .put("ev_ac", "nstat")
        .put("status", String.valueOf(onOff))
        .put("pos", String.valueOf(guide));
        builder.build();
        StatClient.send("others", builder);
    }

    /**
     * 汇报开关刷新
     */
    public static void reportNotifyRefresh(int from) {
        // from fills type under the others category.
        EventBuilder builder = new EventBuilder()
        .put("ev_ct", "nstat")
        .put("ev_ac", "refresh")
        .put("type", String.valueOf(from));
        builder.build();
        StatClient.send("others", builder);
    }

    public static void reportYunosActive(String uuid) {
        // Sent to corepv through sendWithExtras with an empty extras array; the uuid is sent as
        // given.
        StatClient.sendWithExtras("corepv", new EventBuilder()
        .put("ev_ct", "yunos_active").put("ev_ac", "yunos_active").put("yunos_uuid", uuid)
        .build(), new String[0]);
    }

    /* video stat **************************************************************************************/

    public static void reportChannelChange(int op, long channelid) {
        // Video channel change, stamped with the static tabFrom.
        EventBuilder builder = new EventBuilder()
        .put("ev_ct", "change")
        .put("ev_ac", "change")
        .put("change_op", String.valueOf(op))
        .put("ch_id", String.valueOf(channelid))
        .put("tabfrom", String.valueOf(tabFrom));
        builder.build();
        StatClient.send("videotab", builder);
    }

    public static void reportLoadResult(long curChannelId, FetchResult fetchResult) {
        // A null result or a LOCAL source sends nothing and leaves the traffic counter unchanged.
        if (fetchResult == null || fetchResult.source == RequestType.LOCAL) {
        	return;
        }

        // For a NEW source, loadOp is 0 when enabled; otherwise it is status when status is
        // positive, else 1. A HISTORY source gives 2, and any other source stays -1. For example,
        // NEW, not enabled, with status 3 gives loadOp 3.
        int loadOp = -1;
        if (fetchResult.source == RequestType.NEW) {
            if (fetchResult.enabled) {
                loadOp = 0;
            } else {
                if (fetchResult.status > 0) {
                    loadOp = fetchResult.status;
                } else {
                    loadOp = 1;
                }
            }
        } else if (fetchResult.source == RequestType.HISTORY) {
            loadOp = 2;
        }

        // REMOTE results also go to StatReporter.reportLoad and carry load_sta 1; every other kind
        // sends load_sta 2 only.
        if (fetchResult.type == ResultKind.REMOTE) {
        	StatReporter.reportLoad(loadOp, fetchResult.page);
        	
        	// retryCount fills the errorType slot, so reportLoad sends only when the retry count
        	// is 0, 2 or 9.
        	HomeStatReporter.reportLoad(fetchResult.retryCount, loadOp, fetchResult.page,
                fetchResult.mErrorCode, fetchResult.duration, 1, curChannelId);
		}  else {
        	HomeStatReporter.reportLoad(fetchResult.retryCount, loadOp, fetchResult.page, 
                fetchResult.mErrorCode, fetchResult.duration, 2, curChannelId);
		}

        // Each non-null, non-LOCAL result bumps apiCount and calls reportTraffic, even when
        // reportLoad sent nothing.
        TrafficStats tf = TrafficStatsHolder.getTrafficStats();
        tf.counter.apiCount++;
        tf.reportTraffic();
    }

    public static void reportMiddlePageFunction(int function) {
        // function is sent as function_op under videotab.
        EventBuilder builder = new EventBuilder()
        .put("ev_ct", "middle_page")
        .put("ev_ac", "function")
        .put("function_op", String.valueOf(function));
        builder.build();
        StatClient.send("videotab", builder);
    }

    public static void reportMiddlePagePlay(Bundle bundle) {
        // The bundle must not be null. network is 0 on Wi-Fi and 1 otherwise, and a missing id is
        // sent as the text null by String.valueOf.
        EventBuilder builder = new EventBuilder()
        .put("ev_ct", "middle_page")
        .put("ev_ac", "play")
        .put("play_op", bundle.getString("play_op"))
        .put("network", String.valueOf(DeviceUtil.isWifiConnected() ? 0 : 1))
        .put("id", String.valueOf(bundle.get("id")));
        builder.build();
        StatClient.send("videotab", builder);
    }

    public static void reportMiddlePageStop(Bundle bundle) {
        // play_tm arrives in milliseconds and is sent in whole seconds, so 65400 sends 65. Missing
        // keys give 0 and 0.0 from the Bundle getters.
        EventBuilder builder = new EventBuilder()
        .put("ev_ct", "middle_page")
        .put("ev_ac", "stop")
        .put("play_op", bundle.getString("play_op"))
        .put("network", String.valueOf(DeviceUtil.isWifiConnected() ? 0 : 1))
        .put("play_tm", String.valueOf(bundle.getInt("play_tm") / 1000))
        .put("play_pos", String.valueOf(bundle.getFloat("play_pos")))
        .put("id", String.valueOf(bundle.get("id")));
        builder.build();
        StatClient.send("videotab", builder);
    }

    public static void reportPlayerBehavior(Bundle bundle) {
        // Needs a non-null bundle holding both function and scr. id and ch_id may be absent, and
        // are then sent as null.
        if (bundle == null || !bundle.containsKey("function") || !bundle.containsKey("scr")) {
            return;
        }

        EventBuilder builder = new EventBuilder()
        .put("ev_ct", "player")
        .put("ev_ac", "player_behave")
        .put("function", String.valueOf(bundle.get("function")))
        .put("scr", String.valueOf(bundle.get("scr")))
        .put("id", String.valueOf(bundle.get("id")))
        .put("ch_id", String.valueOf(bundle.get("ch_id")))
        .put("tabfrom", String.valueOf(tabFrom));
        builder.build();
        StatClient.send("videotab", builder);
    }

    public static void reportCardFunction(String function, String articleid, long channelid) {
        // A null or empty function sends nothing.
        if (TextUtils.isEmpty(function)) {
            return;
        }

        EventBuilder builder = new EventBuilder()
        .put("ev_ct", "card")
        .put("ev_ac", "card")
        .put("function", function)
        .put("id", articleid)
        .put("ch_id", String.valueOf(channelid));
        builder.build();
        StatClient.send("videotab", builder);
    }

    public static void reportCardTab(String tab, String articleid, long channelid) {
        // Same event as reportCardFunction, but with a tab field; a null or empty tab sends
        // nothing.
        if (TextUtils.isEmpty(tab)) {
            return;
        }

        EventBuilder builder = new EventBuilder()
        .put("ev_ct", "card")
        .put("ev_ac", "card")
        .put("tab", tab)
        .put("id", articleid)
        .put("ch_id", String.valueOf(channelid));
        builder.build();
        StatClient.send("videotab", builder);
    }

    public static void reportPlayerEndShow(long channelid) {
        // Only the channel id goes with the end_show event.
        EventBuilder builder = new EventBuilder()
        .put("ev_ct", "player")
        .put("ev_ac", "end_show")
        .put("ch_id", String.valueOf(channelid));
        builder.build();
        StatClient.send("videotab", builder);
    }

    public static void reportPlayerEndOp(long channelid, String function) {
        // function is sent as given, even if empty.
        EventBuilder builder = new EventBuilder()
        .put("ev_ct", "player")
        .put("ev_ac", "end_op")
        .put("function", function)
        .put("ch_id", String.valueOf(channelid));
        builder.build();
        StatClient.send("videotab", builder);
    }

    public static void reportCommentPage(String function, String articleid) {
        // A null or empty function sends nothing; the article id is sent as given.
        if (TextUtils.isEmpty(function)) {
            return;
        }

        EventBuilder builder = new EventBuilder()
        .put("ev_ct", "card")
        .put("ev_ac", "comment_page")
        .put("function", function)
        .put("id", articleid);
        builder.build();
        StatClient.send("videotab", builder);
    }

    /**
     * 0 表示 有 reddot 颜色
     * 1表示无reddot 颜色
     */
    public static void reportRedDotShow(boolean hasRed) {
        EventBuilder builder = new EventBuilder()
        .put("ev_ct", "reddot")
        .put("ev_ac", "show")
        .put("reddot", hasRed ? "0" : "1");
        builder.build();
        StatClient.send("videotab", builder);
    }

    /**
     * 0 表示 有 reddot 颜色
     * 1表示无reddot 颜色
     */
    public static void reportRedDotClick(boolean hasRed) {
        // The flag goes under the key tab_ck, not reddot as in reportRedDotShow.
        EventBuilder builder = new EventBuilder()
        .put("ev_ct", "reddot")
        .put("ev_ac", "click")
        .put("tab_ck", hasRed ? "0" : "1");
        builder.build();
        StatClient.send("videotab", builder);
    }

    public static void reportDislike(long channelid, int position) {
        // position is sent as content, with the static tabFrom.
        EventBuilder builder = new EventBuilder()
        .put("ev_ct", "home_ck")
        .put("ev_ac", "dislike_ck")
        .put("ch_id", String.valueOf(channelid))
        .put("content", String.valueOf(position))
        .put("tabfrom", String.valueOf(tabFrom));
        builder.build();
        StatClient.send("hometab", builder);
    }

    /**
     * 0 表示有操作
     * 1表示无操作
     */
    public static void reportDislikeDialog(boolean hasOp, int position) {
        // position is sent as reason.
        EventBuilder builder = new EventBuilder()
        .put("ev_ct", "home_ck")
        .put("ev_ac", "dislike_dialog_new")
        .put("result", hasOp ? "0" : "1")
        .put("reason", String.valueOf(position));
        builder.build();
        StatClient.send("hometab", builder);
    }

    public static void reportAdStat(int adPosition, String sourceUrl, String contentId, int contentType, boolean isCount, String firUrl, String secUrl, String thirdUrl) {
        EventBuilder builder = new EventBuilder();
        // playing and auto_play are always 0. The three URLs pass through
        // StringUtils.toSafeString, while host and card_id are sent raw. The event is built with
        // buildRaw and sent under infoflow.
        builder.put("ev_ct", "yf_tech")
        .put("ev_ac", "ad_stat")
        .put("type", String.valueOf(adPosition))
        .put("host", sourceUrl)
        .put("card_id", contentId)
        .put("card_tp", String.valueOf(contentType))
        .put("playing", "0")
        .put("auto_play", "0")
        .put("ad_fir", StringUtils.toSafeString(firUrl))
        .put("ad_twe", StringUtils.toSafeString(secUrl))
        .put("ad_from", StringUtils.toSafeString(thirdUrl))
        .buildRaw();
        StatClient.send("infoflow", builder);
    }
}

/*
 * Pairs a ListController built from the shared WeMediaManager's thread pool and executors with a
 * request queue and a load callback. Load results are passed to observers through the inherited
 * dispatch. Data events are accepted, but onData does nothing with them. The items list starts
 * empty, and nothing in this class adds to it.
 */
package com.uc.infoflow.yunos.business.wemedia.subscribe;

import com.uc.infoflow.yunos.business.wemedia.subscriber.AdapterFactory;
import com.uc.infoflow.yunos.business.wemedia.subscriber.WeMediaManager;
import com.uc.infoflow.yunos.business.wemedia.subscriber.WeMediaManagerHolder;
import com.uc.infoflow.yunos.business.database.ListController;
import com.uc.infoflow.yunos.business.wemedia.core.DataObserver;
import com.uc.infoflow.yunos.business.wemedia.core.Event;
import com.uc.infoflow.yunos.business.wemedia.core.EventDispatcher;
import com.uc.infoflow.yunos.business.wemedia.core.SublistApi;
import com.uc.infoflow.yunos.business.wemedia.request.RequestObserver;

import java.util.ArrayList;
import java.util.List;

public final class SubscribeController extends EventDispatcher
  implements DataObserver
{
  ListController controller;
  /**
   * The callback is given this controller as its owner, so it can report back through
   * onLoadFinished.
   */
  RequestObserver loadCallback = new SubscribeLoadCallback(this);
  SublistApi requestQueue = new SublistApi();
  List items = new ArrayList();

  public SubscribeController()
  {
    WeMediaManager manager = WeMediaManagerHolder.getInstance();
    // An AdapterFactory and the manager's thread pool and both executors go into the
    // ListController.
    this.controller = new ListController(manager.threadPool, new AdapterFactory(), manager.foregroundExecutor, manager.backgroundExecutor);
  }

  // Tells the observers a load of the ranking ended: null when it loaded, else the error
  final void onLoadFinished(Event event)
  {
    dispatch(event);
  }

  @Override
  public final void onData(Event event)
  {
  }
}

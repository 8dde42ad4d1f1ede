package com.uc.common.net.http.comment;

import com.uc.net.request.Request;
import com.uc.net.request.RequestExecutor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs requests one at a time on a worker thread. A request equal to one still pending is not
 * sent again; the executor removes each request from requests when it completes.
 */
public final class RequestManager {
    public static final Object LOCK = new Object();
    private static final RequestManager INSTANCE = new RequestManager();

    public final List requests = new ArrayList();
    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    public static RequestManager getInstance() {
        return INSTANCE;
    }

    /**
     * Returns false, sending nothing, for a null or disabled request or one already pending.
     */
    public final boolean submit(final Request request) {
        if (request == null || !request.isEnabled()) {
            return false;
        }
        synchronized (LOCK) {
            if (requests.contains(request)) {
                return false;
            }
            requests.add(request);
        }
        worker.execute(new Runnable() {
            @Override
            public void run() {
                boolean started = false;
                try {
                    started = RequestExecutor.start(request);
                } finally {
                    if (!started) {
                        synchronized (LOCK) {
                            requests.remove(request);
                        }
                    }
                }
            }
        });
        return true;
    }

    public final boolean send(Request request) {
        return submit(request);
    }

    public final boolean execute(Request request) {
        return submit(request);
    }
}

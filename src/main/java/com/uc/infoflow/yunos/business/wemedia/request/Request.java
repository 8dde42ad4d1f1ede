/*
 * Carries one HTTP call from start to result. RequestDispatcher admits it through observe, and
 * startRequest hands it to an HttpClient that calls back into onRawData, onHttpError or onCancel.
 * The response then runs through decoding, the NetParser and the processor before observers hear
 * onSuccess or onError. Each outcome ends in notifySuccess or notifyError, which also tell the
 * policy so that it drops the request. Three optional executors pick threads: requestExecutor for
 * starting, parseExecutor for processing, and callbackExecutor for observer calls; when one is
 * null, that step runs inline.
 */
package com.uc.infoflow.yunos.business.wemedia.request;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executor;

public final class Request implements HttpCallback {
    /**
     * Shared by reference with the builder's list rather than copied, and handed unchanged to
     * every observer callback.
     */
    List args;
    private final byte[] body;
    private Executor callbackExecutor;
    private Decoder decoder;
    private final HttpClientFactory clientFactory;
    final Executor requestExecutor;
    private final NetParser parser;
    private final Executor parseExecutor;
    private final ResultParser processor;
    private final RequestPolicy policy;
    private final String url;
    private final String method;
    /**
     * Starts as a copy of the builder's list, plus each observer passed to observe. The notifier
     * runnables read it again when they run.
     */
    final List observers;
    /**
     * The sole input to equals, so it decides which requests the dispatcher treats as duplicates.
     */
    private Object mTag;

    Request(String url, String method, byte[] body, List args, HttpClientFactory httpClientFactory, Executor requestExecutor, NetParser netParser, Executor parseExecutor, ResultParser resultParser, Executor callbackExecutor, List observers, Object tag, RequestPolicy requestPolicy, Decoder decoder) {
        // Copying the list keeps later changes to the builder's observer list out of this request.
        this.observers = new ArrayList();
        this.url = url;
        this.method = method;
        this.body = body;
        this.args = args;
        this.clientFactory = httpClientFactory;
        this.requestExecutor = requestExecutor;
        this.parser = netParser;
        this.parseExecutor = parseExecutor;
        this.processor = resultParser;
        this.callbackExecutor = callbackExecutor;
        if (observers != null) {
            this.observers.addAll(observers);
        }
        this.mTag = tag;
        this.policy = requestPolicy;
        this.decoder = decoder;
    }

    /**
     * The observer is added before enqueueing because the dispatcher rejects a request whose
     * observer list is empty. Calling observe again on the same request adds the observer while
     * enqueue finds the request already pending, so the new observer shares the running call's
     * outcome. A different request with an equal tag is not started, and its observer gets no
     * callback.
     */
    public final void observe(RequestObserver requestObserver) {
        if (requestObserver == null) {
            throw new RuntimeException("Observer is null");
        } else if (this.parser == null) {
            throw new RuntimeException("net parser is null");
        } else if (this.policy == null) {
            throw new RuntimeException("request policy is null");
        } else {
            this.observers.add(requestObserver);
            this.policy.enqueue(this);
        }
    }

    /**
     * This method and send are plain aliases of observe.
     */
    public final void execute(RequestObserver requestObserver) {
        observe(requestObserver);
    }

    public final void send(RequestObserver requestObserver) {
        observe(requestObserver);
    }

    final void startRequest() {
        if (this.clientFactory == null) {
            throw new RuntimeException("client factory is null");
        }
        // The request itself is the callback, so the client reports back into onRawData,
        // onHttpError or onCancel.
        HttpClient createClient = this.clientFactory.createClient(this);
        createClient.setUrl(this.url);
        createClient.setMethod(this.method);
        // A null or empty body is skipped, so no body is set on the client.
        if (this.body != null && this.body.length > 0) {
            createClient.setBody(this.body);
        }
        createClient.send();
    }

    private Object parseResponse(byte[] response) {
        Object result;
        // Kept as the reported cause when the parser returns null without throwing.
        Exception exception = new Exception("Parse result is null!");
        try {
            result = this.parser.parse(response);
        } catch (Exception e) {
            result = null;
            exception = e;
        }
        // On null, the raw response is turned into default-charset text and attached as the
        // message. Null is then returned so that onRawData stops.
        if (result != null) {
            return result;
        }
        String errorText = "";
        if (response != null) {
            errorText = new String(response);
        }
        RequestError requestError = new RequestError(ErrorType.PARSE_ERROR);
        requestError.exception = exception;
        requestError.errorMessage = errorText;
        notifyError(requestError);
        return result;
    }

    final void processResult(Object parsed) {
        Object result;
        Exception exception = new Exception("Process result is null!");
        try {
            // A null processor also ends as PROCESS_ERROR, since the resulting
            // NullPointerException is caught here.
            result = this.processor.parse(parsed);
        } catch (Exception e) {
            result = null;
            exception = e;
        }
        if (result == null) {
            RequestError requestError = new RequestError(ErrorType.PROCESS_ERROR);
            requestError.exception = exception;
            notifyError(requestError);
            return;
        }
        notifySuccess(result);
    }

    private void notifyError(RequestError requestError) {
        // Without a callback executor, observers run on the current thread; otherwise an
        // ErrorNotifier is posted. Either way the policy is told of the failure at once, so the
        // dispatcher can forget the request before posted callbacks run.
        if (this.callbackExecutor == null) {
            for (RequestObserver onError : (List<RequestObserver>) this.observers) {
                onError.onError(requestError, this.args);
            }
        } else {
            this.callbackExecutor.execute(new ErrorNotifier(this, requestError));
        }
        this.policy.onFailure(this);
    }

    /**
     * Same pattern as notifyError, but posting a SuccessNotifier and calling policy.onSuccess.
     */
    private void notifySuccess(Object result) {
        if (this.callbackExecutor == null) {
            for (RequestObserver onSuccess : (List<RequestObserver>) this.observers) {
                onSuccess.onSuccess(result, this.args);
            }
        } else {
            this.callbackExecutor.execute(new SuccessNotifier(this, result));
        }
        this.policy.onSuccess(this);
    }

    @Override
    public final void onHttpError(int httpCode, String message) {
        RequestError requestError = new RequestError(ErrorType.HTTP_ERROR);
        requestError.httpCode = httpCode;
        requestError.errorMessage = message;
        notifyError(requestError);
    }

    @Override
    public final void onRawData(byte[] data, int length) {
        // A null buffer or a length of zero or less is reported as an empty response without
        // reaching the decoder or the parser.
        if (data == null || length <= 0) {
            RequestError requestError = new RequestError(ErrorType.RESPONSE_ERROR);
            requestError.errorMessage = "Response is empty!";
            notifyError(requestError);
            return;
        }
        byte[] decoded;
        // The decoder gets the length because only the first length bytes are valid.
        if (this.decoder != null) {
            Exception exception = new Exception("decode failed!");
            try {
                decoded = this.decoder.decode(data, length);
            } catch (Exception e) {
                // A throwing decoder is reported as a decode error.
                exception = e;
                decoded = null;
            }
            // After a decode failure decoded stays null, so parsing below is skipped.
            if (decoded == null) {
                RequestError requestError2 = new RequestError(ErrorType.DECODE_ERROR);
                requestError2.errorMessage = exception.toString();
                notifyError(requestError2);
            }
        } else {
            // Without a decoder, only the valid bytes are kept. A 4096-byte buffer with length 100
            // is trimmed to a 100-byte copy, while a buffer of exactly 100 bytes is used as is.
            decoded = data.length > length ? Arrays.copyOf(data, length) : data;
        }
        if (decoded != null) {
            // Parsing always runs on the thread that delivered the raw data; only processing can
            // move to parseExecutor. A null parse result has already been reported, so nothing
            // more happens.
            Object result = parseResponse(decoded);
            if (result != null) {
                if (this.parseExecutor == null) {
                    processResult(result);
                } else {
                    this.parseExecutor.execute(new ResultProcessor(this, result));
                }
            }
        }
    }

    @Override
    public final void onCancel() {
        // A cancel reaches observers as an error of type CANCEL.
        notifyError(new RequestError(ErrorType.CANCEL));
    }

    @Override
    public final boolean equals(Object obj) {
        // Equality is by tag: the same instance is always equal to itself, and a request with a
        // null tag equals no other request.
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof Request)) {
            return false;
        }
        Request request = (Request) obj;
        if (this.mTag == null || request.mTag == null) {
            return false;
        }
        return this.mTag.equals(request.mTag);
    }
}

package com.uc.infoflow.yunos.business.wemedia.request;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * One HTTP call: raw bytes are decoded, parsed, then processed. A failure at any step is reported
 * once through notifyError, and later steps are skipped.
 */
public final class Request implements HttpCallback {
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
    final List observers;
    private Object mTag;

    Request(String str, String str2, byte[] bArr, List list, HttpClientFactory httpClientFactory, Executor executor, NetParser netParser, Executor executor2, ResultParser resultParser, Executor executor3, List list2, Object obj, RequestPolicy requestPolicy, Decoder decoder) {
        // Observers are copied, so later changes to the builder's list do not reach this request.
        this.observers = new ArrayList();
        this.url = str;
        this.method = str2;
        this.body = bArr;
        this.args = list;
        this.clientFactory = httpClientFactory;
        this.requestExecutor = executor;
        this.parser = netParser;
        this.parseExecutor = executor2;
        this.processor = resultParser;
        this.callbackExecutor = executor3;
        if (list2 != null) {
            this.observers.addAll(list2);
        }
        this.mTag = obj;
        this.policy = requestPolicy;
        this.decoder = decoder;
    }

    /**
     * The observer is added before enqueue; if an equal request is already in flight, this one is
     * dropped and the observer never hears back.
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

    public final void execute(RequestObserver requestObserver) {
        observe(requestObserver);
    }

    public final void send(RequestObserver requestObserver) {
        observe(requestObserver);
    }

    /**
     * Runs on requestExecutor when set, else on the enqueuing thread. Results come back through
     * onRawData, onHttpError or onCancel.
     */
    final void startRequest() {
        if (this.clientFactory == null) {
            throw new RuntimeException("client factory is null");
        }
        HttpClient createClient = this.clientFactory.createClient(this);
        createClient.setUrl(this.url);
        createClient.setMethod(this.method);
        if (this.body != null && this.body.length > 0) {
            createClient.setBody(this.body);
        }
        createClient.send();
    }

    /**
     * Returns null once PARSE_ERROR has been reported; the error message holds the raw response as
     * text, or is empty when the bytes are null.
     */
    private Object parseResponse(byte[] bArr) {
        Object obj;
        // Kept as the reported cause when parse returns null without throwing.
        Exception exception = new Exception("Parse result is null!");
        try {
            obj = this.parser.parse(bArr);
        } catch (Exception e) {
            Exception exception2 = e;
            obj = null;
            exception = exception2;
        }
        if (obj != null) {
            return obj;
        }
        String str = "";
        if (bArr != null) {
            str = new String(bArr);
        }
        RequestError requestError = new RequestError(ErrorType.PARSE_ERROR);
        requestError.exception = exception;
        requestError.errorMessage = str;
        notifyError(requestError);
        return obj;
    }

    /**
     * Runs on parseExecutor when set. processor is not null-checked, so a null processor throws
     * inside the try and is reported as PROCESS_ERROR.
     */
    final void processResult(Object obj) {
        Object obj2;
        Exception exception = new Exception("Process result is null!");
        try {
            obj2 = this.processor.parse(obj);
        } catch (Exception e) {
            Exception exception2 = e;
            obj2 = null;
            exception = exception2;
        }
        if (obj2 == null) {
            RequestError requestError = new RequestError(ErrorType.PROCESS_ERROR);
            requestError.exception = exception;
            notifyError(requestError);
            return;
        }
        notifySuccess(obj2);
    }

    /**
     * policy.onFailure runs right after the hand-off, so with a callbackExecutor the request can
     * leave tracking before observers are told.
     */
    private void notifyError(RequestError requestError) {
        if (this.callbackExecutor == null) {
            for (RequestObserver onError : (List<RequestObserver>) this.observers) {
                onError.onError(requestError, this.args);
            }
        } else {
            this.callbackExecutor.execute(new ErrorNotifier(this, requestError));
        }
        this.policy.onFailure(this);
    }

    private void notifySuccess(Object obj) {
        if (this.callbackExecutor == null) {
            for (RequestObserver onSuccess : (List<RequestObserver>) this.observers) {
                onSuccess.onSuccess(obj, this.args);
            }
        } else {
            this.callbackExecutor.execute(new SuccessNotifier(this, obj));
        }
        this.policy.onSuccess(this);
    }

    @Override
    public final void onHttpError(int i, String str) {
        RequestError requestError = new RequestError(ErrorType.HTTP_ERROR);
        requestError.httpCode = i;
        requestError.errorMessage = str;
        notifyError(requestError);
    }

    @Override
    public final void onRawData(byte[] bArr, int i) {
        // Missing data or a non-positive length is a RESPONSE_ERROR; nothing is decoded or parsed.
        if (bArr == null || i <= 0) {
            RequestError requestError = new RequestError(ErrorType.RESPONSE_ERROR);
            requestError.errorMessage = "Response is empty!";
            notifyError(requestError);
            return;
        }
        byte[] bArr2;
        // The decoder gets the length because only the first i bytes are valid.
        if (this.decoder != null) {
            Exception exception = new Exception("decode failed!");
            try {
                bArr2 = this.decoder.decode(bArr, i);
            } catch (Exception e) {
                // A throwing decoder is reported as a decode error.
                exception = e;
                bArr2 = null;
            }
            // After a decode failure bArr2 stays null, so parsing below is skipped.
            if (bArr2 == null) {
                RequestError requestError2 = new RequestError(ErrorType.DECODE_ERROR);
                requestError2.errorMessage = exception.toString();
                notifyError(requestError2);
            }
        } else {
            bArr2 = bArr.length > i ? Arrays.copyOf(bArr, i) : bArr;
        }
        if (bArr2 != null) {
            Object result = parseResponse(bArr2);
            // A null result has already been reported by parseResponse.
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
        notifyError(new RequestError(ErrorType.CANCEL));
    }

    /**
     * Two requests are equal only when both have non-null, equal tags, so an untagged request
     * equals only itself. RequestDispatcher uses this to reject duplicates.
     */
    @Override
    public final boolean equals(Object obj) {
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

package com.uc.infoflow.yunos.webcontent.webwindow;

/**
 * Makes the "ucweb" script interface for a view on the system core (core type 2); JsCallbackFactory
 * makes it for the other cores.
 */
public final class SystemJsCallbackFactory {
    /** Each call returns a new interface with no handler set. */
    public static JsHandlerHost create() {
        return new Host();
    }

    /** Routes onPageShare to the handler's invoke and getCommentToken to its invokeAsync. */
    private static final class Host extends AndroidCoreSystemJsCallBack {
        private JsHandler handler;

        @Override
        public String onPageShare(String method, String[] parameters) {
            return this.handler == null ? null : this.handler.invoke(method, parameters);
        }

        @Override
        public String getCommentToken(String method, String[] parameters) {
            return this.handler == null ? null : this.handler.invokeAsync(method, parameters);
        }

        @Override
        public void setHandler(JsHandler handler) {
            this.handler = handler;
        }

        @Override
        public void clearHandler() {
            this.handler = null;
        }
    }
}

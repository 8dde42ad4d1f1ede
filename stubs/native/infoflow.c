/* Stand-in for the app's native library libinfoflow.so, which can't be had.
 * System.loadLibrary("infoflow") in InfoFlowApplication loads it; no source declares a native
 * method, so it holds nothing. */

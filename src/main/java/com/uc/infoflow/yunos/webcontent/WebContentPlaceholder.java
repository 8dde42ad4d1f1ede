package com.uc.infoflow.yunos.webcontent;

/** The view state of the controller's pages; it holds nothing yet. */
final class WebContentPlaceholder {
}

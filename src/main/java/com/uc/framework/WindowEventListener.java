package com.uc.framework;

import android.os.Message;
import android.view.KeyEvent;
import android.view.View;

import com.uc.framework.ui.widget.contextmenu.ContextMenuItem;

import java.util.ArrayList;

/**
 * What a window tells its owner: its state changes (see BaseWindow.STATE_*), its key events and
 * its requests to close. Every method has a neutral answer, so an owner overrides what it needs.
 * Owners know several of these calls under other names; each name hands on to the next, so an
 * owner may override whichever one it knows.
 */
public interface WindowEventListener {
    default void onWindowStateChange(BaseWindow window, byte state) {
        onStateChanged(window, state);
    }

    default void onStateChanged(BaseWindow window, byte state) {
        onWindowStateChanged(window, state);
    }

    default void onWindowStateChanged(BaseWindow window, byte state) {
        onWindowEvent(window, state);
    }

    default void onWindowEvent(BaseWindow window, byte state) {
        onPageSwitch(window, state);
    }

    default void onPageSwitch(BaseWindow window, byte state) {
        onWindowListChanged(window, state);
    }

    default void onWindowListChanged(BaseWindow window, byte state) {
        onPanelStateChanged(window, state);
    }

    default void onPanelStateChanged(BaseWindow window, byte state) {
    }

    /** Returns true when the owner consumed the key; a back key left unconsumed pops the window. */
    default boolean onWindowKeyEvent(BaseWindow window, int keyCode, KeyEvent event) {
        return onKeyEvent(window, keyCode, event);
    }

    default boolean onKeyEvent(BaseWindow window, int keyCode, KeyEvent event) {
        return onKey(window, keyCode, event);
    }

    default boolean onKey(BaseWindow window, int keyCode, KeyEvent event) {
        return onBackKeyEvent(window, keyCode, event);
    }

    default boolean onBackKeyEvent(BaseWindow window, int keyCode, KeyEvent event) {
        return false;
    }

    default void closeWindow(boolean animated) {
        onWindowExit(animated);
    }

    /** The window's back button asks its owner to close it (a profile window knows it so). */
    default void setPageVisible(boolean animated) {
        onWindowExit(animated);
    }

    default void onWindowExit(boolean animated) {
        onPanelVisibility(animated);
    }

    default void onPanelVisibility(boolean animated) {
        onWindowExitEvent(animated);
    }

    default void onWindowExitEvent(boolean animated) {
        dismissWindow(animated);
    }

    default void dismissWindow(boolean animated) {
        onWindowExitEvent();
    }

    default void onWindowExitEvent() {
    }

    /** The view shown beneath the given window while it slides away. */
    default View getViewBelow(View view) {
        return wrapView(view);
    }

    default View wrapView(View view) {
        return getPreviousView(view);
    }

    default View getPreviousView(View view) {
        return onGetViewBehind(view);
    }

    default View onGetViewBehind(View view) {
        return resolveWindowView(view);
    }

    default View resolveWindowView(View view) {
        return null;
    }

    default void onContextMenuItemClick(ContextMenuItem item, Object data) {
    }

    default ArrayList getMenuItems() {
        return getContextMenuItems();
    }

    default ArrayList getContextMenuItems() {
        return getMenuList();
    }

    default ArrayList getMenuList() {
        return null;
    }

    default void handleMessage(Message msg) {
    }

    /** The answer to a message sent sync; null when there is none. */
    default Object handleMessageSync(Message msg) {
        return queryMessage(msg);
    }

    default Object queryMessage(Message msg) {
        return getMessageResult(msg);
    }

    default Object getMessageResult(Message msg) {
        return dispatchMessage(msg);
    }

    default Object dispatchMessage(Message msg) {
        return handleMessageForResult(msg);
    }

    default Object handleMessageForResult(Message msg) {
        return provideMessageView(msg);
    }

    default Object provideMessageView(Message msg) {
        return prepareGuide(msg);
    }

    default Object prepareGuide(Message msg) {
        return null;
    }

    /** The window's back button was clicked; owners know this under both names. */
    default void onBackClicked() {
        onWindowBack();
    }

    default void onWindowBack() {
    }

    default void onPageHidden() {
    }
}

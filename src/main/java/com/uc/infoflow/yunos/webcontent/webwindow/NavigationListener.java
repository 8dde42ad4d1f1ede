package com.uc.infoflow.yunos.webcontent.webwindow;

/** Told before a web window goes to another page. */
public interface NavigationListener {
    void onNavigate();
}

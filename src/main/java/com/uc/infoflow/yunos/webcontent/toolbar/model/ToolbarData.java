package com.uc.infoflow.yunos.webcontent.toolbar.model;

import java.util.ArrayList;
import java.util.List;

/** A group of tool bar or menu items, in the order they show. */
public final class ToolbarData {
    public List items = new ArrayList();
}

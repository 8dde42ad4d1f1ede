package com.uc.infoflow.yunos.base.event;

/**
 * Takes an action of a view: its id, the values that go with it and a bundle to put the answer
 * in. Returns true when the action was handled. Callers name the call in several ways; each hands
 * on to handleAction.
 */
public interface ActionListener {
    boolean handleAction(int actionId, EventBundle data, EventBundle result);

    default boolean handleEvent(int actionId, EventBundle data, EventBundle result) {
        return handleAction(actionId, data, result);
    }

    default boolean dispatch(int actionId, EventBundle data, EventBundle result) {
        return handleAction(actionId, data, result);
    }
    default boolean onAction(int actionId, EventBundle data, EventBundle result) {
        return handleAction(actionId, data, result);
    }

    default boolean forwardEvent(int actionId, EventBundle data, EventBundle result) {
        return handleAction(actionId, data, result);
    }

    default boolean handleCommand(int actionId, EventBundle data, EventBundle result) {
        return handleAction(actionId, data, result);
    }

    default boolean processCommand(int actionId, EventBundle data, EventBundle result) {
        return handleAction(actionId, data, result);
    }

    default boolean onCommand(int actionId, EventBundle data, EventBundle result) {
        return handleAction(actionId, data, result);
    }

    default boolean handleUiEvent(int actionId, EventBundle data, EventBundle result) {
        return handleAction(actionId, data, result);
    }
}

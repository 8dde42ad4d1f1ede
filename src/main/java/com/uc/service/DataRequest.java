package com.uc.service;

/**
 * A request whose results reach a data listener (onDataEvent) as events it produced.
 */
public interface DataRequest {
}

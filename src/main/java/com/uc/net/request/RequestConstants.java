/*
 * A final class with no fields or methods.
 */
package com.uc.net.request;

public final class RequestConstants {
}

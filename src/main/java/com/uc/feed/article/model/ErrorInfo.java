/*
 * Pairs an error type with a possibly null ErrorDetail that carries its code.
 */
package com.uc.feed.article.model;

public final class ErrorInfo
{
    public int   type;
    public ErrorDetail detail;

}

/*
 * Integer result kinds, LOCAL 1 and REMOTE 2; values() returns a fresh copy, so callers cannot
 * change the shared array.
 */
package com.uc.feed.article.model;

public final class ResultKind
{
    public static final int LOCAL  = 1;
    public static final int REMOTE = 2;
    private static final int[] VALUES = (new int[] {
        1, 2
    });
 
    public static int[] values(){
        int[] values = new int[VALUES.length];
        System.arraycopy(VALUES, 0, values, 0, VALUES.length);
        return values;
    }

    protected ResultKind(){
    }

}

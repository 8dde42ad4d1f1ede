/*
 * Pair of two strings, either of which may be null, with value equality so it can act as a key in
 * hash maps and sets. equals and hashCode both treat null as a value of its own: two nulls match,
 * and a null hashes as 0.
 */
package com.uc.infoflow.yunos.business.subscribe.model;

public final class KeyPair
{

    public String first;
    public String second;

    public static KeyPair of(String first, String second)
    {
        return new KeyPair(first, second);
    }

    private KeyPair(String firstValue, String secondValue)
    {
        first = null;
        second = null;
        first = firstValue;
        second = secondValue;
    }

    @Override
    public final boolean equals(Object other)
    {
        boolean equal;
        if (this == other)
        {
            equal = true;
        } else
        if (!(other instanceof KeyPair))
        {
            equal = false;
        } else
        {
            other = (KeyPair)other;
            // Compares first in a null-safe way; a mismatch returns false at once.
            if (first != null ? !first.equals(((KeyPair) (other)).first) : ((KeyPair) (other)).first != null)
            {
                return false;
            }
            // Reached only when first matches. Each branch returns true if second also matches,
            // and otherwise falls through to the false below.
            if (second != null)
            {
                equal = true;
                if (second.equals(((KeyPair) (other)).second))
                {
                    return equal;
                }
            } else
            {
                equal = true;
                if (((KeyPair) (other)).second == null)
                {
                    return equal;
                }
            }
            return false;
        }
        return equal;
    }

    @Override
    public final int hashCode()
    {
        int firstHash = first != null ? first.hashCode() : 0;
        int secondHash = second != null ? second.hashCode() : 0;
        // Computes 31 * firstHash + secondHash, so two null strings give 0. Swapping the two
        // strings generally changes the hash, just as equals is order-sensitive.
        return secondHash + firstHash * 31;
    }
}

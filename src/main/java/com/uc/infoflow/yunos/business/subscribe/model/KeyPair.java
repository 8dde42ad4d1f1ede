package com.uc.infoflow.yunos.business.subscribe.model;

public final class KeyPair
{

    public String first;
    public String second;

    /**
     * Either part may be null. Pairs compare by the values of both parts.
     */
    public static KeyPair of(String s, String s1)
    {
        return new KeyPair(s, s1);
    }

    private KeyPair(String s, String s1)
    {
        first = null;
        second = null;
        first = s;
        second = s1;
    }

    @Override
    public final boolean equals(Object obj)
    {
        boolean flag1 = true;
        boolean flag;
        if (this == obj)
        {
            flag = flag1;
        } else
        if (!(obj instanceof KeyPair))
        {
            flag = false;
        } else
        {
            obj = (KeyPair)obj;
            // A null part equals only a null part. Otherwise String.equals decides.
            if (first != null ? !first.equals(((KeyPair) (obj)).first) : ((KeyPair) (obj)).first != null)
            {
                return false;
            }
            if (second != null)
            {
                flag = flag1;
                if (second.equals(((KeyPair) (obj)).second))
                {
                    return flag;
                }
            } else
            {
                flag = flag1;
                if (((KeyPair) (obj)).second == null)
                {
                    return flag;
                }
            }
            return false;
        }
        return flag;
    }

    @Override
    public final int hashCode()
    {
        // Consistent with equals: a null part hashes to 0, so (null, null) gives 0. The fields are
        // public, and changing one changes the hash of a pair already used as a key.
        int j = first != null ? first.hashCode() : 0;
        int i = second != null ? second.hashCode() : 0;
        return i + j * 31;
    }
}

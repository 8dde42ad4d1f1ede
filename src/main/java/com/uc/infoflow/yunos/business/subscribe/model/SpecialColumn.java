/*
 * Holds a column's id and name; toString prints both with quotes, e.g. SpecialColumn{col_id='7',
 * col_name='News'}.
 */
package com.uc.infoflow.yunos.business.subscribe.model;

public final class SpecialColumn
{

    public String colId;
    public String colName;

    public SpecialColumn()
    {
    }

    @Override
    public final String toString()
    {
        return (new StringBuilder("SpecialColumn{col_id='")).append(colId).append('\'').append(", col_name='").append(colName).append('\'').append('}').toString();
    }
}

/*
 * A stock row's data: its code, price and change, kept as text.
 */
package com.uc.feed.model.data.content;

/**
 * A stock quote.
 */
public class StockData extends SpecialMember {
    public String code;
    public String price;
    public String change;
}

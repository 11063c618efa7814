/*
 * Holds one winning bond's draw number and date, denomination, bond number, location, prize,
 * category and creation time, all as strings. Being Serializable lets it travel in an Intent or
 * Bundle.
 */
package com.zalmeza.checkprizebond.bean;

import java.io.Serializable;

/**
 * One winning bond from a search_bonds reply.
 */
public class BondWinBean implements Serializable {
    private String id;
    private String drawNo;
    private String drawDate;
    private String amount;
    private String bondNo;
    private String location;
    private String prize;
    private String category;
    private String createdAt;

    /**
     * All nine arguments are Strings, so the compiler cannot catch a swapped order; callers must
     * pass them in exactly this sequence.
     */
    public BondWinBean(String id, String drawNo, String drawDate, String amount, String bondNo,
                       String location, String prize, String category, String createdAt) {
        this.id = id;
        this.drawNo = drawNo;
        this.drawDate = drawDate;
        this.amount = amount;
        this.bondNo = bondNo;
        this.location = location;
        this.prize = prize;
        this.category = category;
        this.createdAt = createdAt;
    }

    // The bond's denomination
    public String getPrizeAmount() {
        return amount;
    }

    public String getBondNumber() {
        return bondNo;
    }

    public String getPrize() {
        return prize;
    }

    public String getDrawNo() {
        return drawNo;
    }

    public String getDrawDate() {
        return drawDate;
    }

    public String getLocation() {
        return location;
    }
}

/*
 * Holds one denomination's id, value and name, plus a public saved-entry count that starts at 0
 * and a public list of the user's entries that starts empty, both for other code to fill.
 */
package com.zalmeza.checkprizebond.bean;

import java.util.ArrayList;

/**
 * A bond denomination, with the signed-in user's saved bonds under it.
 */
public class BondBean {
    private String id;
    private String bondDenomination;
    private String bondName;
    public int numBonds;
    public ArrayList<UserBondBean> userBondBeans = new ArrayList<UserBondBean>();

    public BondBean(String id, String bondDenomination, String bondName) {
        this.id = id;
        this.bondDenomination = bondDenomination;
        this.bondName = bondName;
    }

    public String getBond_Name() {
        return bondName;
    }

    public String getBond_Denomination() {
        return bondDenomination;
    }
}

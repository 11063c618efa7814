package com.zalmeza.checkprizebond.bean;

/**
 * One saved entry of the signed-in user, as get_savedBonds gives it: type "bonds" with numbers
 * in bonds, or type "range" with range_from and range_to; unused fields are "".
 */
public class UserBondBean {
    public String id;
    public String bond_type;
    public String bonds;
    public String range_from;
    public String range_to;
    public String type;
}

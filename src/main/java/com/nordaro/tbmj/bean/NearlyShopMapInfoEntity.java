/*
 * Serializable store record with a name, an address and two doubles, store_lbsx and store_lbsy,
 * all writable through setters.
 */
package com.nordaro.tbmj.bean;

import java.io.Serializable;

public class NearlyShopMapInfoEntity implements Serializable {

    private String store_name;
    private String store_address;
    /**
     * Kept as double, so these lose none of the precision that the float fields of LocationEntity
     * give up.
     */
    private double store_lbsx;
    private double store_lbsy;

    public String getStore_name() {
        return store_name;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }

    public String getStore_address() {
        return store_address;
    }

    public void setStore_address(String store_address) {
        this.store_address = store_address;
    }

    public double getStore_lbsx() {
        return store_lbsx;
    }

    public void setStore_lbsx(double store_lbsx) {
        this.store_lbsx = store_lbsx;
    }

    public double getStore_lbsy() {
        return store_lbsy;
    }

    public void setStore_lbsy(double store_lbsy) {
        this.store_lbsy = store_lbsy;
    }
}

/*
 * Order detail response whose data is an OrderDetail: everything OrderInfoEntity holds plus store
 * name, address, phone, store_lbsx and store_lbsy.
 */
package com.nordaro.tbmj.bean;

public class ResponceOrderDetail extends BaseResponce {

    OrderDetail data;

    public OrderDetail getData() {
        return data;
    }

    public static class OrderDetail extends OrderInfoEntity {

        private String store_name;
        private String store_address;
        private String store_phone;
        /**
         * Boxed Double, so these getters can return null when the value is unset; unboxing null
         * throws NullPointerException.
         */
        private Double store_lbsx;
        private Double store_lbsy;

        public String getStore_name() {
            return store_name;
        }

        public String getStore_address() {
            return store_address;
        }

        public String getStore_phone() {
            return store_phone;
        }

        public Double getStore_lbsx() {
            return store_lbsx;
        }

        public Double getStore_lbsy() {
            return store_lbsy;
        }
    }
}

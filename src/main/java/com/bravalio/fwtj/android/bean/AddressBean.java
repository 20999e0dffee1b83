package com.bravalio.fwtj.android.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * One node of the address tree (province, city or district) with its code and name.
 */
public class AddressBean {

    private final String id;
    private final String name;
    private final List<AddressBean> children = new ArrayList<>();

    public AddressBean(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public void addChild(AddressBean child) {
        children.add(child);
    }
}

package com.eltalio.data;

import java.util.ArrayList;
import java.util.List;

/** Fixed choices of the pickers. */
public class Constant {

    /** The fuel types of the filter; row 0 is "no limit". */
    public static List<TwoInfo> bookOilItem = new ArrayList<>();

    static {
        for (String fuel : new String[]{"不限", "汽油", "柴油", "油电混合", "纯电动", "插电混动"}) {
            bookOilItem.add(new TwoInfo(fuel, ""));
        }
    }
}

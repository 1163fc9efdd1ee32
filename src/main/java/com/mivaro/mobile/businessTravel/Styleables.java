/*
 * Groups fixed int arrays under public constant names so other classes can reach them as static
 * fields. Each array keeps its values in the order listed, and callers read them by index.
 */
package com.mivaro.mobile.businessTravel;

public final class Styleables {

    public static final int[] GALLERY_FLOW = {2130771978, 2130771979};

    public static final int[] ATTRS_2 = {2130771983};

    public static final int[] ATTRS_3 = {2130771982, 2130771984, 2130771985, 2130771986};

    public static final int[] ATTRS_4 = {2130771975, 2130771976, 2130771977};

    public static final int[] ATTRS_5 = {2130771968, 2130771969, 2130771970, 2130771971, 2130771972, 2130771973, 2130771974};

    public static final int[] ATTRS_6 = {2130771980, 2130771981, 2130771982, 2130771983};
}

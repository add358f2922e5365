/*
 * Carries one ante posting, tagged ANTE, with ANTE_SMALL_BLIND and ANTE_BIG_BLIND as the defined
 * values for type.
 */
package com.syderio.ui.event;

public class AnteData extends DataObject {
    public static final int ANTE_SMALL_BLIND = 1;
    public static final int ANTE_BIG_BLIND = 2;
    public int type;
    public int uid;
    public int sid;
    public int chip;

    public AnteData() {
        super(DataTypes.ANTE);
    }
}

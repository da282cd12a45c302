/*
 * Plain data describing one spell, with its starting cost and value kept as text and an integer
 * buy type.
 */
package com.gartevik.clickers.data;

public class SpellVO {

    public static int BASIC_SPELL = 0;
    public static int RUNIC_SPELL = 1;
    public static int ALTERNATIVE_SPELL = 2;
    public static int EXTRA_SPELL = 3;

    public int id;
    public String name;
    public String description;
    public String startingCost;
    public String graphic;
    public int buyType;
    public int order;
    public int cooldown;
    public int duration;

    public String value;
    /**
     * Defaults to an empty string, not null.
     */
    public String external = "";

    /**
     * transient, so serializers that honour the modifier skip it; starts false.
     */
    public transient boolean mirror = false;

    /**
     * Leaves external and mirror out of the text.
     */
    @Override
    public String toString() {
        return "SpellVO{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", description='" + description + '\'' +
                ", startingCost='" + startingCost + '\'' +
                ", graphic='" + graphic + '\'' +
                ", buyType=" + buyType +
                ", order=" + order +
                ", cooldown=" + cooldown +
                ", duration=" + duration +
                ", value='" + value + '\'' +
                '}';
    }
}

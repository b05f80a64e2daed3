/*
 * Holds three constant int arrays of 20, 3 and 13 entries, each in ascending order. The class is
 * final and exposes only these static fields.
 */
package app.attrs;

public final class AttrIds {
    public static final int[] attrsFirst = new int[] {2130903377, 2130903378, 2130903379, 2130903528, 2130903529, 2130903563, 2130903564, 2130903565, 2130903566, 2130903567, 2130903568, 2130903569, 2130903570, 2130903571, 2130903572, 2130903573, 2130903574, 2130903575, 2130903579, 2130903583};
    public static final int[] attrsSecond = new int[] {2130903786, 2130903787, 2130903788};
    public static final int[] attrsThird = new int[] {2130903789, 2130903790, 2130903791, 2130903792, 2130903793, 2130903794, 2130903795, 2130903796, 2130903797, 2130903798, 2130903799, 2130903800, 2130903801};
}

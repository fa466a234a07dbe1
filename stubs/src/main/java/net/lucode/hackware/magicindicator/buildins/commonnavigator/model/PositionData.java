// Stand-in for MagicIndicator (com.github.hackware1993:MagicIndicator, not served): where one title sits.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.model;

/**
 * Lacks the library's content bounds and helpers such as width().
 */
public class PositionData {
    public int mLeft;
    public int mTop;
    public int mRight;
    public int mBottom;
}

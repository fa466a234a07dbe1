// Stand-in for MagicIndicator (com.github.hackware1993:MagicIndicator, not served).
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/**
 * Lacks the library's onEnter and onLeave scroll-progress calls.
 */
public interface IPagerTitleView {
    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);
}

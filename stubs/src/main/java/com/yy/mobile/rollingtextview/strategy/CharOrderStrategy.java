// Stand-in for RollingTextView (com.yy.mobile:rollingtextview, not served).
package com.yy.mobile.rollingtextview.strategy;

/**
 * Empty in this stub, whereas the library's interface declares the methods that work out each
 * character's rolling steps.
 */
public interface CharOrderStrategy {
}

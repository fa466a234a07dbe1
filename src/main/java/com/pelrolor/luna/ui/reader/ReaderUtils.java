/*
 * Declares an empty final class with no fields or methods.
 */
package com.pelrolor.luna.ui.reader;

public final class ReaderUtils {
}

/*
 * Holds one page of text as serializable data: its lines, a position starting at 0, a title
 * starting empty, and a titleLines count.
 */
package com.pelrolor.luna.ui.reader;

import java.io.Serializable;
import java.util.List;

/**
 * 文本数据类
 */

public class TxtPage implements Serializable {
    public List<String> lines;
    public int position = 0;
    public int titleLines;

    String title = "";

}

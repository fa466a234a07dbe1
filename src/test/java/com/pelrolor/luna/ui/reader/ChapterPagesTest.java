/*
 * Feeds BaseChapterLoader.splitPages a generated chapter and checks the pages it returns.
 * Positions must run in order, the title must appear only on the first page, and every line must
 * fit the width. Each page's summed line heights must fit HEIGHT, and the concatenated lines must
 * reproduce the trimmed non-blank source lines exactly. The width is measured from the paint
 * itself, so results hold whatever text measurement Robolectric uses.
 */
package com.pelrolor.luna.ui.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Paint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.BufferedReader;
import java.io.StringReader;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChapterPagesTest {
    /**
     * Page height used both for splitting and for the overflow check.
     */
    private static final int HEIGHT = 400;
    /**
     * Set by split(); the width check reads it, so split() must run first.
     */
    private int width;

    /**
     * Twelve paragraphs; paragraph p has 25 + 3p words like "palabra3_7", and every ninth word
     * ends with ". ". Each paragraph ends with a CRLF, an empty line and a whitespace-only line,
     * so blank lines must be dropped. The final line is 120 "x" characters with no space, longer
     * than one line, so it has to be broken inside the word.
     */
    private static String chapterText() {
        StringBuilder text = new StringBuilder();
        for (int p = 0; p < 12; p++) {
            text.append("  ");
            for (int w = 0; w < 25 + p * 3; w++) {
                text.append("palabra").append(p).append('_').append(w).append(w % 9 == 8 ? ". " : " ");
            }
            text.append("\r\n\n   \n");
        }
        text.append("Ultimalinea sin espacios_").append("x".repeat(120));
        return text.toString();
    }

    private List<TxtPage> split(String title, String text, Paint titlePaint, Paint textPaint) throws Exception {
        // about forty characters a line, whatever the graphics mode measures
        width = (int) textPaint.measureText("abcdefghijklmnopqrstuvwxyzabcdefghijklmn");
        // The test treats 6 as the title line gap and 10 as the text line gap, as in the height
        // sum below.
        return BaseChapterLoader.splitPages(title, new BufferedReader(new StringReader(text)), titlePaint, textPaint,
                width, HEIGHT, 6, 10, 8, 16);
    }

    @Test
    public void chapterTextFillsPagesInOrderWithNothingLostOrRepeated() throws Exception {
        Paint textPaint = new Paint();
        textPaint.setTextSize(20);
        Paint titlePaint = new Paint();
        titlePaint.setTextSize(26);
        String text = chapterText();
        String title = "Capitulo 7: un titulo bastante largo para ocupar mas de una linea de la pagina";
        List<TxtPage> pages = split(title, text, titlePaint, textPaint);

        assertTrue("several pages expected, got " + pages.size(), pages.size() > 3);
        StringBuilder expected = new StringBuilder();
        // The expected content is each non-blank line trimmed and ended with "\n"; splitPages must
        // end each paragraph's last line with "\n" and add none inside a paragraph.
        for (String line : text.split("\r?\n")) {
            if (!line.trim().isEmpty()) {
                expected.append(line.trim()).append('\n');
            }
        }
        StringBuilder content = new StringBuilder();
        StringBuilder titleText = new StringBuilder();
        for (int i = 0; i < pages.size(); i++) {
            TxtPage page = pages.get(i);
            assertEquals(i, page.position);
            assertEquals(title, page.title);
            // At size 26 the long title needs more than one line on page 0, and later pages carry
            // no title lines.
            assertTrue(i == 0 ? page.titleLines > 1 : page.titleLines == 0);
            // Every page also holds at least one body line.
            assertTrue(page.lines.size() > page.titleLines);
            int used = 0;
            for (int l = 0; l < page.lines.size(); l++) {
                String line = page.lines.get(l);
                boolean isTitle = l < page.titleLines;
                Paint paint = isTitle ? titlePaint : textPaint;
                // The trailing "\n" is removed before measuring, since it is not drawn.
                String shown = line.endsWith("\n") ? line.substring(0, line.length() - 1) : line;
                assertTrue("line too wide: " + shown, paint.measureText(shown) <= width);
                used += (int) paint.getTextSize() + (isTitle ? 6 : 10);
                if (isTitle) {
                    titleText.append(line);
                } else {
                    content.append(line);
                }
            }
            assertTrue("page " + i + " overflows: " + used, used <= HEIGHT);
        }
        // Title lines join back to the title with nothing added, not even "\n".
        assertEquals(title, titleText.toString());
        assertEquals(expected.toString(), content.toString());
    }

    @Test
    public void wordsAreNotCutWhenALineHasASpace() throws Exception {
        Paint paint = new Paint();
        paint.setTextSize(20);
        List<TxtPage> pages = split("", "uno dos tres cuatro cinco seis siete ocho nueve diez once doce trece catorce "
                + "quince dieciseis diecisiete dieciocho diecinueve veinte", paint, paint);
        List<String> lines = pages.get(0).lines;
        assertEquals(0, pages.get(0).titleLines);
        assertTrue(lines.size() > 1);
        for (int i = 0; i < lines.size() - 1; i++) {
            // Each line but the last ends with a space, so every break falls after a whole word.
            assertTrue("cut inside a word: '" + lines.get(i) + "'", lines.get(i).endsWith(" "));
        }
        assertTrue(lines.get(lines.size() - 1).endsWith("veinte\n"));
    }

    @Test
    public void anEmptyChapterStillHasItsTitlePage() throws Exception {
        Paint paint = new Paint();
        paint.setTextSize(20);
        // Text of blank lines only still yields one page, holding just the title "Fin" with no
        // body lines or trailing "\n".
        List<TxtPage> pages = split("Fin", "\n \n", paint, paint);
        assertEquals(1, pages.size());
        assertEquals(1, pages.get(0).titleLines);
        assertEquals("Fin", pages.get(0).lines.get(0));
    }
}

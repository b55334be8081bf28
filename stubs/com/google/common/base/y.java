// Stand-in for Guava's splitting iterator: the pieces between separator characters.
package com.google.common.base;

import androidx.core.view.MultiRoleHelper;
import app.media.rtsp.RtspSessionTask;
import java.util.Iterator;
import java.util.NoSuchElementException;

public final class y implements Iterator<String> {
    private final CharMatcher separator;
    private final CharSequence sequence;
    private int limit;
    private int offset = 0;

    /** strategy holds the separator matcher; the splitter's counter is the piece limit. */
    public y(MultiRoleHelper strategy, RtspSessionTask splitter, CharSequence sequence) {
        this.separator = (CharMatcher) strategy.owner;
        this.limit = splitter.getCounter();
        this.sequence = sequence;
    }

    @Override
    public boolean hasNext() {
        return offset != -1;
    }

    @Override
    public String next() {
        if (offset == -1) {
            throw new NoSuchElementException();
        }
        int start = offset;
        int end = start;
        if (limit == 1) {
            end = sequence.length();
        } else {
            // Pieces are returned untrimmed and empty pieces are kept, whereas Guava's splitting
            // iterator applies the splitter's trimmer and its omit-empty-strings setting here.
            while (end < sequence.length() && !separator.matches(sequence.charAt(end))) {
                end++;
            }
        }
        offset = end < sequence.length() ? end + 1 : -1;
        limit--;
        return sequence.subSequence(start, end).toString();
    }
}

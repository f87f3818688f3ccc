package app.resources4;

import io.github.softmedtanzania.TextRange;

public class TextBuffer {

    /**
     * The buffer text.
     */
    private String text = "";

    /**
     * Builds a new TextBuffer.
     */
    public TextBuffer() {
    }

    /**
     * Inserts a text at a given position.
     *
     * @param text    text to insert
     * @param start   start position where the text should be inserted
     * @param maxSize maximum size for the text
     * @return number of inserted characters
     */
    public int insertText(String text, int start, int maxSize) {
	int inserted;

	// Null or empty text inserts nothing and returns 0 before start is checked.
	if (null == text || text.equals("")) {
	    return 0;
	}

	// start may equal the current length, which appends.
	if (start < 0) {
	    throw new IllegalArgumentException("Start position must be non-negative");
	} else if (start > this.text.length()) {
	    throw new IllegalArgumentException("Start position must be less than the actual text length");
	}

	inserted = text.length();

	String subpart1 = "";
	String subpart2 = "";

	if (start > 0) {
	    subpart1 = this.text.substring(0, start);
	}

	if (start >= 0 && start < this.text.length()) {
	    subpart2 = this.text.substring(start, this.text.length());
	}

        // Only the room left under maxSize is inserted: length 8, maxSize 10 and "abcd" insert
        // "ab" and return 2; a full buffer inserts nothing and returns 0.
        if ((this.text.length() + text.length()) > maxSize) {
	    inserted = maxSize - this.text.length();
	    text = text.substring(0, inserted);
	}


	this.text = subpart1.concat(text).concat(subpart2);

	return inserted;
    }

    /**
     * Returns the character at the provided index.
     */
    public char charAt(int index) {
	// An index outside 0 to length - 1 throws StringIndexOutOfBoundsException.
	return text.charAt(index);
    }

    /**
     * Returns the whole text.
     */
    public String getText() {
	return text;
    }

    /**
     * Returns the text length.
     */
    public int length() {
	return text.length();
    }

    /**
     * Deletes all the characters between start and end positions.
     */
    public void deleteRange(TextRange range) {
	// Removes the characters from start up to but not including end: "abcdef" with 2 and 4 gives
	// "abef". An end at or past the length deletes through the end.
	String subpart1 = "";
	String subpart2 = "";

	if (range.getStart() > 0 && range.getStart() <= text.length()) {
	    subpart1 = text.substring(0, range.getStart());
	}

	if (range.getEnd() >= 0 && range.getEnd() < text.length()) {
	    subpart2 = text.substring(range.getEnd(), text.length());
	}

	text = subpart1.concat(subpart2);
    }
}

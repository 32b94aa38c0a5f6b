/*
 * Holds one message to share: title, text, author, link, level, tag and a selected flag. The
 * default constructor starts from empty strings, zero and false; the copy constructor duplicates
 * another message. toString joins the visible parts into lines.
 */
package jp.ne.dorratix.freewing;

public class ShareMessage {
    private String author;
    private int level;
    private String link;
    private boolean selected;
    private String tag;
    private String text;
    private String title;

    /**
     * Strings start empty rather than null, so hasTitle and toString work on a fresh message.
     */
    public ShareMessage() {
        this.title = "";
        this.text = "";
        this.author = "";
        this.link = "";
        this.level = 0;
        this.tag = "";
        this.selected = false;
    }

    /**
     * Copies every field of info; since setters replace fields and strings are immutable, later
     * changes to one object do not affect the other.
     */
    public ShareMessage(ShareMessage info) {
        this.title = info.title;
        this.text = info.text;
        this.author = info.author;
        this.link = info.link;
        this.level = info.level;
        this.tag = info.tag;
        this.selected = info.selected;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isSelected() {
        return this.selected;
    }

    // The flag is ignored; the stored value is returned as is.
    public String getTitle(boolean trimmed) {
        return this.title;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public boolean hasTitle() {
        return !this.title.equals("");
    }

    // The flag is ignored; the stored value is returned as is.
    public String getAuthor(boolean trimmed) {
        return this.author;
    }

    public void setLink(String link) {
        this.link = link;
    }

    // The flag is ignored; the stored value is returned as is.
    public String getLink(boolean trimmed) {
        return this.link;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // Title "T", text "B", author "A" and link "L" give "T\nB\nA:L\n".
        builder.append(this.title).append("\n").append(this.text).append("\n").append(this.author).append(":").append(this.link).append("\n");
        return builder.toString();
    }
}

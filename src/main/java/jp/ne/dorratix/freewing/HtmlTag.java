/*
 * Holds one tag match from HtmlParser: the raw tag, its name, its attribute string and the text
 * that follows up to the next '<'. Each getter returns its value trimmed or exactly as captured,
 * depending on its flag.
 */
package jp.ne.dorratix.freewing;

public class HtmlTag {
    private String attributes;
    private String raw;
    private String tagName;
    private String text;

    public HtmlTag(String raw, String tagName, String attr, String text) {
        super();
        this.raw = raw;
        this.tagName = tagName;
        this.attributes = attr;
        this.text = text;
    }

    public String getTagName(boolean trimmed) {
        return trimmed ? this.tagName.trim() : this.tagName;
    }

    // True for an opening tag that carries attributes or text; comments, declarations and closing tags are excluded.
    public boolean isElement() {
        // For example, '<br>' with empty attributes and text gives false, '<p>hi' gives true, and
        // '<!DOCTYPE html>' gives false from its '!'.
        return (!this.text.trim().equals("") || !this.attributes.trim().equals(""))
                && !this.tagName.trim().equals("")
                && !this.tagName.substring(0, 1).equals("!")
                && !this.tagName.substring(0, 1).equals("/");
    }

    public String getAttributes(boolean trimmed) {
        return trimmed ? this.attributes.trim() : this.attributes;
    }

    public String getText(boolean trimmed) {
        return trimmed ? this.text.trim() : this.text;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("TAG:[").append(this.tagName.trim()).append("], ATTR:[").append(this.attributes
                .trim()).append("], TEXT:[").append(this.text.trim()).append("]");
        return builder.toString();
    }
}

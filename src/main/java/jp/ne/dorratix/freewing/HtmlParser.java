/*
 * Walks an HTML string tag by tag with a regex. Each nextTag call finds the next match and wraps
 * it in an HtmlTag, which getCurrentTag returns until the next successful call.
 */
package jp.ne.dorratix.freewing;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HtmlParser {
    private HtmlTag currentTag;
    private Matcher matcher;
    // Groups: whole tag, tag name, attributes, text up to the next tag.
    private static Pattern tagPattern;

    public HtmlParser(String html) {
        super();
        this.matcher = HtmlParser.tagPattern.matcher(html);
    }

    public boolean nextTag() {
        boolean found = this.matcher.find();
        if (found) {
            // For '<a href=x>go', name is 'a', attributes ' href=x' and text 'go'. A failed find
            // keeps the previous tag.
            this.currentTag = new HtmlTag(this.matcher.group(1), this.matcher.group(2), this.matcher.group(3), this
                    .matcher.group(4));
        }

        return found;
    }

    public HtmlTag getCurrentTag() {
        return this.currentTag;
    }

    static {
        HtmlParser.tagPattern = Pattern.compile("(<([^ >]+)([^>]*)>)([^<]*)");
    }
}

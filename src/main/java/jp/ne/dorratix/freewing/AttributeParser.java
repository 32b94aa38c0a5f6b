/*
 * Pulls a quoted attribute value out of an HTML string using plain index searches rather than a
 * parser.
 */
package jp.ne.dorratix.freewing;

public class AttributeParser {
	
	/**
	 * Returns the text between the first matching pair of quotes after the first match of
	 * attribute. It returns "" when there is no match, no opening quote or no closing quote. For
	 * example, html <a href='x.jpg'> with attribute "href=" gives x.jpg.
	 */
	public static String extractAttributeValue(String html, String attribute) {
		// This is a raw substring match, so "id" is also found inside "width".
		int index = html.indexOf(attribute);
		if(index < 0) {
			return "";
		}

		String tail = html.substring(index + attribute.length());
		int indexOfDoubleQuote = tail.indexOf("\"");
		int indexOfSingleQuote = tail.indexOf("'");
		int quoteIndex;
		// Whichever quote comes first opens the value. A double quote wins only when no single
		// quote exists or the single quote comes later.
		if((indexOfDoubleQuote >= 0) && ((indexOfSingleQuote < 0) || !(indexOfSingleQuote < indexOfDoubleQuote))) {
			quoteIndex = indexOfDoubleQuote;
		}
		else {
			quoteIndex = indexOfSingleQuote;
		}

		if(quoteIndex < 0) {
			return "";
		}
		// The value ends at the same kind of quote that opened it.
		boolean doubleQuoted = (quoteIndex == indexOfDoubleQuote);
		tail = tail.substring(quoteIndex + 1);
		quoteIndex = tail.indexOf(doubleQuoted ? "\"" : "'");
		if(quoteIndex < 0) {
			return "";
		}

		return tail.substring(0, quoteIndex);
	}
}

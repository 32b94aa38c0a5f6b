package jp.ne.dorratix.freewing;

public class AttributeParser {
	
	public static String extractAttributeValue(String html, String attribute) {
		int index = html.indexOf(attribute);
		if(index < 0) {
			return "";
		}

		String tail = html.substring(index + attribute.length());
		int indexOfDoubleQuote = tail.indexOf("\"");
		int indexOfSingleQuote = tail.indexOf("'");
		int quoteIndex;
		if((indexOfDoubleQuote >= 0) && ((indexOfSingleQuote < 0) || !(indexOfSingleQuote < indexOfDoubleQuote))) {
			quoteIndex = indexOfDoubleQuote;
		}
		else {
			quoteIndex = indexOfSingleQuote;
		}

		if(quoteIndex < 0) {
			return "";
		}
		tail = tail.substring(quoteIndex + 1);
		indexOfDoubleQuote = tail.indexOf("\"");
		indexOfSingleQuote = tail.indexOf("'");
		if((indexOfDoubleQuote >= 0) && ((indexOfSingleQuote < 0) || !(indexOfSingleQuote < indexOfDoubleQuote))) {
			quoteIndex = indexOfDoubleQuote;
		}
		else {
			quoteIndex = indexOfSingleQuote;
		}
		if(quoteIndex < 0) {
			return "";
		}

		String attributeValue = tail.substring(0, quoteIndex);

		return attributeValue;
	}
}

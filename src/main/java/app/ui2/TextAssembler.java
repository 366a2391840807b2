package app.ui2;

import android.content.Context;

import resources.StringIds;

/**
 * Builds a text from pieces kept in string resources.
 */
public class TextAssembler {

    /**
     * Assembles a text string from resources.
     * 
     * @param context the resource accessor
     * @return the assembled string
     */
    public static String assembleText(Context context) {
        
        // The nine parts are joined in this fixed order; any other order changes the result.
        String obfuscated = context.getString(StringIds.firstTextPart)
                + context.getString(StringIds.secondTextPart)
                + context.getString(StringIds.thirdTextPart)
                + context.getString(StringIds.fourthTextPart)
                + context.getString(StringIds.fifthTextPart) + context.getString(StringIds.sixthTextPart)
                + context.getString(StringIds.seventhTextPart) + context.getString(StringIds.eighthTextPart)
                + context.getString(StringIds.ninthTextPart);

        // Each character is shifted down by one, then the whole text is reversed.
        StringBuilder sb = new StringBuilder();
        for (int j = 0; j < obfuscated.length(); j++) {
            sb.append((char) (obfuscated.charAt(j) - 1));
        }
        sb.reverse();
        return sb.toString();
    }

}

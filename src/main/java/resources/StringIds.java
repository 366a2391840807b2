/*
 * Gathers string resource IDs into named constants so other code can pick resources without going
 * to the generated R class directly. They cover sharing, the rate prompt and nine numbered text
 * parts.
 */
package resources;

import com.telrenor.hologramprojector.video.R;

public final class StringIds {
    public static final int shareHead = R.string.share_head;
    public static final int shareBody = R.string.share_body;
    public static final int shareChooserTitle = R.string.share_chooser_title;
    public static final int ratePromptMessage = R.string.rate_prompt_message;
    public static final int rateButton = R.string.rate_button;
    public static final int rateLaterButton = R.string.rate_later_button;
    /**
     * The nine text parts run in order, first through ninth, and each maps to the R.string entry
     * with the same number.
     */
    public static final int firstTextPart = R.string.text_part_1;
    public static final int secondTextPart = R.string.text_part_2;
    public static final int thirdTextPart = R.string.text_part_3;
    public static final int fourthTextPart = R.string.text_part_4;
    public static final int fifthTextPart = R.string.text_part_5;
    public static final int sixthTextPart = R.string.text_part_6;
    public static final int seventhTextPart = R.string.text_part_7;
    public static final int eighthTextPart = R.string.text_part_8;
    public static final int ninthTextPart = R.string.text_part_9;
}

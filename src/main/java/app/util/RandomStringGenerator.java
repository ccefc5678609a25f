/*
 * Builds a random string by picking characters from the myu string resource with SecureRandom,
 * repeats allowed. The length is the mysix integer resource.
 */
package app.util;

import android.content.Context;

import howto.getcall.history.R;

import java.security.SecureRandom;
import java.util.Random;

public final class RandomStringGenerator {

    public String generate(Context context) {
        try {
            char[] chars = context.getResources().getString(R.string.myu).toCharArray();
            StringBuilder randomStringBuilder = new StringBuilder();
            Random random = new SecureRandom();
            int size = context.getResources().getInteger(R.integer.mysix);
            for (int i = 0; i < size; i++) {
                // The bound is the alphabet length. An empty alphabet or a missing resource
                // throws, and the method returns an empty string.
                char c = chars[random.nextInt(chars.length)];
                randomStringBuilder.append(c);
            }
            return randomStringBuilder.toString();
        } catch (Exception e) {
            return "";
        }
    }

}

package com.prilelix.arabic.name.common;

import android.icu.text.ArabicShaping;
import android.icu.text.ArabicShapingException;

/**
 * Joins Arabic letters into their presentation forms, for text drawn where the platform does not
 * shape Arabic itself. ICU's ArabicShaping does the work.
 */
public class ArabicReshaper {

    public String reshape(String text) {
        if (text == null) {
            return null;
        }
        try {
            return new ArabicShaping(ArabicShaping.LETTERS_SHAPE | ArabicShaping.TEXT_DIRECTION_LOGICAL).shape(text);
        } catch (ArabicShapingException e) {
            return text;
        }
    }
}

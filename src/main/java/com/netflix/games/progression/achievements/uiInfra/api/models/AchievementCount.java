/*
 * Holds an immutable pair of earned and total achievement counts with value equality. toString
 * joins the two numbers with decoded text fields and a closing parenthesis. decodeString lazily
 * builds a shared key table of 32767 entries and XORs it, position by position, against each
 * character of its input.
 */
package com.netflix.games.progression.achievements.uiInfra.api.models;

import app.hash.StringUtil2;

public final class AchievementCount {
    public static char[] decodeTable;
    static String prefixText;
    static String suffixText;
    public final int earned;
    public final int total;

    static {
        initStrings(false);
    }

    public AchievementCount(int earned, int total) {
        this.earned = earned;
        this.total = total;
    }

    @Override
    public final String toString() {
        // Builds prefixText, earned and suffixText, then hands the builder, total and ')' to
        // StringUtil2.appendIntChar to produce the final string.
        return StringUtil2.appendIntChar(new StringBuilder(prefixText).append(earned).append(suffixText), total, ')');
    }

    public static void initStrings(boolean special) {
        if (special) initStrings(false);
        prefixText = decodeString("");
        suffixText = decodeString("");
    }

    /**
     * The table is filled only on the first call, with each entry set by the running value cnt =
     * (cnt + (cnt ^ i) + 41) % 63, so every key lies in 0..62. Inputs longer than 32767 characters
     * index past the table and throw.
     */
    public static String decodeString(String str) {
        int cnt = 3;
        if (decodeTable == null) {
            decodeTable = new char[0x7FFF];
            for (int i = 0; i < decodeTable.length; i++) decodeTable[i] = (char) ((cnt = (cnt + (cnt ^ i) + 41) % 63));
        }
        char[] strXor = new char[str.length()];
        char[] strChars = str.toCharArray();
        for (int i = 0; i < str.length(); i++) strXor[i] += strChars[i] ^ decodeTable[i];
        return new String(strXor);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof AchievementCount)) return false;
        AchievementCount that = (AchievementCount) other;
        if (earned != that.earned) return false;
        return total == that.total;
    }

    @Override
    public final int hashCode() {
        // Uses the usual 31-multiplier combination of exactly the two fields that equals compares,
        // so equal objects hash alike.
        int result = Integer.hashCode(earned);
        result = 31 * result + Integer.hashCode(total);
        return result;
    }
}
